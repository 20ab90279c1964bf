/*
 * Binds each wallpaper model into a grid cell and sets the tapped image as the system wallpaper.
 * onBindViewHolder loads the preview URL into the cell with Glide and attaches a click listener.
 * Each tap starts a new WallpaperSet task, which downloads and decodes the image off the main
 * thread and passes a success flag to onPostExecute for the toast.
 */
package ch.calteria.lawnchair.personal.adapter;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.model.ThemeModel;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Grid adapter for the online wallpapers. Each item's preview is the image's link, and a tap sets
 * that image as the system wallpaper.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, so the caller's later changes to it show up only after
     * it notifies the adapter.
     */
    ArrayList<ThemeModel> wallpaperData;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;

        public ViewHolder(ViewGroup container) {
            super(container);
            // The cell layout is the one the themes grid uses, so it must contain imgPreview.
            thumbnail = container.findViewById(R.id.imgPreview);
        }
    }

    public WallpaperAdapter(Context context, ArrayList<ThemeModel> wallpaperData) {
        this.wallpaperData = wallpaperData;
        this.context = context;
    }

    @Override
    public WallpaperAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_item_themes, parent, false);
        return new WallpaperAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final WallpaperAdapter.ViewHolder holder, int position) {
        final ThemeModel item = wallpaperData.get(position);
        Glide.with(context).load(item.getPreview()).into(holder.thumbnail);
        // The listener is set again on every bind, so a recycled holder always acts on the item
        // now shown in it.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview URL is the full image that gets set, not a separate thumbnail.
                new WallpaperSet().execute(item.getPreview());
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpaperData.size();
    }

    private class WallpaperSet extends AsyncTask<String, Object, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                InputStream input = new URL(params[0]).openStream();
                WallpaperManager.getInstance(context).setBitmap(BitmapFactory.decodeStream(input));
                input.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Runs on the main thread once the task ends, so showing a toast here is allowed.
            Toast.makeText(context, success ? "Wallpaper set" : "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
        }
    }
}
