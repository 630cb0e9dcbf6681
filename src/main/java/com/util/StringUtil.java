/*
 * String helpers for truncation, null-safe parsing and trimming, number display, HTML quote
 * escaping, charset re-decoding and picking one part of a dashed phone number. Each method is
 * static and keeps no state.
 */
package com.util;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class StringUtil
{
	/**
	 * Cuts to iCutLen characters and appends "..", e.g. "abcdef" with 3 gives "abc.."; a string of
	 * exactly iCutLen characters comes back unchanged. parmSrc must not be null.
	 */
	public static String CutStr( String parmSrc, int iCutLen ) {
		String sReturn = "" ;
		
		int iLen = parmSrc.length();
		if ( iLen > iCutLen ) {
			sReturn = parmSrc.substring( 0, iCutLen ) + ".." ;
		}
		else {
			sReturn = parmSrc;
		}
		return sReturn;
	}
	
	public static int ToInt( String src )
	{
		int rtInt = 0 ;
		// null and "" both give 0; any other text goes to Integer.parseInt, which throws
		// NumberFormatException for input such as "12a" or " 5".
		if ( src == null ) {
			rtInt =0 ;
		} else{
			if ( src.equals("") ) {
				rtInt = 0;
			} else {
				rtInt = Integer.parseInt(src);
			}
		}
		return rtInt;
	}
	
	public static String Chg(String src, String chgBasic, String chgReplace)
	{
		String rtStr = "";
		rtStr = src.replace(chgBasic, chgReplace);
		return rtStr;
	}
	
	/*
	 *    3자리 컴마를 붙이는 함수임. 
	 */
	public static String moneyComma(String src)
	{
		String nfMoney = "";
		long lMoney = 0 ;
		if ( src == null || src.equals("" ) ) {
			lMoney = 0;
		} else {
			lMoney = Long.parseLong(src);
		}

		DecimalFormat df = new DecimalFormat("###,###");
		df.format( lMoney );
		// The grouping separator comes from the default locale, e.g. "1234567" gives "1,234,567"
		// where the locale groups with commas; non-numeric text throws earlier in Long.parseLong.
		NumberFormat nf = NumberFormat.getNumberInstance();
		nfMoney = nf.format(lMoney);
		return nfMoney;		
	}
	
	/* 
	 *   1000으로 나눈 값을 소숫점 iJari자리까지 표시함.
	 */
	public static String sosuJari( String src, int iJari ) {
		double dSrc = 0 ;
		String sResult = "" ;
		
		// null and "" are both read as "0", so either gives "0" for any iJari from 0 to 5.
		if ( src == null ) {
			  src = "0";
		}
		
		if ( src.equals("") ) {
			src = "0";
		}
		
		// Divides by 1000 and rounds half-even to iJari places, dropping trailing zeros: "1500"
		// with 2 gives "1.5", "500" with 1 gives "0.5". Values outside 0–5 give "".
		dSrc = Double.parseDouble(src)/1000;
		
		if ( iJari == 0 ) {
			sResult = new DecimalFormat("##0").format(dSrc);
		} else if ( iJari == 1 ) {
			DecimalFormat format = new DecimalFormat("##0.#");  
			sResult = format.format(dSrc);     
		} else if ( iJari == 2) {
			DecimalFormat format = new DecimalFormat("##0.##");  
			sResult = format.format(dSrc);     
		} else if ( iJari == 3) {
			DecimalFormat format = new DecimalFormat("##0.###");  
			sResult = format.format(dSrc);     
		} else if ( iJari == 4) {
			DecimalFormat format = new DecimalFormat("##0.####");  
			sResult = format.format(dSrc);     
		} else if ( iJari == 5) {
			DecimalFormat format = new DecimalFormat("##0.#####");  
			sResult = format.format(dSrc);     
		}		
		return sResult;
	}
	
	public static String sosuJariMeter( String src, int iJari ) {
		double dSrc = 0 ;
		String sResult = "" ;
		
		if ( src == null ) {
			  src = "0";
		}
		
		if ( src.equals("") ) {
			src = "0";
		}
		
		// Like sosuJari but without the division by 1000, e.g. "3.14159" with 2 gives "3.14".
		dSrc = Double.parseDouble(src);
		
		if ( iJari == 0 ) {
			sResult = new DecimalFormat("##0").format(dSrc);
		} else if ( iJari == 1 ) {
			DecimalFormat format = new DecimalFormat("##0.#");  
			sResult = format.format(dSrc);     
		} else if ( iJari == 2) {
			DecimalFormat format = new DecimalFormat("##0.##");  
			sResult = format.format(dSrc);     
		} else if ( iJari == 3) {
			DecimalFormat format = new DecimalFormat("##0.###");  
			sResult = format.format(dSrc);     
		} else if ( iJari == 4) {
			DecimalFormat format = new DecimalFormat("##0.####");  
			sResult = format.format(dSrc);     
		} else if ( iJari == 5) {
			DecimalFormat format = new DecimalFormat("##0.#####");  
			sResult = format.format(dSrc);     
		}		
		return sResult;
	}		
	

	/*
	 *   쌍따옴표를 &quot;로 바꿔주는 함수
	 */
	public static String DoubleQuoteExcept(String parm1) {
		String js = "", rtStr = "" ;
		// Trims before escaping, e.g. ' say "hi" ' becomes 'say &quot;hi&quot;'.
		js = parm1.trim() ;
		rtStr = js;
		rtStr = rtStr.toString().replace("\"", "&quot;");
		return rtStr;
	}
	
	/**
	 * null becomes "", and anything else is trimmed.
	 */
	public static String Nvl( String src ) {
		String rtStr = "" ;
		if ( src == null ) {
			rtStr = "";
		} else {
			rtStr = src.trim();
		}
		return rtStr;
	}
	
	public static String A2k( String str ) {
		String rtn = null;
		try {
			if (str == null){
				rtn  ="";
			}else{
				// Each char is encoded to an ISO-8859-1 byte and those bytes are decoded as
				// EUC-KR, so text whose EUC-KR bytes were read as ISO-8859-1 gets its Korean
				// characters back; chars above 0xFF become '?' first.
				rtn = new  String (str.getBytes("8859_1"), "euc-kr");
			}
		} catch(UnsupportedEncodingException e) {}
		return rtn ;
	}	
	
	public static String A2Utf8( String str ) {
		String rtn = null;
		try {
			if (str == null){
				rtn  ="";
			}else{
				rtn = new  String (str.getBytes("8859_1"), "utf-8");
			}
		} catch(UnsupportedEncodingException e) {}
		return rtn ;
	}		
	
	public static String K2a( String str ) {
		String rtn = null;
		try {
			if (str == null) {
				rtn  ="";
			} else {
				// The reverse of A2k: the EUC-KR bytes are decoded one byte per char as
				// ISO-8859-1.
				rtn = new  String (str.getBytes("euc-kr"), "8859_1");
			}
		} catch(UnsupportedEncodingException e) {}
		return rtn ;
	}
	
	public static String Utf2a( String str ) {
		String rtn = null;
		try {
			if (str == null) {
				rtn  ="";
			} else {
				rtn = new  String (str.getBytes("utf-8"), "8859_1");
			}
		} catch(UnsupportedEncodingException e) {}
		return rtn ;
	}	
	
	public static String GetPhoneNumberSelected(String parmPhoneNumber , String parmSelected ) {
		String rtStr = "";
		// split takes a regex, but "-" matches a literal dash.
		String[] sMltPNumber = parmPhoneNumber.split("-");	 
		int iArSize = sMltPNumber.length;	 
		// "first", "second" and "third" pick part 0, 1 or 2, e.g. "010-1234-5678" with "second"
		// gives "1234"; setting iLoopX to 1000 ends the loop once a part is found. Any other
		// selector, or too few parts, returns "".
		for ( int iLoopX = 0 ; iLoopX < iArSize ; iLoopX++ ) {
			if ( iLoopX == 0 ) {
				if ( "first".equals(parmSelected) ) {
					rtStr = sMltPNumber[iLoopX];
					iLoopX = 1000;
				}				
			} else if ( iLoopX == 1 ) {
				if ( "second".equals(parmSelected) ) {
					rtStr = sMltPNumber[iLoopX];
					iLoopX = 1000;
				}
			} else if ( iLoopX == 2 ) {
				if ( "third".equals(parmSelected) ) {
					rtStr = sMltPNumber[iLoopX];
					iLoopX = 1000;
				}
			}
		}
		return rtStr;
	}
	
}
