/*
 * Covers third-party icon packs, meaning packages with an activity in the
 * com.anddoes.launcher.THEME category. The picker dialog opened from ProfileActivity lists them
 * sorted by label and applies the one tapped. A PACKAGE_ADDED broadcast for a real pack starts
 * InstallActivity, whose button applies the pack. Without extras, the same activity shows a tip
 * that leads to ThemeStoreActivity. installIconPack registers fake packages with Robolectric's
 * package manager so that the app's queries find them, and every applied pack is read back from
 * AppSetting.
 */
package ch.calteria.lawnchair.personal.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ch.calteria.lawnchair.AppTest;
import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.activity.InstallActivity;
import ch.calteria.lawnchair.personal.activity.ProfileActivity;
import ch.calteria.lawnchair.personal.activity.ThemeStoreActivity;
import ch.calteria.lawnchair.personal.util.AppSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class IconPackTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A package with an activity in the launcher-theme category, as icon packs have. */
    private void installIconPack(String packageName, String label) {
        // Installs the package with a label and a plain blue icon so that the picker has a name
        // and an image to show.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(info);
        packages.setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
        // The ResolveInfo is returned for ACTION_MAIN with the theme category, which is the query
        // that finds icon packs. Its activityInfo must carry the application info for the label
        // and the package to be resolved.
        ResolveInfo theme = new ResolveInfo();
        theme.activityInfo = new ActivityInfo();
        theme.activityInfo.packageName = packageName;
        theme.activityInfo.name = packageName + ".Theme";
        theme.activityInfo.applicationInfo = info.applicationInfo;
        theme.nonLocalizedLabel = label;
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME"), theme);
    }

    private Dialog openPicker() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.btnAppIconpack).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.rcData);
        // Waits until every adapter item has been bound as a child view, so that cells can be read
        // by position.
        waitUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return picker;
    }

    @Test
    public void pickerAppliesTheTappedPack() throws Exception {
        // Zeta is installed before Alpha, yet Alpha comes first, so the list is sorted by label.
        // Position 1 is therefore Zeta.
        installIconPack("com.example.zeta", "Zeta Icons");
        installIconPack("com.example.alpha", "Alpha Icons");
        Dialog picker = openPicker();
        RecyclerView list = picker.findViewById(R.id.rcData);
        assertEquals("Alpha Icons", ((TextView) list.getChildAt(0).findViewById(R.id.tvAppname)).getText());
        // layoutnull is hidden whenever at least one pack is listed.
        assertEquals(View.GONE, picker.findViewById(R.id.layoutnull).getVisibility());

        list.getChildAt(1).performClick();
        assertEquals("com.example.zeta", new AppSetting(app).getIconPack());
        // Applying the pack toasts, goes home and closes the picker.
        assertEquals("Apply Icon pack sucess ! Back Home to reload Icons.", ShadowToast.getTextOfLatestToast());
        assertTrue(wentHome());
        assertFalse(picker.isShowing());
    }

    @Test
    public void pickerWithOnePackHidesNoIconPackAndCancelCloses() throws Exception {
        installIconPack("com.example.alpha", "Alpha Icons");
        Dialog picker = openPicker();
        assertEquals(View.GONE, picker.findViewById(R.id.layoutnull).getVisibility());
        picker.findViewById(R.id.btnCancel).performClick();
        assertFalse(picker.isShowing());
        // Cancel applies nothing, so the saved pack stays "".
        assertEquals("", new AppSetting(app).getIconPack());
    }

    @Test
    public void installingAnIconPackOpensTheApplyAlertAndAPlainAppDoesNot() throws Exception {
        // Both packages are registered as theme activities. What tells them apart is that only
        // com.example.icons gets Resources whose assets hold appfilter.xml.
        installIconPack("com.example.icons", "Icons");
        installIconPack("com.example.app", "App");
        // A minimal apk is a zip holding only assets/appfilter.xml with an empty resources
        // element.
        File apk = tmp.newFile("icons.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("assets/appfilter.xml"));
        zip.write("<resources/>".getBytes());
        zip.close();
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Resources resources = app.getResources();
        // Resources registered here for the package name are backed by the apk's assets, so
        // appfilter.xml can be found for com.example.icons.
        ShadowPackageManager.resources.put("com.example.icons",
                new Resources(assets, resources.getDisplayMetrics(), resources.getConfiguration()));

        // Robolectric registers the manifest's receivers by their actions alone, without the
        // "package" scheme that the added package's name comes in: deliver it as the system does.
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED));
        // Exactly one manifest receiver handles PACKAGE_ADDED.
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));
        // A package without appfilter.xml starts nothing.
        assertTrue(started().isEmpty());
        receivers.get(0).onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.icons")));
        assertEquals(InstallActivity.class.getName(), started().get(0).getComponent().getClassName());
        // The added package's name is passed on to InstallActivity in the "package" extra.
        assertEquals("com.example.icons", started().get(0).getStringExtra("package"));
    }

    @Test
    public void installAlertAppliesThePack() {
        Intent intent = new Intent().putExtra("package", "com.example.icons");
        InstallActivity install = Robolectric.buildActivity(InstallActivity.class, intent).setup().get();
        // The apply button is reached through the window's decor view.
        install.getWindow().getDecorView().findViewById(R.id.btnAplly).performClick();
        assertEquals("com.example.icons", new AppSetting(app).getIconPack());
        assertEquals("Successfully applied the theme package", ShadowToast.getTextOfLatestToast());
        assertTrue(wentHome());
        assertTrue(install.isFinishing());
    }

    @Test
    public void installActivityWithoutExtrasShowsTheTip() {
        InstallActivity tip = Robolectric.buildActivity(InstallActivity.class).setup().get();
        View alert = tip.getWindow().getDecorView();
        Button go = alert.findViewById(R.id.btnAplly);
        // Without the "package" extra, the alert is the tip, and its button reads "Go it".
        assertEquals("Go it", go.getText());
        go.performClick();
        List<Intent> started = started();
        assertEquals(ThemeStoreActivity.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
        assertTrue(tip.isFinishing());
    }
}
