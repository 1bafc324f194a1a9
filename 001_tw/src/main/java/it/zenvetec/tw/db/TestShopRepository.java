/*
 * Exercises ShopRepository from main. It resets the table, persists one cart under two emails,
 * then prints every stored order and the order found for the second email. The table is recreated
 * first, so the output reflects only these persists. Nothing is asserted, so the printed output
 * must be read to check the results.
 */
package it.zenvetec.tw.db;

import it.zenvetec.tw.web.beans.Cart;
import it.zenvetec.tw.web.beans.Item;

import java.util.Hashtable;
import java.util.List;

public class TestShopRepository {

	public static void main(String[] args) throws PersistenceException {
		
		ShopRepository sr = new ShopRepository( 0 );
		sr.dropAndCreateTable();
		
		Cart cart = new Cart();
		Item item = new Item();
		item.setDescription("Decsrizione1");
		item.setPrice(19.9);
		cart.put(item,1);
		item = new Item();
		item.setDescription("Decsrizione2");
		item.setPrice(29.9);
		cart.put(item,2);
		item = new Item();
		item.setDescription("Decsrizione3");
		item.setPrice(39.9);
		cart.put(item,3);
		sr.persist("user.one@shop.example", cart);
		
		item = new Item();
		item.setDescription("Decsrizione4");
		item.setPrice(39.9);
		// The cart is not recreated, so the second persist receives the same Cart object after
		// this extra put.
		cart.put(item,4);
		sr.persist("user.two@shop.example", cart);
		
		System.out.println();
		System.out.println("TestShopRepository - findAll");
		Hashtable<String,List<Item> > orders = sr.findAll();
		for( String email : orders.keySet()) {
			List<Item> items = orders.get(email);
			for( Item i : items )
				System.out.println( email + " " + i.getDescription() + " " + i.getPrice() + " " + i.getPrice());
		}

		System.out.println();
		System.out.println("TestShopRepository - findOrderByEmail --> user.two@shop.example");
		List<Item> order = sr.findOrderByEmail( "user.two@shop.example" );
		for( Item i : order )
			System.out.println( i.getDescription() + " " + i.getPrice() + " " + i.getPrice());
		
	}

}
