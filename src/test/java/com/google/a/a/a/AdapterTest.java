/*
 * Sends one banner request and one interstitial request through the same object, each with a
 * dynamic proxy as its listener, then triggers a click and a show. One InvocationHandler serves
 * both proxies, so the expected list covers both ad kinds in call order.
 */
package com.google.a.a.a;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mediation adapter's banner and interstitial events reach their listeners with it as source. */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
  @Test
  public void bannerAndInterstitialEventsReachListenersWithAdapterAsSource() {
    a adapter = new a();
    ArrayList<String> heard = new ArrayList<String>();
    InvocationHandler record = (proxy, method, args) -> {
      // Records each listener method's name. A suffix is added when the first argument is not the
      // very object under test, so a wrong source appears in the assertion diff instead of passing
      // unnoticed.
      heard.add(method.getName() + (args[0] == adapter ? "" : " from another source"));
      // Null is returned for every method, which only suits listener methods that return void.
      return null;
    };
    ClassLoader loader = getClass().getClassLoader();
    adapter.requestBannerAd(RuntimeEnvironment.getApplication(), (MediationBannerListener)
        Proxy.newProxyInstance(loader, new Class<?>[] {MediationBannerListener.class}, record),
        "unit", AdSize.BANNER);
    adapter.getBannerView().performClick();
    adapter.requestInterstitialAd(RuntimeEnvironment.getApplication(), (MediationInterstitialListener)
        Proxy.newProxyInstance(loader, new Class<?>[] {MediationInterstitialListener.class}, record),
        "unit");
    adapter.showInterstitial();
    assertEquals(Arrays.asList("onAdLoaded", "onAdOpened", "onAdLoaded", "onAdOpened"), heard);
  }
}
