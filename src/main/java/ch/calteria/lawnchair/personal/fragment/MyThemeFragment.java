/*
 * Lists themes saved on the device. When the view is created, it scans each subfolder of
 * Constant.path and reads the file named Constant.configfile into a ThemeModel with
 * ToolUtil.readCionfigXml. It records the folder as the model's path and shows the results in a
 * three-column grid through ThemeOffLineAdapter, or shows the empty-state layout when none were
 * found. The whole scan runs on the thread that calls onCreateView.
 */
package ch.calteria.lawnchair.personal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.adapter.ThemeOffLineAdapter;
import ch.calteria.lawnchair.personal.model.ThemeModel;
import ch.calteria.lawnchair.personal.util.Constant;
import ch.calteria.lawnchair.personal.util.ToolUtil;

import com.tordarel.sdk.AdUltis;

import java.io.File;
import java.util.ArrayList;

public class MyThemeFragment extends Fragment {

    private RecyclerView rcData;
    private LinearLayout layoutNoitem;

    ArrayList<ThemeModel> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is reset each time the view is created, so coming back to the fragment does not
        // add the same themes a second time.
        arrayList = new ArrayList<>();
        AdUltis adUltis = new AdUltis();
        // The callback's methods are empty, so the ad load has no effect on the scan below.
        adUltis.loadfull(getActivity(), new AdUltis.AdCallback() {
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

        ToolUtil toolUtil = new ToolUtil();
        View view = inflater.inflate(R.layout.fragment_my_theme, container, false);
        initView(view);
        File file = new File(Constant.path);
        // When the folder is missing, none of the setup below runs. No adapter is attached, and
        // both the grid and the empty-state view keep their layout visibility.
        if (file.exists()) {
            File[] Files = file.listFiles();
            // null when the folder cannot be listed: then no themes, as for an empty folder
            if (Files == null) {
                Files = new File[0];
            }
            System.out.println(Files.length);

            for (int i = 0; i < Files.length; i++) {
                // Example: a subfolder /t/a is checked for /t/a/ followed by Constant.configfile.
                // Subfolders without that file, and plain files, are skipped.
                File fConfig = new File(Files[i].getPath() + "/" + Constant.configfile);
                if (fConfig.exists()) {
                    ThemeModel themeModel = toolUtil.readCionfigXml(fConfig.getPath());
                    // ThemeOffLineAdapter builds the preview image path from this folder path, so
                    // it has to be set before the model is added.
                    themeModel.setPath(Files[i].getPath());
                    arrayList.add(themeModel);
                }
            }

            ThemeOffLineAdapter adapter = new ThemeOffLineAdapter(getContext(), arrayList);
            adapter.notifyDataSetChanged();
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });

            rcData.setLayoutManager(manager);
            rcData.setHasFixedSize(true);
            rcData.setAdapter(adapter);
            rcData.setNestedScrollingEnabled(false);

            // An empty result hides the grid and shows layoutNoitem instead.
            if (arrayList.size() == 0) {
                rcData.setVisibility(View.GONE);
                layoutNoitem.setVisibility(View.VISIBLE);
            } else {
                layoutNoitem.setVisibility(View.GONE);
            }
        }
        return view;
    }

    private void initView(View view) {

        rcData = view.findViewById(R.id.rcData);
        layoutNoitem = view.findViewById(R.id.layoutNoitem);


    }

}
