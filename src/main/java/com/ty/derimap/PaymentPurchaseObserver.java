/*
 * Base class for screens that receive billing results. Subclasses implement the four callbacks,
 * and PaymentResponseHandler calls post so that each callback runs on the Handler's thread instead
 * of the thread that delivered the result.
 */
package com.ty.derimap;

import android.app.Activity;
import android.os.Handler;

// 결제 결과를 받는 화면의 관찰자 : PaymentResponseHandler 가 이 Handler 의 스레드(화면)로 결과를 넘긴다
public abstract class PaymentPurchaseObserver {

	protected final Activity mActivity;
	private final Handler mHandler;

	public PaymentPurchaseObserver(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported, String type);

	public abstract void onPurchaseStateChange(PaymentConsts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, PaymentConsts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, PaymentConsts.ResponseCode responseCode);

	// 화면 스레드에서 실행
	void post(Runnable parmRun) {
		// The Runnable is queued, not run now, so the callback happens after the relaying method
		// has returned.
		mHandler.post(parmRun);
	}
}
