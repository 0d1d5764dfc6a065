/*
 * Shows a vendor's orders of one kind, picked by the "fromallactivities" intent extra, in a
 * RecyclerView. onCreate reads the vendor id and profile image URL from private preferences and
 * sets up the image loader. InitAction, and then onResume, start AsyncLoadData through loadData.
 * The task fetches orders on a background thread into dashArrayList, and onPostExecute either
 * fills the list or shows the no-record view. A cancelable progress dialog covers each load, and
 * dismissing it cancels the task.
 */
package norvotra.vendor.vendorapplication1;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import norvotra.vendorapplication.adapter.DashBoardOrderRecyclerViewAdapter;
import norvotra.vendorapplication.entity.DashBoardOrderEntity_main;
import norvotra.vendorapplication.utils.LoadApi;
import norvotra.vendorapplication.utils.SimpleDividerItemDecoration;
import norvotra.vendorapplication.utils.Utils;

public class OnlineFoodDeliveryActivity extends Activity {
    /**
     * Name of the private preferences file that onCreate reads "v_id" and "image" from.
     */
    public static final String MyPREFERENCESLOGIN = "MyPrefslogin";
    ImageView header_imv_menu, header_imv_back, select_location_logo;
    TextView header_tv_title, dashboard_norcdfnd;
    View main_contain_inside_header_include;
    ListView onlinefooddelivery_list;
    SharedPreferences sharedPreferences;
    ImageView header_imv_user_img;
    /**
     * from picks the order list; doInBackground fetches only for "onlinefood" or "foodontrain".
     */
    String vendor_id = "",from="";
    TextView header_notification_txt;
    ImageLoader imageloader;
    /**
     * Replaced wholesale by each successful fetch; onPostExecute reads only element 0, its message
     * and its item list.
     */
    ArrayList<DashBoardOrderEntity_main> dashArrayList = new ArrayList<DashBoardOrderEntity_main>();
    /**
     * Set to 0 before every load, which is the only value doInBackground and onPostExecute act on.
     */
    int flagValue;
    DashBoardOrderRecyclerViewAdapter dashBoardOrderRecyclerViewAdapter;
    private RecyclerView onlinefooddelivery_recycler_view;
    private AsyncLoadData asyncLoad;
    LinearLayout order_id_total_rel;
    private ProgressDialog progress_dialog;
    /**
     * Reset to "loading..." on the background thread, after onPreExecute has already shown the
     * dialog with the current value.
     */
    private String progress_dialog_msg = "loading...";
    private final int SHOW_PROG_DIALOG = 0;
    private final int HIDE_PROG_DIALOG = 1;
    private static final int LOAD_QUESTION_SUCCESS =2;
    /**
     * Task that the dismiss listener of the current dialog cancels, captured in showProgDialog.
     */
    private AsyncLoadData asyncLoadData = null;
    String image="";
    LinearLayout progressBar2;
    ImageLoaderConfiguration config;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlinefooddelivery);
        from=getIntent().getStringExtra("fromallactivities");
        Log.d("v","issssssssssss"+from);
        sharedPreferences = getSharedPreferences(MyPREFERENCESLOGIN, Context.MODE_PRIVATE);
        vendor_id = sharedPreferences.getString("v_id", "");
        image = sharedPreferences.getString("image", "");
        Log.d("inside", " v_id value is" + vendor_id);
        Log.d("inside", " image is" + image);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        // The loader is a process-wide singleton and must be initialised before displayImage runs
        // in InitAction.
        ImageLoader.getInstance().init(config);
        imageloader = ImageLoader.getInstance();
        imageloader.init(config);
        InitUI();
        InitAction();

    }

    private void InitUI() {

        main_contain_inside_header_include = findViewById(R.id.onlinefooddelivery_header_include);
        header_imv_menu = (ImageView) main_contain_inside_header_include.findViewById(R.id.header_imv_menu);
        header_imv_back = (ImageView) main_contain_inside_header_include.findViewById(R.id.header_imv_back);
        dashboard_norcdfnd = (TextView) findViewById(R.id.onlinefooddelivery_norcdfnd);
        onlinefooddelivery_recycler_view = (RecyclerView) findViewById(R.id.onlinefooddelivery_recycler_view);
        // Added once: every load only replaces the adapter.
        onlinefooddelivery_recycler_view.addItemDecoration(new SimpleDividerItemDecoration(OnlineFoodDeliveryActivity.this));
        order_id_total_rel = (LinearLayout) findViewById(R.id.order_id_total_rel);
        select_location_logo = (ImageView) main_contain_inside_header_include.findViewById(R.id.select_location_logo);
        header_imv_user_img = (ImageView) main_contain_inside_header_include.findViewById(R.id.header_imv_user_img);
        header_notification_txt = (TextView) main_contain_inside_header_include.findViewById(R.id.header_notification_txt);
        header_tv_title = (TextView) main_contain_inside_header_include.findViewById(R.id.header_tv_title);
        onlinefooddelivery_list = (ListView) findViewById(R.id.onlinefooddelivery_list);

    }


    /**
     * Runs once from onCreate, which means the first load starts here before onResume.
     */
    private void InitAction() {
        header_imv_menu.setVisibility(View.GONE);
        header_imv_back.setVisibility(View.VISIBLE);
        if (!Utils.isNetworkAvailable(getApplicationContext())) {

            Toast.makeText(getApplicationContext(), "No Internet Connection." +
                            "Please Enable Internet Connnection",
                    Toast.LENGTH_SHORT).show();
        } else {
            // An offline check only shows a toast, so views keep whatever the previous load left.
            flagValue = 0;
            loadData();
        }

        try {
            // An empty image string from preferences makes optionsRound show the user_image
            // placeholder instead of loading.
            imageloader.displayImage(image, header_imv_user_img,optionsRound);
        } catch (Exception e) {
            e.printStackTrace();
        }

        header_imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @SuppressLint("NewApi")
    private void loadData() {

            // onResume runs right after onCreate and calls this again; AsyncTask marks itself
            // RUNNING in execute(), so that second call is skipped while the first fetch is still
            // going.
            if (asyncLoad == null || asyncLoad.getStatus() != AsyncTask.Status.RUNNING) {
                // An AsyncTask executes only once, so each load needs a fresh instance.
                asyncLoad = new AsyncLoadData();
                asyncLoad.execute();
            }

    }






    @SuppressLint("InlinedApi")
    private void showProgDialog() {
        // The task this dialog is shown for: onPreExecute runs after loadData has set asyncLoad.
        asyncLoadData = asyncLoad;
        try {
            progress_dialog = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                progress_dialog = new ProgressDialog(OnlineFoodDeliveryActivity.this,
                        AlertDialog.THEME_HOLO_LIGHT);
            } else {
                progress_dialog = new ProgressDialog(OnlineFoodDeliveryActivity.this);
            }
            // Fires on every dismissal, whether the user presses back or hideProgDialog runs; a
            // cancel before completion makes AsyncTask skip onPostExecute, so the list is left
            // untouched.
            progress_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.d("inside ", " asyncLoadData is cancel");
                    asyncLoadData.cancel(true);
                }
            });
            progress_dialog.setMessage(progress_dialog_msg);
            // Cancelable lets back dismiss the dialog, which in turn cancels the load.
            progress_dialog.setCancelable(true);
            progress_dialog.show();
        } catch (Exception e) {

        }
    }

    private void hideProgDialog() {
        try {
            // isShowing guards against a dialog that failed to show or was already dismissed by
            // the user.
            if (progress_dialog != null && progress_dialog.isShowing()) {
                progress_dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so orders changed elsewhere show up without
        // restarting the activity.
        if (!Utils.isNetworkAvailable(getApplicationContext())) {

            Toast.makeText(getApplicationContext(), "No Internet Connection." +
                            "Please Enable Internet Connnection",
                    Toast.LENGTH_SHORT).show();
        } else {
            flagValue = 0;
            loadData();
        }
    }

    /**
     * Built as a field initialiser, so it exists before onCreate and InitAction use it; 70 is the
     * corner radius passed to the rounded displayer.
     */
    DisplayImageOptions optionsRound = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.user_image)
            .showImageOnFail(R.drawable.user_image)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(70))
            .build();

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
            }
            return false;
        }
    });

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread; results pass through the outer fields dashArrayList and flag.
     */
    class AsyncLoadData extends AsyncTask<String, Void, Void> {
        // Set when the request fails.
        boolean flag = false;

        @Override
        protected void onPreExecute() {

            // Runs on the UI thread after asyncLoad is assigned in loadData, so the dismiss
            // listener gets the task that is running.
            showProgDialog();
        }

        @Override
        protected Void doInBackground(String... urls) {
            try {
                progress_dialog_msg = "loading...";
                if(flagValue==0){

                    try {
                        // Both accepted values make the same call and pass from through, so the
                        // API itself selects the order type; any other value leaves dashArrayList
                        // as it was.
                        if(from.equals("onlinefood")) {
                            Log.d("user_id back"," "+vendor_id);
                            dashArrayList = LoadApi.getOrder(vendor_id, from);
                            Log.d("restaurant_list"," "+dashArrayList.size());
                        }

                        else if (from.equals("foodontrain")) {
                            Log.d("user_id back"," "+vendor_id);
                            dashArrayList = LoadApi.getOrder(vendor_id, from);
                            Log.d("restaurant_list"," "+dashArrayList.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only a failure inside the fetch sets this; onPostExecute then shows a
                        // toast instead of touching the views.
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

            try {
                // The dialog is hidden first so it closes whichever branch follows.
                hideProgDialog();
                Log.d("inside ", " if doInBackground is giving response");
                if (flag) {
                    Toast.makeText(OnlineFoodDeliveryActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                } else if(flagValue==0){
                    // Element 0 carries the server's status message, and only this exact text is
                    // treated as having orders; any other message shows the no-record view.
                    if (dashArrayList.get(0).getMsg().equals("Your all orders")) {
                        dashboard_norcdfnd.setVisibility(View.GONE);
                        onlinefooddelivery_list.setVisibility(View.VISIBLE);
                        order_id_total_rel.setVisibility(View.VISIBLE);
                        // A new adapter is built each load from the first element's item list
                        // rather than updating the old one.
                        dashBoardOrderRecyclerViewAdapter = new DashBoardOrderRecyclerViewAdapter(OnlineFoodDeliveryActivity.this,dashArrayList.get(0).getMyOrderItems_list());
                        // newest orders are shown first
                        LinearLayoutManager layoutManager = new LinearLayoutManager(OnlineFoodDeliveryActivity.this);
                        layoutManager.setReverseLayout(true);
                        layoutManager.setStackFromEnd(true);
                        // A fresh layout manager each load, because a RecyclerView's layout
                        // manager can't be shared and is simply replaced here.
                        onlinefooddelivery_recycler_view.setLayoutManager(layoutManager);
                        onlinefooddelivery_recycler_view.setItemAnimator(new DefaultItemAnimator());
                        onlinefooddelivery_recycler_view.setAdapter(dashBoardOrderRecyclerViewAdapter);

                    } else {

                        // Shows the no-record text and hides both list containers and the order
                        // header row.
                        dashboard_norcdfnd.setVisibility(View.VISIBLE);
                        onlinefooddelivery_list.setVisibility(View.GONE);
                        order_id_total_rel.setVisibility(View.GONE);

                    }
                }

            } catch (Exception e) {
               e.printStackTrace();
            }

        }
    }



}
