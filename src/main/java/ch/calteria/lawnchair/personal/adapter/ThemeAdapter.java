/*
 * Binds online theme entries to grid cells. Each cell loads its preview image with Glide from the
 * model's preview value and shows the title and a price label. A tap on the preview opens
 * PreviewActivity with the theme's fields as intent extras. Data flows one way, from the list
 * given to the constructor, read by position; nothing here writes back to the models.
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

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

    ArrayList<ThemeModel> themeData = new ArrayList<>();
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private TextView title, price;
        private AVLoadingIndicatorView avi;
        private ViewGroup container;

        public ViewHolder(ViewGroup container) {
            super(container);
            this.container = container;
            thumbnail = container.findViewById(R.id.imgPreview);
            avi = container.findViewById(R.id.avi);
            title = container.findViewById(R.id.tvTitle);
            price = container.findViewById(R.id.tvPrice);

        }
    }

    public ThemeAdapter(Context context, ArrayList<ThemeModel> themeData) {
        this.themeData = themeData;
        this.context = context;
    }


    @Override
    public ThemeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_item_themes, parent, false);

        return new ThemeAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ThemeAdapter.ViewHolder holder, int position) {
        final ThemeModel item = themeData.get(position);
        try {
            // The loading indicator is shown on every bind, including rebinds of recycled cells.
            holder.avi.show();
            Glide.with(context).load(item.getPreview()).into(holder.thumbnail);
            holder.title.setText(item.getTitle());
            // The price is compared as text: the exact string "0" is shown as "Free", and any
            // other value, such as "10", is shown as it is. A null price throws here and ends in
            // the catch block, after the image and title are already set.
            if(!item.getPrice().equals("0")){
                holder.price.setText(item.getPrice());
            }
            else {
                holder.price.setText("Free");
            }

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item!=null){
                        Intent in = new Intent(context, PreviewActivity.class);
                        // ThemeOffLineAdapter sends the same six keys, so both lists open the
                        // preview screen the same way.
                        in.putExtra("preview",item.getPreview());
                        in.putExtra("link",item.getLink());
                        in.putExtra("title",item.getTitle());
                        in.putExtra("price",item.getPrice());
                        in.putExtra("size",item.getSize());
                        in.putExtra("scale",item.getScale());
                        // startActivity from a Context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK. The adapter holds only a plain Context, so the
                        // flag keeps the launch working whatever kind of Context was passed.
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       context.startActivity(in);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is only printed. The cell keeps whatever was set before
            // the exception.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return themeData.size();
    }
}
