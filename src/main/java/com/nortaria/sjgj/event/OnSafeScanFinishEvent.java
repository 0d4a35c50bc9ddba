package com.nortaria.sjgj.event;

/**
 * EventBus event: the security scan finished all its steps.
 */
public class OnSafeScanFinishEvent {
}
