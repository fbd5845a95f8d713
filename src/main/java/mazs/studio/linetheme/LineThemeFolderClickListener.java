/*
 * Click handler that makes the Browser jump to its LineTheme folder through openLineThemeFolder.
 */
package mazs.studio.linetheme;

import android.view.View;

final class LineThemeFolderClickListener implements View.OnClickListener {

  private Browser browser;

  LineThemeFolderClickListener(Browser browser) {
    this.browser = browser;
  }

  public final void onClick(View v) {
    this.browser.openLineThemeFolder();
  }

}
