// Stand-in for the launcher host's home screen (the launcher is not in this repository): it shows
// the icon pack in use and the titles of the items on its workspace.
package ch.calteria.lawnchair;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import ch.calteria.lawnchair.preferences.PreferenceProvider;

public class Launcher extends Activity {
    private static Launcher running;
    private TextView home;

    /**
     * The context is ignored here and the last Launcher created is returned, whereas the host
     * derives the Launcher from the context it is given.
     */
    public static Launcher getLauncher(Context context) {
        return running;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        home = new TextView(this);
        home.setPadding(48, 48, 48, 48);
        setContentView(home);
        running = this;
        scheduleReloadIcons();
    }

    @Override
    protected void onDestroy() {
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    /**
     * Re-reads the icon pack from the launcher preferences and shows the workspace again.
     */
    public void scheduleReloadIcons() {
        StringBuilder text = new StringBuilder("Icon pack: ")
                .append(PreferenceProvider.INSTANCE.getPreferences(this).getIconPackPackage());
        for (ItemInfo item : LauncherAppState.getInstance().getModel().workspaceItems) {
            text.append('\n').append(item.title);
        }
        home.setText(text);
    }
}
