/*
 * Reads and writes launcher preferences through PreferenceProvider: icon pack package, icon scale,
 * and a bulk apply of a theme's ConfigSetting. Instance getters and setters use the constructor's
 * Context and become no-ops or return defaults when it is null. refreshIcon asks the running
 * launcher to reload icons, then brings the home screen forward.
 */
package ch.calteria.lawnchair.personal.util;

import android.content.Context;
import android.content.Intent;

import ch.calteria.lawnchair.Launcher;
import ch.calteria.lawnchair.personal.model.ConfigSetting;
import ch.calteria.lawnchair.preferences.IPreferenceProvider;
import ch.calteria.lawnchair.preferences.PreferenceProvider;

public class AppSetting {
    private Context context;
    public  AppSetting(Context context){
        this.context=context;
    }

    public static void refreshIcon(Context context){
        try {
            // Any failure finding the Launcher or scheduling the reload is swallowed, so the home
            // intent below is still sent.
            Launcher launcher = Launcher.getLauncher(context);
            launcher.scheduleReloadIcons();
        } catch (Exception e) {
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
    public void setIconPack(String iconpack){
        if(context!=null) {
            IPreferenceProvider preferences = PreferenceProvider.INSTANCE.getPreferences(context);
            preferences.setStringPref("pref_iconPackPackage", iconpack, true);
        }

    }

    /**
     * Returns "" when context is null, otherwise whatever the provider holds for the icon pack
     * package.
     */
    public String getIconPack(){
        String iconpack="";
        if(context!=null) {
            IPreferenceProvider sharedPreferences = PreferenceProvider.INSTANCE.getPreferences(context);
            iconpack=sharedPreferences.getIconPackPackage();
        }
        return iconpack;

    }

    public void setScaleIcon(float iconpack){
        if(context!=null) {
            IPreferenceProvider preferences = PreferenceProvider.INSTANCE.getPreferences(context);
            preferences.setFloatPref("pref_scale_icon", iconpack, true);
        }

    }

    public Float getScaleIcon(){
        // Falls back to 1.0 both when context is null and when the preference has never been set.
        return context!=null ? PreferenceProvider.INSTANCE.getPreferences(context).getFloatPref("pref_scale_icon", 1.0f):1.0f;
    }

    public void initConfigSetting(ConfigSetting configSetting) {
        IPreferenceProvider sharedPreferences = PreferenceProvider.INSTANCE.getPreferences(context);
            // Drawer opacity is reset to 0.0 first, so a null config or a non-positive opacity
            // still leaves it at 0.0.
            sharedPreferences.setFloatPref("pref_allAppsOpacitySB", 0.0f, true);
        if(configSetting!=null) {

            //change label color
            if (configSetting.getColor() != null) {
                // The same color string goes to all three keys.
                sharedPreferences.setStringPref("pref_workspaceLabelColorHue", configSetting.getColor(), true);
                sharedPreferences.setStringPref("pref_allAppsLabelColorHue", configSetting.getColor(), true);
                sharedPreferences.setStringPref("pref_allAppsLabelColorVariation", configSetting.getColor(), true);
            }

            //change opacity drawer

            if (configSetting.getOpacity_drawer() > 0.0f) {
                sharedPreferences.setFloatPref("pref_allAppsOpacitySB", configSetting.getOpacity_drawer(), true);
            }
            // Only positive counts other than 5 are written: 4 is stored, while 5 or 0 leaves the
            // old value.
            if (configSetting.getDrawer_number_colum() > 0 && configSetting.getDrawer_number_colum() != 5) {
                sharedPreferences.setIntPref("pref_numColsDrawer", configSetting.getDrawer_number_colum(), true);////number colum
            }
            // The drawer layout and dock flags are written only when true, so false never clears a
            // value already stored.
            if (configSetting.getStyle_drawer()) {
                sharedPreferences.setBooleanPref("pref_verticalDrawerLayout", configSetting.getStyle_drawer(), true);
            }
            if (configSetting.getScale() > 0.0f) {
                sharedPreferences.setFloatPref("pref_scale_icon", configSetting.getScale(), true);
            }
            if (configSetting.isTranparent_dock()) {
                sharedPreferences.setBooleanPref("pref_isHotseatTransparent", configSetting.isTranparent_dock(), true);
            }
        }
    }
}
