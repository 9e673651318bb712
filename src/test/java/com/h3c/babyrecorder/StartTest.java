/*
 * Checks where the app goes after startApp and what the home screen shows. With no baby stored,
 * the next screen is CreateBabyActivity with back turned off. With a baby, the test waits until
 * the review flag and the ads are saved in the shared preferences, then builds MainActivity from
 * the returned intent and counts its pages and home rows. DataProviders.isVIP is static state, set
 * before the start run so the home list is built without an ad row.
 */
package com.h3c.babyrecorder;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.h3c.babyrecorder.providers.DataProviders;
import com.h3c.babyrecorder.providers.SharedPreferenceProvider;
import com.h3c.babyrecorder.views.CreateBabyActivity;
import com.h3c.babyrecorder.views.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1, the start, and job 13, the ads it loads. */
public class StartTest extends AppTestCase {

    private static SharedPreferenceProvider prefs() {
        return SharedPreferenceProvider.getInstance();
    }

    @Test
    public void firstStartOpensCreateBabyWithoutBack() throws Exception {
        Intent next = startApp();

        assertEquals(CreateBabyActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes the check fail if the extra is missing, not only if it is
        // true.
        assertFalse(next.getBooleanExtra("CAN_BACK", true));
    }

    @Test
    public void startWithBabyOpensHomeWithSixCardsAndTheHintBanner() throws Exception {
        storeBaby("Mia", LocalDate.now().minusMonths(2));

        Intent next = startApp();
        // Settings and ads are saved after the start returns, so both keys are polled before the
        // home screen is built.
        waitFor(() -> prefs().getAppSP().contains("REVIEW") && prefs().getAppSPString("ADS", null) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        // The default of true means this passes only when false was actually stored.
        assertFalse(prefs().getAppSPBoolean("REVIEW", true));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter().getCount());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_homepage);
        // Six cards plus one ad row at position 0, which puts the add-photos card at position 6.
        assertEquals(6 + 1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ad_homepage_item).getVisibility());
        assertTrue(texts(row(list, 6)).contains(main.getString(R.string.addPhotos)));
    }

    @Test
    public void vipGetsNoAds() throws Exception {
        storeBaby("Mia", LocalDate.now().minusMonths(2));
        DataProviders.isVIP = true;

        Intent next = startApp();
        // The ads are still saved for a VIP, yet getADs must return null and the list keeps its
        // six cards.
        waitFor(() -> prefs().getAppSPString("ADS", null) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        assertNull(DataProviders.getADs());
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.rv_homepage)).getAdapter().getItemCount());
    }
}
