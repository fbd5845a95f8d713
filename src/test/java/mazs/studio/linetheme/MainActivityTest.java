/*
 * Robolectric tests of MainActivity's buttons and startup. Each test first calls start(), which
 * waits until the startup download has finished or been abandoned. Startup saves the served post
 * file and theme list into LineTheme, sets isPolicyPass and starts UpdateService. The tests then
 * click buttons and check the dialogs, toasts and intents that follow. Only intents that are
 * popped through nextStarted are judged, so a null result means nothing was launched since the
 * last check.
 */
package mazs.studio.linetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private MainActivity activity;

  @Before
  public void setUp() throws Exception {
    Fixtures.setUp(160);
  }

  @After
  public void tearDown() {
    Fixtures.tearDown();
  }

  /**
   * The wait ends once the progress dialog is hidden and themeTask is either null or cancelled.
   * The null case covers startup with no post file, where the task is never created.
   */
  private MainActivity start() throws Exception {
    activity = Robolectric.setupActivity(MainActivity.class);
    Fixtures.await(() -> !activity.progressDialog.isShowing()
        && (activity.themeTask == null || activity.themeTask.isCancelled()));
    return activity;
  }

  private Intent nextStarted() {
    // Each call pops one intent, so an assertNull right after an action proves that action
    // launched nothing.
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void startSavesPostFileAndThemeListAndStartsService() throws Exception {
    // Both served files must be saved byte for byte. The theme list is stored under the name
    // line_theme.txt.
    Fixtures.write(new File(Fixtures.WWW, "line_post.txt"), "notice\nnew:themefile.9\n");
    Fixtures.write(new File(Fixtures.WWW, "theme_sites_new.txt"), "header\nBlue,1,Ann,l,d\n");
    start();
    assertEquals("notice\nnew:themefile.9\n",
        new String(Files.readAllBytes(new File(Fixtures.LINE_THEME, "line_post.txt").toPath())));
    assertEquals("header\nBlue,1,Ann,l,d\n",
        new String(Files.readAllBytes(new File(Fixtures.LINE_THEME, "line_theme.txt").toPath())));
    assertTrue(activity.isPolicyPass);
    assertEquals(UpdateService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
        .getNextStartedService().getComponent().getClassName());
    LinearLayout banner = activity.findViewById(R.id.adLayout);
    assertTrue(banner.getChildAt(0) instanceof AdView);
  }

  @Test
  public void failedPostDownloadSavesNothing() throws Exception {
    // WWW is empty here, so the post download fails: nothing is saved, the policy flag stays false
    // and no theme task exists.
    start();
    assertFalse(new File(Fixtures.LINE_THEME, "line_post.txt").exists());
    assertFalse(activity.isPolicyPass);
    assertNull(activity.themeTask);
  }

  @Test
  public void webThemesButtonShowsNoticeThatOpensCatalogue() throws Exception {
    start();
    activity.findViewById(R.id.webThemeButton).performClick();
    Dialog notice = ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.theme_dialog_title),
        ((TextView) notice.findViewById(R.id.warning_title)).getText().toString());
    // The notice uses a custom layout. Its confirm button opens WebTheme and dismisses the notice.
    notice.findViewById(R.id.warning_confirm).performClick();
    assertEquals(WebTheme.class.getName(), nextStarted().getComponent().getClassName());
    assertFalse(notice.isShowing());
  }

  @Test
  public void localThemesButtonOpensBrowser() throws Exception {
    start();
    activity.findViewById(R.id.localThemeButton).performClick();
    assertEquals(Browser.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void resetDeletesAppliedThemeAndLaunchesMessenger() throws Exception {
    // An applied theme in the slot, which reset is expected to delete.
    File applied = Fixtures.write(new File(Fixtures.THEME_SLOT, "themefile.3"), "theme");
    start();
    activity.findViewById(R.id.resetButton).performClick();
    AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
    // Picking the first list entry leads to a second confirmation dialog.
    shadowOf(list).clickOnItem(0);
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    Fixtures.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    assertFalse(applied.exists());
    assertEquals(activity.getString(R.string.info_reset), ShadowToast.getTextOfLatestToast());
    assertEquals(Fixtures.MESSENGER, nextStarted().getComponent().getPackageName());

    // The same confirm button is clicked again after uninstalling. The reset still runs, but no
    // launch intent is recorded.
    Fixtures.uninstallMessenger();
    Fixtures.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    assertNull(nextStarted());
  }

  @Test
  public void feedbackSendsTypedTextAndNothingWhenEmpty() throws Exception {
    start();
    activity.findViewById(R.id.feedbackButton).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // With the text field empty, the positive button sends nothing.
    Fixtures.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    assertNull(nextStarted());

    activity.findViewById(R.id.feedbackButton).performClick();
    dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) shadowOf(dialog).getView()).setText("more themes please");
    Fixtures.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    // The started intent is a chooser that carries the ACTION_SEND intent in EXTRA_INTENT.
    Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("more themes please", send.getStringExtra(Intent.EXTRA_TEXT));

    activity.findViewById(R.id.feedbackButton).performClick();
    dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    Fixtures.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    assertFalse(dialog.isShowing());
    assertNull(nextStarted());
  }

  @Test
  public void newsButtonOpensNewsOrToastsOffline() throws Exception {
    start();
    activity.findViewById(R.id.newsButton).performClick();
    assertEquals(RSSActivity.class.getName(), nextStarted().getComponent().getClassName());
    ConnectivityManager connectivity =
        (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network is how the app sees being offline.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    activity.findViewById(R.id.newsButton).performClick();
    assertNull(nextStarted());
    assertEquals(activity.getString(R.string.info_not_connected),
        ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void shareDialogMailsLinkOrCloses() throws Exception {
    start();
    activity.findViewById(R.id.shareButton).performClick();
    Dialog share = ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.info_share_title),
        ((TextView) share.findViewById(R.id.warning_title)).getText().toString());
    share.findViewById(R.id.warning_confirm).performClick();
    Intent mail = nextStarted();
    // Sharing opens a mailto URI with ACTION_VIEW, and the URI carries the share host.
    assertEquals("mailto", mail.getData().getScheme());
    assertTrue(Intent.ACTION_VIEW.equals(mail.getAction())
        && mail.getData().toString().contains("share.example"));
    assertFalse(share.isShowing());

    activity.findViewById(R.id.shareButton).performClick();
    share = ShadowDialog.getLatestDialog();
    share.findViewById(R.id.warning_cancel).performClick();
    assertFalse(share.isShowing());
    assertNull(nextStarted());
  }

  @Test
  public void closeButtonFinishes() throws Exception {
    start();
    activity.findViewById(R.id.closeButton).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void openedAdOrLongPressShowsThanksAndLongPressHidesBanner() throws Exception {
    start();
    View banner = ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildAt(0);
    View thanks = activity.findViewById(R.id.hiddenView);
    assertEquals(View.GONE, thanks.getVisibility());
    banner.performClick();
    assertEquals(View.VISIBLE, thanks.getVisibility());
    // The thanks view is hidden again so that the long press's own effect is measured separately
    // from the banner click.
    thanks.setVisibility(View.GONE);
    // A long press on the close button both reveals the thanks view and hides the banner.
    activity.findViewById(R.id.closeButton).performLongClick();
    assertEquals(View.VISIBLE, thanks.getVisibility());
    assertEquals(View.GONE, banner.getVisibility());
  }
}
