/*
 * Checks that tapping the second wallpaper in WallpaperActivity's grData grid makes it the system
 * wallpaper. This is confirmed by the "Wallpaper set" toast and by the first pixel of the stored
 * bitmap.
 */
package ch.calteria.lawnchair.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import ch.calteria.lawnchair.AppTest;
import ch.calteria.lawnchair.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode keeps the real pixels of decoded bitmaps, which the getPixel check depends
 * on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest extends AppTest {

    @Test
    public void tappingAWallpaperMakesItTheWallpaper() throws Exception {
        RecyclerView grid = Robolectric.buildActivity(WallpaperActivity.class).setup().get().findViewById(R.id.grData);
        // The two sample wallpapers both being bound means that loading is complete.
        waitUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.imgPreview).performClick();
        waitUntil(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // An opaque ARGB value that the second sample wallpaper starts with, distinguishing it
        // from the first.
        assertEquals(0xFF43A047, wallpaper.getPixel(0, 0));
    }
}
