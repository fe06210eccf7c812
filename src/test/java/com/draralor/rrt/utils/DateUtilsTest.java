package com.draralor.rrt.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** The stored accounts list and the lesson lists show times through DateUtils: an account saved without a last login shows none. */
public class DateUtilsTest {

    @Test
    public void formatsTheTimeAndShowsNothingForAMissingOne() {
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.DECEMBER, 16, 8, 5, 0);
        assertEquals("2026-12-16 08:05", DateUtils.ConverToString(time.getTime(), "yyyy-MM-dd HH:mm"));
        assertEquals("2026年12月16日 08:05", DateUtils.ConverToString(time.getTime(), "yyyy年MM月dd日 HH:mm"));
        assertEquals("", DateUtils.ConverToString(null, "yyyy-MM-dd HH:mm"));
    }
}
