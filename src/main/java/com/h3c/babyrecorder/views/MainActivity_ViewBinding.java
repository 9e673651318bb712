/*
 * Butter Knife view binding for `MainActivity`. It binds the pager and the two tab buttons and
 * sends both tab taps to the activity's `onClick`. It keeps the tab views so `unbind` can detach
 * their listeners, and `unbind` may run only once.
 */
package com.h3c.babyrecorder.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h3c.babyrecorder.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tab1View;
  private View tab2View;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mVP = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVP'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_main_tab_1, "field 'mBtn1' and method 'onClick'");
    target.mBtn1 = Utils.castView(view, R.id.btn_main_tab_1, "field 'mBtn1'", LinearLayout.class);
    tab1View = view;
    // Both tabs share one `onClick`, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_tab_2, "field 'mBtn2' and method 'onClick'");
    target.mBtn2 = Utils.castView(view, R.id.btn_main_tab_2, "field 'mBtn2'", LinearLayout.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing the target before anything else makes a repeated `unbind` fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVP = null;
    target.mBtn1 = null;
    target.mBtn2 = null;

    // Listeners are removed so the tab views no longer reach the activity.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
  }
}
