/*
 * Shows one order to the vendor and lets them accept or decline it. onCreate takes the order id
 * and delivery status from the starting intent, and the vendor id and photo URL from the login
 * preferences. InitUI then binds the views, and InitAction wires the clicks and starts the first
 * load. Each request runs in an AsyncLoadData task, which uses the flagValue it was built with to
 * choose one of two calls. The order-detail call writes its fields and item rows into this
 * activity for onPostExecute to show; the accept/decline call shows its reply and closes the
 * screen. A progress dialog covers each request, and dismissing it cancels the task it was shown
 * for.
 */
package norvotra.vendor.vendorapplication1;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import norvotra.vendorapplication.adapter.OrderViewAdapter;
import norvotra.vendorapplication.entity.OrderViewEntity;
import norvotra.vendorapplication.entity.OrderViewSubTotalEntity;
import norvotra.vendorapplication.utils.LoadApi;
import norvotra.vendorapplication.utils.Utility;
import norvotra.vendorapplication.utils.Utils;

/**
 * Acts as the click listener for the header back arrow and the footer views; the accept and
 * decline buttons get their own anonymous listeners in InitAction.
 */
public class OrderViewActivity extends Activity implements OnClickListener {
	View main_contain_inside_header_include, footer_dashboard_include;
	RelativeLayout footer_home_rel2, footer_ballon_rel2,
			footer_food_deliver_us2, footer_train_rel;
	ImageView header_imv_back, header_imv_menu, select_location_logo,
			header_imv_user_img;
	TextView header_notification_txt, header_tv_title;
	LinearLayout progressBar2;
	/**
	 * Name of the preferences file that onCreate reads for the vendor id and the header photo URL.
	 */
	public static final String MyPREFERENCESLOGIN = "MyPrefslogin";
	SharedPreferences sharedPreferences;
	Editor editor;

	TextView orderview_userdetail_name, orderview_userdetail_mobile, orderview_userdetail_email, orderview_userdetail_address;
	TextView orderview_delivery_name, orderview_delivery_mobile, orderview_delivery_email, orderview_delivery_address;
	TextView orderviewtext_payment_txt, orderview_date_txt, orderview_time_txt;

	ListView orderview_listview;

	TextView orderview_subtotal_txt, orderview_vat_txt, orderview_container_txt, orderview_delivery_txt, orderview_total_price_txt, order_view_orderinfo_txt;
	Button orderview_orders_accept_btn, orderview_orders_decline_btn;
	LinearLayout orderview_orders_accept_rel;

	Button orderview_orders_accept_btn_below, orderview_orders_decline_btn_below;
	LinearLayout orderview_orders_accept_rel_below;

	ArrayList<OrderViewEntity> orderView_list = new ArrayList<OrderViewEntity>();

	String uname, umob, uemail, u_flatno, u_locality, u_location, u_pincode, u_city;
	String delivery_date, delivery_time, min_del_time, delivery_type,
			container_fees, payment_method, delivery_fees, total;

	OrderViewAdapter orderViewAdapter;
	String order_status_id, invoice_id, order_date, comment;
	String o_id, r_id, u_id, v_id, payment_code, service_tax, txn_amount;

	ImageLoaderConfiguration config;
	private ProgressDialog progress_dialog;
	private AsyncLoadData asyncLoad;
	private String progress_dialog_msg = "loading...";
	/**
	 * Message codes for mHandler. SHOW and HIDE map to the dialog methods; any other code, such as
	 * LOAD_QUESTION_SUCCESS, reaches the default case and does nothing.
	 */
	private final int SHOW_PROG_DIALOG = 0x00, HIDE_PROG_DIALOG = 0x01,
			LOAD_QUESTION_SUCCESS = 0x02;
	ImageLoader imageloader;
	int flagValue;
	String subtotal, vat;
	/**
	 * Filled from the intent, the preferences or the server reply. accept holds "1" or "0" for the
	 * accept/decline request, and counts keeps its previous value when the reply's total_order
	 * array is empty.
	 */
	String vendor_id = "", order_id = "", order_info = "", image = "",
			accept = "", msg = "", total_order = "";
	String counts = "", delivery_status = "";
	
	/**
	 * The task whose dialog is showing, read by the dialog's dismiss listener.
	 */
	private AsyncLoadData asyncLoadData = null;
	ArrayList<OrderViewSubTotalEntity> orderViewSubTotal_list = new ArrayList<OrderViewSubTotalEntity>();
	/**
	 * Header photo options: an empty or failing URL shows the user_image drawable, images are
	 * cached in memory and on disk, and the bitmap is drawn with rounded corners of radius 70.
	 */
	DisplayImageOptions optionsRound = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.user_image)
			.showImageOnFail(R.drawable.user_image).cacheInMemory(true)
			.cacheOnDisc(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(70)).build();

	/**
	 * Built while the activity is constructed on the main thread, so its callback runs there and
	 * may touch the dialog. Returning false only lets Handler's own empty handleMessage run as
	 * well.
	 */
	@SuppressLint("NewApi")
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case SHOW_PROG_DIALOG:
				showProgDialog();
				break;

			case HIDE_PROG_DIALOG:
				hideProgDialog();
				break;

			default:
				break;
			}

			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderview);

		// The caller must supply both extras: InitAction calls equals on delivery_status, and
		// order_id is sent with every request.
		Intent i1 = getIntent();
		order_id = i1.getStringExtra("order_id");
		delivery_status = i1.getStringExtra("delivery_status");
		Log.d("order_id", " from intent" + order_id);
		Log.d("delivery_status", " from intent" + delivery_status);
		sharedPreferences = getSharedPreferences(MyPREFERENCESLOGIN,
				Context.MODE_PRIVATE);
		vendor_id = sharedPreferences.getString("v_id", "");
		image = sharedPreferences.getString("image", "");

		Log.d("inside", " v_id value is" + vendor_id);

		// The image loader singleton has to be initialised before InitAction asks it to show the
		// header photo.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).build();
		ImageLoader.getInstance().init(config);
		imageloader = ImageLoader.getInstance();
		imageloader.init(config);

		// InitUI must run first because InitAction attaches listeners to the views it finds.
		InitUI();
		InitAction();
	}

	private void InitUI() {
		// Header controls are looked up inside the included header layout; the rest come from the
		// activity's own layout.
		main_contain_inside_header_include = findViewById(R.id.order_view_header_include);
		header_imv_menu = (ImageView) main_contain_inside_header_include
				.findViewById(R.id.header_imv_menu);
		order_view_orderinfo_txt = (TextView) findViewById(R.id.order_view_orderinfo_txt);
		header_imv_back = (ImageView) main_contain_inside_header_include
				.findViewById(R.id.header_imv_back);
		select_location_logo = (ImageView) main_contain_inside_header_include
				.findViewById(R.id.select_location_logo);
		header_imv_user_img = (ImageView) main_contain_inside_header_include
				.findViewById(R.id.header_imv_user_img);
		header_notification_txt = (TextView) main_contain_inside_header_include
				.findViewById(R.id.header_notification_txt);
		header_tv_title = (TextView) main_contain_inside_header_include
				.findViewById(R.id.header_tv_title);
		// On this screen a back arrow replaces the menu icon.
		header_imv_menu.setVisibility(View.GONE);
		header_imv_back.setVisibility(View.VISIBLE);
		orderview_userdetail_name = (TextView) findViewById(R.id.orderview_userdetail_name);
		orderview_userdetail_mobile = (TextView) findViewById(R.id.orderview_userdetail_mobile);
		orderview_userdetail_email = (TextView) findViewById(R.id.orderview_userdetail_email);
		orderview_userdetail_address = (TextView) findViewById(R.id.orderview_userdetail_address);
		orderview_delivery_name = (TextView) findViewById(R.id.orderview_delivery_name);
		orderview_delivery_mobile = (TextView) findViewById(R.id.orderview_delivery_mobile);
		orderview_delivery_email = (TextView) findViewById(R.id.orderview_delivery_email);
		orderview_delivery_address = (TextView) findViewById(R.id.orderview_delivery_address);
		orderviewtext_payment_txt = (TextView) findViewById(R.id.orderviewtext_payment_txt);
		orderview_date_txt = (TextView) findViewById(R.id.orderview_date_txt);
		orderview_time_txt = (TextView) findViewById(R.id.orderview_time_txt);
		orderview_listview = (ListView) findViewById(R.id.orderview_listview);
		orderview_subtotal_txt = (TextView) findViewById(R.id.orderview_subtotal_txt);
		orderview_vat_txt = (TextView) findViewById(R.id.orderview_vat_txt);
		orderview_container_txt = (TextView) findViewById(R.id.orderview_container_txt);
		orderview_delivery_txt = (TextView) findViewById(R.id.orderview_delivery_txt);
		orderview_total_price_txt = (TextView) findViewById(R.id.orderview_total_price_txt);
		orderview_orders_accept_rel = (LinearLayout) findViewById(R.id.orderview_orders_accept_rel);
		orderview_orders_accept_btn = (Button) findViewById(R.id.orderview_orders_accept_btn);
		orderview_orders_decline_btn = (Button) findViewById(R.id.orderview_orders_decline_btn);
		orderview_orders_accept_rel_below = (LinearLayout) findViewById(R.id.orderview_orders_accept_rel_below);
		orderview_orders_accept_btn_below = (Button) findViewById(R.id.orderview_orders_accept_btn_below);
		orderview_orders_decline_btn_below = (Button) findViewById(R.id.orderview_orders_decline_btn_below);

		// FOOTER OF COMPLETE ACTIVITY
		footer_dashboard_include = findViewById(R.id.footer_dashboard_include);
		footer_home_rel2 = (RelativeLayout) findViewById(R.id.footer_home_rel2);
		footer_ballon_rel2 = (RelativeLayout) findViewById(R.id.footer_ballon_rel2);
		footer_food_deliver_us2 = (RelativeLayout) findViewById(R.id.footer_food_deliver_us2);
		footer_train_rel = (RelativeLayout) findViewById(R.id.footer_train_rel);
	}

	private void InitAction() {
		header_imv_back.setOnClickListener(this);

		// FOOTER OF COMPLETE ACTIVITY
		footer_home_rel2.setOnClickListener(this);
		footer_ballon_rel2.setOnClickListener(this);
		footer_food_deliver_us2.setOnClickListener(this);
		footer_train_rel.setOnClickListener(this);

		// Without a connection no load starts, so the order fields stay empty while the accept and
		// decline rows still follow the status check below.
		if (!Utils.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(
					getApplicationContext(),
					"No Internet Connection.Please Enable Internet Connnection",
					Toast.LENGTH_SHORT).show();
		} else {
			// flagValue chooses the request: 0 loads the order detail and 1 sends accept or
			// decline. Each task keeps the value it was created with, so it must be set before
			// loadData.
			flagValue = 0;
			loadData();
		}



		// Orders already Delivered or Failed cannot be answered, so both button rows are hidden;
		// any other status shows them.
		if (delivery_status.equals("Delivered")
				|| delivery_status.equals("Failed")) {
			orderview_orders_accept_rel.setVisibility(View.GONE);
			orderview_orders_accept_rel_below.setVisibility(View.GONE);

		} else {
			orderview_orders_accept_rel.setVisibility(View.VISIBLE);
			orderview_orders_accept_rel_below.setVisibility(View.VISIBLE);
		
		}
		

		// The top and bottom rows of buttons behave the same. Accept stores "1" in accept and
		// decline stores "0", and the task reads that value when it sends the request. If a task
		// is already running, loadData starts nothing and the click has no effect.
		orderview_orders_accept_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(" click on ", " accepttttttttttttttttt");
				accept = "1";
				Log.d(" object_id ", " on acceptttt" + order_id);

				Log.d(" click on ", " accepttttttttttttttttt");

				if (!Utils.isNetworkAvailable(OrderViewActivity.this)) {
					Toast.makeText(
							getApplicationContext(),
							"No Internet Connection.Please Enable Internet Connnection",
							Toast.LENGTH_SHORT).show();
				} else {
					flagValue = 1;
					loadData();
				}

			}
		});

		orderview_orders_decline_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				accept = "0";
				Log.d(" object_id ", " on decline" + order_id);

				Log.d(" click on ", " declineeeeeeeeeeeeeeeeeeee");

				if (!Utils.isNetworkAvailable(OrderViewActivity.this)) {
					Toast.makeText(
							getApplicationContext(),
							"No Internet Connection.Please Enable Internet Connnection",
							Toast.LENGTH_SHORT).show();
				} else {
					flagValue = 1;
					loadData();
				}
			}
		});

		orderview_orders_accept_btn_below
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.d(" click on ", " accepttttttttttttttttt");
						accept = "1";
						Log.d(" object_id ", " on acceptttt" + order_id);

						Log.d(" click on ", " accepttttttttttttttttt");

						if (!Utils.isNetworkAvailable(OrderViewActivity.this)) {
							Toast.makeText(
									getApplicationContext(),
									"No Internet Connection.Please Enable Internet Connnection",
									Toast.LENGTH_SHORT).show();
						} else {
							flagValue = 1;
							loadData();
						}

					}
				});

		orderview_orders_decline_btn_below
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						accept = "0";
						Log.d(" object_id ", " on decline" + order_id);

						Log.d(" click on ", " declineeeeeeeeeeeeeeeeeeee");

						if (!Utils
								.isNetworkAvailable(OrderViewActivity.this)) {
							Toast.makeText(
									getApplicationContext(),
									"No Internet Connection.Please Enable Internet Connnection",
									Toast.LENGTH_SHORT).show();
						} else {
							flagValue = 1;
							loadData();
						}
					}
				});

		// A missing preference gives an empty URL, for which the loader shows the placeholder
		// drawable.
		try {
			imageloader.displayImage(image, header_imv_user_img, optionsRound);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the header back arrow has a case here, and it closes this screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_imv_back:
			this.finish();
			break;
		}
	}

	/**
	 * Runs one request off the main thread. doInBackground stores what it parses in the activity's
	 * fields, and onPostExecute, on the main thread, writes those fields into the views; flag
	 * tells it whether to do so.
	 */
	class AsyncLoadData extends AsyncTask<String, Void, Void> {
		/**
		 * The latest reply this task received; only this task reads it.
		 */
		JSONObject jsonobject;
		// Set when the request or its reply fails.
		boolean flag = false;
		// The request this task was started for. A click that changes the activity's flagValue
		// while this task runs does not change what it does.
		final int flagValue = OrderViewActivity.this.flagValue;

		
		/**
		 * Runs on the main thread before doInBackground, so the dialog can be shown directly
		 * rather than through mHandler.
		 */
		@Override
		protected void onPreExecute() {
			showProgDialog();
		}

		@SuppressWarnings("unused")
		@Override
		protected Void doInBackground(String... params) {
			try {
				progress_dialog_msg = "loading...";
				if (flagValue == 0) {
					try {
						Log.d("vendor_id", " orderview" + vendor_id);
						Log.d("order_id", " orderview" + order_id);

						// The reply must hold total_order (an array of objects with counts),
						// order_info and sub_menu; each getString or getJSON call throws on a
						// missing key. getString also returns numbers as text, so amounts arrive
						// as strings.
						jsonobject = LoadApi.getOrderDetail(vendor_id, order_id);

						total_order = jsonobject.getString("total_order");
						JSONArray jsonArray1 = jsonobject.getJSONArray("total_order");
						// Only the last element's counts is kept; for [{"counts":"3"}] counts
						// becomes "3".
						for (int i = 0; i < jsonArray1.length(); i++) {
							JSONObject jsonObject2 = jsonArray1.getJSONObject(i);

							counts = jsonObject2.getString("counts");
							Log.e(" counts", " from api issssssssssssss" + counts);
						}

						// A missing key throws here and is caught below, and the screen reports the
						// failure instead of showing the fields.
						JSONObject jsonObject1 = jsonobject .getJSONObject("order_info");
						// order_info supplies the customer, delivery and price fields; each is
						// stored as text and later shown unchanged, with no arithmetic done here.
						uname = jsonObject1.getString("uname");
						umob = jsonObject1.getString("umob");
						uemail = jsonObject1.getString("uemail");
						u_flatno = jsonObject1.getString("u_flatno");
						u_locality = jsonObject1.getString("u_locality");
						u_location = jsonObject1.getString("u_location");
						u_pincode = jsonObject1.getString("u_pincode");
						u_city = jsonObject1.getString("u_city");
						delivery_date = jsonObject1.getString("delivery_date");
						delivery_time = jsonObject1.getString("delivery_time");
						subtotal = jsonObject1.getString("subtotal");
						vat = jsonObject1.getString("vat");
						delivery_date = jsonObject1.getString("delivery_date");
						delivery_time = jsonObject1.getString("delivery_time");
						min_del_time = jsonObject1.getString("min_del_time");
						delivery_type = jsonObject1.getString("delivery_type");
						container_fees = jsonObject1.getString("container_fees");
						payment_method = jsonObject1.getString("payment_method");
						delivery_fees = jsonObject1.getString("delivery_fees");
						total = jsonObject1.getString("total");

						// Each sub_menu entry becomes one item row, appended to the list the
						// adapter shows.
						JSONArray jsonArray = jsonobject.getJSONArray("sub_menu");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);

							OrderViewSubTotalEntity subTotalEntity = new OrderViewSubTotalEntity();
							subTotalEntity.setF_item_id(jsonObject2.getString("f_item_id"));
							Log.d("f_item_id", " inside class"+ jsonObject2.getString("f_item_id"));
							subTotalEntity.setFood_categori(jsonObject2.getString("food_categori"));
							subTotalEntity.setFood_quantity(jsonObject2.getString("food_quantity"));
							subTotalEntity.setFood_price(jsonObject2.getString("food_price"));
							subTotalEntity.setQuantity(jsonObject2.getString("quantity"));
							subTotalEntity.setTotal_amount(jsonObject2.getString("total_amount"));
							subTotalEntity.setFood_item(jsonObject2.getString("food_item"));

							orderViewSubTotal_list.add(subTotalEntity);

						}
					} catch (Exception e) {
						e.printStackTrace();
						flag = true;

					}
				} else if (flagValue == 1) {
					try {
						Log.d("order_id ", " " + order_id);
						Log.d("status ", " accept/decline" + accept);

						// Sends the order id together with accept, "1" or "0", and keeps only the
						// reply's msg text.
						jsonobject = LoadApi.getAccept_Decline(order_id, accept);
						msg = jsonobject.getString("msg");
						Log.d("response", " of accept/decline" + msg);

					} catch (Exception e) {
						e.printStackTrace();
						flag = true;

					}

				}

			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.DONUT)
		@Override
		protected void onPostExecute(Void result) {
			mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
			mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);

			try {
				Log.d("inside ", " if doInBackground is giving response");

				if (flag) {
					// The screen stays open, so the user can go back or try again.
					Toast.makeText(OrderViewActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
				} else if (flagValue == 0) {
					orderview_userdetail_name.setText("" + uname);
					orderview_userdetail_mobile.setText("" + umob);
					orderview_userdetail_email.setText("" + uemail);
					orderview_userdetail_mobile.setText("" + umob);
					// The address joins flat, locality, location, city and pincode with single
					// spaces, so values a, b, c, d, e show as "a b c d e".
					orderview_userdetail_address.setText(u_flatno + " "
							+ u_locality + " " + u_location + " " + u_city
							+ " " + u_pincode);

					// The delivery block repeats the customer's name, phone, email and address.
					orderview_delivery_name.setText("" + uname);
					orderview_delivery_mobile.setText("" + umob);
					orderview_delivery_email.setText("" + uemail);
					orderview_delivery_address.setText(u_flatno + " "
							+ u_locality + " " + u_location + " " + u_city
							+ " " + u_pincode);

					orderviewtext_payment_txt.setText("" + payment_method);

					// Exactly "1" uses the singular, "MADE 1 ORDER FROM YOU ALREADY"; "3" gives
					// "MADE 3 ORDERS FROM YOU ALREADY".
					if (counts.equals("1")) {
						order_view_orderinfo_txt.setText("MADE " + counts
								+ " ORDER FROM YOU ALREADY");
					} else {
						order_view_orderinfo_txt.setText("MADE " + counts
								+ " ORDERS FROM YOU ALREADY");
					}

					// Date and time are shown only when delivery_type is "1"; any other value
					// clears both fields.
					if (delivery_type.equals("1")) {
						orderview_date_txt.setText("" + delivery_date);
						orderview_time_txt.setText("" + delivery_time);
					} else {
						orderview_date_txt.setText("");
						orderview_time_txt.setText("");
					}

					orderview_subtotal_txt.setText("" + subtotal);
					orderview_vat_txt.setText("" + vat);
					orderview_container_txt.setText("" + container_fees);
					orderview_delivery_txt.setText("" + delivery_fees);
					orderview_total_price_txt.setText("" + total);

					Log.d("inside ", " post orderViewSubTotal_list .size() is"
									+ orderViewSubTotal_list.size());

					// The list is made visible and given an adapter only when rows were parsed.
					// Its height is set after setAdapter, so the new rows are already attached.
					if (orderViewSubTotal_list.size() != 0) {
						orderview_listview.setVisibility(View.VISIBLE);
						orderViewAdapter = new OrderViewAdapter(
								OrderViewActivity.this,
								orderViewSubTotal_list);
						orderview_listview.setAdapter(orderViewAdapter);
						Utility.setListViewHeightBasedOnChildren(orderview_listview);

					}
				} else if (flagValue == 1) {
					// Whatever the server answers, its message is shown and the screen closes.
					if (msg.equals("You accept the order now its prepare!")) {
						Toast.makeText(OrderViewActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
						finish();

					} else {
						Toast.makeText(OrderViewActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
						finish();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		

		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void loadData() {

		// A new task is made each time because an AsyncTask can execute only once. While one is
		// RUNNING the call does nothing, so at most one request is in flight; a finished task is
		// simply replaced.
		if (asyncLoad == null
				|| asyncLoad.getStatus() != AsyncTask.Status.RUNNING) {
			asyncLoad = new AsyncLoadData();
			asyncLoad.execute();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Closes the dialog with the window, and stops the running request so it no longer updates
		// this activity
		hideProgDialog();
		if (asyncLoad != null) {
			asyncLoad.cancel(true);
		}
	}

	// Show Progress dialog - ProgressBar
	@SuppressLint("InlinedApi")
	private void showProgDialog() {
		// The task this dialog is shown for: onPreExecute runs after loadData has set asyncLoad.
		asyncLoadData = asyncLoad;

		// A fresh dialog is built for each request. Any error while building or showing it is
		// ignored, and the task runs on without a dialog.
		try {
			progress_dialog = null;

			// API 11 and later get the Holo light theme; older versions use the default dialog.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				progress_dialog = new ProgressDialog(this,
						ProgressDialog.THEME_HOLO_LIGHT);
			} else {
				progress_dialog = new ProgressDialog(this);
			}

			progress_dialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							Log.d("inside ", " asyncLoadData is cancel");
							// Stops the dialog's task. Once it has finished, cancelling it does
							// nothing.
							asyncLoadData.cancel(true);

						}
					});
			progress_dialog.setMessage(progress_dialog_msg);
			// Back can close the dialog; the dismiss listener then cancels the task, so
			// onPostExecute never runs and the screen keeps what it already showed.
			progress_dialog.setCancelable(true);
			progress_dialog.show();
		} catch (Exception error) {

		}
	}

	// Hide Progress dialog - ProgressBar
	private void hideProgDialog() {
		// The null and isShowing checks let this be called from both mHandler and onDestroy
		// without error; dismiss fires the listener set in showProgDialog.
		try {
			if (progress_dialog != null && progress_dialog.isShowing()) {
				progress_dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
