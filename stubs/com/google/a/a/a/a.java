// Part of the ad SDK stand-in (no ad service is reached): the mediation adapter that the
// listeners b and c name as their source.
package com.google.a.a.a;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

/** Makes a banner heard by b and an interstitial heard by c, and loads them. */
public final class a implements MediationBannerAdapter, MediationInterstitialAdapter {
  private AdView adView;
  private InterstitialAd interstitialAd;

  @Override
  public void requestBannerAd(Context context, MediationBannerListener listener, String adUnitId,
      AdSize adSize) {
    adView = new AdView(context);
    adView.setAdUnitId(adUnitId);
    adView.setAdSize(adSize);
    adView.setAdListener(new b(this, listener));
    adView.loadAd(new AdRequest.Builder().build());
  }

  @Override
  public View getBannerView() {
    return adView;
  }

  @Override
  public void requestInterstitialAd(Context context, MediationInterstitialListener listener,
      String adUnitId) {
    interstitialAd = new InterstitialAd(context);
    interstitialAd.setAdUnitId(adUnitId);
    interstitialAd.setAdListener(new c(this, listener));
    interstitialAd.loadAd(new AdRequest.Builder().build());
  }

  @Override
  public void showInterstitial() {
    interstitialAd.show();
  }
}
