/*
 * Stores the same Cart twice under one email, first holding one item as order 002, then with a
 * second item added as order 003. The second persist writes both items again, so three rows come
 * back for that email, all under the single key of findAll.
 */
package it.zenvetec.tw.db;

import it.zenvetec.tw.web.beans.Cart;
import it.zenvetec.tw.web.beans.Item;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class ShopRepositoryOrdersTest {

	@Test
	public void itemsOfTwoOrdersComeBackUnderOneEmail() throws PersistenceException {
		ShopRepository sr = new ShopRepository(0);
		sr.dropAndCreateTable();
		Cart cart = new Cart();
		Item item = new Item();
		item.setDescription("d1");
		cart.put(item, 1);
		cart.setId("002");
		sr.persist("user2@shop.example", cart);
		item = new Item();
		item.setDescription("d2");
		cart.put(item, 2);
		cart.setId("003");
		sr.persist("user2@shop.example", cart);

		List<Item> order = sr.findOrderByEmail("user2@shop.example");
		Assert.assertEquals(3, order.size());
		Assert.assertEquals(1, sr.findAll().size());
		Assert.assertTrue(sr.findOrderByEmail("user1@shop.example").isEmpty());
	}
}
