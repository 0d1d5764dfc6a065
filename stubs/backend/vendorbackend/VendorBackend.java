/*
 * Stand-in for the vendor's backend server, which can't be had here. It serves the calls that
 * LoadApi makes, on a free port of this machine, and computes every answer from the vendors,
 * customers and orders in vendor-data.json; the changes that calls make live in memory.
 */
package vendorbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads each request body as form pairs, dropping any without '=', picks the call from the path
 * minus its leading slash, and writes the answer as JSON; any exception, an unknown call included,
 * becomes status 500 with the exception's text as msg. Since handle is synchronized, calls run one
 * at a time over the shared arrays, which deviceTrack and acceptDecline change in place. The
 * system chooses the port on the loopback address. An order's total adds its items' price times
 * quantity, vat_percent of that, and the container and delivery fees.
 */
public class VendorBackend {
	private final HttpServer server;
	private final JSONArray vendors, customers, orders;

	public VendorBackend() throws IOException, JSONException {
		JSONObject data = new JSONObject(read(VendorBackend.class.getResourceAsStream("/vendor-data.json")));
		vendors = data.getJSONArray("vendors");
		customers = data.getJSONArray("customers");
		orders = data.getJSONArray("orders");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply;
		try {
			Map<String, String> form = new HashMap<>();
			for (String pair : read(exchange.getRequestBody()).split("&")) {
				String[] nameValue = pair.split("=", 2);
				if (nameValue.length == 2) {
					form.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
				}
			}
			reply = answer(exchange.getRequestURI().getPath().substring(1), form).toString();
		} catch (Exception e) {
			status = 500;
			reply = "{\"msg\":\"" + e + "\"}";
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject answer(String call, Map<String, String> form) throws JSONException {
		switch (call) {
		case "login":
			return login(form.getOrDefault("email", ""), form.getOrDefault("password", ""));
		case "devicetrack":
			return deviceTrack(form.getOrDefault("v_id", ""), form.getOrDefault("device_id", ""));
		case "forgetpassword":
			return message(find(vendors, "v_email", form.get("email")) != null
					? "A link to reset your password has been sent to your email."
					: "This email is not registered with us.");
		case "orders":
			return orders(form.get("vendor_id"), form.get("from"));
		case "orderdetail":
			return orderDetail(form.get("vendor_id"), form.get("order_id"));
		case "acceptdecline":
			return acceptDecline(form.get("order_id"), form.get("accept"));
		case "sellerdetail":
			return sellerDetail(form.get("vendor_id"));
		default:
			throw new IllegalArgumentException("no call " + call);
		}
	}

	private JSONObject login(String email, String password) throws JSONException {
		JSONObject vendor = find(vendors, "v_email", email);
		if (vendor == null || !vendor.getString("v_password").equals(password)) {
			return message("Something happened wrong! Please check your email and password!");
		}
		JSONArray restInfo = new JSONArray();
		JSONArray restaurants = vendor.getJSONArray("restaurants");
		for (int i = 0; i < restaurants.length(); i++) {
			restInfo.put(new JSONObject().put("r_name", restaurants.getString(i)));
		}
		JSONObject userInfo = new JSONObject(vendor.toString());
		userInfo.remove("restaurants");
		userInfo.remove("device_id");
		return message("You have been login successfully!").put("rest_info", restInfo)
				.put("user_info", new JSONArray().put(userInfo));
	}

	private JSONObject deviceTrack(String vendorId, String deviceId) throws JSONException {
		JSONObject vendor = find(vendors, "v_id", vendorId);
		if (vendor == null || deviceId.isEmpty()) {
			return message("Both device and user id required.");
		}
		boolean known = vendor.has("device_id");
		vendor.put("device_id", deviceId);
		return message(known ? "New device id updated." : "New device is inserted.");
	}

	/**
	 * The vendor's orders, oldest first: all of them for "dashboard", else those of the channel.
	 */
	private JSONObject orders(String vendorId, String from) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < orders.length(); i++) {
			JSONObject order = orders.getJSONObject(i);
			if (order.getString("v_id").equals(vendorId)
					&& ("dashboard".equals(from) || order.getString("channel").equals(from))) {
				list.add(order);
			}
		}
		Collections.sort(list, (a, b) -> (a.optString("order_date") + a.optString("order_id"))
				.compareTo(b.optString("order_date") + b.optString("order_id")));
		Set<String> restaurants = new HashSet<>(), customerIds = new HashSet<>();
		int pending = 0;
		JSONArray rows = new JSONArray();
		for (JSONObject order : list) {
			restaurants.add(order.getString("restaurant"));
			customerIds.add(order.getString("u_id"));
			if (order.getString("status").equals("Pending")) {
				pending++;
			}
			rows.put(new JSONObject().put("order_id", order.getString("order_id"))
					.put("customer_name", find(customers, "u_id", order.getString("u_id")).getString("uname"))
					.put("status", order.getString("status")).put("total_price", money(total(order)))
					.put("order_date", order.getString("order_date")));
		}
		return message(list.isEmpty() ? "No orders found." : "Your all orders")
				.put("total_order", String.valueOf(list.size()))
				.put("total_resturant", String.valueOf(restaurants.size()))
				.put("total_pending", String.valueOf(pending))
				.put("total_customer", String.valueOf(customerIds.size())).put("orders", rows);
	}

	private JSONObject orderDetail(String vendorId, String orderId) throws JSONException {
		JSONObject order = find(orders, "order_id", orderId);
		if (order == null || !order.getString("v_id").equals(vendorId)) {
			return message("No such order.");
		}
		int counts = 0;
		for (int i = 0; i < orders.length(); i++) {
			JSONObject other = orders.getJSONObject(i);
			if (other.getString("v_id").equals(vendorId) && other.getString("u_id").equals(order.getString("u_id"))) {
				counts++;
			}
		}
		JSONObject info = new JSONObject(find(customers, "u_id", order.getString("u_id")).toString());
		info.remove("u_id");
		for (String key : new String[] { "delivery_date", "delivery_time", "min_del_time", "delivery_type",
				"payment_method" }) {
			info.put(key, order.getString(key));
		}
		double subtotal = subtotal(order);
		info.put("subtotal", money(subtotal)).put("vat", money(vat(order, subtotal)))
				.put("container_fees", money(order.getDouble("container_fees")))
				.put("delivery_fees", money(order.getDouble("delivery_fees"))).put("total", money(total(order)));
		JSONArray subMenu = new JSONArray();
		JSONArray items = order.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			subMenu.put(new JSONObject(item.toString()).put("food_price", money(item.getDouble("food_price")))
					.put("quantity", String.valueOf(item.getInt("quantity")))
					.put("total_amount", money(item.getDouble("food_price") * item.getInt("quantity"))));
		}
		return new JSONObject().put("total_order", new JSONArray().put(new JSONObject().put("counts", String.valueOf(counts))))
				.put("order_info", info).put("sub_menu", subMenu);
	}

	/**
	 * The app knows an order as Pending, Delivered or Failed, and offers no answer for the last
	 * two: an accepted order becomes Delivered, a declined one Failed.
	 */
	private JSONObject acceptDecline(String orderId, String accept) throws JSONException {
		JSONObject order = find(orders, "order_id", orderId);
		if (order == null) {
			return message("No such order.");
		} else if ("1".equals(accept)) {
			order.put("status", "Delivered");
			return message("You accept the order now its prepare!");
		} else if ("0".equals(accept)) {
			order.put("status", "Failed");
			return message("You decline the order.");
		}
		return message("Accept must be 1 or 0.");
	}

	/**
	 * Sums the vendor's orders that did not fail: entry "0" cash on delivery, "1" online; an
	 * entry is left out when no order was paid that way.
	 */
	private JSONObject sellerDetail(String vendorId) throws JSONException {
		double[] sums = new double[2];
		boolean[] paid = new boolean[2];
		for (int i = 0; i < orders.length(); i++) {
			JSONObject order = orders.getJSONObject(i);
			if (order.getString("v_id").equals(vendorId) && !order.getString("status").equals("Failed")) {
				int entry = order.getString("payment_method").equals("Cash On Delivery") ? 0 : 1;
				sums[entry] += total(order);
				paid[entry] = true;
			}
		}
		JSONObject report = new JSONObject().put("total_order", money(sums[0] + sums[1]));
		String[] methods = { "Cash On Delivery", "Online Payment" };
		for (int entry = 0; entry < 2; entry++) {
			if (paid[entry]) {
				report.put(String.valueOf(entry),
						new JSONObject().put("payment_method", methods[entry]).put("total", money(sums[entry])));
			}
		}
		return message(paid[0] || paid[1] ? "Your all orders" : "No orders found.").put("orders", report);
	}

	private static double subtotal(JSONObject order) throws JSONException {
		double subtotal = 0;
		JSONArray items = order.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			subtotal += items.getJSONObject(i).getDouble("food_price") * items.getJSONObject(i).getInt("quantity");
		}
		return subtotal;
	}

	private static double vat(JSONObject order, double subtotal) throws JSONException {
		return subtotal * order.getDouble("vat_percent") / 100;
	}

	private static double total(JSONObject order) throws JSONException {
		double subtotal = subtotal(order);
		return subtotal + vat(order, subtotal) + order.getDouble("container_fees") + order.getDouble("delivery_fees");
	}

	private static String money(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

	private static JSONObject message(String msg) throws JSONException {
		return new JSONObject().put("msg", msg);
	}

	private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).getString(key).equals(value)) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
