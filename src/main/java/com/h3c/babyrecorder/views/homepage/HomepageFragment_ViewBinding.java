/*
 * Connects HomepageFragment to its layout through ButterKnife. It fills the header text and image
 * fields and the RecyclerView, and sends clicks on the baby button to clickBabySettingView. unbind
 * clears those fields and the button's listener, and it may be called only once.
 */
package com.h3c.babyrecorder.views.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h3c.babyrecorder.R;

public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  private View babySettingView;

  @UiThread
  public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
    this.target = target;

    View view;
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name_homepage, "field 'mNameTV'", TextView.class);
    target.mAgeTV = Utils.findRequiredViewAsType(source, R.id.tv_age_homepage, "field 'mAgeTV'", TextView.class);
    // The avatar field takes the view with id tv_avatar_homepage and requires it to be an
    // ImageView.
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.tv_avatar_homepage, "field 'mAvatarIV'", ImageView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.rv_homepage, "field 'mRV'", RecyclerView.class);
    // The button has no field of its own, so it is kept in babySettingView for unbind to reach.
    view = Utils.findRequiredView(source, R.id.btn_baby_homepage, "method 'clickBabySettingView'");
    babySettingView = view;
    // The debouncing listener ignores a rapid repeat tap before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBabySettingView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepageFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTV = null;
    target.mAgeTV = null;
    target.mAvatarIV = null;
    target.mRV = null;

    // Detaching the listener releases the anonymous class that holds the fragment.
    babySettingView.setOnClickListener(null);
    babySettingView = null;
  }
}
