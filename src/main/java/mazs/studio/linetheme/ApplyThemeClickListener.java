/*
 * Dialog button handler that copies the chosen theme file into place through ThemeApplier and
 * reports the outcome with a toast. On success the Browser is finished and, when the
 * jp.naver.line.android package has a launch intent, that app is started; on failure the Browser
 * stays open.
 */
package mazs.studio.linetheme;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class ApplyThemeClickListener implements DialogInterface.OnClickListener {

  private Browser browser;
  private final String themePath;

  ApplyThemeClickListener(Browser browser, String themePath) {
    this.browser = browser;
    this.themePath = themePath;
  }

  public final void onClick(DialogInterface dialog, int whichButton) {
    // The applier is stored on the browser before use; its constructor picks the destination from
    // the installed package's version code.
    this.browser.themeApplier = new ThemeApplier(themePath, this.browser);
    if (browser.themeApplier.applyTheme()) {
      Toast.makeText(browser, browser.getString(R.string.info_done),
          Toast.LENGTH_SHORT).show();
      browser.finish();// 套用成功，就可以結束程式
    } else {
      Toast.makeText(browser, browser.getString(R.string.info_not_done),
          Toast.LENGTH_SHORT).show();
      // Leaving here keeps a failed copy from launching the other app.
      return;
    }

    // Runs only after the copy succeeded; getLaunchIntentForPackage returns null when
    // jp.naver.line.android is not installed, and then nothing is launched.
    Intent intent_Line =
        browser.getPackageManager()
            .getLaunchIntentForPackage(
                "jp.naver.line.android");
    if (intent_Line != null) {
      intent_Line.addCategory(Intent.CATEGORY_LAUNCHER);
      browser.startActivity(intent_Line);
    }
    browser.finish();
  }
}
