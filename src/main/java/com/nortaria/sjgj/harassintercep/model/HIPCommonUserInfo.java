package com.nortaria.sjgj.harassintercep.model;

import java.io.Serializable;

/**
 * A number on one of the user's lists, with the name shown for it.
 */
public class HIPCommonUserInfo implements Serializable {
    public String name;
    public String phone;
}
