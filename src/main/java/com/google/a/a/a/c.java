/*
 * Relays interstitial ad events to a mediation listener without filtering, buffering or
 * reordering; the two references are fixed in the constructor, and every callback reads them and
 * forwards one call.
 */
package com.google.a.a.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.internal.zzat;

/**
 * Forwards each AdListener callback to the MediationInterstitialListener, always passing the
 * adapter as the source.
 */
final class c extends AdListener
    implements zzat
{
  private a adapter;
  private MediationInterstitialListener listener;

  /**
   * Neither argument is checked, so a null listener only shows up as a NullPointerException when
   * the first event arrives.
   */
  public c(a adapter, MediationInterstitialListener listener)
  {
    this.adapter = adapter;
    this.listener = listener;
  }

  public final void onAdClicked()
  {
    this.listener.onAdClicked(this.adapter);
  }

  public final void onAdClosed()
  {
    this.listener.onAdClosed(this.adapter);
  }

  public final void onAdFailedToLoad(int errorCode)
  {
    this.listener.onAdFailedToLoad(this.adapter, errorCode);
  }

  public final void onAdLeftApplication()
  {
    this.listener.onAdLeftApplication(this.adapter);
  }

  public final void onAdLoaded()
  {
    this.listener.onAdLoaded(this.adapter);
  }

  public final void onAdOpened()
  {
    this.listener.onAdOpened(this.adapter);
  }
}
