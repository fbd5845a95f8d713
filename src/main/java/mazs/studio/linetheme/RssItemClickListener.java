/*
 * Opens the tapped feed entry's link by starting an ACTION_VIEW intent from the activity.
 */
package mazs.studio.linetheme;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.ArrayList;

final class RssItemClickListener implements OnItemClickListener
{
  private RSSActivity rssActivity;
  private final ArrayList<RssItem> items;
  
  RssItemClickListener(RSSActivity rssActivity, ArrayList<RssItem> items)
  {
    this.rssActivity = rssActivity;
	this.items = items;
  }
  
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
      // position indexes the list passed to the constructor, which is held by reference, so it
      // must match the order of the rows shown.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.items.get(position).link));
      this.rssActivity.startActivity(intent);
  }
}
