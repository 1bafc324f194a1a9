/*
 * Gives HSQLDB DAOs and their connections. The database is the one the hsqldb.url setting names;
 * by default the shared HSQLDB server on this machine.
 */
package it.zenvetec.tw.dao.hsqldb;

import it.zenvetec.tw.dao.DAOFactory;
import it.zenvetec.tw.dao.FeedDAO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.logging.Logger;

public class HsqldbDAOFactory extends DAOFactory {
	static Logger logger = Logger.getLogger(HsqldbDAOFactory.class.getCanonicalName());

	@Override
	public FeedDAO getFeedDAO() {
		return new HsqldbFeedDAO();
	}

	// Gives null when the database can't be reached; the DAOs then log the failure of their query.
	public static Connection createConnection() {
		String url = System.getProperty("hsqldb.url", "jdbc:hsqldb:hsql://localhost/tw");
		try {
			return DriverManager.getConnection(url, "SA", "");
		}
		catch (Exception e) {
			logger.warning("createConnection(): failed to connect to " + url + ": " + e.getMessage());
			return null;
		}
	}

	public static void closeConnection(Connection conn) {
		try {
			if (conn != null)
				conn.close();
		}
		catch (Exception e) {
			logger.warning("closeConnection(): " + e.getMessage());
		}
	}
}
