package mazs.studio.linetheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

/**
 * Starts speech recognition and reads its results, opening the store page when no recognizer is
 * installed.
 */
public final class VoiceRecognitionHelper
{
  private static String prompt = "VoiceRecognition";
  private static int maxResults = 10;
  private Activity activity = null;
  /**
   * Results come back to the activity's onActivityResult with this request code.
   */
  private int requestCode = 130679;
  
  public VoiceRecognitionHelper(Activity paramActivity)
  {
    this.activity = paramActivity;
  }
  
  /**
   * Returns the recognizer's results, or an empty list when the extra is missing, empty or fails
   * to read; it never returns null.
   */
  public static ArrayList getResultsFromIntent(Intent paramIntent)
  {
	  Log.d("getResultAfterStartRecogition", "------start-----");
	  
	  String st = "";
	  
	  try {
		  	ArrayList localArrayList = paramIntent.getStringArrayListExtra("android.speech.extra.RESULTS");
	
	    	for(int i=0;i<localArrayList.size();i++){
	    		st = st + localArrayList.get(i); 
	    	}
	    	// A list of only empty strings joins to "" and is also treated as having no results.
	    	if(st.length() > 0 && localArrayList.size() > 0){
		      	return localArrayList;
	    	}
	    	else{
	    		return new ArrayList();
		    }
	} catch (Exception e) {
			ArrayList localArrayList = new ArrayList();
			return localArrayList;
	}
	
  }
  
  public static void resetMaxResults(int paramInt)
  {
    maxResults = 10;
  }
  
  public static void setPrompt(String paramString)
  {
    prompt = paramString;
  }
  
  public final void startVoiceRecognition()
  {
    // Checks that an app can handle the speech intent before launching it, since
    // startActivityForResult would fail otherwise.
    if (this.activity.getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0).size() != 0)
    {
      try
      {
        Intent localIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        localIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        localIntent.putExtra("android.speech.extra.PROMPT", prompt);
        localIntent.putExtra("android.speech.extra.MAX_RESULTS", maxResults);
        this.activity.startActivityForResult(localIntent, this.requestCode);
      }
      catch (Exception localException) {
    	
        // A launch failure is shown to the user with the exception message instead of crashing.
        new AlertDialog.Builder(this.activity).setTitle("Error").setMessage(localException.getMessage()).show();
      }
    }
    else
    {
      Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://market.android.com/details?id=com.google.android.voicesearch"));
      this.activity.startActivity(localIntent);
    }
  }
}
