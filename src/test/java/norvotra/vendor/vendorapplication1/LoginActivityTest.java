package norvotra.vendor.vendorapplication1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends BackendTestBase {
	Application app = RuntimeEnvironment.getApplication();

	/** Starts the launcher activity and runs the registration service it starts, as a device does. */
	LoginActivity start() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launch).setup();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent().destroy();
		shadowOf(getMainLooper()).idle();
		return controller.get();
	}

	void logIn(Activity activity, String email, String password) {
		((EditText) activity.findViewById(R.id.login_email_txt)).setText(email);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		activity.findViewById(R.id.select_location_resturant_btn111).performClick();
		runTasks();
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void launcherOpensLoginScreenWithItsViews() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		for (int id : new int[] { R.id.login_img_back, R.id.login_email_txt, R.id.login_password,
				R.id.signed_in_chkbox, R.id.select_location_resturant_btn111, R.id.login_forgotpass }) {
			assertNotNull(activity.findViewById(id));
		}
	}

	@Test
	public void registrationServiceHandsTheTokenToTheLoginScreen() {
		LoginActivity activity = start();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
		assertTrue(preferences.getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false));
		assertFalse(preferences.getString("token", "").isEmpty());
		assertEquals(preferences.getString("token", ""), activity.device_id);
	}

	@Test
	public void loginSavesTheVendorSendsTheTokenAndOpensMainScreen() {
		LoginActivity activity = start();
		logIn(activity, "anita@spicecorner.test", "curry123");

		assertEquals(PreferenceManager.getDefaultSharedPreferences(app).getString("token", ""), activity.device_id);
		SharedPreferences login = app.getSharedPreferences(LoginActivity.MyPREFERENCESLOGIN, Context.MODE_PRIVATE);
		assertEquals("1", login.getString("v_id", ""));
		assertEquals("Spice Corner Foods", login.getString("v_company", ""));
		assertEquals("Spice Corner Express", login.getString("r_name", ""));
		assertEquals("yes", login.getString("login", ""));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("You Have Successfully Logged In!", ShadowToast.getTextOfLatestToast());
		// The server now knows this device: the same token is an update.
		logIn(start(), "anita@spicecorner.test", "curry123");
		assertEquals("You Have Successfully Logged In!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() {
		LoginActivity activity = start();
		logIn(activity, "", "curry123");
		assertEquals("Enter Email.", dialogMessage());
		logIn(activity, "anita@spicecorner.test", "");
		assertEquals("Enter Password.", dialogMessage());
		logIn(activity, "anita@spicecorner.test", "wrong");
		assertEquals("Invalid Details. Please Check Your Email ID And Password.", dialogMessage());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void loginWithoutNetworkOrTokenIsRefused() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logIn(activity, "anita@spicecorner.test", "curry123");
		assertEquals("Both device and user id required.", ShadowToast.getTextOfLatestToast());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		logIn(activity, "anita@spicecorner.test", "curry123");
		assertEquals("No Internet Connection.Please Enable Internet Connnection", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rememberMeFillsTheEmailAtNextStartStoresNoPasswordAndUntickedClearsIt() {
		LoginActivity activity = start();
		((CheckBox) activity.findViewById(R.id.signed_in_chkbox)).performClick();
		logIn(activity, "anita@spicecorner.test", "curry123");

		LoginActivity next = start();
		assertEquals("anita@spicecorner.test", ((EditText) next.findViewById(R.id.login_email_txt)).getText().toString());
		assertEquals("", ((EditText) next.findViewById(R.id.login_password)).getText().toString());
		for (String preferences : new String[] { LoginActivity.MyPREFERENCESREMEMBRE, LoginActivity.MyPREFERENCESLOGIN }) {
			assertFalse(app.getSharedPreferences(preferences, Context.MODE_PRIVATE).getAll().containsValue("curry123"));
		}

		logIn(next, "anita@spicecorner.test", "curry123");
		assertEquals("", ((EditText) start().findViewById(R.id.login_email_txt)).getText().toString());
	}

	@Test
	public void failedDeviceTrackingIsReportedAndNotTakenForTheLoginAnswer() {
		LoginActivity activity = start();
		((EditText) activity.findViewById(R.id.login_email_txt)).setText("anita@spicecorner.test");
		((EditText) activity.findViewById(R.id.login_password)).setText("curry123");
		activity.findViewById(R.id.select_location_resturant_btn111).performClick();
		executor.runAll();
		shadowOf(getMainLooper()).idle();
		// The login went through and the device tracking is queued; the server goes away.
		backend.stop();
		executor.runAll();
		shadowOf(getMainLooper()).idle();
		assertEquals(0, executor.runAll());
		assertEquals("Something went wrong. Please try again.", dialogMessage());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordAsksTheServerAndShowsItsAnswer() {
		LoginActivity login = start();
		login.findViewById(R.id.login_forgotpass).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		ForgetPasswordLogin activity = Robolectric.buildActivity(ForgetPasswordLogin.class, intent).setup().get();
		Button submit = (Button) activity.findViewById(R.id.forgetpass_btn);
		EditText email = (EditText) activity.findViewById(R.id.forgetpass_email_txt);

		submit.performClick();
		assertEquals("Enter Email.", dialogMessage());
		email.setText("anita@spicecorner.test");
		submit.performClick();
		runTasks();
		assertEquals("A link to reset your password has been sent to your email.", dialogMessage());
		email.setText("nobody@mail.test");
		submit.performClick();
		runTasks();
		assertEquals("This email is not registered with us.", dialogMessage());
	}

	@Test
	public void backArrowGoesToTheHomeScreen() {
		LoginActivity activity = start();
		activity.findViewById(R.id.login_img_back).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}
}
