/*
 * Counts whole days between two dates, and reports the hours, minutes and seconds left in the
 * current day once calcTodayRemainingTimes has filled the fields; both paths share the Calendar
 * field.
 */
package com.calvavia.llf2011.app.util;

import java.util.Calendar;
import java.util.Date;

public class Dday
{
	Calendar calendar;
	int curHour;
	int curMinute;
	int curSecond;

	Date curMillis;

	public Dday()
	{

	}

	public int getRemainingDays(Date date_start, Date date_end)
	{
		long start_time = date_start.getTime();
		long end_time = date_end.getTime();

		// The millisecond gap is divided by 86,400,000 and truncated toward zero, so 36 hours
		// gives 1, and an end before the start gives a negative count.
		long calc = (end_time - start_time) / (1000 * 60 * 60 * 24);

		int days = (int) calc;

		return days;
	}

	public int getRemainingDaysFromToday(Date date_end)
	{
		// The Calendar is made once and then reused, so today is the date it held when made or
		// last replaced.
		if (calendar == null)
		{
			calendar = Calendar.getInstance();
		}
		// The deprecated Date(year, month, day) constructor adds 1900 to the year it is given, so
		// the full Calendar year is passed less 1900.
		Date today = new Date(calendar.get(Calendar.YEAR) - 1900,
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

		int days = getRemainingDays(today, date_end);

		return days;
	}

	public void calcTodayRemainingTimes()
	{
		calendar = Calendar.getInstance();
		curMillis = calendar.getTime();
		curHour = calendar.get(Calendar.HOUR_OF_DAY);
		curMinute = calendar.get(Calendar.MINUTE);
		curSecond = calendar.get(Calendar.SECOND);
		// These count down to the day's end, so 10:15:20 gives 13, 44 and 40.
		curHour = 23 - curHour;
		curMinute = 59 - curMinute;
		curSecond = 60 - curSecond;
	}

	public int getRemainingHour()
	{
		return curHour;
	}

	public int getRemainingMinute()
	{
		return curMinute;
	}

	public int getRemainingSecond()
	{
		return curSecond;
	}
}
