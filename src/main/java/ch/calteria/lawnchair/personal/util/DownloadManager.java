/*
 * Constructing a DownloadManager starts the download at once: it builds a progress dialog, then
 * runs DownloadTask, which saves the URL's body under Constant.path using the URL's last path
 * segment as the file name. Progress, dialog and wake lock are handled on the main thread around
 * the background copy; the listener's OnSuceess runs only when the task returns null, and any
 * error text is shown as a toast instead.
 */
package ch.calteria.lawnchair.personal.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.widget.Toast;

import ch.calteria.lawnchair.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    String path= Constant.path;
    private String fileName;
    private String url;
    private Activity activity;
    private ProgressDialog mProgressDialog;
    DownloadListnner downloadListnner;
    public DownloadManager(Activity activity ,String url,DownloadListnner downloadListnner) {
        this.downloadListnner=downloadListnner;
        this.url = url;
        this.activity = activity;
        // Everything after the last '/': a/b/theme.zip gives theme.zip, and a URL with no '/' is
        // used whole.
        this.fileName = url.substring(url.lastIndexOf('/') + 1);
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(activity.getResources().getString(R.string.download_title));

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the back key does not dismiss it and the cancel listener below runs
        // only on a programmatic cancel().
        mProgressDialog.setCancelable(false);
        final DownloadTask downloadTask = new DownloadTask(activity);
        downloadTask.execute(url);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Sets isCancelled, which the copy loop checks after each read.
                downloadTask.cancel(true);
                dialog.dismiss();
            }
        });


    }
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock mWakeLock;
        public DownloadTask(Context context) {
            this.context = context;
        }
        // returns null on success or cancel, otherwise an error description
        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            // The target folder is created before connecting, since FileOutputStream does not
            // create missing directories.
            new ToolUtils(context).CreateFolder(path);
            try {
                URL url = new URL(sUrl[0]);

                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // -1 when the server sends no length; then no progress is published and the dialog
                // stays indeterminate.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(path+fileName);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    if(isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // Percent done: 1,024 of 4,096 bytes gives 25. total is a long so total * 100
                    // cannot overflow int for large files.
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception's toString becomes the error text shown in the toast.
                return e.toString();
            } finally {
                // Runs on every exit, including the early HTTP-error and cancel returns, so
                // streams and the connection are released; a failed close is ignored and
                // disconnect still runs.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            // A partial wake lock keeps the CPU running with the screen off until onPostExecute
            // releases it.
            mWakeLock.acquire();
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The first update switches the dialog from indeterminate to a 0–100 bar.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            mProgressDialog.dismiss();
            if (result == null) {
                downloadListnner.OnSuceess();
            } else {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            }
        }
    }

    public interface DownloadListnner{
        public void OnSuceess();
    }
}
