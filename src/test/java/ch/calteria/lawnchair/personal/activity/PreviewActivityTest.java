/*
 * Drives PreviewActivity through its Apply button, using an intent shaped like the one the theme
 * store sends, and then checks the coin balance, the saved icon pack and the files under
 * Constant.path. A theme whose folder and config are already on the device is applied without a
 * download or a charge. A price above the balance gives a toast and leaves the balance, the pack
 * and the disk as they were. A price the balance covers downloads the pack from the test server at
 * base, unpacks it, charges the coins and applies the pack with its icon scale.
 */
package ch.calteria.lawnchair.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import ch.calteria.lawnchair.AppTest;
import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.model.ThemeModel;
import ch.calteria.lawnchair.personal.util.AppSetting;
import ch.calteria.lawnchair.personal.util.Coint;
import ch.calteria.lawnchair.personal.util.Constant;
import ch.calteria.lawnchair.personal.util.ToolUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PreviewActivityTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The title, price and scale extras are passed through as given. The link always points at
     * pack's theme.themepack under the test server's launcher folder, so a pack name with no
     * folder there, like "missing", yields a link that cannot be downloaded.
     */
    private PreviewActivity apply(String title, String price, String scale, String pack) {
        Intent intent = new Intent().putExtra("title", title).putExtra("price", price).putExtra("scale", scale)
                .putExtra("link", base + "/launcher/" + pack + "/theme.themepack");
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.btnApply).performClick();
        return preview;
    }

    @Test
    public void themeOnTheDeviceIsAppliedWithoutDownloadOrCharge() throws Exception {
        // The balance of 50 is below the price of 200, so a charge would have been refused. The
        // balance staying at 50 and the link naming "missing" together show that the theme on the
        // device was used as it is.
        Coint.AddCoint(app, 50);
        new File(Constant.path + "mytheme").mkdirs();
        new ToolUtil().CreateConfig("My Theme", "", "", "200", "", "", "", "");
        apply("My Theme", "200", "", "missing");
        waitUntil(this::wentHome);
        // The expected pack is the folder name mytheme, not the title My Theme.
        assertEquals("mytheme", new AppSetting(app).getIconPack());
        assertEquals(50, Coint.getCoint(app));
    }

    @Test
    public void themeTheBalanceDoesNotCoverChangesNothing() {
        Coint.AddCoint(app, 150);
        apply("Blue Night", "200", "1.2", "bluenight");
        // A balance of 150 against a price of 200 is refused with this toast.
        assertEquals("Not enough coins for this theme.", ShadowToast.getTextOfLatestToast());
        assertEquals(150, Coint.getCoint(app));
        assertEquals("", new AppSetting(app).getIconPack());
        // Nothing was downloaded or unpacked, so no config exists for the pack.
        assertFalse(new File(Constant.path + "bluenight/" + Constant.configfile).exists());
    }

    @Test
    public void boughtThemeIsDownloadedUnpackedChargedAndApplied() throws Exception {
        Coint.AddCoint(app, 300);
        PreviewActivity preview = apply("Blue Night", "200", "1.2", "bluenight");
        // The price extra "200" is shown with its unit as "200 coins".
        assertEquals("200 coins", ((TextView) preview.findViewById(R.id.tvPrice)).getText().toString());
        waitUntil(this::wentHome);

        assertTrue(new File(Constant.path + "bluenight/icons/drawable-xhdpi/ic_phone.png").exists());
        ThemeModel config = new ToolUtil().readCionfigXml(Constant.path + "bluenight/" + Constant.configfile);
        assertEquals("Blue Night", config.getTitle());
        assertEquals("1.2", config.getScale());
        // The charge is the price: 300 - 200 = 100.
        assertEquals(100, Coint.getCoint(app));
        assertEquals("bluenight", new AppSetting(app).getIconPack());
        // The scale extra "1.2" ends up stored as the float 1.2, compared within 0.001.
        assertEquals(1.2f, new AppSetting(app).getScaleIcon(), 0.001f);
    }
}
