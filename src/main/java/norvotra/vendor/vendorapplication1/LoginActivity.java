/*
 * Signs a vendor in with email and password, saves the returned profile, and then reports the
 * device's push token before opening the main screen. Pressing the login button runs AsyncLoadData
 * twice in a row, chained through the shared flagValue field. Pass 0 sends the credentials, and
 * when the server confirms, its result handler switches flagValue to 1 and starts pass 1, which
 * sends v_id with device_id. device_id is filled by a broadcast receiver that is registered only
 * while the activity is resumed. The server's msg string decides which branch onPostExecute takes.
 */
package norvotra.vendor.vendorapplication1;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.json.JSONArray;
import org.json.JSONObject;

import norvotra.vendorapplication.utils.LoadApi;
import norvotra.vendorapplication.utils.Utils;

public class LoginActivity extends Activity implements View.OnClickListener{
	private static final String LOG_TAG = "AppUpgrade";
	TextView login_forgotpass;
	ImageView login_img_back;
	EditText login_email_txt;
	EditText login_password;
	CheckBox signed_in_chkbox;
	LinearLayout login_password_lin;
	LinearLayout signed_in_chkbox_lin;
	Button select_location_resturant_btn111;
	/**
	 * Hold the remembered email and password that onCreate reads; a non-empty email fills the
	 * input fields instead of showing hints.
	 */
	String email_test="";
	String pass_test="";
	String email="";
	String pass="";
	AlertDialog al_dilog;
	//SharedPrefrences
	public static final String MyPREFERENCESLOGIN = "MyPrefslogin" ;
	/**
	 * The remember file holds the "email" and "pass" keys that onCreate reads. The login file
	 * (MyPREFERENCESLOGIN) receives the vendor profile after a successful login.
	 */
	public static final String MyPREFERENCESREMEMBRE = "MyPrefremem" ;
	public static final String MyPREFERENCESAUTOLOGIN = "MyPrefsautologin" ;
	public static final String PREFS_RegId_VALUE = "MyPrefsRegIdValue" ;
	SharedPreferences.Editor editor;
	SharedPreferences sharedPreferences;
	private AsyncLoadData asyncLoad;
	final String regularExpression = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
	private ProgressDialog progress_dialog;
	private String progress_dialog_msg = "";
	public static final String PROCESS_RESPONSE = "com.as400samplecode.intent.action.PROCESS_RESPONSE";
	private DownloadManager downloadManager;
	private long downloadReference;
	/**
	 * The v_* fields, service, service_id and r_name are written on the background thread by the
	 * login pass and read in onPostExecute. chkbox is either "checked" or "", mirroring the
	 * checkbox state.
	 */
	String service_id,v_id,v_name,v_firstname,v_lastname,v_email,v_company,v_password,v_location,v_mobile,v_image,v_address,v_city,service,v_status,chkbox="",msg,device_id="",r_name="";
	JSONObject msg_return;
	String user_info;
	/**
	 * Selects what doInBackground sends: 0 is the credential login, 1 is the device-token report.
	 * Any other value sends nothing, so msg stays null.
	 */
	int flagValue;
	String appURI = "";
	private static final String TAG = "LoginActivity";

	private BroadcastReceiver mRegistrationBroadcastReceiver;
	String tkmsg;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// This local shadows the sharedPreferences field and is used only to read back the
		// remembered values.
		SharedPreferences sharedPreferences=getSharedPreferences(MyPREFERENCESREMEMBRE, Context.MODE_PRIVATE);
		email_test = sharedPreferences.getString("email", "");
		pass_test = sharedPreferences.getString("pass", "");
		Log.d("email", " top"+email_test);
		Log.d("pass", " top");

		InitUi();
		InitAction();
	}
	//for Ui Intialization
	private void InitUi() {
		login_img_back=(ImageView) findViewById(R.id.login_img_back);
		login_email_txt=(EditText) findViewById(R.id.login_email_txt);
		login_password=(EditText) findViewById(R.id.login_password);
		signed_in_chkbox=(CheckBox) findViewById(R.id.signed_in_chkbox);
		select_location_resturant_btn111=(Button) findViewById(R.id.select_location_resturant_btn111);
		login_forgotpass=(TextView) findViewById(R.id.login_forgotpass);
		
		}
	private void InitAction() {
		select_location_resturant_btn111.setOnClickListener(this);
		signed_in_chkbox.setOnClickListener(this);
		login_forgotpass.setOnClickListener(this);
		login_img_back.setOnClickListener(this);

		// An empty stored email means nothing was remembered, so hints are shown in place of
		// values.
		if(!email_test.equals("")){
			login_email_txt.setText(""+email_test);
			login_password.setText(""+pass_test);

		}else{
			login_email_txt.setHint("YOUR USERNAME OR EMAIL");
			login_password.setHint("PASSWORD");
		}
		// Runs when a REGISTRATION_COMPLETE broadcast arrives while this activity is resumed. It
		// copies the "token" value from the default preferences into device_id, and pass 1 later
		// sends that id. If no broadcast has arrived, device_id keeps its initial "".
		mRegistrationBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				SharedPreferences sharedPreferences =
						PreferenceManager.getDefaultSharedPreferences(context);
				sharedPreferences
						.getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false);
				// When the preference has no token, "N/A" is used, so device_id becomes "N/A"
				// rather than empty.
				tkmsg = "\nRegistration ID from GCM: " + sharedPreferences.getString("token", "N/A");
				device_id=sharedPreferences.getString("token", "N/A");
				Log.e(" device_id "," isssssssssssssssssssssssss"+device_id);
				tkmsg = getString(R.string.gcm_send_message)+tkmsg;
				Log.e(" tkmsg ", " issssssssssssssssssssssssss"+tkmsg);
				// The sender's "register" extra picks the message: false replaces the sent-token
				// text with the unregister text. The "prefix" extra is then put in front of
				// whichever message was chosen.
				if (!intent.getExtras().getBoolean("register")){
					tkmsg = getString(R.string.gcm_unregister_message);
				}
				tkmsg = intent.getStringExtra("prefix")+tkmsg;

			}
		};

		// Check device for Play Services APK.
		startRegistrationService(true, false);
		//---------version number----------------
		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = pInfo.versionName;
		// Kept in a field that is declared further down, next to the dialog helpers.
		versionCode = pInfo.versionCode;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_img_back:
			// Opens the launcher home screen instead of finishing, so this activity stays in its
			// task underneath.
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory( Intent.CATEGORY_HOME );
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(homeIntent);
			break;
		case R.id.signed_in_chkbox:
			// Only records the state here; the remember preferences are written when the login
			// button is pressed.
			boolean checked = ((CheckBox) v).isChecked();
			if (checked){
				chkbox="checked";
				Log.d("checked", " chkbox"+chkbox);
				
			}else{
				chkbox="";
				Log.d("Unchecked", " chkbox"+chkbox);
			}
			
			break;
		case R.id.select_location_resturant_btn111:
			email=login_email_txt.getText().toString();
			pass=login_password.getText().toString();
			// The remember preferences are updated before the fields are validated, so a press
			// with an empty email still clears or overwrites what is stored.
			if(chkbox.equals("checked")){

				email_test=login_email_txt.getText().toString();
				pass_test=login_password.getText().toString();

				SharedPreferences sharedPreferences=getSharedPreferences(MyPREFERENCESREMEMBRE, Context.MODE_PRIVATE);
				editor = sharedPreferences.edit();

				editor.putString("email", email_test);
				// Only the email is remembered: the password is never stored.
				editor.remove("pass");
				editor.commit();
				Log.d("email", "chkbox if checked"+email_test);
				Log.d("pass", " chkbox");

			}else{
				// Writing empty strings, rather than removing the keys, makes the next onCreate
				// see "" and show the hints.
				email_test="";
				pass_test="";

				SharedPreferences sharedPreferences=getSharedPreferences(MyPREFERENCESREMEMBRE, Context.MODE_PRIVATE);
				editor = sharedPreferences.edit();

				editor.putString("email", email_test);
				editor.putString("pass", pass_test);
				editor.commit();
				Log.d("email", "chkbox else"+email_test);
				Log.d("pass", " chkbox");
			}
			// The email is checked first, so with both fields empty only "Enter Email." is shown.
			if(email.length()==0){
				onProgress("Enter Email.", "");
			}else if(pass.length()==0){
				onProgress("Enter Password.", "");
			}else{
				if (!Utils.isNetworkAvailable(getApplicationContext())) {
					Toast t = Toast.makeText(getApplicationContext(), "No Internet Connection."+"Please Enable Internet Connnection", Toast.LENGTH_SHORT);
					t.show();
				} else {  flagValue=0;
				loadData(); }}
			break;

		case R.id.login_forgotpass:
			Intent i1 = new Intent(LoginActivity.this,ForgetPasswordLogin.class);
			startActivity(i1);
			break;
		default:
			break;
		}
	}

	/**
	 * @return true if device is supported to send push notification
	 */
	private boolean checkPlayServices() {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
		// Any result other than SUCCESS returns false, so no registration service is started. A
		// resolvable error shows the library's fix-up dialog under request code 9000; an
		// unresolvable one closes this screen.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (apiAvailability.isUserResolvableError(resultCode)) {
				apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
						.show();
			} else {
				Log.i(TAG, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}



	@SuppressLint({ "NewApi", "InlinedApi" })
	private void onProgress(String setMessage,String title) {
		AlertDialog.Builder alert;
		// Holo Light is used from Honeycomb on; older versions fall back to the default theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alert = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		} 
		else {
			alert = new AlertDialog.Builder(this);
		}
		alert.setTitle(title);
		alert.setMessage(setMessage);
		alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton){
				dialog.dismiss();
			}
		});
		try {
			Dialog dialog = alert.create();
			// Hides the title area, so the dialog shows no title even though setTitle was called
			// with "".
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("InlinedApi")
	private void showProgDialog() {
		Log.d("Processing", "");
		try {
			progress_dialog = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				progress_dialog = new ProgressDialog(this,
						ProgressDialog.THEME_HOLO_LIGHT);
			} else {
				progress_dialog = new ProgressDialog(this);
			}
			progress_dialog.setMessage(progress_dialog_msg);
			// A dialog that cannot be cancelled stops the user from dismissing it while a request
			// is running; hideProgDialog is the only place that closes it.
			progress_dialog.setCancelable(false);
			progress_dialog.show();
		} catch (Exception e) {

		}
	}
	private void hideProgDialog() {
		try { 
			// Both checks let this be called even when showProgDialog failed or the dialog is
			// already gone.
			if (progress_dialog != null && progress_dialog.isShowing()) { 
				progress_dialog.dismiss(); 
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} 
	} 
	private int versionCode=0;

	@SuppressLint("NewApi")
	private void loadData() {
		Log.d("Load data", "background task running");
		// Starts a new task only when no task is stored or the stored one has stopped running, so
		// repeated presses during a login do not send a second request.
		if (asyncLoad == null
				|| asyncLoad.getStatus() != AsyncTask.Status.RUNNING) {
			asyncLoad = new AsyncLoadData();
			asyncLoad.execute();
		}
	}

	/**
	 * One instance runs one request, chosen by flagValue. Its results go into the activity's
	 * fields, and msg is the only value the result handler looks at.
	 */
	class AsyncLoadData extends AsyncTask<String, Void, Void> {
		JSONObject jsonobject;
		boolean flag=false;

		@Override
		protected void onPreExecute() {

			progress_dialog_msg = "loading...";
			// Cleared so that a failed request is not read as the previous request's answer.
			msg = null;
			showProgDialog();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// Any exception while calling or parsing is printed and swallowed. If it happens
				// before msg is assigned, msg stays null and onPostExecute shows the generic
				// error.
				if (flagValue == 0) {

					Log.d(" email back", " "+email);
					Log.d(" pass back", " ");
					jsonobject = LoadApi.login(email, pass);
					msg = jsonobject.getString("msg");

					JSONArray jsonArray1 = jsonobject.getJSONArray("rest_info");
					// Every element overwrites r_name, so only the last entry's name is kept. An
					// empty array leaves the previous value, which is "" at first.
					for (int i = 0; i < jsonArray1.length(); i++) {
						JSONObject jsonObject = jsonArray1.getJSONObject(i);
						
						r_name=jsonObject.getString("r_name");
						Log.e(" r_name"," inside login api issssssssssssssssss"+r_name);
					}
					

					JSONArray jsonArray = jsonobject.getJSONArray("user_info");
					// Again each element overwrites the profile fields, so the last user entry
					// wins. An empty array leaves the fields as they were, null at first.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						v_id=jsonObject.getString("v_id");

						Log.d("v_id", ""+v_id);
						v_name=jsonObject.getString("v_name");
						v_firstname=jsonObject.getString("v_firstname");
						v_lastname=jsonObject.getString("v_lastname");
						v_email=jsonObject.getString("v_email");
						v_password=jsonObject.getString("v_password");

						v_mobile=jsonObject.getString("v_mobile");
						v_address=jsonObject.getString("v_address");
						v_company=jsonObject.getString("v_company");
						v_image=jsonObject.getString("v_image");
						service_id=jsonObject.getString("service_id");
						v_city=jsonObject.getString("v_city");
						v_location=jsonObject.getString("v_location");
						service=jsonObject.getString("service");
						v_status=jsonObject.getString("v_status");


					}

				}else if(flagValue==1){

					Log.d(" v_id back", " "+v_id);
					Log.d(" device_id back", " inside login isssssssss"+device_id);
					// v_id here is the value the login pass just stored. device_id is whatever the
					// registration receiver last delivered.
					jsonobject = LoadApi.getDevicetrack(v_id, device_id);
					msg = jsonobject.getString("msg");
					Log.d("msg", " device track api issssss"+msg);

				}
			} catch (Exception e) {

				e.printStackTrace();
			}

			return null;	}

		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.DONUT)
		protected void onPostExecute(Void result) { try{
			hideProgDialog(); 
			
			// The branches compare msg with exact server strings. A msg that matches none of them,
			// or a success on the first pass when there is no network, leaves the screen as it is
			// after the progress dialog is hidden.
			if (msg == null) {
				onProgress("Something went wrong. Please try again.", "");
			} else if (msg.equals("Something happened wrong! Please check your email and password!")) {
				al_dilog=new AlertDialog.Builder(LoginActivity.this, AlertDialog.THEME_HOLO_LIGHT).setMessage("Invalid Details. Please Check Your Email ID And Password.").setPositiveButton("Ok",  new DialogInterface.OnClickListener() {

					// do something when the button is clicked
					public void onClick(DialogInterface dialog, int which) {

						al_dilog.cancel();

					}
				}).setIcon(android.R.drawable.ic_dialog_alert).show();

			}else if (msg.equals("You have been login successfully!")) {
				try{
					
					// Saves the profile into the login preferences file. It stores "login" = "yes"
					// and removes any "pass" key from that file.
					sharedPreferences = getSharedPreferences(MyPREFERENCESLOGIN, Context.MODE_PRIVATE);
					editor= sharedPreferences.edit();
					editor.putString("v_firstname", v_firstname);
					editor.putString("v_id", v_id);
					editor.putString("v_email", v_email);

					editor.putString("v_mobile", v_mobile);
					editor.putString("service",service);
					editor.putString("v_address", v_address);
					editor.putString("v_company",v_company);
					editor.putString("login","yes" );
					editor.putString("image",v_image );
					
					
					editor.remove("pass");
					editor.putString("r_name",r_name );
					editor.commit();
					Log.d("vendor_id", " login"+v_id);

					if (!Utils.isNetworkAvailable(getApplicationContext())) {
						Toast t = Toast.makeText(getApplicationContext(), "No Internet Connection."+"Please Enable Internet Connnection", Toast.LENGTH_SHORT);
						t.show();
					} else {
				        Log.d(" near", " flagvalue 1 1111111111111");
					  // Starts a second task directly rather than through loadData, so the
					  // asyncLoad guard does not apply to this pass.
					  flagValue=1;
					new AsyncLoadData().execute();
					}
					
					
					
				}catch(Exception ex){
					ex.printStackTrace();}
			}
			else if (msg.equals("New device is inserted.")||msg.equals("New device id updated.")) {

				// These two replies come only from the device-tracking pass, and either one
				// completes the login and opens MainActivity.
				Log.d(" inside", " device token apiiiiiiiiiiiii");
				Toast.makeText(getApplicationContext(), "You Have Successfully Logged In!", Toast.LENGTH_SHORT).show();
				Intent i1 = new Intent(LoginActivity.this, MainActivity.class);
				startActivity(i1);
				
			}
			else if (msg.equals("Both device and user id required.")) {
				Toast.makeText(getApplicationContext(), "Both device and user id required.", Toast.LENGTH_SHORT).show();
			}}catch(Exception ex){ ex.printStackTrace();}
		}   
	}
	@Override
	protected void onStop() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
		super.onStop();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is active only between onResume and onPause, so a registration broadcast
		// sent while the screen is in the background is not captured here.
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
				new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));

	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
		super.onPause();
	}
	// start the Registration intent service
	public void startRegistrationService(boolean reg, boolean tkr) {
		// The service gets the "register" and "tokenRefreshed" flags as extras. onCreate calls
		// this once with register true and tokenRefreshed false.
		if (checkPlayServices()) {
			Intent intent = new Intent(this, RegistrationIntentService.class);
			intent.putExtra("register", reg);
			intent.putExtra("tokenRefreshed", tkr);
			startService(intent);
		}
	}



}
