/*
 * Holds shared static values: string constants for a more-apps list, the bounds and running count
 * that BannerAndFullAD uses to space out ads, and flags that activities read and clear.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class CC {

    public static final String BASE_URL = "http://apps.example/More%20Apps/";
    public static final String TAG_ARRAY = "frontlink";
    public static final String TAG_KEY_CATEGORY = "categoryName";
    public static final String TAG_VALUE_CATEGORY = "kms";

    public static int min = 7;
    public static int max = 10;
    /**
     * Calls counted since the last counter-triggered ad; BannerAndFullAD resets it to 0.
     */
    public static int startAd = 0;


    public static boolean firstFetch = true;

    /**
     * Returns a value in min..max inclusive, e.g. 7..10 gives nextInt(4) + 7, one of 7, 8, 9 or
     * 10; if max is less than min, nextInt gets a bound of zero or less and throws.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;
        Log.d(" random value", "" + randomNum);
        return randomNum;
    }

    public static boolean firstPickerOpen = true;
    public static boolean flag2 = true;
    public static ArrayList<MoreAppData> liveMoreAppDatas = null;
}
