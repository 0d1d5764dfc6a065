package norvotra.vendor.vendorapplication1;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

/**
 * Gets the push token from the GCM instance-ID client, keeps it in the default preferences under
 * "token", and tells LoginActivity through the QuickstartPreferences.REGISTRATION_COMPLETE
 * broadcast.
 */
public class RegistrationIntentService extends IntentService {
	private static final String TAG = "RegIntentService";

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		boolean register = intent.getBooleanExtra("register", true);
		try {
			if (register) {
				// The app names no GCM sender id, so its package stands as the authorized entity.
				String token = InstanceID.getInstance(this).getToken(getPackageName(),
						GoogleCloudMessaging.INSTANCE_ID_SCOPE);
				Log.i(TAG, "GCM Registration Token: " + token);
				sharedPreferences.edit().putString("token", token)
						.putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).commit();
			}
		} catch (Exception e) {
			Log.d(TAG, "Failed to complete token refresh", e);
			sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).commit();
		}
		Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
		registrationComplete.putExtra("register", register);
		registrationComplete.putExtra("prefix", intent.getBooleanExtra("tokenRefreshed", false) ? "Token refreshed. " : "");
		LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
	}
}
