/*
 * ButterKnife binding for PolicyDialog: the constructor fills the dialog's content, agree and
 * disagree text views from the given root view, and unbind nulls them again.
 */
package com.it.lepandiscount.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.it.lepandiscount.R;

public class PolicyDialog_ViewBinding implements Unbinder {
  private PolicyDialog target;

  @UiThread
  public PolicyDialog_ViewBinding(PolicyDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, so a layout without
    // these ids fails at bind time.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    target.tv_dis_agree = Utils.findRequiredViewAsType(source, R.id.tv_dis_agree, "field 'tv_dis_agree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_agree = null;
    target.tv_dis_agree = null;
  }
}
