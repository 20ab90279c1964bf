/*
 * Manages theme packs stored under Constant.path: it derives a folder name from a theme title,
 * checks for and writes an XML config, extracts a downloaded zip into that folder, reads the
 * config back into a ThemeModel, builds a ThemeModel from Intent extras and applies a bundled
 * wallpaper. Folder names come from lowercasing the title and removing spaces, hyphens and
 * underscores, the same rule in getFolderPack, CreateConfig, CheckDownload and UnZip. UnZip and
 * setWall store their listener in fields and start AsyncTasks that report through those listeners.
 * UnZip also records the output folder, which UnzipTask saves as the icon pack after a successful
 * extraction.
 */
package ch.calteria.lawnchair.personal.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Xml;

import ch.calteria.lawnchair.personal.model.ThemeModel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ToolUtils {
    /**
     * Full archive path from the latest UnZip call; UnZip derives the archive's directory from it.
     */
    private String path;
    private Context context;
    /**
     * Set by UnZip to Constant.path + folder + "/" and read by UnzipTask after extraction
     * succeeds.
     */
    private String output_theme;
    /**
     * Listener of the latest setWall call; a second setWall before the first finishes sends both
     * results to the newer callback.
     */
    WallpaperCallback callback;
    /**
     * Listener of the latest UnZip call, shared with UnzipTask; a new UnZip call replaces it for
     * any task still running.
     */
    private UnzipListenner unzipListenner;
    String zipdefault;

    public ToolUtils(Context context) {
        this.context = context;
    }

    /**
     * Creates the icons, preview and wallpaper subfolders under Constant.path + output_theme,
     * ignoring mkdirs failures, then places an empty .nomedia file in Constant.path so the Android
     * media scanner skips that tree.
     */
    public void initFolder(String output_theme) {
        String path_icon = Constant.path + output_theme;
        //create icons folder
        CreateFolder(path_icon + "/icons/");
        //create preview folder
        CreateFolder(path_icon + "/preview/");
        //create wallpaper folder
        CreateFolder(path_icon + "/wallpaper/");
        try {
            // FileWriter creates the file, or truncates an existing one, so repeated calls leave
            // it empty.
            FileWriter f = new FileWriter(Constant.path + ".nomedia");
            f.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the folder already exists or mkdirs creates it with any missing parents,
     * and false only when mkdirs fails.
     */
    public boolean CreateFolder(String path) {
        File folder = new File(path);
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        return success;
    }

    /**
     * Example: "My-Theme_Pack 2" becomes "mythemepack2". A null title throws inside the try, so
     * the result is then the empty string.
     */
    public String getFolderPack(String title) {
        String themeFolder = "";
        try {
            themeFolder = title.toLowerCase().replaceAll("( |-|_)", "");
        } catch (Exception e) {
        }
        return themeFolder;
    }

    /**
     * Returns true when the config already exists, in which case it is not rewritten, or when it
     * is written now. It returns false only when opening or writing the file fails.
     */
    public boolean CreateConfig(String title, String content, String download, String price, String size, String rate,String color) {
        String themeFolder = title.toLowerCase().replaceAll("( |-|_)", "");
        File file = new File(Constant.path_icon + themeFolder + "/" + Constant.configfile);
        boolean iscreate = false;
        if (file.exists()) {
            iscreate = true;
            System.out.println("Config already...");
        } else {
            // Values are XML-escaped, as ToolUtil.CreateConfig does.
            String config = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                    "<resources>\n" +
                    "\t<title>" + ToolUtil.escapeXml(title) + "</title>\n" +
                    "\t<description>" + ToolUtil.escapeXml(content) + "</description>\n" +
                    "\t<download>" + ToolUtil.escapeXml(download) + "</download>\n" +
                    "\t<price>" + ToolUtil.escapeXml(price) + "</price>\n" +
                    "\t<size>" + ToolUtil.escapeXml(size) + "</size>\n" +
                    "\t<rate>" + ToolUtil.escapeXml(rate) + "</rate>\n" +
                    "\t<color>" + ToolUtil.escapeXml(color) + "</color>\n" +
                    "</resources>";
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // getBytes uses the platform default charset, UTF-8 on Android, which matches the
                // encoding declared in the header.
                fos.write(config.getBytes());
                fos.close();
                iscreate = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return iscreate;
    }

    /**
     * Any exception, such as a null title, is printed and gives false.
     */
    public boolean CheckDownload(String title) {
        try {
            String themeFolder = title.toLowerCase().replaceAll("( |-|_)", "");
            // A theme counts as downloaded only when its config file exists. Otherwise its folder
            // is created and false is returned.
            File f = new File(Constant.path + "/" + themeFolder + "/" + Constant.configfile);
            if (f.exists()) {
                return true;
            } else {
                CreateFolder(Constant.path + "/" + themeFolder);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A missing file calls OnFileNotFound at once on the caller's thread. Otherwise the outcome
     * arrives later through the stored listener, not through a return value.
     */
    public void UnZip(String path_file, String title, UnzipListenner unzipListenner) {
        this.unzipListenner = unzipListenner;
        String themeFolder = title.toLowerCase().replaceAll("( |-|_)", "");
        this.output_theme = Constant.path + themeFolder + "/";
        this.path = path_file;
        File file = new File(path_file);
        if (file.exists()) {
            // Example: "/sdcard/dl/pack.zip" splits to the last element "pack.zip", so getpath is
            // "/sdcard/dl/", the directory with its trailing slash.
            String splitPath[] = this.path.split("/");
            String filename = splitPath[splitPath.length - 1];
            String getpath = path.replace(filename, "");
            this.zipdefault = file.getName();
            new UnzipTask().execute(getpath, themeFolder);
        } else {
            unzipListenner.OnFileNotFound();
        }
    }

    /**
     * Builds the theme folder layout first, then reads the archive at path + Constant.type. It
     * returns true only when that file exists and every entry is read without IOException. A
     * missing archive returns false with nothing extracted.
     */
    private boolean unpackZip(String path, String themeFolder) {
        boolean is = false;
        initFolder(themeFolder);
        File checkFile = new File(path + Constant.type);
        if (checkFile.exists()) {
            try {
                InputStream inputStream = new FileInputStream(checkFile);
                ZipInputStream zip = new ZipInputStream(new BufferedInputStream(inputStream));
                ZipEntry ze = null;
                // One 1024-byte buffer is reused for every entry; read returns the count it
                // actually filled, and only that many bytes are written.
                byte[] buffer = new byte[1024];
                while ((ze = zip.getNextEntry()) != null) {
                    String filename = ze.getName();
                    if (ze.isDirectory()) {
                        // Directory entries resolve against path + themeFolder and are created
                        // only when their canonical path stays inside that base.
                        File fmd = new File(path + themeFolder + "/" + filename);
                        if (!isInsideFolder(new File(path + themeFolder), fmd)) {
                            continue;
                        }
                        System.out.println("#Folder" + path + themeFolder + "/" + filename);
                        fmd.mkdirs();
                    } else {
                        // File entries are written under Constant.path + themeFolder. An entry
                        // such as "../x.png" resolves outside it and is skipped without its data
                        // being read.
                        if (!isInsideFolder(new File(Constant.path + themeFolder),
                                new File(Constant.path + themeFolder + "/" + filename))) {
                            continue;
                        }
                        FileOutputStream fout;
                        try {
                            fout = new FileOutputStream(Constant.path + themeFolder + "/" + filename);
                        } catch (Exception e) {
                            // parent folders are missing: create them and retry
                            String splitPath[] = filename.split("/");
                            // Example: "icons/drawable-xhdpi/a.png" has last part "a.png", so
                            // "icons/drawable-xhdpi/" is created before the retry. An IOException
                            // from the retry reaches the outer catch.
                            File f = new File(Constant.path + themeFolder + "/" + filename.replace(splitPath[splitPath.length - 1], ""));
                            f.mkdirs();


                            fout = new FileOutputStream(Constant.path + themeFolder + "/" + filename);
                        }
                        int count = 0;
                        while ((count = zip.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }
                        fout.close();
                        zip.closeEntry();


                    }

                }

                zip.close();
                // The archive is deleted only after all entries are written; an exception leaves
                // it in place and the method returns false.
                checkFile.delete();
                is = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return is;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended
     * so that a sibling sharing a prefix fails: with base "/a/t", the target "/a/tx/f" does not
     * start with "/a/t/". The base itself counts as inside.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    //READ XML
    public ThemeModel readCionfigXml(String config_path) {

        // Reads the whole file into a string, then walks the root's child elements and copies the
        // text of known tags into the model. A read or parse error is printed and the partly
        // filled model is returned.
        ThemeModel themeModel = new ThemeModel();
        XmlPullParser xpp = Xml.newPullParser();
        try {
            String dataxml = getStringFromFile(config_path);
            xpp.setInput(new StringReader(dataxml));
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // The root element also reaches the switch but matches no case. The loop stops at the
            // root's end tag because readText leaves the parser on each child's end tag, and the
            // next call moves past it.
            while (xpp.next() != XmlPullParser.END_TAG) {
                if (xpp.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = xpp.getName();
                switch (name) {
                    case "title":
                        themeModel.setTitle(readText(xpp));
                        break;
                    case "description":
                        themeModel.setContent(readText(xpp));
                        break;
                    case "download":
                        themeModel.setDownload(readText(xpp));
                        break;
                    case "price":
                        themeModel.setPrice(readText(xpp));
                        break;
                    case "size":
                        themeModel.setSize(readText(xpp));
                        break;
                    case "rate":
                        themeModel.setRate(readText(xpp));
                        break;
                    case "color":
                        themeModel.setColor(readText(xpp));
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return themeModel;


    }

    /**
     * Reads the entire file as text through convertStreamToString before returning it.
     */
    private static String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();
        return ret;
    }

    /**
     * Appends "\n" after each line, so "\r\n" endings become "\n" and non-empty input always ends
     * with a newline. InputStreamReader uses the default charset.
     */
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
     * Expects the parser on a start tag. With text content it returns that text and moves to the
     * element's end tag. An empty element such as "<size/>" returns "" and already stands on its
     * end tag.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    //READ INTENT
    public ThemeModel loadIntent(Intent intent) {
        // Copies only the extras that are present, so a missing extra leaves that field at the
        // ThemeModel default.
        ThemeModel themeModel = new ThemeModel();
        String preview = intent.getStringExtra("preview");
        if (preview != null) {
            themeModel.setPreview(preview);
        }

        String package_name = intent.getStringExtra("package_name");
        if (package_name != null) {
            themeModel.setPackagename(package_name);
        }

        String path = intent.getStringExtra("path");
        if (path != null) {
            themeModel.setPath(path);
        }

        String link = intent.getStringExtra("link");
        if (link != null) {
            themeModel.setLink(link);
        }

        String backgroundhead = intent.getStringExtra("backgroundhead");
        if (backgroundhead != null) {
            themeModel.setBackgroundhead(backgroundhead);
        }

        String title = intent.getStringExtra("title");
        if (title != null) {
            themeModel.setTitle(title);
        }

        String price = intent.getStringExtra("price");
        if (price != null) {
            themeModel.setPrice(price);
        }
        String size = intent.getStringExtra("size");
        if (size != null) {
            themeModel.setSize(size);
        }
        String color = intent.getStringExtra("color");
        if (color != null) {
            themeModel.setColor(color);
        }
        String content = intent.getStringExtra("content");
        if (content != null) {
            themeModel.setContent(content);
        }
        String s_download = intent.getStringExtra("download");
        if (s_download != null) {
            themeModel.setDownload(s_download);
        }
        String rate = intent.getStringExtra("rate");
        if (rate != null) {
            themeModel.setRate(rate);
        }
        return themeModel;
    }

    /**
     * Looks in WallpaperPath + "/wallpaper/" for default_wallpaper.jpg first, then
     * default_lock_wallpaper.jpg, and applies whichever exists on a background task. With neither
     * file, onFail is called at once on the caller's thread.
     */
    public void setWall(final String WallpaperPath, final WallpaperCallback callback) {
        // Stored in the field because WallpaperSet's onPostExecute reports through it.
        this.callback = callback;
        System.out.println("Set wallpaper................................................");
        String wallpath = WallpaperPath + "/wallpaper/default_wallpaper.jpg";
        File wall = new File(wallpath);
        if (wall.exists()) {
            new WallpaperSet().execute(wall.getPath());
        } else {
            wallpath = WallpaperPath + "/wallpaper/default_lock_wallpaper.jpg";
            File wall1 = new File(wallpath);
            if (wall1.exists()) {
                new WallpaperSet().execute(wall1.getPath());
            } else {
                System.out.println("#File wallpaper not found !");
                callback.onFail();
            }
        }

    }

    /**
     * Returns the density folder when the theme has it, else the first subdirectory listFiles
     * yields (the listing order is not fixed). With no folder or no subdirectory the result is
     * "drawable-xhdpi".
     */
    public static String checkDrawable(Context context, File pathIcon) {
        if (pathIcon.exists()) {
            // Example: on a 480 dpi screen Utils gives "xxhdpi", so "drawable-xxhdpi" is returned
            // when that directory exists.
            if (new File(pathIcon, "drawable-" + Utils.DisplayMetrics(context)).isDirectory()) {
                return "drawable-" + Utils.DisplayMetrics(context);
            }
            File files[] = pathIcon.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    return file.getName();
                }
            }
        } else {
            return "drawable-xhdpi";
        }
        return "drawable-xhdpi";
    }

    /**
     * onSuccess follows a setBitmap call that did not throw. onFail comes either from setWall
     * directly or from the task after an IOException.
     */
    public interface WallpaperCallback {
        void onSuccess();

        void onFail();
    }

    public interface PreviewCallback {
        void onFail();

        void onLoaded();
    }

    /**
     * OnFileNotFound comes synchronously from UnZip. OnProcess comes from the worker thread as
     * extraction starts. OnFail or OnSucess follow on the main thread.
     */
    public interface UnzipListenner {
        void OnSucess();

        void OnFail();

        void OnFileNotFound();

        void OnProcess();
    }

    /**
     * Runs unpackZip off the main thread with the archive directory and theme folder as params,
     * then hands the boolean result to onPostExecute.
     */
    private class UnzipTask extends AsyncTask<String, Object, Object> {

        @Override
        protected Object doInBackground(String... params) {
            // doInBackground runs on a worker thread, so listeners must not touch views in
            // OnProcess.
            unzipListenner.OnProcess();
            return unpackZip(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(Object s) {
            // unpackZip's result: a missing archive or an IO error reports OnFail and sets nothing.
            if (!(Boolean) s) {
                unzipListenner.OnFail();
                return;
            }
            AppSetting appSetting = new AppSetting(context);
            // output_theme is Constant.path + folder + "/", set in UnZip. It is stored before
            // OnSucess, so an icon pack that the listener stores there is the one that stays.
            appSetting.setIconPack(output_theme);
            unzipListenner.OnSucess();
        }
    }

    /**
     * Decodes the image file and sets it as the system wallpaper off the main thread. The result
     * is true unless setBitmap throws IOException.
     */
    private class WallpaperSet extends AsyncTask<String, Object, Object> {

        @Override
        protected Object doInBackground(String... params) {
            WallpaperManager wManager = WallpaperManager.getInstance(context);
            try {
                // decodeFile without options loads the image at its full size into memory.
                wManager.setBitmap(BitmapFactory.decodeFile(params[0]));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Object s) {
            // onPostExecute runs on the main thread, so the callbacks may update the UI.
            if ((Boolean) s) {
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        }
    }


}
