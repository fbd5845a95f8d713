/*
 * Starts speech recognition through the platform intent; prompt and result count are static, so
 * every instance shares them. Results come back through the activity's onActivityResult with
 * requestCode, and getResultsFromIntent extracts them from the returned intent.
 */
package mazs.studio.linetheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.util.Log;

import java.util.ArrayList;

public final class VoiceRecognitionHelper
{
  private static String prompt = "VoiceRecognition";
  private static int maxResults = 10;
  private Activity activity = null;
  private int requestCode = 130679;
  
  public VoiceRecognitionHelper(Activity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Returns the list only when it is non-empty and its joined text is not empty; ["", ""] gives an
   * empty list, and a null intent or missing extra throws inside the try and also gives an empty
   * list.
   */
  public static ArrayList getResultsFromIntent(Intent intent)
  {
	  Log.d("getResultAfterStartRecogition", "------start-----");
	  
	  String st = "";
	  
	  try {
		  	ArrayList results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	
	    	for(int i=0;i<results.size();i++){
	    		st = st + results.get(i); 
	    	}
	    	if(st.length() > 0 && results.size() > 0){
		      	return results;
	    	}
	    	else{
	    		return new ArrayList();
		    }
	} catch (Exception e) {
			return new ArrayList();
	}
	
  }
  
  /**
   * Sets maxResults back to 10 whatever count is passed.
   */
  public static void resetMaxResults(int count)
  {
    maxResults = 10;
  }
  
  public static void setPrompt(String text)
  {
    prompt = text;
  }
  
  public final void startVoiceRecognition()
  {
    // When no installed activity handles the recognize intent, a store page for voice search opens
    // instead.
    if (this.activity.getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() != 0)
    {
      try
      {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxResults);
        this.activity.startActivityForResult(intent, this.requestCode);
      }
      catch (Exception e) {
    	
        // Any failure to launch is shown as an alert with the exception message.
        new AlertDialog.Builder(this.activity).setTitle("Error").setMessage(e.getMessage()).show();
      }
    }
    else
    {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=com.google.android.voicesearch"));
      this.activity.startActivity(intent);
    }
  }
}
