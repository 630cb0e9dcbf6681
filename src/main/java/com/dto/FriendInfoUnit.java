/*
 * Carries one friend record as thirteen string values that the constructor sets in argument order
 * and getters read back; no setters exist, so a record is fixed once built.
 */
package com.dto;

// 친구정보 관련 데이터저장

public class FriendInfoUnit {

	private String MemberSeq;
	private String FriendSeq;
	private String Nickname;
	private String AgeSpecies;
	private String SexSpecies;
	/**
	 * Date and time of adding are kept apart as two strings, with no parsing or format check here.
	 */
	private String AddDate;
	private String AddHms;
	private String Hak;
	private String Jikup;
	private String Chwimi;
	private String Addmemo;
	private String Mans;
	private String PresentCoin;

	// 생성자
	public FriendInfoUnit( String _MemberSeq, String _FriendSeq, String _Nickname, String _AgeSpecies, String _SexSpecies, String _AddDate, String _AddHms, String _Hak, String _Jikup, String _Chwimi
						 , String _Addmemo, String _Mans, String _PresentCoin )
	{
		// Every argument is a String assigned by position, so passing two in swapped order still
		// compiles and silently stores them in the wrong fields.
		MemberSeq = _MemberSeq;
		FriendSeq = _FriendSeq;
		Nickname = _Nickname;
		AgeSpecies = _AgeSpecies;
		SexSpecies = _SexSpecies;
		AddDate = _AddDate;
		AddHms = _AddHms;
		Hak = _Hak;
		Jikup = _Jikup;
		Chwimi = _Chwimi;
		Addmemo = _Addmemo;
		Mans = _Mans;
		PresentCoin = _PresentCoin;
	}

	public String getMemberSeq() {
		return MemberSeq;
	}

	public String getFriendSeq() {
		return FriendSeq;
	}

	public String getNickname() {
		return Nickname;
	}

	public String getAgeSpecies() {
		return AgeSpecies;
	}

	public String getSexSpecies() {
		return SexSpecies;
	}

	public String getAddDate() {
		return AddDate;
	}

	public String getAddHms() {
		return AddHms;
	}

	public String getHak() {
		return Hak;
	}

	public String getJikup() {
		return Jikup;
	}

	public String getChwimi() {
		return Chwimi;
	}

	public String getAddmemo() {
		return Addmemo;
	}

	public String getMans() {
		return Mans;
	}

	public String getPresentCoin() {
		return PresentCoin;
	}

}
