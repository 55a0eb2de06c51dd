// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
// served: a plain coloured view like its AdView, loaded with a search request.
package com.google.android.gms.ads.search;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class SearchAdView extends AdView {
    public SearchAdView(Context context) {
        super(context);
    }

    public void loadAd(DynamicHeightSearchAdRequest adRequest) {
        answer(adRequest);
    }
}
