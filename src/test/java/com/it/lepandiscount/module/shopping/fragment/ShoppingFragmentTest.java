/*
 * Drives the shopping fragment, reached through the second main tab, with Robolectric against the
 * local ApiServer. setUp waits until the banner, floating ad, featured goods and the first ten
 * recommended goods are shown. Tests tap views and read the started intent: either a
 * BrowserActivity url or GoodsDetailsActivity with the goods as a serialized extra. Paging tests
 * drive the refresh layout's load-more and refresh. Tests that switch the served data put
 * DEFAULT_DATA back in finally.
 */
package com.it.lepandiscount.module.shopping.fragment;

import static com.it.lepandiscount.AppUnderTest.assertOpened;
import static com.it.lepandiscount.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.AppUnderTest;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.MainActivity;
import com.it.lepandiscount.module.common.activity.BrowserActivity;
import com.it.lepandiscount.module.home.activity.GoodsDetailsActivity;
import com.it.lepandiscount.module.home.bean.GoodsDataBean;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ut.device.UTDevice;
import com.youth.banner.holder.BannerImageHolder;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShoppingFragmentTest {

    private static final String H5 = "https://h5.appserver.example/";

    private MainActivity activity;
    private ShoppingFragment fragment;

    @Before
    public void setUp() throws Exception {
        activity = AppUnderTest.launch();
        ((TabLayout) activity.findViewById(R.id.tab_main)).getTabAt(1).select();
        fragment = AppUnderTest.fragment(activity, ShoppingFragment.class);
        // Ten rows is one full first page of recommended goods.
        waitFor(() -> fragment.banner_head.getAdapter() != null && fragment.floating_ad.getVisibility() == View.VISIBLE
                && fragment.ll_jxsp.getVisibility() == View.VISIBLE && fragment.rlv_data.getChildCount() == 10);
    }

    /**
     * Takes the next started intent, fails unless it targets GoodsDetailsActivity, and returns its
     * goods extra; with no started intent this fails with a NullPointerException.
     */
    private GoodsDataBean openedGoods() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return (GoodsDataBean) intent.getSerializableExtra("goods");
    }

    @Test
    public void topBannerOpensTheTappedBanner() {
        // ViewPager2's first child is its inner RecyclerView, where the holder of the current page
        // is looked up by adapter position.
        RecyclerView pages = (RecyclerView) fragment.banner_head.getViewPager2().getChildAt(0);
        BannerImageHolder holder = (BannerImageHolder) pages.findViewHolderForAdapterPosition(fragment.banner_head.getCurrentItem());

        holder.imageView.performClick();

        assertEquals(3, fragment.banner_head.getRealCount());
        // Only the prefix of the url is checked, since which banner is current depends on where
        // the banner stands when the tap happens.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").startsWith(H5 + "banner/"));
    }

    @Test
    public void floatingAdOpensOnATap() {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time form a tap.
        fragment.iv_floating_ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        fragment.iv_floating_ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));

        assertOpened(activity, BrowserActivity.class, H5 + "float/8");
    }

    @Test
    public void featuredGoodsArePairedPerPageAndOpenTheirDetails() {
        // five goods: two pages of two and the last one alone
        assertEquals(3, fragment.vp_jxsp.getAdapter().getCount());

        ((RecyclerView) fragment.goodsFragment.get(0).getView()).getChildAt(1).performClick();

        // Child 1 of the first page is its second goods, so the details intent must carry g2's
        // title.
        assertEquals("商品g2", openedGoods().getTitle());
    }

    @Test
    public void recommendedGoodsArePagedForThisDevice() throws Exception {
        // The device value is the lowercase MD5 hex of the UTDID. ApiServer answers the like list
        // only when deviceValue is present, so the first page must have sent it.
        String device = EncryptUtils.encryptMD5ToString(UTDevice.getUtdid(activity)).toLowerCase();
        assertTrue(AppUnderTest.server().requests.stream().anyMatch(request -> request.contains("deviceValue=" + device)));
        // Child 3 is an ad placed among the goods and opens a url instead of goods details.
        fragment.rlv_data.getChildAt(3).performClick();
        assertOpened(activity, BrowserActivity.class, H5 + "ad/like");

        fragment.srl_refresh.autoLoadMore();
        // Pages hold ten goods, so reaching 11 means page 2 added a single item.
        waitFor(() -> fragment.rlv_data.getAdapter().getItemCount() == 11 && fragment.srl_refresh.getState() == RefreshState.None);
        fragment.srl_refresh.autoLoadMore();
        // Page 3 is empty. This is expected to set the refresh layout's private mFooterNoMoreData
        // flag, read here by reflection, and to leave the count at 11.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(fragment.srl_refresh, "mFooterNoMoreData"));
        assertEquals(11, fragment.rlv_data.getAdapter().getItemCount());

        fragment.srl_refresh.autoRefresh();
        // A refresh loads page 1 again and replaces the list, bringing it back to ten.
        waitFor(() -> fragment.rlv_data.getAdapter().getItemCount() == 10 && fragment.srl_refresh.getState() == RefreshState.None);
    }

    @Test
    public void failedPageIsAskedAgainOnTheNextLoadMore() throws Exception {
        AppUnderTest.serve(null);
        try {
            fragment.srl_refresh.autoLoadMore();
            // Two waits: the first makes sure the failing load-more has started, because the
            // second alone would pass at once while the state is still None.
            waitFor(() -> fragment.srl_refresh.getState() != RefreshState.None);
            waitFor(() -> fragment.srl_refresh.getState() == RefreshState.None);
        } finally {
            AppUnderTest.serve(ApiServer.DEFAULT_DATA);
        }
        fragment.srl_refresh.autoLoadMore();
        waitFor(() -> fragment.rlv_data.getAdapter().getItemCount() == 11);
        // The first request recorded by server() is expected to ask for page 2, so the page that
        // failed is asked for again rather than skipped.
        assertTrue(AppUnderTest.server().requests.get(0).contains("current=2"));
    }

    @Test
    public void refreshWithNoGoodsDataHidesTheFeaturedGoods() throws Exception {
        // The data is swapped after setUp, so only the refresh sees the sparse data.
        AppUnderTest.serve("src/test/resources/sparse.json");
        try {
            fragment.srl_refresh.autoRefresh();
            waitFor(() -> fragment.ll_jxsp.getVisibility() == View.GONE && fragment.srl_refresh.getState() == RefreshState.None);
        } finally {
            AppUnderTest.serve(ApiServer.DEFAULT_DATA);
        }
    }

    @Test
    public void goodsDetailsShowTheTappedGoods() {
        fragment.rlv_data.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();

        // Starts the details screen with the intent from the tap, so what it shows comes from the
        // goods passed in the extra.
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();

        assertEquals("商品l1", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // Prices are expected as text with two decimals.
        assertEquals("10.90", ((TextView) details.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("20.90", ((TextView) details.findViewById(R.id.tv_original_price)).getText().toString());
    }
}
