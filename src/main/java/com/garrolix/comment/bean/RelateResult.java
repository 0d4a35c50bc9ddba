/*
 * Pairs a retCd code with a list of RelateResultBean items; unlike the comment result classes it
 * does not extend CommentBaseResult, so it has no isSuccess check.
 */
package com.garrolix.comment.bean;

import java.util.List;

public class RelateResult {
    private int retCd;

    private List<RelateResultBean> result;

    public int getRetCd() {
        return retCd;
    }

    public void setRetCd(int retCd) {
        this.retCd = retCd;
    }

    public List<RelateResultBean> getResult() {
        return result;
    }

    public void setResult(List<RelateResultBean> result) {
        this.result = result;
    }
}
