package it.zenvetec.tw.dao;

import java.io.Serializable;
import java.util.List;

/**
 * A student and the courses linked to it. alreadyLoaded tells whether courses holds the loaded
 * list, for DTOs whose courses are read on demand.
 */
public class StudentDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String lastName;
	private List<CourseDTO> courses;
	private boolean alreadyLoaded;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public List<CourseDTO> getCourses() {
		return courses;
	}

	public void setCourses(List<CourseDTO> courses) {
		this.courses = courses;
	}

	public boolean isAlreadyLoaded() {
		return alreadyLoaded;
	}

	public void setAlreadyLoaded(boolean alreadyLoaded) {
		this.alreadyLoaded = alreadyLoaded;
	}
}
