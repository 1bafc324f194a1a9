/*
 * Runs the feed DAO's table drop through the HSQLDB factory and prints a success message only when
 * the drop succeeded.
 */
package it.zenvetec.tw.dao;

import it.zenvetec.tw.dao.hsqldb.HsqldbDAOFactory;

public class DropTables {

	public static void main(String[] args) {

		DAOFactory daoFactory = DAOFactory.getDAOFactory(HsqldbDAOFactory.class.getCanonicalName());

		FeedDAO feedDAO = daoFactory.getFeedDAO();
		try {
			if (feedDAO.dropTable())
				System.out.println("Feed table dropped successfully.");
			else
				System.out.println("No tables to delete.");
		} catch (Exception e) {
			System.out.println("No tables to delete.");
		}

	}
}
