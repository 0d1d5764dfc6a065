package norvotra.vendor.vendorapplication1;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import vendorbackend.VendorBackend;

/**
 * Runs each test against its own backend stand-in, with the app's background tasks run by
 * runTasks().
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public abstract class BackendTestBase {
	VendorBackend backend;
	PausedExecutorService executor = new PausedExecutorService();

	@Before
	public void startBackend() throws Exception {
		// A device has one application a process: LocalBroadcastManager keeps the first one it
		// saw, so each test's new application gets a new manager.
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		backend = new VendorBackend();
		System.setProperty("vendor.api.port", String.valueOf(backend.port()));
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void stopBackend() {
		backend.stop();
		executor.shutdownNow();
	}

	/** Runs the queued background tasks and what they start in turn, until none is left. */
	void runTasks() {
		do {
			shadowOf(getMainLooper()).idle();
		} while (executor.runAll() > 0);
		shadowOf(getMainLooper()).idle();
	}

	/** Saves the vendor as LoginActivity does after a login. */
	static void loggedInAs(String v_id) {
		RuntimeEnvironment.getApplication().getSharedPreferences(LoginActivity.MyPREFERENCESLOGIN, Context.MODE_PRIVATE)
				.edit().putString("v_id", v_id).commit();
	}
}
