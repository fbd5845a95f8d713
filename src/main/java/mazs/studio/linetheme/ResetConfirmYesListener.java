/*
 * Confirmed reset: deletes the file at MainActivity's themeFilePath, shows a long toast, and
 * starts the jp.naver.line.android app when it has a launch intent.
 */
package mazs.studio.linetheme;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.io.File;

final class ResetConfirmYesListener implements DialogInterface.OnClickListener {

  private ResetConfirmClickListener parent;

  ResetConfirmYesListener(ResetConfirmClickListener parent) {
    this.parent = parent;
  }

  public final void onClick(DialogInterface dialog, int which) {
    // The toast and the launch follow whatever delete returns.
    new File(parent.activity.themeFilePath).delete();
    parent.activity.showToast(parent.activity.getString(R.string.info_reset), Toast.LENGTH_LONG);
    // A missing jp.naver.line.android package gives a null launch intent: nothing is launched.
    Intent intent_Line = parent.activity.getPackageManager().getLaunchIntentForPackage("jp.naver.line.android"); //開啟Line
    if (intent_Line != null) {
      intent_Line.addCategory(Intent.CATEGORY_LAUNCHER);
      parent.activity.startActivity(intent_Line);
    }
  }

}
