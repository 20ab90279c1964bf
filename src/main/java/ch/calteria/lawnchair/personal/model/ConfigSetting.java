/*
 * Plain mutable bean of theme settings: label color, icon scale, drawer column count, drawer
 * opacity, drawer layout flag and dock transparency. AppSetting.initConfigSetting reads it and
 * copies into launcher preferences only the values that pass its checks, so the defaults here
 * decide what a fresh object changes.
 */
package ch.calteria.lawnchair.personal.model;

public class ConfigSetting {
    String color = "-3";
    float scale = 1.0f;
    /**
     * 5 is the value initConfigSetting skips, so this default leaves the stored column count
     * alone.
     */
    int drawer_number_colum=5;// default
    float opacity_drawer = 1.0f;
    boolean style_drawer = StyleDrawer.Horizontal;
    boolean tranparent_dock = false;
    public ConfigSetting() {

    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getDrawer_number_colum() {
        return drawer_number_colum;
    }

    public void setDrawer_number_colum(int drawer_number_colum) {
        this.drawer_number_colum = drawer_number_colum;
    }

    public float getOpacity_drawer() {
        return opacity_drawer;
    }

    public void setOpacity_drawer(float opacity_drawer) {
        this.opacity_drawer = opacity_drawer;
    }

    public boolean getStyle_drawer() {
        return style_drawer;
    }

    public void setStyle_drawer(boolean style_drawer) {
        this.style_drawer = style_drawer;
    }

    public boolean isTranparent_dock() {
        return tranparent_dock;
    }

    public void setTranparent_dock(boolean tranparent_dock) {
        this.tranparent_dock = tranparent_dock;
    }
}
