/*
 * The fragment holds the selected day's timestamp and asks `DataProviders` for the current baby's
 * data on that day. The result fills five summary lines and a list of records. A reload runs on
 * first creation, on a date-strip selection and on `SaveActionEvent` or `SwitchBabyEvent` from
 * EventBus. Each list row shows a record by its concrete type; a tap hands it to
 * `InputRecordActivity`, and a confirmed long press deletes it through the matching database
 * helper.
 */
package com.h3c.babyrecorder.views.recorder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.h3c.babyrecorder.BaseFragment;
import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.beans.ActionByDay;
import com.h3c.babyrecorder.beans.BaseAction;
import com.h3c.babyrecorder.beans.Diaper;
import com.h3c.babyrecorder.beans.Food;
import com.h3c.babyrecorder.beans.HeightAndWeight;
import com.h3c.babyrecorder.beans.Sleep;
import com.h3c.babyrecorder.db.DiaperDBHelper;
import com.h3c.babyrecorder.db.FoodDBHelper;
import com.h3c.babyrecorder.db.HeightAndWeightDBHelper;
import com.h3c.babyrecorder.db.SleepDBHelper;
import com.h3c.babyrecorder.events.SaveActionEvent;
import com.h3c.babyrecorder.events.SwitchBabyEvent;
import com.h3c.babyrecorder.providers.BabyProvider;
import com.h3c.babyrecorder.providers.DataProviders;
import com.h3c.babyrecorder.utils.DateHelper;
import com.h3c.babyrecorder.utils.DialogHelper;
import com.h3c.babyrecorder.utils.SimpleObserver;
import com.h3c.babyrecorder.views.widgets.HorizontalDateSelectView;

import io.reactivex.annotations.NonNull;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Records tab: a day picked on the date strip (today at first), its summary lines and its records
 * in time order; a tap edits a record and a confirmed long press deletes it.
 */
public class RecorderFragment extends BaseFragment implements HorizontalDateSelectView.HorizontalDateSelectListener {

    @BindView(R.id.date_select_recorder)
    HorizontalDateSelectView mDateSelectView;
    @BindView(R.id.tv_food_by_mum_recorder)
    TextView mFoodByMumTV;
    @BindView(R.id.tv_food_by_bottle_recorder)
    TextView mFoodByBottleTV;
    @BindView(R.id.tv_diaper_recorder)
    TextView mDiaperTV;
    @BindView(R.id.tv_sleep_recorder)
    TextView mSleepTV;
    @BindView(R.id.tv_height_and_weight_recorder)
    TextView mHeightAndWeightTV;
    @BindView(R.id.rv_recorder)
    RecyclerView mRV;

    RecorderRVAdapter mAdapter;
    /**
     * The timestamp passed to the day query; set to the current time on first load, then replaced
     * by the date strip's choice.
     */
    private long mSelectDate;

    public static RecorderFragment newInstance() {
        return new RecorderFragment();
    }

    /**
     * The fragment reads no arguments or saved state.
     */
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_recorder;
    }

    @Override
    protected void initActivityBaseView() {
        // The adapter must exist before any `loadData` result arrives, since `onNext` calls
        // `setData` on it.
        mRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecorderRVAdapter();
        mRV.setAdapter(mAdapter);
        mDateSelectView.setListener(this);

        // Registered here and unregistered in `onDestroyView`, one pair per view. EventBus rejects
        // registering the same subscriber twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadDataOnCreate() {
        mSelectDate = System.currentTimeMillis();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the two event handlers stop firing, so they never touch views that are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHorizontalDateSelected(int selectIndex, long selectDate) {
        mSelectDate = selectDate;
        loadData();
    }

    /**
     * MAIN thread mode delivers on the UI thread, so `loadData` may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaveActionEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchBabyEvent event) {
        loadData();
    }

    /**
     * The baby id is read at call time, which is how a `SwitchBabyEvent` reload picks up the new
     * baby. Only `onNext` is overridden, so an error from the query changes nothing on screen.
     */
    private void loadData() {
        DataProviders.getTotalDataByDay(BabyProvider.getInstance().getCurrentBabyId(), mSelectDate)
                .subscribe(new SimpleObserver<ActionByDay>() {
                    @Override
                    public void onNext(@NonNull ActionByDay actionByDay) {
                        showInfo(mFoodByMumTV, actionByDay.foodByMumInfo);
                        showInfo(mFoodByBottleTV, actionByDay.foodByBottleInfo);
                        showInfo(mDiaperTV, actionByDay.diaperInfo);
                        showInfo(mSleepTV, actionByDay.sleepInfo);
                        showInfo(mHeightAndWeightTV, actionByDay.heightAndWeightInfo);
                        mAdapter.setData(actionByDay.data);
                    }
                });
    }

    private static void showInfo(TextView tv, String info) {
        tv.setText(info);
        // A null info hides the line completely; any string, even empty, shows it.
        tv.setVisibility(info == null ? View.GONE : View.VISIBLE);
    }

    /**
     * `mData` stays null until the first `setData`. `getItemCount` then returns 0, so
     * `onBindViewHolder` is never called on a null list.
     */
    public static class RecorderRVAdapter extends RecyclerView.Adapter<RecorderViewHolder> {

        List<BaseAction> mData;

        public void setData(List<BaseAction> data) {
            mData = data;

            // The whole list is swapped, so every row is redrawn.
            notifyDataSetChanged();
        }

        @Override
        public RecorderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recorder_item, parent, false);
            return new RecorderViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecorderViewHolder holder, int position) {
            holder.setData(mData.get(position));
        }

        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }
    }

    /**
     * Each holder serves one row and remembers its record for the tap and long-press handlers.
     */
    public static class RecorderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView mIconIV;
        TextView mTimeTV;
        TextView mContentTV;

        /**
         * The record last bound to this row; it changes each time the row is recycled.
         */
        private BaseAction mData;

        public RecorderViewHolder(View itemView) {
            super(itemView);

            mIconIV = (ImageView) itemView.findViewById(R.id.iv_icon_recorder_item);
            mTimeTV = (TextView) itemView.findViewById(R.id.tv_time_recorder_item);
            mContentTV = (TextView) itemView.findViewById(R.id.tv_content_recorder_item);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setData(BaseAction data) {
            mData = data;
            String content;
            if (data instanceof Food) {
                Food food = (Food) data;
                mIconIV.setImageResource(R.mipmap.icon_food);
                mTimeTV.setText(DateHelper.formatHHMM(food.getRecordDate()));
                // Formula and breastfeeding-with-bottle types show the intake in ml. Any type not
                // listed falls to `default` and shows the supplement text.
                switch (food.getType()) {
                    case Food.TYPE_MUM:
                        int[] totalTime = food.getMumTotalTime();
                        // Each array element is zero-padded to two digits, so {5, 7} becomes
                        // "05:07".
                        content = getString(R.string.foodTypeMum) + " " + String.format("%02d", totalTime[0]) + ":" + String.format("%02d", totalTime[1]);
                        break;
                    case Food.TYPE_MUM_WITH_BOTTLE:
                        content = getString(R.string.foodTypeMumWithBottle) + " " + food.getIntake() + getString(R.string.ml);
                        break;
                    case Food.TYPE_FORMULA_MILK:
                        content = getString(R.string.foodTypeFormulaMum) + " " + food.getIntake() + getString(R.string.ml);
                        break;
                    default:
                        content = food.getAllSupplementDisplay();
                        break;
                }
            } else if (data instanceof Diaper) {
                mIconIV.setImageResource(R.mipmap.icon_diaper);
                mTimeTV.setText(DateHelper.formatHHMM(((Diaper) data).getRecordDate()));
                content = ((Diaper) data).getDiaperType();
            } else if (data instanceof Sleep) {
                Sleep sleep = (Sleep) data;
                mIconIV.setImageResource(R.mipmap.icon_sleep);
                mTimeTV.setText(DateHelper.formatHHMM(sleep.getStartTime()));
                // An end time of 0 or less means the sleep is still running. A start at 21:30 with
                // end 0 shows "21:30 - " followed by the notYet string.
                content = DateHelper.formatHHMM(sleep.getStartTime()) + " - "
                        + (sleep.getEndTime() > 0 ? DateHelper.formatHHMM(sleep.getEndTime()) : getString(R.string.notYet));
            } else {
                // Any record that is not Food, Diaper or Sleep must be a `HeightAndWeight`, or
                // this cast throws.
                HeightAndWeight heightAndWeight = (HeightAndWeight) data;
                mIconIV.setImageResource(R.mipmap.icon_height);
                mTimeTV.setText(DateHelper.formatHHMM(heightAndWeight.getRecordDate()));
                // The int casts drop the fraction, so a height of 65.8 shows as 65.
                content = (int) heightAndWeight.getHeight() + getString(R.string.height_unit) + " "
                        + (int) heightAndWeight.getWeight() + getString(R.string.weight_unit);
            }
            mContentTV.setText(content);
        }

        private String getString(int res) {
            return itemView.getContext().getString(res);
        }

        @Override
        public void onClick(View v) {
            InputRecordActivity.launchActivity(v.getContext(), mData);
        }

        @Override
        public boolean onLongClick(View v) {
            // Copied into a final local so the dialog deletes the record that was pressed, even if
            // the row is rebound before the user confirms.
            final BaseAction action = mData;
            DialogHelper.showInfoDialog(v.getContext(), getString(R.string.deleteRecord), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (action instanceof Food) {
                        FoodDBHelper.delete(((Food) action).getId());
                    } else if (action instanceof Diaper) {
                        DiaperDBHelper.delete(((Diaper) action).getId());
                    } else if (action instanceof Sleep) {
                        SleepDBHelper.delete(((Sleep) action).getId());
                    } else if (action instanceof HeightAndWeight) {
                        HeightAndWeightDBHelper.delete(((HeightAndWeight) action).getId());
                    }
                }
            });
            // Returning true consumes the long press, so no tap follows it.
            return true;
        }
    }
}
