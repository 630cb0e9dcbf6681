/*
 * Holds six string values for one store entry, set once through the constructor and read back
 * through getters; with no setters, the fields cannot change after construction.
 */
package com.dto;

// 점포정보 관련 데이터저장

public class CompanyInfoUnit {

	private String PosSeq;
	private String PosName;
	private String DetailAddr;
	/**
	 * Distance and the coordinates stay strings; nothing here parses or checks them as numbers.
	 */
	private String Distance;
	private String Latitude;
	private String Longitude;

	// 생성자
	public CompanyInfoUnit( String _PosSeq, String _PosName, String _DetailAddr, String _Distance, String _Latitude, String _Longitude )
	{
		PosSeq = _PosSeq;
		PosName = _PosName;
		DetailAddr = _DetailAddr;
		Distance = _Distance;
		Latitude = _Latitude;
		Longitude = _Longitude;
	}

	public String getPosSeq() {
		return PosSeq;
	}

	public String getPosName() {
		return PosName;
	}

	public String getDetailAddr() {
		return DetailAddr;
	}

	public String getDistance() {
		return Distance;
	}

	public String getLatitude() {
		return Latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

}
