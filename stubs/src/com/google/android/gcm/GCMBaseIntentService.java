/*
 * Stand-in for the GCM client library's GCMBaseIntentService (the push server is not to be had here):
 * an IntentService that hands a RECEIVE intent to onMessage and a REGISTRATION intent to onRegistered,
 * onUnregistered or onError. Whoever plays the push server starts the service with those intents.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + android.text.TextUtils.join(",", senderIds));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			onMessage(context, intent);
		} else if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			String sRegId = intent.getStringExtra("registration_id");
			String sError = intent.getStringExtra("error");
			if (sError != null) {
				// Every error goes to onError here, unlike the GCM library, which sends
				// SERVICE_NOT_AVAILABLE to onRecoverableError and retries with backoff.
				onError(context, sError);
			} else if (intent.getStringExtra("unregistered") != null) {
				String sOld = GCMRegistrar.getRegistrationId(context);
				GCMRegistrar.setRegistrationId(context, "");
				onUnregistered(context, sOld);
			} else if (sRegId != null) {
				GCMRegistrar.setRegistrationId(context, sRegId);
				onRegistered(context, sRegId);
			}
		}
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onError(Context context, String errorId);

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}
