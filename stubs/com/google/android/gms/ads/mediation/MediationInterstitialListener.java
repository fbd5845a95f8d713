// Stand-in for the ad SDK's interface of this name (no ad service is reached).
package com.google.android.gms.ads.mediation;

/** Hears the events of an ad that a mediation adapter serves; the adapter is the source. */
public interface MediationInterstitialListener {
  void onAdLoaded(MediationInterstitialAdapter adapter);

  void onAdFailedToLoad(MediationInterstitialAdapter adapter, int errorCode);

  void onAdOpened(MediationInterstitialAdapter adapter);

  void onAdClosed(MediationInterstitialAdapter adapter);

  void onAdLeftApplication(MediationInterstitialAdapter adapter);

  void onAdClicked(MediationInterstitialAdapter adapter);
}
