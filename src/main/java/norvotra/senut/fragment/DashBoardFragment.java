/*
 * Shows a vendor's dashboard. It reads the vendor id saved at login, fetches an orders summary off
 * the main thread, and then fills four totals and a list of orders, or shows the no-records view
 * instead. Loads start from activity creation, from a swipe-to-refresh, from each resume, and from
 * a broadcast that is registered only between resume and pause. Every path checks the network
 * first, sets flagValue to 0 and calls loadData, which starts a new task only when none is
 * running. The task shows the progress dialog through mHandler and hides it from onPostExecute.
 */
package norvotra.senut.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import norvotra.vendor.vendorapplication1.R;
import norvotra.vendorapplication.adapter.DashBoardOrderRecyclerViewAdapter;
import norvotra.vendorapplication.entity.DashBoardOrderEntity_main;
import norvotra.vendorapplication.entity.GridViewTotalEntity;
import norvotra.vendorapplication.utils.LoadApi;
import norvotra.vendorapplication.utils.SimpleDividerItemDecoration;
import norvotra.vendorapplication.utils.Utils;

public class DashBoardFragment extends Fragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
	public static String  TAG = DashBoardFragment.class.getName();
    GridView dashboard_grid;
    ListView dashboard_list;
    DashBoardOrderRecyclerViewAdapter dashBoardOrderRecyclerViewAdapter;
    private RecyclerView dashboard_list_recycler_view;
    View footer_dashboard_include;
    RelativeLayout footer_home_rel2,footer_ballon_rel2,footer_food_deliver_us2,footer_train_rel;
    TextView dashboard_norcdfnd,dashboard_price_order,dashboard_price_rest,dashboard_features_item_price,dashboard_price_custo;
    private SwipeRefreshLayout swipeRefreshLayout;
    
    ArrayList<GridViewTotalEntity> gridViewTotal_list = new ArrayList<GridViewTotalEntity>();
    /**
     * Holds the last result of LoadApi.getOrder. onPostExecute reads only element 0, which carries
     * the message, the four totals and the order items.
     */
    ArrayList<DashBoardOrderEntity_main> dashArrayList = new ArrayList<DashBoardOrderEntity_main>();
    
    /**
     * Chooses the work done in AsyncLoadData. Every caller in this class sets it to 0 before
     * loadData, and 0 is the only value either branch of the task acts on.
     */
    int flagValue;
	private ProgressDialog progress_dialog;
	private String progress_dialog_msg = "loading...";
    /**
     * Message codes that mHandler acts on. Any other code, such as LOAD_QUESTION_SUCCESS, falls to
     * the default branch.
     */
    private final int SHOW_PROG_DIALOG = 0;
    private final int HIDE_PROG_DIALOG = 1;
    private AsyncLoadData asyncLoadData = null;
    /**
     * The one task that loadData checks, so a new load is skipped while this one is still running.
     */
    private AsyncLoadData asyncLoad;
    
    SharedPreferences sharedPreferences;
	public static final String MyPREFERENCESLOGIN = "MyPrefslogin" ;
	public static final String MyPREFERENCESAUTOLOGIN = "MyPrefsautologin" ;
	SharedPreferences.Editor editor;
	String vendor_id = "";
	String from = "";
	LinearLayout progressBar2;
	private static final int LOAD_QUESTION_SUCCESS = 2;

	/**
	 * Built with no Looper argument, so it binds to the thread that creates the fragment. The
	 * background task posts here so the dialog is shown on that thread instead of touching views
	 * itself.
	 */
	@SuppressLint("NewApi") Handler mHandler = new Handler(new Handler.Callback() { 		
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dashboard, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       
    	// Login preferences. If no v_id was saved, the id is an empty string and is still sent to
    	// the API.
    	sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCESLOGIN, Context.MODE_PRIVATE);
		vendor_id = sharedPreferences.getString("v_id","");
		Log.d("inside", " v_id value is" + vendor_id);
		
		Log.d(" inside "," dashboard fragmentttttttttttttttttttttttttttttt");
		// InitUI must run first, because InitAction sets listeners on the footer views and on the
		// refresh layout that InitUI looks up.
		InitUI();
        InitAction();
    }

    public static Fragment newInstance() {
        return new DashBoardFragment();
    }

    private void InitUI() {
    	// Views are found through the activity. By onActivityCreated the inflated layout is
    	// already attached to the activity's view hierarchy.
    	dashboard_grid = (GridView)getActivity().findViewById(R.id.dashboard_grid);
    	dashboard_list = (ListView)getActivity().findViewById(R.id.dashboard_list);
    	dashboard_list_recycler_view = (RecyclerView)getActivity().findViewById(R.id.dashboard_list_recycler_view);
    	// Added once: every load only replaces the adapter.
    	dashboard_list_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
    	
    	footer_dashboard_include = getActivity().findViewById(R.id.footer_dashboard_include);
    	footer_home_rel2 = (RelativeLayout)getActivity().findViewById(R.id.footer_home_rel2);
    	footer_ballon_rel2 = (RelativeLayout)getActivity().findViewById(R.id.footer_ballon_rel2);
    	footer_food_deliver_us2 = (RelativeLayout)getActivity().findViewById(R.id.footer_food_deliver_us2);
    	footer_train_rel = (RelativeLayout)getActivity().findViewById(R.id.footer_train_rel);
    	
    	dashboard_norcdfnd = (TextView)getActivity().findViewById(R.id.dashboard_norcdfnd);
    	swipeRefreshLayout = (SwipeRefreshLayout)getActivity().findViewById(R.id.swipe_refresh_layout);
    	
    	dashboard_price_order = (TextView)getActivity().findViewById(R.id.dashboard_price_order);
		dashboard_price_rest = (TextView)getActivity().findViewById(R.id.dashboard_price_rest);
		dashboard_features_item_price = (TextView)getActivity().findViewById(R.id.dashboard_features_item_pending_txt);
		dashboard_price_custo = (TextView)getActivity().findViewById(R.id.dashboard_price_custo);
    }
    
    private void InitAction() {
    	footer_home_rel2.setOnClickListener(this);
    	footer_ballon_rel2.setOnClickListener(this);
    	footer_food_deliver_us2.setOnClickListener(this);
    	footer_train_rel.setOnClickListener(this);
	    	
    		// First load. The posted runnable below usually finds this task still RUNNING, so its
    		// own loadData is skipped, but it still turns the spinner on, and the running task's
    		// onPostExecute turns it off.
    		if(!Utils.isNetworkAvailable(getActivity())){
				  Toast.makeText(getActivity(),"No Internet Connection.Please Enable Internet Connnection" , Toast.LENGTH_SHORT).show();
				} else {
					flagValue = 0;
					loadData();
				}
    		swipeRefreshLayout.setOnRefreshListener(this);
    		// Posted to the view's queue so setRefreshing runs after the current layout pass.
    		swipeRefreshLayout.post(new Runnable() {
    	        @Override
    	        public void run() {
    	            swipeRefreshLayout.setRefreshing(true);
    	            if(!Utils.isNetworkAvailable(getActivity())){
   					  Toast.makeText(getActivity(),"No Internet Connection.Please Enable Internet Connnection" , Toast.LENGTH_SHORT).show();
   					  swipeRefreshLayout.setRefreshing(false);
   					} else {
   						flagValue = 0;
   						loadData();
   					}
    	        }
    	    });
    }
    
   
	@Override
    public void onRefresh() {
		// Swipe gesture. Without a network the spinner is stopped here, since no task will run to
		// stop it.
		if(!Utils.isNetworkAvailable(getActivity())){
			  Toast.makeText(getActivity(),"No Internet Connection.Please Enable Internet Connnection" , Toast.LENGTH_SHORT).show();
			  swipeRefreshLayout.setRefreshing(false);
			} else {
				flagValue = 0;
				loadData();
			}
    }

  
    
	
    @Override
	public void onClick(View v) {
    	 // Only the home footer has a case. The other three footers registered in InitAction match
    	 // none, so clicking them does nothing.
    	 switch(v.getId()){
    	 case R.id.footer_home_rel2:
    	 Toast.makeText(getActivity(), "home-click", Toast.LENGTH_SHORT).show();
    	 break;
    	 }
	}
    
    @SuppressLint("NewApi")
	private void loadData(){
    	// Status stays RUNNING from execute until onPostExecute has returned, so a call made
    	// during a load is dropped, for example onResume right after onActivityCreated. A finished
    	// AsyncTask cannot be executed again, so each load gets a fresh instance.
    	if (asyncLoad == null	|| asyncLoad.getStatus() != AsyncTask.Status.RUNNING) {
	    	 asyncLoad = new AsyncLoadData();
	    	 asyncLoad.execute();
    	}
    }
    
  	@SuppressLint("InlinedApi")
  	private void showProgDialog() {	
    	try {
		// A new dialog is built on every show and the old reference is dropped, so hideProgDialog
		// can reach only the latest one.
		progress_dialog = null;
		// The Holo light theme constant needs API 11. Older devices get the default style.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			progress_dialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
		else
			progress_dialog = new ProgressDialog(getActivity());
		progress_dialog.setMessage(progress_dialog_msg);
		// Cancelable, so the back key can close the dialog while the load goes on.
		progress_dialog.setCancelable(true);
		progress_dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    private void hideProgDialog() {
    	try {
	    	// Guarded so that a HIDE with no dialog on screen, for example after showing failed,
	    	// does nothing.
	    	if (progress_dialog != null && progress_dialog.isShowing()) {	        	
	    		progress_dialog.dismiss();
	    		}
    	} catch (Exception e) {
    			e.printStackTrace();
    	}
    }
   
    
    
    @Override
    public void onPause(){
    super.onPause();
    	try {
     	   // Unregistering a receiver that was never registered throws. The catch keeps pause from
     	   // failing in that case.
     	   getActivity().unregisterReceiver(mMessageReceiver);
    
    } catch(Exception e){
    	e.printStackTrace();
    }
    }

    @Override
    public void onResume(){
    super.onResume();
    Log.d(" inside "," onResumeeeeeeeeeeeeeee");
        // Every resume reloads, including the first one right after onActivityCreated, where
        // loadData usually skips because a task is already running.
        if(!Utils.isNetworkAvailable(getActivity())){
    		  Toast.makeText(getActivity(),"No Internet Connection.Please Enable Internet Connnection" , Toast.LENGTH_SHORT).show();
    		} else {
    			flagValue = 0;
    			loadData();
    		}
    try{
    	Log.d(" inside "," onRegister recieverrrrrrrrrrrrrrrrr");
        // Registered on resume and removed on pause, so broadcasts with this action reload the
        // list only while the fragment is in the foreground.
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));
    }catch(Exception e ){
        e.printStackTrace();
    }
    }
    
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            
            Log.d(" inside " ," on BroadcastReceiver dashboard");
            // Any broadcast with this action triggers the same guarded reload as a swipe. It
            // starts no spinner of its own.
            if(!Utils.isNetworkAvailable(getActivity())){
				  Toast.makeText(getActivity(),"No Internet Connection.Please Enable Internet Connnection" , Toast.LENGTH_SHORT).show();
			} else {
		    		flagValue = 0;
		    		loadData();
		    	}
        }
    };
    
    private BroadcastReceiver mMyBroadcastReceiver;
    

    /**
     * Fetches the orders off the main thread. onPostExecute then runs on the main thread and fills
     * the views.
     */
    class AsyncLoadData extends AsyncTask<String, Void, Void> {
		// Set when the request fails.
		boolean flag = false;
		
		protected void onPreExecute() {
		}
		
		@Override
		protected Void doInBackground(String... params) {
			try {
				// Sent before the network call, so it is queued ahead of the HIDE message from
				// onPostExecute and the dialog is shown before it is dismissed.
				mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);
				progress_dialog_msg = "loading...";
				if (flagValue == 0) {
					try {{
						// Fixed source tag sent to getOrder along with the vendor id.
						from = "dashboard";
						Log.d("user_id back", " " +vendor_id );
						
						// The whole list is replaced. If the call throws, the user is told and
						// the previous list stays as it was.
						dashArrayList = LoadApi.getOrder(vendor_id,from);
						Log.d("restaurant_list", " " +dashArrayList.size() );
					}
					}
						catch (Exception e) {
								e.printStackTrace();
								flag = true;
						}
				} 
				} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.DONUT)
		@Override
		protected void onPostExecute(Void result) {
			// HIDE goes through the same queue as SHOW, which keeps the two in order.
			mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
			mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);
			try{
				
				Log.d("inside ", " if doInBackground is giving response");
				
				if (flagValue == 0) {
    				// Stops the swipe spinner whether it was started by a swipe, by the posted
    				// runnable, or not at all.
    				swipeRefreshLayout.setRefreshing(false);
    				if (flag) {
    					Toast.makeText(getActivity(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
    				} else if(dashArrayList.get(0).getMsg().equals("Your all orders")){
      	        			dashboard_norcdfnd.setVisibility(View.GONE);
      						swipeRefreshLayout.setVisibility(View.VISIBLE);
      						
      						// Concatenating with an empty string turns each total into text
      						// whatever its type.
      						dashboard_price_order.setText(""+dashArrayList.get(0).getTotal_order());
      						dashboard_price_rest.setText(""+dashArrayList.get(0).getTotal_resturant());
      						dashboard_features_item_price.setText(""+dashArrayList.get(0).getTotal_pending());
      						dashboard_price_custo.setText(""+dashArrayList.get(0).getTotal_customer());
      						
      						// Each load builds a new adapter over element 0's order items, which
      						// replaces the previous one.
      						dashBoardOrderRecyclerViewAdapter = new DashBoardOrderRecyclerViewAdapter(getActivity(), dashArrayList.get(0).getMyOrderItems_list());
        					
        					 // LinearLayoutManager lays the elements out the way a ListView would.
        					 LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        					 
        					// Together with stackFromEnd, this shows the items in reverse order,
        					// with the last one at the top.
        					layoutManager.setReverseLayout(true);
        					layoutManager.setStackFromEnd(true);
        					 
        					 dashboard_list_recycler_view.setLayoutManager(layoutManager);
        					 
        					 dashboard_list_recycler_view.setItemAnimator(new DefaultItemAnimator());

        					 dashboard_list_recycler_view.setAdapter(dashBoardOrderRecyclerViewAdapter);
      	        	  } else {
      	        		dashboard_norcdfnd.setVisibility(View.VISIBLE);
      					swipeRefreshLayout.setVisibility(View.GONE);
      	        	  }
		         } 
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
    
}
