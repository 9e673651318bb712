/*
 * Wires a HomepageFragment.HomePageViewHolder to one inflated row through ButterKnife. It fills
 * the holder's six view fields and routes clicks on the alarm icon and on the row root to
 * clickAlarm and clickRoot. The two clicked views are kept in fields so that unbind can detach
 * their listeners.
 */
package com.h3c.babyrecorder.views.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h3c.babyrecorder.R;

public class HomepageFragment$HomePageViewHolder_ViewBinding implements Unbinder {
  private HomepageFragment.HomePageViewHolder target;

  private View alarmView;
  private View rootView;

  @UiThread
  public HomepageFragment$HomePageViewHolder_ViewBinding(final HomepageFragment.HomePageViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mADView = Utils.findRequiredViewAsType(source, R.id.ad_homepage_item, "field 'mADView'", ImageView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardview_homepage_item, "field 'mCardView'", ViewGroup.class);
    target.mIconIV = Utils.findRequiredViewAsType(source, R.id.iv_icon_homepage_item, "field 'mIconIV'", ImageView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_title_homepage_item, "field 'mTitleTV'", TextView.class);
    target.mTipsTV = Utils.findRequiredViewAsType(source, R.id.tv_tips_homepage_item, "field 'mTipsTV'", TextView.class);
    // The alarm icon is both a field and a click target, so it is found once as a plain View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_alarm_homepage_item, "field 'mAlarmIV' and method 'clickAlarm'");
    target.mAlarmIV = Utils.castView(view, R.id.iv_alarm_homepage_item, "field 'mAlarmIV'", ImageView.class);
    alarmView = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores a rapid repeat before
    // calling the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlarm(p0);
      }
    });
    // The root has only a click method, so no holder field is set for it.
    view = Utils.findRequiredView(source, R.id.root_homepage_item, "method 'clickRoot'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepageFragment.HomePageViewHolder target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mADView = null;
    target.mCardView = null;
    target.mIconIV = null;
    target.mTitleTV = null;
    target.mTipsTV = null;
    target.mAlarmIV = null;

    // Removing the listeners drops the anonymous classes that still reference the holder.
    alarmView.setOnClickListener(null);
    alarmView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
