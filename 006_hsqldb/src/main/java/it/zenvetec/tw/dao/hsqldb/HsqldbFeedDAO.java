/*
 * Stores feed entries in an HSQLDB table named feeds and reads them back, behind the FeedDAO
 * interface. Each public method gets its own connection from HsqldbDAOFactory, runs one or two
 * statements, and closes the connection before returning, so calls share no connection state.
 * Failures are logged and turned into return values such as -1, -2, null, false or an empty list
 * rather than thrown. New ids come from the IDENTITY column and are read back with CALL IDENTITY()
 * on the same connection right after the insert.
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

public class HsqldbFeedDAO implements FeedDAO {

	Logger logger = Logger.getLogger( this.getClass().getCanonicalName() );
	
	/**
	 * The column-name constants feed both the SQL strings below and the ResultSet lookups in read
	 * and find, so a renamed column needs changing only here.
	 */
	static final String TABLE = "feeds";
	static final String ID = "id";
	static final String TITLE = "title";
	static final String DESCRIPTION = "description";
	static final String AUTHOR = "author";
	static final String CATEGORY = "category";
	static final String PUBDATE = "pubDate";
	static final String LINK = "link";
	static final String IMAGEURL = "imageUrl";
	
	/**
	 * The seven placeholders are bound in create in exactly this column order; id is left out so
	 * the IDENTITY column assigns it.
	 */
	static final String insert =
		"INSERT INTO " + TABLE + " ( " 
		+ TITLE + ", "
		+ DESCRIPTION + ", "
		+ AUTHOR + ", "
		+ CATEGORY + ", "
		+ PUBDATE + ", "
		+ LINK + ", "
		+ IMAGEURL + " ) VALUES (?,?,?,?,?,?,?) " ;
		
	static String read_by_id = 
		"SELECT * FROM " + TABLE + " WHERE " + ID + " = ? ";
	
	static String delete = 
		"DELETE FROM " + TABLE + " WHERE " + ID + " = ? ";
	
	static String query = 
		"SELECT * FROM " + TABLE + " ";
	
	static String read_all =
		"SELECT * FROM " + TABLE + " ";

	static String count_all =
		"SELECT COUNT(*) FROM " + TABLE + " ";
	
	// doubles single quotes so the value stays inside its SQL string literal
	static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Builds a prefix match by putting % after the escaped text, e.g. "sp" gives WHERE category
	 * like 'sp%'. There is no DISTINCT, so a category is returned once per matching feed row.
	 */
	static String suggestCategory(String startWith) {
		return "SELECT " + CATEGORY + " FROM " + TABLE + " " 
			+ "WHERE " + CATEGORY + " like '" + escape(startWith) + "%' " ;
	}
	
	/**
	 * read_all ends in a space, so appending WHERE here still yields valid SQL; count_by_category
	 * relies on the same trailing space in count_all.
	 */
	static String read_by_category(String category) {
		return read_all + "WHERE " + CATEGORY + " = '" + escape(category) + "' ";
	}
	
	static String count_by_category(String category) {
		return count_all + "WHERE " + CATEGORY + " = '" + escape(category) + "' ";
	}
	
	/**
	 * IDENTITY() reports the last value generated in the current session, which is why create runs
	 * it on the same connection as the insert.
	 */
	static String lastInsert = "CALL IDENTITY() ;";
	
	/**
	 * id is a BIGINT IDENTITY, so HSQLDB generates it on insert.
	 */
	static String create =
		"CREATE TABLE " + TABLE + " ( " 
		+ ID + " BIGINT NOT NULL IDENTITY, "
		+ TITLE + " VARCHAR(50), "
		+ DESCRIPTION + " LONGVARCHAR, "
		+ AUTHOR + " VARCHAR(50), " 
		+ CATEGORY + " VARCHAR(50), "
		+ PUBDATE + " VARCHAR(50), "
		+ LINK + " VARCHAR(50), "
		+ IMAGEURL + " VARCHAR(50) ) ";
	
	static String drop =
		"DROP TABLE " + TABLE + " ";
	
	@Override
	public Long create(FeedDTO t) {
		// -1 is returned for null input or when the id lookup finds no row; -2 marks a failed
		// insert.
		Long result = new Long(-1);
		if (t == null) {
			logger.warning("create(): failed to insert a null entry");
			return result;
		}
		Connection c = HsqldbDAOFactory.createConnection();
		try {
			PreparedStatement prep_stmt = c.prepareStatement( insert );
			prep_stmt.clearParameters();
			prep_stmt.setString(1, t.getTitle());
			prep_stmt.setString(2, t.getDescription());
			prep_stmt.setString(3, t.getAuthor());
			prep_stmt.setString(4, t.getCategory());
			prep_stmt.setString(5, t.getPubDate());
			prep_stmt.setString(6, t.getLink());
			prep_stmt.setString(7, t.getImageUrl());
			prep_stmt.executeUpdate();
			prep_stmt.close();
		} catch (Exception e) {
			logger.warning("create(): failed to insert entry: " + e.getMessage());
			e.printStackTrace();
			result = new Long(-2);
		}
		// On -2 the connection must be closed here, because the finally block of the second try is
		// never reached on this path.
		if (result == -2) { // failed to insert
			HsqldbDAOFactory.closeConnection(c);
			return result;
		}
		try {
			Statement stmt = c.createStatement();
			ResultSet rs = stmt.executeQuery( lastInsert );
			// If no row comes back, result stays -1.
			if (rs.next())
				result = rs.getLong(1);
			rs.close();
			stmt.close();
		} catch (Exception e) {
			logger.warning("create(): failed to retrieve id of last inserted entry: " + e.getMessage());
			e.printStackTrace();
		} finally {
			HsqldbDAOFactory.closeConnection(c);
		}
		return result;
	}

	@Override
	public FeedDTO read(Long id) {
		FeedDTO result = null;
		// id must not be null, since this comparison unboxes it before any connection is opened.
		if (id < 0) {
			logger.warning("read(): cannot read an entry with a negative id");
			return result;
		}
		Connection c = HsqldbDAOFactory.createConnection();
		try {
			PreparedStatement prep_stmt = c.prepareStatement( read_by_id );
			prep_stmt.clearParameters();
			prep_stmt.setLong(1, id);
			ResultSet rs = prep_stmt.executeQuery( );
			// id is unique, so at most one row matches; with no row the method returns null.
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
		} catch (Exception e) {
			logger.warning("read(): failed to retrieve entry with id = " + id + ": " + e.getMessage());
			e.printStackTrace();
		} finally {
			HsqldbDAOFactory.closeConnection(c);
		}
		return result;
	}

	public boolean update(FeedDTO t) {
		throw new RuntimeException("Non implementata, ne' richiesta dalla interfaccia DAO");
	}

	@Override
	public boolean delete(Long id) {
		boolean result = false;
		if (id == null || id < 0) {
			logger.warning("delete(): cannot delete an entry with an invalid id ");
			return result;
		}
		Connection c = HsqldbDAOFactory.createConnection();
		try {
			PreparedStatement prep_stmt = c.prepareStatement( delete );
			prep_stmt.clearParameters();
			prep_stmt.setLong(1, id);
			// true is set once executeUpdate completes, even if no row had that id, because the
			// affected-row count is not checked.
			prep_stmt.executeUpdate();
			result = true;
			prep_stmt.close();
		} catch (Exception e) {
			logger.warning("delete(): failed to delete entry with id = " + id + ": " + e.getMessage());
			e.printStackTrace();
		} finally {
			HsqldbDAOFactory.closeConnection(c);
		}
		return result;
	}

	@Override
	public List<FeedDTO> find(String category) {
		List<FeedDTO> result = new ArrayList<FeedDTO>();
		boolean any = false;
		// A null or empty category means all feeds: find("") runs read_all, while find("news")
		// runs read_all plus WHERE category = 'news'.
		if (category == null || category.equals("")) 
			any = true;
		Connection c = HsqldbDAOFactory.createConnection();
		try {
			Statement stmt = c.createStatement();
			// The category is put into the SQL text after escape rather than bound as a parameter.
			ResultSet rs = stmt.executeQuery( any ? read_all : read_by_category(category) );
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
		} catch (Exception e) {
			logger.warning("find(): failed to retrieve entries with cateogry = '" + category + "': " + e.getMessage());
			e.printStackTrace();
		} finally {
			HsqldbDAOFactory.closeConnection(c);
		}
		return result;
	}

	@Override
	public int count(String category) {
		// Stays -1 only if the query fails; COUNT(*) always returns one row, so the loop assigns
		// exactly once.
		int result = -1;
		boolean any = false;
		if (category == null || category.equals(""))
			any = true;
		Connection c = HsqldbDAOFactory.createConnection();
		try {
			Statement stmt = c.createStatement();
			ResultSet rs = stmt.executeQuery( any ? count_all : count_by_category(category) );
			while (rs.next()) {
				result = rs.getInt( 1 );
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			logger.warning("find(): failed to retrieve entries with cateogry = '" + category + "': " + e.getMessage());
			e.printStackTrace();
		} finally {
			HsqldbDAOFactory.closeConnection(c);
		}
		return result;
	}
	
	@Override
	public List<String> suggest(String categoryStartsWith) {
		List<String> result = new ArrayList<String>();
		// An empty or null prefix returns an empty list without opening a connection, unlike find
		// and count, which treat empty as all.
		if (categoryStartsWith == null || categoryStartsWith.equals(""))
			return result;
		Connection c = HsqldbDAOFactory.createConnection();
		try {
			Statement stmt = c.createStatement();
			ResultSet rs = stmt.executeQuery( suggestCategory(categoryStartsWith) );
			while (rs.next()) {
				result.add( rs.getString( 1 ) );
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			logger.warning("find(): failed to suggest category starting with '" + categoryStartsWith + "': " + e.getMessage());
			e.printStackTrace();
		} finally {
			HsqldbDAOFactory.closeConnection(c);
		}
		return result;
	}

	@Override
	public boolean createTable() {
		boolean result = false;
		Connection c = HsqldbDAOFactory.createConnection();
		try {
			Statement stmt = c.createStatement();
			// Throws, and so returns false, when the table already exists; the error is logged
			// without a stack trace.
			stmt.execute(create);
			result = true;
			stmt.close();
		} catch (Exception e) {
			logger.warning("createTable(): failed to create table '" + TABLE + "': " + e.getMessage());
		} finally {
			HsqldbDAOFactory.closeConnection(c);
		}
		return result;
	}
	
	@Override
	public boolean dropTable() {
		boolean result = false;
		Connection c = HsqldbDAOFactory.createConnection();
		try {
			Statement stmt = c.createStatement();
			// Returns false when the table does not exist, with the same logging as createTable.
			stmt.execute(drop);
			result = true;
			stmt.close();
		} catch (Exception e) {
			logger.warning("dropTable(): failed to drop table '" + TABLE + "': " + e.getMessage());
		} finally {
			HsqldbDAOFactory.closeConnection(c);
		}
		return result;
	}
	
}
