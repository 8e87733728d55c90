/*
 * Converts a Gregorian date into a Chinese lunar year, month, day and leap flag using the packed
 * lunarInfo table, one entry per year from 1900. The constructor counts days from 1900-01-31, then
 * subtracts whole lunar years and months, read through yearDays, monthDays and leapDays, until the
 * remainder falls inside one month. The stored fields then feed the zodiac animal, the stem-branch
 * name and the month-day text.
 */
package com.kp.Tool;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 农历：按1900-2100年的农历年表，由公历日期推算农历年、月、日，以及生肖和干支
 */
public class ChineseCalendarNongli {
	private int year;
	private int month;
	private int day;
	private boolean leap;

	private static final String[] chineseNumber = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	private static final String[] monthName = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] chineseTen = { "初", "十", "廿", "卅" };
	private static final String Gan = "甲乙丙丁戊己庚辛壬癸";
	private static final String Zhi = "子丑寅卯辰巳午未申酉戌亥";
	private static final String Animals = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

	/**
	 * 农历年表，从1900年起每年一项：低4位为闰月（0无闰月），0x8000到0x10位为正月到十二月（1为大月30天，
	 * 0为小月29天），0x10000位为闰月的大小
	 */
	private static final long[] lunarInfo = new long[] {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
			0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520 };

	// 农历y年的总天数
	private static int yearDays(int y) {
		// 348 is twelve 29-day months; each set bit from 0x8000 down to 0x10 adds a 30th day to
		// that month, e.g. seven big months give 355 before any leap month.
		int sum = 348;
		for (int i = 0x8000; i > 0x8; i >>= 1) {
			if ((lunarInfo[y - 1900] & i) != 0)
				sum += 1;
		}
		return sum + leapDays(y);
	}

	// 农历y年闰月的天数
	private static int leapDays(int y) {
		if (leapMonth(y) != 0) {
			return (lunarInfo[y - 1900] & 0x10000) != 0 ? 30 : 29;
		}
		return 0;
	}

	// 农历y年闰哪个月 1-12，没闰为0
	private static int leapMonth(int y) {
		return (int) (lunarInfo[y - 1900] & 0xf);
	}

	// 农历y年m月的天数
	private static int monthDays(int y, int m) {
		// Month m checks bit 0x10000 >> m: month 1 reads 0x8000 and month 12 reads 0x10.
		return (lunarInfo[y - 1900] & (0x10000 >> m)) == 0 ? 29 : 30;
	}

	public ChineseCalendarNongli(Calendar cal) {
		// 1900年1月31日是农历1900年正月初一
		Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		c.clear();
		c.set(1900, Calendar.JANUARY, 31);
		long base = c.getTimeInMillis();
		c.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		int offset = (int) ((c.getTimeInMillis() - base) / 86400000L);

		year = 1900;
		// Stops at 2100, the last year in the table, so the index stays within lunarInfo.
		while (year < 2100 && offset >= yearDays(year)) {
			offset -= yearDays(year);
			year++;
		}
		int leapM = leapMonth(year);
		month = 1;
		while (offset >= monthDays(year, month)) {
			offset -= monthDays(year, month);
			// 闰月紧跟在同名的月份之后
			if (month == leapM) {
				// E.g. with leapM 4, an offset still under the leap month's length after month 4
				// is consumed keeps month 4 and sets leap.
				if (offset < leapDays(year)) {
					leap = true;
					break;
				}
				offset -= leapDays(year);
			}
			month++;
		}
		// offset counts from 0, so a remainder of 0 is day 1 (初一).
		day = offset + 1;
	}

	/** 生肖 */
	public String animalsYear() {
		// (1900 - 4) % 12 is 0, so 1900 maps to the first animal, 鼠.
		return String.valueOf(Animals.charAt((year - 4) % 12));
	}

	/** 干支纪年，如 丙午 */
	public String cyclical() {
		// The +36 aligns 1900 with 庚子: 36 % 10 picks 庚 and 36 % 12 picks 子.
		int num = year - 1900 + 36;
		return "" + Gan.charAt(num % 10) + Zhi.charAt(num % 12);
	}

	private static String getChinaDayString(int day) {
		// Days 10, 20 and 30 are special, since the general rule would give 十十, 廿十 and 卅十.
		if (day == 10)
			return "初十";
		if (day == 20)
			return "二十";
		if (day == 30)
			return "三十";
		// E.g. day 27: chineseTen[2] 廿 plus chineseNumber[6] 七 gives 廿七.
		return chineseTen[day / 10] + chineseNumber[(day - 1) % 10];
	}

	/** 农历月日，如 十月廿七、闰四月初一 */
	@Override
	public String toString() {
		return (leap ? "闰" : "") + monthName[month - 1] + "月" + getChinaDayString(day);
	}
}
