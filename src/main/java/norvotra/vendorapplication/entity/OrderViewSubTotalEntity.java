package norvotra.vendorapplication.entity;

/**
 * One item line of an order: the food, its category, portion, price, quantity and line total.
 */
public class OrderViewSubTotalEntity {
	String f_item_id, food_categori, food_quantity, food_price, quantity, total_amount, food_item;

	public void setF_item_id(String f_item_id) {
		this.f_item_id = f_item_id;
	}

	public String getFood_categori() {
		return food_categori;
	}

	public void setFood_categori(String food_categori) {
		this.food_categori = food_categori;
	}

	public String getFood_quantity() {
		return food_quantity;
	}

	public void setFood_quantity(String food_quantity) {
		this.food_quantity = food_quantity;
	}

	public String getFood_price() {
		return food_price;
	}

	public void setFood_price(String food_price) {
		this.food_price = food_price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public String getFood_item() {
		return food_item;
	}

	public void setFood_item(String food_item) {
		this.food_item = food_item;
	}
}
