/*
 * Backs a list with one seller_detail_item row per GridViewTotalEntity. For a new view, getView
 * inflates the row and looks up its three text views and its container. It sets no text from the
 * entity, so each row shows what its layout itself holds.
 */
package norvotra.vendorapplication.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import norvotra.vendor.vendorapplication1.R;
import norvotra.vendorapplication.entity.GridViewTotalEntity;

public class SellerDetailAdapter extends BaseAdapter {

	private Activity activity;
	ArrayList<GridViewTotalEntity> obj;
	LayoutInflater mlLayoutInflater;
    Boolean isPressed=false;
    MyHolder holder;
	
	
	public SellerDetailAdapter(Activity con,ArrayList<GridViewTotalEntity> showReview_list)
	{
		this.activity=con;
		obj=showReview_list;
		mlLayoutInflater=LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		
		// The number of rows equals the size of the given list, although no entity field is shown.
		return obj.size();
	}
 
	@Override
	public Object getItem(int arg0) {
		return obj.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// The lookups happen only for freshly inflated views.
		if (view == null) {
			view = mlLayoutInflater.inflate(
					R.layout.seller_detail_item, null);
			holder = new MyHolder();
			
			
			holder.seller_detail_item_beforetxt=(TextView)view.findViewById(R.id.seller_detail_item_beforetxt);
			holder.seller_detail_item_currenttxt=(TextView)view.findViewById(R.id.seller_detail_item_currenttxt);
			holder.seller_detail_item_aftertxt=(TextView)view.findViewById(R.id.seller_detail_item_aftertxt);
			holder.seller_detail_itemrel=(LinearLayout)view.findViewById(R.id.seller_detail_itemrel);
		}
		else
		{
			holder=(MyHolder) view.getTag();	
		}
		// The same view is returned whether it was newly inflated or recycled.
		return view;
	}

	
class MyHolder
	{
		LinearLayout seller_detail_itemrel;
		TextView seller_detail_item_beforetxt,seller_detail_item_currenttxt,seller_detail_item_aftertxt;
	}

}
