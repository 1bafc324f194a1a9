/*
 * Writes each cart line as one row of the orders table and reads the rows back grouped by email.
 * Each public method opens its own connection through getConnection, which accepts only dbType 0.
 * Any SQLException becomes a PersistenceException whose message names the operation. findAll
 * returns the whole email-to-items map built by read, and findOrderByEmail narrows that map to one
 * key. dropAndCreateTable must run before the first persist on a new database, because no other
 * method here creates the table.
 */
package it.zenvetec.tw.db;

import it.zenvetec.tw.web.beans.Cart;
import it.zenvetec.tw.web.beans.Item;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Stores the orders of the shop, one row per item of a cart, with the email and the cart id. dbType
 * 0 is the HSQLDB database named by the hsqldb.url setting, by default the shared server on this
 * machine.
 */
public class ShopRepository {

	/**
	 * IF EXISTS lets the first reset on an empty database succeed instead of failing on a missing
	 * table.
	 */
	static final String drop = "DROP TABLE orders IF EXISTS";
	static final String create = "CREATE TABLE orders ( email VARCHAR(100), orderId VARCHAR(50),"
			+ " description VARCHAR(100), price DOUBLE, quantity INT )";
	static final String insert = "INSERT INTO orders ( email, orderId, description, price, quantity )"
			+ " VALUES (?,?,?,?,?)";
	/**
	 * Only email, description and price are read back, so a line stored with quantity 2 comes back
	 * as a single Item with no quantity or order id.
	 */
	static final String select_all = "SELECT email, description, price FROM orders";
	/**
	 * Built on select_all, so both queries give read the same columns.
	 */
	static final String select_by_email = select_all + " WHERE email = ?";

	private int dbType;

	public ShopRepository(int dbType) {
		this.dbType = dbType;
	}

	/**
	 * Any dbType other than 0 fails here, before a connection is tried, and each caller rethrows
	 * it as PersistenceException.
	 */
	Connection getConnection() throws SQLException {
		if (dbType != 0)
			throw new SQLException("Unknown dbType " + dbType);
		return DriverManager.getConnection(System.getProperty("hsqldb.url", "jdbc:hsqldb:hsql://localhost/tw"), "SA", "");
	}

	public void dropAndCreateTable() throws PersistenceException {
		try (Connection conn = getConnection()) {
			// The drop runs first, so the create never meets an existing table and all stored
			// orders are discarded.
			conn.createStatement().execute(drop);
			conn.createStatement().execute(create);
		}
		catch (SQLException e) {
			throw new PersistenceException("Cannot create the orders table", e);
		}
	}

	public void persist(String email, Cart cart) throws PersistenceException {
		// A null cart stores nothing and throws nothing.
		if (cart == null)
			return;
		try (Connection conn = getConnection(); PreparedStatement stmt = conn.prepareStatement(insert)) {
			// One row per distinct Item key, each carrying the cart id as orderId: a cart with two
			// items of quantity 1 and 2 inserts two rows.
			for (Map.Entry<Item, Integer> entry : cart.getItems().entrySet()) {
				stmt.setString(1, email);
				stmt.setString(2, cart.getId());
				stmt.setString(3, entry.getKey().getDescription());
				stmt.setDouble(4, entry.getKey().getPrice());
				stmt.setInt(5, entry.getValue());
				stmt.executeUpdate();
			}
		}
		catch (SQLException e) {
			throw new PersistenceException("Cannot store the order of " + email, e);
		}
	}

	public Hashtable<String, List<Item>> findAll() throws PersistenceException {
		try (Connection conn = getConnection(); PreparedStatement stmt = conn.prepareStatement(select_all)) {
			// An empty table gives an empty Hashtable, not null.
			return read(stmt.executeQuery());
		}
		catch (SQLException e) {
			throw new PersistenceException("Cannot read the orders", e);
		}
	}

	public List<Item> findOrderByEmail(String email) throws PersistenceException {
		try (Connection conn = getConnection(); PreparedStatement stmt = conn.prepareStatement(select_by_email)) {
			stmt.setString(1, email);
			// The WHERE clause leaves at most this one key in the map, and an unknown email gives
			// a new empty list.
			return read(stmt.executeQuery()).getOrDefault(email, new ArrayList<Item>());
		}
		catch (SQLException e) {
			throw new PersistenceException("Cannot read the orders of " + email, e);
		}
	}

	// Groups the rows of email, description and price by email.
	static Hashtable<String, List<Item>> read(ResultSet rs) throws SQLException {
		Hashtable<String, List<Item>> orders = new Hashtable<String, List<Item>>();
		while (rs.next()) {
			Item item = new Item();
			item.setDescription(rs.getString("description"));
			item.setPrice(rs.getDouble("price"));
			// The first row of an email creates its list and later rows append to it, so two carts
			// stored under one email merge into one list.
			orders.computeIfAbsent(rs.getString("email"), k -> new ArrayList<Item>()).add(item);
		}
		return orders;
	}
}
