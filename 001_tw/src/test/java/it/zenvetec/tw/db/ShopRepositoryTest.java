/*
 * Exercises ShopRepository on the dbType 0 database. It resets the table, stores two one-item
 * carts under different emails, and checks that findAll groups them by email. It also checks that
 * findOrderByEmail returns only the matching items, or an empty list, and that a second reset
 * empties the table. cart builds a cart holding one item with quantity 2 and is shared with
 * CheckoutServletTest.
 */
package it.zenvetec.tw.db;

import it.zenvetec.tw.web.beans.Cart;
import it.zenvetec.tw.web.beans.Item;

import java.util.Hashtable;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class ShopRepositoryTest {

	public static Cart cart(String description, double price) {
		Item item = new Item();
		item.setDescription(description);
		item.setPrice(price);
		Cart cart = new Cart();
		cart.put(item, 2);
		return cart;
	}

	@Test
	public void storedOrdersComeBackByEmail() throws PersistenceException {
		ShopRepository sr = new ShopRepository(0);
		sr.dropAndCreateTable();
		sr.persist("one@shop.example", cart("d1", 19.9));
		sr.persist("two@shop.example", cart("d2", 29.9));

		Hashtable<String, List<Item>> orders = sr.findAll();
		Assert.assertEquals(2, orders.size());
		Assert.assertEquals("d1", orders.get("one@shop.example").get(0).getDescription());
		List<Item> order = sr.findOrderByEmail("two@shop.example");
		Assert.assertEquals(1, order.size());
		Assert.assertEquals("d2", order.get(0).getDescription());
		Assert.assertEquals(29.9, order.get(0).getPrice(), 0);
		Assert.assertTrue(sr.findOrderByEmail("none@shop.example").isEmpty());

		sr.dropAndCreateTable();
		Assert.assertTrue(sr.findAll().isEmpty());
	}

	@Test(expected = PersistenceException.class)
	public void unknownDbTypeThrows() throws PersistenceException {
		// dbType 1 fails in getConnection, which findAll rethrows as PersistenceException.
		new ShopRepository(1).findAll();
	}
}
