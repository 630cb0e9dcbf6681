/*
 * Collects sign-up form values as mutable strings: every field is public and also has a get/set
 * pair, so callers may use either path and both touch the same field. The no-argument constructor
 * starts each field as an empty string, so getters return "" rather than null until a setter
 * stores something else.
 */
package com.dto;

// 회원가입 관련 데이터저장소

public class MemberEnterInfo {

	public String TAG = "MemberEnterInfo";

	public String sSeq;
	public String sName;
	public String sJuminNumber;
	public String sCertifiedNumber;
	public String sId;
	public String sPw;
	/**
	 * Password and its confirmation are held side by side; nothing in this class compares them, so
	 * any match check must happen in the caller.
	 */
	public String sPwConfirm;
	public String sNickname;

	// 기타변수
	public String sPname1Small;
	/**
	 * The Pname fields are plain strings with one Small and six Big variants; this class attaches
	 * no meaning or link between them.
	 */
	public String sPname1Big;
	public String sPname2Big;
	public String sPname3Big;
	public String sPname4Big;
	public String sPname5Big;
	public String sPname6Big;

	public String getNickname() {
		return sNickname;
	}
	/**
	 * Setters store the argument as given, with no trimming or null check; passing null undoes the
	 * empty-string default from the constructor.
	 */
	public void setNickname(String parm) {
		this.sNickname = parm;
	}

	public String getPname1Small() {
		return sPname1Small;
	}
	public void setPname1Small(String parm) {
		this.sPname1Small = parm;
	}

	public String getPname1Big() {
		return sPname1Big;
	}
	public void setPname1Big(String parm) {
		this.sPname1Big = parm;
	}

	public String getPname2Big() {
		return sPname2Big;
	}
	public void setPname2Big(String parm) {
		this.sPname2Big = parm;
	}

	public String getPname3Big() {
		return sPname3Big;
	}
	public void setPname3Big(String parm) {
		this.sPname3Big = parm;
	}

	public String getPname4Big() {
		return sPname4Big;
	}
	public void setPname4Big(String parm) {
		this.sPname4Big = parm;
	}

	public String getPname5Big() {
		return sPname5Big;
	}
	public void setPname5Big(String parm) {
		this.sPname5Big = parm;
	}

	public String getPname6Big() {
		return sPname6Big;
	}
	public void setPname6Big(String parm) {
		this.sPname6Big = parm;
	}

	public String getPwConfirm() {
		return sPwConfirm;
	}
	public void setPwConfirm(String parm) {
		this.sPwConfirm = parm;
	}

	public String getPw() {
		return sPw;
	}
	public void setPw(String parm) {
		this.sPw = parm;
	}

	public String getName() {
		return sName;
	}
	public void setName(String parm) {
		this.sName = parm;
	}

	public String getJuminNumber() {
		return sJuminNumber;
	}
	public void setJuminNumber(String parm) {
		this.sJuminNumber = parm;
	}

	public String getCertifiedNumber() {
		return sCertifiedNumber;
	}
	public void setCertifiedNumber(String parm) {
		this.sCertifiedNumber = parm;
	}

	public String getId() {
		return sId;
	}
	public void setId(String parm) {
		this.sId = parm;
	}

	public String getSeq() {
		return sSeq;
	}
	public void setSeq(String parm) {
		this.sSeq = parm;
	}

	public MemberEnterInfo() {
		sSeq = "";
		sName = "";
		sJuminNumber = "";
		sCertifiedNumber = "";
		sId = "";
		sPw = "";
		sPwConfirm = "";
		sNickname = "";
		sPname1Small = "";
		sPname1Big = "";
		sPname2Big = "";
		sPname3Big = "";
		sPname4Big = "";
		sPname5Big = "";
		sPname6Big = "";
	}

}
