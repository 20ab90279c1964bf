/*
 * Builds and shows a dialog listing installed icon packs. Show finds the packs by querying
 * activities that answer ACTION_MAIN with a launcher theme category, sorts them by display name,
 * and keeps each one's package name. That list goes, together with the dialog, to
 * IconPackAppsAdapter, which dismisses the dialog once a pack is chosen. The Cancel button calls
 * callback.onClose and then dismisses the dialog.
 */
package ch.calteria.lawnchair.personal.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.adapter.IconPackAppsAdapter;

import com.tordarel.sdk.AdUltis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IconPackPickDialog {

    /**
     * These fields are reassigned on every Show call, so they refer only to the views of the most
     * recently shown dialog.
     */
    private Button btnCancel, btnRate;
    private RecyclerView rcData;
    private LinearLayout layoutnull;
    private TextView tvTitle;

    public interface Callback {
        void onSuccess();

        void onClose();
    }

    public void Show(final Activity activity, final Callback callback) {

        AdUltis adUltis = new AdUltis();
        // The ad callback's four methods are all empty, so nothing below waits on the load or
        // reacts to its result.
        adUltis.loadfull(activity, new AdUltis.AdCallback() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onLoad() {

            }
        });

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancelable, the back key and taps outside it do not close it.
        // Only Cancel or a pack selection does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_iconpack);


        btnCancel = dialog.findViewById(R.id.btnCancel);
        rcData = dialog.findViewById(R.id.rcData);
        layoutnull = dialog.findViewById(R.id.layoutnull);
        btnRate = dialog.findViewById(R.id.btnRate);
        tvTitle = dialog.findViewById(R.id.tvTitle);

        // Icon packs announce themselves through this launcher theme category
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory("com.anddoes.launcher.THEME");
        final ArrayList<String> arrayApp = new ArrayList<>();
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // Sorting by each entry's display label puts the list in the order of the names users
        // read, not of package names.
        Collections.sort(list, new ResolveInfo.DisplayNameComparator(packageManager));
        for (int i = 0; i < list.size(); i++) {
            // A package that answers the category with more than one activity is added once per
            // activity; duplicates are not removed.
            String iconpack = list.get(i).activityInfo.packageName;
            arrayApp.add(iconpack);
        }

        // The empty-state view is hidden only when at least one pack was found. Otherwise it keeps
        // the visibility the layout gives it.
        if (arrayApp.size() > 0) {
            layoutnull.setVisibility(View.GONE);
        }

        // Set up the list view
        final IconPackAppsAdapter appsAdapter = new IconPackAppsAdapter(activity, arrayApp, dialog);

        // One column with every item spanning 1, so the grid lays rows out like a vertical list.
        GridLayoutManager manager = new GridLayoutManager(activity, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        rcData.setLayoutManager(manager);
        rcData.setHasFixedSize(true);
        rcData.setAdapter(appsAdapter);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClose runs before the dismiss, while the dialog is still showing.
                callback.onClose();
                dialog.dismiss();
            }
        });

        dialog.show();
    }



}
