package mazs.studio.linetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebThemeTest {
  /**
   * The header line is skipped. Blue has six fields, including an image, while Red has five, so
   * its image becomes "none". Green sits on page 2 with download text that is not an address.
   * Broken's three fields are dropped, and parsing stops at the html line, so After is never
   * listed.
   */
  private static final String LIST = "name,page,author,link,download,image\n"
      + "Blue,1,Ann,http://files.example/blue.html,http://files.example/blue/themefile,"
      + "http://files.example/blue.png\n"
      + "Red,1,Bob,http://files.example/red.html,http://files.example/red/themefile\n"
      + "Green,2,Cat,http://files.example/green.html,Ask Cat for this theme\n"
      + "Broken,1,Dan\n"
      + "<html>\n"
      + "After,1,Eve,l,d\n";
  /**
   * A folder beside LineTheme, used to prove that a name containing "../" cannot make delete reach
   * outside LineTheme.
   */
  private static final File OUTSIDE = new File("/mnt/sdcard/Outside");
  private WebTheme activity;

  @Before
  public void setUp() throws Exception {
    Fixtures.setUp(160);
  }

  @After
  public void tearDown() {
    Fixtures.tearDown();
    Fixtures.clear(OUTSIDE);
  }

  private WebTheme start(String list) throws Exception {
    Fixtures.write(new File(Fixtures.LINE_THEME, "line_theme.txt"), list);
    activity = Robolectric.setupActivity(WebTheme.class);
    return activity;
  }

  private static void downloaded(String name, int size) throws Exception {
    // The file is all zeros; only its size matters for the downloaded marker.
    Fixtures.write(new File(Fixtures.LINE_THEME, name + "/themefile"), new byte[size]);
  }

  private ListView list(int page) {
    // The page index picks both the pager view and the matching list id, one id for each of the
    // four pages.
    return (ListView) activity.pageViews.get(page).findViewById(
        new int[] {R.id.mylistview1, R.id.mylistview2, R.id.mylistview3, R.id.mylistview4}[page]);
  }

  /** Each row of a page as "name/author/icon". */
  private ArrayList<String> rows(int page) {
    ArrayList<String> rows = new ArrayList<String>();
    ListView list = list(page);
    // A null adapter gives an empty row list, which is the case for an empty or missing theme
    // list.
    for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      ImageView icon = row.findViewById(R.id.list_icon);
      rows.add(((TextView) row.findViewById(R.id.list_title)).getText() + "/"
          + ((TextView) row.findViewById(R.id.list_sub_title)).getText() + "/"
          + (shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.downloaded
              ? "downloaded" : "icon"));
    }
    return rows;
  }

  private Dialog open(int page, int position) {
    ListView list = list(page);
    // A freshly built row view is passed along with the position, which also serves as the id.
    list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    return ShadowDialog.getLatestDialog();
  }

  private static String toastText() {
    // These toasts use a custom layout with the text on a button, so ShadowToast's plain text
    // lookup does not apply to them.
    return ((Button) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_btn))
        .getText().toString();
  }

  private Intent nextStarted() {
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void listsThemesOfListFileOnTheirPagesWithDownloadedMarker() throws Exception {
    // 100001 is one byte over the threshold.
    downloaded("Red", 100001);
    start(LIST);
    assertEquals(Arrays.asList("Blue/Ann/icon", "Red/Bob/downloaded"), rows(0));
    assertEquals(Arrays.asList("Green/Cat/icon"), rows(1));
    // There are four pages, even though only pages 0 and 1 hold themes.
    assertEquals(4, activity.pageViews.size());
  }

  @Test
  public void parsesFiveAndSixFieldLinesAfterHeaderUntilHtml() throws Exception {
    start(LIST);
    ThemeInfo blue = activity.themesByPage.get(0).get(0);
    ThemeInfo red = activity.themesByPage.get(0).get(1);
    // Page 0 holds only Blue and Red. Broken, with too few fields, and After, past the html line,
    // are both absent.
    assertEquals(2, activity.themesByPage.get(0).size());
    assertEquals("http://files.example/blue.html", blue.link);
    assertEquals("http://files.example/blue/themefile", blue.infoUrl);
    assertEquals("http://files.example/blue.png", blue.imageUrl);
    assertEquals("none", red.imageUrl);
    // The two trailing pages stay empty.
    assertEquals(0, activity.themesByPage.get(2).size() + activity.themesByPage.get(3).size());
  }

  @Test
  public void missingOrEmptyListToastsNoList() throws Exception {
    start("");
    ((EditText) activity.findViewById(R.id.searchBox)).setText("Ann");
    assertEquals(activity.getString(R.string.no_theme_list), toastText());
    assertNull(list(0).getAdapter());
  }

  @Test
  public void themeFileCountsAsDownloadedOnlyAbove100000Bytes() throws Exception {
    // Exactly 100000 bytes does not count as downloaded; only larger files do.
    downloaded("Blue", 100000);
    downloaded("Red", 100001);
    start(LIST);
    assertEquals(Arrays.asList("Blue/Ann/icon", "Red/Bob/downloaded"), rows(0));
  }

  @Test
  public void swipingSetsCurrentPageAndPagerServesTitles() throws Exception {
    start(LIST);
    ViewPager pager = activity.findViewById(R.id.vPager);
    assertEquals(4, pager.getAdapter().getCount());
    assertEquals(activity.getString(R.string.pageTitle3), pager.getAdapter().getPageTitle(2));
    // The page change updates currentPage, which the search box's watcher reads.
    pager.setCurrentItem(2);
    assertEquals(2, activity.currentPage);
  }

  @Test
  public void searchFiltersCurrentPageByNameOrAuthorOrDownloaded() throws Exception {
    downloaded("Red", 100001);
    start(LIST);
    EditText box = activity.findViewById(R.id.searchBox);
    box.setText("Ann");
    assertEquals(Arrays.asList("Blue/Ann/icon"), rows(0));
    // A fixed term that the assertion expects to select downloaded themes instead of matching a
    // name or author.
    box.setText("\u4e0b\u8f09");
    assertEquals(Arrays.asList("Red/Bob/downloaded"), rows(0));
    box.setText("Blu");
    // The button filters only currentPage, page 0 here. Page 1 still lists Green even though it
    // does not match the term.
    activity.findViewById(R.id.searchButton).performClick();
    assertEquals(Arrays.asList("Blue/Ann/icon"), rows(0));
    assertEquals(Arrays.asList("Green/Cat/icon"), rows(1));
  }

  @Test
  public void voiceSearchOffersResultsForTheSearchBox() throws Exception {
    start(LIST);
    View search = activity.findViewById(R.id.searchButton);
    // With no speech recognizer installed, the long press opens a page whose address contains
    // "voicesearch".
    search.performLongClick();
    assertTrue(nextStarted().getData().toString().contains("voicesearch"));

    ResolveInfo recognizer = new ResolveInfo();
    recognizer.activityInfo = new ActivityInfo();
    recognizer.activityInfo.packageName = "voice.example";
    recognizer.activityInfo.name = "voice.example.Recognizer";
    // Once a recognizer resolves RECOGNIZE_SPEECH, the long press starts it for a result instead.
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
        new Intent("android.speech.action.RECOGNIZE_SPEECH"), recognizer);
    search.performLongClick();
    Intent recognize = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals("android.speech.action.RECOGNIZE_SPEECH", recognize.getAction());

    Intent results = new Intent().putStringArrayListExtra("android.speech.extra.RESULTS",
        new ArrayList<String>(Arrays.asList("Red", "Read")));
    shadowOf(activity).receiveResult(recognize, Activity.RESULT_OK, results);
    // The returned phrases are offered in a list. Picking the first fills the box and filters page
    // 0 to Red.
    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
    assertEquals("Red", ((EditText) activity.findViewById(R.id.searchBox)).getText().toString());
    assertEquals(Arrays.asList("Red/Bob/icon"), rows(0));

    // A result without any phrases gives the noResult toast.
    shadowOf(activity).receiveResult(recognize, Activity.RESULT_OK, new Intent());
    assertEquals(activity.getString(R.string.noResult), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void tappingThemeShowsPreviewFetchedOrNoImageAndLinks() throws Exception {
    // A real PNG from the app's resources is served, so the preview fetch decodes it into a
    // bitmap.
    Fixtures.write(new File(Fixtures.WWW, "blue.png"),
        Files.readAllBytes(new File("src/main/res/drawable/monkeyidol.png").toPath()));
    start(LIST);
    Dialog preview = open(0, 0);
    assertEquals("Blue", ((TextView) preview.findViewById(R.id.previewtitle)).getText());
    // previewing is cleared once the image fetch has finished.
    Fixtures.await(() -> !activity.previewing);
    assertNotNull(activity.bitmap);
    // The dialog must show the same bitmap object that the activity holds.
    assertSame(activity.bitmap, ((BitmapDrawable) ((ImageView) preview.findViewById(
        R.id.previewImage)).getDrawable()).getBitmap());
    Fixtures.click(preview.findViewById(R.id.previewlink));
    assertEquals("http://files.example/blue.html", nextStarted().getDataString());

    // Red's image is "none", so the noimage drawable is shown, and tapping it opens Red's link.
    preview = open(0, 1);
    ImageView image = preview.findViewById(R.id.previewImage);
    assertEquals(R.drawable.noimage, shadowOf(image.getDrawable()).getCreatedFromResId());
    image.performClick();
    assertEquals("http://files.example/red.html", nextStarted().getDataString());
  }

  @Test
  public void downloadSavesThemeFileAndShowsItDownloaded() throws Exception {
    Fixtures.write(new File(Fixtures.WWW, "blue/themefile"), new byte[150000]);
    start(LIST);
    Dialog preview = open(0, 0);
    preview.findViewById(R.id.previewdown).performClick();
    // After a second click, the dialog must still show with its progress bar visible while the
    // download runs.
    preview.findViewById(R.id.previewdown).performClick();
    assertTrue(preview.isShowing());
    assertEquals(View.VISIBLE, preview.findViewById(R.id.previewProgress).getVisibility());
    Fixtures.await(() -> !activity.downloading);
    assertEquals(150000, new File(Fixtures.LINE_THEME, "Blue/themefile").length());
    assertEquals(View.GONE, preview.findViewById(R.id.previewProgress).getVisibility());
    // After a download the delete button appears, and the list row gets the downloaded marker.
    assertEquals(View.VISIBLE, preview.findViewById(R.id.previewdel).getVisibility());
    assertEquals("Blue/Ann/downloaded", rows(0).get(0));
  }

  @Test
  public void downloadWithoutNetworkOrHttpAddressShowsMessage() throws Exception {
    start(LIST);
    ConnectivityManager connectivity =
        (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // No active network means the download button only toasts and never sets downloading.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    open(0, 0).findViewById(R.id.previewdown).performClick();
    assertEquals(activity.getString(R.string.noConnection), toastText());
    assertFalse(activity.downloading);

    // currentPage is set directly so that the preview's actions use page 1's themes.
    activity.currentPage = 1;
    open(1, 0).findViewById(R.id.previewdown).performClick();
    AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
    // Green's download field is not an address, so its text is shown as a message, and the
    // negative button opens the theme's link.
    assertEquals("Ask Cat for this theme", shadowOf(message).getMessage());
    Fixtures.click(message.getButton(DialogInterface.BUTTON_NEGATIVE));
    assertEquals("http://files.example/green.html", nextStarted().getDataString());
  }

  @Test
  public void applyCopiesDownloadedThemeOverMessengerFileAndLaunchesIt() throws Exception {
    downloaded("Red", 100001);
    // Red is already downloaded, so the download button applies it. The post file names
    // themefile.5 and the slot folder exists, so 100001 bytes are copied there.
    Fixtures.write(new File(Fixtures.LINE_THEME, "line_post.txt"), "notice\nnew:themefile.5\n");
    Fixtures.THEME_SLOT.mkdirs();
    start(LIST);
    open(0, 1).findViewById(R.id.previewdown).performClick();
    assertEquals(100001, new File(Fixtures.THEME_SLOT, "themefile.5").length());
    assertEquals(activity.getString(R.string.applyCompleted), toastText());
    assertEquals(Fixtures.MESSENGER, nextStarted().getComponent().getPackageName());
    // A successful apply also finishes the activity.
    assertTrue(activity.isFinishing());
  }

  @Test
  public void applyWithoutMessengerInstalledLaunchesNothing() throws Exception {
    downloaded("Red", 100001);
    Fixtures.write(new File(Fixtures.LINE_THEME, "line_post.txt"), "new:themefile.5\n");
    Fixtures.THEME_SLOT.mkdirs();
    // Applying still succeeds without the messenger, but nothing is launched.
    Fixtures.uninstallMessenger();
    start(LIST);
    open(0, 1).findViewById(R.id.previewdown).performClick();
    assertEquals(activity.getString(R.string.applyCompleted), toastText());
    assertNull(nextStarted());
  }

  @Test
  public void applyFailureToasts() throws Exception {
    downloaded("Red", 100001);
    // The slot folder is never created, so the copy fails. The activity shows applyFailed and
    // stays open.
    Fixtures.write(new File(Fixtures.LINE_THEME, "line_post.txt"), "new:themefile.5\n");
    start(LIST);
    open(0, 1).findViewById(R.id.previewdown).performClick();
    assertEquals(activity.getString(R.string.applyFailed), toastText());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void deleteRemovesThemeFolderAndItsMarker() throws Exception {
    downloaded("Red", 100001);
    start(LIST);
    Dialog preview = open(0, 1);
    preview.findViewById(R.id.previewdel).performClick();
    Fixtures.click(((AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE));
    // The theme folder is gone, the row drops its marker and the delete button is hidden.
    assertFalse(new File(Fixtures.LINE_THEME, "Red").exists());
    assertEquals("Red/Bob/icon", rows(0).get(1));
    assertEquals(View.GONE, preview.findViewById(R.id.previewdel).getVisibility());
  }

  @Test
  public void deleteStaysInsideLineThemeFolder() throws Exception {
    Fixtures.write(new File(OUTSIDE, "themefile"), new byte[100001]);
    // The theme named "../Outside" is expected to leave the outside file in place when deleted.
    start(LIST.replace("Red,", "../Outside,"));
    open(0, 1).findViewById(R.id.previewdel).performClick();
    Fixtures.click(((AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE));
    assertTrue(new File(OUTSIDE, "themefile").exists());
  }

  @Test
  public void menuHintAndBackKey() throws Exception {
    Fixtures.write(new File(Fixtures.WWW, "blue/themefile"), new byte[150000]);
    start(LIST);
    // Gaining window focus shows the hint toast.
    activity.onWindowFocusChanged(true);
    assertEquals(activity.getString(R.string.testText),
        ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

    activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
    assertTrue(ShadowDialog.getLatestDialog().isShowing());

    // A download is started so that the back key has running tasks to cancel. The key must cancel
    // both the download and the preview fetch.
    open(0, 0).findViewById(R.id.previewdown).performClick();
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(activity.downloadTask.isCancelled());
    assertTrue(activity.previewTask.isCancelled());

    // The home item finishes the activity.
    activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    assertTrue(activity.isFinishing());
  }
}
