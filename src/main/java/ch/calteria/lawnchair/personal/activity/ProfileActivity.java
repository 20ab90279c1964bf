/*
 * Builds the profile screen. It shows the coin balance kept by Coint and sends each button to the
 * theme store, the offline themes, wallpapers, settings, the icon pack picker or the rate dialog.
 * Coins come from rating once, which gives 500, or from full-screen ads, which are capped per day
 * by a Prefs integer whose key is today's date. onCreate works out that date key and reads the
 * counter before initView wires the listeners, because the get-coin handler reads both values. The
 * screen also logs analytics events, preloads an interstitial and requests storage write
 * permission.
 */
package ch.calteria.lawnchair.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.dialog.AdsDialog;
import ch.calteria.lawnchair.personal.dialog.IconPackPickDialog;
import ch.calteria.lawnchair.personal.dialog.RateDialog;
import ch.calteria.lawnchair.personal.util.Coint;
import ch.calteria.lawnchair.personal.util.Prefs;
import ch.calteria.lawnchair.settings.ui.SettingsActivity;

import com.tordarel.sdk.AdUltis;
import com.tordarel.sdk.FbAds;
import com.facebook.appevents.AppEventsLogger;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Today's date as yyyy-MM-dd, used as the Prefs key for the daily ad counter, so each new day
     * reads a fresh key that defaults to 0.
     */
    String formattedDate;
    /**
     * In-memory copy of today's ad-load count, written back to Prefs after each load.
     */
    int limit;
    private LinearLayout btnThemeStore;
    private LinearLayout btnSettings;
    private CardView btnWallpapper;
    private LinearLayout btnRate;
    private LinearLayout btnThemeOffLine, btnAppIconpack;
    private TextView tvCoin;
    private LinearLayout btnGetCoin;
    private AppEventsLogger logger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Locale.US keeps the key's format from changing with the device's locale, so the same day
        // always maps to the same Prefs entry.
        formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // This must run before initView, because the get-coin listener compares and updates limit
        // under formattedDate.
        limit = new Prefs(getApplicationContext()).getInteger(formattedDate, 0);
        initView();
        logger = AppEventsLogger.newLogger(this);
        logger.logEvent("Profiles Activity");
        new FbAds().loadInterstitialAd(ProfileActivity.this, getResources().getString(R.string.fb_ad));
        // Both listener callbacks are empty, so nothing on this screen reacts to whether the
        // permission is granted.
        Dexter.withActivity(ProfileActivity.this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener((new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    }

                }))
                .check();

    }

    private void initView() {
        btnThemeStore = findViewById(R.id.btnThemeStore);
        btnWallpapper = findViewById(R.id.btnWallpapper);
        btnSettings = findViewById(R.id.btnSettings);
        btnRate = findViewById(R.id.btnRate);
        tvCoin = findViewById(R.id.tvCoin);
        btnGetCoin = findViewById(R.id.btnGetCoin);
        btnThemeOffLine = findViewById(R.id.btnThemeOffLine);
        btnAppIconpack = findViewById(R.id.btnAppIconpack);

        btnThemeStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(), ThemeStoreActivity.class);
                startActivity(intent);
            }
        });
        // The balance is set once here and then refreshed by hand after every award, because
        // nothing else updates the label.
        tvCoin.setText(String.valueOf(Coint.getCoint(getApplicationContext())));
        btnAppIconpack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.logEvent( "Get App iconpack");
                new IconPackPickDialog().Show(ProfileActivity.this, new IconPackPickDialog.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onClose() {

                    }
                });
            }
        });
        btnWallpapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logger.logEvent("Go Wallpaper Activity");
                startActivity(new Intent(getApplication(), WallpaperActivity.class));
            }
        });
        btnGetCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online check comes first; when offline, neither the rating nor the ad path
                // runs and only the toast is shown.
                if (NetWorkUtils.isOnline(getApplicationContext())) {
                    boolean isRate = new Prefs(getApplicationContext()).getBoolean("rate", false);
                    // Until the "rate" flag is stored, get-coin offers the rate dialog instead of
                    // ads. Success awards 500 and sets the flag, so later taps reach the ad
                    // branch.
                    if (isRate == false) {
                        new RateDialog().Show(ProfileActivity.this, new RateDialog.Callback() {
                            @Override
                            public void onSuccess() {
                                logger.logEvent("Rate ");
                                Coint.AddCoint(ProfileActivity.this, 500);
                                new Prefs(getApplicationContext()).setBoolean("rate", true);
                                tvCoin.setText(String.valueOf(Coint.getCoint(getApplicationContext())));
                            }

                            @Override
                            public void onClose() {
                            }
                        });
                    }else {
                        // Ads are allowed while today's count is 0 through 6, so up to seven loads
                        // a day. For example, at limit 6 the dialog still opens, onLoad raises the
                        // count to 7, and the next tap shows the limit toast.
                        if (limit <= 6) {
                            new AdsDialog().Show(ProfileActivity.this, new AdsDialog.Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onClose() {
                                    logger.logEvent("Close Get Coin ");
                                }

                                @Override
                                public void onShow() {
                                    Toast.makeText(ProfileActivity.this, "Getting... Please wait a few second...", Toast.LENGTH_SHORT).show();
                                    // Only after the dialog reports it is shown does the
                                    // full-screen ad load, which lets the reward callbacks below
                                    // update the balance.
                                    new AdUltis().loadfull(ProfileActivity.this, new AdUltis.AdCallback() {
                                        @Override
                                        public void onOpen() {
                                            logger.logEvent("Open Ads ");
                                            Coint.AddCoint(getApplicationContext(), 150);
                                            tvCoin.setText(String.valueOf(Coint.getCoint(getApplicationContext())));

                                        }

                                        @Override
                                        public void onClose() {
                                            logger.logEvent("Ads close ");
                                        }

                                        @Override
                                        public void onLoad() {
                                            // Only successful loads count toward the daily cap;
                                            // onFail leaves the counter unchanged. The new value
                                            // is stored under today's key so that it survives
                                            // restarts.
                                            limit = limit + 1;
                                            new Prefs(getApplication()).setInteger(formattedDate, limit);
                                            logger.logEvent("Load Ads success ");
                                            // A load pays 5 coins and opening the ad pays 150
                                            // more, so an ad that both loads and opens yields 155.
                                            Coint.AddCoint(getApplicationContext(), 5);
                                            tvCoin.setText(String.valueOf(Coint.getCoint(getApplicationContext())));
                                        }

                                        @Override
                                        public void onFail() {
                                            logger.logEvent("Ads Fail ");

                                        }
                                    });

                                }
                            });
                        } else {
                            Toast.makeText(ProfileActivity.this, "Limited get Coin, Please try again Next Day.", Toast.LENGTH_SHORT).show();

                        }

                    }
                } else {
                    Toast.makeText(ProfileActivity.this, "No internet connection, Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnThemeOffLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logger.logEvent("Open My theme ");
                Intent intent=new Intent(getApplicationContext(), ThemeStoreActivity.class);
                // The "type" extra set to "off" is the only difference from the theme store
                // button's launch of the same activity.
                intent.putExtra("type","off");
                startActivity(intent);
            }
        });

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch settings
                logger.logEvent("Go Setting Activity");
                startActivity(new Intent(getApplication(), SettingsActivity.class));
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is the same dialog as on the get-coin path. The 500 bonus is checked
                // against the shared "rate" flag, so rating through either button pays out only
                // once.
                new RateDialog().Show(ProfileActivity.this, new RateDialog.Callback() {
                    @Override
                    public void onSuccess() {
                        logger.logEvent("Rate ");
                        //add coint for user first time
                        boolean isRate = new Prefs(getApplicationContext()).getBoolean("rate", false);
                        if (isRate == false) {
                            Coint.AddCoint(ProfileActivity.this, 500);
                        }
                        // The flag is set even on repeat ratings, which keeps the get-coin button
                        // on the ad path from then on.
                        new Prefs(getApplicationContext()).setBoolean("rate", true);
                        tvCoin.setText(String.valueOf(Coint.getCoint(getApplicationContext())));
                    }

                    @Override
                    public void onClose() {

                    }
                });
            }
        });

    }
}
