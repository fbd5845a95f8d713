/*
 * Compares the line count of the fetched theme list with a count stored in Txt_LineNum_Prefs,
 * raises a notification when they differ, and reschedules itself every 345,600,000 ms, which is 4
 * days.
 */
package mazs.studio.linetheme;

import android.content.Context;
import android.util.Log;

final class ThemeLineCheckTask implements Runnable
{
  private UpdateService service;
  
  ThemeLineCheckTask(UpdateService service)
  {
    this.service = service;
  }
  
  @Override
  public final void run()
  {
    //檢查網路
    if(this.service.isNetworkAvailable()== true){
        String html_result = null;
        try {
			html_result = UrlTextFetcher.fetchText("https://files.example/theme_sites_new.txt", "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Skip the comparison when the list could not be fetched
        if (html_result != null) {
        // split drops trailing empty strings, so "a\nb\n" gives 2 lines, while an empty text still
        // gives 1.
        String[] html_resultAry = html_result.split("\n");
        //當前檔案之Line數目
        int themefile_txt_linenum = this.service.getSharedPreferences("Txt_LineNum_Prefs", Context.MODE_PRIVATE).getInt("PREFS_NAME_TXT_LINENUM", 0);
    	Log.w("UpdateService", "html_resultAry size :" + html_resultAry.length);
    	Log.w("UpdateService", "themefile_txt_linenum size :" + themefile_txt_linenum);
        // With no stored count the default 0 differs from any split result, so the first
        // successful check always notifies.
        if (html_resultAry.length != themefile_txt_linenum) {
          //發Notification
          this.service.showNotification(R.drawable.line_update_important, this.service.getString(R.string.theme_update), 0);
        }
        }
  	}
    this.service.handler.postDelayed(this, 345600000L);
  }
}
