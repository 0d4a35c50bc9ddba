/*
 * Batch insert, listing and removal of NumberInfo entries, used for the white and black lists.
 */
package com.qihoo.blockdroid.sdk.i;

import java.util.List;

public interface INumberList {
    boolean insert(List<NumberInfo> numbers);

    List<NumberInfo> query();

    boolean remove(List<NumberInfo> numbers);
}
