/*
 * Relays billing results to at most one registered observer, held in a static field. Each relay
 * method reads the observer under the class lock and, if one is registered, queues the matching
 * callback through observer.post; with none registered the result is dropped. purchaseResponse
 * first records the order in PaymentPurchaseDatabase and then passes on the recounted quantity.
 */
package com.ty.derimap;

import android.content.Context;

// BillingService 의 응답을 등록된 관찰자(결제 화면)에게 넘긴다. 구매완료는 먼저 디비에 기록한다.
public class PaymentResponseHandler {

	private static PaymentPurchaseObserver sPurchaseObserver;

	public static synchronized void register(PaymentPurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PaymentPurchaseObserver observer) {
		// It clears only while the same observer is registered, so a screen unregistering late
		// does not remove one that registered after it.
		if( sPurchaseObserver == observer ) sPurchaseObserver = null;
	}

	public static synchronized void checkBillingSupportedResponse(final boolean supported, final String type) {
		// Copied to a final local so the Runnable keeps the observer seen now, even if it is
		// replaced before the callback runs.
		final PaymentPurchaseObserver observer = sPurchaseObserver;
		if( observer != null ) observer.post(new Runnable() {
			public void run() { observer.onBillingSupported(supported, type); }
		});
	}

	public static synchronized void responseCodeReceived(final BillingService.RequestPurchase request, final PaymentConsts.ResponseCode responseCode) {
		final PaymentPurchaseObserver observer = sPurchaseObserver;
		if( observer != null ) observer.post(new Runnable() {
			public void run() { observer.onRequestPurchaseResponse(request, responseCode); }
		});
	}

	public static synchronized void responseCodeReceived(final BillingService.RestoreTransactions request, final PaymentConsts.ResponseCode responseCode) {
		final PaymentPurchaseObserver observer = sPurchaseObserver;
		if( observer != null ) observer.post(new Runnable() {
			public void run() { observer.onRestoreTransactionsResponse(request, responseCode); }
		});
	}

	/**
	 * Not synchronized as a whole: the database write runs outside the class lock, and only the
	 * observer lookup is locked.
	 */
	public static void purchaseResponse(Context context, final PaymentConsts.PurchaseState purchaseState, final String productId, String orderId, final long purchaseTime, final String developerPayload) {
		// A new database object is made on each call and closed right after the update.
		PaymentPurchaseDatabase db = new PaymentPurchaseDatabase(context);
		final int quantity = db.updatePurchase(orderId, productId, purchaseState, purchaseTime, developerPayload);
		db.close();
		synchronized (PaymentResponseHandler.class) {
			final PaymentPurchaseObserver observer = sPurchaseObserver;
			if( observer != null ) observer.post(new Runnable() {
				public void run() { observer.onPurchaseStateChange(purchaseState, productId, quantity, purchaseTime, developerPayload); }
			});
		}
	}
}
