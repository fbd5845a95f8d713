/*
 * View click handler that opens the stored ThemeInfo link with an ACTION_VIEW intent.
 */
package mazs.studio.linetheme;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UrlViewClickListener implements View.OnClickListener {

  private ThemeItemClickListener owner;
  private final ThemeInfo info;

  UrlViewClickListener(ThemeItemClickListener owner, ThemeInfo info) {
    this.owner = owner;
    this.info = info;
  }

  public final void onClick(View view) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.link));
    // Started from the object held in owner.theme.
    this.owner.theme.startActivity(intent);
  }

}
