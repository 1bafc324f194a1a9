/*
 * Runs the students table statements through two helpers. update executes a statement with
 * positional values and returns the changed row count or -1. query reads the id and lastName rows
 * into Db2StudentProxyDTO objects. Each call opens its own connection from
 * Db2StudentCourseMappingDAO.createConnection and closes it through
 * HsqldbDAOFactory.closeConnection, so students live on the same database as the course links. The
 * public methods translate these results: read takes the first row or null, update and delete
 * report whether a row changed, and the table methods report whether the statement ran without
 * error.
 */
package it.zenvetec.tw.dao.db2;

import it.zenvetec.tw.dao.StudentDAO;
import it.zenvetec.tw.dao.StudentDTO;
import it.zenvetec.tw.dao.hsqldb.HsqldbDAOFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Stores students on the DB2 database of Db2StudentCourseMappingDAO. Students read back are
 * Db2StudentProxyDTO objects, whose courses load on demand. Failures are logged and turned into
 * false, null, an empty list or nothing.
 */
public class Db2StudentDAO implements StudentDAO {
	Logger logger = Logger.getLogger(getClass().getCanonicalName());

	static final String TABLE = "students";
	static final String create = "CREATE TABLE " + TABLE + " ( id INT NOT NULL PRIMARY KEY, lastName VARCHAR(50) )";
	static final String drop = "DROP TABLE " + TABLE;
	static final String insert = "INSERT INTO " + TABLE + " ( id, lastName ) VALUES (?,?)";
	static final String update = "UPDATE " + TABLE + " SET lastName = ? WHERE id = ?";
	static final String delete = "DELETE FROM " + TABLE + " WHERE id = ?";
	static final String read_by_id = "SELECT id, lastName FROM " + TABLE + " WHERE id = ?";
	static final String read_by_last_name = "SELECT id, lastName FROM " + TABLE + " WHERE lastName = ?";

	/**
	 * Runs the statement with the given values and gives the rows it changed, or -1 when it failed.
	 */
	int update(String sql, Object... values) {
		// createConnection gives null when it can't connect; prepareStatement on null then throws,
		// and the catch turns that into -1.
		Connection conn = Db2StudentCourseMappingDAO.createConnection();
		try {
			PreparedStatement prep_stmt = conn.prepareStatement(sql);
			// JDBC parameters start at 1, so values[0] fills the first ?.
			for (int i = 0; i < values.length; i++)
				prep_stmt.setObject(i + 1, values[i]);
			int rows = prep_stmt.executeUpdate();
			prep_stmt.close();
			return rows;
		} catch (Exception e) {
			logger.warning("failed to run '" + sql + "': " + e.getMessage());
			// -1 keeps a failure apart from a statement that ran and changed no rows, which gives
			// 0.
			return -1;
		} finally {
			HsqldbDAOFactory.closeConnection(conn);
		}
	}

	List<StudentDTO> query(String sql, Object value) {
		List<StudentDTO> result = new ArrayList<StudentDTO>();
		Connection conn = Db2StudentCourseMappingDAO.createConnection();
		try {
			PreparedStatement prep_stmt = conn.prepareStatement(sql);
			prep_stmt.setObject(1, value);
			ResultSet rs = prep_stmt.executeQuery();
			while (rs.next()) {
				StudentDTO student = new Db2StudentProxyDTO();
				student.setId(rs.getInt("id"));
				student.setLastName(rs.getString("lastName"));
				result.add(student);
			}
			rs.close();
			prep_stmt.close();
		} catch (Exception e) {
			logger.warning("failed to run '" + sql + "' for " + value + ": " + e.getMessage());
			// Rows read before a failure are discarded, so callers get an empty list rather than a
			// partial one.
			result.clear();
		} finally {
			HsqldbDAOFactory.closeConnection(conn);
		}
		return result;
	}

	@Override
	public void create(StudentDTO student) {
		update(insert, student.getId(), student.getLastName());
	}

	@Override
	public StudentDTO read(int id) {
		List<StudentDTO> found = query(read_by_id, id);
		// id is the primary key, so at most one row can match.
		return found.isEmpty() ? null : found.get(0);
	}

	@Override
	public boolean update(StudentDTO student) {
		// The values follow the ? order of the UPDATE, lastName before id; an id with no row gives
		// 0 and so false.
		return update(update, student.getLastName(), student.getId()) > 0;
	}

	@Override
	public boolean delete(int id) {
		return update(delete, id) > 0;
	}

	@Override
	public List<StudentDTO> findStudentByLastName(String lastName) {
		return query(read_by_last_name, lastName);
	}

	@Override
	public boolean createTable() {
		// DDL reports 0 changed rows, so >= 0 means the statement ran and only -1 means failure.
		return update(create) >= 0;
	}

	@Override
	public boolean dropTable() {
		return update(drop) >= 0;
	}
}
