/*
 * Click handler that moves the Browser one folder up through goUp.
 */
package mazs.studio.linetheme;

import android.view.View;

final class ParentDirClickListener implements View.OnClickListener {

  private Browser browser;

  ParentDirClickListener(Browser browser) {
    this.browser = browser;
  }

  public final void onClick(View v) {
    this.browser.goUp();
  }

}
