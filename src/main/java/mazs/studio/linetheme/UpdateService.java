/*
 * Runs two checks, ThemeLineCheckTask and RssCheckTask, as Runnables on one background
 * HandlerThread, so they run one after the other and never on the main thread. It offers helpers
 * for network state, fetching the feed and posting a notification that opens MainActivity.
 * Quitting the thread in onDestroy drops any check that is still queued.
 */
package mazs.studio.linetheme;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import java.net.URL;

/**
 * Checks, on its own thread, whether the online theme list or the news feed changed, and notifies.
 */
public class UpdateService extends Service {

  /**
   * Bound to the worker thread's looper, so anything posted to it runs off the main thread.
   */
  Handler handler;
  private HandlerThread thread;

  @Override
  public void onCreate() {
    super.onCreate();
    thread = new HandlerThread("UpdateService");
    thread.start();
    handler = new Handler(thread.getLooper());
    // Posted in this order, so the theme list check finishes before the feed check starts.
    handler.post(new ThemeLineCheckTask(this));
    handler.post(new RssCheckTask(this));
  }

  @Override
  public void onDestroy() {
    thread.quit();
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Binding is refused; the service runs only as a started service.
    return null;
  }

  final boolean isNetworkAvailable() {
    NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();
    // Uses isConnected rather than isAvailable, so a network that exists but has no connection
    // counts as absent.
    return info != null && info.isConnected();
  }

  /**
   * Reads the feed as RSSActivity does, so that an unchanged feed equals the stored copy. A failed
   * fetch answers the stored copy, so that it counts as unchanged.
   */
  final String fetchRssData(URL url) {
    try {
      return UrlTextFetcher.fetchText(url.toString(), "UTF-8");
    } catch (Exception e) {
      Log.e("UpdateService", "fetch failed: " + e);
      return getSharedPreferences("Rss_Prefs", Context.MODE_PRIVATE).getString("PREFS_NAME_RSS", "");
    }
  }

  /**
   * Posts a notification whose tap opens the main screen.
   */
  final void showNotification(int icon, String text, int id) {
    // Request code 0 and no flags, so every call uses the same pending intent for MainActivity.
    PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
    Notification notification = new Notification.Builder(this)
        .setSmallIcon(icon)
        .setContentTitle(getString(R.string.app_name_en))
        .setContentText(text)
        .setContentIntent(open)
        .setAutoCancel(true)
        .build();
    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
  }
}
