/*
 * Gives the DAO objects of one storage. Callers name the factory by its canonical class name, such
 * as the context parameter dao of the web applications.
 */
package it.zenvetec.tw.dao;

public abstract class DAOFactory {

	public static DAOFactory getDAOFactory(String className) {
		try {
			return (DAOFactory) Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (Exception e) {
			throw new IllegalArgumentException("No DAO factory named " + className, e);
		}
	}

	public abstract FeedDAO getFeedDAO();
}
