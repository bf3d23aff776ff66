/*
 * Fills RightsFragment's view fields from the inflated layout by id and clears them again on
 * unbind; the base class binds its own part first. Each lookup checks both presence and type, so a
 * layout without one of these ids, or with the wrong view class under one, fails at bind time
 * rather than later.
 */
package com.it.lepandiscount.module.rights.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseFragment_ViewBinding;
import com.it.lepandiscount.widget.FloatDragLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RightsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private RightsFragment target;

  @UiThread
  public RightsFragment_ViewBinding(RightsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class; the quoted name is used in that error.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.ll_three_ad = Utils.findRequiredViewAsType(source, R.id.ll_three_ad, "field 'll_three_ad'", LinearLayout.class);
    target.iv_rights_three_ad_1 = Utils.findRequiredViewAsType(source, R.id.iv_rights_three_ad_1, "field 'iv_rights_three_ad_1'", ImageView.class);
    target.iv_rights_three_ad_2 = Utils.findRequiredViewAsType(source, R.id.iv_rights_three_ad_2, "field 'iv_rights_three_ad_2'", ImageView.class);
    target.iv_rights_three_ad_3 = Utils.findRequiredViewAsType(source, R.id.iv_rights_three_ad_3, "field 'iv_rights_three_ad_3'", ImageView.class);
    target.ll_qycp = Utils.findRequiredViewAsType(source, R.id.ll_qycp, "field 'll_qycp'", LinearLayout.class);
    target.tab_qy = Utils.findRequiredViewAsType(source, R.id.tab_qy, "field 'tab_qy'", TabLayout.class);
    target.vp_qy = Utils.findRequiredViewAsType(source, R.id.vp_qy, "field 'vp_qy'", ViewPager.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
    target.floating_ad = Utils.findRequiredViewAsType(source, R.id.floating_ad, "field 'floating_ad'", FloatDragLayout.class);
    target.iv_floating_ad = Utils.findRequiredViewAsType(source, R.id.iv_floating_ad, "field 'iv_floating_ad'", ImageView.class);
    target.iv_close_floating = Utils.findRequiredViewAsType(source, R.id.iv_close_floating, "field 'iv_close_floating'", ImageView.class);
  }

  @Override
  public void unbind() {
    RightsFragment target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.ll_three_ad = null;
    target.iv_rights_three_ad_1 = null;
    target.iv_rights_three_ad_2 = null;
    target.iv_rights_three_ad_3 = null;
    target.ll_qycp = null;
    target.tab_qy = null;
    target.vp_qy = null;
    target.rlv_data = null;
    target.floating_ad = null;
    target.iv_floating_ad = null;
    target.iv_close_floating = null;

    // The base class is released last, after this class's fields.
    super.unbind();
  }
}
