/*
 * Fills the whole activity content with the online wallpaper list; all of the behaviour lives in
 * WallpaperFragment.
 */
package ch.calteria.lawnchair.personal.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ch.calteria.lawnchair.personal.fragment.WallpaperFragment;

public class WallpaperActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new WallpaperFragment())
                .commit();
    }
}
