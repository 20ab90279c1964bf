/*
 * Shows one row per installed icon-pack package name. Each bound row looks up the app's label and
 * icon through the PackageManager. A tap stores that package as the chosen icon pack, calls
 * AppSetting.refreshIcon, shows a toast and dismisses the dialog that owns the list. The caller
 * passes in both the package list and the dialog, and the adapter keeps the list reference as
 * given and reads it by position.
 */
package ch.calteria.lawnchair.personal.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.util.AppSetting;

import java.util.ArrayList;

public class IconPackAppsAdapter extends RecyclerView.Adapter<IconPackAppsAdapter.ViewHolder> {

    ArrayList<String> iconPacks = new ArrayList<>();
    private Context context;
    /**
     * The dialog that holds this list. It is dismissed after a pack is picked, so choosing a pack
     * also closes the picker.
     */
    Dialog dialog;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private TextView title;
        /**
         * The row's root view. It gets the click listener, so a tap anywhere on the row selects
         * the pack.
         */
        private ViewGroup container;

        public ViewHolder(ViewGroup container) {
            super(container);
            this.container = container;
            thumbnail = container.findViewById(R.id.imgIcon);
            title = container.findViewById(R.id.tvAppname);
        }
    }

    public IconPackAppsAdapter(Context context, ArrayList<String> iconPacks, Dialog dialog) {
        this.iconPacks = iconPacks;
        this.context = context;
        this.dialog = dialog;
    }


    @Override
    public IconPackAppsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_iconpack, parent, false);

        return new IconPackAppsAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final IconPackAppsAdapter.ViewHolder holder, int position) {
        final String item = iconPacks.get(position);
        // If a lookup throws, for example for an uninstalled package, the exception is printed.
        // The row then shows the package name with no icon, and a tap does nothing.
        try {
            PackageManager packageManager = context.getPackageManager();
            // getApplicationInfo throws NameNotFoundException for a package that is no longer
            // installed, which sends the row to the catch block below.
            String iconpackname = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(item, PackageManager.GET_META_DATA));
            final Drawable iconpack = context.getPackageManager().getApplicationIcon(item);

            holder.title.setText(iconpackname);
            holder.thumbnail.setBackgroundDrawable(iconpack);


            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppSetting setting = new AppSetting(context);
                    // The setting is written before refreshIcon runs, so the refresh sees the new
                    // pack.
                    setting.setIconPack(item);

                    AppSetting.refreshIcon(context);
                    Toast.makeText(context, "Apply Icon pack sucess ! Back Home to reload Icons.", Toast.LENGTH_SHORT).show();

                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            holder.title.setText(item);
            // Holders are reused, so the icon and listener must be cleared here; otherwise a
            // recycled row would keep the previous pack's icon and tap action.
            holder.thumbnail.setBackgroundDrawable(null);
            holder.container.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, so any change to it needs a notify call from the
        // caller.
        return iconPacks.size();
    }
}
