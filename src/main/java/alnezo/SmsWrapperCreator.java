package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.block.sms.SmsWrapper;

/**
 * Parcelable creator of SmsWrapper: the parcel holds the one Bundle that SmsWrapper writes.
 */
public class SmsWrapperCreator implements Parcelable.Creator<SmsWrapper> {

    @Override
    public SmsWrapper createFromParcel(Parcel source) {
        return new SmsWrapper(source);
    }

    @Override
    public SmsWrapper[] newArray(int size) {
        return new SmsWrapper[size];
    }
}
