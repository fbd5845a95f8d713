/*
 * Click handler that opens the Browser file picker activity from MainActivity.
 */
package mazs.studio.linetheme;

import android.content.Intent;
import android.view.View;

final class BrowseThemesClickListener implements View.OnClickListener {

  private MainActivity activity;

  BrowseThemesClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Any version or theme task the activity flags as running is cancelled first, with
    // interruption allowed, before the picker opens.
    if (activity.versionTaskRunning)
      activity.versionTask.cancel(true);
    if (activity.themeTaskRunning)
      activity.themeTask.cancel(true);
    Intent i = new Intent(activity, Browser.class);
    activity.startActivity(i);
  }

}
