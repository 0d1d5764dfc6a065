/*
 * Fills a grid from GridViewTotalEntity items, each cell showing a total, its caption and an
 * image. A cell's views are looked up once when it is inflated and kept in a MyHolder tag, so
 * recycled cells skip the lookups.
 */
package norvotra.vendorapplication.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import norvotra.vendor.vendorapplication1.R;
import norvotra.vendorapplication.entity.GridViewTotalEntity;

public class GridViewTotalAdapter extends BaseAdapter {

	private Activity activity;
	ArrayList<GridViewTotalEntity> obj;
	LayoutInflater mlLayoutInflater;
    Boolean isPressed=false;
    /**
     * Holds the holder of the cell being filled; getView replaces it on each call.
     */
    MyHolder holder;
	
	
	public GridViewTotalAdapter(Activity con,ArrayList<GridViewTotalEntity> showReview_list)
	{
		this.activity=con;
		obj=showReview_list;
		mlLayoutInflater=LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		
		return obj.size();
	}
 
	@Override
	public Object getItem(int arg0) {
		return obj.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every cell reports the id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A view is inflated only when no recycled one is given, and its holder is stored as its
		// tag for later reuse.
		if (view == null) {
			view = mlLayoutInflater.inflate(
					R.layout.dashboard_features_item, null);
			holder = new MyHolder();
			
			
			holder.dashboard_features_item_price=(TextView)view.findViewById(R.id.dashboard_features_item_price);
			holder.dashboard_features_item_quant=(TextView)view.findViewById(R.id.dashboard_features_item_quant);
			holder.dashboard_features_item_img=(ImageView)view.findViewById(R.id.dashboard_features_item_img);
			view.setTag(holder);
		}
		else
		{
			holder=(MyHolder) view.getTag();	
		}

		holder.dashboard_features_item_price.setText(""+obj.get(position).getTotal_orders());
		holder.dashboard_features_item_quant.setText(""+obj.get(position).getTotal_orders_txt());
		// getImage must return a drawable resource id, because it is passed straight to
		// setImageResource.
		holder.dashboard_features_item_img.setImageResource(obj.get(position).getImage());
		return view;
	}

	
class MyHolder
	{
		RelativeLayout check_rebiew_total_rel;
		ImageView dashboard_features_item_img;
		TextView dashboard_features_item_price,dashboard_features_item_quant;
	}

}
