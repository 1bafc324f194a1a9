/*
 * Runs dropAndCreateTable once on a ShopRepository constructed with 0.
 */
package it.zenvetec.tw.db;

public class InitShopRepository {

	public static void main(String[] args) throws PersistenceException {
		
		ShopRepository sr = new ShopRepository( 0 );
		sr.dropAndCreateTable();

	}

}
