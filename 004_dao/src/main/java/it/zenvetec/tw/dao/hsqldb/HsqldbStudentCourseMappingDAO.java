package it.zenvetec.tw.dao.hsqldb;

import it.zenvetec.tw.dao.CourseDTO;
import it.zenvetec.tw.dao.CourseStudentMappingDAO;
import it.zenvetec.tw.dao.StudentDTO;

import java.util.List;

public class HsqldbStudentCourseMappingDAO implements CourseStudentMappingDAO {

	/**
	 * Parameters follow the interface order: idc is the course id, ids the student id.
	 */
	@Override
	public void create(int idc, int ids) {
		
	}

	@Override
	public boolean delete(int idCourse, int idStudent) {
		return false;	
	}

	@Override
	public boolean createTable() {
		return false;
	}

	@Override
	public boolean dropTable() {
		return false;

	}

	@Override
	public List<CourseDTO> getCoursesByStudent(int id) {
		return null;
	}

	@Override
	public List<StudentDTO> getStudentsByCourse(int id) {		
		return null;
		
	}

}
