/*
 * Shows the current baby's name, age and avatar above a RecyclerView of record cards, which an ad
 * banner may lead. The header updates on SwitchBabyEvent. The cards rebind on resume, every minute
 * from an Rx interval, and on SaveActionEvent and BecomeVIP. Each card reads its last record and
 * alarm state from DataProviders for BabyProvider's current baby when bound. Tapping a card opens
 * InputRecordActivity; tapping its alarm icon either reports a pending alarm or asks for a new
 * time. loadDataOnCreate uses the adapter that initActivityBaseView builds, and onDestroyView
 * undoes the EventBus registration and the timer.
 */
package com.h3c.babyrecorder.views.homepage;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h3c.babyrecorder.BaseFragment;
import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.beans.ADBean;
import com.h3c.babyrecorder.beans.Baby;
import com.h3c.babyrecorder.events.BecomeVIP;
import com.h3c.babyrecorder.events.SaveActionEvent;
import com.h3c.babyrecorder.events.SwitchBabyEvent;
import com.h3c.babyrecorder.network.THNetworkHelper;
import com.h3c.babyrecorder.providers.BabyProvider;
import com.h3c.babyrecorder.providers.DataProviders;
import com.h3c.babyrecorder.providers.SharedPreferenceProvider;
import com.h3c.babyrecorder.utils.DateHelper;
import com.h3c.babyrecorder.utils.DialogHelper;
import com.h3c.babyrecorder.utils.ImageLoaderHelper;
import com.h3c.babyrecorder.utils.ResourceHelper;
import com.h3c.babyrecorder.utils.SimpleObserver;
import com.h3c.babyrecorder.utils.ToastHelper;
import com.h3c.babyrecorder.views.babies.BabiesSettingActivity;
import com.h3c.babyrecorder.views.recorder.InputRecordActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomepageFragment extends BaseFragment {

    @BindView(R.id.tv_name_homepage)
    TextView mNameTV;
    @BindView(R.id.tv_age_homepage)
    TextView mAgeTV;
    @BindView(R.id.tv_avatar_homepage)
    ImageView mAvatarIV;
    @BindView(R.id.rv_homepage)
    RecyclerView mRV;

    LinearLayoutManager mLLM;
    HomePageRVAdapter mAdapter;
    /**
     * Filled in onSubscribe, which Rx calls synchronously inside subscribe, so it is set before
     * initActivityBaseView returns.
     */
    private Disposable mRefreshTimer;

    public HomepageFragment() {
        // Required empty public constructor
    }

    public static HomepageFragment newInstance() {
        return new HomepageFragment();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initActivityBaseView() {
        //统计
        THNetworkHelper.statistics("abt_tab_record");

        // The list uses getContext(), so the fragment must be attached when this runs.
        mLLM = new LinearLayoutManager(getContext());
        mRV.setLayoutManager(mLLM);

        mAdapter = new HomePageRVAdapter();
        mRV.setAdapter(mAdapter);

        // Registration pairs with the unregister in onDestroyView; EventBus throws if the same
        // object registers twice, so the two calls must stay balanced when the view is recreated.
        EventBus.getDefault().register(this);

        //定时器，每分钟刷新一次
        //必须使用AndroidSchedulers.mainThread()
        // Disposed with the view in onDestroyView, so a recreated view runs a single timer.
        Observable.interval(1, 1, TimeUnit.MINUTES, AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mRefreshTimer = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                // The first tick comes one minute after subscribing and one follows each minute
                // after that; each tick rebinds every card, which reads its title and alarm state
                // again.
                refreshMainList();
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // Relies on mAdapter from initActivityBaseView; the header is filled first, then setAD
        // decides whether row 0 is the banner.
        refreshBabyInfo();
        mAdapter.setAD(DataProviders.getADs());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinding on every resume picks up records that changed while another screen was in
        // front.
        refreshMainList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
        // Stops the minute timer, so no tick reaches an adapter whose view is gone.
        mRefreshTimer.dispose();
    }

    private void refreshBabyInfo() {
        // With no current baby, the header keeps whatever it showed before.
        Baby baby = BabyProvider.getInstance().getBaby();
        if (baby != null) {
            mNameTV.setText(baby.name);
            mAgeTV.setText(baby.getAge());

            ImageLoaderHelper.showCircle(baby.avatar, mAvatarIV);
        }
    }

    private void refreshMainList() {
        // A full rebind is the only refresh path, and every card queries DataProviders again in
        // setData.
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchBabyEvent event) {
        // A baby switch updates only the header here; the cards change with the next list refresh.
        refreshBabyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaveActionEvent event) {
        refreshMainList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BecomeVIP event) {
        // BecomeVIP rebinds the cards just as a saved record does.
        refreshMainList();
    }


    @OnClick(R.id.btn_baby_homepage)
    void clickBabySettingView() {
        // Bound by HomepageFragment_ViewBinding to R.id.btn_baby_homepage through a debouncing
        // listener.
        BabiesSettingActivity.launchActivity(getContext());
    }


    public static class HomePageRVAdapter extends RecyclerView.Adapter<HomePageViewHolder> {

        /**
         * Non-null only for an ad whose banner has an image, as setAD filters; while it is set,
         * every card moves down one row.
         */
        private ADBean mAD;

        @Override
        public HomePageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_homepage_item, parent, false);
            return new HomePageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(HomePageViewHolder holder, int position) {
            // Every holder gets the same ad, and the holder works out from the position whether it
            // is the banner row.
            holder.setData(position, mAD);
        }

        @Override
        public int getItemCount() {
            // Review mode drops 2 cards and an ad with a banner image adds 1: normally 6 cards, 7
            // with the banner, 4 in review mode.
            return (DataProviders.isReview ? 0 : 2) + 4 + (mAD != null ? 1 : 0);
        }

        /**
         * Only an ad whose banner has an image takes row 0; any other ad adds no row.
         */
        public void setAD(ADBean ad) {
            mAD = ad != null && ad.hint_banner != null && !TextUtils.isEmpty(ad.hint_banner.image) ? ad : null;
        }
    }

    public static class HomePageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ad_homepage_item)
        ImageView mADView;
        @BindView(R.id.tv_title_homepage_item)
        TextView mTitleTV;
        @BindView(R.id.tv_tips_homepage_item)
        TextView mTipsTV;
        @BindView(R.id.iv_alarm_homepage_item)
        ImageView mAlarmIV;
        @BindView(R.id.iv_icon_homepage_item)
        ImageView mIconIV;
        @BindView(R.id.cardview_homepage_item)
        ViewGroup mCardView;

        /**
         * Card index after the banner offset: 0 food, 1 diaper, 2 sleep, 3 height and weight, 4
         * milestone, 5 photos, or -1 for the banner. clickRoot and clickAlarm branch on it.
         */
        private int position;
        private ADBean mADBean;

        public HomePageViewHolder(View itemView) {
            super(itemView);

            // ButterKnife.bind uses HomepageFragment$HomePageViewHolder_ViewBinding to fill the
            // fields and click routes.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Row 0 is the banner when the adapter holds an ad, which it does only for one with a
         * banner image; the cards then follow one row down.
         */
        public void setData(int adapterPosition, ADBean adBean) {
            // The ad is kept on card rows too, but clickRoot acts on it only when position is -1.
            mADBean = adBean;

            if (adapterPosition == 0 && adBean != null) {
                // -1 lets the click handlers tell the banner apart from card 0.
                this.position = -1;

                // hint_banner.image is non-null here, because setAD keeps only ads that have an
                // image.
                ImageLoaderHelper.show(adBean.hint_banner.image, mADView);

                mADView.setVisibility(View.VISIBLE);
                mCardView.setVisibility(View.GONE);

            } else {
                // Example: with a banner, adapter row 3 becomes card 2, the sleep card; without
                // one, row 3 is card 3.
                this.position = adBean != null ? adapterPosition - 1 : adapterPosition;

                mADView.setVisibility(View.GONE);
                mCardView.setVisibility(View.VISIBLE);

                // Cards 4 and 5 set no title, so a title from a recycled holder is cleared first.
                mTitleTV.setText(null);
                switch (this.position) {
                    case 0:
                        mIconIV.setImageResource(R.mipmap.icon_food);

                        mTitleTV.setTextColor(ResourceHelper.getColorResource(R.color.app_orange));
                        mTitleTV.setText(DataProviders.getLastFoodRecord(BabyProvider.getInstance().getCurrentBabyId()));

                        mTipsTV.setText(R.string.addFoodRecord);

                        // The alarm icon shows on or off from DataProviders for the current baby;
                        // only cards 0 to 2 show the icon at all.
                        mAlarmIV.setImageResource(DataProviders.hasFoodAlarm(BabyProvider.getInstance().getCurrentBabyId()) ? R.mipmap.icon_alarm_on : R.mipmap.icon_alarm_off);
                        mAlarmIV.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mIconIV.setImageResource(R.mipmap.icon_diaper);

                        mTitleTV.setTextColor(ResourceHelper.getColorResource(R.color.app_green));
                        mTitleTV.setText(DataProviders.getLastDiaperRecord(BabyProvider.getInstance().getCurrentBabyId()));

                        mTipsTV.setText(R.string.addDiaperRecord);

                        mAlarmIV.setImageResource(DataProviders.hasDiaperAlarm(BabyProvider.getInstance().getCurrentBabyId()) ? R.mipmap.icon_alarm_on : R.mipmap.icon_alarm_off);
                        mAlarmIV.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mIconIV.setImageResource(R.mipmap.icon_sleep);

                        mTitleTV.setTextColor(ResourceHelper.getColorResource(R.color.app_blue));
                        mTitleTV.setText(DataProviders.getLastSleepRecord(BabyProvider.getInstance().getCurrentBabyId()));

                        mTipsTV.setText(R.string.addSleepRecord);

                        mAlarmIV.setImageResource(DataProviders.hasSleepAlarm(BabyProvider.getInstance().getCurrentBabyId()) ? R.mipmap.icon_alarm_on : R.mipmap.icon_alarm_off);
                        mAlarmIV.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mIconIV.setImageResource(R.mipmap.icon_height);

                        mTitleTV.setTextColor(ResourceHelper.getColorResource(R.color.app_red));
                        mTitleTV.setText(DataProviders.getLastHeightAndWeightRecord(BabyProvider.getInstance().getCurrentBabyId()));

                        mTipsTV.setText(R.string.addHeightAndWeight);

                        // Cards without alarms hide the icon, so clickAlarm is reached only from
                        // cards 0 to 2.
                        mAlarmIV.setVisibility(View.GONE);
                        break;
                    case 4:
                        mIconIV.setImageResource(R.mipmap.icon_milestone);

                        mTipsTV.setText(R.string.addMilestone);

                        mAlarmIV.setVisibility(View.GONE);
                        break;
                    case 5:
                        mIconIV.setImageResource(R.mipmap.icon_photos);

                        mTipsTV.setText(R.string.addPhotos);

                        mAlarmIV.setVisibility(View.GONE);
                        break;
                }

                // An empty title, whether from cards 4 and 5 or from an empty last-record text,
                // collapses the line instead of leaving a blank gap.
                mTitleTV.setVisibility(mTitleTV.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        }

        @OnClick(R.id.root_homepage_item)
        void clickRoot(View v) {
            // Only the banner row with a non-empty link opens that link through DataProviders;
            // every other tap opens InputRecordActivity with the card index.
            if (position == -1 && mADBean != null && mADBean.hint_banner != null && !TextUtils.isEmpty(mADBean.hint_banner.link)) {
                THNetworkHelper.statistics("abt_hint_download");

                DataProviders.toTimehutDetail(v.getContext(), mADBean.hint_banner.link);
            } else {
                InputRecordActivity.launchActivity(v.getContext(), position);
            }
        }

        @OnClick(R.id.iv_alarm_homepage_item)
        void clickAlarm(final View v) {
            // Card 0, and any index not listed below, uses the food key.
            String alarmKey = DataProviders.ALARM_FOOD;

            switch (position) {
                case 1:
                    alarmKey = DataProviders.ALARM_DIAPER;
                    break;
                case 2:
                    alarmKey = DataProviders.ALARM_SLEEP;
                    break;
            }

            // The stored value is the alarm time in epoch milliseconds, kept under the key plus
            // the current baby id; it is 0 when unset, which always counts as past.
            long alarmTime = SharedPreferenceProvider.getInstance().getUserSPLong(alarmKey + BabyProvider.getInstance().getCurrentBabyId(), 0L);
            // Example: an alarm stored for 30 minutes from now toasts DateHelper.distanceTime of
            // now and the alarm time, followed by the card's tip; a passed or unset alarm opens
            // the time picker instead.
            if (System.currentTimeMillis() < alarmTime) {
                int tipsRes = R.string.alarmToFood;
                switch (position) {
                    case 1:
                        tipsRes = R.string.alarmToDiaper;
                        break;
                    case 2:
                        tipsRes = R.string.alarmToSleep;
                        break;
                }
                ToastHelper.show(DateHelper.distanceTime(System.currentTimeMillis(), alarmTime) + v.getContext().getString(tipsRes));
            } else {
                DialogHelper.showTimeSelectDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        long time = DateHelper.getTimeByHourAndMinute(hour, minute);
                        // A chosen time that is not after now is refused with a toast, and nothing
                        // is stored.
                        if (time <= System.currentTimeMillis()) {
                            ToastHelper.show(R.string.setTimeNeedBigNow);
                        } else {
                            // The icon turns on at once, before any rebind reads the alarm state
                            // from DataProviders again.
                            mAlarmIV.setImageResource(R.mipmap.icon_alarm_on);

                            // Alarms are stored by card index, so setAlarm receives 0, 1 or 2
                            // here.
                            DataProviders.setAlarm(BabyProvider.getInstance().getCurrentBabyId(), position, hour, minute);
                        }
                    }
                });
            }
        }
    }
}
