/*
 * Binds BabiesSettingActivity.mRV to R.id.rv_babies_setting through ButterKnife and clears it
 * again in unbind; the one-argument constructor searches the activity's decor view.
 */
package com.h3c.babyrecorder.views.babies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h3c.babyrecorder.R;

public class BabiesSettingActivity_ViewBinding implements Unbinder {
  private BabiesSettingActivity target;

  @UiThread
  public BabiesSettingActivity_ViewBinding(BabiesSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabiesSettingActivity_ViewBinding(BabiesSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
    // rather than leaving mRV null.
    target.mRV = Utils.findRequiredViewAsType(source, R.id.rv_babies_setting, "field 'mRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabiesSettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
  }
}
