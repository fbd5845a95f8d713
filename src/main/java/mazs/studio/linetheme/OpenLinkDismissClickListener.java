/*
 * Click handler that opens the stored URL with an ACTION_VIEW intent and then dismisses the stored
 * dialog.
 */
package mazs.studio.linetheme;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenLinkDismissClickListener implements View.OnClickListener {

  private MainActivity activity;
  private final String url;
  private final Dialog dialog;

  OpenLinkDismissClickListener(MainActivity activity, String url,
      Dialog dialog) {
    this.activity = activity;
    this.url = url;
    this.dialog = dialog;
  }

  public final void onClick(View v) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    activity.startActivity(intent);
    // The dialog is dismissed only after startActivity returns.
    this.dialog.dismiss();
  }

}
