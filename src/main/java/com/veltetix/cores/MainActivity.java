/*
 * Opens the app's single screen: it keeps the activity's private preferences in a static field,
 * then shows Fragment3 as the whole content.
 */
package com.veltetix.cores;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class MainActivity extends FragmentActivity {
    // Fragment3 reads and writes its counters and levels here.
    public static SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which may restore Fragment3, so the fragment never finds this
        // field null.
        preferences = getPreferences(MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new Fragment3())
                    .commit();
    }
}
