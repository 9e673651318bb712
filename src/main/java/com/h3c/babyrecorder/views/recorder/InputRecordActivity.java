/*
 * Provides the Android screen for entering a new baby-care record or changing an existing one: a
 * feeding, a diaper change, a sleep, or a height and weight measurement. The static launchActivity
 * methods choose the mode: the int overload starts a blank form for types 0 to 3, and the
 * BaseAction overload hands a record over through a sticky EventBus event and starts modify mode.
 * initView puts the working record into mData (a copy made by the copy constructor when editing),
 * then sets the title and the form rows for its type. Row clicks open pickers, dialogs or inline
 * editors that write back into mData, and dismissInputET closes any open inline editor before
 * another row action runs. The done menu item runs clickDone, which checks the input, inserts the
 * record through the matching DB helper on an IO thread, and closes the screen on success.
 */
package com.h3c.babyrecorder.views.recorder;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.h3c.babyrecorder.BaseActivity;
import com.h3c.babyrecorder.BaseApplication;
import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.beans.ADBean;
import com.h3c.babyrecorder.beans.BaseAction;
import com.h3c.babyrecorder.beans.Diaper;
import com.h3c.babyrecorder.beans.Food;
import com.h3c.babyrecorder.beans.HeightAndWeight;
import com.h3c.babyrecorder.beans.Sleep;
import com.h3c.babyrecorder.db.DiaperDBHelper;
import com.h3c.babyrecorder.db.FoodDBHelper;
import com.h3c.babyrecorder.db.HeightAndWeightDBHelper;
import com.h3c.babyrecorder.db.SleepDBHelper;
import com.h3c.babyrecorder.events.StickActionEvent;
import com.h3c.babyrecorder.network.THNetworkHelper;
import com.h3c.babyrecorder.providers.DataProviders;
import com.h3c.babyrecorder.utils.DateHelper;
import com.h3c.babyrecorder.utils.DialogHelper;
import com.h3c.babyrecorder.utils.ImageLoaderHelper;
import com.h3c.babyrecorder.utils.ResourceHelper;
import com.h3c.babyrecorder.utils.SimpleObserver;
import com.h3c.babyrecorder.utils.ToastHelper;
import com.h3c.babyrecorder.views.widgets.DurationPicker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.LocalDateTime;

/**
 * 记录录入Activity
 */
public class InputRecordActivity extends BaseActivity {

    /**
     * Values of the "CONTENT_TYPE" intent extra. -1 is sent only by launchActivity(Context,
     * BaseAction). initView then replaces it with the type that matches the edited record's class,
     * so 0 to 3 pick the form that is built.
     */
    public static final int CONTENT_TYPE_MODIFY = -1;           // 修改数据模式
    public static final int CONTENT_TYPE_FOOD = 0;              // 喂养模块
    public static final int CONTENT_TYPE_DIAPER = 1;            // 换尿布模块
    public static final int CONTENT_TYPE_SLEEP = 2;             // 睡眠模块
    public static final int CONTENT_TYPE_HEIGHT_AND_WEIGHT = 3; // 身高体重记录

    /**
     * Header of the form. initView sets its icon, text and colour from one switch over
     * mContentType.
     */
    @BindView(R.id.tv_input_record_title)
    TextView mTitleTV;
    @BindView(R.id.iv_input_record_title)
    ImageView mTitleIV;

    // input
    @BindView(R.id.tv_input_record_input1_title)
    TextView mInput1TitleTV;
    /**
     * First row value: a clock time for diaper, sleep start, bottle, formula and supplement, the
     * full date and time for a measurement, or the left-breast duration for breastfeeding.
     */
    @BindView(R.id.tv_input_record_input1_content)
    TextView mInput1ContentTV;

    /**
     * Second row title. switchFoodType and initView relabel it for each record type.
     */
    @BindView(R.id.tv_input_record_input2_title)
    TextView mInput2TitleTV;
    /**
     * Divider above the third row. It is shown and hidden together with mInput3Root.
     */
    @BindView(R.id.divider2_input_record)
    View mDivider2;

    /**
     * Third row. switchFoodType hides it for bottle and formula feeding. It holds the total time
     * for breastfeeding, remarks for supplements, and weight for measurements.
     */
    @BindView(R.id.root_input_record_input3_title)
    LinearLayout mInput3Root;
    /**
     * Unit labels beside the inline editors. They are set only on the height and weight form.
     */
    @BindView(R.id.tv_input_record_input2_unit)
    TextView mInput2UnitTV;
    @BindView(R.id.tv_input_record_input3_unit)
    TextView mInput3UnitTV;

    /**
     * Row two has a read-only TextView and an inline editor (mInput2ContentView wrapping
     * mInput2ContentET). The editor is visible only while typing, and dismissInputET copies its
     * text into the TextView with a unit. clickDone reads the EditText itself, not the TextView.
     */
    @BindView(R.id.tv_input_record_input2_content)
    TextView mInput2ContentTV;
    @BindView(R.id.view_input_record_input2_content)
    LinearLayout mInput2ContentView;
    @BindView(R.id.et_input_record_input2_content)
    EditText mInput2ContentET;

    /**
     * Third row title, relabelled for total time, remarks or weight.
     */
    @BindView(R.id.tv_input_record_input3_title)
    TextView mInput3TitleTV;
    /**
     * Arrow on row three. It is hidden only for breastfeeding, whose total time is computed and
     * has no click action in btnClick.
     */
    @BindView(R.id.arrow_input_record_input3_content)
    ImageView mInput3Arrow;
    /**
     * Row three follows the same pattern as row two: this editor is shown by requestInput3ET or
     * setWeight, closed by dismissInputET, and read directly by clickDone.
     */
    @BindView(R.id.et_input_record_input3_content)
    EditText mInput3ContentET;
    @BindView(R.id.tv_input_record_input3_content)
    TextView mInput3ContentTV;
    @BindView(R.id.view_input_record_input3_content)
    LinearLayout mInput3ContentView;

    //父餐选择
    @BindView(R.id.menu_input_record_food)
    LinearLayout mFoodMenu;
    /**
     * The four feeding tabs, in order: breastfeeding, bottle, formula and supplement.
     * switchFoodType resets all four and then highlights one; the first and last use rounded
     * backgrounds.
     */
    @BindView(R.id.menu_input_record_food1)
    TextView mFoodMenu1;
    @BindView(R.id.menu_input_record_food2)
    TextView mFoodMenu2;
    @BindView(R.id.menu_input_record_food3)
    TextView mFoodMenu3;
    @BindView(R.id.menu_input_record_food4)
    TextView mFoodMenu4;

    // 广告
    @BindView(R.id.iv_input_record_ad)
    ImageView mADView;
    /**
     * Second banner. It is filled from DataProviders.getADs only when mADView is not visible, so
     * at most one banner image is set on a screen.
     */
    @BindView(R.id.iv_input_record_ad2)
    ImageView mAD2View;

    /**
     * Starts from the intent extra, with 0 (feeding) when the extra is missing. In modify mode it
     * is replaced by the edited record's type.
     */
    private int mContentType;    //内容类别
    /**
     * Tab that is currently shown. switchFoodType does nothing when asked for the value already
     * held here, so the first call from initView rebuilds the rows only if the record's type
     * differs from the starting value 0. clickDone copies this value into the Food before saving.
     */
    private int mFoodType;      //喂养类型
    /**
     * Working record that every picker, dialog and clickDone reads and writes. In modify mode it
     * is built with the class's copy constructor from mEditData, and for an open sleep it is built
     * from DataProviders.gLastSleep.
     */
    private BaseAction mData;
    /**
     * True in modify mode or when an unfinished sleep is being closed. While true, the "new
     * record" and per-tab statistics events are not sent.
     */
    private boolean isEditMode;
    /**
     * Record taken from the sticky event. It is read only in initView and serves only as the
     * source for mData.
     */
    private BaseAction mEditData;
    /**
     * Ad data kept from initView so that clickAD2 can read the banner link later.
     */
    private ADBean mAD;
    /**
     * Scratch copy edited while the supplement dialog is open. The confirm button copies its
     * selection into mData and clears this field; cancelling leaves mData untouched.
     */
    private Food changeSupplementFood;

    /**
     * Layout resource for this screen.
     */
    @Override
    public int createContentView() {
        return R.layout.activity_input_record;
    }

    /**
     * Order matters here: the record and mContentType are settled first, then the open-sleep
     * override may replace them, then the per-type switch builds the rows, and last the ad banner
     * is chosen from what the switch made visible.
     */
    @Override
    public void initView() {
        // A missing extra gives 0, so the screen opens the feeding form.
        mContentType = getIntent().getIntExtra("CONTENT_TYPE", 0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // In modify mode the record to edit comes from the sticky StickActionEvent that
        // launchActivity(Context, BaseAction) posts just before starting this screen. The event is
        // removed right after it is read, so a later launch in modify mode only sees a newly
        // posted action, and a screen recreated without one closes.
        if (mContentType == CONTENT_TYPE_MODIFY) {
            StickActionEvent data = EventBus.getDefault().getStickyEvent(StickActionEvent.class);
            mEditData = data != null ? data.action : null;
            EventBus.getDefault().removeStickyEvent(StickActionEvent.class); //移除event
            isEditMode = true;
            if (mEditData == null) {
                finish();
                return;
            }
            // The class of the edited record decides the form. For Food the intake and remark
            // editors are pre-filled because clickDone saves what those EditTexts hold, so an edit
            // that never opens them keeps the old values.
            if (mEditData instanceof Food) {
                mContentType = CONTENT_TYPE_FOOD;
                mData = new Food((Food) mEditData);
                mInput2ContentET.setText(((Food) mData).getIntake());
                mInput3ContentET.setText(((Food) mData).getRemark());
            } else if (mEditData instanceof Diaper) {
                mContentType = CONTENT_TYPE_DIAPER;
                mData = new Diaper((Diaper) mEditData);
            } else if (mEditData instanceof Sleep) {
                mContentType = CONTENT_TYPE_SLEEP;
                mData = new Sleep((Sleep) mEditData);
            } else if (mEditData instanceof HeightAndWeight) {
                mContentType = CONTENT_TYPE_HEIGHT_AND_WEIGHT;
                mData = new HeightAndWeight((HeightAndWeight) mEditData);
            }
        }

        // 如果上一次睡眠还没有结束，直接修改上一次记录
        // An edited record that has ended stays the one shown.
        if (mContentType == CONTENT_TYPE_SLEEP && DataProviders.gLastSleep != null && DataProviders.gLastSleep.getEndTime() == 0
                && (mData == null || ((Sleep) mData).getEndTime() == 0)) {
            // This runs for a new sleep or for an edited sleep that has no end yet. mData becomes
            // a copy of the global last sleep with the end set to now, so saving closes that
            // running sleep. For example, with a sleep started at 21:00 and no end, opening at
            // 23:10 shows start 21:00 and end 23:10.
            isEditMode = true;
            mData = new Sleep(DataProviders.gLastSleep);
            ((Sleep) mData).setEndTime(System.currentTimeMillis());
        }

        // Each case, including default, assigns all three so they can be used after the switch.
        int iconRes;
        int titleRes;
        int titleColorRes;
        switch (mContentType) {
            case CONTENT_TYPE_FOOD:
                iconRes = R.mipmap.icon_food;
                titleRes = R.string.foodTitle;
                titleColorRes = R.color.app_orange;
                if (mData == null) {
                    mData = new Food();
                }
                // The returned list is not used here; changeSupplementType calls this method again
                // to build its dialog.
                Food.getAllSupplementType(); // 消耗时间做一些初始化工作
                // Builds the four tabs and the rows for the record's stored feeding type. A new
                // Food starts on whatever type its constructor gives.
                switchFoodType(((Food) mData).getType());
                if (!isEditMode) {
                    // Statistics events are sent only for new records, never in modify mode.
                    THNetworkHelper.statistics("abt_new_feeding");
                }
                break;
            case CONTENT_TYPE_DIAPER:
                iconRes = R.mipmap.icon_diaper;
                titleRes = R.string.diaperTitle;
                titleColorRes = R.color.app_green;
                if (mData == null) {
                    mData = new Diaper();
                }
                mInput1TitleTV.setText(R.string.time);
                // The diaper form shows only hours and minutes of the record time.
                mInput1ContentTV.setText(DateHelper.formatHHMM(((Diaper) mData).getRecordTime()));
                mInput2TitleTV.setText(R.string.diaperState);
                // The prompt text stays when the type matches none of the four constants, as for a
                // new Diaper. clickDone refuses to save in that case when the type is 0 or less.
                String diaperType = BaseApplication.getInstance().getString(R.string.pleaseSelect);
                switch (((Diaper) mData).getType()) {
                    case Diaper.WET:
                        diaperType = BaseApplication.getInstance().getString(R.string.diaperTypeWet);
                        break;
                    case Diaper.DIRTY:
                        diaperType = BaseApplication.getInstance().getString(R.string.diaperTypeDirty);
                        break;
                    case Diaper.MIXED:
                        diaperType = BaseApplication.getInstance().getString(R.string.diaperTypeMixed);
                        break;
                    case Diaper.DRY:
                        diaperType = BaseApplication.getInstance().getString(R.string.diaperTypeDry);
                        break;
                }
                mInput2ContentTV.setText(diaperType);
                if (!isEditMode) {
                    THNetworkHelper.statistics("abt_new_diaper");
                }
                break;
            case CONTENT_TYPE_SLEEP:
                iconRes = R.mipmap.icon_sleep;
                titleRes = R.string.sleepTitle;
                titleColorRes = R.color.app_blue;
                if (mData == null) {
                    mData = new Sleep();
                }
                mInput1TitleTV.setText(R.string.sleepStartTime);
                mInput1ContentTV.setText(DateHelper.formatHHMM(((Sleep) mData).getStartTime()));

                mInput2TitleTV.setText(R.string.sleepEndTime);
                // An end time of 0 or less is shown as "not yet" instead of a clock time.
                mInput2ContentTV.setText(((Sleep) mData).getEndTime() > 0 ? DateHelper.formatHHMM(((Sleep) mData).getEndTime()) : BaseApplication.getInstance().getString(R.string.notYet));
                if (!isEditMode) {
                    THNetworkHelper.statistics("abt_new_sleep");
                }
                break;
            case CONTENT_TYPE_HEIGHT_AND_WEIGHT:
                iconRes = R.mipmap.icon_height;
                titleRes = R.string.growthTitle;
                titleColorRes = R.color.app_red;
                if (mData == null) {
                    mData = new HeightAndWeight();
                }
                mInput1TitleTV.setText(R.string.time);
                // Measurements show the full date and time because setHeightDate lets both be
                // changed.
                mInput1ContentTV.setText(android.text.format.DateFormat.format("yyyy.MM.dd HH:mm", ((HeightAndWeight) mData).getRecordDate()));
                mInput2TitleTV.setText(R.string.height);
                // The int cast drops any fractional part. A value of 0 or less counts as not
                // entered and leaves the editor empty.
                int height = (int) ((HeightAndWeight) mData).getHeight();
                if (height > 0) {
                    mInput2ContentTV.setText(height + BaseApplication.getInstance().getString(R.string.height_unit));
                    // The editor is pre-filled because clickDone parses the EditTexts, so
                    // untouched values are saved unchanged.
                    mInput2ContentET.setText("" + height);
                } else {
                    mInput2ContentTV.setText(BaseApplication.getInstance().getString(R.string.pleaseInput));
                    mInput2ContentET.setText(null);
                }
                mInput2UnitTV.setText(R.string.height_unit);
                // Only digits can be typed, which is the form Integer.valueOf in clickDone
                // expects.
                mInput2ContentET.setInputType(InputType.TYPE_CLASS_NUMBER);

                mInput3TitleTV.setText(R.string.weight);
                int weight = (int) ((HeightAndWeight) mData).getWeight();
                if (weight > 0) {
                    mInput3ContentTV.setText(weight + BaseApplication.getInstance().getString(R.string.weight_unit));
                    mInput3ContentET.setText("" + weight);
                } else {
                    mInput3ContentTV.setText(BaseApplication.getInstance().getString(R.string.pleaseInput));
                    mInput3ContentET.setText(null);
                }
                mInput3UnitTV.setText(R.string.weight_unit);
                mInput3ContentET.setInputType(InputType.TYPE_CLASS_NUMBER);
                mInput3ContentET.setMaxLines(1);
                // The height and weight form never calls switchFoodType, so row three is shown
                // here directly.
                mDivider2.setVisibility(View.VISIBLE);
                mInput3Root.setVisibility(View.VISIBLE);
                // VIP用户关闭广告栏
                if (!DataProviders.isVIP) {
                    // mADView becomes visible only on this path, which in turn stops the bottom
                    // banner from loading below.
                    mADView.setVisibility(View.VISIBLE);
                }
                if (!isEditMode) {
                    THNetworkHelper.statistics("abt_new_growth");
                }
                break;
            default:
                iconRes = R.mipmap.icon_food;
                titleRes = R.string.foodTitle;
                titleColorRes = R.color.app_orange;
                if (mData == null) {
                    mData = new Food();
                }
                Food.getAllSupplementType(); // 消耗时间做一些初始化工作
                switchFoodType(((Food) mData).getType());
                if (!isEditMode) {
                    THNetworkHelper.statistics("abt_new_feeding");
                }
                break;
        }
        mTitleIV.setImageResource(iconRes);
        mTitleTV.setText(titleRes);
        mTitleTV.setTextColor(ResourceHelper.getColorResource(titleColorRes));

        //广告请求
        if (!(mADView.getVisibility() == View.VISIBLE)) {
            mAD = DataProviders.getADs();
            // The image is loaded only when ad data, its bottom banner and a non-empty image URL
            // are all present; otherwise mAD2View is left as the layout has it.
            if (mAD != null && mAD.bottom_banner != null && !TextUtils.isEmpty(mAD.bottom_banner.image)) {
                ImageLoaderHelper.show(mAD.bottom_banner.image, mAD2View);
            }
        }
    }

    @Override
    public void initData() {
        // Every branch is empty, so nothing is loaded here and all setup happens in initView.
        switch (mContentType) {
            case CONTENT_TYPE_FOOD:
                break;
            case CONTENT_TYPE_DIAPER:
                break;
            case CONTENT_TYPE_HEIGHT_AND_WEIGHT:
                break;
            default:
                break;
        }
    }

    /**
     * 切换喂养类型
     *
     * @param v
     */
    @OnClick({R.id.menu_input_record_food, R.id.menu_input_record_food2, R.id.menu_input_record_food3, R.id.menu_input_record_food4})
    void foodMenuClick(View v) {
        // While an inline editor is open, a tap only closes it and does not switch tabs; a second
        // tap is needed.
        if (!dismissInputET()) {
            // The container's id and any id not listed map to breastfeeding.
            switch (v.getId()) {
                case R.id.menu_input_record_food2:
                    switchFoodType(Food.TYPE_MUM_WITH_BOTTLE);
                    break;
                case R.id.menu_input_record_food3:
                    switchFoodType(Food.TYPE_FORMULA_MILK);
                    break;
                case R.id.menu_input_record_food4:
                    switchFoodType(Food.TYPE_FOOD_SUPPLEMENT);
                    break;
                case R.id.menu_input_record_food:
                default:
                    switchFoodType(Food.TYPE_MUM);
                    break;
            }
        }
    }

    /**
     * 录入参数的按钮
     *
     * @param v
     */
    @OnClick({R.id.root_input_record_input1_title, R.id.root_input_record_input2_title, R.id.root_input_record_input3_title})
    void btnClick(View v) {
        // Same rule as the tabs: the first tap while an editor is open only closes that editor.
        if (!dismissInputET()) {
            // Dispatch by row, then content type, then feeding type. Row one sets a duration or
            // time, row two sets the right duration, intake, supplement, diaper type, sleep end or
            // height, and row three acts only for supplement remarks and weight. The breastfeeding
            // total row has no action.
            switch (v.getId()) {
                case R.id.root_input_record_input1_title:
                    switch (mContentType) {
                        case CONTENT_TYPE_FOOD:
                            switch (mFoodType) {
                                case Food.TYPE_MUM:
                                    setFoodMumLeftTime(v);
                                    break;
                                case Food.TYPE_MUM_WITH_BOTTLE:
                                case Food.TYPE_FORMULA_MILK:
                                case Food.TYPE_FOOD_SUPPLEMENT:
                                    setFoodMumWithBottleTime(v);
                                    break;
                            }
                            break;
                        case CONTENT_TYPE_DIAPER:
                            // 设置时间
                            setDiaperTime(v);
                            break;
                        case CONTENT_TYPE_SLEEP:
                            // 重新设置入睡时间
                            resetSleepStartTime(v);
                            break;
                        case CONTENT_TYPE_HEIGHT_AND_WEIGHT:
                            // 设置时间
                            setHeightDate(v);
                            break;
                    }
                    break;
                case R.id.root_input_record_input2_title:
                    switch (mContentType) {
                        case CONTENT_TYPE_FOOD:
                            switch (mFoodType) {
                                case Food.TYPE_MUM:
                                    setFoodMumRightTime(v);
                                    break;
                                case Food.TYPE_MUM_WITH_BOTTLE:
                                case Food.TYPE_FORMULA_MILK:
                                    requestInput2ET(v);
                                    break;
                                case Food.TYPE_FOOD_SUPPLEMENT:
                                    changeSupplementType(v);
                                    break;
                            }
                            break;
                        case CONTENT_TYPE_DIAPER:
                            // 改变尿片类型
                            changeDiaperType(v);
                            break;
                        case CONTENT_TYPE_SLEEP:
                            // 重新设置起床时间
                            resetSleepEndTime(v);
                            break;
                        case CONTENT_TYPE_HEIGHT_AND_WEIGHT:
                            setHeight(v);
                            break;
                    }
                    break;
                case R.id.root_input_record_input3_title:
                    switch (mContentType) {
                        case CONTENT_TYPE_FOOD:
                            switch (mFoodType) {
                                case Food.TYPE_FOOD_SUPPLEMENT:
                                    requestInput3ET(v);
                                    break;
                            }
                            break;
                        case CONTENT_TYPE_HEIGHT_AND_WEIGHT:
                            setWeight(v);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 下载时慧
     */
    @OnClick(R.id.iv_input_record_ad)
    void clickAD(View v) {
        // Records the statistic first, then hands off to DataProviders with this view's context.
        THNetworkHelper.statistics("abt_growth_download");
        DataProviders.toTimehut(v.getContext());
    }

    /**
     * ad2
     */
    @OnClick(R.id.iv_input_record_ad2)
    void clickAD2(View v) {

        // Acts only when a banner with a non-empty link was loaded in initView; otherwise the tap
        // does nothing.
        if (mAD != null && mAD.bottom_banner != null && !TextUtils.isEmpty(mAD.bottom_banner.link)) {
            THNetworkHelper.statistics("abt_fixed_download");
            DataProviders.toTimehutDetail(v.getContext(), mAD.bottom_banner.link);
        }
    }

    /**
     * Resets all four tabs to orange text with no background and hides row three, then highlights
     * the chosen tab and fills the rows from mData. Values stored for other feeding types stay in
     * mData, for example an intake entered before switching to breastfeeding. The record's own
     * type changes only in clickDone.
     */
    private void switchFoodType(int type) {
        if (mFoodType != type) {
            mFoodType = type;
            mFoodMenu1.setTextColor(ResourceHelper.getColorResource(R.color.app_orange));
            mFoodMenu2.setTextColor(ResourceHelper.getColorResource(R.color.app_orange));
            mFoodMenu3.setTextColor(ResourceHelper.getColorResource(R.color.app_orange));
            mFoodMenu4.setTextColor(ResourceHelper.getColorResource(R.color.app_orange));
            ResourceHelper.setBackground(mFoodMenu1, null);
            ResourceHelper.setBackground(mFoodMenu2, null);
            ResourceHelper.setBackground(mFoodMenu3, null);
            ResourceHelper.setBackground(mFoodMenu4, null);

            mDivider2.setVisibility(View.GONE);
            mInput3Root.setVisibility(View.GONE);
            mInput3Arrow.setVisibility(View.VISIBLE);


            switch (type) {
                case Food.TYPE_MUM:
                    mFoodMenu1.setTextColor(Color.WHITE);
                    mFoodMenu1.setBackgroundResource(R.drawable.left_fillet_orange);
                    mInput1TitleTV.setText(R.string.leftBreastTime);
                    int[] leftTime = ((Food) mData).getMumLeftTime();
                    // Durations come as {minutes, seconds} and are shown zero-padded, e.g. {5, 7}
                    // becomes "05:07".
                    mInput1ContentTV.setText(String.format("%02d", leftTime[0]) + ":" +
                            String.format("%02d", leftTime[1]));

                    mInput2TitleTV.setText(R.string.rightBreastTime);
                    int[] rightTime = ((Food) mData).getMumRightTime();
                    mInput2ContentTV.setText(String.format("%02d", rightTime[0]) + ":" +
                            String.format("%02d", rightTime[1]));

                    mInput3TitleTV.setText(R.string.totalTime);
                    int[] totalTime = ((Food) mData).getMumTotalTime();
                    // The total comes from getMumTotalTime and is refreshed after each side
                    // changes in the duration dialogs.
                    mInput3ContentTV.setText(String.format("%02d", totalTime[0]) + ":" +
                            String.format("%02d", totalTime[1]));

                    mDivider2.setVisibility(View.VISIBLE);
                    mInput3Root.setVisibility(View.VISIBLE);
                    // The arrow is hidden because the total row has no click action.
                    mInput3Arrow.setVisibility(View.GONE);
                    if (!isEditMode) {
                        THNetworkHelper.statistics("abt_nursing");
                    }
                    break;
                case Food.TYPE_MUM_WITH_BOTTLE:
                    mFoodMenu2.setTextColor(Color.WHITE);
                    mFoodMenu2.setBackgroundColor(ResourceHelper.getColorResource(R.color.app_orange));
                    mInput1TitleTV.setText(R.string.time);
                    mInput1ContentTV.setText(DateHelper.formatHHMM(((Food) mData).getTime()));

                    mInput2TitleTV.setText(R.string.totalIntake);
                    // An empty intake shows the input prompt; otherwise the number gets the ml
                    // label, e.g. "120" plus the ml string.
                    mInput2ContentTV.setText(TextUtils.isEmpty(((Food) mData).getIntake()) ? BaseApplication.getInstance().getString(R.string.pleaseInput) :
                            ((Food) mData).getIntake() + BaseApplication.getInstance().getString(R.string.ml));
                    if (!isEditMode) {
                        THNetworkHelper.statistics("abt_pumped");
                    }
                    break;
                case Food.TYPE_FORMULA_MILK:
                    mFoodMenu3.setTextColor(Color.WHITE);
                    mFoodMenu3.setBackgroundColor(ResourceHelper.getColorResource(R.color.app_orange));
                    mInput1TitleTV.setText(R.string.time);
                    mInput1ContentTV.setText(DateHelper.formatHHMM(((Food) mData).getTime()));

                    mInput2TitleTV.setText(R.string.totalIntake);
                    mInput2ContentTV.setText(TextUtils.isEmpty(((Food) mData).getIntake()) ? BaseApplication.getInstance().getString(R.string.pleaseInput) :
                            ((Food) mData).getIntake() + BaseApplication.getInstance().getString(R.string.ml));
                    if (!isEditMode) {
                        THNetworkHelper.statistics("abt_formula");
                    }
                    break;
                case Food.TYPE_FOOD_SUPPLEMENT:
                    mFoodMenu4.setTextColor(Color.WHITE);
                    mFoodMenu4.setBackgroundResource(R.drawable.right_fillet_orange);
                    mInput1TitleTV.setText(R.string.time);
                    mInput1ContentTV.setText(DateHelper.formatHHMM(((Food) mData).getTime()));

                    mInput2TitleTV.setText(R.string.supplement);
                    String supplementType = ((Food) mData).getFoodSupplementType();
                    // Shows the stored supplement string as it is, or a prompt if none has been
                    // chosen. After the dialog confirms, the row shows getAllSupplementDisplay
                    // instead.
                    mInput2ContentTV.setText(TextUtils.isEmpty(supplementType) ? getString(R.string.selectSupplement) : supplementType);

                    mInput3TitleTV.setText(R.string.remarks);
                    mInput3ContentTV.setText(TextUtils.isEmpty(((Food) mData).getRemark()) ? BaseApplication.getInstance().getString(R.string.pleaseInput) :
                            ((Food) mData).getRemark());

                    mDivider2.setVisibility(View.VISIBLE);
                    mInput3Root.setVisibility(View.VISIBLE);
                    if (!isEditMode) {
                        THNetworkHelper.statistics("abt_supplement");
                    }
                    break;
            }
            // The tab bar is made visible here unless mContentType is still CONTENT_TYPE_MODIFY.
            // That happens only when an edited record is none of the four known classes.
            if (mContentType != CONTENT_TYPE_MODIFY) {
                mFoodMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 换尿布时间设置
     *
     * @function 设置换尿布的时间
     * @param v
     */
    private void setDiaperTime(View v) {
        // The dialog opens on the stored time. The row is then redrawn from the stored value, so
        // it shows what Diaper kept after setRecordTime.
        DialogHelper.showTimeSelectDialog(v.getContext(), ((Diaper) mData).getRecordTime(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                ((Diaper) mData).setRecordTime(hourOfDay, minute);
                mInput1ContentTV.setText(DateHelper.formatHHMM(((Diaper) mData).getRecordTime()));
            }
        });
    }

    /**
     * 改变尿片类型
     *
     * @param v
     */
    private void changeDiaperType(View v) {
        // A picked index is stored as which + 1, so the first array entry becomes type 1 and 0
        // stays "not chosen". The order of diaper_type_arr must match the Diaper type constants.
        final String[] types = v.getResources().getStringArray(R.array.diaper_type_arr);
        AlertDialog dialog = new AlertDialog.Builder(InputRecordActivity.this).setItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Diaper) mData).setType(which + 1);
                mInput2ContentTV.setText(types[which]);
                dialog.dismiss();
            }
        }).create();
        dialog.show();
    }

    /**
     * 设置母乳左侧喂养时间
     *
     * @param v
     */
    private void setFoodMumLeftTime(View v) {
        // The stored {minutes, seconds} are turned into a time value to preset the duration
        // dialog. The callback ignores hourOfDay and stores only minutes and seconds.
        int[] minuteAndSecond = ((Food) mData).getMumLeftTime();
        long time = DateHelper.getTimeByMinuteAndSecond(minuteAndSecond[0], minuteAndSecond[1]);
        DialogHelper.showMinutesAndSecondSelectDialog(v.getContext(), time, new DurationPicker.OnTimeSetListener() {
            @Override
            public void onTimeSet(com.h3c.babyrecorder.views.widgets.TimePicker view, int hourOfDay, int minute, int seconds) {
                ((Food) mData).setMumLeftTime(minute, seconds);
                mInput1ContentTV.setText(String.format("%02d", minute) + ":" +
                        String.format("%02d", seconds));

                // Changing one side changes the computed total, so row three is redrawn as well.
                int[] totalTime = ((Food) mData).getMumTotalTime();
                mInput3ContentTV.setText(String.format("%02d", totalTime[0]) + ":" +
                        String.format("%02d", totalTime[1]));
            }
        });
    }

    /**
     * 设置母乳右侧喂养时间
     *
     * @param v
     */
    private void setFoodMumRightTime(View v) {
        // Mirror of setFoodMumLeftTime for the right side, which is shown in row two.
        int[] minuteAndSecond = ((Food) mData).getMumRightTime();
        long time = DateHelper.getTimeByMinuteAndSecond(minuteAndSecond[0], minuteAndSecond[1]);
        DialogHelper.showMinutesAndSecondSelectDialog(v.getContext(), time, new DurationPicker.OnTimeSetListener() {
            @Override
            public void onTimeSet(com.h3c.babyrecorder.views.widgets.TimePicker view, int hourOfDay, int minute, int seconds) {
                ((Food) mData).setMumRightTime(minute, seconds);
                mInput2ContentTV.setText(String.format("%02d", minute) + ":" +
                        String.format("%02d", seconds));

                int[] totalTime = ((Food) mData).getMumTotalTime();
                mInput3ContentTV.setText(String.format("%02d", totalTime[0]) + ":" +
                        String.format("%02d", totalTime[1]));
            }
        });
    }

    /**
     * 设置瓶喂、奶粉、辅食喂养喂养时间
     *
     * @param v
     */
    private void setFoodMumWithBottleTime(View v) {
        // Shared by the bottle, formula and supplement tabs, which all keep one feeding time on
        // the Food.
        DialogHelper.showTimeSelectDialog(v.getContext(), ((Food) mData).getTime(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                ((Food) mData).setTime(hourOfDay, minute);
                mInput1ContentTV.setText(DateHelper.formatHHMM(((Food) mData).getTime()));
            }
        });
    }

    /**
     * 输入喂养总量
     *
     * @param v
     */
    private void requestInput2ET(View v) {
        // The editor is refilled from the intake stored in mData, which only clickDone updates
        // from this field. Text typed earlier and closed with dismissInputET is therefore replaced
        // when the editor reopens.
        mInput2ContentView.setVisibility(View.VISIBLE);
        mInput2ContentET.requestFocus();
        mInput2ContentET.setText(((Food) mData).getIntake());
        // Puts the cursor after the existing text so typing appends to it.
        mInput2ContentET.setSelection(mInput2ContentET.getText().length());
        InputMethodManager inputManager = (InputMethodManager) mInput2ContentET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested after focus moves to the editor, so input goes into this
        // field.
        inputManager.showSoftInput(mInput2ContentET, 0);
    }

    /**
     * 添加备注
     *
     * @param v
     */
    private void requestInput3ET(View v) {
        // Same flow as requestInput2ET for the remark, which is stored on the Food only by
        // clickDone.
        mInput3ContentView.setVisibility(View.VISIBLE);
        mInput3ContentET.requestFocus();
        mInput3ContentET.setText(((Food) mData).getRemark());
        mInput3ContentET.setSelection(mInput3ContentET.getText().length());
        InputMethodManager inputManager = (InputMethodManager) mInput3ContentET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mInput3ContentET, 0);
    }

    /**
     * Returns true only if it closed an editor, which lets callers treat that tap as used up. Row
     * two wins if both editors are visible. The typed text is copied to the row's TextView with a
     * unit: row two uses the height unit or ml, and row three uses the weight unit or none. For
     * example, "120" on the bottle form shows as 120 plus the ml string, and empty text shows the
     * input prompt.
     */
    private boolean dismissInputET() {
        EditText et;
        TextView tv;
        String unit;
        if (mInput2ContentView.getVisibility() == View.VISIBLE) {
            et = mInput2ContentET;
            tv = mInput2ContentTV;
            if (mData instanceof HeightAndWeight) {
                unit = getString(R.string.height_unit);
            } else {
                unit = getString(R.string.ml);
            }
        } else if (mInput3ContentView.getVisibility() == View.VISIBLE) {
            et = mInput3ContentET;
            tv = mInput3ContentTV;
            if (mData instanceof HeightAndWeight) {
                unit = getString(R.string.weight_unit);
            } else {
                unit = "";
            }
        } else {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the editor being closed.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);

        String content = et.getText().toString();
        tv.setText(TextUtils.isEmpty(content) ? getString(R.string.pleaseInput) : content + unit);

        // Only the editor that was closed is hidden; mData is not changed here.
        if (et == mInput2ContentET) {
            mInput2ContentView.setVisibility(View.GONE);
        } else if (et == mInput3ContentET) {
            mInput3ContentView.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * A touch that no child view consumes closes any open editor; the result still comes from the
     * superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismissInputET();
        return super.onTouchEvent(event);
    }

    /**
     * 改变补充辅食类型
     */
    private void changeSupplementType(View v) {
        // The dialog works on a copy so that toggles can be discarded. The label array and the
        // selection array from the copy must have matching lengths and order, since each toggle
        // maps index `which` to a label.
        changeSupplementFood = new Food((Food) mData);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMultiChoiceItems(Food.getAllSupplementType(),
                        changeSupplementFood.getAllSupplementSelectState(),
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                changeSupplementFood.changeSupplement(isChecked, Food.getAllSupplementType()[which]);
                            }
                        }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Food) mData).setFoodSupplementType(changeSupplementFood.getFoodSupplementType());
                        mInput2ContentTV.setText(((Food) mData).getAllSupplementDisplay());
                        changeSupplementFood = null;
                    }
                }).setNegativeButton(R.string.cancel, null).create();
        dialog.show();
    }

    /**
     * 重新设置入睡时间
     *
     * @param view
     */
    private void resetSleepStartTime(View view) {
        // setStartTime takes only hour and minute. The end time is checked against the start only
        // when the end is changed in resetSleepEndTime.
        DialogHelper.showTimeSelectDialog(view.getContext(), ((Sleep) mData).getStartTime(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                ((Sleep) mData).setStartTime(hourOfDay, minute);
                mInput1ContentTV.setText(DateHelper.formatHHMM(((Sleep) mData).getStartTime()));
            }
        });
    }

    /**
     * 重新设置起床时间
     *
     * @param view
     */
    private void resetSleepEndTime(View view) {
        // The dialog is preset from the end time, which is 0 for a sleep that has not ended.
        DialogHelper.showTimeSelectDialog(view.getContext(), ((Sleep) mData).getEndTime(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The new end time takes the day of the record's end, or of its start before it has
                // one, and must be after the start time. Otherwise a toast is shown and the old end
                // time is kept.
                long endDay = ((Sleep) mData).getEndTime() > 0 ? ((Sleep) mData).getEndTime() : ((Sleep) mData).getStartTime();
                // For example, with a start at 22:30 and no end, picking 06:00 builds 06:00 on the
                // start's day, which is before the start, so it is refused with a toast.
                long endTime = DateHelper.getTimeByHourAndMinute(endDay, hourOfDay, minute);
                if (endTime <= ((Sleep) mData).getStartTime()) {
                    // 醒来时间要大于入睡时间
                    ToastHelper.show(R.string.endTimeNeedBig);
                } else {
                    ((Sleep) mData).setEndTime(endTime);
                    mInput2ContentTV.setText(endTime == 0 ? view.getContext().getString(R.string.notYet) : DateHelper.formatHHMM(endTime));
                }
            }
        });
    }

    /**
     * 设置测量时间
     *
     * @param v
     */
    private void setHeightDate(View v) {
        // Two steps: the date dialog, then a time dialog opened from its callback. The new date is
        // stored before the time dialog opens, so cancelling the time keeps the new date with the
        // old clock time.
        DialogHelper.showDateSelectDialog(v.getContext(), ((HeightAndWeight) mData).getRecordDate(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run 0 to 11 while LocalDateTime months run 1 to 12, hence the
                // +1.
                LocalDateTime changedLDT = DateHelper.toLocalDateTime(((HeightAndWeight) mData).getRecordDate())
                        .withYear(year)
                        .withMonth(month + 1)
                        .withDayOfMonth(dayOfMonth);
                ((HeightAndWeight) mData).setRecordDate(DateHelper.localDateTimeToTimestamp(changedLDT));
                mInput1ContentTV.setText(android.text.format.DateFormat.format("yyyy.MM.dd HH:mm", ((HeightAndWeight) mData).getRecordDate()));

                // The time dialog starts from the timestamp that already has the new date; only
                // hour and minute are replaced.
                DialogHelper.showTimeSelectDialog(view.getContext(), ((HeightAndWeight) mData).getRecordDate(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        LocalDateTime changedLDT = DateHelper.toLocalDateTime(((HeightAndWeight) mData).getRecordDate())
                                .withHour(hourOfDay)
                                .withMinute(minute);
                        ((HeightAndWeight) mData).setRecordDate(DateHelper.localDateTimeToTimestamp(changedLDT));
                        mInput1ContentTV.setText(android.text.format.DateFormat.format("yyyy.MM.dd HH:mm", ((HeightAndWeight) mData).getRecordDate()));
                    }
                });
            }
        });
    }

    /**
     * 输入身高
     *
     * @param v
     */
    private void setHeight(View v) {
        // Reopening the editor reloads the stored height, with empty text when it is 0 or less, so
        // unsaved typing is dropped the same way as in requestInput2ET.
        mInput2ContentView.setVisibility(View.VISIBLE);
        mInput2ContentET.requestFocus();
        int height = (int) ((HeightAndWeight) mData).getHeight();
        mInput2ContentET.setText(height > 0 ? "" + height : null);
        mInput2ContentET.setSelection(mInput2ContentET.getText().length());
        InputMethodManager inputManager = (InputMethodManager) mInput2ContentET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mInput2ContentET, 0);
    }

    /**
     * 输入体重
     *
     * @param v
     */
    private void setWeight(View v) {
        // Same flow as setHeight for weight; it also makes sure the weight unit is shown beside
        // the editor.
        mInput3ContentView.setVisibility(View.VISIBLE);
        mInput3ContentET.requestFocus();
        int weight = (int) ((HeightAndWeight) mData).getWeight();
        mInput3ContentET.setText(weight > 0 ? "" + weight : null);
        mInput3ContentET.setSelection(mInput3ContentET.getText().length());
        mInput3UnitTV.setText(R.string.weight_unit);
        mInput3UnitTV.setVisibility(View.VISIBLE);
        InputMethodManager inputManager = (InputMethodManager) mInput3ContentET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mInput3ContentET, 0);
    }


    /**
     * 对按钮点击完成的处理
     */
    private void clickDone() {
        // Checks the input for the current type and returns after a toast if it is invalid.
        // Otherwise it inserts mData through the matching DB helper on the IO scheduler and
        // handles the result on the main thread. Sleep records have no check here.
        switch (mContentType) {
            case CONTENT_TYPE_FOOD:
                switch (mFoodType) {
                    case Food.TYPE_MUM:
                        // Refused only when the total, left and right times are all 0 or less. If
                        // the total is shorter than the longer side, it is raised to that side:
                        // left 8:00, right 12:00 and total 10:00 becomes a total of 12:00.
                        if (((Food) mData).getMumBreastTotalTime() <= 0 && ((Food) mData).getLeftBreastTime() <= 0 && ((Food) mData).getRightBreastTime() <= 0) {
                            ToastHelper.show(R.string.inputError);
                            return;
                        } else if (((Food) mData).getMumBreastTotalTime() < Math.max(((Food) mData).getLeftBreastTime(), ((Food) mData).getRightBreastTime())) {
                            // 总时间不能小于单侧时长
                            ((Food) mData).setMumBreastTotalTime(Math.max(((Food) mData).getLeftBreastTime(), ((Food) mData).getRightBreastTime()));
                        }
                        break;
                    case Food.TYPE_MUM_WITH_BOTTLE:
                    case Food.TYPE_FORMULA_MILK:
                        ((Food) mData).setIntake(mInput2ContentET.getText().toString());
                        if (TextUtils.isEmpty(((Food) mData).getIntake())) {
                            ToastHelper.show(R.string.noIntakeInput);
                            return;
                        }
                        break;
                    case Food.TYPE_FOOD_SUPPLEMENT:
                        // A supplement must be chosen; the remark is then copied from its editor.
                        if (TextUtils.isEmpty(((Food) mData).getFoodSupplementType())) {
                            ToastHelper.show(R.string.notSelectSupplement);
                            return;
                        } else {
                            ((Food) mData).setRemark(mInput3ContentET.getText().toString());
                        }
                        break;
                }
                ((Food) mData).setType(mFoodType);
                // The insert runs off the main thread inside map. A true result shows "saved" and
                // closes the screen; false or any exception shows "save failed" and leaves the
                // form open for another try.
                Observable.just(mData)
                        .map(new Function<BaseAction, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull BaseAction baseAction) throws Exception {
                                return FoodDBHelper.insertData((Food) baseAction);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleObserver<Boolean>() {
                            @Override
                            public void onNext(@NonNull Boolean flag) {
                                if (flag) {
                                    saveDone();
                                } else {
                                    saveFail();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                saveFail();
                            }
                        });
                break;
            case CONTENT_TYPE_DIAPER:
                // A type of 0 or less means no diaper state was picked in changeDiaperType.
                if (((Diaper) mData).getType() <= 0) {
                    ToastHelper.show(R.string.diaperNeedType);
                    return;
                }
                Observable.just(mData)
                        .map(new Function<BaseAction, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull BaseAction baseAction) throws Exception {
                                return DiaperDBHelper.insertData((Diaper) baseAction);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleObserver<Boolean>() {
                            @Override
                            public void onNext(@NonNull Boolean flag) {
                                if (flag) {
                                    saveDone();
                                } else {
                                    saveFail();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                saveFail();
                            }
                        });
                break;
            case CONTENT_TYPE_SLEEP:
                // Sleep is saved as it is; its only check, end after start, happens in
                // resetSleepEndTime.
                Observable.just(mData)
                        .map(new Function<BaseAction, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull BaseAction baseAction) throws Exception {
                                return SleepDBHelper.insertData((Sleep) baseAction);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleObserver<Boolean>() {
                            @Override
                            public void onNext(@NonNull Boolean flag) {
                                if (flag) {
                                    saveDone();
                                } else {
                                    saveFail();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                saveFail();
                            }
                        });
                break;
            case CONTENT_TYPE_HEIGHT_AND_WEIGHT:
                // Both editors need text. Their digits are parsed into integers and stored on the
                // record before the insert runs.
                if (mInput2ContentET.getText().length() >= 1 && mInput3ContentET.getText().length() >= 1) {
                    ((HeightAndWeight) mData).setHeight(Integer.valueOf(mInput2ContentET.getText().toString()));
                    ((HeightAndWeight) mData).setWeight(Integer.valueOf(mInput3ContentET.getText().toString()));

                    Observable.just(mData)
                            .map(new Function<BaseAction, Boolean>() {
                                @Override
                                public Boolean apply(@NonNull BaseAction baseAction) throws Exception {
                                    return HeightAndWeightDBHelper.insertData((HeightAndWeight) baseAction);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleObserver<Boolean>() {
                                @Override
                                public void onNext(@NonNull Boolean flag) {
                                    if (flag) {
                                        saveDone();
                                    } else {
                                        saveFail();
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    saveFail();
                                }
                            });
                } else {
                    // One empty field is enough to refuse saving, and nothing is written.
                    ToastHelper.show(R.string.noHeightOrWeight);
                }
                break;
        }
    }

    /**
     * The screen stays open, so the entered data is kept for another save.
     */
    private void saveFail() {
        ToastHelper.show(R.string.saveFail);
    }

    /**
     * The screen closes only after a successful insert.
     */
    private void saveDone() {
        ToastHelper.show(R.string.saved);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the done item that leads to clickDone.
        getMenuInflater().inflate(R.menu.menu_input_record, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item is handled here; any other item, such as the home-up button enabled in
        // initView, goes to the superclass.
        boolean flag = true;
        switch (item.getItemId()) {
            case R.id.btn_input_record_done:
                clickDone();
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    /**
     * Types above 3 never start this screen: 4 and 5 send their own statistic first, and every
     * larger value goes straight to DataProviders. Any other value starts the screen with it as
     * the extra. -1 sent this way finds no sticky event unless one is pending, and the screen then
     * finishes; other negative values fall to the feeding form.
     */
    public static void launchActivity(Context context, int type) {
        if (type > CONTENT_TYPE_HEIGHT_AND_WEIGHT) {

            switch (type) {
                case 4:
                    THNetworkHelper.statistics("abt_milestone");
                    break;
                case 5:
                    THNetworkHelper.statistics("abt_photo");
                    break;
            }

            DataProviders.toTimehutDetail(context);
        } else {
            Intent intent = new Intent(context, InputRecordActivity.class);
            intent.putExtra("CONTENT_TYPE", type);
            context.startActivity(intent);
        }
    }

    /**
     * A null action is ignored. The sticky event is posted before the activity starts so that
     * initView can read it and remove it.
     */
    public static void launchActivity(Context context, BaseAction action) {
        if (action != null) {
            EventBus.getDefault().postSticky(new StickActionEvent(action));
            Intent intent = new Intent(context, InputRecordActivity.class);
            intent.putExtra("CONTENT_TYPE", CONTENT_TYPE_MODIFY);
            context.startActivity(intent);
        }
    }
}
