// Stand-in for the Google Mobile Ads SDK, which is not served here: no network and no ad content.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty banner view. With no network, a loaded request stays pending until destroy.
 */
public class AdView extends FrameLayout {
    private boolean mLoading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        mLoading = true;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void destroy() {
        mLoading = false;
    }
}
