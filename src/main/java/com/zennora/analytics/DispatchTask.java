package com.zennora.analytics;

/** A piece of analytics work run on the analytics thread (TaskRunner). */
public abstract class DispatchTask implements Runnable {
}
