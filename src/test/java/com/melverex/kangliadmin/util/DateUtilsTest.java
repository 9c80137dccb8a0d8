/*
 * Checks DateUtils.convertTimeToLong. A time matching the pattern must give the same epoch
 * milliseconds as SimpleDateFormat in the default zone, and text that does not match must give 0.
 */
package com.melverex.kangliadmin.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void convertTimeToLongParsesAGoodTimeAndGivesZeroForAMalformedOne() throws Exception {
        String format = "yyyy-MM-dd HH:mm:ss";
        long expected = new SimpleDateFormat(format).parse("2018-05-06 07:08:09").getTime();
        assertEquals(expected, (long) DateUtils.convertTimeToLong(format, "2018-05-06 07:08:09"));
        assertEquals(0L, (long) DateUtils.convertTimeToLong(format, "06/05/2018"));
    }
}
