// Stand-in for the ad SDK's AdView (Google Mobile Ads), which no registry here serves. The ad
// service is not rebuilt: the view inflates from a layout as an empty space and loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
