/*
 * A horizontal strip of selectable past dates, with a separate "today" button, all reporting taps
 * through one listener. A tap on a date cell goes from the holder to the adapter's listener, then
 * into this view. The view highlights the cell, clears the today button and passes the index and
 * timestamp on to the outside listener. Each layout pass sets the width of every cell and of the
 * today button to a seventh of the view width. When scrolling stops, the strip snaps to a whole
 * cell.
 */
package com.h3c.babyrecorder.views.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.utils.DateHelper;
import com.h3c.babyrecorder.utils.ResourceHelper;

import java.util.Locale;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.TextStyle;

public class HorizontalDateSelectView extends LinearLayout implements View.OnClickListener{

    /**
     * Position p shows the day TOTAL_DATE_COUNT - p days before now, so position 0 is thirteen
     * days back and position 12 is yesterday.
     */
    public static final int TOTAL_DATE_COUNT = 13;

    private HorizontalDateSelectListener mListener;
    /**
     * Width of one date cell and of the today button, a seventh of this view's width; it stays 0
     * until the first layout with a positive width, and while it is 0 snapping is skipped.
     */
    private int mItemWidth = 0;

    private RecyclerView mRV;
    private LinearLayout mTodayBtn;
    private HorizontalDateSelectViewAdapter mAdapter;
    private LinearLayoutManager mLLM;
    /**
     * -1 means no strip cell is selected, which is the state the today button produces.
     */
    private int mCurrentIndex = -1;
    private View mShadow;
    private TextView mTodayTV;

    public HorizontalDateSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_date_select, this);
        mRV = (RecyclerView) findViewById(R.id.rv_horizontal_date_select);
        mTodayBtn = (LinearLayout) findViewById(R.id.btn_horizontal_date_select);
        mShadow = findViewById(R.id.shadow_horizontal_date_select);
        mTodayTV = (TextView) findViewById(R.id.tv_horizontal_date_select);
        mTodayBtn.setOnClickListener(this);
        mLLM = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRV.setLayoutManager(mLLM);
        // A cell tap marks that cell selected and takes the highlight off the today button before
        // forwarding, so only one of the two looks selected.
        mAdapter = new HorizontalDateSelectViewAdapter(new HorizontalDateSelectListener() {
            @Override
            public void onHorizontalDateSelected(int selectIndex, long selectDate) {
                setCurrentIndex(selectIndex);
                setTodayBtnState(false);
                if (mListener != null) mListener.onHorizontalDateSelected(selectIndex, selectDate);
            }
        });
        mRV.setAdapter(mAdapter);
        // Starts on the last position so the most recent days are visible first.
        mRV.scrollToPosition(TOTAL_DATE_COUNT - 1);
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Snapping waits for the idle state, and the width check avoids dividing by zero
                // before layout. Example: item width 100 and offset 250 give position 2 with
                // remainder 50; 50 >= 100/2, so the strip settles on position 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mItemWidth > 0) {
                    int offset = mRV.computeHorizontalScrollOffset();//滚动的偏移量
                    int position = offset / mItemWidth;
                    int offX = offset % mItemWidth;
                    if (offX >= mItemWidth / 2) mLLM.scrollToPositionWithOffset(position + 1, 0);
                    else mLLM.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        resetWidgetWidth(getWidth());
    }

    /**
     * Called from every onLayout and does nothing while the width is 0. Example: a width of 700
     * gives 100 for each cell and for the today button.
     */
    private void resetWidgetWidth(int width){
        if (width > 0) {
            mItemWidth = width / 7;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mTodayBtn.getLayoutParams();
            // Layout params and the adapter change only when the width has changed, so a later
            // layout pass with the same width does not set layout params again or rebind every
            // cell.
            if (lp.width != mItemWidth) {
                lp.width = mItemWidth;
                mTodayBtn.setLayoutParams(lp);
                if (mAdapter != null) mAdapter.setItemWidth(mItemWidth);
            }
        }
    }

    public void setListener(HorizontalDateSelectListener listener){
        mListener = listener;
    }

    /**
     * Stores the index and has the adapter rebind all cells, so only the matching position draws
     * as selected; -1 matches none.
     */
    public void setCurrentIndex(int index){
        mCurrentIndex = index;
        mAdapter.setCurrentIndex(index);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_horizontal_date_select:
                // Clearing the strip selection first means no cell stays highlighted alongside the
                // today button.
                setCurrentIndex(-1);
                mAdapter.notifyDataSetChanged();
                setTodayBtnState(true);
                // Today is reported with index -1 and the current time rather than a strip
                // position.
                if (mListener != null) mListener.onHorizontalDateSelected(-1, System.currentTimeMillis());

                break;
            default:
                break;
        }
    }

    /**
     * Toggles the today button between selected (white text on the app blue, shadow shown) and
     * unselected (dark gray on white, shadow hidden), matching the styling of the strip cells.
     */
    private void setTodayBtnState(boolean selected){
        if (selected){
            mTodayTV.setTextColor(Color.WHITE);
            mTodayTV.setBackgroundColor(ResourceHelper.getColorResource(R.color.app_blue));
            mShadow.setVisibility(VISIBLE);
        }else {
            mTodayTV.setTextColor(ResourceHelper.getColorResource(R.color.app_darkGray));
            mTodayTV.setBackgroundColor(Color.WHITE);
            mShadow.setVisibility(INVISIBLE);
        }
    }

    public interface HorizontalDateSelectListener {
        void onHorizontalDateSelected(int selectIndex, long selectDate);
    }

    public static class HorizontalDateSelectViewAdapter extends RecyclerView.Adapter<HorizontalDateSelectViewHolder> {

        private int mItemWidth;
        /**
         * Position drawn as selected; -1 selects no cell.
         */
        private int mSelectedIndex = -1;
        private HorizontalDateSelectListener mListener;

        public HorizontalDateSelectViewAdapter(HorizontalDateSelectListener listener){
            mListener = listener;
        }

        @Override
        public HorizontalDateSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_horizontal_date_select_item, parent, false);
            return new HorizontalDateSelectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HorizontalDateSelectViewHolder holder, int position) {
            // The width is applied on every bind, so recycled holders take on a new width after
            // setItemWidth rebinds them.
            holder.setWidth(mItemWidth);
            holder.setDateIndex(mSelectedIndex, position);
            holder.setListener(mListener);
        }

        @Override
        public int getItemCount() {
            return TOTAL_DATE_COUNT;
        }

        public void setItemWidth(int itemWidth){
            mItemWidth = itemWidth;
            notifyDataSetChanged();
        }

        public void setCurrentIndex(int currentIndex){
            mSelectedIndex = currentIndex;
            notifyDataSetChanged();
        }
    }

    public static class HorizontalDateSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout mRoot;
        LinearLayout mBtn;
        TextView mTV1;
        TextView mTV2;
        View mShadow;
        private int position;
        private long date;
        private HorizontalDateSelectListener mListener;

        public HorizontalDateSelectViewHolder(View itemView) {
            super(itemView);
            mRoot = (LinearLayout)itemView.findViewById(R.id.root_horizontal_date_select_item);
            mBtn = (LinearLayout)itemView.findViewById(R.id.btn_horizontal_date_select);
            mTV1 = (TextView)itemView.findViewById(R.id.tv_horizontal_date_select_item_1);
            mTV2 = (TextView)itemView.findViewById(R.id.tv_horizontal_date_select_item_2);
            mShadow = itemView.findViewById(R.id.shadow_horizontal_date_select);
            mRoot.setOnClickListener(this);
        }

        /**
         * Fills a cell for position index and styles it as selected only when index equals
         * selectIndex.
         */
        public void setDateIndex(int selectIndex, int index){
            position = index;
            // The day is worked out from the clock at bind time, so the date shown and reported
            // follows the moment of the last rebind. Example: index 10 gives now minus 3 days.
            LocalDateTime ldt = LocalDateTime.now().minusDays(TOTAL_DATE_COUNT - index);
            mTV1.setText("" + ldt.getDayOfMonth());
            // The weekday name uses the device's default locale in short form.
            mTV2.setText(ldt.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            if (selectIndex == index) {
                mTV1.setTextColor(Color.WHITE);
                mTV2.setTextColor(Color.WHITE);
                mBtn.setBackgroundColor(ResourceHelper.getColorResource(R.color.app_blue));
                mShadow.setVisibility(VISIBLE);
            }else {
                mTV1.setTextColor(ResourceHelper.getColorResource(R.color.app_darkGray));
                mTV2.setTextColor(ResourceHelper.getColorResource(R.color.app_darkGray));
                mBtn.setBackgroundColor(Color.WHITE);
                mShadow.setVisibility(INVISIBLE);
            }
            // Kept for the click handler, which reports this timestamp with the position.
            date = DateHelper.localDateTimeToTimestamp(ldt);
        }

        public void setWidth(int width){
            // A width of 0, as before the first layout, leaves the inflated item width in place.
            if (width > 0) {
                RecyclerView.LayoutParams lp  = (RecyclerView.LayoutParams)mRoot.getLayoutParams();
                lp.width = width;
                mRoot.setLayoutParams(lp);
            }
        }

        public void setListener(HorizontalDateSelectListener listener){
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            // Reports the position and timestamp stored by the most recent setDateIndex, and
            // nothing if no listener has been bound.
            if (mListener != null) mListener.onHorizontalDateSelected(position, date);
        }
    }
}
