// Stand-in for the launcher host's model: the items on the workspace, kept in memory.
package ch.calteria.lawnchair;

import android.content.Context;

import java.util.ArrayList;

public class LauncherModel {
    final ArrayList<ItemInfo> workspaceItems = new ArrayList<>();

    /**
     * Adds the items that are not on the workspace yet and shows them on the running home screen.
     */
    public void addAndBindAddedWorkspaceItems(Context context, ArrayList<ItemInfo> items) {
        for (ItemInfo item : items) {
            if (!workspaceItems.contains(item)) {
                workspaceItems.add(item);
            }
        }
        Launcher launcher = Launcher.getLauncher(context);
        if (launcher != null) {
            launcher.scheduleReloadIcons();
        }
    }
}
