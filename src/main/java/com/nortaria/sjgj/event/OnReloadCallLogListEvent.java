package com.nortaria.sjgj.event;

/** Posted when the call log was loaded into the interception database. */
public class OnReloadCallLogListEvent {
}
