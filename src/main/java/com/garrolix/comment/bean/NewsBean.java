/*
 * Public fields for one news item, plus string key constants ID, TITLE, CONTET and
 * USER_COMMENT_TIME whose values are the literal key names, such as "title".
 */
package com.garrolix.comment.bean;

public class NewsBean {
    /**
     * 资讯ID
     */
    public String id;
    /**
     * 资讯标题
     */
    public String title;
    /**
     * 时间
     */
    public String date;
    /**
     * 副标题
     */
    public String subTitle;

    /**
     * 样例数据库ID
     */
    public static final String ID = "id";
    /**
     * 样例数据库中标题
     */
    public static final String TITLE = "title";
    /**
     * 评论内容
     */
    public static final String CONTET = "content";
    /**
     * 用户是否评论过
     */
    public static final String USER_COMMENT_TIME = "user_comment_time";
}
