/*
 * Caches the four views of one list row so they are looked up once.
 */
package mazs.studio.linetheme;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
  ImageView icon;
  TextView title;
  TextView subtitle;
  ImageView actionIcon;
  
  ViewHolder(ThemeListAdapter adapter) {}
}
