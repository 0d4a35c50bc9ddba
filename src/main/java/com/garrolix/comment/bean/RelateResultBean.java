package com.garrolix.comment.bean;

/**
 * A news item related to the one shown (element of RelateResult's list; nothing reads its fields).
 */
public class RelateResultBean {
}
