/*
 * Fetches the wallpaper list and shows it in a three-column grid through WallpaperAdapter. The
 * request starts in onCreateView. Its success callback reads the "data" array, stores each
 * element's "link" as the preview of a ThemeModel, and posts the adapter and grid setup to the UI
 * thread. On failure, only a message is printed.
 */
package ch.calteria.lawnchair.personal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.adapter.WallpaperAdapter;
import ch.calteria.lawnchair.personal.model.ThemeModel;
import ch.calteria.lawnchair.personal.util.RequestUtil;

import com.microsoft.azure.mobile.utils.HandlerUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperFragment extends Fragment {


    private RecyclerView grData;
    /**
     * Replaced on every onCreateView and filled by the request callback, which may run after the
     * method has returned.
     */
    ArrayList<ThemeModel> arrayList = new ArrayList<>();
    GridLayoutManager manager;
    private WallpaperAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        arrayList = new ArrayList<>();
        // The request starts before initView assigns grData. grData is used only inside the posted
        // runnable, so initView below must have run before that runnable executes.
        new RequestUtil().requestWallpaper(new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Prints the whole raw response, which helps when the format of the "data"
                    // field changes.
                    System.out.println("#data " + data);
                    JSONObject obj = new JSONObject(data);
                    // A missing "data" key, or text that is not an array, throws JSONException
                    // into the catch block below.
                    JSONArray ar = new JSONArray(obj.getString("data"));
                    if (ar != null && ar.length() > 0) {
                        for (int i = 0; i < ar.length(); i++) {
                            JSONObject ob = new JSONObject(ar.get(i).toString());
                            ThemeModel wallpaper = new ThemeModel();
                            // A missing "link" key makes getString throw. The elements added
                            // before it stay in arrayList, but the grid setup below is skipped.
                            if (ob.getString("link") != null) {
                                wallpaper.setPreview(ob.getString("link"));
                            }

                            // Unlike in ThemeFragment, only the preview is set on each model. The
                            // link value is reused as the image source for WallpaperAdapter.
                            arrayList.add(wallpaper);
                        }

                        if (arrayList != null) {

                            // Three columns, with every item taking one span.
                            manager = new GridLayoutManager(getContext(), 3);
                            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    return 1;
                                }
                            });
                            // Android views must be changed on the main thread, so the adapter and
                            // grid setup are posted there.
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("#set adapter");
                                    // Each successful response builds a new adapter over the same
                                    // shared list. getContext() is null if the fragment is
                                    // detached by this time.
                                    adapter = new WallpaperAdapter(getContext(), arrayList);
                                    adapter.notifyDataSetChanged();

                                    grData.setLayoutManager(manager);
                                    grData.setHasFixedSize(true);

                                    grData.setAdapter(adapter);
                                    grData.setNestedScrollingEnabled(false);

                                }
                            });

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                System.out.println("fail");
            }
        });
        // Assigns grData after the request has started. The response is read only inside the
        // callback, and the views only inside the posted runnable.
        initView(view);

        return view;


    }

    private void initView(View view) {
        grData = view.findViewById(R.id.grData);
    }

}
