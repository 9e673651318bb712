/*
 * Butter Knife view binding for `CreateBabyActivity`. The constructor finds each view in the
 * source view, stores the typed ones in the activity's fields and sends taps on all five clickable
 * views to the activity's single `onClick`. That method has to tell the views apart by id. The
 * clickable views are also kept here so `unbind` can detach their listeners.
 */
package com.h3c.babyrecorder.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h3c.babyrecorder.R;

public class CreateBabyActivity_ViewBinding implements Unbinder {
  private CreateBabyActivity target;

  /**
   * These hold the views that got listeners, including the three with no activity field, so
   * `unbind` can reach them.
   */
  private View maleView;
  private View femaleView;
  private View avatarView;
  private View birthdayView;
  private View doneView;

  @UiThread
  public CreateBabyActivity_ViewBinding(CreateBabyActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateBabyActivity_ViewBinding(final CreateBabyActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the id is missing from the layout or the view has another type; the quoted
    // text names the field in that error.
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_create_baby_avatar, "field 'mAvatarIV'", ImageView.class);
    target.mNameET = Utils.findRequiredViewAsType(source, R.id.et_create_baby_name, "field 'mNameET'", EditText.class);
    target.mBirthdayTV = Utils.findRequiredViewAsType(source, R.id.tv_create_baby_birthday, "field 'mBirthdayTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_create_baby_male, "field 'mMaleBtn' and method 'onClick'");
    target.mMaleBtn = Utils.castView(view, R.id.btn_create_baby_male, "field 'mMaleBtn'", FrameLayout.class);
    maleView = view;
    // `DebouncingOnClickListener` ignores rapid repeated taps before forwarding to `doClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_baby_female, "field 'mFemaleBtn' and method 'onClick'");
    target.mFemaleBtn = Utils.castView(view, R.id.btn_create_baby_female, "field 'mFemaleBtn'", FrameLayout.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar, birthday and done buttons only get a listener; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_create_baby_avatar, "method 'onClick'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_baby_birthday, "method 'onClick'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_baby_done, "method 'onClick'");
    doneView = view;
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
    CreateBabyActivity target = this.target;
    // The target is read and cleared first, so a second `unbind` call throws instead of running
    // again on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mNameET = null;
    target.mBirthdayTV = null;
    target.mMaleBtn = null;
    target.mFemaleBtn = null;

    // Removing each listener lets the views stop referring to the activity.
    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
