package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this class of a later Android; SDK 35's framework
 * lacks it, so WallpaperManager would not load. Nothing uses it on SDK 35.
 */
public final class WallpaperDescription {
}
