/*
 * Connects ShoppingFragment's view fields to the inflated layout and clears them again. After the
 * base class binds its own views, the constructor looks up each of the eight views by id in source
 * and casts it to the field's type, failing if one is missing or of the wrong type. unbind works
 * only once: it nulls every field and then lets the base class clear its own.
 */
package com.it.lepandiscount.module.shopping.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseFragment_ViewBinding;
import com.it.lepandiscount.widget.FloatDragLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ShoppingFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private ShoppingFragment target;

  public ShoppingFragment_ViewBinding(ShoppingFragment target, View source) {
    // The base class binds its own views before this fragment's fields are set.
    super(target, source);

    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.banner_head = Utils.findRequiredViewAsType(source, R.id.banner_head, "field 'banner_head'", Banner.class);
    target.ll_jxsp = Utils.findRequiredViewAsType(source, R.id.ll_jxsp, "field 'll_jxsp'", LinearLayout.class);
    target.vp_jxsp = Utils.findRequiredViewAsType(source, R.id.vp_jxsp, "field 'vp_jxsp'", ViewPager.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
    target.floating_ad = Utils.findRequiredViewAsType(source, R.id.floating_ad, "field 'floating_ad'", FloatDragLayout.class);
    target.iv_floating_ad = Utils.findRequiredViewAsType(source, R.id.iv_floating_ad, "field 'iv_floating_ad'", ImageView.class);
    target.iv_close_floating = Utils.findRequiredViewAsType(source, R.id.iv_close_floating, "field 'iv_close_floating'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShoppingFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later unbind call takes the throwing branch above.
    this.target = null;

    target.srl_refresh = null;
    target.banner_head = null;
    target.ll_jxsp = null;
    target.vp_jxsp = null;
    target.rlv_data = null;
    target.floating_ad = null;
    target.iv_floating_ad = null;
    target.iv_close_floating = null;

    // The base bindings are released last, reversing the order used by the constructor.
    super.unbind();
  }
}
