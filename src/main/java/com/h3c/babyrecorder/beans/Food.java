/*
 * Stores one feeding record. A record is breastfeeding with left, right and total durations, a
 * bottle feed with an intake amount kept as text, or a supplement feed whose food names are kept
 * as one "|"-separated string. Helpers split durations into minute/second pairs and rebuild the
 * total when either side changes. Other helpers add or remove supplement names, map them to
 * selection flags against a resource-defined list, and join them for display. compareTo orders
 * records by time alongside the other record kinds.
 */
package com.h3c.babyrecorder.beans;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.h3c.babyrecorder.BaseApplication;
import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.providers.BabyProvider;
import com.h3c.babyrecorder.utils.DateHelper;

import java.util.UUID;

public class Food extends BaseAction {
    public static final int TYPE_MUM = 1; // 母乳
    public static final int TYPE_MUM_WITH_BOTTLE = 2;// 瓶奶（母乳）
    public static final int TYPE_FORMULA_MILK = 3;// 配方奶
    public static final int TYPE_FOOD_SUPPLEMENT = 4;// 辅食
    /**
     * Loaded on the first getAllSupplementType call and cached in this static field afterwards.
     */
    private static String[] allSupplementType;//辅食类型

    public String id;//主键
    public long recordDate;//哺乳记录时间
    public String babyId;
    public int type;// 1=母乳 2=瓶奶（母乳） 3=配方奶 4=辅食
    /**
     * ActionByDay parses this as a long and counts unparsable values as 0.
     */
    public String intake;//摄入数量
    public String remark;// 备注

    //母乳
    public long mumBreastTotalTime;//哺乳总时长
    /**
     * All three durations are in milliseconds, as the minute/second setters convert them.
     */
    public long leftBreastTime;//左侧时长
    public long rightBreastTime;//右侧时长
    //辅食
    public String foodSupplementType;//辅食类型，以"|"分隔

    /**
     * Copies every field through getters; the id is shared with the source.
     */
    public Food(Food food) {

        this.id = food.getId();
        this.recordDate = food.getRecordDate();
        this.babyId = food.getBabyId();
        this.type = food.getType();
        this.intake = food.getIntake();
        this.remark = food.getRemark();
        this.mumBreastTotalTime = food.getMumBreastTotalTime();
        this.leftBreastTime = food.getLeftBreastTime();
        this.rightBreastTime = food.getRightBreastTime();
        this.foodSupplementType = food.getFoodSupplementType();
    }

    /**
     * Creates a new record with a random UUID and the current baby's id.
     */
    public Food() {

        id = UUID.randomUUID().toString();
        this.recordDate = System.currentTimeMillis(); //初始创建 默认当前系统时间
        babyId = BabyProvider.getInstance().getCurrentBabyId();
        this.type = TYPE_MUM; //默认母乳类型
    }

    public Food(String id, long recordDate, String babyId, int type, String intake, String remark,
                long mumBreastTotalTime, long leftBreastTime, long rightBreastTime, String foodSupplementType) {

        this.id = id;
        this.recordDate = recordDate;
        this.babyId = babyId;
        this.type = type;
        this.intake = intake;
        this.remark = remark;
        this.mumBreastTotalTime = mumBreastTotalTime;
        this.leftBreastTime = leftBreastTime;
        this.rightBreastTime = rightBreastTime;
        this.foodSupplementType = foodSupplementType;

    }

    public int getType() {
        return type;
    }

    public void setType(final int type) {
        this.type = type;
    }

    /**
     * getTime and setTime read and write recordDate, the same field as getRecordDate.
     */
    public long getTime() {
        return recordDate;
    }

    public void setTime(final long time) {
        this.recordDate = time;
    }

    public long getLeftBreastTime() {
        return leftBreastTime;
    }

    public void setLeftBreastTime(final long leftBreastTime) {
        this.leftBreastTime = leftBreastTime;
    }

    public long getRightBreastTime() {
        return rightBreastTime;
    }

    public void setRightBreastTime(final long rightBreastTime) {
        this.rightBreastTime = rightBreastTime;
    }

    public String getFoodSupplementType() {
        return foodSupplementType;
    }

    public void setFoodSupplementType(final String foodSupplementType) {
        this.foodSupplementType = foodSupplementType;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(final String babyId) {
        this.babyId = babyId;
    }

    /**
     * Minutes are ms / 60000 and seconds are ms / 1000 % 60; e.g. 125000 ms gives [2, 5].
     */
    public int[] getMumTotalTime() {
        int[] minuteAndSecond = new int[2];
        minuteAndSecond[0] = (int) (this.mumBreastTotalTime / 60000);
        minuteAndSecond[1] = (int) (this.mumBreastTotalTime / 1000 % 60);
        return minuteAndSecond;
    }

    public void setMumTotalTime(final int minute, final int second) {
        // The 1000L factor makes the arithmetic long; e.g. (2, 5) stores 125000.
        this.mumBreastTotalTime = (minute * 60 * 1000L + second * 1000L);
    }

    public int[] getMumLeftTime() {
        int[] minuteAndSecond = new int[2];
        minuteAndSecond[0] = (int) (this.leftBreastTime / 60000);
        minuteAndSecond[1] = (int) (this.leftBreastTime / 1000 % 60);
        return minuteAndSecond;
    }

    public void setMumLeftTime(final int minute, final int second) {
        this.leftBreastTime = (minute * 60 * 1000L + second * 1000L);
        // Setting either side recomputes the total as left + right, replacing any value set
        // through setMumTotalTime. Example: left 3:00 and right 2:00 give 300000 ms.
        setMumBreastTotalTime(getLeftBreastTime() + getRightBreastTime());
    }

    public int[] getMumRightTime() {
        int[] minuteAndSecond = new int[2];
        minuteAndSecond[0] = (int) (this.rightBreastTime / 60000);
        minuteAndSecond[1] = (int) (this.rightBreastTime / 1000 % 60);
        return minuteAndSecond;
    }

    /**
     * Converts the same way as setMumLeftTime and likewise recomputes the total from both sides.
     */
    public void setMumRightTime(final int minute, final int second) {
        this.rightBreastTime = (minute * 60 * 1000L + second * 1000L);
        setMumBreastTotalTime(getLeftBreastTime() + getRightBreastTime());
    }

    public long getMumBreastTotalTime() {
        return mumBreastTotalTime;
    }

    public void setMumBreastTotalTime(long mumBreastTotalTime) {
        this.mumBreastTotalTime = mumBreastTotalTime;
    }

    /**
     * Keeps the day of the current recordDate and replaces its hour and minute through DateHelper.
     */
    public void setTime(int hour, int minute) {
        this.recordDate = DateHelper.getTimeByHourAndMinute(recordDate, hour, minute);
    }

    public String getIntake() {
        return intake;
    }

    public void setIntake(final String intake) {
        this.intake = intake;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(final long recordDate) {
        this.recordDate = recordDate;
    }

    public static String[] getAllSupplementType() {
        if (allSupplementType == null) {
            // Needs BaseApplication to be available, since the array is read from the app
            // resources.
            allSupplementType = BaseApplication.getInstance().getResources().getStringArray(R.array.food_supplement_arr);
        }
        return allSupplementType;
    }

    //所有辅食种类是否被勾选 显示dialog时用
    public boolean[] getAllSupplementSelectState() {
        // Returns null, not an all-false array, when no supplements are stored. Otherwise the
        // array has one flag per entry of getAllSupplementType, in the same order. Names are
        // compared exactly, and stored names missing from the resource array are ignored.
        boolean[] supplementArrays = null;
        final String[] allSupplementType = getAllSupplementType();
        final int length = allSupplementType.length;
        // The pipe is escaped because split takes a regular expression, where "|" alone means
        // alternation.
        final String[] selectSupplementType = TextUtils.isEmpty(foodSupplementType) ? null : foodSupplementType.split("\\|");
        if (selectSupplementType != null) {
            supplementArrays = new boolean[length];
            for (int i = 0; i < length; i++) {
                final String allType = allSupplementType[i];
                boolean hasSelected = false;
                for (final String selectType : selectSupplementType) {
                    if (allType.equals(selectType)) {
                        supplementArrays[i] = true;
                        hasSelected = true;
                        break;
                    }
                }
                if (!hasSelected)
                    supplementArrays[i] = false;
            }
        }
        return supplementArrays;
    }

    /**
     * 改变辅食类型
     *
     * @param add  添加or 删除
     * @param type 辅食类型
     */
    public void changeSupplement(final boolean add, final String type) {
        // Adding is a no-op when the name is already present. Otherwise it appends with "|", e.g.
        // "A|B" plus "C" gives "A|B|C".
        if (add) {
            final String[] selectSupplementType = TextUtils.isEmpty(foodSupplementType) ? null : foodSupplementType.split("\\|");
            if (selectSupplementType != null) {
                for (final String select : selectSupplementType) {
                    if (select.equals(type)) {
                        return;
                    }
                }
            }
            if (TextUtils.isEmpty(foodSupplementType)) {
                foodSupplementType = type;
            } else {
                foodSupplementType = foodSupplementType + "|" + type;
            }
        } else {
            // Removing rebuilds the string without every exact match of type. Removing the only
            // name leaves "", and an empty value stays unchanged.
            final String[] selectSupplementType = TextUtils.isEmpty(foodSupplementType) ? null : foodSupplementType.split("\\|");
            if (selectSupplementType != null) {
                final StringBuffer sb = new StringBuffer();
                for (final String select : selectSupplementType) {
                    if (!select.equals(type)) {
                        sb.append(select);
                        sb.append("|");
                    }
                }
                // Drops the separator appended after the last kept name.
                foodSupplementType = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
            }
        }
    }

    //将辅食类型拼接显示
    public String getAllSupplementDisplay() {

        // Shows the names joined with "/" instead of "|", e.g. "A|B" becomes "A/B", and returns
        // null when none are stored.
        String[] selectSupplementType = TextUtils.isEmpty(foodSupplementType) ? null : foodSupplementType.split("\\|");
        String supplementDisplay = null;
        if (selectSupplementType != null) {
            final StringBuffer sb = new StringBuffer();
            for (final String type : selectSupplementType) {
                sb.append(type);
                sb.append("/");
            }
            supplementDisplay = sb.substring(0, sb.length() - 1);
        }
        return supplementDisplay;
    }

    /**
     * Uses the same time comparison as Diaper. Equal times, or a subclass not listed here, give 0,
     * so a stable sort keeps their input order.
     */
    @Override
    public int compareTo(@NonNull final BaseAction another) {
        if (another instanceof Food) {
            if (this.recordDate > ((Food) another).recordDate) {
                return 1;
            } else if (this.recordDate < ((Food) another).recordDate) {
                return -1;
            }
        } else if (another instanceof Sleep) {
            if (this.recordDate > ((Sleep) another).recordDate) {
                return 1;
            } else if (this.recordDate < ((Sleep) another).recordDate) {
                return -1;
            }
        } else if (another instanceof Diaper) {
            if (this.recordDate > ((Diaper) another).recordDate) {
                return 1;
            } else if (this.recordDate < ((Diaper) another).recordDate) {
                return -1;
            }
        } else if (another instanceof HeightAndWeight) {
            if (this.recordDate > ((HeightAndWeight) another).recordDate) {
                return 1;
            } else if (this.recordDate < ((HeightAndWeight) another).recordDate) {
                return -1;
            }
        }
        return 0;
    }
}
