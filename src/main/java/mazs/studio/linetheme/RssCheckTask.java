/*
 * Raises a notification when the fetched feed differs from the one stored in Rss_Prefs, then
 * reschedules itself on the service handler.
 */
package mazs.studio.linetheme;

import android.content.Context;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

final class RssCheckTask implements Runnable
{
  private UpdateService service;
  
  RssCheckTask(UpdateService service)
  {
    this.service = service;
  }
  
  public final void run()
  {
    //檢查網路
	if(this.service.isNetworkAvailable()== true){
		try {
			String fetchedFeed = this.service.fetchRssData(new URL("http://news.example/feed"));
		    
		    String storedFeed = this.service.getSharedPreferences("Rss_Prefs", Context.MODE_PRIVATE).getString("PREFS_NAME_RSS", null);
		    
		    Log.w("UpdateService", "rss_no :" + fetchedFeed);
		    Log.w("UpdateService", "rss_no_before :" + storedFeed);
		    
		    // With nothing stored yet the stored value is null, so any fetched value triggers the
		    // notification.
		    if (!fetchedFeed.equals(storedFeed))
		    {
		      //發Notification
		      this.service.showNotification(R.drawable.line_update_important, this.service.getString(R.string.rss_update_notification), 1);
		    }
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}		
	}
    // Runs whether or not the network was up, so the check repeats every 432,000,000 ms, which is
    // 5 days.
    this.service.handler.postDelayed(this, 432000000L);
  }
}
