package com.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	
	/**
	 * Uses the device's default time zone. parmSlash becomes part of the pattern, so "." gives
	 * yyyy.MM.dd, and any letters in it are read as pattern symbols.
	 */
	public static String TodayDate(String parmSlash ){
	    //현재 날짜 구하기  
	    Date today = new Date();  
	    //포맷지정  
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy"+parmSlash+"MM"+parmSlash+"dd");  
	    SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");  
	    //적용  
	    String sLcToday = formatter.format(today);	    
	    return sLcToday;
	}
	
	public static String TodayTime(String parmSlash ){
	    //현재 날짜 구하기  
	    Date today = new Date();  
	    //포맷지정  
	    SimpleDateFormat formatter2 = new SimpleDateFormat("HH"+parmSlash+"mm"+parmSlash+"ss");  
	    //적용  
	    String sLcToday = formatter2.format(today);	    
	    return sLcToday;
	}	
	
	public static String TodayDateYear(){
	    //현재 날짜 구하기  
	    Date today = new Date();  
	    //포맷지정  
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy");  
	    //적용  
	    String sLcToday = formatter.format(today);	    
	    return sLcToday;
	}
	
	/*
	 *   yyyyMMdd 를 yyyy delimiter MM delimiter dd 로 바꾸는 함수 
	 */
	public static String FormatDate(String parmDate, String parmDelim ) {
		String rtStr = "" ;
		
		// Only 8-character input is split; any other length gives "". For example, "12345678" with
		// "-" gives "1234-56-78".
		if ( parmDate.length() == 8 ) {
			rtStr = parmDate.substring(0,  4);
			rtStr += parmDelim + parmDate.substring(4,6);
			rtStr += parmDelim + parmDate.substring(6,8);
		}		
		return rtStr;
	}
	
	/*
	 *   HHmmss 를 HH delimiter mm delimiter ss 형태로바꾸는 함수
	 */
	public static String FormatHms(String parmHms, String parmDelim ) {
		String rtStr = "" ;
		
		// Only 6-character input is split; "123456" with ":" gives "12:34:56", and any other
		// length gives "".
		if ( parmHms.length() == 6 ) {
			rtStr = parmHms.substring(0,  2);
			rtStr += parmDelim + parmHms.substring(2,4);
			rtStr += parmDelim + parmHms.substring(4,6);
		}		
		return rtStr;		
	}
}
