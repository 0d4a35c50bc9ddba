package com.nortaria.sjgj.harassintercep.model;

/**
 * A number on the whitelist.
 */
public class HIPWhiteUserInfo extends HIPCommonUserInfo {
}
