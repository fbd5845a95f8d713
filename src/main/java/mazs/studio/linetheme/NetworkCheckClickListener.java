/*
 * Click handler that opens RSSActivity when the device has an active network and otherwise shows a
 * short not-connected toast through MainActivity.showToast.
 */
package mazs.studio.linetheme;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

final class NetworkCheckClickListener implements View.OnClickListener {

  private MainActivity activity;

  NetworkCheckClickListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  public final void onClick(View v) {
    ConnectivityManager connMgr =
        (ConnectivityManager) activity
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when no default network is active; any non-null result
    // counts as online whatever its state.
    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    if (networkInfo != null) {
      Intent intent = new Intent(activity, RSSActivity.class);
      // 啟動RSS activity
      activity.startActivity(intent);
    } else {
      activity.showToast(activity.getString(R.string.info_not_connected), Toast.LENGTH_SHORT);
    }
  }

}
