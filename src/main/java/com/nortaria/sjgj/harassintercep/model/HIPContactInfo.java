package com.nortaria.sjgj.harassintercep.model;

import java.io.Serializable;

/**
 * A contact offered for adding to a list.
 */
public class HIPContactInfo extends BaseCheck implements Serializable {
    public String name;
    public String phone;
}
