/*
 * Rebuilds PluginInfo objects from a Parcel for the Parcelable machinery. The raw Creator methods
 * delegate to typed ones, and newArray returns an array of nulls of the given size.
 */
package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.loader2.PluginInfo;

public final class PluginInfoCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel source) {
        return createPluginInfo(source);
    }

    public Object[] newArray(int size) {
        return newPluginInfoArray(size);
    }

    public PluginInfo createPluginInfo(Parcel source) {
        return new PluginInfo(source);
    }

    public PluginInfo[] newPluginInfoArray(int size) {
        return new PluginInfo[size];
    }

}
