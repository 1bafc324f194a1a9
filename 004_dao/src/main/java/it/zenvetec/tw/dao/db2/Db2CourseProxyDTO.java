package it.zenvetec.tw.dao.db2;

import it.zenvetec.tw.dao.CourseDTO;
import it.zenvetec.tw.dao.CourseStudentMappingDAO;
import it.zenvetec.tw.dao.StudentDTO;

import java.util.List;

public class Db2CourseProxyDTO extends CourseDTO {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Alla prima richiesta carica gli studenti del corso tramite il DAO di mapping
	 */
	@Override
	public List<StudentDTO> getStudents() {
		// After the first call, the list comes from CourseDTO instead of a fresh query.
		if (this.isAlreadyLoaded()) {
			return super.getStudents();
		}
		

		CourseStudentMappingDAO csmdao = new Db2StudentCourseMappingDAO();
		// Set before the query runs, so later calls use super.getStudents() even if this query
		// throws.
		this.setAlreadyLoaded(true);
		super.setStudents(csmdao.getStudentsByCourse(super.getId()));
		return super.getStudents();
	}



}
