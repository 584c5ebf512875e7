/*
 * Loads full-screen interstitial ads and shows each one as soon as it finishes loading.
 * loadFullScreenAd does this on every call, while loadFullScreenAdByCounter does it only when the
 * shared counter in CC reaches a randomly drawn threshold. Both write the one static
 * interstitialAd field, and each listener's onAdLoaded reads that field, so isLoaded and show act
 * on whichever ad was created most recently. isNetworkAvailable is a separate connectivity check
 * that neither load method calls.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BannerAndFullAD {
    static AdView adView;
    static InterstitialAd interstitialAd;
    static Handler second;

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * getActiveNetworkInfo returns null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void loadFullScreenAd(final Context context) {

        interstitialAd = new InterstitialAd(context);
        // The ad unit id comes from the string resource admob_intersitials.
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_intersitials));

        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialAdRequest);


        interstitialAd.setAdListener(new FullAdListener(context) {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();


                // show runs only after the isLoaded check passes, so an ad that is not ready is
                // never shown.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                }


            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }
        });


    }

    public static void loadFullScreenAdByCounter(final Context context) {
        // Every call raises the count, including calls that load nothing; the count lives in CC,
        // so calls from different activities add to the same total.
        CC.startAd++;
        // The counter is reset, and an ad loaded, somewhere from the min-th to the max-th call.
        if (CC.startAd == CC.max || CC.startAd == CC.randInt(CC.min, CC.max)) {
            // Example with min 7 and max 10: calls 1 to 6 can never match, from call 7 each call
            // draws a fresh number in 7..10 and fires if it equals the count, and call 10 always
            // fires through the max test.
            CC.startAd = 0;

            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_intersitials));

            AdRequest interstitialAdRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialAdRequest);


            interstitialAd.setAdListener(new FullAdListener(context) {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();

                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }
            });

        }
    }
}
