package norvotra.vendor.vendorapplication1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import norvotra.senut.fragment.DashBoardFragment;
import norvotra.senut.fragment.FoodZappyFragment;
import norvotra.senut.fragment.SaleFragment;
import norvotra.vendorapplication.entity.DashBoardOrderEntity;
import norvotra.vendorapplication.utils.LoadApi;

public class MainActivityTest extends BackendTestBase {
	ActivityController<MainActivity> controller;

	MainActivity main(String v_id) {
		loggedInAs(v_id);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		runTasks();
		return controller.get();
	}

	/** Opens the header's menu and picks the entry with that title. */
	void menu(MainActivity activity, String title) {
		activity.findViewById(R.id.header_imv_menu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		Menu items = popup.getMenu();
		for (int i = 0; i < items.size(); i++) {
			if (items.getItem(i).getTitle().equals(title)) {
				shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.getItem(i));
			}
		}
		runTasks();
	}

	static Fragment shown(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The dashboard row of the adapter position, laid out. */
	static View row(Activity activity, int listId, int position) {
		RecyclerView list = (RecyclerView) activity.findViewById(listId);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static String status(String orderId) throws Exception {
		for (DashBoardOrderEntity order : LoadApi.getOrder("1", "dashboard").get(0).getMyOrderItems_list()) {
			if (order.getOrderid().equals(orderId)) {
				return order.getStatus();
			}
		}
		return null;
	}

	@Test
	public void mainScreenOpensOnDashboardAndItsMenuReachesEveryScreen() {
		MainActivity activity = main("1");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.header_imv_menu).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.header_imv_back).getVisibility());
		assertTrue(shown(activity) instanceof DashBoardFragment);
		menu(activity, "Sale");
		assertTrue(shown(activity) instanceof SaleFragment);
		menu(activity, "FoodZappy");
		assertTrue(shown(activity) instanceof FoodZappyFragment);
		assertEquals("FoodZappy", text(activity, R.id.allfragmentslayout_layout_txt));
		menu(activity, "Dashboard");
		assertTrue(shown(activity) instanceof DashBoardFragment);

		String[][] screens = { { "Online Food Delivery", "OnlineFoodDeliveryActivity", "onlinefood" },
				{ "Food On Train", "OnlineFoodDeliveryActivity", "foodontrain" },
				{ "My Order", "AllFragmentActivites", "orderdetails" },
				{ "My Activities", "AllFragmentActivites", "activities" },
				{ "Wallet", "AllFragmentActivites", "wallet" }, { "My Deals", "AllFragmentActivites", "deals" } };
		for (String[] screen : screens) {
			menu(activity, screen[0]);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(getClass().getPackage().getName() + "." + screen[1], intent.getComponent().getClassName());
			assertEquals(screen[2], intent.getStringExtra("fromallactivities"));
		}
	}

	@Test
	public void dashboardShowsTotalsAndOrdersNewestFirstColouredByStatus() {
		MainActivity activity = main("1");
		assertEquals("5", text(activity, R.id.dashboard_price_order));
		assertEquals("2", text(activity, R.id.dashboard_price_rest));
		assertEquals("3", text(activity, R.id.dashboard_features_item_pending_txt));
		assertEquals("3", text(activity, R.id.dashboard_price_custo));

		View oldest = row(activity, R.id.dashboard_list_recycler_view, 0);
		View newest = row(activity, R.id.dashboard_list_recycler_view, 4);
		assertEquals("1005", ((TextView) newest.findViewById(R.id.order_id_txt_item)).getText().toString());
		assertEquals("Rs 240.00", ((TextView) newest.findViewById(R.id.total_price_item)).getText().toString());
		assertTrue(newest.getTop() < oldest.getTop());

		int[][] rows = { { 0, R.color.green, View.GONE }, { 1, R.color.red, View.GONE },
				{ 2, R.color.Transparent, View.VISIBLE } };
		for (int[] expected : rows) {
			View row = row(activity, R.id.dashboard_list_recycler_view, expected[0]);
			assertEquals(activity.getResources().getColor(expected[1]), ((ColorDrawable) row.getBackground()).getColor());
			assertEquals(expected[2], row.findViewById(R.id.dashboard_orders_accept_rel).getVisibility());
		}
	}

	@Test
	public void dashboardReloadsOnBroadcastRefreshAndResume() throws Exception {
		MainActivity activity = main("1");
		LoadApi.getAccept_Decline("1003", "1");
		activity.sendBroadcast(new Intent("unique_name"));
		runTasks();
		assertEquals("2", text(activity, R.id.dashboard_features_item_pending_txt));

		LoadApi.getAccept_Decline("1004", "0");
		((DashBoardFragment) shown(activity)).onRefresh();
		runTasks();
		assertEquals("1", text(activity, R.id.dashboard_features_item_pending_txt));

		LoadApi.getAccept_Decline("1005", "1");
		controller.pause().resume();
		runTasks();
		assertEquals("0", text(activity, R.id.dashboard_features_item_pending_txt));
	}

	@Test
	public void dashboardSaysNoRecordsForAVendorWithoutOrders() {
		MainActivity activity = main("2");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.dashboard_norcdfnd).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.swipe_refresh_layout).getVisibility());
		activity.findViewById(R.id.footer_home_rel2).performClick();
		assertEquals("home-click", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void acceptAndDeclineFromTheListMarkTheRowAndTheServerOrder() throws Exception {
		MainActivity activity = main("1");
		View accepted = row(activity, R.id.dashboard_list_recycler_view, 4);
		accepted.findViewById(R.id.dashboard_orders_accept_btn).performClick();
		runTasks();
		assertEquals("You accept the order now its prepare!", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.green_transparent, shadowOf(accepted.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, accepted.findViewById(R.id.dashboard_orders_accept_rel).getVisibility());
		// Bound again, the row still shows the order as answered.
		((RecyclerView) activity.findViewById(R.id.dashboard_list_recycler_view)).getAdapter().notifyItemChanged(4);
		View rebound = row(activity, R.id.dashboard_list_recycler_view, 4);
		assertEquals(View.GONE, rebound.findViewById(R.id.dashboard_orders_accept_rel).getVisibility());

		View declined = row(activity, R.id.dashboard_list_recycler_view, 3);
		declined.findViewById(R.id.dashboard_orders_decline_btn).performClick();
		runTasks();
		assertEquals(R.drawable.red_tranparent, shadowOf(declined.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, declined.findViewById(R.id.dashboard_orders_accept_rel).getVisibility());

		assertEquals("Delivered", status("1005"));
		assertEquals("Failed", status("1004"));
	}

	OrderViewActivity openOrder(MainActivity activity, int position) {
		row(activity, R.id.dashboard_list_recycler_view, position).findViewById(R.id.action_item).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		OrderViewActivity order = Robolectric.buildActivity(OrderViewActivity.class, intent).setup().get();
		runTasks();
		return order;
	}

	@Test
	public void orderDetailsShowTheOrderAndAcceptClosesWithTheServersMessage() throws Exception {
		OrderViewActivity order = openOrder(main("1"), 4);
		assertEquals("Sara Khan", text(order, R.id.orderview_userdetail_name));
		assertEquals("7 Aundh ITI Road Pune 411007", text(order, R.id.orderview_delivery_address));
		assertEquals("MADE 1 ORDER FROM YOU ALREADY", text(order, R.id.order_view_orderinfo_txt));
		assertEquals("Cash On Delivery", text(order, R.id.orderviewtext_payment_txt));
		assertEquals("2026-12-10", text(order, R.id.orderview_date_txt));
		assertEquals("20:15", text(order, R.id.orderview_time_txt));
		assertEquals("200.00", text(order, R.id.orderview_subtotal_txt));
		assertEquals("10.00", text(order, R.id.orderview_vat_txt));
		assertEquals("10.00", text(order, R.id.orderview_container_txt));
		assertEquals("20.00", text(order, R.id.orderview_delivery_txt));
		assertEquals("240.00", text(order, R.id.orderview_total_price_txt));
		assertEquals(1, ((ListView) order.findViewById(R.id.orderview_listview)).getAdapter().getCount());
		assertEquals(View.VISIBLE, order.findViewById(R.id.orderview_orders_accept_rel).getVisibility());

		order.findViewById(R.id.orderview_orders_accept_btn_below).performClick();
		runTasks();
		assertEquals("You accept the order now its prepare!", ShadowToast.getTextOfLatestToast());
		assertTrue(order.isFinishing());
		assertEquals("Delivered", status("1005"));
	}

	@Test
	public void acceptTappedWhileTheDetailsLoadIsDroppedAndTheDetailsStillShow() throws Exception {
		MainActivity activity = main("1");
		row(activity, R.id.dashboard_list_recycler_view, 4).findViewById(R.id.action_item).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		OrderViewActivity order = Robolectric.buildActivity(OrderViewActivity.class, intent).setup().get();
		order.findViewById(R.id.orderview_orders_accept_btn).performClick();
		runTasks();
		assertEquals("Sara Khan", text(order, R.id.orderview_userdetail_name));
		assertFalse(order.isFinishing());
		assertEquals("Pending", status("1005"));
	}

	@Test
	public void orderDetailsReportAFailedLoadOrAnswerAndStayOpen() {
		loggedInAs("1");
		Intent unknown = new Intent().putExtra("order_id", "9999").putExtra("delivery_status", "Pending");
		OrderViewActivity order = Robolectric.buildActivity(OrderViewActivity.class, unknown).setup().get();
		runTasks();
		assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(order, R.id.orderview_userdetail_name));

		ShadowToast.reset();
		backend.stop();
		order.findViewById(R.id.orderview_orders_accept_btn).performClick();
		runTasks();
		assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
		assertFalse(order.isFinishing());
	}

	@Test
	public void orderDetailsOfAFailedOrderHideTheButtonsAndBackCloses() {
		OrderViewActivity order = openOrder(main("1"), 1);
		assertEquals("MADE 2 ORDERS FROM YOU ALREADY", text(order, R.id.order_view_orderinfo_txt));
		assertEquals("", text(order, R.id.orderview_date_txt));
		assertEquals(View.GONE, order.findViewById(R.id.orderview_orders_accept_rel).getVisibility());
		assertEquals(View.GONE, order.findViewById(R.id.orderview_orders_accept_rel_below).getVisibility());
		order.findViewById(R.id.header_imv_back).performClick();
		assertTrue(order.isFinishing());
	}

	OnlineFoodDeliveryActivity orders(String v_id, String from) {
		loggedInAs(v_id);
		Intent intent = new Intent().putExtra("fromallactivities", from);
		OnlineFoodDeliveryActivity activity = Robolectric.buildActivity(OnlineFoodDeliveryActivity.class, intent).setup().get();
		runTasks();
		return activity;
	}

	@Test
	public void onlineFoodDeliveryAndFoodOnTrainListTheirChannelsOrders() {
		RecyclerView online = (RecyclerView) orders("1", "onlinefood").findViewById(R.id.onlinefooddelivery_recycler_view);
		assertEquals(3, online.getAdapter().getItemCount());
		OnlineFoodDeliveryActivity train = orders("1", "foodontrain");
		assertEquals(2, ((RecyclerView) train.findViewById(R.id.onlinefooddelivery_recycler_view)).getAdapter().getItemCount());
		assertEquals(View.GONE, train.findViewById(R.id.onlinefooddelivery_norcdfnd).getVisibility());

		OnlineFoodDeliveryActivity none = orders("2", "foodontrain");
		assertEquals(View.VISIBLE, none.findViewById(R.id.onlinefooddelivery_norcdfnd).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.order_id_total_rel).getVisibility());
	}

	@Test
	public void saleReportShowsTotalsByPaymentMethod() throws Exception {
		MainActivity activity = main("1");
		menu(activity, "Sale");
		assertEquals("₹ 1010.00", text(activity, R.id.sale_layout_cod));
		assertEquals("₹ 156.00", text(activity, R.id.sale_layout_online));
		assertEquals("₹ 1166.00", text(activity, R.id.sale_layout_totalbill));

		// With no online order left, that entry is missing and counts as 0.
		LoadApi.getAccept_Decline("1003", "0");
		menu(activity, "Sale");
		assertEquals("₹ 0", text(activity, R.id.sale_layout_online));
		assertEquals("₹ 1010.00", text(activity, R.id.sale_layout_totalbill));
	}

	@Test
	public void emptyStateScreensShowTheirModesTitleAndTextAndBackCloses() {
		String[][] modes = { { "orderdetails", "My Order", "You haven't attempted any recent food ordering." },
				{ "activities", "My Activities", "You haven't perform any activity yet" },
				{ "wallet", "Zappy Lover's Wallet", "Sorry, your wallet is empty! " },
				{ "deals", "My Deals", "You haven't any deals yet" } };
		for (String[] mode : modes) {
			Intent intent = new Intent().putExtra("fromallactivities", mode[0]);
			AllFragmentActivites activity = Robolectric.buildActivity(AllFragmentActivites.class, intent).setup().get();
			assertEquals(mode[1], text(activity, R.id.allfragmentslayout_layout_txt));
			assertEquals(mode[2], text(activity, R.id.all_fragments_norcdfnd));
			activity.findViewById(R.id.all_fragments_back).performClick();
			assertTrue(activity.isFinishing());
		}
	}
}
