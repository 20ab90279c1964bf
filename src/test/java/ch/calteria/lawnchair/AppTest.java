/*
 * Base class for the app tests. It starts one store server per test class from
 * stubs/themestore/sample and, before every test, rewrites the static Constant fields so the app
 * talks to that server and unpacks themes into a fresh temporary folder. waitUntil,
 * answerStoragePrompt and started let a test follow the app's asynchronous steps and recorded
 * activity starts.
 */
package ch.calteria.lawnchair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import ch.calteria.lawnchair.personal.util.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import themestore.ThemeStoreServer;

/**
 * Runs the app under Robolectric against the theme-store stand-in serving the sample catalogue,
 * with the themes folder in a fresh temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The server's base URL from start, shared by every test in the class.
     */
    protected static String base;
    private static ThemeStoreServer server;
    /**
     * Per test: getNextStartedActivity removes intents from the queue, so the drained ones are
     * kept here and later checks still see earlier starts.
     */
    private final List<Intent> started = new ArrayList<>();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startStore() throws Exception {
        // A path relative to the working directory.
        server = new ThemeStoreServer(new File("stubs/themestore/sample"));
        base = server.start();
    }

    @AfterClass
    public static void stopStore() {
        server.stop();
    }

    @Before
    public void pointAtStore() {
        Constant.path = tmp.getRoot() + "/.picklauncher/";
        Constant.theme_url = base + "/launcher/";
        Constant.wall_url = base + "/wallpaper/";
    }

    public interface Condition {
        boolean met() throws Exception;
    }

    /** Runs the main looper, while background work goes on, until the condition holds. */
    public static void waitUntil(Condition condition) throws Exception {
        // A deadline of 10 seconds from the first check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Main-thread callbacks posted by background threads only run when the paused looper
            // is idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out");
            }
            // The short sleep gives background threads time to progress between checks.
            Thread.sleep(20);
        }
    }

    /**
     * Answers the storage prompt that the activity raised, as a device does: the activity pauses,
     * the permission result comes back for the request, the activity resumes.
     */
    public static void answerStoragePrompt(ActivityController<? extends Activity> controller, boolean allow) {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        Activity activity = controller.get();
        // The prompt is treated like another screen coming to the front, so the activity is paused
        // first.
        controller.pause();
        // The permission request shows up as an activity started for a result.
        IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        // Checks that the first permission asked for is storage.
        assertEquals(storage, prompt.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        if (allow) {
            // Granted only on allow, so later permission checks match the answer given.
            shadowOf(activity.getApplication()).grantPermissions(storage);
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{storage})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Delivers the answer for that request, as the system would after the prompt closes.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, answer);
        controller.resume();
    }

    /** The activities the app has started so far, in order. */
    public List<Intent> started() {
        Intent intent;
        // Drains every start recorded since the last call into the kept list.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(intent);
        }
        return started;
    }

    public boolean startedActivity(Class<?> activity) {
        for (Intent intent : started()) {
            // Intents with no component, such as implicit ones, are skipped.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                return true;
            }
        }
        return false;
    }

    public boolean wentHome() {
        for (Intent intent : started()) {
            // True once the app has asked for the home screen.
            if (intent.hasCategory(Intent.CATEGORY_HOME)) {
                return true;
            }
        }
        return false;
    }
}
