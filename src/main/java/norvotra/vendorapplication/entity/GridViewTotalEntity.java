package norvotra.vendorapplication.entity;

/**
 * One dashboard tile: a total, its caption and a drawable resource id.
 */
public class GridViewTotalEntity {
	String total_orders, total_orders_txt;
	int image;

	public GridViewTotalEntity(String total_orders, String total_orders_txt, int image) {
		this.total_orders = total_orders;
		this.total_orders_txt = total_orders_txt;
		this.image = image;
	}

	public String getTotal_orders() {
		return total_orders;
	}

	public String getTotal_orders_txt() {
		return total_orders_txt;
	}

	public int getImage() {
		return image;
	}
}
