// Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which SDK 35 lacks;
// without it WallpaperManager.getInstance fails with NoClassDefFoundError. Tests only.
package android.app.wallpaper;

public class WallpaperDescription {
}
