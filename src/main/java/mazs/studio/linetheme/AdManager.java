/*
 * Attaches a banner ad to an activity. addBannerAd builds a banner-sized AdView with the unit id
 * from resources, appends it to a LinearLayout found by id, and starts loading it. The
 * package-private fields let WebTheme store an interstitial and reach the activity.
 */
package mazs.studio.linetheme;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public final class AdManager {

  InterstitialAd interstitialAd = null;
  private AdView adView = null;
  Activity activity = null;

  public AdManager(Activity activity) {
    this.activity = activity;
  }

  public final AdView addBannerAd(int adLayoutId) {

    adView = new AdView(activity);
    adView.setAdUnitId(activity.getString(R.string.bannerAdUnitId));
    adView.setAdSize(AdSize.BANNER);

    // The id must name a LinearLayout, or the cast throws.
    LinearLayout layout = (LinearLayout) activity.findViewById(adLayoutId);
    layout.addView(adView);

    AdRequest adRequest = new AdRequest.Builder()
            .build();
    adView.loadAd(adRequest);

    return adView;

  }
}
