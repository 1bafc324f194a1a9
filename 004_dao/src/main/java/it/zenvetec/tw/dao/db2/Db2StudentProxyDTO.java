package it.zenvetec.tw.dao.db2;

import it.zenvetec.tw.dao.CourseDTO;
import it.zenvetec.tw.dao.CourseStudentMappingDAO;
import it.zenvetec.tw.dao.StudentDTO;

import java.util.List;

public class Db2StudentProxyDTO extends StudentDTO {

	private static final long serialVersionUID = 1L;


	/**
	 * Alla prima richiesta carica i corsi dello studente tramite il DAO di mapping
	 */
	@Override
	public List<CourseDTO> getCourses() {
		// Once loaded, the courses come from StudentDTO and no new query is made.
		if (isAlreadyLoaded()) {
			return super.getCourses();
		}
		
		// A new mapping DAO is built on each load; the proxy keeps no DAO reference.
		CourseStudentMappingDAO csmdao = new Db2StudentCourseMappingDAO();
		this.setAlreadyLoaded(true);
		super.setCourses(csmdao.getCoursesByStudent(super.getId()));
		return super.getCourses();
	}



}
