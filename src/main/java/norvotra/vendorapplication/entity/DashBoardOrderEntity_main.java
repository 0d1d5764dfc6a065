package norvotra.vendorapplication.entity;

import java.util.ArrayList;

/**
 * The server's answer to an order-list request: its message, the totals and the order rows.
 */
public class DashBoardOrderEntity_main {
	String msg, total_order, total_resturant, total_pending, total_customer;
	ArrayList<DashBoardOrderEntity> myOrderItems_list = new ArrayList<DashBoardOrderEntity>();

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTotal_order() {
		return total_order;
	}

	public void setTotal_order(String total_order) {
		this.total_order = total_order;
	}

	public String getTotal_resturant() {
		return total_resturant;
	}

	public void setTotal_resturant(String total_resturant) {
		this.total_resturant = total_resturant;
	}

	public String getTotal_pending() {
		return total_pending;
	}

	public void setTotal_pending(String total_pending) {
		this.total_pending = total_pending;
	}

	public String getTotal_customer() {
		return total_customer;
	}

	public void setTotal_customer(String total_customer) {
		this.total_customer = total_customer;
	}

	public ArrayList<DashBoardOrderEntity> getMyOrderItems_list() {
		return myOrderItems_list;
	}
}
