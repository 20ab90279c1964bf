/*
 * On each package-added broadcast, checks whether the new package ships an appfilter.xml asset
 * and, if so, opens InstallActivity with action "success" and the package name; any other package
 * is ignored.
 */
package ch.calteria.lawnchair.personal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import ch.calteria.lawnchair.personal.activity.InstallActivity;

public class PackageInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
       // The data string has the form package:<name>; e.g. package:com.a.b becomes com.a.b below.
       String packageName=intent.getDataString();
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            packageName=packageName.replace("package:","");
            try {
                PackageManager pm = context.getPackageManager();
                Resources iconPackres = pm.getResourcesForApplication(packageName);
                // only icon packs ship an appfilter.xml; others throw here
                iconPackres.getAssets().open("appfilter.xml").close();
                Intent dialogIntent = new Intent(context, InstallActivity.class);
                dialogIntent.putExtra("action","success");
                dialogIntent.putExtra("package",packageName);

                // A receiver's Context has no activity task, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dialogIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




}
