// Stand-in for the launcher host's workspace item: where it stands and how much room it takes.
package ch.calteria.lawnchair;

public class ItemInfo {
    public CharSequence title;
    public long container;
    public long screenId;
    public int cellX;
    public int cellY;
    public int itemType;
    public int spanX;
    public int spanY;
    public int minSpanX;
    public int minSpanY;
}
