// Stand-in for the ad SDK's interface of this name (no ad service is reached).
package com.google.android.gms.ads.mediation;

/** Hears the events of an ad that a mediation adapter serves; the adapter is the source. */
public interface MediationBannerListener {
  void onAdLoaded(MediationBannerAdapter adapter);

  void onAdFailedToLoad(MediationBannerAdapter adapter, int errorCode);

  void onAdOpened(MediationBannerAdapter adapter);

  void onAdClosed(MediationBannerAdapter adapter);

  void onAdLeftApplication(MediationBannerAdapter adapter);

  void onAdClicked(MediationBannerAdapter adapter);
}
