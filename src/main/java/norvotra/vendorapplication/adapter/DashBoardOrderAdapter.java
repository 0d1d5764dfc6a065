/*
 * Shows a list of dashboard orders as rows that give the order id, customer, status, price and
 * date, and colours each row by its status. A row's action button opens OrderViewActivity with
 * that order's id and status. Its accept and decline buttons check the network, store the order id
 * and a "1" or "0" in adapter fields shared with the background task, and start AsyncLoadData. At
 * most one task runs at a time. The task shows a progress dialog, sends the choice through LoadApi
 * off the main thread, then hides the dialog, recolours the tapped row, updates the order's status
 * and refreshes the list.
 */
package norvotra.vendorapplication.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import norvotra.vendor.vendorapplication1.OrderViewActivity;
import norvotra.vendor.vendorapplication1.R;
import norvotra.vendorapplication.entity.DashBoardOrderEntity;
import norvotra.vendorapplication.utils.LoadApi;
import norvotra.vendorapplication.utils.Utils;

@SuppressWarnings("deprecation")
public class DashBoardOrderAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Overwritten on every getView call; click handlers and the task reach a row's views through
	 * view tags, not through this field.
	 */
	MyHolder holder;
	/**
	 * Held by reference, not copied, so changes the caller makes to this list appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<DashBoardOrderEntity> orders;
	LayoutInflater mlLayoutInflater;
    Boolean isPressed=false;
    private AsyncLoadData asyncLoad;
	/**
	 * Set to 0 before each request; doInBackground and onPostExecute only call the API and update
	 * the row when it is 0.
	 */
	int flagValue;
    private static final int LOAD_QUESTION_SUCCESS=2;
    private ProgressDialog progress_dialog;
	/**
	 * Read when showProgDialog builds a dialog, so a new value only shows on the next dialog.
	 */
	private String progress_dialog_msg="loading...";
	private final int SHOW_PROG_DIALOG=0;
	private final int HIDE_PROG_DIALOG=1;
	/**
	 * Written on the main thread by each tap and read later in doInBackground, so the task sends
	 * whatever these hold when it runs.
	 */
	String order_id="";
	String accept="";
	private AsyncLoadData asyncLoadData=null;
	@SuppressLint("NewApi")
	public DashBoardOrderAdapter(Activity context, ArrayList<DashBoardOrderEntity> orders) {
		Log.d(" inside ", " DashBoardOrderAdapter constructorrrrrrrrrrrrrrrrrrrrrrrrrrrrr");
		activity = context;
		this.orders = orders;
        mlLayoutInflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Row count follows the list size at the time of each call.
	 */
	public int getCount() {
		Log.d(" getcount size ", " size isssssssssssssssssssssssssssssss"+orders.size());
		return orders.size();
	}

	public Object getItem(int position) {
		return orders.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	public View getView(final int position, View view, ViewGroup parent) {
		
		// A view is inflated and its children looked up only when no recycled row is offered; a
		// recycled row brings its holder back through its tag.
		if (view == null) {
			view = mlLayoutInflater.inflate(R.layout.dashboard_orders_list_item, null);
			
			holder = new MyHolder();

			holder.order_id_txt_item = (TextView) view
					.findViewById(R.id.order_id_txt_item);
			
			holder.customer_name_txt_item = (TextView) view
					.findViewById(R.id.customer_name_txt_item);

			holder.status_txt_item = (TextView) view
					.findViewById(R.id.status_txt_item);

			holder.total_price_item = (TextView) view
					.findViewById(R.id.total_price_item);
			
			holder.order_id_txt_item = (TextView) view
					.findViewById(R.id.order_id_txt_item);
			
			holder.order_date_item = (TextView) view
					.findViewById(R.id.order_date_item);
			
			holder.action_item = (Button) view
					.findViewById(R.id.action_item);

			holder.order_id_txt_item_lin = (LinearLayout) view.findViewById(R.id.order_id_txt_item_lin);
			
			holder.dashboard_orders_accept_rel = (RelativeLayout) view
					.findViewById(R.id.dashboard_orders_accept_rel);

			holder.dashboard_orders_accept_btn = (Button) view
					.findViewById(R.id.dashboard_orders_accept_btn);

			holder.dashboard_orders_decline_btn = (Button) view
					.findViewById(R.id.dashboard_orders_decline_btn);

			view.setTag(holder);
			} else {
				holder = (MyHolder) view.getTag();
			}
			
			// Prepending "" turns any value into text, so a null field shows as "null".
			holder.order_id_txt_item.setText(""+ orders.get(position).getOrderid());
			
			Log.d(" order_id", " inside adapterrrrrrrrrrrrrrrrrrrr"+ orders.get(position).getOrderid());

			holder.customer_name_txt_item.setText(""+ orders.get(position).getCustomer_name());
			
			holder.status_txt_item.setText(""+ orders.get(position).getStatus());
			
			holder.total_price_item.setText("Rs " + orders.get(position).getTotal_price());
			
			holder.order_date_item.setText(""+ orders.get(position).getOrder_date());
			
			// Tagging the buttons with the holder lets onPostExecute reach this row's views from
			// the button that was tapped.
			holder.dashboard_orders_accept_btn.setTag(holder);
			
			holder.dashboard_orders_decline_btn.setTag(holder);
			
			holder.order_id_txt_item_lin.setTag(holder);
			
			holder.dashboard_orders_accept_rel.setTag(holder);

			// The status must not be null, since equals is called on it. Only the exact texts
			// "Delivered" and "Failed" hide the buttons; any other status, such as an empty one,
			// shows them on a clear background.
			if(orders.get(position).getStatus().equals("Delivered")){

				holder.dashboard_orders_accept_rel.setVisibility(View.GONE);
				holder.order_id_txt_item_lin.setBackgroundResource(R.drawable.green_transparent);

			}else if(orders.get(position).getStatus().equals("Failed")){

				holder.dashboard_orders_accept_rel.setVisibility(View.GONE);
				holder.order_id_txt_item_lin.setBackgroundResource(R.drawable.red_tranparent);

			} else {
		
				holder.dashboard_orders_accept_rel.setVisibility(View.VISIBLE);
				holder.order_id_txt_item_lin.setBackgroundResource(R.color.Transparent);


		}

			
	         // Listeners are set again on every bind, so a recycled row acts on its current
	         // position and not the one it was first built for.
	         holder.action_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				order_id=orders.get(position).getOrderid();
				Log.d(" click on ", " action itemmmmmmmmmmm");

				Intent intent=new Intent(activity, OrderViewActivity.class);
					intent.putExtra("order_id",order_id);
					intent.putExtra("delivery_status",orders.get(position).getStatus());
					activity.startActivity(intent);
				Log.d("order_id", " from dashboard"+order_id);
			}
		});
	         
	         holder.dashboard_orders_accept_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.d(" click on ", " accepttttttttttttttttt");
					order_id=orders.get(position).getOrderid();
					accept="1";
					Log.d(" object_id ", " on acceptttt"+order_id);
					Log.d(" click on ", " accepttttttttttttttttt");
					
					// With no network only a toast is shown and no request starts.
					if(!Utils.isNetworkAvailable(activity)){

						Toast.makeText(activity, "No Internet Connection." +
								"Please Enable Internet Connnection", Toast.LENGTH_SHORT).show();

					} else {

						flagValue = 0;
						loadData(v, position);

		           }

				}
			});

	         holder.dashboard_orders_decline_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
                       order_id=orders.get(position).getOrderid();
 					accept="0";
 					Log.d(" object_id ", " on decline"+order_id);
					Log.d(" click on ", " declineeeeeeeeeeeeeeeeeeee");
					if(!Utils.isNetworkAvailable(activity)){

						Toast.makeText(activity, "No Internet Connection." +
								"Please Enable Internet Connnection", Toast.LENGTH_SHORT).show();

					} else {

						flagValue = 0;
						loadData(v, position);

					}
					
					}
				}); 
	         
		
			return view;

	}

	 /**
	  * A task is started only if none exists yet or the last one is no longer running; a tap
	  * during a running request starts nothing. Each AsyncTask can execute once, so every request
	  * needs a new instance.
	  */
	 @SuppressLint("NewApi")
	    private void loadData(View v,int position){
	        if(asyncLoad==null || asyncLoad.getStatus()!= AsyncTask.Status.RUNNING){
	            asyncLoad = new AsyncLoadData(v,position);
	            asyncLoad.execute();
	        }
	    }
	
	 @SuppressLint("InlinedApi")
		private void showProgDialog() {
			try {
				progress_dialog = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					progress_dialog = new ProgressDialog(activity,
							ProgressDialog.THEME_HOLO_LIGHT);
				} else {
					progress_dialog = new ProgressDialog(activity);
				}
				progress_dialog.setMessage(progress_dialog_msg);
				progress_dialog.setCancelable(true);
				progress_dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * hide progress dialog
		 */
		private void hideProgDialog() {
			try {
				if (progress_dialog != null && progress_dialog.isShowing()) {
					progress_dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@SuppressLint("NewApi")
	    private Handler mHandler = new Handler(new Handler.Callback() {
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
		
	/**
	 * Caches one row's views so the lookups run once per inflated row; it is also the tag on the
	 * row's buttons.
	 */
	class MyHolder {
		
	    TextView customer_name_txt_item;
		TextView status_txt_item;
		TextView total_price_item;
		TextView order_id_txt_item;
		TextView order_date_item;
		RelativeLayout dashboard_orders_accept_rel;
		Button dashboard_orders_accept_btn;
		Button dashboard_orders_decline_btn;
		LinearLayout order_id_txt_item_lin;
		Button action_item;

	}
	
	/**
	 * Carries the tapped button view and the row index taken at the tap; the order id and choice
	 * come from the adapter's shared fields.
	 */
	class AsyncLoadData extends AsyncTask<String, Void, Void> {

		boolean flag = false;
		int position;
		String msg;
		JSONObject jsonObject;
		View view;
		
		/**
		 * Leaves view null, and onPostExecute reads view.getTag() before its try block, so only
		 * the two-argument form supplies what the result step needs.
		 */
		public AsyncLoadData() {
		}
		
		public AsyncLoadData(View v,int position) {
			this.position=position;
			view=v;
			Log.d("value of "," view v isssssssssssssssssssss"+view);
		}

		@Override
		protected void onPreExecute() {

			showProgDialog();

		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				progress_dialog_msg = "loading...";
				if(flagValue==0){
					try{
						Log.d("order_id "," "+order_id);
						Log.d("status "," accept/decline"+accept);
						
						jsonObject = LoadApi.getAccept_Decline(order_id,accept);
						// getString throws when the reply has no "msg" key, which also leaves msg
						// null.
						msg = jsonObject.getString("msg");
						Log.d("response"," of accept/decline"+msg);
					}catch(Exception e){
						e.printStackTrace();
					}
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.DONUT)
		@SuppressWarnings("deprecation")
		protected void onPostExecute(Void result) {
			
			// The tag set on the accept or decline button in getView is this row's holder.
			MyHolder holder = (MyHolder) view.getTag();
			
			try {
				// The dialog is hidden before the result is checked, so it closes on both success
				// and failure.
				hideProgDialog();
				Log.d("inside "," if doInBackground is giving response");
				// If the request threw, msg is still null, the user is told and the row is left
				// unchanged.
				if(flagValue==0 && msg==null){
					Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
				}else if(flagValue==0){
					// Only this exact reply text turns the row green. Any other reply, including a
					// decline, turns it red. Both paths hide the accept and decline buttons, and the
					// order's status is kept in the list so that the row looks the same when it is
					// bound again; rebinding also corrects a row view that was recycled meanwhile.
					if(msg.equals("You accept the order now its prepare!")){

					Toast.makeText(activity, ""+msg, Toast.LENGTH_SHORT).show();
					holder.order_id_txt_item_lin.setBackgroundResource(R.drawable.green_transparent);
					holder.dashboard_orders_accept_rel.setVisibility(View.GONE);
					orders.get(position).setStatus("Delivered");

					}else {
						Toast.makeText(activity, ""+msg, Toast.LENGTH_SHORT).show();
						holder.order_id_txt_item_lin.setBackgroundResource(R.drawable.red_tranparent);
						holder.dashboard_orders_accept_rel.setVisibility(View.GONE);
						orders.get(position).setStatus("Failed");

					}
					notifyDataSetChanged();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
