package it.zenvetec.tw.web.beans;

import java.io.Serializable;

/**
 * An article of the shop, as it is put into the Cart and stored with an order.
 */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	private double price;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
