/*
 * Runs one scenario against both the HSQLDB and the MySQL course-student mapping DAOs through
 * CourseStudentMappingDAO. The scenario recreates the table, links courses 1 and 2 to student 10
 * and course 1 to student 11, and checks both lookup directions before and after deleting one
 * link. Ids are sorted first, so the order the DAO returns doesn't matter.
 */
package it.zenvetec.tw.dao;

import it.zenvetec.tw.dao.hsqldb.HsqldbStudentCourseMappingDAO;
import it.zenvetec.tw.dao.mysql.MySqlStudentCourseMappingDAO;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Assert;
import org.junit.Test;

public class StudentCourseMappingDAOTest {

	static List<Integer> courseIds(List<CourseDTO> courses) {
		return courses.stream().map(CourseDTO::getId).sorted().collect(Collectors.toList());
	}

	static List<Integer> studentIds(List<StudentDTO> students) {
		return students.stream().map(StudentDTO::getId).sorted().collect(Collectors.toList());
	}

	static void linksComeBackAndDeleteRemovesThem(CourseStudentMappingDAO dao) {
		dao.dropTable();
		Assert.assertTrue(dao.createTable());
		try {
			dao.create(1, 10);
			dao.create(2, 10);
			dao.create(1, 11);
			Assert.assertEquals(List.of(1, 2), courseIds(dao.getCoursesByStudent(10)));
			Assert.assertEquals(List.of(10, 11), studentIds(dao.getStudentsByCourse(1)));
			Assert.assertTrue(dao.delete(1, 10));
			// The link is already gone, so a second delete finds no row and gives false.
			Assert.assertFalse(dao.delete(1, 10));
			Assert.assertEquals(List.of(2), courseIds(dao.getCoursesByStudent(10)));
			Assert.assertEquals(List.of(11), studentIds(dao.getStudentsByCourse(1)));
		}
		finally {
			Assert.assertTrue(dao.dropTable());
		}
	}

	@Test
	public void hsqldbLinks() {
		CourseStudentMappingDAO dao = new HsqldbStudentCourseMappingDAO();
		// Called before the scenario creates the table, so the lookup that follows must find
		// nothing.
		dao.create(1, 10);
		Assert.assertTrue(dao.getCoursesByStudent(10).isEmpty());
		linksComeBackAndDeleteRemovesThem(dao);
	}

	@Test
	public void mysqlLinks() {
		linksComeBackAndDeleteRemovesThem(new MySqlStudentCourseMappingDAO());
	}
}
