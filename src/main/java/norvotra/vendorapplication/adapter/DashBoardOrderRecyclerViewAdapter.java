/*
 * Lists dashboard orders in a RecyclerView and lets the vendor open, accept or decline each one. A
 * row's status string picks its background colour and whether its accept and decline buttons show.
 * The action button starts OrderViewActivity with the order's id and status as extras. Accept or
 * decline first writes the row's order id and "1" or "0" into the adapter fields order_id and
 * accept, then calls loadData. loadData starts an AsyncLoadData that sends those fields through
 * LoadApi.getAccept_Decline off the UI thread, with a progress dialog shown meanwhile. When the
 * task ends, the server's "msg" text decides the order's new status, which is written back into
 * the list before the rows are redrawn.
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
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class DashBoardOrderRecyclerViewAdapter extends RecyclerView.Adapter<DashBoardOrderRecyclerViewAdapter.MyViewHolder> {


    /**
     * Used for the detail Intent, the toasts, the network check and the progress dialog; rows are
     * inflated from the parent's context instead.
     */
    private Activity activity;
    private static final int LOAD_QUESTION_SUCCESS = 2;
    /**
     * The constructor stores the caller's list itself, so statuses set in onPostExecute change the
     * caller's entries too.
     */
    ArrayList<DashBoardOrderEntity> obj;
    LayoutInflater mlLayoutInflater;
    /**
     * The last started request; loadData reads it so that only one request runs at a time.
     */
    private AsyncLoadData asyncLoad;
    /**
     * Set to 0 by both the accept and the decline handler; doInBackground and onPostExecute act
     * only when it is 0.
     */
    int flagValue;
    Boolean isPressed = false;
    private ProgressDialog progress_dialog;
    /**
     * Text of the progress dialog; showProgDialog reads it each time it builds a dialog.
     */
    private String progress_dialog_msg = "loading...";
    /**
     * Message codes understood by mHandler.
     */
    private final int SHOW_PROG_DIALOG = 0;
    private final int HIDE_PROG_DIALOG = 1;
    /**
     * Shared by all rows: the last tapped row overwrites both, and the background task reads them
     * when it runs, not when it is created.
     */
    String order_id = "",accept="";
    private AsyncLoadData asyncLoadData = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView order_id_txt_item,customer_name_txt_item,status_txt_item,total_price_item,order_date_item,dashboard_orders_number_item;
        Button action_item;
        LinearLayout order_id_txt_item_lin;
        RelativeLayout dashboard_orders_accept_rel;
        Button dashboard_orders_accept_btn,dashboard_orders_decline_btn;

        public MyViewHolder(View view) {
            super(view);

            order_id_txt_item = (TextView) view.findViewById(R.id.order_id_txt_item);
            customer_name_txt_item =(TextView) view.findViewById(R.id.customer_name_txt_item);
            status_txt_item = (TextView) view.findViewById(R.id.status_txt_item);
            total_price_item=(TextView) view.findViewById(R.id.total_price_item);
            order_id_txt_item=(TextView) view.findViewById(R.id.order_id_txt_item);
            order_date_item=(TextView) view.findViewById(R.id.order_date_item);
            dashboard_orders_number_item= (TextView)view.findViewById(R.id.dashboard_orders_number_item);
            action_item=(Button)view.findViewById(R.id.action_item);
            order_id_txt_item_lin=(LinearLayout)view.findViewById(R.id.order_id_txt_item_lin);
            dashboard_orders_accept_rel=(RelativeLayout)view.findViewById(R.id.dashboard_orders_accept_rel);
            dashboard_orders_accept_btn=(Button)view.findViewById(R.id.dashboard_orders_accept_btn);
            dashboard_orders_decline_btn=(Button)view.findViewById(R.id.dashboard_orders_decline_btn);

        }
    }

    public DashBoardOrderRecyclerViewAdapter(Activity activity, ArrayList<DashBoardOrderEntity> obj) {
        this.activity=activity;
        this.obj = obj;
    }

    @Override
    public DashBoardOrderRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_orders_list_item, parent, false);

        return new DashBoardOrderRecyclerViewAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DashBoardOrderRecyclerViewAdapter.MyViewHolder holder, final int position) {
        // String concatenation turns a null field into the text "null" instead of throwing.
        holder.order_id_txt_item.setText(""+obj.get(position).getOrderid());
        Log.d(" order_id" ," inside adapterrrrrrrrrrrrrrrrrrrr"+obj.get(position).getOrderid());
        holder.customer_name_txt_item.setText(""+obj.get(position).getCustomer_name());
        holder.status_txt_item.setText(""+obj.get(position).getStatus());
        holder.total_price_item.setText("Rs "+obj.get(position).getTotal_price());
        holder.order_date_item.setText(""+obj.get(position).getOrder_date());

        // Each clickable view carries its holder, so onPostExecute can find the row's views from
        // the tapped button alone.
        holder.dashboard_orders_accept_btn.setTag(holder);
        holder.dashboard_orders_decline_btn.setTag(holder);
        holder.order_id_txt_item_lin.setTag(holder);
        holder.dashboard_orders_accept_rel.setTag(holder);

        // Statuses are matched as exact strings. "Delivered" gives green, "Failed" gives red, and
        // any other value gives transparent; only those others offer accept and decline. Both are
        // set in every branch, because a recycled row would otherwise keep another order's state.
        // getStatus() must not return null here, because equals is called on it.
        if(obj.get(position).getStatus().equals("Delivered"))
        {
            holder.dashboard_orders_accept_rel.setVisibility(View.GONE);
            holder.order_id_txt_item_lin.setBackgroundResource(R.color.green);

        }
        else if(obj.get(position).getStatus().equals("Failed"))
        {
            holder.dashboard_orders_accept_rel.setVisibility(View.GONE);
            holder.order_id_txt_item_lin.setBackgroundResource(R.color.red);
        }
        else
        {
            holder.dashboard_orders_accept_rel.setVisibility(View.VISIBLE);
            holder.order_id_txt_item_lin.setBackgroundResource(R.color.Transparent);
        }
        holder.action_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was captured when this row was bound, so the order is read from the
                // list at tap time.
                order_id = obj.get(position).getOrderid();//setting the order_id  for the product
                String delivery_status=obj.get(position).getStatus();

                Log.d(" click on "," action itemmmmmmmmmmm");

                Intent in=new Intent(activity,OrderViewActivity.class);
                in.putExtra("order_id",order_id);
                in.putExtra("delivery_status",delivery_status);


                activity.startActivity(in);

                Log.d("order_id"," from dashboard"+order_id);
                Log.d("delivery_status"," from dashboard"+delivery_status);

            }
        });

        holder.dashboard_orders_accept_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(" click on ", " accepttttttttttttttttt");
                        // For example, accepting the row at position 2 stores that order's id and
                        // "1"; declining it would store "0".
                        order_id = obj.get(position).getOrderid();
                        accept = "1";
                        Log.d(" object_id ", " on acceptttt" + order_id);
                        Log.d(" click on ", " accepttttttttttttttttt");
                        // Offline taps only show a toast, and no request is started.
                        if (!Utils.isNetworkAvailable(activity)) {
                            Toast.makeText(activity, "No Internet Connection.Please Enable Internet Connnection", Toast.LENGTH_SHORT).show();
                        } else {
                            flagValue = 0;
                            loadData(view, position);
                        }

                    }
                });
        holder.dashboard_orders_decline_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                order_id = obj.get(position).getOrderid();
                accept = "0";
                Log.d(" object_id ", " on decline" + order_id);
                Log.d(" click on ", " declineeeeeeeeeeeeeeeeeeee");
                if (!Utils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, "No Internet Connection.Please Enable Internet Connnection", Toast.LENGTH_SHORT).show();
                } else {
                    flagValue = 0;
                    loadData(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.d(" getcount size ", " size isssssssssssssssssssssssssssssss"+obj.size());
        return obj.size();
    }
    /**
     * Drops the call if a request is still RUNNING; a finished or never-started task is replaced
     * by a new one for the given view and position.
     */
    @SuppressLint("NewApi")
    private void loadData(View view, int position) {
        if ((asyncLoad == null || asyncLoad.getStatus() != AsyncTask.Status.RUNNING)) {
            asyncLoad = new AsyncLoadData(view, position);
            asyncLoad.execute();
        }
    }

    /**
     * Builds a fresh dialog each time, with the Holo light theme from API 11 upward. It is
     * cancelable, so the back key can close it before the request ends. Any exception is printed
     * and ignored.
     */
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
     * Dismisses only a dialog that is showing, so calling it twice or before any show does
     * nothing.
     */
    private void hideProgDialog() {
        try {
            // hiding progress dialog if showing
            if (progress_dialog != null && progress_dialog.isShowing()) {
                progress_dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps SHOW_PROG_DIALOG and HIDE_PROG_DIALOG to the dialog methods and ignores other codes.
     * Returning false lets the Handler's own handleMessage run as well.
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


    /**
     * One accept or decline request. view is the tapped button and position is its row. The
     * request fields come from the adapter, and msg receives the server's reply text.
     */
    class AsyncLoadData extends AsyncTask<String, Void, Void> {
        JSONObject jsonObject;
        boolean flag=false;
        String msg;
        View view;
        int position;
        public AsyncLoadData() {

        }
        /**
         * Keeps the tapped view and row position for onPostExecute; the request data itself is
         * read from the adapter's fields.
         */
        public AsyncLoadData(View view,int position) {
            this.position=position;
            this.view=view;
            Log.d("value of ", " view v isssssssssssssssssssss"+view);
        }
        /**
         * Runs on the UI thread before doInBackground, so the dialog is up before the network call
         * starts.
         */
        @Override
        protected void onPreExecute() {
            showProgDialog();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                progress_dialog_msg = "loading...";

                // Both button handlers set flagValue to 0 right before loadData, so this branch
                // runs for every accept or decline tap.
                if(flagValue==0) {
                    try {
                        Log.d("order_id ", " "+order_id);
                        Log.d("status ", " accept/decline"+accept);
                        // If the call or the "msg" lookup throws, msg stays null and the user is
                        // told.
                        jsonObject= LoadApi.getAccept_Decline(order_id,accept);
                        msg=jsonObject.getString("msg");
                        Log.d("response"," of accept/decline"+msg);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the UI thread, so it can touch the row's views and the list.
         */
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.DONUT)
        @Override
        protected void onPostExecute(Void result) {
            // Works because onBindViewHolder tagged both buttons with their holder.
            MyViewHolder holder =(MyViewHolder)view.getTag();
            try {

                hideProgDialog();
                Log.d("inside ", " if doInBackground is giving response");

                // A null msg means the request or the "msg" lookup failed; the row is left as it
                // was, with its buttons still showing.
                if (flagValue == 0 && msg == null) {
                    Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                } else if (flagValue == 0) {
                    // Only this exact server text counts as success and gives the green
                    // background. Any other text gives red. Both cases hide the accept/decline
                    // buttons, and keep the order's status in the list so that binding the row
                    // again, or a holder recycled meanwhile, shows the order as answered.
                    if (msg.equals("You accept the order now its prepare!")) {
                        Toast.makeText(activity, "" + msg, Toast.LENGTH_SHORT).show();
                        holder.order_id_txt_item_lin.setBackgroundResource(R.drawable.green_transparent);
                        holder.dashboard_orders_accept_rel.setVisibility(View.GONE);
                        obj.get(position).setStatus("Delivered");
                    }
                    else {
                        Toast.makeText(activity, "" + msg, Toast.LENGTH_SHORT).show();
                        holder.order_id_txt_item_lin.setBackgroundResource(R.drawable.red_tranparent);
                        holder.dashboard_orders_accept_rel.setVisibility(View.GONE);
                        obj.get(position).setStatus("Failed");
                    }
                    // Rebinding every row lets onBindViewHolder apply the new status. For example,
                    // an accepted order now reads "Delivered", so the rebind sets the green colour
                    // and hides the buttons.
                    notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    }
