package mazs.studio.linetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsAndUpdateTest {
  /**
   * This exact text is also compared with what the activity stores, so any edit to it must still
   * match the served file.
   */
  private static final String FEED = "<?xml version=\"1.0\"?>\n<rss><channel><title>News</title>\n"
      + "<item><title>Spring themes</title><link>http://news.example/1</link>"
      + "<pubDate>Mon, 01 Dec 2026</pubDate></item>\n"
      + "<item><title>Winter themes</title><link>http://news.example/2</link>"
      + "<pubDate>Tue, 02 Dec 2026</pubDate></item>\n</channel></rss>\n";
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    Fixtures.setUp(160);
  }

  @After
  public void tearDown() {
    Fixtures.tearDown();
  }

  private SharedPreferences prefs(String name) {
    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  /** Creates the service as the app starts it and waits until both checks have run once. */
  private ShadowNotificationManager runChecks() throws Exception {
    // Creating the service starts its checks. The countdown posted after that runs only once
    // earlier messages on the same handler have been handled.
    UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
    CountDownLatch checked = new CountDownLatch(1);
    service.handler.post(checked::countDown);
    // The await result is ignored. A timeout shows up as failing assertions instead.
    checked.await(20, TimeUnit.SECONDS);
    return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
  }

  @Test
  public void newsListsFeedItemsStoresFeedAndOpensTappedLink() throws Exception {
    Fixtures.write(new File(Fixtures.WWW, "feed"), FEED);
    RSSActivity news = Robolectric.setupActivity(RSSActivity.class);
    ListView list = news.getListView();
    Fixtures.await(() -> list.getAdapter() != null);
    assertEquals(2, list.getAdapter().getCount());
    // text2 of each row carries the item's pubDate.
    TextView row = (TextView) list.getAdapter().getView(1, null, list)
        .findViewById(android.R.id.text2);
    assertEquals("Tue, 02 Dec 2026", row.getText().toString());
    assertEquals(FEED, prefs("Rss_Prefs").getString("PREFS_NAME_RSS", null));
    // Position 1 selects the second item, whose link must become the started intent's data.
    list.performItemClick(null, 1, 1);
    assertEquals("http://news.example/2",
        shadowOf(news).getNextStartedActivity().getDataString());
  }

  @Test
  public void failedNewsFetchToasts() throws Exception {
    RSSActivity news = Robolectric.setupActivity(RSSActivity.class);
    // WWW has no feed, so the fetch fails. The wait ends at the first toast shown.
    Fixtures.await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(news.getString(R.string.rss_fetch_failed), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void themeListCheckNotifiesOnlyWhenLineCountChanged() throws Exception {
    Fixtures.write(new File(Fixtures.WWW, "theme_sites_new.txt"), "header\nBlue,1,Ann,l,d\n");
    // The served list has 2 lines. A stored count of 2 means no change and no notification, while
    // a stored 1 makes the service post notification 0.
    prefs("Txt_LineNum_Prefs").edit().putInt("PREFS_NAME_TXT_LINENUM", 2).commit();
    assertNull(runChecks().getNotification(0));

    prefs("Txt_LineNum_Prefs").edit().putInt("PREFS_NAME_TXT_LINENUM", 1).commit();
    Notification notification = runChecks().getNotification(0);
    assertEquals(context.getString(R.string.theme_update),
        shadowOf(notification).getContentText().toString());
    // The notification's content intent must open MainActivity.
    assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent)
        .getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void feedCheckNotifiesOnlyForFeedNotStoredYet() throws Exception {
    Fixtures.write(new File(Fixtures.WWW, "feed"), FEED);
    // A stored copy identical to the served feed means no news. Any other stored text leads to
    // notification 1.
    prefs("Rss_Prefs").edit().putString("PREFS_NAME_RSS", FEED).commit();
    assertNull(runChecks().getNotification(1));

    prefs("Rss_Prefs").edit().putString("PREFS_NAME_RSS", "older news").commit();
    assertEquals(context.getString(R.string.rss_update_notification),
        shadowOf(runChecks().getNotification(1)).getContentText().toString());
  }
}
