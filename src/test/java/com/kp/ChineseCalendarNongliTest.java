package com.kp;

import static org.junit.Assert.assertEquals;

import com.kp.Tool.ChineseCalendarNongli;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class ChineseCalendarNongliTest {

    private static String lunar(int year, int month, int day) {
        ChineseCalendarNongli c = new ChineseCalendarNongli(new GregorianCalendar(year, month - 1, day));
        return c.animalsYear() + c.cyclical() + c;
    }

    @Test
    public void knownDates() {
        assertEquals("马丙午冬月初八", lunar(2026, 12, 16));
        // Spring Festival 2026 is 17 February; that lunar year's last month has 29 days
        assertEquals("蛇乙巳腊月廿九", lunar(2026, 2, 16));
        assertEquals("马丙午正月初一", lunar(2026, 2, 17));
        assertEquals("兔癸卯腊月三十", lunar(2024, 2, 9));
        // leap months: 2023's 闰二月 before its 三月, and the 闰冬月 of 2033
        assertEquals("兔癸卯闰二月初一", lunar(2023, 3, 22));
        assertEquals("兔癸卯三月初一", lunar(2023, 4, 20));
        assertEquals("牛癸丑闰冬月初一", lunar(2033, 12, 22));
    }
}
