/*
 * Drives the rights fragment inside MainActivity with Robolectric against the local ApiServer.
 * Most tests call launch, which waits until the ad row, floating ad, category section and menu
 * rows are shown. They then tap or drag a view and check which BrowserActivity url was opened or
 * where the view ended up. Tests that switch the served data put DEFAULT_DATA back in a finally
 * block, so a failed wait does not leave later tests without data.
 */
package com.it.lepandiscount.module.rights.fragment;

import static com.it.lepandiscount.AppUnderTest.assertOpened;
import static com.it.lepandiscount.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.AppUnderTest;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.MainActivity;
import com.it.lepandiscount.module.common.activity.BrowserActivity;
import com.it.lepandiscount.net.HttpConfig;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RightsFragmentTest {

    /**
     * Prefix of the H5 urls these tests expect BrowserActivity to open; it has to match the urls
     * in the served data.
     */
    private static final String H5 = "https://h5.appserver.example/";

    private MainActivity activity;
    private RightsFragment fragment;

    /**
     * Loading is asynchronous, so the wait holds the test until all four parts have arrived; a
     * child count of 2 means both menu rows are laid out in rlv_data, not only present in its
     * adapter.
     */
    private void launch() throws Exception {
        activity = AppUnderTest.launch();
        fragment = AppUnderTest.fragment(activity, RightsFragment.class);
        waitFor(() -> fragment.ll_three_ad.getVisibility() == View.VISIBLE && fragment.floating_ad.getVisibility() == View.VISIBLE
                && fragment.ll_qycp.getVisibility() == View.VISIBLE && fragment.rlv_data.getChildCount() == 2);
    }

    /**
     * Every event gets down time 0, the current uptime, y fixed at 100 and no meta state, so only
     * the action and x differ and every drag is horizontal.
     */
    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100, 0));
    }

    @Test
    public void adRowOpensTheTappedAd() throws Exception {
        launch();

        fragment.iv_rights_three_ad_2.performClick();

        assertOpened(activity, BrowserActivity.class, H5 + "ad/2");
    }

    @Test
    public void floatingAdOpensOnTapClosesAndSettlesAtTheNearerEdgeAfterADrag() throws Exception {
        launch();
        // Down and up at the same x of 500 with no move between them count as a tap and open the
        // floating ad.
        touch(fragment.iv_floating_ad, MotionEvent.ACTION_DOWN, 500);
        touch(fragment.iv_floating_ad, MotionEvent.ACTION_UP, 500);
        assertOpened(activity, BrowserActivity.class, H5 + "float/5");

        View parent = (View) fragment.floating_ad.getParent();
        // After the tap the ad is expected at the right edge, its x being the parent width minus
        // its own width.
        assertEquals(parent.getWidth() - fragment.floating_ad.getWidth(), fragment.floating_ad.getX(), 0);
        touch(fragment.iv_floating_ad, MotionEvent.ACTION_DOWN, 600);
        Thread.sleep(150);
        touch(fragment.iv_floating_ad, MotionEvent.ACTION_MOVE, 150);
        // The move from x 600 to 150 is a shift of -450 that the ad follows one to one: with a
        // parent of 1080 and an ad of 200, x goes from 880 to 430.
        assertEquals(parent.getWidth() - fragment.floating_ad.getWidth() - 450, fragment.floating_ad.getX(), 0);
        touch(fragment.iv_floating_ad, MotionEvent.ACTION_UP, 150);
        // Once the finger lifts, the ad is expected at x 0, the left edge.
        assertEquals(0, fragment.floating_ad.getX(), 0);
        // The drag must not count as a tap. This only holds if assertOpened took the earlier tap's
        // intent off the queue, since getNextStartedActivity returns and removes the oldest
        // started intent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        touch(fragment.iv_close_floating, MotionEvent.ACTION_DOWN, 0);
        touch(fragment.iv_close_floating, MotionEvent.ACTION_UP, 0);
        // The close button hides the whole floating container with GONE, not just the image.
        assertEquals(View.GONE, fragment.floating_ad.getVisibility());
    }

    @Test
    public void menuGoodsOpensItsRightsDetailPage() throws Exception {
        launch();
        // Child 1 of rlv_data is the second menu row, and its nested rlv_child_list holds that
        // menu's goods; the first of them is expected to carry id 201.
        RecyclerView row = fragment.rlv_data.getChildAt(1).findViewById(R.id.rlv_child_list);

        row.getChildAt(0).performClick();

        assertOpened(activity, BrowserActivity.class, HttpConfig.RIGHTS_DETAIL_URL + "?id=201");
    }

    @Test
    public void categoryTabsFollowTheSelectionAndTheirPagesOpenVajraItems() throws Exception {
        launch();
        assertEquals(2, fragment.tab_qy.getTabCount());
        // Only the selected tab shows its v_tag marker; the others are INVISIBLE rather than GONE.
        assertTag(0, View.VISIBLE);
        assertTag(1, View.INVISIBLE);

        fragment.tab_qy.getTabAt(1).select();
        // A category page's view exists only after its tab has been selected and the page created,
        // so the test waits for it before reading it.
        waitFor(() -> fragment.categoryFragment.get(1).getView() != null);
        assertTag(0, View.INVISIBLE);
        assertTag(1, View.VISIBLE);

        RecyclerView page = (RecyclerView) fragment.categoryFragment.get(1).getView();
        waitFor(() -> page.getChildCount() == 1);
        page.getChildAt(0).performClick();
        assertOpened(activity, BrowserActivity.class, H5 + "vajra/3");
    }

    private void assertTag(int tab, int visibility) {
        TabLayout.Tab category = fragment.tab_qy.getTabAt(tab);
        assertEquals(visibility, category.getCustomView().findViewById(R.id.v_tag).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsAdsMenusAndCategories() throws Exception {
        launch();
        // The data is switched only after launch, so the first load used the default data and any
        // change must come from the refresh.
        AppUnderTest.serve("src/test/resources/sparse.json");
        try {
            fragment.srl_refresh.autoRefresh();
            // fewer than three ads hide the row, no categories hide the section
            waitFor(() -> fragment.ll_three_ad.getVisibility() == View.GONE && fragment.ll_qycp.getVisibility() == View.GONE
                    && fragment.rlv_data.getAdapter().getItemCount() == 1 && !fragment.srl_refresh.isRefreshing());
        } finally {
            AppUnderTest.serve(ApiServer.DEFAULT_DATA);
        }
    }

    @Test
    public void failedRequestShowsItsMessage() throws Exception {
        // launch is not used here because its wait needs content that a failing server never
        // delivers.
        int port = AppUnderTest.server().getPort();
        AppUnderTest.serve(null);
        try {
            activity = AppUnderTest.launch();
            waitFor(() -> ShadowToast.shownToastCount() > 0);
        } finally {
            AppUnderTest.serve(ApiServer.DEFAULT_DATA);
        }
        // The latest toast must contain the server's port after a colon, so the shown error names
        // the address of the failed request.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(":" + port));
    }
}
