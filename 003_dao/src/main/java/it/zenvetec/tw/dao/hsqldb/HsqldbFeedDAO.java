/*
 * Stores feed entries in a single HSQLDB table, with all SQL built as static strings from the
 * column-name constants. Each operation opens its own connection from HsqldbDAOFactory and closes
 * it before returning, so no connection or statement is shared between calls. Failures are logged
 * and turned into sentinel results (-1 or -2 ids, null, false, a partial or empty list, a -1
 * count) rather than thrown. createTable must run before the other operations, and dropTable
 * removes the table.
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

/**
 * HyperSQL / mem DAO for feed entries.
 */
public class HsqldbFeedDAO implements FeedDAO {

	Logger logger = Logger.getLogger(this.getClass().getCanonicalName());

	// SQL DDL queries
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
	 * The column list leaves out id, which the IDENTITY column fills in; create binds the seven
	 * placeholders in this exact order.
	 */
	static final String insert = "INSERT INTO " + TABLE + " (" +
			" " + TITLE + 
			"," + " " + DESCRIPTION +
			"," + " " + AUTHOR +
			"," + " " + CATEGORY +
			"," + " " + PUBDATE +
			"," + " " + LINK +
			"," + " " + IMAGEURL + " ) " +
			"VALUES (?,?,?,?,?,?,?) ";
	static String read_by_id = "SELECT * FROM " +
			TABLE + " WHERE " + ID + " = ? ";
	static String delete = "DELETE FROM " +
			TABLE + " WHERE " + ID + " = ? ";
	static String query = "SELECT * FROM " + TABLE + " ";
	static String read_all = "SELECT * FROM " + TABLE + " ";
	/**
	 * COUNT(*) yields one row whose first column count reads.
	 */
	static String count_all = "SELECT COUNT(*) FROM " + TABLE + " ";

	/**
	 * Inlines the category into the SQL text instead of using a placeholder; for example, input
	 * a'b gives "SELECT * FROM feeds WHERE category = 'a''b' ". It must never receive null, and
	 * find and count route null and empty values to read_all and count_all instead.
	 */
	static String read_by_category(String category) {
		// quotes are doubled so the value stays inside the SQL string literal
		return read_all + "WHERE " + CATEGORY + " = '" + category.replace("'", "''") + "' ";
	}

	/**
	 * Same quoting as read_by_category, applied to count_all.
	 */
	static String count_by_category(String category) {
		return count_all + "WHERE " + CATEGORY + " = '" + category.replace("'", "''") + "' ";
	}

	/**
	 * Same quoting as read_by_category, for a prefix match: sp gives WHERE category like 'sp%'.
	 */
	static String suggestCategory(String startsWith) {
		return "SELECT " + CATEGORY + " FROM " + TABLE + " WHERE " + CATEGORY + " like '"
				+ startsWith.replace("'", "''") + "%' ";
	}

	/**
	 * HSQLDB's IDENTITY() returns the last identity value generated in the current session.
	 */
	static String lastInsert = "CALL IDENTITY() ;";
	/**
	 * id is a BIGINT IDENTITY, so the database assigns it on insert; all text columns except
	 * description are declared as VARCHAR(50).
	 */
	static String create = "CREATE TABLE " + TABLE + " ("
			+ " " + ID + " BIGINT NOT NULL IDENTITY,"
			+ " " + TITLE + " VARCHAR(50),"
			+ " " + DESCRIPTION + " LONGVARCHAR,"
			+ " " + AUTHOR + " VARCHAR(50),"
			+ " " + CATEGORY + " VARCHAR(50),"
			+ " " + PUBDATE + " VARCHAR(50),"
			+ " " + LINK + " VARCHAR(50),"
			+ " " + IMAGEURL + " VARCHAR(50) ) ";
	static String drop = "DROP TABLE " + TABLE + " ";

	/**
	 * Returns the id of the inserted entry, -1 if the entry is null or its id cannot be retrieved,
	 * -2 if it fails inserting.
	 */
	@Override
	public Long create(FeedDTO t) {
		// Starts at -1, so a null entry, or an id query that returns no row, reports -1.
		Long result = new Long(-1);

		if (t == null) {
			logger.warning("create(): failed to insert a null entry");
			return result;
		}

		// The same connection serves both the insert and the IDENTITY() lookup, which only sees
		// identities generated in its own session.
		Connection conn = HsqldbDAOFactory.createConnection();

		try {
			PreparedStatement prep_stmt = conn.prepareStatement(insert);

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
			// -2 marks an insert failure and causes the id lookup below to be skipped.
			result = new Long(-2);
		}

		// The connection is closed here because the finally block of the second try is never
		// reached on this path.
		if (result.longValue() == -2L) {
			HsqldbDAOFactory.closeConnection(conn);
			return result;
		}

		try {
			Statement stmt = conn.createStatement();

			ResultSet rs = stmt.executeQuery(lastInsert);
			if (rs.next()) {
				// The generated id replaces the initial -1.
				result = rs.getLong(1);
			}
			rs.close();

			stmt.close();
		} catch (Exception e) {
			logger.warning("create(): failed to retrieve id of last inserted entry: " + e.getMessage());
			// If this lookup fails, the result stays -1 even though the row has already been
			// inserted.
			e.printStackTrace();
		} finally {
			HsqldbDAOFactory.closeConnection(conn);
		}

		return result;
	}

	@Override
	public FeedDTO read(Long id) {
		FeedDTO result = null;

		// Negative ids return null without opening a connection.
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

			// id is UNIQUE, so at most one row matches; when no row matches, result stays null.
			if (rs.next()) {
				FeedDTO entry = new FeedDTO();
				// Columns are read by name, so this mapping does not depend on the column order of
				// SELECT *.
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
			HsqldbDAOFactory.closeConnection(conn);
		}

		return result;
	}

	public boolean update(FeedDTO t) {
		throw new RuntimeException("Non implementata, ne' richiesta dalla interfaccia DAO");
	}

	@Override
	public boolean delete(Long id) {
		boolean result = false;

		// Null or negative ids return false without opening a connection.
		if (id == null || id < 0) {
			logger.warning("delete(): cannot delete an entry with an invalid id ");
			return result;
		}

		Connection conn = HsqldbDAOFactory.createConnection();

		try {
			PreparedStatement prep_stmt = conn.prepareStatement(delete);

			prep_stmt.clearParameters();
			prep_stmt.setLong(1, id);

			prep_stmt.executeUpdate();
			// true means the statement ran, not that a row was removed: the update count is
			// ignored, so an absent id also yields true.
			result = true;

			prep_stmt.close();
		} catch (Exception e) {
			logger.warning("delete(): failed to delete entry with id = " + id + ": " + e.getMessage());
			e.printStackTrace();
		} finally {
			HsqldbDAOFactory.closeConnection(conn);
		}

		return result;
	}

	/**
	 * If category is null or empty, returns all the entries, else it returns entries with cateogry
	 * equal to the input parameter
	 * 
	 * @param category: if null or empty, returns all the entries, else it returns entries with cateogry
	 * equal to this parameter.
	 * @return list of FeedDTO
	 */
	@Override
	public List<FeedDTO> find(String category) {
		List<FeedDTO> result = new ArrayList<FeedDTO>();
		boolean any = false;
		// Null and empty both select the unfiltered query, which also keeps null away from
		// read_by_category.
		if (category == null || category.equals("")) {
			any = true;
		}

		Connection conn = HsqldbDAOFactory.createConnection();

		try {
			Statement stmt = conn.createStatement();

			// A plain Statement is enough here because any category value is already embedded in
			// the SQL text.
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
		} catch (Exception e) {
			// On failure, the entries gathered before the exception are still returned, possibly
			// none.
			logger.warning("find(): failed to retrieve entries with cateogry = '" + category + "': " + e.getMessage());
			e.printStackTrace();
		} finally {
			HsqldbDAOFactory.closeConnection(conn);
		}

		return result;
	}
	
	/**
	 * If category is null or empty, count all the entries, else it counts entries with cateogry
	 * equal to the input parameter
	 * 
	 * @param category: if null or empty, counts all the entries, else it counts entries with cateogry
	 * equal to this parameter.
	 * @return number of matching entries, -1 if the query fails
	 */
	@Override
	public int count(String category) {
		// -1 survives only if the query throws, because COUNT(*) always produces exactly one row.
		int result = -1;
		boolean any = false;
		if (category == null || category.equals("")) {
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
		} catch (Exception e) {
			logger.warning("find(): failed to retrieve entries with cateogry = '" + category + "': " + e.getMessage());
			e.printStackTrace();
		} finally {
			HsqldbDAOFactory.closeConnection(conn);
		}

		return result;
	}

	@Override
	public List<String> suggest(String categoryStartsWith) {
		// An empty prefix would match every category, so it gives an empty list.
		List<String> result = new ArrayList<String>();
		if (categoryStartsWith == null || categoryStartsWith.equals("")) {
			return result;
		}

		Connection conn = HsqldbDAOFactory.createConnection();

		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(suggestCategory(categoryStartsWith));
			while (rs.next()) {
				result.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			logger.warning("suggest(): failed to suggest category starting with '" + categoryStartsWith + "': " + e.getMessage());
			e.printStackTrace();
		} finally {
			HsqldbDAOFactory.closeConnection(conn);
		}

		return result;
	}

	@Override
	public boolean createTable() {
		// Stays false when the CREATE fails, for example when the table already exists.
		boolean result = false;

		Connection conn = HsqldbDAOFactory.createConnection();

		try {
			Statement stmt = conn.createStatement();
			stmt.execute(create);
			result = true;
			stmt.close();
		} catch (Exception e) {
			// Unlike the data methods, this path logs only the warning and prints no stack trace.
			logger.warning("createTable(): failed to create table '" + TABLE + "': " + e.getMessage());
		} finally {
			HsqldbDAOFactory.closeConnection(conn);
		}

		return result;
	}

	@Override
	public boolean dropTable() {
		// Stays false when the table does not exist, because a plain DROP TABLE raises an error in
		// that case.
		boolean result = false;

		Connection conn = HsqldbDAOFactory.createConnection();

		try {
			Statement stmt = conn.createStatement();
			stmt.execute(drop);
			result = true;
			stmt.close();
		} catch (Exception e) {
			logger.warning("dropTable(): failed to drop table '" + TABLE + "': " + e.getMessage());
		} finally {
			HsqldbDAOFactory.closeConnection(conn);
		}

		return result;
	}
}
