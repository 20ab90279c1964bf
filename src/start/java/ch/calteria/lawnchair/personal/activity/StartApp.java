/*
 * Drives the first-run path of the app end to end, from the splash screen to the home screen. The
 * splash's url field is pointed at the sample pack before the button is tapped, so the pack is
 * fetched from the local server. Robolectric records activity starts without running them, so the
 * test waits for the Launcher intent and then builds a Launcher itself. show runs pending
 * main-thread work before it walks the views and draws the window into a bitmap.
 */
package ch.calteria.lawnchair.personal.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.calteria.lawnchair.AppTest;
import ch.calteria.lawnchair.Launcher;
import ch.calteria.lawnchair.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): the app as its user runs it, under Robolectric. AppTest starts the
 * theme-store stand-in with the sample catalogue and points the app at it; the splash is launched
 * as the launcher does, "Let's start" is tapped, storage is allowed at the prompt, and the app is
 * followed to the home screen. Each screen's visible texts are printed and a PNG of it is saved
 * under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void run() throws Exception {
        System.out.println("Theme store stand-in at " + base);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the splash through create, start and resume, as a launch from the home
        // screen does.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity splash = controller.get();
        // Set after setup but before the tap, so it is already in place when the button's handler
        // reads it.
        splash.url = base + "/launcher/default/theme.themepack";
        show("splash", splash);

        System.out.println("Tapping \"Let's start\", then Allow at the storage prompt");
        splash.findViewById(R.id.btnLetStart).performClick();
        // Tapping raises the storage permission request; answering it with allow lets the
        // first-run work go on.
        answerStoragePrompt(controller, true);
        // Polls while the background download and unpack run, until the app asks for the Launcher.
        waitUntil(() -> startedActivity(Launcher.class));
        // A fresh Launcher is built, because the started intent is only recorded.
        show("home", Robolectric.buildActivity(Launcher.class).setup().get());
    }

    private static void show(String name, Activity activity) throws Exception {
        // Runs posted layouts and callbacks first, so the texts and the picture show the settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") ==");
        printTexts(root);
        // Sized from the laid-out decor view, so the PNG matches the window.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens/ on first use, relative to the working directory.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved " + file);
    }

    private static void printTexts(View view) {
        // Hidden views and their whole subtrees are skipped, so only what the user sees is
        // printed.
        if (!view.isShown()) {
            return;
        }
        // Texts are printed depth-first, in child order, with empty ones left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
