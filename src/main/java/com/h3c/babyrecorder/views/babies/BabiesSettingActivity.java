/*
 * Lists every baby from BabyProvider in a vertical RecyclerView, adds one extra row at the end for
 * adding a baby, and closes itself on a SwitchBabyEvent. initView builds the list and registers
 * with EventBus, initData fills the adapter, and onDestroy unregisters. Tapping a baby row hands
 * that baby to BabyProvider.setCurrentBaby. Tapping the extra row opens CreateBabyActivity, behind
 * a DialogHelper dialog when DataProviders.isVIP is false.
 */
package com.h3c.babyrecorder.views.babies;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.h3c.babyrecorder.BaseActivity;
import com.h3c.babyrecorder.BaseApplication;
import com.h3c.babyrecorder.DataCallback;
import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.beans.Baby;
import com.h3c.babyrecorder.events.SwitchBabyEvent;
import com.h3c.babyrecorder.network.THNetworkHelper;
import com.h3c.babyrecorder.providers.BabyProvider;
import com.h3c.babyrecorder.providers.DataProviders;
import com.h3c.babyrecorder.utils.DialogHelper;
import com.h3c.babyrecorder.utils.ImageLoaderHelper;
import com.h3c.babyrecorder.views.CreateBabyActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabiesSettingActivity extends BaseActivity {
    /**
     * Filled by BabiesSettingActivity_ViewBinding from R.id.rv_babies_setting; initView reads it,
     * so binding must happen before initView.
     */
    @BindView(R.id.rv_babies_setting)
    RecyclerView mRV;

    LinearLayoutManager mLLM;
    BabiesSettingAdapter mAdapter;

    @Override
    public int createContentView() {
        return R.layout.activity_babies_setting;
    }

    @Override
    public void initView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //统计
        THNetworkHelper.statistics("abt_switch");

        mLLM = new LinearLayoutManager(this);
        mRV.setLayoutManager(mLLM);

        mAdapter = new BabiesSettingAdapter();
        mRV.setAdapter(mAdapter);

        // Registration pairs with the unregister in onDestroy; EventBus throws if the same object
        // registers twice without it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Hands the provider's list to the adapter, which redraws all rows; an empty or null list
        // still shows the add row.
        mAdapter.setData(BabyProvider.getInstance().getAllBabies());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchBabyEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public static class BabiesSettingAdapter extends RecyclerView.Adapter<BabiesSettingViewHolder> {

        /**
         * setData stores the reference it is given, so later changes to that list show only after
         * another notify call.
         */
        List<Baby> mData;

        public void setData(List<Baby> data) {
            mData = data;

            notifyDataSetChanged();
        }

        @Override
        public BabiesSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_babies_setting_item, parent, false);
            return new BabiesSettingViewHolder(v);
        }

        @Override
        public void onBindViewHolder(BabiesSettingViewHolder holder, int position) {
            // Positions past the list get null, which the holder renders as the add row; with two
            // babies, positions 0 and 1 bind them and position 2 gets null.
            holder.setData(mData != null && position < mData.size() ? mData.get(position) : null);
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the add row, so a null list still yields one row.
            return 1 + (mData != null ? mData.size() : 0);
        }
    }


    public static class BabiesSettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout mRoot;
        LinearLayout mAddBabyBtn;
        ImageView mAvatarIV;
        TextView mNameTV;

        /**
         * Null marks the add row, and onClick branches on it.
         */
        private Baby mData;

        public BabiesSettingViewHolder(View itemView) {
            super(itemView);

            mRoot = (RelativeLayout) itemView.findViewById(R.id.root_babies_setting_item);
            mAddBabyBtn = (LinearLayout) itemView.findViewById(R.id.btn_babies_setting_add_item);
            mAvatarIV = (ImageView) itemView.findViewById(R.id.iv_babies_setting_avatar_item);
            mNameTV = (TextView) itemView.findViewById(R.id.tv_babies_setting_name_item);

            // Only the root gets a listener, so a tap anywhere on the row goes through onClick.
            mRoot.setOnClickListener(this);
        }

        public void setData(Baby data) {
            mData = data;

            if (mData == null) {
                mAddBabyBtn.setVisibility(View.VISIBLE);
            } else {
                mAddBabyBtn.setVisibility(View.GONE);
                ImageLoaderHelper.showCircle(mData.getAvatar(), mAvatarIV);
                mNameTV.setText(mData.getName());
            }
        }

        @Override
        public void onClick(View v) {
            if (mData == null) {
                THNetworkHelper.statistics("abt_add_baby");

                // Non-VIP users see the dialog first, and CreateBabyActivity opens only from its
                // success callback; a failure does nothing. That callback passes the application
                // instance as context, not the clicked view's context.
                if (!DataProviders.isVIP) {
                    DialogHelper.showTimehutDialog(v.getContext(), new DataCallback<Boolean>() {
                        @Override
                        public void dataLoadSuccess(Boolean aBoolean, Object... objects) {
                            CreateBabyActivity.launchActivity(BaseApplication.getInstance(), true);
                        }

                        @Override
                        public void dataLoadFail(Object... objects) {

                        }
                    });
                } else {
                    CreateBabyActivity.launchActivity(v.getContext(), true);
                }

            } else {
                // Choosing an existing baby only updates BabyProvider; nothing here finishes the
                // activity directly.
                BabyProvider.getInstance().setCurrentBaby(mData);
            }
        }
    }


    /**
     * Starts the screen with no extras, from whatever context the caller passes.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, BabiesSettingActivity.class);
        context.startActivity(intent);
    }
}
