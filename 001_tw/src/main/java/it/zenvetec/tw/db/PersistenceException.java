package it.zenvetec.tw.db;

/**
 * Thrown by ShopRepository when the orders can't be read or stored.
 */
public class PersistenceException extends Exception {

	private static final long serialVersionUID = 1L;

	public PersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
