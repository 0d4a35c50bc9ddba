package com.garrolix.search.searchengine;

/**
 *      搜索引擎类型枚举
 */

public enum EngineType {
    //百度搜索
    Baidu,
    //搜狗网页搜索
    Sogou,
    //360搜索（Web)
    So,
    //百度视频
    BaiduVideo,
    //360so视频
    SoVideo,
    //360SO新闻搜索
    SoNews;
}
