/*
 * Dialog button handler that turns the text typed in a feedback field into an email sent through
 * the system chooser. The app's own package info supplies the version for the subject line, and
 * the recipient comes from a string resource.
 */
package mazs.studio.linetheme;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

final class FeedbackEmailClickListener implements DialogInterface.OnClickListener {

  private MainActivity activity;
  private final EditText emailBody;

  FeedbackEmailClickListener(MainActivity activity, EditText emailBody) {
    this.activity = activity;
    this.emailBody = emailBody;
  }

  public final void onClick(DialogInterface dialog, int which) {
    // An empty body makes the click do nothing.
    if (emailBody.getText().toString() != null && !emailBody.getText().toString().equals("")) {
      int versionCode = 0;
      String versionName = null;
      // If the package lookup fails, the stack trace is printed and versionName stays null, so
      // string concatenation puts "null" into the subject.
      try {
        PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        versionCode = pi.versionCode;
        versionName = pi.versionName;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      Intent intent = new Intent(android.content.Intent.ACTION_SEND);
      intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { activity.getString(R.string.author_email) });
      intent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody.getText().toString());
      // The subject joins the English app name, "ver" and the version name with no spaces: name
      // "X" and version "1.2" give "Xver1.2".
      intent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name_en)+"ver"+versionName);
      // The message/rfc822 type limits the chooser to apps that handle email messages.
      intent.setType("message/rfc822");
      activity.startActivity(Intent.createChooser(intent,
          activity.getString(R.string.feedback_choose_email)));
    }
  }

}
