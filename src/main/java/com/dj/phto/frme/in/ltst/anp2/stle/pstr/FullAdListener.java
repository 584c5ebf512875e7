/*
 * Ad listener base whose callbacks all do nothing; BannerAndFullAD subclasses it anonymously and
 * calls super first, which has no effect.
 */
package com.dj.phto.frme.in.ltst.anp2.stle.pstr;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class FullAdListener extends AdListener {

    private Context mContext;

    public FullAdListener(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Every error code returns without acting.
        switch (errorCode) {
            default:
                return;
        }
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
    }

}
