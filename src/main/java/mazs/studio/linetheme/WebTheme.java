/*
 * Lists downloadable themes on four swipeable pages, with search, voice results, ads and listener
 * classes for the detail actions. onCreate inflates the pages and sets pageCount. loadThemes then
 * parses the theme list from external storage into themesByPage, checkDownloaded marks which
 * themes have a file on the card, and setupPages fills each page's ListView from a theme list and
 * matching flag arrays. searchThemes repeats the load and scan, then replaces one page of
 * displayThemes and downloadedStates with its matches. After loadThemes and checkDownloaded run,
 * those two lists are the same objects as themesByPage and downloadedFlags, so a change through
 * one name shows through the other.
 */
package mazs.studio.linetheme;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebTheme extends Activity {

    private ViewPager viewPager; // ViewPager
    /**
     * Static, so shared by every instance. While it is 0, the page loops in loadThemes,
     * checkDownloaded and setupPages do nothing, so onCreate sets it to 4 before the first load.
     */
    private static int pageCount = 0;
    private ArrayList<ListView> listViews = null; // List of ListViews (one for each page)
    private ArrayList<ArrayList<Integer>> iconIds = null; // List of icon ids (two-dimension)
    private ArrayList<ArrayList<String>> titles = null; // List of titles (two-dimension)
    /**
     * Index p holds the themes whose list line gives page number p + 1; every successful
     * loadThemes rebuilds it.
     */
    ArrayList<ArrayList<ThemeInfo>> themesByPage = null; // List of theme info
    /**
     * Lists that searchThemes edits; loadThemes makes this the same object as themesByPage, so
     * replacing a page here replaces it there too.
     */
    ArrayList<ArrayList<ThemeInfo>> displayThemes = null;
    ArrayList<boolean[]> downloadedFlags = null; // List of downloaded states (e.g. downloadedFlags.get(0)[3] is the downloaded state of the 4th theme of the 1st page)
    /**
     * Flag arrays paired with displayThemes; checkDownloaded makes this the same object as
     * downloadedFlags.
     */
    ArrayList<boolean[]> downloadedStates = null;
    private LinearLayout headerLayout = null;
    /**
     * Stays true until onWindowFocusChanged has shown the one-time hint toast.
     */
    private boolean hintPending = true;

    EditText searchBox = null;
    private ImageView searchButton = null;
    VoiceRecognitionHelper voiceRecognition = null;

    /**
     * Number of lines last read from the theme list, header included; loadThemes also saves it to
     * shared preferences.
     */
    private int lineCount = 0;

    ArrayList<View> pageViews = null;
    ArrayList<String> pageTitles = null;
    int currentPage = 0;

    /**
     * Written by downloadBitmap and returned by it, so a later call can change what an earlier
     * caller sees through this field.
     */
    Bitmap bitmap;
    /**
     * Static folder path that ConfirmDeleteListener deletes after confirmation.
     */
    static String themeDir = null;
    File themeFile = null;

    /**
     * onKeyDown cancels downloadTask only while this is true, so it must never be true while
     * downloadTask is null.
     */
    boolean downloading = false;
    AsyncTask<String, Integer, String> downloadTask = null;
    Button linkButton, downloadButton, deleteButton;
    LinearLayout progressLayout;
    ProgressBar progressBar;
    TextView progressText;
    ImageView previewImage = null;
    AsyncTask<String, Integer, Bitmap> previewTask = null;
    /**
     * Same rule for previewTask: it must be non-null whenever this is true.
     */
    boolean previewing = false;

    AdManager adManager = null;

    /**
     * Shows message on the custom toast layout, 100 pixels up from the bottom. A length of 0, the
     * value of Toast.LENGTH_SHORT, gives a short toast; any other value gives a long one, so both
     * 1 and 5 show long.
     */
    void showToast(String message, int length) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View toastView = inflater.inflate(R.layout.toast, null);
        ((Button) toastView.findViewById(R.id.toast_btn)).setText(message);

        Toast toast = new Toast(getApplicationContext());
        if (length == 0) {
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
        }

        toast.setView(toastView);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.show();

    }

    /**
     * Rebuilds the adapters of the four page ListViews. themes and downloadFlags must each hold
     * pageCount entries, and downloadFlags.get(p) must be at least as long as themes.get(p). Every
     * call replaces the adapters and click listeners, which is why the delete handler and
     * searchThemes call it to refresh the lists.
     */
    void setupPages(ArrayList<ArrayList<ThemeInfo>> themes,
            ArrayList<boolean[]> downloadFlags) {

        listViews = new ArrayList<ListView>();

        // The ids are fixed at four, so the loop below requires pageCount to be at most 4.
        listViews.add((ListView) pageViews.get(0).findViewById(R.id.mylistview1));
        listViews.add((ListView) pageViews.get(1).findViewById(R.id.mylistview2));
        listViews.add((ListView) pageViews.get(2).findViewById(R.id.mylistview3));
        listViews.add((ListView) pageViews.get(3).findViewById(R.id.mylistview4));

        iconIds = new ArrayList<ArrayList<Integer>>();
        titles = new ArrayList<ArrayList<String>>();

        for (int i = 0; i < pageCount; i++) {
            iconIds.add(new ArrayList<Integer>());
            titles.add(new ArrayList<String>());
        }

        for (int page = 0; page < pageCount; page++) {
            for (int i = 0; i < themes.get(page).size(); i++) {
                // Example: on a two-theme page with flags {false, true}, row 0 gets the theme's
                // own iconId and row 1 gets the downloaded icon.
                if (downloadFlags.get(page)[i] == true) {
                    iconIds.get(page).add(R.drawable.downloaded);
                } else {
                    iconIds.get(page).add(themes.get(page).get(i).iconId);
                }
                titles.get(page).add(
                        themes.get(page).get(i).name + ","
                                + themes.get(page).get(i).author);
            }

            // Titles and icons go in as parallel arrays, so row i of each comes from theme i; each
            // title reads name, a comma, then author.
            ThemeListAdapter adapter = new ThemeListAdapter(this,
                    titles.get(page).toArray(new String[0]),
                    iconIds.get(page).toArray(new Integer[0]));
            listViews.get(page).setAdapter(adapter);
            // A new listener is made for each page on every call; it receives only this activity,
            // not the list it was built from.
            listViews.get(page).setOnItemClickListener(new ThemeItemClickListener(this));
        }

    }

    // Reloads the themes and keeps on the given page only those matching the keyword;
    // a keyword containing "\u4e0b\u8f09" keeps the downloaded themes instead
    void searchThemes(int page, String keyword) {
        // Each search starts from a fresh load, which drops any earlier filter, so it always
        // filters the page's full list rather than the last result.
        loadThemes();
        // No theme list was ever loaded: loadThemes has shown its toast, there is nothing to filter.
        if (themesByPage == null) return;
        // Resets downloadedFlags and makes downloadedStates the same list, so the replacement
        // below writes into both.
        checkDownloaded();

        ArrayList<ThemeInfo> matchedThemes = new ArrayList<ThemeInfo>();
        ArrayList<Boolean> matchedFlags = new ArrayList<Boolean>();

        for (int i = 0; i < themesByPage.get(page).size(); i++) {
            // Matching uses case-sensitive String.contains on name or author, so an empty keyword
            // keeps every theme. The escaped keyword branch instead keeps the themes flagged as
            // downloaded: for a page with A downloaded and B not, only A remains, with flag true.
            if (keyword.contains("\u4e0b\u8f09")) {
                if (themesByPage.get(page).get(i).downloaded) {
                    matchedThemes.add(themesByPage.get(page).get(i));
                    matchedFlags.add(Boolean.valueOf(downloadedFlags.get(page)[i]));
                }
            } else if (themesByPage.get(page).get(i).name.contains(keyword)
                    || themesByPage.get(page).get(i).author.contains(keyword)) {
                matchedThemes.add(themesByPage.get(page).get(i));
                matchedFlags.add(Boolean.valueOf(downloadedFlags.get(page)[i]));
            }
        }

        Log.e("update", "isDownloadedAry.get(whichView) size:" + downloadedFlags.get(page).length);
        Log.e("update", "AuthorAry.get(whichView) size:" + themesByPage.get(page).size());

        // Unboxes the matches into the boolean[] form that setupPages reads; its length equals
        // matchedThemes.size(), so the row indexes stay aligned.
        boolean[] flags = new boolean[matchedFlags.size()];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = matchedFlags.get(i);
        }

        // A remove followed by an insert at the same index keeps the list at pageCount entries, so
        // the other pages keep their positions.
        downloadedStates.remove(page);
        downloadedStates.add(page, flags);
        displayThemes.remove(page);
        displayThemes.add(page, matchedThemes);

        // Only the searched page shrinks; the others are rebuilt from the full lists just loaded.
        setupPages(displayThemes, downloadedStates);
    }
    
    /**
     * Fetches and decodes an image over HTTP on the calling thread. A status other than 200 or a
     * failed fetch returns null. Otherwise the bitmap field is returned.
     */
    final Bitmap downloadBitmap(String url) {
        // Runs on the calling thread. The StrictMode policy set in onCreate only logs network use
        // on the main thread; it does not stop it.
        final DefaultHttpClient client = new DefaultHttpClient();
        final HttpGet getRequest = new HttpGet(url);

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                Log.w("ImageDownloader", "Error " + statusCode
                        + " while retrieving bitmap from " + url);
                return null;
            }

            final HttpEntity entity = response.getEntity();
            // With no entity, the bitmap field keeps its earlier value and that value is returned.
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            // Could provide a more explicit error message for IOException or
            // IllegalStateException
            getRequest.abort();
            bitmap = null;
            Log.e("ImageDownloader", "Something went wrong while "
                    + "retrieving bitmap from " + url + e.toString());
        }

        return bitmap;
    }

    /**
     * Recomputes the downloaded state of every theme in themesByPage, which must already hold
     * pageCount pages. It sets both ThemeInfo.downloaded and the flag at the same page and index,
     * so the two agree after each call.
     */
    final void checkDownloaded() {
        // Each array starts all false and is sized to its own page, so flag i always lines up with
        // theme i.
        downloadedFlags = new ArrayList<boolean[]>();

        for (int page = 0; page < pageCount; page++) {
            downloadedFlags.add(new boolean[themesByPage.get(page).size()]);
        }

        for (int p = 0; p < downloadedFlags.size(); p++) {
            for (int i = 0; i < themesByPage.get(p).size(); i++) {

                String themeFolder = "/mnt/sdcard/LineTheme/"
                        + themesByPage.get(p).get(i).name + File.separator;
                File themeFile = new File(themeFolder + "themefile");
                Log.d("WebTheme", "file path :" + themeFile.getAbsolutePath());
                
                // A theme counts as downloaded only if /mnt/sdcard/LineTheme/name/themefile exists
                // and is longer than 100000 bytes: a file of exactly 100000 bytes stays false,
                // while 100001 bytes is true.
                if (themeFile.exists() == true && themeFile.length() > 100000) {
                    themesByPage.get(p).get(i).downloaded = true;
                    downloadedFlags.get(p)[i] = true;
                } else {
                    themesByPage.get(p).get(i).downloaded = false;
                    downloadedFlags.get(p)[i] = false;
                }
                
                Log.d("WebTheme", "isDownloadedAry_1[" + i + "] :"
                        + downloadedFlags.get(p)[i]);

            }

        }

        // Assigns the same object, not a copy; searchThemes replaces a page through
        // downloadedStates, which changes downloadedFlags too.
        downloadedStates = downloadedFlags;
    }

    /**
     * Parses the theme list into themesByPage and returns true only when page 1 ends up with at
     * least two themes. Each line is split on commas. Five fields pass none as the last ThemeInfo
     * argument, six pass fields[5], and any other count is skipped. fields[1] is a page number
     * starting at 1.
     */
    final boolean loadThemes() {

        boolean loaded = false;
        
        File themeListFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/LineTheme/line_theme.txt");
        Log.e("initAuthorAry", themeListFile.getAbsolutePath());
        
        // A missing or empty file leaves themesByPage unchanged (null if nothing was ever loaded)
        // and shows a long toast.
        if (themeListFile.exists() == true && themeListFile.length() > 0) {

            ArrayList<String> line_theme = new TextFileReader(
                    "line_theme", "LineTheme").readLines();
            themesByPage = new ArrayList<ArrayList<ThemeInfo>>();
            displayThemes = new ArrayList<ArrayList<ThemeInfo>>();
            
            for (int page = 0; page < pageCount; page++) {
                themesByPage.add(new ArrayList<ThemeInfo>());
            }

            lineCount = line_theme.size();
            Log.w("themefile_txt_linenum :",
                    Integer.toString(line_theme.size()));
            // Stores the line count under PREFS_NAME_TXT_LINENUM; commit writes it synchronously
            // before parsing continues.
            SharedPreferences Txt_LineNum = getSharedPreferences("Txt_LineNum_Prefs", 0);
            SharedPreferences.Editor prefEditorTxtLinenum = Txt_LineNum.edit();

            prefEditorTxtLinenum.putInt("PREFS_NAME_TXT_LINENUM", lineCount);

            prefEditorTxtLinenum.commit();

            // Starting at 1 skips the first line. The first line containing the html start tag
            // text ends parsing, and everything after it is ignored.
            for (int i = 1; i < line_theme.size(); i++) {
                if (line_theme.get(i).contains("<html>")) {
                    break;
                }
                if (line_theme.size() >= 2) {

                    String[] fields = line_theme.get(i).split(",");
                    Log.d("WebTheme", "NO" + i + ", length=" + fields.length + ":"
                            + line_theme.get(i));
                    if (fields.length == 5) {
                        // Example: a line X,2,a,b,c has five fields and goes to
                        // themesByPage.get(1). A page number outside 1 to pageCount throws
                        // IndexOutOfBoundsException, and a non-numeric one throws
                        // NumberFormatException; neither is caught here.
                        themesByPage.get(Integer.parseInt(fields[1]) - 1).add(
                                new ThemeInfo(this, R.drawable.monkeyidol,
                                        fields[0], fields[2], fields[3], fields[4], "none", false));
                    } else if (fields.length == 6) {
                        themesByPage.get(Integer.parseInt(fields[1]) - 1).add(
                                new ThemeInfo(this, R.drawable.monkeyidol,
                                        fields[0], fields[2], fields[3], fields[4], fields[5], false));
                    }
                    Log.d("WebTheme", "NO" + i + " input finish");
                }
            }
            // Example: two themes on page 1 and none elsewhere give true. One theme on page 1
            // gives false even if other pages are full, and onCreate then skips setupPages.
            if (themesByPage.get(0).size() < 2) {
                loaded = false;
            } else {
                loaded = true;
            }
        } else {
            showToast(getString(R.string.no_theme_list),
                    Toast.LENGTH_LONG);
        }

        // Runs on every path, so after a failed read displayThemes points to the previous
        // themesByPage, or to null if no list was ever loaded.
        displayThemes = themesByPage;
        Log.d("WebTheme", "loaded:" + loaded);

        return loaded;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Every result is treated the same way, without checking requestCode or resultCode;
        // voiceRecognition extracts the spoken matches from data.
        ArrayList<String> matches = voiceRecognition.getResultsFromIntent(data);

        // Any matches are offered as a pick list handled by ThemeItemPickListener; no matches
        // gives a short toast.
        if (matches.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            DialogInterface.OnClickListener pickListener = new ThemeItemPickListener(
                    this, matches);
            builder.setItems(matches.toArray(new String[0]), // puts the matches into the item list
                    pickListener).show(); // attach the listener and show the dialog
        } else {
            Toast.makeText(this, getString(R.string.noResult),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The steps run in the order later ones need: layout, StrictMode, ads, action bar, search
     * widgets, the four pages and the pager, then pageCount, and only then the theme load, whose
     * loops depend on pageCount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate view
        setContentView(R.layout.webtheme);

        // From API 10 on, disk and network use on this thread is detected and only logged.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build();
            StrictMode.setThreadPolicy(policy);
        }

        headerLayout = (LinearLayout) findViewById(R.id.header);
        
        adManager = new AdManager(this);
        // The banner is appended to the header layout, which is also kept as headerLayout to
        // position the hint toast.
        adManager.addBannerAd(R.id.header);

        // Load the interstitial ad shown when a theme is opened
        adManager.interstitialAd = new InterstitialAd(adManager.activity);
        // The interstitial is built on adManager's activity, which is this activity, and uses the
        // same ad unit id resource as the banner.
        adManager.interstitialAd.setAdUnitId(adManager.activity.getString(R.string.bannerAdUnitId));
        AdRequest adRequest = new AdRequest.Builder().build();
        adManager.interstitialAd.loadAd(adRequest);

        // Action bar calls depend on the API level: title, subtitle and display options from 11,
        // the home-as-up arrow from 14.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            ActionBar actionBar = this.getActionBar();
            actionBar.setSubtitle(getString(R.string.webthemeSubTitle));
            actionBar.setTitle(getString(R.string.webthemeTitle));
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);

            if (android.os.Build.VERSION.SDK_INT >= 14) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        searchButton = (ImageView) findViewById(R.id.searchButton); // Get search button widget
        searchButton.setOnClickListener(new SearchClickListener(this)); // Add event listener
        searchButton.setOnLongClickListener(new WebThemeLongClickListener(this));
        
        searchBox = (EditText) findViewById(R.id.searchBox); // Get search box widget
        searchBox.addTextChangedListener(new WebThemeTextWatcher(this)); // Add event listener

        // Initialize ViewPager
        viewPager = (ViewPager) findViewById(R.id.vPager);
        findViewById(R.id.indicator);

        // Initialize View objects, and add into the List for the pager
        LayoutInflater mInflater = LayoutInflater.from(this);
        View page1 = mInflater.inflate(R.layout.page1, null);
        View page2 = mInflater.inflate(R.layout.page2, null);
        View page3 = mInflater.inflate(R.layout.page3, null);
        View page4 = mInflater.inflate(R.layout.page4, null);

        pageViews = new ArrayList<View>();
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);
        pageViews.add(page4);

        // Titles indicative of the content of each page
        pageTitles = new ArrayList<String>();
        pageTitles.add(getString(R.string.pageTitle1));
        pageTitles.add(getString(R.string.pageTitle2));
        pageTitles.add(getString(R.string.pageTitle3));
        pageTitles.add(getString(R.string.pageTitle4));

        // Create PagerAdapter
        WebThemePagerAdapter adapter = new WebThemePagerAdapter(this);

        // Set the adapter and a listener for page changes
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new WebThemePageChangeListener(this));

        // One page per inflated view
        pageCount = pageViews.size();

        // Load the theme list
        if (loadThemes()) {

            // Must run before setupPages, which reads downloadedFlags, and needs the themesByPage
            // that loadThemes has just built.
            checkDownloaded();

            setupPages(themesByPage, downloadedFlags);

        } else {
            // If the list file is missing, loadThemes has already shown a long toast and this
            // short one follows it. If the file exists but page 1 has fewer than two themes, this
            // is the only toast.
            showToast(getString(R.string.no_theme_list),
                    Toast.LENGTH_SHORT);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webtheme, menu);
        return true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or Home cancels a running download or preview and interrupts its thread. The event
        // still goes to super, so Back then closes the activity as usual.
        if((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME))
        {
            if(downloading == true)
            {
                downloadTask.cancel(true);
            }
            if(previewing == true)
            {
                previewTask.cancel(true);
            }
        }
      return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        // Home closes the activity, and settings opens a dialog whose title and welcome text are
        // built in code. Every item returns true, so each counts as handled.
        switch(item.getItemId()) {
        
        case android.R.id.home:
            this.finish();
            break;
        
        case R.id.menu_settings:
            
            final Dialog welcome = new Dialog(this, R.style.FullHeightDialog);
            
            LinearLayout welcomeLayout = new LinearLayout(this);
            welcomeLayout.setOrientation(LinearLayout.VERTICAL);

            TextView welcomeTitle = new TextView(getApplicationContext());
            welcomeTitle.setGravity(Gravity.CENTER);
            welcomeTitle.setText(getString(R.string.welcomeTitle));
            welcomeTitle.setTextColor(Color.WHITE);
            welcomeTitle.setTextSize(25);

            TextView welcomeText = new TextView(this);
            welcomeText.setText(getString(R.string.welcomeText1)+getString(R.string.welcomeText2));
            welcomeText.setTextColor(Color.WHITE);

            welcomeLayout.addView(welcomeTitle);
            welcomeLayout.addView(welcomeText);

            welcome.setContentView(welcomeLayout);
            
            Window window = welcome.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            window.setGravity(Gravity.CENTER);
            wlp.alpha = 0.90f;
            
            welcome.show();

        default:
            break;
            
        }
        
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // The hint appears once per activity instance, the first time the window gains focus.
        // Before API 11 it is a plain long toast.
        if (hasFocus) {
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                if (hintPending) {

                    LayoutInflater inflater = LayoutInflater.from(this);
                    View toastView = inflater.inflate(R.layout.toast3, null);

                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_SHORT);

                    toast.setView(toastView);
                    // The offset is 2.5 times the header's Y, truncated: a header at y = 40 gives
                    // 100 pixels from the top, and one at 41 gives 102.
                    toast.setGravity(Gravity.TOP, 0, (int) (headerLayout.getY() * 2.5));
                    toast.show();

                    hintPending = false;
                }
            } else {
                if (hintPending) {
                    Toast.makeText(this, getString(R.string.testText), Toast.LENGTH_LONG)
                            .show();
                    hintPending = false;
                }
            }

        }
    }
}
