/*
 * Calls the launcher-facing helpers from this app directly and checks what they leave behind:
 * views, dialogs, toasts and callback order. Interstitial tests drive the main looper by hand, so
 * the timing of each ad callback is asserted exactly.
 */
package ch.calteria.lawnchair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.calteria.lawnchair.personal.util.CheckInstall;
import ch.calteria.lawnchair.personal.util.ShortcutUtil;
import ch.calteria.lawnchair.personal.util.ToolUtils;

import com.tordarel.sdk.AdUltis;
import com.tordarel.sdk.FbAds;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The calls that the launcher makes into this code. */
public class LauncherCallsTest extends AppTest {
    /**
     * The Robolectric application, used as the context for the package manager, resources and
     * system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void shortcutLandsOnTheHomeScreenOnce() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Adds one shortcut named "Weather" to a launcher that has just been set up.
        ShortcutUtil.onCreate(launcher, new Intent(Intent.ACTION_VIEW), android.R.drawable.sym_def_app_icon, "Weather", 1);
        // The home screen's text is read from the first child of the content view, which the test
        // expects to be a TextView.
        String home = ((TextView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertTrue(home.endsWith("\nWeather"));
        // The first and last positions match only when "Weather" appears once, so a repeated add
        // would fail here.
        assertEquals(home.indexOf("Weather"), home.lastIndexOf("Weather"));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void themeIconFolderForTheScreenDensity() throws Exception {
        File icons = new File(tmp.getRoot(), "icons");
        // With no density folders present, the answer is "drawable-xhdpi".
        assertEquals("drawable-xhdpi", ToolUtils.checkDrawable(app, icons));
        new File(icons, "drawable-hdpi").mkdirs();
        // With only hdpi present, that folder is returned.
        assertEquals("drawable-hdpi", ToolUtils.checkDrawable(app, icons));
        for (String other : new String[]{"drawable-ldpi", "drawable-mdpi", "drawable-xhdpi", "drawable-xxhdpi", "drawable-xxxhdpi"}) {
            new File(icons, other).mkdirs();
        }
        // Once every density exists, the exact match for the screen wins.
        assertEquals("drawable-xxhdpi", ToolUtils.checkDrawable(app, icons));
    }

    @Test
    public void installedCheck() {
        // The app's own package counts as installed; an unknown name does not.
        assertTrue(CheckInstall.isPackageInstalled(app.getPackageName(), app.getPackageManager()));
        assertFalse(CheckInstall.isPackageInstalled("com.example.none", app.getPackageManager()));
    }

    private List<String> loadInterstitial(Activity activity) {
        final List<String> calls = new ArrayList<>();
        // Records each callback's name, so a test can assert both which callbacks ran and their
        // order.
        new AdUltis().loadfull(activity, new AdUltis.AdCallback() {
            @Override
            public void onOpen() {
                calls.add("open");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public void onFail() {
                calls.add("fail");
            }

            @Override
            public void onLoad() {
                calls.add("load");
            }
        });
        // Runs the queued main-thread work so the callbacks have fired before the list is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }

    @Test
    public void interstitialShowsOnceLoadedAndReportsOpenAndClose() {
        List<String> calls = loadInterstitial(Robolectric.buildActivity(Activity.class).setup().get());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected order: loaded, then opened on the tap, then closed on dismiss.
        assertEquals("[load, open, close]", calls.toString());
    }

    @Test
    public void interstitialOfflineReportsFail() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the app count as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("[fail]", loadInterstitial(Robolectric.buildActivity(Activity.class).setup().get()).toString());
        // Offline means fail alone and no dialog shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loadShowsTheFirstInterstitialAfterSixSeconds() {
        new AdUltis().Load(Robolectric.buildActivity(Activity.class).setup().get());
        // At 5.9 seconds nothing is shown yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(ShadowDialog.getLatestDialog());
        // The total is now 6.1 seconds, so the first ad appears between 5.9 and 6.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadShowsNothingOnceTheActivityIsFinished() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdUltis().Load(activity);
        // The activity is finished before the delay runs out, and no dialog appears afterwards.
        activity.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void facebookInterstitialShowsOnceLoaded() {
        new FbAds().loadInterstitialAd(Robolectric.buildActivity(Activity.class).setup().get(), "placement");
        // Nothing is shown before the looper runs, since showing waits for the load callback.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper idles, the load callback has shown the ad, and the test reads it as a
        // toast with this text.
        assertEquals("Test ad placement", ShadowToast.getTextOfLatestToast());
    }
}
