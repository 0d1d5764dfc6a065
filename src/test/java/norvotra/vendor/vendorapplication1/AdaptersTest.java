package norvotra.vendor.vendorapplication1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import norvotra.vendorapplication.adapter.DashBoardOrderAdapter;
import norvotra.vendorapplication.adapter.GridViewTotalAdapter;
import norvotra.vendorapplication.adapter.SellerDetailAdapter;
import norvotra.vendorapplication.entity.DashBoardOrderEntity;
import norvotra.vendorapplication.entity.GridViewTotalEntity;
import norvotra.vendorapplication.utils.LoadApi;

/** The adapters that no screen uses yet render rows when handed data. */
public class AdaptersTest extends BackendTestBase {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	ListView parent = new ListView(activity);

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void orderListAdapterShowsOrdersOpensDetailsAndSendsAccept() throws Exception {
		ArrayList<DashBoardOrderEntity> orders = LoadApi.getOrder("1", "dashboard").get(0).getMyOrderItems_list();
		DashBoardOrderAdapter adapter = new DashBoardOrderAdapter(activity, orders);
		View delivered = adapter.getView(0, null, parent);
		assertEquals("1001", text(delivered, R.id.order_id_txt_item));
		assertEquals("Meera Iyer", text(delivered, R.id.customer_name_txt_item));
		assertEquals(View.GONE, delivered.findViewById(R.id.dashboard_orders_accept_rel).getVisibility());

		delivered.findViewById(R.id.action_item).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("1001", intent.getStringExtra("order_id"));
		assertEquals("Delivered", intent.getStringExtra("delivery_status"));

		View pending = adapter.getView(4, null, parent);
		assertEquals(View.VISIBLE, pending.findViewById(R.id.dashboard_orders_accept_rel).getVisibility());
		pending.findViewById(R.id.dashboard_orders_accept_btn).performClick();
		runTasks();
		assertEquals(View.GONE, pending.findViewById(R.id.dashboard_orders_accept_rel).getVisibility());
		// Bound again, the row still shows the order as answered.
		assertEquals(View.GONE, adapter.getView(4, pending, parent).findViewById(R.id.dashboard_orders_accept_rel).getVisibility());
		assertEquals("Delivered", LoadApi.getOrder("1", "dashboard").get(0).getMyOrderItems_list().get(4).getStatus());
	}

	@Test
	public void totalsAndSellerDetailAdaptersRenderTheirRows() {
		ArrayList<GridViewTotalEntity> totals = new ArrayList<GridViewTotalEntity>();
		totals.add(new GridViewTotalEntity("5", "Orders", R.drawable.user_image));
		View tile = new GridViewTotalAdapter(activity, totals).getView(0, null, parent);
		assertEquals("5", text(tile, R.id.dashboard_features_item_price));
		assertEquals("Orders", text(tile, R.id.dashboard_features_item_quant));

		View seller = new SellerDetailAdapter(activity, totals).getView(0, null, parent);
		assertEquals("Current", text(seller, R.id.seller_detail_item_currenttxt));
	}
}
