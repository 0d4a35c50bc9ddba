/*
 * Orders PluginInfo objects ascending by their n field, reducing the difference to -1, 0 or 1; for
 * example, n values 7 and 3 give 1. Arguments of any other type throw ClassCastException.
 */
package alnezo;

import com.qihoo360.loader2.PluginInfo;

import java.util.Comparator;

public final class PluginInfoComparator implements Comparator {

    public int compare(Object obj1, Object obj2) {
        return comparePluginInfo((PluginInfo) obj1, (PluginInfo) obj2);
    }

    public int comparePluginInfo(PluginInfo p1, PluginInfo p2) {
        final long c = p1.n - p2.n;
        if (c > 0) {
            return 1;
        }

        if (c < 0) {
            return -1;
        }

        return 0;
    }

}
