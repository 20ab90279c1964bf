/*
 * Fetches the online theme catalogue and shows it in a three-column grid. onCreateView starts the
 * request through RequestUtil and returns the view at once. In onSuccess, the response is parsed
 * as a JSON object whose "data" field holds an array, and each element becomes a ThemeModel. The
 * grid is then set up with a ThemeAdapter through a runnable posted to the UI thread. A failed
 * request only prints a message, so the grid stays empty.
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
import ch.calteria.lawnchair.personal.adapter.ThemeAdapter;
import ch.calteria.lawnchair.personal.model.ThemeModel;
import ch.calteria.lawnchair.personal.util.RequestUtil;

import com.microsoft.azure.mobile.utils.HandlerUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeFragment extends Fragment {
    private ThemeAdapter adapter;
    private RecyclerView rcTheme;
    AVLoadingIndicatorView avi;
    GridLayoutManager manager;
    /**
     * Shared between onCreateView and the request callback. It is replaced on each onCreateView,
     * so repeated views do not pile up old entries.
     */
    ArrayList<ThemeModel> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme, container, false);
        // initView must run first, because both the scroll listener and the success callback use
        // rcTheme.
        initView(view);
        arrayList = new ArrayList<>();
        rcTheme.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

        });
        new RequestUtil().requestTheme(new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    // A missing "data" key, or text that does not parse as an array, throws
                    // JSONException. The catch block below then handles it and no grid is set up.
                    JSONArray ar = new JSONArray(obj.getString("data"));
                    if (ar != null && ar.length() > 0) {
                        for (int i = 0; i < ar.length(); i++) {
                            // Each element is parsed again from its text, so an element that is
                            // not a JSON object throws and stops the whole loop.
                            JSONObject ob = new JSONObject(ar.get(i).toString());
                            ThemeModel themeModel = new ThemeModel();
                            // JSONObject.getString throws JSONException when a key is missing. An
                            // item lacking any of the keys read here therefore stops the loop, and
                            // the grid is never set up, even for the items already added.
                            if (ob.getString("title") != null) {
                                themeModel.setTitle(ob.getString("title"));
                            }
                            if (ob.getString("coin") != null) {
                                // The "coin" value becomes the price. ThemeAdapter later shows it
                                // as "Free" when it is exactly "0".
                                themeModel.setPrice(ob.getString("coin"));
                            }
                            if (ob.getString("scale") != null) {
                                themeModel.setScale(ob.getString("scale"));

                            } else {
                                themeModel.setPrice(getString(R.string.free));
                            }
                            if (ob.getString("link") != null) {
                                themeModel.setLink(ob.getString("link"));
                            }
                            if (ob.getString("previews") != null) {
                                themeModel.setPreview(ob.getString("previews"));
                            }
                            if (themeModel != null) {
                                arrayList.add(themeModel);
                            }
                        }

                        if (arrayList != null) {
                            // Only the layout manager is built on the callback's thread. The
                            // adapter and all view changes go through HandlerUtils.runOnUiThread,
                            // because Android views must be changed on the main thread.
                            manager = new GridLayoutManager(getContext(), 3);
                            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    return 1;
                                }
                            });
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // getContext() is read when the runnable runs. If the fragment
                                    // is detached by then, it returns null.
                                    adapter = new ThemeAdapter(getContext(), arrayList);
                                    adapter.notifyDataSetChanged();

                                    rcTheme.setLayoutManager(manager);
                                    rcTheme.setHasFixedSize(true);
                                    // The white background is set only once data has arrived, so
                                    // it is not applied when the request fails.
                                    rcTheme.setBackgroundResource(R.color.white);

                                    rcTheme.setAdapter(adapter);
                                    rcTheme.setNestedScrollingEnabled(false);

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
                // Failure is only logged. No retry is made and nothing is shown to the user.
                System.out.println("fail");
            }
        });

        // Inflate the layout for this fragment
        return view;
    }

    private void initView(View view) {
        // Must run before anything touches rcTheme; onCreateView calls it first for that reason.
        rcTheme = view.findViewById(R.id.rcTheme);
    }

}
