/*
 * Collects the device state the app's tests share. setUp points external storage at the storage
 * root, empties WWW and serves it through FileServer, and installs the messenger package at a
 * chosen version code with a launcher activity. Tests call it before starting any activity and
 * call tearDown afterwards. tearDown deletes only LineTheme, the messenger data folder and WWW, so
 * a test that writes elsewhere must clear that folder itself. write, click and await are the
 * helpers the test classes use to seed files and let main-thread work run.
 */
package mazs.studio.linetheme;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import fileserver.FileServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What the app's host gives it: external storage at /mnt/sdcard, the stand-in file server for
 * files.example and news.example, and the messenger app in the package manager.
 */
final class Fixtures {
  static final String MESSENGER = "jp.naver.line.android";
  /**
   * A relative path, resolved against the working directory the tests run in.
   */
  static final File WWW = new File("target/www");
  static final File LINE_THEME = new File("/mnt/sdcard/LineTheme");
  static final File MESSENGER_DATA = new File("/mnt/sdcard/Android/data/" + MESSENGER);
  static final File THEME_SLOT =
      new File(MESSENGER_DATA, "theme/a0768339-c2d3-4189-9653-2909e9bb6f58");

  static void setUp(int messengerVersion) throws Exception {
    ShadowEnvironment.setExternalStorageDirectory(Paths.get("/mnt/sdcard"));
    // WWW is cleared before it is served so that files from an earlier run cannot be downloaded by
    // this one.
    clear(WWW);
    WWW.mkdirs();
    FileServer.serve(WWW);
    PackageInfo messenger = new PackageInfo();
    messenger.packageName = MESSENGER;
    // The version code decides the theme file name ThemeApplier targets: 149 gets plain themefile,
    // while 150 and later use numbered names.
    messenger.versionCode = messengerVersion;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
    ComponentName main = new ComponentName(MESSENGER, MESSENGER + ".Main");
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    // A MAIN/LAUNCHER activity lets the package's launch intent resolve. uninstallMessenger
    // removes both this activity and the package, so that launch then yields no started activity.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .addActivityIfNotPresent(main);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .addIntentFilterForActivity(main, launcher);
  }

  /** The messenger is no longer installed. */
  static void uninstallMessenger() {
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .removeActivity(new ComponentName(MESSENGER, MESSENGER + ".Main"));
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(MESSENGER);
  }

  static void tearDown() {
    clear(LINE_THEME);
    clear(MESSENGER_DATA);
    clear(WWW);
  }

  /**
   * Deletes depth first, because File.delete fails on a directory that still has entries. For a
   * missing file, listFiles returns null and the failed delete is ignored.
   */
  static void clear(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        clear(child);
      }
    }
    file.delete();
  }

  static File write(File file, byte[] content) throws Exception {
    // Parent folders are created on demand, and an existing file is overwritten.
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), content);
    return file;
  }

  static File write(File file, String content) throws Exception {
    // Because of UTF-8, ASCII text gives one byte per character, which is what the tests' length
    // checks count on.
    return write(file, content.getBytes("UTF-8"));
  }

  /** Clicks, then runs what the click posted to the main looper (dialog buttons post theirs). */
  static void click(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper until the condition holds, for work done off the main thread. */
  static void await(BooleanSupplier condition) throws Exception {
    // Runs at most 200 rounds of idle plus 50 ms sleep, about 10 seconds, so results that
    // background threads post back to the main looper get run between checks.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    // A final idle and check lets a condition that became true during the last sleep still pass
    // before the timeout error.
    shadowOf(Looper.getMainLooper()).idle();
    if (!condition.getAsBoolean()) {
      throw new AssertionError("timed out");
    }
  }
}
