/*
 * Stores one height and weight measurement, as floats, for a baby at a given timestamp. compareTo
 * orders it by time alongside the other record kinds. ActionByDay shows only the last measurement
 * of a day, truncated to whole numbers.
 */
package com.h3c.babyrecorder.beans;

import android.support.annotation.NonNull;

import com.h3c.babyrecorder.providers.BabyProvider;

import java.util.UUID;

public class HeightAndWeight extends BaseAction{

    public String id; //主键
    public long recordDate; //记录时间
    public String babyId;
    public float height;
    public float weight;

    /**
     * Creates a new measurement with a random UUID, the current time and the current baby's id.
     * Height and weight stay 0 until they are set.
     */
    public HeightAndWeight() {
        id = UUID.randomUUID().toString();
        this.recordDate = System.currentTimeMillis();
        babyId = BabyProvider.getInstance().getCurrentBabyId();
    }

    /**
     * Copies every field through getters, so the copy keeps the same id as the source.
     */
    public HeightAndWeight(HeightAndWeight heightAndWeight) {
        this.id = heightAndWeight.getId();
        this.recordDate = heightAndWeight.getRecordDate();
        this.babyId = heightAndWeight.getBabyId();
        this.height = heightAndWeight.getHeight();
        this.weight = heightAndWeight.getWeight();
    }

    /**
     * Takes every field as given, with no range checks on height or weight.
     */
    public HeightAndWeight(String id, long recordDate, String babyId, float height, float weight) {
        this.id = id;
        this.recordDate = recordDate;
        this.babyId = babyId;
        this.height = height;
        this.weight = weight;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(final long recordDate) {
        this.recordDate = recordDate;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(final String babyId) {
        this.babyId = babyId;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(final float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(final float weight) {
        this.weight = weight;
    }

    /**
     * Returns 1 or -1 by recordDate against Food, Sleep, Diaper or HeightAndWeight. It returns 0
     * for equal times or any other BaseAction subclass.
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
