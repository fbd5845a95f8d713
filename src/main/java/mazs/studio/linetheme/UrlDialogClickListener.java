/*
 * Dialog button handler that opens the stored ThemeInfo link through an ACTION_VIEW intent.
 */
package mazs.studio.linetheme;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UrlDialogClickListener implements DialogInterface.OnClickListener {

  private DownloadClickListener owner;
  private final ThemeInfo info;

  UrlDialogClickListener(DownloadClickListener owner, ThemeInfo info) {
    this.owner = owner;
    this.info = info;
  }

  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.link));
    // The intent is started from the object reached through owner.parent.theme.
    this.owner.parent.theme.startActivity(intent);
  }

}
