/*
 * Builds one workspace shortcut from an intent, title, drawable resource and square span, and
 * hands it to the launcher model's addAndBindAddedWorkspaceItems, which adds it to the workspace.
 */
package ch.calteria.lawnchair.personal.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ch.calteria.lawnchair.ItemInfo;
import ch.calteria.lawnchair.LauncherAppState;
import ch.calteria.lawnchair.ShortcutInfo;

import java.util.ArrayList;

public class ShortcutUtil {


    public static void onCreate(Context context, Intent intent, int iconResource, String Title, int span) {
        ArrayList<ItemInfo> addShortcuts = new ArrayList<ItemInfo>();
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.title = Title;
        shortcutInfo.intent = intent;
        shortcutInfo.container = -1L;
        shortcutInfo.screenId = -1L;
        shortcutInfo.cellX = 0;
        shortcutInfo.cellY = 0;
        shortcutInfo.itemType = 1;
        // One span value sets both size and minimum size: span 2 gives a fixed 2x2 item.
        shortcutInfo.spanX = span;
        shortcutInfo.spanY = span;
        shortcutInfo.minSpanX = span;
        shortcutInfo.minSpanY = span;

        // decodeResource gives null if the resource cannot be decoded as a bitmap.
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), iconResource);
        shortcutInfo.setIcon(bm);
        addShortcuts.add(shortcutInfo);
        LauncherAppState app = LauncherAppState.getInstance();
        app.getModel().addAndBindAddedWorkspaceItems(context, addShortcuts);
    }

}
