// Stand-in for the launcher host's model: the items on the workspace, kept in memory.
package ch.calteria.lawnchair;

import android.content.Context;

import java.util.ArrayList;

public class LauncherModel {
    final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();

    /**
     * Adds each of the items to the workspace and shows them on the running home screen.
     */
    public void addAndBindAddedWorkspaceItems(Context context, ArrayList<ItemInfo> items) {
        // Items are only kept in memory here, whereas the host's model places them and stores
        // them.
        workspaceItems.addAll(items);
        Launcher launcher = Launcher.getLauncher(context);
        if (launcher != null) {
            launcher.scheduleReloadIcons();
        }
    }
}
