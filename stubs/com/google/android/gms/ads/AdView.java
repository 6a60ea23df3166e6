// Stand-in for the Google ads service, which can't be had here: a banner view that only logs its
// load and its destroy; it fetches and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    /**
     * Ignores the ad size and unit attributes that the real AdView reads.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner loaded");
    }

    public void destroy() {
        Log.i("AdView", "banner destroyed");
    }
}
