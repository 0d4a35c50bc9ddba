package com.nortaria.sjgj.event;

/** Posted on EventBus when the camera-monitor permissions are all granted. */
public class CameraEvent {
}
