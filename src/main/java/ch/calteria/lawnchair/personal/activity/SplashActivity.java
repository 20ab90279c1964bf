/*
 * Serves as the entry screen and decides whether to open Launcher at once or install the bundled
 * theme pack first. When the type resource is "1", the app's own package becomes the icon pack.
 * When an icon pack is already stored, setup is skipped. Otherwise the start button asks for
 * storage permission on Android M and later, downloads the .themepack file, unzips it into the
 * folder for title, writes its config and sets the wallpaper. LoadSuccess then stores the icon
 * pack and opens Launcher, and that stored value is what makes later launches skip this screen.
 */
package ch.calteria.lawnchair.personal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ch.calteria.lawnchair.Launcher;
import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.model.ConfigSetting;
import ch.calteria.lawnchair.personal.util.AppSetting;
import ch.calteria.lawnchair.personal.util.Constant;
import ch.calteria.lawnchair.personal.util.DownloadManager;
import ch.calteria.lawnchair.personal.util.Prefs;
import ch.calteria.lawnchair.personal.util.ToolUtil;
import ch.calteria.lawnchair.personal.util.ToolUtils;

import com.amqtech.permissions.helper.objects.Permission;
import com.amqtech.permissions.helper.objects.Permissions;
import com.amqtech.permissions.helper.objects.PermissionsActivity;
import com.tordarel.sdk.AdUltis;
import com.facebook.FacebookSdk;

public class SplashActivity extends AppCompatActivity {
    /**
     * Theme metadata read from string resources and passed to CreateConfig once unpacking
     * succeeds.
     */
    String title;
    String download;
    String price;
    String size;
    String rate;
    String color;
    String url;
    private Button btnLetStart;
    ProgressDialog pd;
    ToolUtils toolUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        FacebookSdk.isInitialized();
        // When the type resource is "1", the first-run flow is skipped and this package is used as
        // the icon pack.
        if(getResources().getString(R.string.type).equals("1")){
            new AppSetting(getApplication()).setIconPack(getPackageName());
            startActivity(new Intent(getApplicationContext(), Launcher.class));
            finish();
            return;
        }
        // A non-empty stored icon pack means LoadSuccess already ran on an earlier launch.
        if ((new AppSetting(getApplicationContext()).getIconPack() != null) && (new AppSetting(getApplicationContext()).getIconPack().length() > 0)){
                startActivity(new Intent(getApplicationContext(), Launcher.class));
                finish();
                return;
        }
        toolUtils=new ToolUtils(getApplicationContext());
        url=getResources().getString(R.string.url_download);
       title=getResources().getString( R.string.title_f);
         download=getResources().getString( R.string.download_f);
        rate=getResources().getString( R.string.rate_f);
         color=getResources().getString( R.string.color_f);
        initView();
    }

    private void initView() {
        // Replaces the instance built in onCreate with one that holds the activity context.
        toolUtils = new ToolUtils(this);
        btnLetStart = findViewById(R.id.btnLetStart);
        btnLetStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission requests exist only from M onward. Older versions grant
                // permissions at install, so they download directly. If the user denies, nothing
                // happens and the button can be tapped again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionsActivity permissionsActivity = new PermissionsActivity(SplashActivity.this);
                    permissionsActivity.withAppName(getResources().getString(R.string.app_name)).withPermission(new Permission(Permissions.WRITE_EXTERNAL_STORAGE))
                            .withPermissionFlowCallback(new PermissionsActivity.PermissionFlowCallback() {
                                @Override
                                public void onPermissionGranted(Permission permission) {
                                    // Records the grant in Prefs under "isWriteStorage" before
                                    // starting the download.
                                    new Prefs(SplashActivity.this).setBoolean("isWriteStorage", true);
                                    download();
                                }

                                @Override
                                public void onPermissionDenied(Permission permission) {

                                }

                            }).launch();
                } else {

                    download();

                }

            }
        });
    }

    private void download() {
        pd = new ProgressDialog(this);

        // Only a non-empty URL ending in ".themepack" is downloaded. Any other URL refreshes icons
        // and closes this screen without opening Launcher.
        if (!url.isEmpty()&&url.endsWith(".themepack")) {
            new DownloadManager(SplashActivity.this, url, new DownloadManager.DownloadListnner() {
                @Override
                public void OnSuceess() {
                    pd.setMessage("Unpack Themes");
                    pd.show();
                    // The file name is the text after the last slash, so ".../a/pack.themepack"
                    // gives "pack.themepack". It is joined to Constant.path to locate the zip.
                    String Filename = url.substring(url.lastIndexOf('/') + 1);


                    toolUtils.UnZip( Constant.path + '/' + Filename, toolUtils.getFolderPack(title), new ToolUtils.UnzipListenner() {
                        @Override
                        public void OnProcess() {

                        }

                        @Override
                        public void OnSucess() {
                            new ToolUtil().CreateConfig(title,"Default",download,price,size,rate,color,"1");


                            // The wallpaper location is Constant.path followed directly by the
                            // pack folder name for title.
                            String wallpath = Constant.path + toolUtils.getFolderPack(title);
                            // Both outcomes call LoadSuccess, so a wallpaper failure does not stop
                            // setup.
                            toolUtils.setWall(wallpath, new ToolUtils.WallpaperCallback() {
                                @Override
                                public void onSuccess() {

                                    LoadSuccess();

                                }

                                @Override
                                public void onFail() {
                                    LoadSuccess();

                                }
                            });

                        }

                        @Override
                        public void OnFail() {
                            // Dismisses the progress dialog and leaves the user on this screen to
                            // retry.
                            pd.dismiss();
                            Toast.makeText(SplashActivity.this, "Unpack theme fail, Please try again.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void OnFileNotFound() {
                            // A missing file is handled exactly like an unzip failure.
                            OnFail();
                        }
                    });
                }
            });
        }else{
            AppSetting.refreshIcon(getApplicationContext());
            finish();
        }
    }

    /**
     * Stores the pack folder as the icon pack, which makes onCreate skip setup next time, and
     * initialises a default ConfigSetting. It then starts an ad load whose callbacks are all empty
     * and opens Launcher without waiting for the ad.
     */
    public void LoadSuccess() {
        new AppSetting(getApplicationContext()).setIconPack(toolUtils.getFolderPack(title));
        new AppSetting(getApplication()).initConfigSetting(new ConfigSetting());
        new AdUltis().loadfull(SplashActivity.this, new AdUltis.AdCallback() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClose() {
            }

            @Override
            public void onLoad() {

            }

            @Override
            public void onFail() {

            }
        });
        pd.dismiss();
        startActivity(new Intent(getApplicationContext(), Launcher.class));
        finish();
    }
}
