package it.zenvetec.tw.dao.hsqldb;

import it.zenvetec.tw.dao.CourseDTO;
import it.zenvetec.tw.dao.CourseStudentMappingDAO;
import it.zenvetec.tw.dao.StudentDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Stores the links between courses and students in a table of (course id, student id). Every call
 * gets a fresh connection and closes it; failures are logged and turned into false, an empty list
 * or nothing. The MySQL and DB2 DAOs run the same SQL over their own connections.
 */
public class HsqldbStudentCourseMappingDAO implements CourseStudentMappingDAO {
	protected Logger logger = Logger.getLogger(getClass().getCanonicalName());

	static final String TABLE = "course_student";
	static final String ID_COURSE = "idCourse";
	static final String ID_STUDENT = "idStudent";

	static final String create = "CREATE TABLE " + TABLE + " ( " + ID_COURSE + " INT NOT NULL, "
			+ ID_STUDENT + " INT NOT NULL, PRIMARY KEY ( " + ID_COURSE + ", " + ID_STUDENT + " ) )";
	static final String drop = "DROP TABLE " + TABLE;
	static final String insert = "INSERT INTO " + TABLE + " ( " + ID_COURSE + ", " + ID_STUDENT + " ) VALUES (?,?)";
	static final String delete = "DELETE FROM " + TABLE + " WHERE " + ID_COURSE + " = ? AND " + ID_STUDENT + " = ?";
	static final String courses_by_student = "SELECT " + ID_COURSE + " FROM " + TABLE + " WHERE " + ID_STUDENT + " = ?";
	static final String students_by_course = "SELECT " + ID_STUDENT + " FROM " + TABLE + " WHERE " + ID_COURSE + " = ?";

	protected Connection getConnection() {
		return HsqldbDAOFactory.createConnection();
	}

	protected CourseDTO newCourse() {
		return new CourseDTO();
	}

	protected StudentDTO newStudent() {
		return new StudentDTO();
	}

	/**
	 * Runs an update with the given values and gives the number of rows it changed, or -1 when it
	 * failed.
	 */
	int update(String sql, int... values) {
		Connection conn = getConnection();
		try {
			PreparedStatement prep_stmt = conn.prepareStatement(sql);
			for (int i = 0; i < values.length; i++)
				prep_stmt.setInt(i + 1, values[i]);
			int rows = prep_stmt.executeUpdate();
			prep_stmt.close();
			return rows;
		} catch (Exception e) {
			logger.warning("failed to run '" + sql + "': " + e.getMessage());
			return -1;
		} finally {
			HsqldbDAOFactory.closeConnection(conn);
		}
	}

	/**
	 * Gives the ids that a query on one id finds, or an empty list when it failed.
	 */
	List<Integer> ids(String sql, int id) {
		List<Integer> result = new ArrayList<Integer>();
		Connection conn = getConnection();
		try {
			PreparedStatement prep_stmt = conn.prepareStatement(sql);
			prep_stmt.setInt(1, id);
			ResultSet rs = prep_stmt.executeQuery();
			while (rs.next())
				result.add(rs.getInt(1));
			rs.close();
			prep_stmt.close();
		} catch (Exception e) {
			logger.warning("failed to run '" + sql + "' for id " + id + ": " + e.getMessage());
			result.clear();
		} finally {
			HsqldbDAOFactory.closeConnection(conn);
		}
		return result;
	}

	@Override
	public void create(int idCourse, int idStudent) {
		update(insert, idCourse, idStudent);
	}

	@Override
	public boolean delete(int idCourse, int idStudent) {
		return update(delete, idCourse, idStudent) > 0;
	}

	@Override
	public boolean createTable() {
		return update(create) >= 0;
	}

	@Override
	public boolean dropTable() {
		return update(drop) >= 0;
	}

	@Override
	public List<CourseDTO> getCoursesByStudent(int id) {
		List<CourseDTO> result = new ArrayList<CourseDTO>();
		for (int idCourse : ids(courses_by_student, id)) {
			CourseDTO course = newCourse();
			course.setId(idCourse);
			result.add(course);
		}
		return result;
	}

	@Override
	public List<StudentDTO> getStudentsByCourse(int id) {
		List<StudentDTO> result = new ArrayList<StudentDTO>();
		for (int idStudent : ids(students_by_course, id)) {
			StudentDTO student = newStudent();
			student.setId(idStudent);
			result.add(student);
		}
		return result;
	}

}
