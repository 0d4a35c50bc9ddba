/*
 * Stand-in for the outside messaging-app clean SDK (not served by any registry): one category of
 * the messaging app's files (ids in CategoryInfoEnv).
 */
package com.qihoo.cleandroid.cleanwx.sdk.model;

import java.io.Serializable;
import java.util.List;

public class CategoryInfo implements Serializable {
    public int id;
    public String name;
    public long totalSize;
    public int fileCount;
    /** Selected for a one-key delete. */
    public boolean isSelectDefault;
    public List<CategoryInfo> childs;
}
