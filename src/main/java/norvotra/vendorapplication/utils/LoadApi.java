package norvotra.vendorapplication.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import norvotra.vendorapplication.entity.DashBoardOrderEntity;
import norvotra.vendorapplication.entity.DashBoardOrderEntity_main;

/**
 * Calls to the vendor's backend. Each call posts its values as a form and returns the server's
 * JSON reply; a failed connection or an unreadable reply throws.
 */
public class LoadApi {

	/**
	 * The backend's address: this machine, on the port that the system property
	 * "vendor.api.port" names (8080 by default).
	 */
	static String baseUrl() {
		return "http://localhost:" + System.getProperty("vendor.api.port", "8080") + "/";
	}

	public static JSONObject login(String email, String pass) throws Exception {
		return post("login", "email", email, "password", pass);
	}

	public static JSONObject getDevicetrack(String v_id, String device_id) throws Exception {
		return post("devicetrack", "v_id", v_id, "device_id", device_id);
	}

	public static JSONObject forgetPassword(String email) throws Exception {
		return post("forgetpassword", "email", email);
	}

	/**
	 * @param from "dashboard" for all of the vendor's orders, or a channel: "onlinefood" or
	 *             "foodontrain"
	 */
	public static ArrayList<DashBoardOrderEntity_main> getOrder(String vendor_id, String from) throws Exception {
		JSONObject jsonObject = post("orders", "vendor_id", vendor_id, "from", from);
		DashBoardOrderEntity_main entity = new DashBoardOrderEntity_main();
		entity.setMsg(jsonObject.getString("msg"));
		entity.setTotal_order(jsonObject.getString("total_order"));
		entity.setTotal_resturant(jsonObject.getString("total_resturant"));
		entity.setTotal_pending(jsonObject.getString("total_pending"));
		entity.setTotal_customer(jsonObject.getString("total_customer"));
		JSONArray orders = jsonObject.getJSONArray("orders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject order = orders.getJSONObject(i);
			DashBoardOrderEntity item = new DashBoardOrderEntity();
			item.setOrderid(order.getString("order_id"));
			item.setCustomer_name(order.getString("customer_name"));
			item.setStatus(order.getString("status"));
			item.setTotal_price(order.getString("total_price"));
			item.setOrder_date(order.getString("order_date"));
			entity.getMyOrderItems_list().add(item);
		}
		ArrayList<DashBoardOrderEntity_main> list = new ArrayList<DashBoardOrderEntity_main>();
		list.add(entity);
		return list;
	}

	public static JSONObject getOrderDetail(String vendor_id, String order_id) throws Exception {
		return post("orderdetail", "vendor_id", vendor_id, "order_id", order_id);
	}

	/**
	 * @param accept "1" accepts the order, "0" declines it
	 */
	public static JSONObject getAccept_Decline(String order_id, String accept) throws Exception {
		return post("acceptdecline", "order_id", order_id, "accept", accept);
	}

	public static JSONObject getSellerDetail(String vendor_id) throws Exception {
		return post("sellerdetail", "vendor_id", vendor_id);
	}

	/**
	 * Posts the name/value pairs to the call and parses the reply.
	 */
	static JSONObject post(String call, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			if (body.length() > 0) {
				body.append('&');
			}
			String value = params[i + 1] == null ? "" : params[i + 1];
			body.append(params[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + call).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(reply.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
