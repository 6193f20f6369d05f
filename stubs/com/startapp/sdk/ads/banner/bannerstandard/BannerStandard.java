// Stand-in for the StartApp ad SDK, which is not served here: no ad network is reached.
package com.startapp.sdk.ads.banner.bannerstandard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner that stays empty. */
public class BannerStandard extends FrameLayout {
    public BannerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
    }

    public void showBanner() {
    }
}
