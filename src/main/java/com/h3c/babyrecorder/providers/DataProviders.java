/*
 * Builds the home-screen summaries and alarm flags for a baby from local records and preferences,
 * and holds the ad data the app shows. Each getLast*Record method fills a static cache from its
 * database helper on first call and formats it as two lines, a time first and the details second,
 * returning null when there is no record. Alarms are stored as per-baby timestamps in the user
 * preferences. Ad data flows from loadADs into memory and the app preferences, and getADs reads it
 * back. The class also opens an external app, its store listing or a web page.
 */
package com.h3c.babyrecorder.providers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.h3c.babyrecorder.BaseApplication;
import com.h3c.babyrecorder.DataCallback;
import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.beans.ADBean;
import com.h3c.babyrecorder.beans.ActionByDay;
import com.h3c.babyrecorder.beans.Diaper;
import com.h3c.babyrecorder.beans.Food;
import com.h3c.babyrecorder.beans.HeightAndWeight;
import com.h3c.babyrecorder.beans.Sleep;
import com.h3c.babyrecorder.db.DiaperDBHelper;
import com.h3c.babyrecorder.db.FoodDBHelper;
import com.h3c.babyrecorder.db.HeightAndWeightDBHelper;
import com.h3c.babyrecorder.db.SleepDBHelper;
import com.h3c.babyrecorder.network.THNetworkHelper;
import com.h3c.babyrecorder.utils.AlarmHelper;
import com.h3c.babyrecorder.utils.DateHelper;
import com.h3c.babyrecorder.views.WebActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

public class DataProviders {

    private static final String TIMEHUT_PACKAGENAME = "com.liveyap.timehut";

    public static final String ALARM_FOOD = "ALARM_FOOD_";
    public static final String ALARM_DIAPER = "ALARM_DIAPER_";
    public static final String ALARM_SLEEP = "ALARM_SLEEP_";

    /**
     * Both flags are read once when the class loads, which requires SharedPreferenceProvider.init
     * to have run already. Later preference writes don't change them unless the fields are
     * assigned too. When nothing is stored, review defaults to true and VIP to false.
     */
    public static boolean isReview = SharedPreferenceProvider.getInstance().getAppSPBoolean(
            "REVIEW", true);
    public static boolean isVIP = SharedPreferenceProvider.getInstance().getAppSPBoolean(
            "VIP", false);

    /**
     * These caches are process-wide, not per baby. Once filled, the getLast*Record methods reuse
     * them whatever babyId is passed, until they are set back to null.
     */
    public static Food gLastFood;
    public static Diaper gLastDiaper;
    public static Sleep gLastSleep;
    public static HeightAndWeight gLastHeightAndWeight;

    /**
     * Last ad data, filled by loadADs on success or lazily from the stored JSON by getADs.
     */
    private static ADBean gADs;

    public static String getLastFoodRecord(String babyId) {
        if (gLastFood == null) {
            gLastFood = FoodDBHelper.getLastData(babyId);
        }
        String result = null;
        if (gLastFood != null) {
            StringBuffer sb = new StringBuffer();
            long time = 0L;
            // Breastfeeding is timed by its record date, and every other type by its time field.
            if (gLastFood.getType() == Food.TYPE_MUM)
                time = gLastFood.getRecordDate();
            else
                time = gLastFood.getTime();
            sb.append(DateHelper.distanceTimeHomepage(System.currentTimeMillis(), time));
            sb.append("\n");

            // The second line starts with the type label. Breastfeeding adds its total duration, a
            // supplement uses its own display text, and an unknown type adds nothing here, leaving
            // only the intake if any. For example, formula with intake "120" gives the formula
            // label followed by " 120" and the ml unit.
            switch (gLastFood.getType()) {
                case Food.TYPE_MUM:
                    sb.append(BaseApplication.getInstance().getString(R.string.foodTypeMum));
                    sb.append(" ");
                    sb.append(DateHelper.distanceTime(0, gLastFood.getMumBreastTotalTime(), true, false));
                    break;
                case Food.TYPE_MUM_WITH_BOTTLE:
                    sb.append(BaseApplication.getInstance().getString(R.string.foodTypeMumWithBottle));
                    break;
                case Food.TYPE_FORMULA_MILK:
                    sb.append(BaseApplication.getInstance().getString(R.string.foodTypeFormulaMum));
                    break;
                case Food.TYPE_FOOD_SUPPLEMENT:
                    sb.append(gLastFood.getAllSupplementDisplay());
                    break;
            }
            // Intake is appended for any type whenever it is non-empty.
            if (!TextUtils.isEmpty(gLastFood.getIntake())) {
                sb.append(" ");
                sb.append(gLastFood.getIntake());
                sb.append(BaseApplication.getInstance().getString(R.string.ml));
            }
            result = sb.toString();
        }
        return result;
    }

    public static String getLastDiaperRecord(String babyId) {
        if (gLastDiaper == null) {
            gLastDiaper = DiaperDBHelper.getLastData(babyId);
        }
        String result = null;
        if (gLastDiaper != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(DateHelper.distanceTimeHomepage(System.currentTimeMillis(), gLastDiaper.getRecordTime()));
            sb.append("\n");
            sb.append(gLastDiaper.getDiaperType());
            result = sb.toString();
        }
        return result;
    }

    public static String getLastSleepRecord(String babyId) {
        if (gLastSleep == null) {
            gLastSleep = SleepDBHelper.getLastData(babyId);
        }
        String result = null;
        if (gLastSleep != null) {
            StringBuffer sb = new StringBuffer();

            // If the start is recent enough that the distance text equals the justNow string, the
            // second line just says sleep has started. Otherwise the start's clock time leads.
            String distance = DateHelper.distanceTimeHomepage(System.currentTimeMillis(), gLastSleep.getStartTime());
            if (BaseApplication.getInstance().getString(R.string.justNow).equals(distance)) {
                sb.append(distance);
                sb.append("\n");
                sb.append(BaseApplication.getInstance().getString(R.string.sleepStartNow));
            } else {
                sb.append(DateHelper.formatHHMM(gLastSleep.getStartTime()));
                // An end time of 0 marks a sleep still running, so the duration is measured from
                // start to now and no end time is shown. A finished sleep shows start-end, as in
                // 22:10-06:40, with its span on the next line.
                if (gLastSleep.getEndTime() == 0) {
                    sb.append("\n");
                    sb.append(BaseApplication.getInstance().getString(R.string.sleepDistanceTime,
                            DateHelper.distanceTime(gLastSleep.getStartTime(),
                                    System.currentTimeMillis(), false, false)));
                } else {
                    sb.append("-");
                    sb.append(DateHelper.formatHHMM(gLastSleep.getEndTime()));
                    sb.append("\n");
                    sb.append(BaseApplication.getInstance().getString(R.string.sleepDistanceTime,
                            DateHelper.distanceTime(gLastSleep.getStartTime(),
                                    gLastSleep.getEndTime(), false, false)));
                }
            }
            result = sb.toString();
        }
        return result;
    }

    public static String getLastHeightAndWeightRecord(String babyId) {
        if (gLastHeightAndWeight == null) {
            gLastHeightAndWeight = HeightAndWeightDBHelper.getLastData(babyId);
        }
        String result = null;
        if (gLastHeightAndWeight != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(DateFormat.format("yyyy-MM-dd", gLastHeightAndWeight.getRecordDate()).toString());
            sb.append("\n");
            // The int casts drop fractions rather than rounding, so a height of 72.9 shows as 72
            // and a weight of 8.6 as 8.
            sb.append((int) gLastHeightAndWeight.getHeight()
                    + BaseApplication.getInstance().getString(R.string.height_unit));
            sb.append(" ");
            sb.append((int) gLastHeightAndWeight.getWeight()
                    + BaseApplication.getInstance().getString(R.string.weight_unit));
            result = sb.toString();
        }
        return result;
    }

    public static boolean hasFoodAlarm(String babyId) {
        // The stored value is when the alarm is due, and it counts as active only while the
        // current time is before it. With nothing stored, the default 0 is always in the past, so
        // the result is false. Keys are per baby, as ALARM_FOOD_ plus the id.
        long alarm = SharedPreferenceProvider.getInstance().getUserSPLong(ALARM_FOOD + babyId, 0L);
        return System.currentTimeMillis() < alarm;
    }

    public static boolean hasDiaperAlarm(String babyId) {
        long alarm = SharedPreferenceProvider.getInstance().getUserSPLong(ALARM_DIAPER + babyId, 0L);
        return System.currentTimeMillis() < alarm;
    }

    public static boolean hasSleepAlarm(String babyId) {
        long alarm = SharedPreferenceProvider.getInstance().getUserSPLong(ALARM_SLEEP + babyId, 0L);
        return System.currentTimeMillis() < alarm;
    }

    public static void setAlarm(String babyId, int position, int hour, int minute) {
        // The alarm is set for today's date at the given hour and minute with seconds zeroed, so a
        // time that has already passed today is stored in the past. For example, choosing 09:30 at
        // 15:00 makes hasDiaperAlarm false straight away.
        LocalDateTime time = LocalDateTime.now().withHour(hour).withMinute(minute).withSecond(0);
        String title = null;
        // Position 1 is diaper and 2 is sleep; every other value, including 0 and negatives, falls
        // through to food.
        switch (position) {
            case 1:
                title = BaseApplication.getInstance().getString(R.string.alarmToDiaper);
                setDiaperAlarm(babyId, DateHelper.localDateTimeToTimestamp(time));
                break;
            case 2:
                title = BaseApplication.getInstance().getString(R.string.alarmToSleep);
                setSleepAlarm(babyId, DateHelper.localDateTimeToTimestamp(time));
                break;
            default:
                title = BaseApplication.getInstance().getString(R.string.alarmToFood);
                setFoodAlarm(babyId, DateHelper.localDateTimeToTimestamp(time));
                break;
        }
        AlarmHelper.setAlarm(BaseApplication.getInstance(), title, hour, minute, true);
    }

    public static void setFoodAlarm(String babyId, long time) {
        SharedPreferenceProvider.getInstance().putUserSPLong(ALARM_FOOD + babyId, time);
    }

    public static void setDiaperAlarm(String babyId, long time) {
        SharedPreferenceProvider.getInstance().putUserSPLong(ALARM_DIAPER + babyId, time);
    }

    public static void setSleepAlarm(String babyId, long time) {
        SharedPreferenceProvider.getInstance().putUserSPLong(ALARM_SLEEP + babyId, time);
    }

    /**
     * Nothing runs until subscription. The database reads then happen on the io scheduler, and the
     * result is delivered on the Android main thread.
     */
    public static Observable<ActionByDay> getTotalDataByDay(final String babyId, long time) {
        return Observable
                .just(time)
                .map(new Function<Long, ActionByDay>() {

                    @Override
                    public ActionByDay apply(@io.reactivex.annotations.NonNull Long time) throws Exception {
                        LocalDateTime inputLDT = DateHelper.toLocalDateTime(time);
                        // Truncates the input to midnight of its day, so 14:35 on any day gives
                        // that day's 00:00:00, and all four helpers are queried with that same
                        // start.
                        LocalDateTime beginLDT = LocalDateTime.of(inputLDT.getYear(), inputLDT.getMonthValue(), inputLDT.getDayOfMonth(), 0, 0, 0);
                        long startTime = DateHelper.localDateTimeToTimestamp(beginLDT);
                        List<Food> foods = FoodDBHelper.getDataByDay(babyId, startTime);
                        List<Diaper> diapers = DiaperDBHelper.getDataByDay(babyId, startTime);
                        List<Sleep> sleeps = SleepDBHelper.getDataByDay(babyId, startTime);
                        List<HeightAndWeight> heightAndWeights = HeightAndWeightDBHelper.getDataByDay(babyId, startTime);

                        return new ActionByDay(babyId, startTime, foods, diapers, sleeps, heightAndWeights);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void toTimehut(Context context) {
        // If the target package is installed, its launch intent is started; otherwise a market URI
        // for the same package is opened.
        if (isAppInstalled(context, TIMEHUT_PACKAGENAME)) {
            Intent i = context.getPackageManager().getLaunchIntentForPackage(TIMEHUT_PACKAGENAME);
            context.startActivity(i);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + TIMEHUT_PACKAGENAME));
            context.startActivity(intent);
        }
    }

    public static void toTimehutDetail(Context context) {
        String link = "https://www.service.example/names/upload_guide";
        // Only the in-memory ads are consulted, not the stored copy, so the default link is used
        // until loadADs or getADs has filled gADs with a guide banner.
        if (gADs != null && gADs.guide_banner != null)
        {
            link = gADs.guide_banner.link;
        }
        WebActivity.launchActivity(context, link, true);
    }

    public static void toTimehutDetail(Context context, String link) {
        WebActivity.launchActivity(context, link, false);
    }

    public static void loadADs() {
        THNetworkHelper.getADs(new DataCallback<ADBean>() {
            @Override
            public void dataLoadSuccess(ADBean adBean, Object... info) {
                // The memory copy is replaced even for VIP users, though getADs still hides it
                // from them. A failed load keeps both the memory and stored copies.
                gADs = adBean;
                setADs(adBean);
            }

            @Override
            public void dataLoadFail(Object... info) {
            }
        });
    }

    public static ADBean getADs() {
        // VIP users always get null.
        if (!isVIP) {
            if (gADs == null)
            {
                // A parse failure is swallowed and leaves gADs null, so the next call tries the
                // stored JSON again.
                try {
                    String adstr = SharedPreferenceProvider.getInstance().getAppSPString("ADS", null);
                    if (!TextUtils.isEmpty(adstr)) {
                        Gson gson = new Gson();
                        gADs = gson.fromJson(adstr, ADBean.class);
                    }
                } catch (Exception e) {
                }
            }
            return gADs;
        }
        return null;
    }

    private static void setADs(ADBean adBean) {
        // A successful response with a null body clears the stored copy, so a later process start
        // finds no ads.
        if (adBean == null) {
            SharedPreferenceProvider.getInstance().removeAppSP("ADS");
        } else {
            Gson gson = new Gson();
            SharedPreferenceProvider.getInstance().putAppSPString("ADS", gson.toJson(adBean));
        }
    }

    private static boolean isAppInstalled(Context context, String packagename) {
        // Collects the names of all installed packages and checks membership; if no list comes
        // back, the result is false.
        final List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);
    }
}
