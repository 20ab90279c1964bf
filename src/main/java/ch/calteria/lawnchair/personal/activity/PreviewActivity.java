/*
 * Shows one theme's preview, title and price, and turns the Apply button into a chain of
 * callbacks. apply either goes straight to applyTheme for a theme already on the device, or checks
 * the coin balance, downloads the pack, unzips it under Constant.path, writes its config, takes
 * the coins and then calls applyTheme. applyTheme sets the wallpaper from the theme folder and,
 * whether that works or not, hands over to applyIcons, which stores the folder as the icon pack
 * and refreshes the icons. The theme and toolUtils fields are set in onCreate and read by every
 * later step.
 */
package ch.calteria.lawnchair.personal.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.model.ThemeModel;
import ch.calteria.lawnchair.personal.util.AppSetting;
import ch.calteria.lawnchair.personal.util.Coint;
import ch.calteria.lawnchair.personal.util.Constant;
import ch.calteria.lawnchair.personal.util.DownloadManager;
import ch.calteria.lawnchair.personal.util.ToolUtil;
import ch.calteria.lawnchair.personal.util.ToolUtils;

import com.bumptech.glide.Glide;

/**
 * Shows one theme with its price. Apply uses the theme at once when it is on the device; otherwise
 * it buys it with coins, downloads and unpacks its pack, and then uses it.
 */
public class PreviewActivity extends AppCompatActivity {
    private ThemeModel theme;
    private ToolUtils toolUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        toolUtils = new ToolUtils(this);
        theme = toolUtils.loadIntent(getIntent());
        // The "scale" extra replaces whatever loadIntent put in the model; applyIcons only uses it
        // when it is non-empty.
        theme.setScale(getIntent().getStringExtra("scale"));
        Glide.with(this).load(theme.getPreview()).into((ImageView) findViewById(R.id.imgPreview));
        ((TextView) findViewById(R.id.tvTitle)).setText(theme.getTitle());
        ((TextView) findViewById(R.id.tvPrice)).setText("0".equals(theme.getPrice()) ? getString(R.string.free) : theme.getPrice() + " coins");
        findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    private void apply() {
        // A theme whose title is already on the device is applied again with no coin check and no
        // charge.
        if (toolUtils.CheckDownload(theme.getTitle())) {
            applyTheme();
            return;
        }
        // The price string is read as whole coins; "0" passes the check below for any balance.
        final int price = Integer.parseInt(theme.getPrice());
        if (price > Coint.getCoint(this)) {
            Toast.makeText(this, "Not enough coins for this theme.", Toast.LENGTH_SHORT).show();
            return;
        }
        final String link = theme.getLink();
        new DownloadManager(this, link, new DownloadManager.DownloadListnner() {
            @Override
            public void OnSuceess() {
                // The downloaded file's name is the link's last path segment:
                // ".../launcher/a/theme.themepack" gives "theme.themepack". A link without '/'
                // gives the whole link, since lastIndexOf returns -1 and -1 + 1 is 0.
                String filename = link.substring(link.lastIndexOf('/') + 1);
                toolUtils.UnZip(Constant.path + filename, theme.getTitle(), new ToolUtils.UnzipListenner() {
                    @Override
                    public void OnSucess() {
                        new ToolUtil().CreateConfig(theme.getTitle(), theme.getContent(), theme.getDownload(),
                                theme.getPrice(), theme.getSize(), theme.getRate(), theme.getColor(), theme.getScale());
                        // Coins are taken only here, after the pack has unpacked and its config is
                        // written, so a failed unpack charges nothing.
                        Coint.RemoveCoint(PreviewActivity.this, price);
                        applyTheme();
                    }

                    @Override
                    public void OnFail() {
                        Toast.makeText(PreviewActivity.this, "Unpack theme fail, Please try again.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void OnFileNotFound() {
                        // A missing file shows the user the same message as a failed unpack.
                        OnFail();
                    }

                    @Override
                    public void OnProcess() {
                    }
                });
            }
        });
    }

    /**
     * As the first-run setup does: the theme's wallpaper, then its folder as the icon pack.
     */
    private void applyTheme() {
        final String folder = toolUtils.getFolderPack(theme.getTitle());
        toolUtils.setWall(Constant.path + folder, new ToolUtils.WallpaperCallback() {
            @Override
            public void onSuccess() {
                applyIcons(folder);
            }

            @Override
            public void onFail() {
                // A failed wallpaper still goes on to the icons, so the icon pack is applied
                // either way.
                applyIcons(folder);
            }
        });
    }

    private void applyIcons(String folder) {
        AppSetting appSetting = new AppSetting(getApplicationContext());
        appSetting.setIconPack(folder);
        if (theme.getScale() != null && !theme.getScale().isEmpty()) {
            // For example, a scale extra of "0.9" stores 0.9 as the icon scale.
            appSetting.setScaleIcon(Float.parseFloat(theme.getScale()));
        }
        // Called after both settings are stored, so it runs with the new pack and scale already in
        // place.
        AppSetting.refreshIcon(getApplicationContext());
    }
}
