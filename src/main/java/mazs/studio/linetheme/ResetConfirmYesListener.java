package mazs.studio.linetheme;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

final class ResetConfirmYesListener implements DialogInterface.OnClickListener {

  private ResetConfirmClickListener parent;

  ResetConfirmYesListener(ResetConfirmClickListener parent) {
    this.parent = parent;
  }

  public final void onClick(DialogInterface dialog, int which) {
    // Deleting the theme file resets the theme; a failed delete is not reported.
    new File(parent.activity.themeFilePath).delete();
    parent.activity.showToast(parent.activity.getString(R.string.info_reset), 1);
    Intent intent_Line = new Intent();
    // Needs jp.naver.line.android installed, since a missing package gives a null launch intent.
    intent_Line = parent.activity.getPackageManager().getLaunchIntentForPackage("jp.naver.line.android"); //開啟Line
    intent_Line.addCategory(Intent.CATEGORY_LAUNCHER);
    parent.activity.startActivity(intent_Line);
  }

}
