package alnezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.block.sms.BlockSms;

/**
 * Parcelable creator of BlockSms: reads the fields in the order BlockSms.writeToParcel writes them.
 */
public class BlockSmsCreator implements Parcelable.Creator<BlockSms> {

    @Override
    public BlockSms createFromParcel(Parcel source) {
        return new BlockSms(source);
    }

    @Override
    public BlockSms[] newArray(int size) {
        return new BlockSms[size];
    }
}
