/*
 * Enums whose ordinal values are what PaymentPurchaseDatabase stores as state.
 */
package com.ty.derimap;

// 인앱결제 응답 코드와 구매 상태
public class PaymentConsts {

	// 결제 요청에 대한 응답
	public enum ResponseCode {
		RESULT_OK,
		RESULT_USER_CANCELED
	}

	// 구매 상태
	public enum PurchaseState {
		PURCHASED
	}
}
