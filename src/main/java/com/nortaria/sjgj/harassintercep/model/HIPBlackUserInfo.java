package com.nortaria.sjgj.harassintercep.model;

/**
 * A number on the blacklist.
 */
public class HIPBlackUserInfo extends HIPCommonUserInfo {
}
