/*
 * Wraps AdMob banners and a single interstitial ad for one activity. loadInterstitial must run
 * first, because it creates the ad that interstitialEvent and both showInterstitial forms use.
 * Given an intent, a tap starts the activity at once when no ad is ready, or shows the ad and
 * relies on the close listener from interstitialEvent to start it afterwards.
 */
package com.zendedor.highqualitywallpapers.Utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zendedor.highqualitywallpapers.R;

public class AdmobHandler {

    private Activity activity;

    private InterstitialAd interstitialAd;

    public AdmobHandler(Activity activity){
        this.activity = activity;
    }

    public void init(){
        MobileAds.initialize(activity);
    }

    public void banner(){
        // Expects the activity's layout to contain a view with the id adView.
        AdView adView = activity.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadInterstitial(){
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(){
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }

        // The ad is reloaded whether or not it was shown, so a later call has a fresh one.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(final Intent intent){
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
            // Reloads after showing; the target activity starts from onAdClosed, not here.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }else {
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // With no ad ready, the user goes straight on while the next ad loads.
            activity.startActivity(intent);
        }
    }

    public void interstitialEvent(final Intent intent){
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Builds a centred smart banner with the banner unit id, but does not load it or add it to a
     * layout.
     */
    public AdView createBanner(){
        AdView adView = new AdView(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        adView.setLayoutParams(lp);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(activity.getResources().getString(R.string.banner_id));
        return adView;
    }

}
