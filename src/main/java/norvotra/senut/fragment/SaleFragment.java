/*
 * Shows a vendor's sales totals. It reads the vendor id saved at login and, if a network is
 * available, runs one background request when the activity is created. onPreExecute shows a dialog
 * the user cannot dismiss, and doInBackground parses the seller-detail JSON into string fields
 * shared with onPostExecute. onPostExecute then hides the dialog and writes the cash-on-delivery,
 * online and total amounts, or shows an error toast if parsing failed.
 */
package norvotra.senut.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import norvotra.vendor.vendorapplication1.R;
import norvotra.vendorapplication.adapter.SellerDetailAdapter;
import norvotra.vendorapplication.utils.LoadApi;
import norvotra.vendorapplication.utils.Utils;

public class SaleFragment extends Fragment {
	
	TextView sale_layout_commission,sale_layout_finalamt,sale_layout_finalamttozappy,sale_layout_finalamtbyvendor,sale_layout_cod,sale_layout_online,sale_layout_totalbill;
	
	SellerDetailAdapter sellerDetailAdapter;
	AlertDialog al_dilog;
	
	SharedPreferences sharedPreferences;
	public static final String MyPREFERENCESLOGIN = "MyPrefslogin" ;
	
	private ProgressDialog progress_dialog;
	private String progress_dialog_msg = "";
	private AsyncLoadData asyncLoad = null;
	
	String vendor_id = "";
	String msg_return = "";
	String orders = "";
	String cod_status = "";
	String online_status = "";
	
	/**
	 * Written by doInBackground and read by onPostExecute. A later load only overwrites these
	 * fields and never clears them.
	 */
	String payment_method_cod = "";
	String total_cod = "";
	String payment_method_wallet = "";
	String total_wallet = "";
	String total_order = "";
	
	JSONObject sale_report_api;
	
    public SaleFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sale_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
    	sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCESLOGIN, Context.MODE_PRIVATE);
		// Empty string if no id was saved at login. It is still sent to the API.
		vendor_id = sharedPreferences.getString("v_id","");
		
		Log.e(" vendor_id", " from login isssssssssssssss" + vendor_id);
        
        InitUi();
        InitAction();
    }

    public static Fragment newInstance() {
        return new SaleFragment();
    }

    private void InitUi() {
    	
    	sale_layout_cod = (TextView)getActivity().findViewById(R.id.sale_layout_cod);
    	sale_layout_online = (TextView)getActivity().findViewById(R.id.sale_layout_online);
    	sale_layout_totalbill = (TextView)getActivity().findViewById(R.id.sale_layout_totalbill);
    	sale_layout_commission = (TextView)getActivity().findViewById(R.id.sale_layout_commission);
    	sale_layout_finalamt = (TextView)getActivity().findViewById(R.id.sale_layout_finalamt);
        sale_layout_finalamttozappy = (TextView)getActivity().findViewById(R.id.sale_layout_finalamttozappy);
        sale_layout_finalamtbyvendor = (TextView)getActivity().findViewById(R.id.sale_layout_finalamtbyvendor);
        
    }
    
    private void InitAction() {
    	// Without a network nothing loads, and the views keep whatever text the layout gives them.
    	if(!Utils.isNetworkAvailable(getActivity())){
      		  Toast.makeText(getActivity(),"No Internet Connection.Please Enable Internet Connnection" , Toast.LENGTH_SHORT).show();
      		} else {
      		loadData();
      	}
    }
    
    
    @SuppressLint("InlinedApi")
	private void showProgDialog() {	
		Log.d("Processing", "");
		try {
		progress_dialog = null;
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			progress_dialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
		else
			progress_dialog = new ProgressDialog(getActivity());
		progress_dialog.setMessage(progress_dialog_msg);
		// Not cancelable, so the user waits until onPostExecute hides it.
		progress_dialog.setCancelable(false);
    	progress_dialog.show();
		} catch (Exception e) {
		}
    }
    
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
	private void loadData(){
		Log.d("Load data", "background task running");
    	// Skips a second request while one is running. A finished task cannot run again, so each
    	// load makes a new one.
    	if (asyncLoad == null || asyncLoad.getStatus() != AsyncTask.Status.RUNNING) {
	    	 asyncLoad = new AsyncLoadData();
	    	 asyncLoad.execute();
    	}
    }
    
    
    class AsyncLoadData extends AsyncTask<String, Void, Void> {
		// Set when the request fails.
		boolean flag = false;
		
		protected void onPreExecute() {
			
			// Runs on the main thread before doInBackground, so the dialog can be shown directly
			// without a handler.
			progress_dialog_msg = "Loading...";
			showProgDialog();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(String... params) {
			try {
				Log.e(" vendor_id", " issssssssssssssssssss" + vendor_id);
				sale_report_api = LoadApi.getSellerDetail(vendor_id);
				
				// getString throws if msg or orders is missing, which sets flag and skips the rest
				// of the parsing.
				msg_return = sale_report_api.getString("msg");
				Log.e(" msg", " isssssssssssssss"+msg_return);
				Log.e(" msg", " inside issssssssssssssssss");
				orders = sale_report_api.getString("orders");
				
				Log.e(" orders", " isssssssssssssss"+orders);
				
				// Only this exact message means orders is an object holding totals. Any other
				// message leaves the amounts as they were, which on a first load is the empty
				// string, shown as a bare rupee sign.
				if(msg_return.equals("Your all orders")){
					
					JSONObject jobject = sale_report_api.getJSONObject("orders");
					
					total_order = jobject.getString("total_order");
					Log.e(" total_order", " isssssssssssss"+total_order);
					
					try{
					    
						// Key 0 holds the COD row and key 1 the online row. Each is read on its
						// own, so a missing row sets only its own total to 0. For example,
						// total_order 300 with only key 0 and a total of 150 shows COD 150, online
						// 0 and total 300.
						JSONObject jobject_cod_status = jobject.getJSONObject("0");
						payment_method_cod = jobject_cod_status.getString("payment_method");
						total_cod = jobject_cod_status.getString("total"); 
						
						}catch (Exception e) {	
							cod_status = "";
							total_cod = "0";
						    e.printStackTrace();
						    Log.e(" inside", " cod_status catchhhhhhhhhhhhhhhhhh");
					    }
					
					try{
					    
						JSONObject jobject_online =jobject.getJSONObject("1");
						payment_method_wallet =jobject_online.getString("payment_method");
						total_wallet = jobject_online.getString("total"); 
					
					}catch (Exception e) {	
						online_status ="";
						total_wallet = "0";
					    e.printStackTrace();
					    Log.e(" inside", " online_status catchhhhhhhhhhhhhhhh");
				    }
					
				} else {
					
					Log.e(" orders", " isssssssssssssss blank"+orders);
					
				}
				
			
				} catch (Exception e) {
				e.printStackTrace();
				flag = true;
			}
			return null;
		}
		
		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.DONUT)
		@Override
		protected void onPostExecute(Void result) {
			try{
				
				hideProgDialog();
				// Set when msg, orders or total_order could not be read.
				if (flag) {
					// The totals are left as they were, not shown as current.
					Toast.makeText(getActivity(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Amounts are shown exactly as returned, prefixed with the rupee sign; no
				// arithmetic is done on them.
				sale_layout_cod.setText("₹ "+total_cod);
				sale_layout_online.setText("₹ "+total_wallet);
				sale_layout_totalbill.setText("₹ "+total_order);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
}
