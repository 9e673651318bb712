/*
 * Represents one sleep record whose start is stored in recordDate and whose end is stored in
 * endTime, both as epoch milliseconds. Fields are public and also exposed through getters and
 * setters. The hour-and-minute setters rebuild these timestamps through DateHelper. compareTo
 * orders a sleep against the other BaseAction kinds by recordDate alone.
 */
package com.h3c.babyrecorder.beans;

import android.support.annotation.NonNull;

import com.h3c.babyrecorder.providers.BabyProvider;
import com.h3c.babyrecorder.utils.DateHelper;

import java.util.UUID;

public class Sleep extends BaseAction {
    public String id;
    public long recordDate;
    public String babyId;
    /**
     * 结束时间
     */
    public long endTime;

    /**
     * A new record gets a random UUID string as id, the current time as its start, and the baby id
     * that BabyProvider reports as current. endTime stays 0 until it is set.
     */
    public Sleep() {
        this.id = UUID.randomUUID().toString();
        this.recordDate = System.currentTimeMillis();
        this.babyId = BabyProvider.getInstance().getCurrentBabyId();
    }

    /**
     * Copies all four fields through the getters; a null argument throws NullPointerException.
     */
    public Sleep(Sleep sleep) {
        this.id = sleep.getId();
        this.recordDate = sleep.getRecordDate();
        this.babyId = sleep.getBabyId();
        this.endTime = sleep.getEndTime();
    }

    public Sleep(String id, long recordDate, String babyId, long endTime) {
        this.id = id;
        this.recordDate = recordDate;
        this.babyId = babyId;
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    /**
     * The start time has no field of its own: it is recordDate.
     */
    public long getStartTime() {
        return recordDate;
    }

    /**
     * Only hour and minute are taken; the date part stays the previous recordDate's.
     */
    public void setStartTime(int hour24, int minute) {
        recordDate = DateHelper.getTimeByHourAndMinute(recordDate, hour24, minute);
    }

    /**
     * Unlike setStartTime, no existing timestamp is passed to DateHelper here, so the result does
     * not depend on the current endTime.
     */
    public void setEndTime(int hour24, int minute) {
        endTime = DateHelper.getTimeByHourAndMinute(hour24, minute);
    }

    /**
     * Orders by recordDate against Food, Sleep, Diaper and HeightAndWeight; for example, a
     * recordDate of 1000 against 2000 gives -1. Equal times, and any other BaseAction type, give
     * 0.
     */
    @Override
    public int compareTo(@NonNull BaseAction o) {
        if (o instanceof Food) {
            if (recordDate > ((Food) o).recordDate) {
                return 1;
            } else if (recordDate < ((Food) o).recordDate) {
                return -1;
            }
        } else if (o instanceof Sleep) {
            if (recordDate > ((Sleep) o).recordDate) {
                return 1;
            } else if (recordDate < ((Sleep) o).recordDate) {
                return -1;
            }
        } else if (o instanceof Diaper) {
            if (recordDate > ((Diaper) o).recordDate) {
                return 1;
            } else if (recordDate < ((Diaper) o).recordDate) {
                return -1;
            }
        } else if (o instanceof HeightAndWeight) {
            if (recordDate > ((HeightAndWeight) o).recordDate) {
                return 1;
            } else if (recordDate < ((HeightAndWeight) o).recordDate) {
                return -1;
            }
        }
        return 0;
    }


}
