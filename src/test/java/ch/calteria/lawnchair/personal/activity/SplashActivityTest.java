/*
 * Exercises SplashActivity, the first-run screen. Tapping btnLetStart asks for storage access,
 * downloads the theme pack at its url field, unpacks it under Constant.path in the folder
 * defaulttheme, sets the wallpaper if the pack has one, saves the icon pack and starts Launcher.
 * The tests point url at packs on the test server, answer the storage prompt, and wait until
 * Launcher has been started. A run that already has an icon pack saved goes straight to Launcher.
 * A denied prompt, a 404, a truncated pack and a url that is not a pack each end with no theme
 * applied.
 */
package ch.calteria.lawnchair.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;

import ch.calteria.lawnchair.AppTest;
import ch.calteria.lawnchair.Launcher;
import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.model.ThemeModel;
import ch.calteria.lawnchair.personal.util.AppSetting;
import ch.calteria.lawnchair.personal.util.Constant;
import ch.calteria.lawnchair.personal.util.ToolUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import themestore.ThemeStoreServer;

public class SplashActivityTest extends AppTest {

    private ActivityController<SplashActivity> tapStart(String url) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // url is set after setup but before the tap, because the tap is what reads it.
        splash.get().url = url;
        splash.get().findViewById(R.id.btnLetStart).performClick();
        return splash;
    }

    private SplashActivity tapStartWithStorageAllowed(String url) {
        // When the permission is granted up front, the permissions helper reports a grant at once
        // and shows no prompt, so the download starts from the tap itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return tapStart(url).get();
    }

    private SplashActivity letsStart(String pack) throws Exception {
        ActivityController<SplashActivity> splash = tapStart(base + "/launcher/" + pack + "/theme.themepack");
        // This grants the storage prompt that the tap raised.
        answerStoragePrompt(splash, true);
        waitUntil(() -> startedActivity(Launcher.class));
        return splash.get();
    }

    private Object wallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // The tests take a null bitmap to mean that no system wallpaper was set.
        return shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void firstRunDownloadsUnpacksAndAppliesTheDefaultTheme() throws Exception {
        SplashActivity splash = letsStart("default");

        // Whatever pack is downloaded, it is unpacked into defaulttheme, as the bluenight test
        // also shows.
        String folder = Constant.path + "defaulttheme/";
        assertTrue(new File(folder + "icons/drawable-xhdpi/ic_phone.png").exists());
        assertTrue(new File(folder + "icons/drawable-xhdpi/ic_camera.png").exists());
        assertTrue(new File(folder + "preview/0.jpg").exists());
        ThemeModel config = new ToolUtil().readCionfigXml(folder + Constant.configfile);
        assertEquals("Default Theme", config.getTitle());
        assertEquals("1000", config.getDownload());
        assertEquals("5", config.getRate());
        // Config values come back as strings, so the color and the scale are compared as "-1" and
        // "1".
        assertEquals("-1", config.getColor());
        assertEquals("1", config.getScale());
        assertNotNull(wallpaper());
        assertEquals("defaulttheme", new AppSetting(splash).getIconPack());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunGoesStraightHome() {
        new AppSetting(RuntimeEnvironment.getApplication()).setIconPack("defaulttheme");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertTrue(startedActivity(Launcher.class));
    }

    @Test
    public void packWithoutWallpaperIsStillApplied() throws Exception {
        SplashActivity splash = letsStart("bluenight");
        assertNull(wallpaper());
        // Even the bluenight pack is saved under the fixed name defaulttheme.
        assertEquals("defaulttheme", new AppSetting(splash).getIconPack());
    }

    @Test
    public void deniedStorageDownloadsNothing() throws Exception {
        answerStoragePrompt(tapStart(base + "/launcher/default/theme.themepack"), false);
        // Sleeping and then waiting gives any background work time to act. Constant.path never
        // appearing shows that nothing was downloaded.
        Thread.sleep(1000);
        waitUntil(() -> true);
        assertFalse(new File(Constant.path).exists());
        assertFalse(startedActivity(Launcher.class));
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        tapStartWithStorageAllowed(base + "/launcher/missing/theme.themepack");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the HTTP status line that the server returned.
        assertEquals("Download error: Server returned HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        assertFalse(startedActivity(Launcher.class));
    }

    @Test
    public void brokenPackIsReportedAndNotApplied() throws Exception {
        // Halving the sample pack's bytes, pack.length / 2, gives an archive cut off in the
        // middle. A second server rooted at the store folder serves it at /broken/theme.themepack.
        byte[] pack = Files.readAllBytes(new File("stubs/themestore/sample/launcher/default/theme.themepack").toPath());
        File broken = tmp.newFolder("store", "broken");
        Files.write(new File(broken, "theme.themepack").toPath(), Arrays.copyOf(pack, pack.length / 2));
        ThemeStoreServer store = new ThemeStoreServer(broken.getParentFile());
        SplashActivity splash = tapStartWithStorageAllowed(store.start() + "/broken/theme.themepack");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The extra server is stopped as soon as the toast is seen.
        store.stop();
        assertEquals("Unpack theme fail, Please try again.", ShadowToast.getTextOfLatestToast());
        // The progress dialog pd is closed on the unpack failure, and no icon pack is saved.
        assertFalse(splash.pd.isShowing());
        assertEquals("", new AppSetting(splash).getIconPack());
        assertFalse(startedActivity(Launcher.class));
    }

    @Test
    public void urlThatIsNoThemePackClosesWithoutDownload() {
        // A url with no theme.themepack at its end makes the activity finish and go home without
        // creating Constant.path.
        SplashActivity splash = tapStartWithStorageAllowed(base + "/launcher/");
        assertTrue(splash.isFinishing());
        assertTrue(wentHome());
        assertFalse(new File(Constant.path).exists());
    }
}
