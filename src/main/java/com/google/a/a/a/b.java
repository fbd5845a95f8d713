/*
 * Relays banner ad events to a mediation listener without filtering, buffering or reordering, so
 * the listener sees exactly the events this object receives, in the same order; the adapter and
 * listener are set once in the constructor and every callback reads them.
 */
package com.google.a.a.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.internal.zzat;

/**
 * Forwards each AdListener callback to the MediationBannerListener, always passing the adapter as
 * the source.
 */
final class b extends AdListener
    implements zzat
{  
  private a adapter;
  private MediationBannerListener listener;

  public b(a adapter, MediationBannerListener listener)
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

  /**
   * The error code passes through unchanged.
   */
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
