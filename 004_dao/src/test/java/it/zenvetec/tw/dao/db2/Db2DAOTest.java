/*
 * Checks the Db2StudentDAO operations and the on-demand loading of the DB2 proxies. The first test
 * stores two students and checks read, lookup by last name, update and delete. The second links
 * courses 10 and 20 to student 1, reads the student, and then drops the link table. After the
 * drop, the courses list must be the same object and each course must still give its student, so
 * the proxies keep what they loaded the first time.
 */
package it.zenvetec.tw.dao.db2;

import it.zenvetec.tw.dao.CourseDTO;
import it.zenvetec.tw.dao.StudentDTO;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class Db2DAOTest {

	static StudentDTO student(int id, String lastName) {
		StudentDTO student = new StudentDTO();
		student.setId(id);
		student.setLastName(lastName);
		return student;
	}

	@Test
	public void studentsAreStoredReadFoundUpdatedAndDeleted() {
		Db2StudentDAO dao = new Db2StudentDAO();
		Assert.assertTrue(dao.createTable());
		try {
			dao.create(student(1, "Rossi"));
			dao.create(student(2, "Bianchi"));
			Assert.assertTrue(dao.read(1) instanceof Db2StudentProxyDTO);
			Assert.assertEquals("Rossi", dao.read(1).getLastName());
			List<StudentDTO> found = dao.findStudentByLastName("Bianchi");
			Assert.assertEquals(1, found.size());
			Assert.assertEquals(2, found.get(0).getId());

			Assert.assertTrue(dao.update(student(2, "Verdi")));
			// After the update no row holds Bianchi, so this lookup is empty.
			Assert.assertTrue(dao.findStudentByLastName("Bianchi").isEmpty());
			Assert.assertTrue(dao.delete(1));
			Assert.assertNull(dao.read(1));
		}
		finally {
			Assert.assertTrue(dao.dropTable());
		}
	}

	@Test
	public void proxiesLoadTheirLinksOnce() {
		Db2StudentCourseMappingDAO mapping = new Db2StudentCourseMappingDAO();
		Db2StudentDAO dao = new Db2StudentDAO();
		Assert.assertTrue(mapping.createTable());
		dao.createTable();
		try {
			dao.create(student(1, "Rossi"));
			mapping.create(10, 1);
			mapping.create(20, 1);
			StudentDTO student = dao.read(1);
			List<CourseDTO> courses = student.getCourses();
			Assert.assertEquals(2, courses.size());
			for (CourseDTO course : courses)
				Assert.assertEquals(1, course.getStudents().get(0).getId());

			mapping.dropTable();
			// The link table is gone, so any fresh load would fail; getting the same list shows it
			// was kept.
			Assert.assertSame(courses, student.getCourses());
			Assert.assertEquals(1, courses.get(0).getStudents().size());
		}
		finally {
			dao.dropTable();
			mapping.dropTable();
		}
	}
}
