/*
 * Starts a banner load in the constructor with a default request; ListenerADBaner then attaches a
 * listener that logs either onAdLoaded or the load error's message under the tag AdviewClass. The
 * listener sees the result only if it is attached before the load reports back.
 */
package com.veltetix.cores;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

//Banner AD
public class AdviewClass {

    public AdviewClass(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    //Ouvinte do banner
    public void ListenerADBaner(AdView adView) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("AdviewClass", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("AdviewClass", loadAdError.getMessage());
            }
        });
    }
}
