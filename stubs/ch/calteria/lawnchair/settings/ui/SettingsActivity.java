// Stand-in for the launcher host's settings screen: it lists the launcher preferences.
package ch.calteria.lawnchair.settings.ui;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

public class SettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        // Preferences are only listed as text here, whereas the host's screen offers settings that
        // can be edited.
        Map<String, ?> prefs = PreferenceManager.getDefaultSharedPreferences(this).getAll();
        for (Map.Entry<String, ?> pref : new TreeMap<>(prefs).entrySet()) {
            text.append(pref.getKey()).append(" = ").append(pref.getValue()).append('\n');
        }
        TextView list = new TextView(this);
        list.setPadding(48, 48, 48, 48);
        list.setText(text);
        setContentView(list);
    }
}
