/*
 * Shows a rate prompt with two buttons and reports the choice through Callback. This class only
 * opens the store page; any coins the message promises must be granted by the caller in onSuccess.
 */
package ch.calteria.lawnchair.personal.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to rate the app. "Rate" opens the app's store page and reports onSuccess,
 * "Later" reports onClose.
 */
public class RateDialog {

    public interface Callback {
        void onSuccess();

        void onClose();
    }

    public void Show(final Activity activity, final Callback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("Enjoying the themes? Rate the app and get 500 coins the first time.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market: scheme is handled by an installed store app; if none can
                        // take it, the exception is printed and the dialog carries on.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Reported even when the store page could not be opened, so the caller
                        // sees a tap on "Rate" in both cases.
                        callback.onSuccess();
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Later" only reports the choice; the prompt itself sets nothing that
                        // would stop it from being shown again.
                        callback.onClose();
                    }
                })
                .show();
    }
}
