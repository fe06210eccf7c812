package com.telrolin.util.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.TimeZone;

/**
 * A message sent from the chat screen gets its time in the server's message format, so the
 * lists that sort message times as text keep it in order.
 */
public class TimeUtilTest {

    @Test
    public void sentMessageTimeHasTheServerFormatAndSortsAsText() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            String first = TimeUtil.compareTime(1700000000000L);
            assertEquals("2023-11-15 06:13:20", first);
            String later = TimeUtil.compareTime(1700000000000L + 4 * 3600 * 1000L);
            assertTrue(later.compareTo(first) > 0);
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
