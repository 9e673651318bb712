/*
 * Builds one baby's summary for a single day. The constructor merges feeding, diaper, sleep and
 * height/weight records into one list sorted by record time. It then writes a localized text line
 * for each category from string resources and DateHelper. Each info field stays null when its
 * category has nothing to report, so callers can treat null as "nothing to show".
 */
package com.h3c.babyrecorder.beans;

import com.h3c.babyrecorder.BaseApplication;
import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.providers.BabyProvider;
import com.h3c.babyrecorder.utils.DateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActionByDay {
    public String foodByMumInfo;
    public String foodByBottleInfo;
    public String diaperInfo;
    public String sleepInfo;
    public String heightAndWeightInfo;

    public long date;
    public String babyId;
    /**
     * Holds references to all four record kinds together, in the order produced by their
     * compareTo.
     */
    public List<BaseAction> data;

    /**
     * All summary strings are computed once here, so changing the passed lists afterwards does not
     * update them.
     */
    public ActionByDay(String babyId, long date, List<Food> foods, List<Diaper> diapers, List<Sleep> sleeps, List<HeightAndWeight> heightAndWeights) {
        this.babyId = babyId;
        this.date = date;
        data = new ArrayList<>();
        data.addAll(foods);
        data.addAll(diapers);
        data.addAll(sleeps);
        data.addAll(heightAndWeights);
        // Collections.sort is stable and relies on each element's compareTo; the shown record
        // classes compare by recordDate, and ties keep insertion order (foods, then diapers,
        // sleeps, measurements).
        Collections.sort(data);
        if (foods != null) {
            long mumTotalTotalTime, mumLeftTime, mumRightTime;
            int mumTotalTimes;
            long foodTypeMumWithBottle = 0;
            long foodTypeFormulaMum = 0;
            mumTotalTimes = 0;
            mumTotalTotalTime = mumLeftTime = mumRightTime = 0;
            for (final Food food : foods) {
                // Supplement feeds and any unknown type match no case and add nothing to the
                // totals.
                switch (food.getType()) {
                    case Food.TYPE_MUM:
                        mumTotalTotalTime += food.getMumBreastTotalTime();
                        mumLeftTime += food.getLeftBreastTime();
                        mumRightTime += food.getRightBreastTime();
                        mumTotalTimes++;
                        break;
                    case Food.TYPE_MUM_WITH_BOTTLE:
                        long mumWithBottle = 0;
                        try {
                            // Intake is stored as text; a null or non-numeric value throws here
                            // and leaves 0 for that record.
                            mumWithBottle = Long.valueOf(food.getIntake());
                        } catch (Exception e) {
                        }
                        foodTypeMumWithBottle += mumWithBottle;
                        break;
                    case Food.TYPE_FORMULA_MILK:
                        long mumFormula = 0;
                        try {
                            mumFormula = Long.valueOf(food.getIntake());
                        } catch (Exception e) {
                        }
                        foodTypeFormulaMum += mumFormula;
                        break;
                }
            }
            // If the stored total is shorter than the longer side, the longer side is used
            // instead; e.g. total 0, left 300000, right 120000 gives 300000 ms.
            if (mumTotalTotalTime < Math.max(mumLeftTime, mumRightTime))
                mumTotalTotalTime = Math.max(mumLeftTime, mumRightTime);
            // The breastfeeding line appears when there is at least one TYPE_MUM record, even if
            // its total time is 0.
            if (mumTotalTimes > 0) {
                foodByMumInfo = BaseApplication.getInstance().getString(R.string.food_by_mum_statistics, DateHelper.distanceTime(0, mumTotalTotalTime, false, false))
                        + ", "
                        + BaseApplication.getInstance().getString(R.string.times, mumTotalTimes);
            }
            // The bottle line shows the combined amount, then a parenthesised breakdown listing
            // only the nonzero parts, joined by ", ". For example, 120 breast-milk and 0 formula
            // gives the total 120 and only the breast-milk part.
            if (Math.max(foodTypeMumWithBottle, foodTypeFormulaMum) > 0) {
                foodByBottleInfo = BaseApplication.getInstance().getString(R.string.food_by_milk_statistics, foodTypeMumWithBottle + foodTypeFormulaMum) +
                        "(" + (foodTypeMumWithBottle > 0 ? BaseApplication.getInstance().getString(R.string.foodTypeMumWithBottle) + foodTypeMumWithBottle : "") +
                        (foodTypeMumWithBottle > 0 && foodTypeFormulaMum > 0 ? ", " : "") +
                        (foodTypeFormulaMum > 0 ? BaseApplication.getInstance().getString(R.string.foodTypeFormulaMum) + foodTypeFormulaMum : "") + ")";
            }
        }
        if (diapers != null) {
            int wetTimes = 0;
            int dirtyTimes = 0;
            int mixedTimes = 0;
            int dryTimes = 0;
            for (final Diaper diaper : diapers) {
                switch (diaper.getType()) {
                    case Diaper.WET: {
                        wetTimes++;
                        break;
                    }
                    case Diaper.DIRTY: {
                        dirtyTimes++;
                        break;
                    }
                    case Diaper.MIXED: {
                        mixedTimes++;
                        break;
                    }
                    case Diaper.DRY: {
                        dryTimes++;
                        break;
                    }
                }
            }
            // The count uses diapers.size(), so records with a type outside the four constants
            // raise the total but appear in no breakdown. Commas are added only when a later
            // nonzero count follows; e.g. wet 2 and dry 1 gives "(wet2,dry1)" using the localized
            // labels.
            if (diapers.size() > 0) {
                diaperInfo = BaseApplication.getInstance().getString(R.string.diaper_statistics, diapers.size()) +
                        "(" + (wetTimes > 0 ? BaseApplication.getInstance().getString(R.string.diaperTypeWet) + wetTimes + (dirtyTimes > 0 || mixedTimes > 0 || dryTimes > 0 ? "," : "") : "") +
                        (dirtyTimes > 0 ? BaseApplication.getInstance().getString(R.string.diaperTypeDirty) + dirtyTimes + (mixedTimes > 0 || dryTimes > 0 ? "," : "") : "") +
                        (mixedTimes > 0 ? BaseApplication.getInstance().getString(R.string.diaperTypeMixed) + mixedTimes + (dryTimes > 0 ? "," : "") : "") +
                        (dryTimes > 0 ? BaseApplication.getInstance().getString(R.string.diaperTypeDry) + dryTimes : "") + ")";
            }
        }
        if (sleeps != null) {
            long totalSleepTime = 0;
            for (final Sleep sleep : sleeps) {
                // Sleeps without a positive end time add nothing to the duration but still count
                // in sleeps.size().
                if(sleep.getEndTime()>0){
                    totalSleepTime += sleep.getEndTime() - sleep.getStartTime();
                }
            }
            if (sleeps.size() > 0) {
                sleepInfo = BaseApplication.getInstance().getString(R.string.sleep_statistics, DateHelper.distanceTime(0, totalSleepTime, false, false), sleeps.size());
            }
        }
        if (heightAndWeights != null && heightAndWeights.size() > 0) {
            // Takes the last element in the order the caller passed; sorting data does not reorder
            // this list.
            final HeightAndWeight bean = heightAndWeights.get(heightAndWeights.size() - 1);
            final String age = DateHelper.getAge(BabyProvider.getInstance().getBaby().birthday, bean.getRecordDate());
            final String age_formatted;
            // The trailing character is kept only when the age text exactly matches the "born"
            // resource.
            if (BaseApplication.getInstance().getString(R.string.born).equals(age))
                age_formatted = age;
            else age_formatted = age.substring(0, age.length() - 1); // drop the trailing character
            // Height and weight are truncated by the int cast, e.g. 65.8 becomes 65.
            heightAndWeightInfo = age_formatted + ": " + (int) bean.getHeight() + BaseApplication.getInstance().getString(R.string.height_unit) + " " + (int) bean.getWeight() + BaseApplication.getInstance().getString(R.string.weight_unit);
        }
    }
}
