/*
 * Helpers for theme folders: setWall sets the system wallpaper from a theme's image through the
 * WallpaperSet task, readCionfigXml parses a theme config file into a ThemeModel, and CreateConfig
 * writes such a file under Constant.path. setWall stores its context and callback in fields that
 * WallpaperSet reads later, so one instance serves one wallpaper request at a time.
 */
package ch.calteria.lawnchair.personal.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Xml;

import ch.calteria.lawnchair.personal.model.ThemeModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ToolUtil {
    WallpaperCallback callback;
    Context context;

    /**
     * Tries wallpaper/default_wallpaper.jpg, then wallpaper/default_lock_wallpaper.jpg under the
     * given folder; with neither present onFail runs right away on the caller's thread.
     */
    public void setWall(Context context, String WallpaperPath, WallpaperCallback callback) {
        this.callback = callback;
        this.context = context;
        String path = WallpaperPath + "/wallpaper/default_wallpaper.jpg";
        System.out.println("path wallpaper " + path);
        File file = new File(path);
        if (file.exists()) {
            new WallpaperSet().execute(file.getPath());
        } else {
            path = WallpaperPath + "/wallpaper/default_lock_wallpaper.jpg";
            file = new File(path);
            if (file.exists()) {
                new WallpaperSet().execute(file.getPath());
            } else {
                System.out.println("#File wallpaper not found !");
                callback.onFail();
            }
        }

    }

    /**
     * Parsing ends at the first END_TAG the loop itself reaches; readText consumes each known
     * element's closing tag, so on files CreateConfig writes that is </resources>, while an
     * unlisted element with text ends the scan at its own close. On any failure the ThemeModel
     * keeps whatever fields were already set.
     */
    public ThemeModel readCionfigXml(String config_path) {
        ThemeModel themeModel = new ThemeModel();
        XmlPullParser parser = Xml.newPullParser();
        try {
            String data_xml = getStringFromFile(config_path);
            parser.setInput(new StringReader(data_xml));
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                switch (name) {
                    case "title":
                        themeModel.setTitle(readText(parser));
                        break;
                    case "price":
                        themeModel.setPrice(readText(parser));
                        break;
                    case "size":
                        themeModel.setSize(readText(parser));
                        break;
                    case "rate":
                        themeModel.setRate(readText(parser));
                        break;
                    case "description":
                        themeModel.setContent(readText(parser));
                        break;
                    case "download":
                        themeModel.setDownload(readText(parser));
                        break;
                    case "color":
                        themeModel.setColor(readText(parser));
                        break;
                    case "scale":
                        themeModel.setScale(readText(parser));
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return themeModel;
    }

    private static String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();
        return ret;
    }

    private static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }

        reader.close();
        return sb.toString();
    }

    /**
     * Expects to sit on a start tag: for <title>Dark</title> it returns Dark and leaves the parser
     * on the closing tag; for an empty element it returns "" and the single next() has already
     * landed on the closing tag.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    private class WallpaperSet extends AsyncTask<String, Object, Object> {

        /**
         * Runs in the background; the Boolean result reaches onPostExecute on the main thread,
         * where the callback is called.
         */
        @Override
        protected Object doInBackground(String... params) {
            WallpaperManager wManager = WallpaperManager.getInstance(context);

            try {
                wManager.setBitmap(BitmapFactory.decodeFile(params[0]));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Object o) {
            if ((Boolean) o) {
                System.out.println("set success");
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        }
    }


    /**
     * The theme folder name is the title lower-cased with spaces, hyphens and underscores removed:
     * My Cool-Theme_2 becomes mycooltheme2. Returns true when the file was written or already
     * existed, false when the path leaves Constant.path or the write fails.
     */
    public boolean CreateConfig(String title, String description, String download, String price, String size, String rate, String color,String scale) {
        boolean result = true;
        String folder_theme_name = title.toLowerCase().replaceAll("( |-|_)","");
        File file = new File(Constant.path + folder_theme_name + "/" + Constant.configfile);
        // A title such as ../x resolves outside Constant.path, so it is refused before anything is
        // written.
        if (!isInsideFolder(new File(Constant.path), file)) {
            return false;
        }
        if (file.exists()) {
            System.out.println("Config already...");
        } else {
            // Each value is escaped; a null value reaches the concatenation as null and is written
            // as the text null.
            String data = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                    "<resources>\n" +
                    "\t<title>" + escapeXml(title) + "</title>\n" +
                    "\t<description>" + escapeXml(description) + "</description>\n" +
                    "\t<download>" + escapeXml(download) + "</download>\n" +
                    "\t<price>" + escapeXml(price) + "</price>\n" +
                    "\t<size>" + escapeXml(size) + "</size>\n" +
                    "\t<rate>" + escapeXml(rate) + "</rate>\n" +
                    "\t<color>" + escapeXml(color) + "</color>\n" +
                    "\t<scale>" + escapeXml(scale) + "</scale>\n" +
                    "</resources>";
            FileOutputStream fos;

            try {
                // FileOutputStream does not create the theme folder; if it is missing this throws
                // FileNotFoundException and false is returned.
                fos = new FileOutputStream(file);
                fos.write(data.getBytes());
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                result = false;
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The separator is appended so a sibling like /a/themes2 does not count as inside
            // /a/themes.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // keeps values such as URLs with '&' from breaking the config markup
    static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // & is replaced first so the entities added by the later replacements are not escaped
        // again: a<b&c becomes a&lt;b&amp;c.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }


    /**
     * onSuccess and onFail come from WallpaperSet on the main thread, except the synchronous
     * onFail from setWall when no image exists.
     */
    public interface WallpaperCallback {
        public void onSuccess();

        public void onFail();
    }
}
