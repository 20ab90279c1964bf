/*
 * Hosts either the store list or the list of themes on the device, chosen once in onCreate from
 * the "type" extra.
 */
package ch.calteria.lawnchair.personal.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ch.calteria.lawnchair.personal.fragment.MyThemeFragment;
import ch.calteria.lawnchair.personal.fragment.ThemeFragment;

/**
 * The theme store, or the themes on the device when the "type" extra is "off".
 */
public class ThemeStoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constant is compared first, so a missing extra (null) gives false and opens the
        // store.
        boolean offline = "off".equals(getIntent().getStringExtra("type"));
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, offline ? new MyThemeFragment() : new ThemeFragment())
                .commit();
    }
}
