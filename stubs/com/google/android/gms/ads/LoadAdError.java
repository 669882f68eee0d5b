// Stand-in for the ads SDK (not served by any registry here): no network, nothing shown.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
