/*
 * Fetches the theme or wallpaper catalogue from the URL held in Constant and hands the body to a
 * callback as one string. The URL is read at call time, so changes made to Constant beforehand
 * take effect. Each call starts its own thread, reads the whole response into memory and reports
 * exactly one of onSuccess or onFail. Callers must move to the main thread before touching views.
 */
package ch.calteria.lawnchair.personal.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the store's catalogues off the main thread. The callback runs on that background
 * thread.
 */
public class RequestUtil {

    public void requestTheme(CallbackRequest callback) {
        request(Constant.theme_url, callback);
    }

    public void requestWallpaper(CallbackRequest callback) {
        request(Constant.wall_url, callback);
    }

    private void request(final String url, final CallbackRequest callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Any status other than 200, redirects included, fails without the body being
                    // read.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        callback.onFail();
                        return;
                    }
                    InputStream input = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                    byte[] data = new byte[4096];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        body.write(data, 0, count);
                    }
                    input.close();
                    // The whole body is decoded as UTF-8 only after it has been fully read, so a
                    // character is never split across two chunks.
                    callback.onSuccess(body.toString("UTF-8"));
                } catch (IOException e) {
                    // Bad URLs, refused connections and broken reads all end here, so the caller
                    // gets exactly one callback.
                    callback.onFail();
                } finally {
                    if (connection != null) {
                        // The connection is released on every path, including the early return
                        // after a bad status.
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    public interface CallbackRequest {
        void onSuccess(String data);

        void onFail();
    }
}
