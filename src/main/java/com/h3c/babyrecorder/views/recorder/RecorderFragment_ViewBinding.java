/*
 * Butter Knife view binding for `RecorderFragment`. It finds the date strip, five summary text
 * views and the record list in the fragment's root view and stores them in the fragment's fields.
 * `unbind` clears them once, and no click listeners are attached here.
 */
package com.h3c.babyrecorder.views.recorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.views.widgets.HorizontalDateSelectView;

public class RecorderFragment_ViewBinding implements Unbinder {
  private RecorderFragment target;

  @UiThread
  public RecorderFragment_ViewBinding(RecorderFragment target, View source) {
    this.target = target;

    // Fails right away if any id is missing from the layout or has another view type.
    target.mDateSelectView = Utils.findRequiredViewAsType(source, R.id.date_select_recorder, "field 'mDateSelectView'", HorizontalDateSelectView.class);
    target.mFoodByMumTV = Utils.findRequiredViewAsType(source, R.id.tv_food_by_mum_recorder, "field 'mFoodByMumTV'", TextView.class);
    target.mFoodByBottleTV = Utils.findRequiredViewAsType(source, R.id.tv_food_by_bottle_recorder, "field 'mFoodByBottleTV'", TextView.class);
    target.mDiaperTV = Utils.findRequiredViewAsType(source, R.id.tv_diaper_recorder, "field 'mDiaperTV'", TextView.class);
    target.mSleepTV = Utils.findRequiredViewAsType(source, R.id.tv_sleep_recorder, "field 'mSleepTV'", TextView.class);
    target.mHeightAndWeightTV = Utils.findRequiredViewAsType(source, R.id.tv_height_and_weight_recorder, "field 'mHeightAndWeightTV'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.rv_recorder, "field 'mRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecorderFragment target = this.target;
    // Clearing the target first makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its old views after its view is destroyed.
    target.mDateSelectView = null;
    target.mFoodByMumTV = null;
    target.mFoodByBottleTV = null;
    target.mDiaperTV = null;
    target.mSleepTV = null;
    target.mHeightAndWeightTV = null;
    target.mRV = null;
  }
}
