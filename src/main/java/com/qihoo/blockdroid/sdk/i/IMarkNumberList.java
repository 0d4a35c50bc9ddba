/*
 * Manages user mark types and links them to numbers: add or remove a type, mark a number with
 * several type names, and query the links in either direction. removeMark reports an int result,
 * while the add, remove and mark calls report a boolean.
 */
package com.qihoo.blockdroid.sdk.i;

import java.util.List;

public interface IMarkNumberList {
    boolean addMarkType(String type) throws Exception;

    boolean removeMarkType(String type) throws Exception;

    boolean mark(String number, String[] markTypeNames) throws Exception;

    /**
     * 移除号码的电话标记
     *
     * @param number 号码
     * @param type   标记类型
     * @return 操作结果
     */
    int removeMark(String number, String type) throws Exception;

    List<String> getNumbersByType(String markType) throws Exception;

    List<String> getMarkTypeByNum(String number) throws Exception;

    List<String> getAllMarkType(ICallApp.QueryAllMarkType markType) throws Exception;
}
