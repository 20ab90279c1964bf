/*
 * A plain holder of strings filled from a catalogue entry, an intent or a config, with no checks
 * on any value. PreviewActivity gives the fields their meaning: price is parsed as whole coins,
 * scale as a float, and link's last path segment names the downloaded file.
 */
package ch.calteria.lawnchair.personal.model;

/**
 * One theme of the store or of the device; wallpapers reuse it with only preview set.
 */
public class ThemeModel {
    /**
     * Used as the key for the download check, the unzip target and the folder lookup, so two
     * themes with one title share those.
     */
    private String title;
    /**
     * Kept as text; "0" is shown as free, and any other value must parse as an int when a theme is
     * bought.
     */
    private String price;
    private String size;
    private String rate;
    private String content;
    private String download;
    private String color;
    /**
     * Empty or null leaves the icon scale untouched; otherwise it must parse as a float.
     */
    private String scale;
    private String path;
    /**
     * The pack's download URL; only its text after the last '/' is used as the local file name.
     */
    private String link;
    /**
     * An image URL loaded with Glide; a wallpaper item sets only this field.
     */
    private String preview;
    private String packagename;
    private String backgroundhead;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setBackgroundhead(String backgroundhead) {
        this.backgroundhead = backgroundhead;
    }
}
