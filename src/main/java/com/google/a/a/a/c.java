package com.google.a.a.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.internal.zzat;

/**
 * Forwards each AdListener callback to the MediationInterstitialListener, always passing the
 * object held in field a as the source.
 */
final class c extends AdListener
    implements zzat
{
  private a a;
  private MediationInterstitialListener b;

  public c(a adapter, MediationInterstitialListener listener)
  {
    this.a = adapter;
    this.b = listener;
  }

  public final void onAdClicked()
  {
    this.b.onAdClicked(this.a);
  }

  public final void onAdClosed()
  {
    this.b.onAdClosed(this.a);
  }

  public final void onAdFailedToLoad(int errorCode)
  {
    // The error code from the ads SDK is passed through unchanged.
    this.b.onAdFailedToLoad(this.a, errorCode);
  }

  public final void onAdLeftApplication()
  {
    this.b.onAdLeftApplication(this.a);
  }

  public final void onAdLoaded()
  {
    this.b.onAdLoaded(this.a);
  }

  public final void onAdOpened()
  {
    this.b.onAdOpened(this.a);
  }
}
