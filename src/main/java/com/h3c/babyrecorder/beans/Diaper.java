/*
 * Stores one diaper event for a baby: a type code and a timestamp in milliseconds. getDiaperType
 * turns the code into a localized label. compareTo orders the record by time against the other
 * record kinds, so it can be sorted into ActionByDay's merged list.
 */
package com.h3c.babyrecorder.beans;

import android.support.annotation.NonNull;

import com.h3c.babyrecorder.BaseApplication;
import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.providers.BabyProvider;
import com.h3c.babyrecorder.utils.DateHelper;

import java.util.UUID;

/**
 * 宝宝尿便记录
 */
public class Diaper extends BaseAction {
    /**
     * Type codes stored in type; getDiaperType and the daily summary only recognise these four.
     */
    public final static int WET = 1;// 1 尿
    public final static int DIRTY = 2; // 2 便
    public final static int MIXED = 3;//3 便+尿
    public final static int DRY = 4; //4 干

    public String id; //主键
    public long recordDate; //尿便记录时间
    public String babyId;
    public int type;// 1=尿 2=便 3=便+尿 4=干

    /**
     * Creates a new event with a random UUID, the current time and the current baby's id. type
     * stays 0, which matches none of the four codes, until setType is called.
     */
    public Diaper() {
        id = UUID.randomUUID().toString();
        recordDate = System.currentTimeMillis();
        babyId = BabyProvider.getInstance().getCurrentBabyId();
    }

    public Diaper(String id, long recordDate, String babyId, int type) {
        this.id = id;
        this.recordDate = recordDate;
        this.babyId = babyId;
        this.type = type;
    }

    /**
     * Copies every field through the source's getters; the id is shared, not regenerated.
     */
    public Diaper(Diaper diaper) {
        this.id = diaper.getId();
        this.recordDate = diaper.getRecordDate();
        this.babyId = diaper.getBabyId();
        this.type = diaper.getType();
    }

    /**
     * Returns the same field as getRecordDate.
     */
    public long getRecordTime() {
        return recordDate;
    }

    public int getType() {
        return type;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(final String babyId) {
        this.babyId = babyId;
    }

    /**
     * Sets the hour and minute of the record's own day.
     */
    public void setRecordTime(int hour, int minute) {
        this.recordDate = DateHelper.getTimeByHourAndMinute(recordDate, hour, minute);
    }

    public long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(final long recordDate) {
        this.recordDate = recordDate;
    }

    /**
     * Returns null for any type other than the four constants, including the default 0.
     */
    public String getDiaperType() {
        String diaper_string = null;
        switch (type) {
            case WET:
                diaper_string = BaseApplication.getInstance().getString(R.string.diaperTypeWet);
                break;
            case DIRTY:
                diaper_string = BaseApplication.getInstance().getString(R.string.diaperTypeDirty);
                break;
            case MIXED:
                diaper_string = BaseApplication.getInstance().getString(R.string.diaperTypeMixed);
                break;
            case DRY:
                diaper_string = BaseApplication.getInstance().getString(R.string.diaperTypeDry);
                break;
        }
        return diaper_string;
    }

    /**
     * Compares recordDate against Food, Sleep, Diaper or HeightAndWeight. It returns 0 on equal
     * times or for any other BaseAction subclass. Example: this at 1000 and a Food at 2000 gives
     * -1.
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
