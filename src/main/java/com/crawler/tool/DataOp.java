/*
 * Static date helpers that format the current time as text, shift a date by whole days, rebuild
 * the current moment as a Date and convert between strings and Dates using caller-given patterns.
 * Each call builds its own SimpleDateFormat.
 */
package com.crawler.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/*
 * 描述：日期操作
 */

public class DataOp {
	
	/* 得到当前的日期 */
	public static String GetNowDate(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//当前系统时间
		return df.format(new Date());
	}
	
	/* 得到当前的日期 2*/
	public static String GetNowDate2(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		//当前系统时间
		return df.format(new Date());
	}
	
	/* 获取num天之后的日期（num为负数时为之前） */
	public static Date getFurDate(Date currentDate,int num){
		GregorianCalendar date = new GregorianCalendar();
		date.setTime(currentDate);
		// Adding to Calendar.DATE rolls over month and year ends, so the 31st of a 31-day month
		// plus 1 gives the 1st of the next month; a negative num moves back.
		date.add(Calendar.DATE, num);
		return date.getTime();
	}
	
	/* 获取现在的日期 */
	public static Date CurrentDate(){
		
		Calendar ca = Calendar.getInstance();

		// The deprecated Date constructor counts years from 1900 and months from 0, so 1900 is
		// subtracted and Calendar's zero-based month passes through unchanged; milliseconds are
		// dropped.
		int year = ca.get(Calendar.YEAR) - 1900;
		int month = ca.get(Calendar.MONTH);
		System.out.println(month);
		int day = ca.get(Calendar.DATE);
		int minute = ca.get(Calendar.MINUTE);
		int hour = ca.get(Calendar.HOUR_OF_DAY);
		int second = ca.get(Calendar.SECOND);

		Date de = new Date(year, month, day, hour, minute, second);
		return de;
	}
	
	/* 利用给定的格式将字符串转换成日期 */
	public static Date StrToDate(String date,String format){
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date de = null;
		try {
			de = sdf.parse(date);
		} catch (ParseException e) {
			// On a parse failure the trace is printed and null is returned, so callers must check
			// for null.
			e.printStackTrace();
		}
		return de;
	}
	
	/* 将日期转换成字符串 */
	public static String DateToString(Date de,String format){
		String str = null;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		str = sdf.format(de);
		return str;
	}
}
