/*
 * Checks ThemeStoreActivity in its two modes. Without extras, it loads the catalogue from
 * Constant.theme_url on the test server into the rcTheme grid. With type "off", it lists themes
 * already under Constant.path in rcData and shows layoutNoitem when there are none. Tapping a
 * store cell starts PreviewActivity with the extras that PreviewActivityTest feeds in.
 */
package ch.calteria.lawnchair.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ch.calteria.lawnchair.AppTest;
import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.util.Constant;
import ch.calteria.lawnchair.personal.util.ToolUtil;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ThemeStoreActivityTest extends AppTest {

    private ThemeStoreActivity open(Intent intent) {
        return Robolectric.buildActivity(ThemeStoreActivity.class, intent).setup().get();
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void storeShowsTheCatalogueAndOpensThePreview() throws Exception {
        RecyclerView grid = open(new Intent()).findViewById(R.id.rcTheme);
        // The sample catalogue holds two themes, so two bound cells mean that loading is complete.
        waitUntil(() -> grid.getChildCount() == 2);
        assertEquals("Default Theme", text(grid.getChildAt(0), R.id.tvTitle));
        // The first theme's price is shown as "Free", while a priced theme shows the bare number,
        // unlike the "200 coins" in the preview.
        assertEquals("Free", text(grid.getChildAt(0), R.id.tvPrice));
        assertEquals("Blue Night", text(grid.getChildAt(1), R.id.tvTitle));
        assertEquals("200", text(grid.getChildAt(1), R.id.tvPrice));

        grid.getChildAt(1).findViewById(R.id.imgPreview).performClick();
        List<Intent> started = started();
        // The most recently started intent is the one the tap produced.
        Intent preview = started.get(started.size() - 1);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("Blue Night", preview.getStringExtra("title"));
        assertEquals("200", preview.getStringExtra("price"));
        assertEquals("1.2", preview.getStringExtra("scale"));
        assertEquals(base + "/launcher/bluenight/theme.themepack", preview.getStringExtra("link"));
    }

    @Test
    public void failedCatalogueLeavesTheGridEmpty() throws Exception {
        // Pointing the catalogue at a path the server does not have makes the load fail. The grid
        // is then never given an adapter.
        Constant.theme_url = base + "/missing/";
        RecyclerView grid = open(new Intent()).findViewById(R.id.rcTheme);
        Thread.sleep(1000);
        waitUntil(() -> true);
        assertNull(grid.getAdapter());
    }

    @Test
    public void myThemesListsTheThemesOnTheDevice() throws Exception {
        new File(Constant.path + "bluenight").mkdirs();
        // A folder without a config does not count as a theme, so only one cell appears.
        new File(Constant.path + "notatheme").mkdirs();
        new ToolUtil().CreateConfig("Blue Night", "", "", "200", "", "", "", "1.2");
        ThemeStoreActivity mine = open(new Intent().putExtra("type", "off"));
        RecyclerView grid = mine.findViewById(R.id.rcData);
        waitUntil(() -> grid.getChildCount() == 1);
        assertEquals("Blue Night", text(grid.getChildAt(0), R.id.tvTitle));
        assertEquals(View.GONE, mine.findViewById(R.id.layoutNoitem).getVisibility());
    }

    @Test
    public void myThemesWithAnUnlistableFolderShowsNoTheme() throws Exception {
        // Creating Constant.path as a plain file means it cannot be listed as a folder. The screen
        // still falls back to the no-item layout.
        new File(Constant.path).getParentFile().mkdirs();
        new File(Constant.path).createNewFile();
        ThemeStoreActivity mine = open(new Intent().putExtra("type", "off"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layoutNoitem).getVisibility());
    }

    @Test
    public void myThemesWithNoneShowsNoTheme() {
        ThemeStoreActivity mine = open(new Intent().putExtra("type", "off"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layoutNoitem).getVisibility());
    }
}
