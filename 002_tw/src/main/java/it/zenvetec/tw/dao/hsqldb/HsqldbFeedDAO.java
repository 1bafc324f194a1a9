/*
 * Stores feed entries in an HSQLDB table named by TABLE, building SQL text from the column-name
 * constants and running it over JDBC. Every public method gets a fresh connection from
 * HsqldbDAOFactory and closes it in a finally block or before returning, so no connection is held
 * between calls. Failures never propagate. They are logged and turned into a sentinel result: -1
 * or -2, null, false, or an empty or partial list. createTable has to run before the other
 * operations can find the table.
 */
package it.zenvetec.tw.dao.hsqldb;

import it.zenvetec.tw.dao.FeedDAO;
import it.zenvetec.tw.dao.FeedDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class HsqldbFeedDAO implements FeedDAO{
	Logger logger = Logger.getLogger(getClass().getCanonicalName());
	
	/**
	 * Column names shared by the SQL builders and the result mapping below.
	 */
	static final String TABLE 		= "feeds";
 	static final String ID 			= "id";
	static final String TITLE 		= "title";
	static final String DESCRIPTION = "description";
	static final String AUTHOR 		= "author";
	static final String CATEGORY 	= "category";
	static final String PUBDATE 	= "pubDate";
	static final String LINK 		= "link";
 	static final String IMAGEURL 	= "imageUrl";
	
	/**
	 * The id column is left out because the table generates it; create() binds the seven
	 * placeholders in this column order.
	 */
	static final String insert =
 			"INSERT INTO "
 			+ TABLE
 			+ " ( " 
 			+ TITLE
 			+ ", " + DESCRIPTION
 			+ ", " + AUTHOR
 			+ ", " + CATEGORY
 			+ ", " + PUBDATE
 			+ ", " + LINK
 			+ ", " + IMAGEURL
 			+ " ) VALUES (?,?,?,?,?,?,?) "
 			;

 	static String read_by_id =
 			"SELECT * FROM " + TABLE
 			+ " WHERE " + ID + " = ? "
 			;
 	
 	static String delete =
 			"DELETE FROM " + TABLE
 			+ " WHERE " + ID + " = ? "
 			;

 	static String query =
 			"SELECT * FROM " + TABLE + " "
 			;
 	
 	static String read_all =
 			"SELECT * FROM " + TABLE + " "
 			;
 	
 	static String count_all =
 			"SELECT COUNT(*) FROM " + TABLE + " "
 			;

 	// single quotes are doubled so the value stays inside the SQL string literal
 	static String suggestCategory(String startingWith) {
 		return 
 			"SELECT " + CATEGORY + " FROM " + TABLE +
 			" WHERE " + CATEGORY + " like '" + startingWith.replace("'", "''") + "%' ";
 	}
 	
	/**
	 * read_all ends with a space, so the WHERE clause appends cleanly; for category O'Neil the
	 * text becomes SELECT * FROM feeds WHERE category = 'O''Neil'.
	 */
	static String read_by_category(String category) {
		return
		read_all
		+ "WHERE " + CATEGORY + " = '" + category.replace("'", "''") + "' "
		;
	}

	static String count_by_category(String category) {
		return
		count_all
		+ "WHERE " + CATEGORY + " = '" + category.replace("'", "''") + "' "
		;
	}
 	
 	/**
 	 * HSQLDB's IDENTITY() returns the last identity value generated in the current session, so it
 	 * only yields the new id when run on the connection that did the insert.
 	 */
 	static String lastInsert =
 			"CALL IDENTITY() ;"
 			;
 	
 	/**
 	 * The database fills in id on insert. Every text column except description is capped at 50
 	 * characters, so longer values make the insert fail.
 	 */
 	static String create =
 			"CREATE TABLE " + TABLE
 			+ " ( "
 			+ ID + " BIGINT NOT NULL IDENTITY"
 			+ ", " + TITLE + " VARCHAR(50)"
 			+ ", " + DESCRIPTION + " LONGVARCHAR"
 			+ ", " + AUTHOR + " VARCHAR(50)"
 			+ ", " + CATEGORY + " VARCHAR(50)" 			
 			+ ", " + PUBDATE + " VARCHAR(50)" 			
 			+ ", " + LINK + " VARCHAR(50)" 			
 			+ ", " + IMAGEURL + " VARCHAR(50)"
 			+ " ) "
 			;
 	
 	static String drop =
 			"DROP TABLE " + TABLE + " "
 			;
 	
	@Override
	public Long create(FeedDTO t) {
		// Sentinels: -1 for a null argument or when no id could be read back, -2 when the insert
		// itself failed.
		Long result = new Long(-1);
		if (t == null) {
			logger.warning("create(): failed to insert a null entry");
			return result;
		}
	
		Connection conn = HsqldbDAOFactory.createConnection();
		
		try {
			PreparedStatement prep_stmt = conn.prepareStatement(insert);
	    	prep_stmt.clearParameters();
	    	prep_stmt.setString(1,t.getTitle());
	    	prep_stmt.setString(2,t.getDescription());
	    	prep_stmt.setString(3,t.getAuthor());
	    	prep_stmt.setString(4,t.getCategory());
	    	prep_stmt.setString(5,t.getPubDate());
	    	prep_stmt.setString(6,t.getLink());
	    	prep_stmt.setString(7,t.getImageUrl());
	    	prep_stmt.executeUpdate();
	    	prep_stmt.close();
		}
		catch (Exception e) {
			logger.warning("create(): failed to insert entry: " + e.getMessage());
			e.printStackTrace();
			result = new Long(-2);
		}
		
		// Comparing the Long to an int literal unboxes it, so this checks the value, not the
		// reference.
		if (result == -2) {
			HsqldbDAOFactory.closeConnection(conn);
			return result;
		}
		
		// The id lookup reuses conn, which is still open here; closing it before this query would
		// lose the session that produced the identity.
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(lastInsert);
			if (rs.next()) {
				// If the query returns no row, result stays -1 even though the row was inserted.
				result = rs.getLong(1);
			}
			rs.close();
			stmt.close();
		}		
		catch (Exception e) {
			logger.warning("create(): failed to retrieve id of last inserted entry: " + e.getMessage());
			e.printStackTrace();
			return result;
		}
		finally {
			HsqldbDAOFactory.closeConnection(conn);
		}
		
		return result;
	}

	@Override
	public FeedDTO read(Long id) {
		FeedDTO result = null;
		// Only ids of zero or more reach the database. A null result can mean a negative id, no
		// such row, or a query failure.
		if (id < 0) {
			logger.warning("read(): cannot read an entry with a negative id");
			return result;
		}
		
		Connection conn = HsqldbDAOFactory.createConnection();
		
		try {
			PreparedStatement prep_stmt = conn.prepareStatement(read_by_id);
			prep_stmt.clearParameters();
			prep_stmt.setLong(1, id);
			ResultSet rs = prep_stmt.executeQuery();
			if (rs.next()) {
				FeedDTO entry = new FeedDTO();
				entry.setId(rs.getLong(ID));
				entry.setTitle(rs.getString(TITLE));
				entry.setDescription(rs.getString(DESCRIPTION));
				entry.setAuthor(rs.getString(AUTHOR));
				entry.setCategory(rs.getString(CATEGORY));
				entry.setPubDate(rs.getString(PUBDATE));
				entry.setLink(rs.getString(LINK));
				entry.setImageUrl(rs.getString(IMAGEURL));
				result = entry;
			}
			rs.close();
			prep_stmt.close();
		}
		catch(Exception e) {
			logger.warning("read(): failed to retrieve entry with id = " + id + ": " + e.getMessage());
			e.printStackTrace();
			return result;
		}
		finally {
			HsqldbDAOFactory.closeConnection(conn);
		}
		
		return result;
	}

	public boolean update(FeedDTO t) {
	     throw new RuntimeException("Non implementata, ne' "+"richiesta dalla interfaccia DAO");
	}

	@Override
	public boolean delete(Long id) {
		boolean result = false;
		if ((id == null) || (id < 0)) {
			logger.warning("delete(): cannot delete an entry with an invalid id ");
			return result;
		}
		
		Connection conn = HsqldbDAOFactory.createConnection();
		
		try {
			PreparedStatement prep_stmt = conn.prepareStatement(delete);
			prep_stmt.clearParameters();
			prep_stmt.setLong(1, id);
			prep_stmt.executeUpdate();
			// true means the statement ran without error; the affected-row count is not checked,
			// so deleting an id that has no row also returns true.
			result = true;
			prep_stmt.close();
		}
		catch (Exception e) {
			logger.warning("delete(): failed to delete entry with id = " + id + ": " + e.getMessage());
			e.printStackTrace();
			return result;
		}
		finally {
			HsqldbDAOFactory.closeConnection(conn);
		}
		
		return result;
	}

	@Override
	public List<FeedDTO> find(String category) {
		List<FeedDTO> result = new ArrayList<FeedDTO>();
		boolean any = false;
		
		// A null or empty category selects every row, so callers can pass a missing request
		// parameter straight through.
		if ((category == null) || (category.equals(""))) {
			any = true;
		}
		
		Connection conn = HsqldbDAOFactory.createConnection();
		
		try {
			Statement stmt = conn.createStatement();
			// The category is embedded as a string literal rather than bound as a parameter, so it
			// depends on the quote doubling in read_by_category.
			ResultSet rs = stmt.executeQuery(any ? read_all : read_by_category(category));

			while (rs.next()) {
				FeedDTO entry = new FeedDTO();
				entry.setId(rs.getLong(ID));
				entry.setTitle(rs.getString(TITLE));
				entry.setDescription(rs.getString(DESCRIPTION));
				entry.setAuthor(rs.getString(AUTHOR));
				entry.setCategory(rs.getString(CATEGORY));
				entry.setPubDate(rs.getString(PUBDATE));
				entry.setLink(rs.getString(LINK));
				entry.setImageUrl(rs.getString(IMAGEURL));
				result.add(entry);
			}
			rs.close();
			stmt.close();
		}		
		catch (Exception e) {
			logger.warning("find(): failed to retrieve entries with cateogry = '" + category + "': " + e.getMessage());
			e.printStackTrace();
			// Entries added before the exception stay in the returned list, so a failure can yield
			// a partial result rather than an empty one.
			return result;
		}
		finally {
			HsqldbDAOFactory.closeConnection(conn);
		}
		
		return result;
	}
	
	@Override
	public int count(String category) {
		// -1 tells a failed query apart from a real count of 0; COUNT(*) returns exactly one row,
		// so the loop assigns once.
		int result = -1;
		boolean any = false;
		
		if ((category == null) || (category.equals(""))) {
			any = true;
		}
		
		Connection conn = HsqldbDAOFactory.createConnection();
		
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(any ? count_all : count_by_category(category));

			while (rs.next()) {
				result = rs.getInt(1);
			}
			rs.close();
			stmt.close();
		}		
		catch (Exception e) {
			logger.warning("find(): failed to retrieve entries with cateogry = '" + category + "': " + e.getMessage());
			e.printStackTrace();
			return result;
		}
		finally {
			HsqldbDAOFactory.closeConnection(conn);
		}
		
		return result;
	}
	
	@Override
	public List<String> suggest(String categoryStartsWith) {
		List<String> result = new ArrayList<String>();
		
		// An empty prefix would match every category through LIKE '%', so it gets an empty list
		// without touching the database.
		if ((categoryStartsWith == null) || (categoryStartsWith.equals(""))) {
			return result;
		}
		
		Connection conn = HsqldbDAOFactory.createConnection();
		
		try {
			Statement stmt = conn.createStatement();
			// For prefix sp the query ends in WHERE category like 'sp%'. There is no DISTINCT or
			// ORDER BY, so a category repeats once per matching row and the database decides the
			// order. LIKE also reads a % or _ inside the prefix as a pattern character.
			ResultSet rs = stmt.executeQuery(suggestCategory(categoryStartsWith));

			while (rs.next()) {
				result.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
		}		
		catch (Exception e) {
			logger.warning("find(): failed to suggest category starting with '" + categoryStartsWith + "': " + e.getMessage());
			e.printStackTrace();
			return result;
		}
		finally {
			HsqldbDAOFactory.closeConnection(conn);
		}
		
		return result;
	}
	
	
	@Override
	public boolean createTable() {
		boolean result = false;
		
		Connection conn = HsqldbDAOFactory.createConnection();
		
		try {
			Statement stmt = conn. createStatement();
			// If execution throws, for example because the table already exists, the method
			// returns false after logging a warning, without printing a stack trace.
			stmt.execute(create);
			result = true;
			stmt.close();
		}
		catch (Exception e) {
			logger.warning("createTable(): failed to create table '" + TABLE + "': " + e.getMessage());
			return result;
		}
		finally {
			HsqldbDAOFactory.closeConnection(conn);
		}		
		
		return result;
	}

	@Override
	public boolean dropTable() {
		boolean result = false;
		
		Connection conn = HsqldbDAOFactory.createConnection();
		
		try {
			Statement stmt = conn. createStatement();
			// Dropping removes all stored feeds; if the table is missing, execute throws and the
			// method returns false.
			stmt.execute(drop);
			result = true;
			stmt.close();
		}
		catch (Exception e) {
			logger.warning("dropTable(): failed to drop table '" + TABLE + "': " + e.getMessage());
			return result;
		}
		finally {
			HsqldbDAOFactory.closeConnection(conn);
		}		
		
		return result;
	}
}
