package it.zenvetec.tw.dao.mysql;

import it.zenvetec.tw.dao.hsqldb.HsqldbStudentCourseMappingDAO;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * The course-student links of HsqldbStudentCourseMappingDAO, same table and SQL, on MySQL: here
 * MariaDB, named by the settings mysql.url, mysql.user and mysql.password.
 */
public class MySqlStudentCourseMappingDAO extends HsqldbStudentCourseMappingDAO {

	@Override
	protected Connection getConnection() {
		try {
			return DriverManager.getConnection(System.getProperty("mysql.url", "jdbc:mariadb://localhost:3306/tw"),
					System.getProperty("mysql.user", "tw"), System.getProperty("mysql.password", "tw"));
		} catch (Exception e) {
			logger.warning("getConnection(): " + e.getMessage());
			return null;
		}
	}

}
