/*
 * Shows a 50-second banner built with the Alerter library, with its button row inflated from a
 * layout, and finishes the activity whenever that banner hides. If the launching intent has a
 * "package" extra, the first button strips a "package:" prefix from it, stores the result as the
 * icon pack through AppSetting, asks the launcher to reload icons and opens the home screen. If
 * the intent has no extras, the banner shows a tip, and its first button opens ThemeStoreActivity.
 */
package ch.calteria.lawnchair.personal.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ch.calteria.lawnchair.Launcher;
import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.util.AppSetting;

import com.tapadoo.alerter.Alerter;
import com.tapadoo.alerter.OnHideAlertListener;

public class InstallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view has no parent. It is passed to the banner through setBtnAction, and
        // its buttons are looked up afterward, so the listeners attach to the same view the banner
        // uses.
        View mView = LayoutInflater.from(this).inflate(R.layout.activity_button, null);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            String packageName = extras.getString("package");
            if(packageName != null) {

                Alerter alert = Alerter.create(this)
                        .enableSwipeToDismiss()
                        .setBtnAction(mView)
                        .setBackgroundColorInt(getResources().getColor(R.color.dark_gray))
                        .setDuration(50000)
                        .setTitle(getResources().getString(R.string.install_title))
                        .setText(getResources().getString(R.string.install_message))
                        .setOnHideListener(new OnHideAlertListener() {
                            @Override
                            public void onHide() {
                                finish();
                            }
                        })
                ;
                alert.show();

                final Button btnApply = mView.findViewById(R.id.btnAplly);
                final Button btnDismiss = mView.findViewById(R.id.btnDismiss);

                btnApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, "package:com.example.icons" becomes "com.example.icons". A
                        // value without the prefix passes through unchanged.
                        String packageName2 = packageName.replace("package:", "");

                        new AppSetting(getApplicationContext()).setIconPack(packageName2);
                        Toast.makeText(InstallActivity.this, "Successfully applied the theme package", Toast.LENGTH_SHORT).show();
                        Alerter.hide();
                        // Any exception from getting the launcher or scheduling the reload is
                        // discarded, so the home intent and the finish still run.
                        try {
                            Launcher.getLauncher(getApplicationContext()).scheduleReloadIcons();
                        } catch (Exception e) {

                        }

                        // ACTION_MAIN with CATEGORY_HOME resolves to the device's home activity,
                        // so the user lands on the home screen after applying.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // finishAffinity exists only from API 16, the level just above
                        // ICE_CREAM_SANDWICH_MR1 (15). On older devices only this activity is
                        // finished.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            finishAffinity();
                        }else{
                            finish();
                        }
                    }
                });
                btnDismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Alerter.hide();
                        finish();
                    }
                });
            }
        }else{
            // With no extras at all, the same layout shows a tip instead, and its first button is
            // relabeled before use.
            Alerter alert = Alerter.create(this)
                    .enableSwipeToDismiss()
                    .setBtnAction(mView)
                    .setBackgroundColorInt(getResources().getColor(R.color.dark_gray))
                    .setDuration(50000)
                    .setTitle(getResources().getString(R.string.tip_title))
                    .setText(getResources().getString(R.string.tip_mess))
                    .setOnHideListener(new OnHideAlertListener() {
                        @Override
                        public void onHide() {
                            finish();
                        }
                    })
            ;
            alert.show();
            final Button btnApply = mView.findViewById(R.id.btnAplly);
            final Button btnDismiss = mView.findViewById(R.id.btnDismiss);

            btnApply.setText("Go it");
            btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is started from the application context, which needs
                    // FLAG_ACTIVITY_NEW_TASK because that context is not an activity.
                    Intent intent = new Intent(getApplicationContext(),ThemeStoreActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Alerter.hide();
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        finishAffinity();
                    }else{
                        finish();
                    }
                }
            });
            // Hiding the banner also triggers the hide listener, which calls finish as well.
            btnDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Alerter.hide();
                    finish();
                }
            });
        }

    }
}
