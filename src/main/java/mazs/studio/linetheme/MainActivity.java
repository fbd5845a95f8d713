/*
 * Builds the launcher screen: a banner ad, six buttons that each get their own listener, and a
 * close button with separate click and long-press listeners. At start it sets up a horizontal
 * progress dialog and runs PostDownloadTask. The tasks it starts share their state through this
 * activity's fields: task references, running flags, progressDialog and themeFile. The methods
 * below are called back by those listeners to show the reset list, the feedback and share dialogs,
 * and to switch the ads and the update service.
 */
package mazs.studio.linetheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;

/**
 * The launcher: fetches the post file and the theme list at start, and leads to the catalogue,
 * the local themes, reset, feedback, news and sharing.
 */
public class MainActivity extends Activity {

  /**
   * Looked up once here so listeners can reach it through this field.
   */
  TextView hiddenView;
  AsyncTask versionTask;
  /**
   * ThemeListDownloadTask cancels this both when its download fails and once its file is written,
   * so it must hold that task before the task runs.
   */
  AsyncTask themeTask;
  boolean versionTaskRunning = false;
  boolean themeTaskRunning = false;
  /**
   * Shared with ThemeListDownloadTask, which resets, sizes, advances and dismisses it.
   */
  ProgressDialog progressDialog;
  /**
   * Null until ThemeListDownloadTask's onPostExecute points it at the saved list file. Its
   * onPreExecute resets the progress only once this is set.
   */
  File themeFile;
  /**
   * The messenger's theme file; mainAction points it at the file that applying a theme writes.
   */
  String themeFilePath = "/mnt/sdcard/Android/data/jp.naver.line.android"
      + "/theme/a0768339-c2d3-4189-9653-2909e9bb6f58/themefile";
  /**
   * Starts false and is changed through setIsPolicyPass.
   */
  boolean isPolicyPass = false;
  private AdView adView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);

    // Kept so that setAdsEnabled can hide or show the banner later.
    adView = new AdManager(this).addBannerAd(R.id.adLayout);
    adView.setAdListener(new AdOpenedListener(this));
    hiddenView = (TextView) findViewById(R.id.hiddenView);

    findViewById(R.id.webThemeButton).setOnClickListener(new ThemeDialogClickListener(this));
    findViewById(R.id.localThemeButton).setOnClickListener(new BrowseThemesClickListener(this));
    findViewById(R.id.resetButton).setOnClickListener(new MainActionClickListener(this));
    findViewById(R.id.feedbackButton).setOnClickListener(new SecondaryActionClickListener(this));
    findViewById(R.id.newsButton).setOnClickListener(new NetworkCheckClickListener(this));
    findViewById(R.id.shareButton).setOnClickListener(new ShareAppClickListener(this));
    View closeButton = findViewById(R.id.closeButton);
    closeButton.setOnClickListener(new CloseClickListener(this));
    closeButton.setOnLongClickListener(new LongClickVisibilityListener(this));

    progressDialog = new ProgressDialog(this);
    progressDialog.setTitle(getString(R.string.fetch_theme_title));
    progressDialog.setMessage(getString(R.string.fetch_theme_message));
    // Horizontal style, so the download task's setMax and setProgress calls show as a bar.
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    // Held before it runs: a failed download cancels versionTask from the background thread.
    versionTask = new PostDownloadTask(this);
    versionTaskRunning = true;
    versionTask.execute(new String[] { "https://files.example/line_post.txt" });
  }

  void showToast(String message, int length) {
    Toast.makeText(this, message, length).show();
  }

  /**
   * The reset list; its first item asks to delete the messenger's theme file.
   */
  void mainAction() {
    try {
      // A ThemeApplier with no source is built only to read its destinationPath. The path is
      // refreshed on every call, before the list is shown.
      themeFilePath = new ThemeApplier(null, this).destinationPath;
    } catch (IndexOutOfBoundsException e) {
      // The post file's last line holds no ':': the old fixed path stays.
    }
    new AlertDialog.Builder(this)
        .setItems(new String[] { getString(R.string.main_reset) },
            new ResetConfirmClickListener(this)).show();
  }

  /**
   * The feedback dialog: the text typed in it is sent by email.
   */
  void secondaryAction() {
    // Handed to the send listener, which can then read whatever was typed by the time the button
    // is pressed.
    EditText emailBody = new EditText(this);
    new AlertDialog.Builder(this)
        .setTitle(getString(R.string.feedback))
        .setView(emailBody)
        .setPositiveButton(getString(R.string.send), new FeedbackEmailClickListener(this, emailBody))
        .setNegativeButton(getString(R.string.about_dismiss), new NoOpClickListener(this)).show();
  }

  /**
   * Shows title and content; confirm writes an email with the subject and content2 + link.
   */
  void showShareDialog(String title, String content, String content2, String link,
      String subject) {
    Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
    dialog.setContentView(R.layout.dialog_custom);
    ((TextView) dialog.findViewById(R.id.warning_title)).setText(title);
    ((TextView) dialog.findViewById(R.id.warning_content)).setText(content);
    // Uri.encode escapes spaces, '&' and '=' so that the text cannot break the mailto query; for
    // example, the subject "a&b" becomes "a%26b".
    String mail = "mailto:?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(content2 + link);
    dialog.findViewById(R.id.warning_confirm)
        .setOnClickListener(new OpenLinkDismissClickListener(this, mail, dialog));
    dialog.findViewById(R.id.warning_cancel)
        .setOnClickListener(new DismissDialogClickListener(this, dialog));
    dialog.show();
  }

  void setAdsEnabled(boolean enabled) {
    // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
    adView.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }

  void setUpdateService(boolean enabled) {
    // The same explicit intent serves both calls. Starting a service that is already running does
    // not create a second instance, and stopService ends it however often it was started.
    Intent intent = new Intent(this, UpdateService.class);
    if (enabled) {
      startService(intent);
    } else {
      stopService(intent);
    }
  }

  void setIsPolicyPass(boolean pass) {
    isPolicyPass = pass;
  }
}
