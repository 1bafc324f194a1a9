/*
 * Runs a manual check of ShopRepository from main. It recreates the table, saves one cart three
 * times under two email addresses, then prints every stored order from findAll and the items found
 * for one email. The calls must run in this order, because the queries read what the persist calls
 * wrote. Any PersistenceException propagates out of main.
 */
package it.zenvetec.tw.db;

import it.zenvetec.tw.web.beans.Cart;
import it.zenvetec.tw.web.beans.Item;

import java.util.Hashtable;
import java.util.List;

public class TestShopRepository {		
	public static void main(String[] args) throws PersistenceException {
		ShopRepository sr = new ShopRepository(0);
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
		cart.setId("001");			
		sr.persist("user1@shop.example", cart);
		// The same Cart object is reused and nothing here clears it, so items put for 001 are
		// still in it when carts 002 and 003 are persisted.
		item = new Item();
		item.setDescription("Decsrizione4");
		item.setPrice(39.9);
		cart.put(item,4);
		cart.setId("002");			
		sr.persist("user2@shop.example", cart);
		item = new Item();
		item.setDescription("Decsrizione5");
		item.setPrice(19.9);
		cart.put(item,2);
		item = new Item();
		item.setDescription("Decsrizione6");
		item.setPrice(9.9);
		cart.put(item,1);
		cart.setId("003");
		sr.persist("user2@shop.example", cart);
		System.out.println();
		System.out.println("TestShopRepository - findAll");		
		Hashtable <String,List<Item>> orders = sr.findAll();		
		for (String email : orders.keySet()){
			List<Item>items = orders.get(email);
			for (Item i : items){
				System.out.println(email+" "+i.getDescription()+" "+i.getPrice()+" "+i.getPrice());
			}
		}
		System.out.println();		
		System.out.println("TestShopRepository - findOrderByEmail --> user2@shop.example");		
		// user2 was persisted twice, with ids 002 and 003, so this list can hold items from both
		// carts.
		List<Item> order = sr.findOrderByEmail("user2@shop.example");	
		for (Item i : order){
			System.out.println(i.getDescription()+" "+i.getPrice());
		}
	}
	
}
