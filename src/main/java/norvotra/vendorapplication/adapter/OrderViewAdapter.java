/*
 * Lists the lines of one order from OrderViewSubTotalEntity items. Each row shows the food item,
 * its category, food quantity, price, quantity and total amount. The row's text views are found
 * once at inflation and kept as the view's tag in a MyHolder. A recycled view gets its holder back
 * from that tag, and all six fields are then filled again.
 */
package norvotra.vendorapplication.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import norvotra.vendor.vendorapplication1.R;
import norvotra.vendorapplication.entity.OrderViewSubTotalEntity;

public class OrderViewAdapter extends BaseAdapter {

	private Activity activity;
	ArrayList<OrderViewSubTotalEntity> obj;
	LayoutInflater mlLayoutInflater;
    Boolean isPressed=false;
    MyHolder holder;
	
	
	public OrderViewAdapter(Activity con,ArrayList<OrderViewSubTotalEntity> orderViewSubTotal_list)
	{
		this.activity=con;
		obj=orderViewSubTotal_list;
		mlLayoutInflater=LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		// Logs the size on every call; the list may call getCount many times while laying out.
		Log.d("list size ","issssssssss"+obj.size());
		return obj.size();
	}
 
	@Override
	public Object getItem(int arg0) {
		return obj.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports the id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Only fresh views are inflated and tagged; a recycled row must have been built here, or
		// the cast of its tag fails.
		if (view == null) {
			view = mlLayoutInflater.inflate(
					R.layout.order_list_item, null);
			holder = new MyHolder();
			
			holder.order_list_item_food_nme=(TextView)view.findViewById(R.id.order_list_item_food_nme);
			holder.order_list_item_food_categ=(TextView)view.findViewById(R.id.order_list_item_food_categ);
			holder.order_list_item_food_quant=(TextView)view.findViewById(R.id.order_list_item_food_quant);
			holder.order_list_item_quant=(TextView)view.findViewById(R.id.order_list_item_quant);
			holder.order_list_item_total=(TextView)view.findViewById(R.id.order_list_item_total);

			holder.order_list_item_food_price=(TextView)view.findViewById(R.id.order_list_item_food_price);
			view.setTag(holder);
		}
		else
		{
			holder=(MyHolder) view.getTag();	
		}

		// Concatenating with "" makes text of numbers and null alike, so a missing field shows as
		// "null".
		holder.order_list_item_food_nme.setText("" + obj.get(position).getFood_item());
		holder.order_list_item_food_categ.setText("" + obj.get(position).getFood_categori());
		holder.order_list_item_food_quant.setText("" + obj.get(position).getFood_quantity());
		holder.order_list_item_food_price.setText("" + obj.get(position).getFood_price());
		holder.order_list_item_quant.setText("" + obj.get(position).getQuantity());
		holder.order_list_item_total.setText("" + obj.get(position).getTotal_amount());

		Log.d("food item "," inside adapter "+obj.get(position).getFood_item());
		return view;
	}

	
class MyHolder
	{
		RelativeLayout check_rebiew_total_rel;
		TextView order_list_item_food_nme,order_list_item_food_categ,order_list_item_food_quant,order_list_item_quant,order_list_item_total
				,order_list_item_food_price;
	}

}
