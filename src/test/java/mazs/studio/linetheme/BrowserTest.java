/*
 * Robolectric tests of the Browser file grid. setUp places a theme folder with one subfolder
 * holding a themefile, plus a readme and a themefile.bak, and then starts the activity. Tests tap
 * entries by their "name/icon" label and read the path label to walk the tree up and down. They
 * also check what confirming a theme file writes into the messenger's theme slot, which toast
 * appears, and whether the messenger is launched.
 */
package mazs.studio.linetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
  private static final File THEMES = new File("/mnt/sdcard/Themes");
  private Browser browser;

  @Before
  public void setUp() throws Exception {
    // Version 160 means the theme slot's highest numbered themefile, or the name from the post
    // file, is the write target.
    Fixtures.setUp(160);
    Fixtures.write(new File(THEMES, "Blue/themefile"), "blue theme");
    Fixtures.write(new File(THEMES, "readme.txt"), "not a theme");
    Fixtures.write(new File(THEMES, "themefile.bak"), "old theme");
    // The activity starts only after the files exist, so its first listing of storage already
    // contains them.
    browser = Robolectric.setupActivity(Browser.class);
  }

  @After
  public void tearDown() {
    Fixtures.tearDown();
    Fixtures.clear(THEMES);
  }

  private GridView grid() {
    return browser.findViewById(R.id.themeGrid);
  }

  /** The grid's entries as "name/icon". */
  private ArrayList<String> entries() {
    ArrayList<String> entries = new ArrayList<String>();
    for (int i = 0; i < grid().getAdapter().getCount(); i++) {
      Map<?, ?> item = (Map<?, ?>) grid().getAdapter().getItem(i);
      // Any item whose picture is not the folder drawable is labelled a file.
      entries.add(item.get("name") + "/"
          + (item.get("picture").equals(R.drawable.ic_folder) ? "folder" : "file"));
    }
    return entries;
  }

  private void tap(String name) {
    // The position comes from the grid's current listing, so a tap must use a label from the
    // folder now on screen. A name that is not listed gives -1.
    int position = entries().indexOf(name);
    // No row view is passed, and the position also serves as the item id.
    grid().performItemClick(null, position, position);
  }

  private String path() {
    return ((TextView) browser.findViewById(R.id.pathLabel)).getText().toString();
  }

  /** Taps the theme file of the current folder and confirms applying it. */
  private void applyThemeFile() {
    tap("themefile/file");
    // Fixtures.click idles the main looper, because dialog buttons post their handlers instead of
    // running them at once.
    Fixtures.click(((AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE));
  }

  @Test
  public void showsFoldersAndThemeFilesAndWalksTheTree() throws Exception {
    // Browsing starts at the external storage root that Fixtures.setUp configures.
    assertEquals("/mnt/sdcard", path());
    assertTrue(entries().contains("Themes/folder"));
    tap("Themes/folder");
    assertEquals("/mnt/sdcard/Themes", path());
    // readme.txt is left out while themefile.bak stays listed.
    assertEquals(Arrays.asList("Blue/folder", "themefile.bak/file"), entries());
    browser.findViewById(R.id.themeBrowseBackButton).performClick();
    assertEquals("/mnt/sdcard", path());
    // At the storage root, the back button finishes the activity instead of going up.
    browser.findViewById(R.id.themeBrowseBackButton).performClick();
    assertTrue(browser.isFinishing());
  }

  @Test
  public void goingUpFromFileLandsInItsFolderAndBackKeyWalksToo() throws Exception {
    tap("Themes/folder");
    tap("Blue/folder");
    tap("themefile/file");
    // Tapping a file puts its full path in the label and asks to apply it.
    assertEquals("/mnt/sdcard/Themes/Blue/themefile", path());
    // Going up from a file lands in the folder that contains it, not in that folder's parent.
    browser.findViewById(R.id.themeBrowseBackButton).performClick();
    assertEquals("/mnt/sdcard/Themes/Blue", path());
    assertEquals(Arrays.asList("themefile/file"), entries());
    // The back key acts like the back button even with a null event. The three presses go Blue to
    // Themes, Themes to root, then finish.
    browser.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    assertEquals("/mnt/sdcard/Themes", path());
    browser.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    browser.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    assertTrue(browser.isFinishing());
  }

  @Test
  public void lineThemeButtonOpensFolderOrToasts() throws Exception {
    browser.findViewById(R.id.themeBrowseLineThemeFolderButton).performClick();
    // When the LineTheme folder is missing, the toast is the message string followed directly by
    // the folder path with a trailing slash.
    assertEquals(browser.getString(R.string.info_theme_file_not_exist) + "/mnt/sdcard/LineTheme/",
        ShadowToast.getTextOfLatestToast());
    Fixtures.write(new File(Fixtures.LINE_THEME, "Red/themefile"), "red theme");
    browser.findViewById(R.id.themeBrowseLineThemeFolderButton).performClick();
    assertEquals("/mnt/sdcard/LineTheme", path());
    assertEquals(Arrays.asList("Red/folder"), entries());
  }

  @Test
  public void tappingThemeFileAppliesItAndLaunchesMessenger() throws Exception {
    // The existing themefile.2 becomes the copy target for version 160.
    Fixtures.write(new File(Fixtures.THEME_SLOT, "themefile.2"), "default theme");
    tap("Themes/folder");
    tap("Blue/folder");
    tap("themefile/file");
    AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(shadowOf(ask).getMessage().toString().contains("/mnt/sdcard/Themes/Blue/themefile"));
    Fixtures.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
    // 10 bytes is the UTF-8 length of "blue theme", so the chosen theme has replaced the old slot
    // file.
    assertEquals(10, new File(Fixtures.THEME_SLOT, "themefile.2").length());
    assertEquals(browser.getString(R.string.info_done), ShadowToast.getTextOfLatestToast());
    assertEquals(Fixtures.MESSENGER,
        shadowOf(browser).getNextStartedActivity().getComponent().getPackageName());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void failedApplyOrMissingMessengerLaunchesNothing() throws Exception {
    // The post file names themefile.5, but the slot folder does not exist yet, so applying fails.
    // The result is the not-done toast and no launch.
    Fixtures.write(new File(Fixtures.LINE_THEME, "line_post.txt"), "new:themefile.5\n");
    tap("Themes/folder");
    tap("Blue/folder");
    applyThemeFile();
    assertEquals(browser.getString(R.string.info_not_done), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(browser).getNextStartedActivity());

    // Once the slot exists the copy succeeds: the 10 bytes land in themefile.5. With the messenger
    // removed, still nothing is started.
    Fixtures.THEME_SLOT.mkdirs();
    Fixtures.uninstallMessenger();
    applyThemeFile();
    assertEquals(10, new File(Fixtures.THEME_SLOT, "themefile.5").length());
    assertNull(shadowOf(browser).getNextStartedActivity());
  }
}
