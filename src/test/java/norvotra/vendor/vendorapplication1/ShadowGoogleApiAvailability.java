/*
 * Robolectric shadow that replaces GoogleApiAvailability's availability check so that it reports
 * success in tests that register this shadow.
 */
package norvotra.vendor.vendorapplication1;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: a device that has Google Play services.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
	@Implementation
	protected int isGooglePlayServicesAvailable(Context context) {
		// The context argument is never read, so every caller gets the same answer.
		return ConnectionResult.SUCCESS;
	}
}
