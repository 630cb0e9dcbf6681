/*
 * Keeps purchase records in a SQLite file through an anonymous SQLiteOpenHelper, which creates two
 * tables on first use: history with one row per order, and purchased with one count per product.
 * updatePurchase writes an order and then recounts that product from history, so purchased is
 * always derived from history and never incremented directly. Readers get a raw Cursor over
 * purchased, and close releases the helper's database.
 */
package com.ty.derimap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// 구매 기록 디비 : history(주문별) 와 purchased(상품별 구매수량, _id = 상품아이디)
public class PaymentPurchaseDatabase {

	private static final String DATABASE_NAME = "purchase.db";
	private static final String HISTORY_TABLE = "history";
	private static final String PURCHASED_TABLE = "purchased";

	private final SQLiteOpenHelper mHelper;

	public PaymentPurchaseDatabase(Context context) {
		mHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + HISTORY_TABLE + " (_id TEXT PRIMARY KEY, state INTEGER, productId TEXT, purchaseTime INTEGER, developerPayload TEXT)");
				db.execSQL("CREATE TABLE " + PURCHASED_TABLE + " (_id TEXT PRIMARY KEY, quantity INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	// 주문을 기록하고 그 상품의 구매수량을 다시 세어 돌려준다
	public synchronized int updatePurchase(String orderId, String productId, PaymentConsts.PurchaseState state, long purchaseTime, String developerPayload) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("_id", orderId);
		// The state is stored as the enum's ordinal, so reordering PurchaseState changes the
		// meaning of rows already saved.
		cv.put("state", state.ordinal());
		cv.put("productId", productId);
		cv.put("purchaseTime", purchaseTime);
		cv.put("developerPayload", developerPayload);
		// replace inserts or overwrites by orderId, so the same order reported twice still leaves
		// one row.
		db.replace(HISTORY_TABLE, null, cv);

		int quantity = 0;
		// Only rows whose state equals PURCHASED's ordinal are counted. For example, two stored
		// orders for one product give 2, while one order sent twice gives 1 because of the replace
		// above.
		Cursor cursor = db.query(HISTORY_TABLE, new String[] { "state" }, "productId=?", new String[] { productId }, null, null, null);
		try {
			while( cursor.moveToNext() ) {
				if( cursor.getInt(0) == PaymentConsts.PurchaseState.PURCHASED.ordinal() ) quantity++;
			}
		} finally {
			cursor.close();
		}
		// A count of zero removes the product's row instead of storing a zero quantity.
		if( quantity == 0 ) {
			db.delete(PURCHASED_TABLE, "_id=?", new String[] { productId });
		} else {
			ContentValues cvPurchased = new ContentValues();
			cvPurchased.put("_id", productId);
			cvPurchased.put("quantity", quantity);
			db.replace(PURCHASED_TABLE, null, cvPurchased);
		}
		return quantity;
	}

	/**
	 * The caller owns the returned Cursor and has to close it.
	 */
	public Cursor queryAllPurchasedItems() {
		return mHelper.getReadableDatabase().query(PURCHASED_TABLE, null, null, null, null, null, null);
	}

	public void close() {
		mHelper.close();
	}
}
