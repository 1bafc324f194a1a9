/*
 * Declares student persistence operations: create, read, update and delete by integer id, search
 * by last name, and creating or dropping the table.
 */
package it.zenvetec.tw.dao;

import java.util.List;

public interface StudentDAO {
	void create(StudentDTO student);

	StudentDTO read(int id);

	boolean update(StudentDTO student);

	boolean delete(int id);
	
	List<StudentDTO> findStudentByLastName(String lastName);

	boolean createTable();

	boolean dropTable();

}
