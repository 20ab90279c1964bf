/*
 * Exercises ProfileActivity, the hub that shows the balance in tvCoin and opens the store, the
 * offline themes, the wallpapers, the settings, the icon-pack picker and the rate dialog. Until
 * the "rate" preference is set, Get Coin offers rating, which pays 500 once. After that, Get Coin
 * offers ads: each ad load pays 5, and tapping the shown ad pays 150 more. The daily limit of
 * seven loads counts across separate openings of the activity. Without a network, Get Coin shows
 * only a toast. Balances are read both from the screen and from Coint, so the tests also show that
 * the two agree.
 */
package ch.calteria.lawnchair.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.calteria.lawnchair.AppTest;
import ch.calteria.lawnchair.R;
import ch.calteria.lawnchair.personal.util.Coint;
import ch.calteria.lawnchair.personal.util.Prefs;
import ch.calteria.lawnchair.settings.ui.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileActivityTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private ProfileActivity open() {
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    private String coins(ProfileActivity profile) {
        return ((TextView) profile.findViewById(R.id.tvCoin)).getText().toString();
    }

    /**
     * Clicks the given button of the most recent AlertDialog. It then calls waitUntil with a
     * condition that is already met, which lets work queued by the click run before the caller
     * checks the result.
     */
    private void answer(int button) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        waitUntil(() -> true);
    }

    /** Get Coin, then "Watch" in the ads dialog: one ad load. */
    private void watchAd(ProfileActivity profile) throws Exception {
        // This reaches the ads dialog only once rating is done or "rate" is set in Prefs. Before
        // that, the same button opens the rate offer instead.
        profile.findViewById(R.id.btnGetCoin).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void hubShowsTheBalanceAndOpensEachScreen() {
        Coint.AddCoint(app, 42);
        ProfileActivity profile = open();
        assertEquals("42", coins(profile));
        // Clearing the record of started intents makes index 1 below the second click, the offline
        // themes button.
        started().clear();

        profile.findViewById(R.id.btnThemeStore).performClick();
        assertTrue(startedActivity(ThemeStoreActivity.class));
        profile.findViewById(R.id.btnThemeOffLine).performClick();
        // Offline themes are opened with the extra type "off", which ThemeStoreActivity uses to
        // list themes on the device.
        assertEquals("off", started().get(1).getStringExtra("type"));
        profile.findViewById(R.id.btnWallpapper).performClick();
        assertTrue(startedActivity(WallpaperActivity.class));
        profile.findViewById(R.id.btnSettings).performClick();
        assertTrue(startedActivity(SettingsActivity.class));

        profile.findViewById(R.id.btnAppIconpack).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rcData));
        profile.findViewById(R.id.btnRate).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void ratingPaysOnceThenGetCoinOffersAds() throws Exception {
        ProfileActivity profile = open();
        profile.findViewById(R.id.btnGetCoin).performClick();
        // Before rating, Get Coin offers the rating. Accepting it pays 500 and sets "rate".
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("500", coins(profile));
        assertTrue(new Prefs(app).getBoolean("rate", false));

        profile.findViewById(R.id.btnRate).performClick();
        // Rating a second time pays nothing, so the balance stays at 500.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("500", coins(profile));

        watchAd(profile);
        // One ad load pays 5: 500 + 5 = 505.
        assertEquals("505", coins(profile));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals("655", coins(profile));
        assertEquals(655, Coint.getCoint(app));
    }

    @Test
    public void sevenAdLoadsADayAcrossOpenings() throws Exception {
        new Prefs(app).setBoolean("rate", true);
        ProfileActivity first = open();
        // Four ad loads on the first opening and three on the second make seven loads of 5 coins
        // each, so the balance is 35. The count must therefore outlive a single activity instance.
        for (int i = 0; i < 4; i++) {
            watchAd(first);
        }
        ProfileActivity second = open();
        for (int i = 0; i < 3; i++) {
            watchAd(second);
        }
        assertEquals(35, Coint.getCoint(app));

        // An eighth attempt on the same day is refused with a toast and pays nothing.
        second.findViewById(R.id.btnGetCoin).performClick();
        assertEquals("Limited get Coin, Please try again Next Day.", ShadowToast.getTextOfLatestToast());
        assertEquals(35, Coint.getCoint(app));
    }

    @Test
    public void offlineGetCoinChangesNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the activity sees that it is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ProfileActivity profile = open();
        profile.findViewById(R.id.btnGetCoin).performClick();
        assertEquals("No internet connection, Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", coins(profile));
        assertEquals(0, Coint.getCoint(app));
    }
}
