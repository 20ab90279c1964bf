package ch.calteria.lawnchair.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;

import ch.calteria.lawnchair.AppTest;
import ch.calteria.lawnchair.Launcher;
import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.model.ThemeModel;
import ch.calteria.lawnchair.personal.util.AppSetting;
import ch.calteria.lawnchair.personal.util.Constant;
import ch.calteria.lawnchair.personal.util.ToolUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTest {

    private SplashActivity letsStart(String pack) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.url = base + "/launcher/" + pack + "/theme.themepack";
        splash.findViewById(R.id.btnLetStart).performClick();
        waitUntil(() -> startedActivity(Launcher.class));
        return splash;
    }

    private Object wallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        return shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void firstRunDownloadsUnpacksAndAppliesTheDefaultTheme() throws Exception {
        SplashActivity splash = letsStart("default");

        String folder = Constant.path + "defaulttheme/";
        assertTrue(new File(folder + "icons/drawable-xhdpi/ic_phone.png").exists());
        assertTrue(new File(folder + "icons/drawable-xhdpi/ic_camera.png").exists());
        assertTrue(new File(folder + "preview/0.jpg").exists());
        ThemeModel config = new ToolUtil().readCionfigXml(folder + Constant.configfile);
        assertEquals("Default Theme", config.getTitle());
        assertEquals("1000", config.getDownload());
        assertEquals("5", config.getRate());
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
        assertEquals("defaulttheme", new AppSetting(splash).getIconPack());
    }

    @Test
    public void urlThatIsNoThemePackClosesWithoutDownload() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.url = base + "/launcher/";
        splash.findViewById(R.id.btnLetStart).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(wentHome());
        assertFalse(new File(Constant.path).exists());
    }
}
