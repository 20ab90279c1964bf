/*
 * Binds themes stored on the device to grid cells. Each model carries a folder path instead of a
 * preview URL. The preview image is the file preview/0.jpg inside that folder, loaded with Glide
 * only when it exists. A tap on the image opens PreviewActivity with that file path as the
 * "preview" extra, along with the model's other fields. The list comes from the caller, for
 * example MyThemeFragment, and is read by position.
 */
package ch.calteria.lawnchair.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.activity.PreviewActivity;
import ch.calteria.lawnchair.personal.model.ThemeModel;

import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;

public class ThemeOffLineAdapter extends RecyclerView.Adapter<ThemeOffLineAdapter.ViewHolder> {

    ArrayList<ThemeModel> themeData = new ArrayList<>();
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private TextView title;
        private AVLoadingIndicatorView avi;
        private ViewGroup container;

        public ViewHolder(ViewGroup container) {
            super(container);
            this.container = container;
            thumbnail = container.findViewById(R.id.imgPreview);
            avi = container.findViewById(R.id.avi);
            // The layout is the same one ThemeAdapter uses, but the price view is never looked up
            // here, so offline cells never set a price.
            title = container.findViewById(R.id.tvTitle);

        }
    }

    public ThemeOffLineAdapter(Context context, ArrayList<ThemeModel> themeData) {
        this.themeData = themeData;
        this.context = context;
    }


    @Override
    public ThemeOffLineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_item_themes, parent, false);

        return new ThemeOffLineAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ThemeOffLineAdapter.ViewHolder holder, int position) {
        final ThemeModel item = themeData.get(position);
        try {
            // Example: a path of /x/themeA gives /x/themeA/preview/0.jpg. A null path turns into
            // the text "null/preview/0.jpg", which fails the exists check below.
            String preview =  themeData.get(position).getPath() + "/preview/0.jpg";
            File  file = new File(preview);
            // When the file is missing, no image load starts and a recycled row's image is
            // cleared. The title and click listener are still set.
            if(file.exists()){
            Glide.with(context).load(file).into(holder.thumbnail);
            } else {
                Glide.clear(holder.thumbnail);
            }
            holder.title.setText(item.getTitle());
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item!=null){
                        Intent in = new Intent(context, PreviewActivity.class);
                        // Unlike the online adapter, this sends the local file path rather than
                        // the model's preview value. The listener can capture the variable only
                        // because it is never reassigned, which makes it effectively final.
                        in.putExtra("preview",preview);
                        in.putExtra("link",item.getLink());
                        in.putExtra("title",item.getTitle());
                        in.putExtra("price",item.getPrice());
                        in.putExtra("size",item.getSize());
                        in.putExtra("scale",item.getScale());
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // FLAG_ACTIVITY_NEW_TASK, set just above, allows this launch from a plain
                        // Context that is not an Activity.
                        context.startActivity(in);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions are only printed, so a cell can be left with a stale image or no click
            // listener.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return themeData.size();
    }
}
