// Stand-in for Google's Mobile Ads SDK: it shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * This stub ignores both arguments and initializes nothing, unlike the SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
