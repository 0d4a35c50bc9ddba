package com.qihoo360.block.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsParcelTest {

    private static <T> T roundTrip(android.os.Parcelable p, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void blockSmsAndWrapperCrossAParcel() {
        BlockSms sms = new BlockSms();
        sms.number = "10086";
        sms.content = "hello";
        sms.simId = 1;
        sms.date = 99L;
        sms.mIsReport = true;
        sms.mCloudReason = "ad";
        sms.mBlockSystem = 3;
        BlockSms copy = roundTrip(sms, BlockSms.CREATOR);
        assertEquals("10086", copy.number);
        assertEquals("hello", copy.content);
        assertEquals(99L, copy.date);
        assertTrue(copy.mIsReport);
        assertEquals("ad", copy.mCloudReason);
        assertEquals(3, copy.mBlockSystem);

        SmsWrapper wrapper = new SmsWrapper(7L, "95555", "subj", "body", 42L, 1, "x");
        wrapper.mSpamValue = 5;
        SmsWrapper w = roundTrip(wrapper, SmsWrapper.CREATOR);
        assertEquals(7L, w.getId());
        assertEquals("95555", w.getAddress());
        assertEquals("body", w.getContent());
        assertEquals(42L, w.getDate());
        assertEquals(1, w.getSimId());
        assertEquals("x", w.getExpand());
        assertEquals(5, w.mSpamValue);
    }
}
