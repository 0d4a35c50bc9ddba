package com.nortaria.sjgj.clean.wx.event;

/**
 * Posted after files of one messaging-app category were deleted on the detail screen.
 */
public class OnWxCleanItemDeleteEvent {
}
