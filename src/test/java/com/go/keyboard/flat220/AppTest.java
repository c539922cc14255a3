/*
 * Robolectric tests that drive the app from its launcher entry through the home screen to the
 * theme and wallpaper pages. The ad classes here answer every load with a no-fill failure posted
 * to the main looper, so tests run the looper, then count banner loads by their log lines and
 * interstitial failures by their toasts. openFromHome builds the home screen, clicks a button and
 * replays the recorded intent into the target page.
 */
package com.go.keyboard.flat220;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.purchase.InAppPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Runs main-looper tasks already due, which is when the no-fill answer to an ad load arrives;
	 * without it no failure callback, toast or log line appears yet.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each banner load gets one no-fill answer, logged under this tag with this text, so the count
	 * equals the loads so far.
	 */
	private static long bannerLoads() {
		return ShadowLog.getLogsForTag("BannerAdListener").stream()
				.filter(log -> log.msg.equals("onAdFailedToLoad: No fill")).count();
	}

	/** Clicks a home button: the interstitial fails, its toast shows and the next page is sent. */
	private static Intent clickOnHome(MainActivity home, int buttonId) {
		// Taken before the click so the check below needs exactly one new toast, whatever earlier
		// clicks in the same test showed.
		int toasts = ShadowToast.shownToastCount();
		home.findViewById(buttonId).performClick();
		idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("onAdFailedToLoad (No fill)", ShadowToast.getTextOfLatestToast());
		// The interstitial's failure must not block navigation: the next page is still started,
		// and this returns the intent Robolectric recorded for it, or null if none.
		return shadowOf(home).getNextStartedActivity();
	}

	private static <T extends Activity> T openFromHome(int buttonId, Class<T> page) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent intent = clickOnHome(home, buttonId);
		assertEquals(page.getName(), intent.getComponent().getClassName());
		// Robolectric records started activities without creating them, so the recorded intent is
		// replayed into a new controller.
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	@Test
	public void launcherStartsHomeScreenWithRefreshingBanner() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Resolving the launcher intent checks the manifest's launcher entry, not only that
		// MainActivity can be built.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup();
		Activity activity = controller.get();
		assertTrue(activity instanceof MainActivity);
		for (int id : new int[] { R.id.bt_choose_theme, R.id.bt_choose_wallpaper, R.id.bt_more_theme,
				R.id.bt_rate_app })
			assertTrue(activity.findViewById(id) instanceof Button);
		// The first banner load is answered only once the looper runs, so the count below is 1
		// only after this.
		idle();
		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.LayoutAds);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertEquals(1, bannerLoads());

		// Advancing the clock by one refresh interval must give exactly one more load, 2 in all.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConfigApp.TIME_CHANGE_ADS));
		assertEquals(2, bannerLoads());

		// After destroy, another interval must add no load, so the refresh must stop with the
		// activity.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConfigApp.TIME_CHANGE_ADS));
		assertEquals(2, bannerLoads());
	}

	@Test
	public void homeButtonsLeadToTheirPagesAfterTheInterstitial() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(SelectTheme.class.getName(),
				clickOnHome(home, R.id.bt_choose_theme).getComponent().getClassName());
		assertEquals(ChangeWallpaper.class.getName(),
				clickOnHome(home, R.id.bt_choose_wallpaper).getComponent().getClassName());
		// These two buttons open Play Store pages by ACTION_VIEW rather than an activity of the
		// app.
		Intent more = clickOnHome(home, R.id.bt_more_theme);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"),
				more.getData());
		Intent rate = clickOnHome(home, R.id.bt_rate_app);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.go.keyboard.flat220"),
				rate.getData());
	}

	@Test
	public void inAppPurchaseIsRecordedAsResolved() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// -1 is never a resolution the callback records here, so if onInAppPurchase records
		// nothing the assertion of 0 fails.
		final int[] resolution = { -1 };
		home.onInAppPurchase(new InAppPurchase() {
			@Override
			public String getProductId() {
				return "theme_pack";
			}

			@Override
			public void recordResolution(int value) {
				resolution[0] = value;
			}
		});
		assertEquals(0, resolution[0]);
	}

	@Test
	public void unknownAdErrorHasNoReason() {
		// -1 is none of AdRequest's error codes, which run from 0 to 3, and must give an empty
		// reason.
		assertEquals("", ConfigApp.getErrorReason(-1));
	}

	@Test
	public void themeButtonsStoreTheirNumber() {
		SelectTheme page = openFromHome(R.id.bt_choose_theme, SelectTheme.class);
		idle();
		assertTrue(((LinearLayout) page.findViewById(R.id.LayoutAds)).getChildAt(0) instanceof AdView);

		page.findViewById(R.id.bt_theme_2).performClick();
		// The chosen number is read back from the THEME preferences under VALUE; 0 is only the
		// default when nothing was stored.
		assertEquals(2, page.getSharedPreferences("THEME", 0).getInt("VALUE", 0));
		assertEquals("Change Theme Success.", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.bt_theme_4).performClick();
		assertEquals(4, page.getSharedPreferences("THEME", 0).getInt("VALUE", 0));

		page.findViewById(R.id.bt_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tappedWallpaperIsSet() throws Exception {
		ChangeWallpaper page = openFromHome(R.id.bt_choose_wallpaper, ChangeWallpaper.class);
		String[] images = page.getAssets().list("wallpaper");
		GridView grid = (GridView) page.findViewById(R.id.gvWallpaper);
		assertEquals(images.length, grid.getAdapter().getCount());

		// Tapping position 1 selects it, so its freshly drawn background must differ in colour
		// from unselected position 0.
		grid.performItemClick(null, 1, 1);
		assertNotEquals(((ColorDrawable) grid.getAdapter().getView(0, null, grid).getBackground()).getColor(),
				((ColorDrawable) grid.getAdapter().getView(1, null, grid).getBackground()).getColor());
		page.findViewById(R.id.bt_set_wallpaper).performClick();
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(page)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		Bitmap chosen = BitmapFactory.decodeStream(page.getAssets().open("wallpaper/" + images[1]));
		assertEquals(chosen.getPixel(0, 0), wallpaper.getPixel(0, 0));
		assertEquals("change wallpaper success", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.bt_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void setWithoutSelectionDoesNothing() {
		// Built directly, without the home screen or a tap, so no wallpaper is selected.
		ChangeWallpaper page = Robolectric.buildActivity(ChangeWallpaper.class).setup().get();
		page.findViewById(R.id.bt_set_wallpaper).performClick();
		assertNull(shadowOf(WallpaperManager.getInstance(page)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
