package it.zenvetec.tw.dao;

import java.util.List;

public interface CourseStudentMappingDAO {
	/* Mapping table related methods */
	public void create(int idCourse, int idStudent);
	public boolean delete(int idCourse, int idStudent);
	public boolean createTable();
	public boolean dropTable();
	/*
	 * getCoursesByStudent will return all courses associated at the idStudent
	 */
	public List<CourseDTO> getCoursesByStudent(int idStudent);	
	/**
	 * Inverse of getCoursesByStudent: lists the students linked to idCourse.
	 */
	public List<StudentDTO> getStudentsByCourse(int idCourse);

}
