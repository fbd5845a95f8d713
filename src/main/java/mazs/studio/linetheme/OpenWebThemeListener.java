package mazs.studio.linetheme;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Confirm action for the theme notice dialog.
 */
final class OpenWebThemeListener implements OnClickListener
{
  private ThemeDialogClickListener owner;
  private final Dialog dialog;
  
  OpenWebThemeListener(ThemeDialogClickListener owner, Dialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.owner.activity, WebTheme.class);
    this.owner.activity.startActivity(intent);
    // The dialog is dismissed only after the new activity has been started.
    this.dialog.dismiss();
  }
}
