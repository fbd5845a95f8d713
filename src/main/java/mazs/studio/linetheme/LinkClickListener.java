/*
 * Opens the item's link with an ACTION_VIEW intent started from the parent's activity. If no
 * installed app handles it, startActivity throws ActivityNotFoundException, which is not caught
 * here.
 */
package mazs.studio.linetheme;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class LinkClickListener implements View.OnClickListener 
{
    private final ThemeInfo item;
    private ThemeItemClickListener parent;

    LinkClickListener(ThemeItemClickListener parent, ThemeInfo item)
    {    
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void onClick(View arg0)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));        

        parent.theme.startActivity(intent);
    }
}
