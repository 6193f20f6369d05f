// Stand-in for the StartApp ad SDK, which is not served here: no ad network is reached.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

/** An interstitial that never loads: isReady answers false and showAd shows nothing. */
public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
    }
}
