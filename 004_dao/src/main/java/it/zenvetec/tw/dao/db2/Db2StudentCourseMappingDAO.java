package it.zenvetec.tw.dao.db2;

import it.zenvetec.tw.dao.CourseDTO;
import it.zenvetec.tw.dao.StudentDTO;
import it.zenvetec.tw.dao.hsqldb.HsqldbStudentCourseMappingDAO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.logging.Logger;

/**
 * The course-student links of HsqldbStudentCourseMappingDAO, same table and SQL, on DB2. Its
 * lookups give proxies, so that a course's students and a student's courses load on demand.
 */
public class Db2StudentCourseMappingDAO extends HsqldbStudentCourseMappingDAO {

	/**
	 * Connects to the database named by the db2.url setting. Stand-in: no DB2 server can be had
	 * here, so the default is an in-memory HSQLDB database in DB2 syntax mode.
	 */
	static Connection createConnection() {
		String url = System.getProperty("db2.url", "jdbc:hsqldb:mem:db2;sql.syntax_db2=true");
		try {
			return DriverManager.getConnection(url, System.getProperty("db2.user", "SA"), System.getProperty("db2.password", ""));
		} catch (Exception e) {
			Logger.getLogger(Db2StudentCourseMappingDAO.class.getCanonicalName())
					.warning("createConnection(): failed to connect to " + url + ": " + e.getMessage());
			return null;
		}
	}

	@Override
	protected Connection getConnection() {
		return createConnection();
	}

	@Override
	protected CourseDTO newCourse() {
		return new Db2CourseProxyDTO();
	}

	@Override
	protected StudentDTO newStudent() {
		return new Db2StudentProxyDTO();
	}
}
