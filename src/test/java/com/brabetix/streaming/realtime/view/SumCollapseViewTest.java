package com.brabetix.streaming.realtime.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brabetix.binary.ChannelInfo;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.model.SubscriptionData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Market summary: a collapsed index row shows its index level and % change from the type-5 summary. */
@RunWith(RobolectricTestRunner.class)
public class SumCollapseViewTest {

    /** One summary block: level, high, low (plain ints), change, high change, low change, value (x100). */
    private static void block(DataOutputStream out, int level, int change) throws IOException {
        out.writeInt(level);
        out.writeInt(level + 500);
        out.writeInt(level - 500);
        out.writeInt(change);
        out.writeInt(300);
        out.writeInt(-200);
        out.writeInt(4523189);
    }

    /** Detail section only, four-byte compact numbers: SET, then SET50, mai, SET100, SETHD, FSTHL. */
    private static byte[] summary() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(0);
        out.writeByte(5);
        out.writeByte(2);
        out.writeByte(2);
        block(out, 150025, 1250);
        out.writeLong(1000000L);
        out.writeInt(200);
        out.writeInt(150);
        out.writeInt(90);
        out.writeByte(4);
        out.writeBytes("Open");
        block(out, 99000, -1000);
        for (int i = 0; i < 4; i++) block(out, 50000, 0);
        return bytes.toByteArray();
    }

    @Test
    public void indexRowWithoutLiveQuoteShowsSummaryLevelAndPercent() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelInfo info = ChannelInfo.fromBytes(summary());
        SumCollapseView row = new SumCollapseView(activity);

        row.setCollapseSumIndex(new SubscriptionData(".SET50"), info, activity.getString(R.string.sum_set50));

        // SET50 is the second block: 99000 and -1000 are 990.00 and -10.00, i.e. -1.00 % of 1000.00.
        assertEquals("SET50", row.tvSymbol.getText().toString());
        assertEquals("990.00", row.tvIndexVal.getText().toString());
        assertEquals("-1.00", row.tvIndexPChg.getText().toString());
    }
}
