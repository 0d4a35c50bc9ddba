package com.nortaria.sjgj.harassintercep.event;

/**
 * EventBus event: an entry (a list user or a keyword) was removed from a list.
 */
public class OnListChangedEvent {
    public Object object;
}
