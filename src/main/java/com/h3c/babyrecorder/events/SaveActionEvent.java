/*
 * Event payload for a saved or deleted action. Building one with a Sleep, Diaper, Food or
 * HeightAndWeight resets the matching DataProviders cache at construction time, before any post. A
 * null action or the no-argument constructor resets nothing.
 */
package com.h3c.babyrecorder.events;

import com.h3c.babyrecorder.beans.BaseAction;
import com.h3c.babyrecorder.beans.Diaper;
import com.h3c.babyrecorder.beans.Food;
import com.h3c.babyrecorder.beans.HeightAndWeight;
import com.h3c.babyrecorder.beans.Sleep;
import com.h3c.babyrecorder.providers.DataProviders;

public class SaveActionEvent {
    public BaseAction action;

    public SaveActionEvent(){

    }
    /**
     * Only the first matching instanceof branch runs, so at most one cache is cleared per event.
     */
    public SaveActionEvent(BaseAction action) {
        this.action = action;
        if (action != null) {
            if (action instanceof Sleep) {
                DataProviders.gLastSleep = null;
            } else if (action instanceof Diaper) {
                DataProviders.gLastDiaper = null;
            } else if (action instanceof Food) {
                DataProviders.gLastFood = null;
            }else if(action instanceof HeightAndWeight){
                DataProviders.gLastHeightAndWeight = null;
            }
        }
    }
}
