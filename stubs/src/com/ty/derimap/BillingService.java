/*
 * Stand-in for the in-app billing service (the store behind it is not to be had here). It says billing is
 * supported, restores no transactions, and answers every purchase as not paid (RESULT_USER_CANCELED).
 * Only a test's own call to setAnswerPaidForTest(true) makes it answer paid: RESULT_OK, then PURCHASED
 * for that product. Answers reach the screen through PaymentResponseHandler, as the store's would.
 */
package com.ty.derimap;

import android.content.Context;

public class BillingService {

	private static boolean sAnswerPaid = false;
	private static int sOrderNo = 0;

	private Context mContext;

	public static synchronized void setAnswerPaidForTest(boolean parmPaid) {
		sAnswerPaid = parmPaid;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public boolean checkBillingSupported() {
		PaymentResponseHandler.checkBillingSupportedResponse(true, null);
		return true;
	}

	public boolean checkBillingSupported(String type) {
		PaymentResponseHandler.checkBillingSupportedResponse(true, type);
		return true;
	}

	public boolean requestPurchase(String productId, String type, String developerPayload) {
		RequestPurchase request = new RequestPurchase(productId);
		boolean bPaid;
		synchronized (BillingService.class) {
			bPaid = sAnswerPaid;
		}
		if (!bPaid) {
			PaymentResponseHandler.responseCodeReceived(request, PaymentConsts.ResponseCode.RESULT_USER_CANCELED);
			return true;
		}
		PaymentResponseHandler.responseCodeReceived(request, PaymentConsts.ResponseCode.RESULT_OK);
		String sOrderId;
		synchronized (BillingService.class) {
			sOrderId = "stand-in." + (++sOrderNo);
		}
		PaymentResponseHandler.purchaseResponse(mContext, PaymentConsts.PurchaseState.PURCHASED, productId, sOrderId, System.currentTimeMillis(), developerPayload);
		return true;
	}

	public boolean restoreTransactions() {
		PaymentResponseHandler.responseCodeReceived(new RestoreTransactions(), PaymentConsts.ResponseCode.RESULT_OK);
		return true;
	}

	public void unbind() {
		mContext = null;
	}

	public class RequestPurchase {
		public final String mProductId;

		RequestPurchase(String productId) {
			mProductId = productId;
		}
	}

	public class RestoreTransactions {
	}
}
