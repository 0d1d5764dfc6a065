package norvotra.vendor.vendorapplication1;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import norvotra.vendorapplication.utils.LoadApi;
import norvotra.vendorapplication.utils.Utils;

/**
 * Asks the server to help a vendor who forgot the password, and shows the server's answer.
 */
public class ForgetPasswordLogin extends Activity implements View.OnClickListener {
	EditText forgetpass_email_txt;
	Button forgetpass_btn;
	String email = "", msg = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword);
		InitUi();
		InitAction();
	}

	private void InitUi() {
		forgetpass_email_txt = (EditText) findViewById(R.id.forgetpass_email_txt);
		forgetpass_btn = (Button) findViewById(R.id.forgetpass_btn);
	}

	private void InitAction() {
		forgetpass_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		email = forgetpass_email_txt.getText().toString();
		if (email.length() == 0) {
			showMessage("Enter Email.");
		} else if (!Utils.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), "No Internet Connection.Please Enable Internet Connnection",
					Toast.LENGTH_SHORT).show();
		} else {
			new AsyncLoadData().execute();
		}
	}

	private void showMessage(String message) {
		new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	class AsyncLoadData extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			try {
				msg = LoadApi.forgetPassword(email).getString("msg");
			} catch (Exception e) {
				e.printStackTrace();
				msg = "Something went wrong. Please try again.";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			showMessage(msg);
		}
	}
}
