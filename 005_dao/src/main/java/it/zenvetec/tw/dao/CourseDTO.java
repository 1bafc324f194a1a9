package it.zenvetec.tw.dao;

import java.io.Serializable;
import java.util.List;

/**
 * A course and the students linked to it. alreadyLoaded tells whether students holds the loaded
 * list, for DTOs whose students are read on demand.
 */
public class CourseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private List<StudentDTO> students;
	private boolean alreadyLoaded;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<StudentDTO> getStudents() {
		return students;
	}

	public void setStudents(List<StudentDTO> students) {
		this.students = students;
	}

	public boolean isAlreadyLoaded() {
		return alreadyLoaded;
	}

	public void setAlreadyLoaded(boolean alreadyLoaded) {
		this.alreadyLoaded = alreadyLoaded;
	}
}
