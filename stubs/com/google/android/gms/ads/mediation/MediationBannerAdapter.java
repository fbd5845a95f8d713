// Stand-in for the ad SDK's interface of this name (no ad service is reached).
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;

/** Serves banners to the mediation layer. */
public interface MediationBannerAdapter {
  /**
   * Takes a String; the SDK passes a Bundle.
   */
  void requestBannerAd(Context context, MediationBannerListener listener, String adUnitId,
      AdSize adSize);

  View getBannerView();
}
