/*
 * Carries a Baby. When constructed, it sets all four DataProviders last-record caches to null,
 * whichever baby is passed, even null.
 */
package com.h3c.babyrecorder.events;

import com.h3c.babyrecorder.beans.Baby;
import com.h3c.babyrecorder.providers.DataProviders;

public class SwitchBabyEvent {
    public Baby mBaby;

    public SwitchBabyEvent(Baby baby) {
        mBaby = baby;
        DataProviders.gLastFood = null;
        DataProviders.gLastSleep = null;
        DataProviders.gLastDiaper = null;
        DataProviders.gLastHeightAndWeight = null;
    }
}
