/*
 * Hosts the two main tabs in a ViewPager, with the home page at position 0 and the recorder at
 * position 1, both supplied by MainVPAdapter. Tab buttons and pages stay in sync in both
 * directions: a button click sets the pager's current item, and the page-selected callback calls
 * selectTab to update the buttons' selected state. Destroying the activity triggers an automatic
 * backup.
 */
package com.h3c.babyrecorder.views;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.h3c.babyrecorder.BaseActivity;
import com.h3c.babyrecorder.BaseFragment;
import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.utils.BackupHelper;
import com.h3c.babyrecorder.views.homepage.HomepageFragment;
import com.h3c.babyrecorder.views.recorder.RecorderFragment;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_main)
    ViewPager mVP;

    @BindView(R.id.btn_main_tab_1)
    LinearLayout mBtn1;

    @BindView(R.id.btn_main_tab_2)
    LinearLayout mBtn2;

    @Override
    public int createContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        getSupportActionBar().hide();
        MainVPAdapter adapter = new MainVPAdapter(getSupportFragmentManager());
        mVP.setAdapter(adapter);
        mVP.addOnPageChangeListener(this);
        // The page listener is not called for the initial page, so the first tab is marked
        // selected by hand.
        selectTab(0);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_main_tab_1, R.id.btn_main_tab_2})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_main_tab_1:
                mVP.setCurrentItem(0);
                break;
            case R.id.btn_main_tab_2:
                mVP.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Any index other than 0 selects the second button, matching the adapter's two pages.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                mBtn1.setSelected(true);
                mBtn2.setSelected(false);
                break;
            default:
                mBtn1.setSelected(false);
                mBtn2.setSelected(true);
                break;
        }
    }

    /**
     * State-saving pager adapter: fragments for pages away from the current one may be destroyed
     * and later recreated through getItem, which is why each call builds a new instance.
     */
    static public class MainVPAdapter extends FragmentStatePagerAdapter {

        public MainVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            // Position 0 is the home page; every other position falls to the recorder, and
            // getCount limits positions to 0 and 1.
            switch (position) {
                case 0:
                    fragment = HomepageFragment.newInstance();
                    break;
                default:
                    fragment = RecorderFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时备份
        BackupHelper.autoBackup();
    }

    public static void launchActivity(Context context) {
        // No new-task flag is added, so callers pass an activity context.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
