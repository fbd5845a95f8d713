/*
 * Click handler that opens MainActivity's share dialog with a title, two content strings, a fixed
 * app link and an email subject.
 */
package mazs.studio.linetheme;

import android.view.View;

final class ShareAppClickListener implements View.OnClickListener {

  private MainActivity activity;

  ShareAppClickListener(MainActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    // Argument order: title, first content, second content, link, email subject.
    activity.showShareDialog(activity.getString(R.string.info_share_title), activity.getString(R.string.info_share_content), activity.getString(R.string.info_share_content_2), "http://share.example/app", activity.getString(R.string.info_share_email_subject));
  }
}
