package com.nortaria.sjgj.harassintercep.model;

import com.nortaria.sjgj.model.BaseTable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A keyword that marks an SMS as unwanted when its text contains it.
 */
@Table(name = "hip_keywords")
public class HIPKeywordInfo extends BaseTable implements Serializable {
    @Column(name = "content")
    public String content;
}
