/*
 * Fetches the news feed on a background thread with FeedTask, then parses it on the main thread
 * into RssItem objects. Each item becomes a two-line row with the title over the date. The full
 * item list goes to RssItemClickListener so a tap can reach its link. After a successful parse,
 * the raw feed text is saved under the same preferences key that UpdateService falls back to when
 * its own fetch fails.
 */
package mazs.studio.linetheme;

import android.app.ListActivity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * The news screen: lists the items of the news feed; a tap opens an item's link. The fetched feed
 * is stored so that UpdateService can tell when it changes.
 */
public class RSSActivity extends ListActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new FeedTask().execute("http://news.example/feed");
  }

  /**
   * Reads each item's title, link and pubDate.
   */
  final ArrayList<RssItem> parseItems(String feed) throws Exception {
    ArrayList<RssItem> items = new ArrayList<RssItem>();
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(new StringReader(feed));
    RssItem item = null;
    // Only start tags matter; nextText reads the element's text and also moves the parser to its
    // end tag.
    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
      if (event != XmlPullParser.START_TAG) {
        continue;
      }
      String tag = parser.getName();
      // A title, link or pubDate seen before the first item, such as the channel's own title, is
      // skipped because item is still null. After that, each tag fills the latest item.
      if (tag.equals("item")) {
        item = new RssItem(this);
        items.add(item);
      } else if (item != null && tag.equals("title")) {
        item.title = parser.nextText();
      } else if (item != null && tag.equals("link")) {
        item.link = parser.nextText();
      } else if (item != null && tag.equals("pubDate")) {
        item.pubDate = parser.nextText();
      }
    }
    return items;
  }

  private final class FeedTask extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... params) {
      try {
        // Exceptions stay on this thread; null passes the failure on to onPostExecute.
        return UrlTextFetcher.fetchText(params[0], "UTF-8");
      } catch (Exception e) {
        Log.e("RSSActivity", "fetch failed: " + e);
        return null;
      }
    }

    @Override
    protected void onPostExecute(String feed) {
      try {
        ArrayList<RssItem> items = parseItems(feed);
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        for (RssItem item : items) {
          HashMap<String, String> row = new HashMap<String, String>();
          row.put("title", item.title);
          row.put("pubDate", item.pubDate);
          rows.add(row);
        }
        setListAdapter(new SimpleAdapter(RSSActivity.this, rows,
            android.R.layout.simple_list_item_2, new String[] { "title", "pubDate" },
            new int[] { android.R.id.text1, android.R.id.text2 }));
        // The listener gets the same list in the same order as the rows, so a row position indexes
        // the matching item.
        getListView().setOnItemClickListener(new RssItemClickListener(RSSActivity.this, items));
        // Written only after parsing and list setup succeed, so a feed that fails to parse never
        // replaces the stored copy.
        getSharedPreferences("Rss_Prefs", Context.MODE_PRIVATE).edit()
            .putString("PREFS_NAME_RSS", feed).commit();
      } catch (Exception e) {
        // A failed fetch (null feed) or a feed that does not parse.
        Toast.makeText(RSSActivity.this, getString(R.string.rss_fetch_failed),
            Toast.LENGTH_SHORT).show();
      }
    }
  }
}
