// Stand-in for the launcher host's shortcut: a workspace item that starts an intent.
package ch.calteria.lawnchair;

import android.content.Intent;
import android.graphics.Bitmap;

public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    private Bitmap icon;

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
