package com.garrolix.comment.bean;

/**
 * The status every comment-server reply carries: retCd 0 is success.
 */
public class CommentBaseResult {
    private int retCd = -1;
    private String retMsg;

    public int getRetCd() {
        return retCd;
    }

    public void setRetCd(int retCd) {
        this.retCd = retCd;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public boolean isSuccess() {
        return retCd == 0;
    }
}
