/*
 * On click, stops any running version or theme download on the activity, then builds and shows a
 * centered custom dialog whose only visible button opens the web theme screen and closes the
 * dialog through OpenWebThemeListener.
 */
package mazs.studio.linetheme;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

final class ThemeDialogClickListener implements OnClickListener
{
  /**
   * Package-visible so OpenWebThemeListener can start the web theme activity from it.
   */
  final MainActivity activity;
  
  ThemeDialogClickListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The running flags guard each cancel; PostDownloadTask, for example, sets themeTaskRunning
    // only after assigning themeTask.
    if (this.activity.versionTaskRunning) {
       this.activity.versionTask.cancel(true);
    }
    if (this.activity.themeTaskRunning) {
       this.activity.themeTask.cancel(true);
    }

    final Dialog warningDialog = new Dialog(this.activity, R.style.FullHeightDialog);

    warningDialog.setContentView(R.layout.dialog_custom);

    Window window = warningDialog.getWindow();

    WindowManager.LayoutParams attributes = window.getAttributes();

    window.setGravity(Gravity.CENTER);
    attributes.alpha = 0.9F;

    ((TextView)warningDialog.findViewById(R.id.warning_title)).setText(this.activity.getString(R.string.theme_dialog_title));
    ((TextView)warningDialog.findViewById(R.id.warning_content)).setText(this.activity.getString(R.string.theme_dialog_content));

    Button confirmButton = (Button)warningDialog.findViewById(R.id.warning_confirm);
    Button cancelButton = (Button)warningDialog.findViewById(R.id.warning_cancel);

    confirmButton.setText(this.activity.getString(R.string.apply_theme_open_web));
    confirmButton.setOnClickListener(new OpenWebThemeListener(this, warningDialog));

    // With the cancel button hidden, confirm is the only button left in the dialog.
    cancelButton.setVisibility(View.GONE);

    warningDialog.show();
  }
}
