/*
 * Wraps one BaseAction as an event payload; unlike SaveActionEvent, constructing it clears no
 * DataProviders cache.
 */
package com.h3c.babyrecorder.events;

import com.h3c.babyrecorder.beans.BaseAction;

public class StickActionEvent {
    public BaseAction action;

    public StickActionEvent(BaseAction action) {
        this.action = action;
    }
}
