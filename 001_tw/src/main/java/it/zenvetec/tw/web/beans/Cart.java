package it.zenvetec.tw.web.beans;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The items a user has chosen, each with its quantity, kept in the HTTP session as "cart". The id
 * is the order id that ShopRepository stores with the items.
 */
public class Cart implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private Map<Item, Integer> items = new LinkedHashMap<Item, Integer>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Map<Item, Integer> getItems() {
		return items;
	}

	public void put(Item item, int quantity) {
		items.put(item, quantity);
	}
}
