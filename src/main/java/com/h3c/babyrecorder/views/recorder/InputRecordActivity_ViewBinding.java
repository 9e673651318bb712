/*
 * Looks up the input-record screen's views by resource id, stores them in fields of an
 * InputRecordActivity, and routes their clicks to that activity's handler methods. Construction
 * does all the binding at once, and unbind() undoes it exactly once. The binding keeps its own
 * references to each clickable view so unbind() can later detach the listeners. Every listener is
 * an anonymous class that captures the target, so the target stays reachable from the views until
 * unbind() runs.
 */
package com.h3c.babyrecorder.views.recorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h3c.babyrecorder.R;

public class InputRecordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() sets it to null; a null value marks the binding as
   * already cleared.
   */
  private InputRecordActivity target;

  /**
   * Each clickable view is kept here so unbind() can remove its listener; for the input1 and
   * input2 roots these fields are the only references, since the target gets no field for them.
   */
  private View adClickView;
  private View ad2ClickView;
  private View foodMenu1ClickView;
  private View foodMenu2ClickView;
  private View foodMenu3ClickView;
  private View foodMenu4ClickView;
  private View input3TitleRootView;
  private View input1TitleRootView;
  private View input2TitleRootView;

  @UiThread
  public InputRecordActivity_ViewBinding(InputRecordActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found; the content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputRecordActivity_ViewBinding(final InputRecordActivity target, View source) {
    // The target is stored before any lookup so unbind() can later clear the same object's fields.
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view is of the wrong class, and the
    // quoted description names the missing field in that error, so a layout change fails fast here
    // rather than leaving a null field.
    target.mTitleIV = Utils.findRequiredViewAsType(source, R.id.iv_input_record_title, "field 'mTitleIV'", ImageView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_input_record_title, "field 'mTitleTV'", TextView.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_input_record_ad, "field 'mADView' and method 'clickAD'");
    target.mADView = Utils.castView(view, R.id.iv_input_record_ad, "field 'mADView'", ImageView.class);
    // Stored before the listener is attached so unbind() can reach this exact view to detach it.
    adClickView = view;
    // ButterKnife's debouncing listener forwards a click to doClick, which passes the clicked view
    // on, so the handler can tell which view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAD(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_record_ad2, "field 'mAD2View' and method 'clickAD2'");
    target.mAD2View = Utils.castView(view, R.id.iv_input_record_ad2, "field 'mAD2View'", ImageView.class);
    ad2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAD2(p0);
      }
    });
    // The food container is bound as a field only; it gets no click handling of its own.
    target.mFoodMenu = Utils.findRequiredViewAsType(source, R.id.menu_input_record_food, "field 'mFoodMenu'", LinearLayout.class);
    // All four food menu items call the same foodMenuClick, so that method must tell them apart by
    // the passed view, for example by its id.
    view = Utils.findRequiredView(source, R.id.menu_input_record_food1, "field 'mFoodMenu1' and method 'foodMenuClick'");
    target.mFoodMenu1 = Utils.castView(view, R.id.menu_input_record_food1, "field 'mFoodMenu1'", TextView.class);
    foodMenu1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.foodMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_input_record_food2, "field 'mFoodMenu2' and method 'foodMenuClick'");
    target.mFoodMenu2 = Utils.castView(view, R.id.menu_input_record_food2, "field 'mFoodMenu2'", TextView.class);
    foodMenu2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.foodMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_input_record_food3, "field 'mFoodMenu3' and method 'foodMenuClick'");
    target.mFoodMenu3 = Utils.castView(view, R.id.menu_input_record_food3, "field 'mFoodMenu3'", TextView.class);
    foodMenu3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.foodMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_input_record_food4, "field 'mFoodMenu4' and method 'foodMenuClick'");
    target.mFoodMenu4 = Utils.castView(view, R.id.menu_input_record_food4, "field 'mFoodMenu4'", TextView.class);
    foodMenu4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.foodMenuClick(p0);
      }
    });
    // Plain field bindings with no listeners, so they need no entry among the stored click views.
    target.mInput1TitleTV = Utils.findRequiredViewAsType(source, R.id.tv_input_record_input1_title, "field 'mInput1TitleTV'", TextView.class);
    target.mInput1ContentTV = Utils.findRequiredViewAsType(source, R.id.tv_input_record_input1_content, "field 'mInput1ContentTV'", TextView.class);
    target.mInput2TitleTV = Utils.findRequiredViewAsType(source, R.id.tv_input_record_input2_title, "field 'mInput2TitleTV'", TextView.class);
    target.mInput2ContentTV = Utils.findRequiredViewAsType(source, R.id.tv_input_record_input2_content, "field 'mInput2ContentTV'", TextView.class);
    target.mInput2ContentView = Utils.findRequiredViewAsType(source, R.id.view_input_record_input2_content, "field 'mInput2ContentView'", LinearLayout.class);
    target.mInput2ContentET = Utils.findRequiredViewAsType(source, R.id.et_input_record_input2_content, "field 'mInput2ContentET'", EditText.class);
    target.mInput2UnitTV = Utils.findRequiredViewAsType(source, R.id.tv_input_record_input2_unit, "field 'mInput2UnitTV'", TextView.class);
    // Bound as a plain View, with no cast, because the field is used only as a generic view.
    target.mDivider2 = Utils.findRequiredView(source, R.id.divider2_input_record, "field 'mDivider2'");
    // The input3 root is both a field and a click source, while the input1 and input2 roots
    // further down are click sources only; all three share btnClick.
    view = Utils.findRequiredView(source, R.id.root_input_record_input3_title, "field 'mInput3Root' and method 'btnClick'");
    target.mInput3Root = Utils.castView(view, R.id.root_input_record_input3_title, "field 'mInput3Root'", LinearLayout.class);
    input3TitleRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    target.mInput3TitleTV = Utils.findRequiredViewAsType(source, R.id.tv_input_record_input3_title, "field 'mInput3TitleTV'", TextView.class);
    target.mInput3ContentTV = Utils.findRequiredViewAsType(source, R.id.tv_input_record_input3_content, "field 'mInput3ContentTV'", TextView.class);
    target.mInput3ContentET = Utils.findRequiredViewAsType(source, R.id.et_input_record_input3_content, "field 'mInput3ContentET'", EditText.class);
    target.mInput3ContentView = Utils.findRequiredViewAsType(source, R.id.view_input_record_input3_content, "field 'mInput3ContentView'", LinearLayout.class);
    target.mInput3Arrow = Utils.findRequiredViewAsType(source, R.id.arrow_input_record_input3_content, "field 'mInput3Arrow'", ImageView.class);
    target.mInput3UnitTV = Utils.findRequiredViewAsType(source, R.id.tv_input_record_input3_unit, "field 'mInput3UnitTV'", TextView.class);
    // Only the method is named in the description, because the activity has no field for this
    // view.
    view = Utils.findRequiredView(source, R.id.root_input_record_input1_title, "method 'btnClick'");
    input1TitleRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_input_record_input2_title, "method 'btnClick'");
    input2TitleRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, or the fields and listeners below stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    InputRecordActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so a repeated call fails at the check above even if
    // clearing goes on.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; any code that reads
    // these fields after unbinding gets null.
    target.mTitleIV = null;
    target.mTitleTV = null;
    target.mADView = null;
    target.mAD2View = null;
    target.mFoodMenu = null;
    target.mFoodMenu1 = null;
    target.mFoodMenu2 = null;
    target.mFoodMenu3 = null;
    target.mFoodMenu4 = null;
    target.mInput1TitleTV = null;
    target.mInput1ContentTV = null;
    target.mInput2TitleTV = null;
    target.mInput2ContentTV = null;
    target.mInput2ContentView = null;
    target.mInput2ContentET = null;
    target.mInput2UnitTV = null;
    target.mDivider2 = null;
    target.mInput3Root = null;
    target.mInput3TitleTV = null;
    target.mInput3ContentTV = null;
    target.mInput3ContentET = null;
    target.mInput3ContentView = null;
    target.mInput3Arrow = null;
    target.mInput3UnitTV = null;

    // Removing each listener drops the anonymous listener that captures the activity, so the view
    // no longer keeps the activity reachable; the stored view reference is then cleared as well.
    adClickView.setOnClickListener(null);
    adClickView = null;
    ad2ClickView.setOnClickListener(null);
    ad2ClickView = null;
    foodMenu1ClickView.setOnClickListener(null);
    foodMenu1ClickView = null;
    foodMenu2ClickView.setOnClickListener(null);
    foodMenu2ClickView = null;
    foodMenu3ClickView.setOnClickListener(null);
    foodMenu3ClickView = null;
    foodMenu4ClickView.setOnClickListener(null);
    foodMenu4ClickView = null;
    input3TitleRootView.setOnClickListener(null);
    input3TitleRootView = null;
    // The input1 and input2 roots have no target fields, so this is the only place their listeners
    // are released.
    input1TitleRootView.setOnClickListener(null);
    input1TitleRootView = null;
    input2TitleRootView.setOnClickListener(null);
    input2TitleRootView = null;
  }
}
