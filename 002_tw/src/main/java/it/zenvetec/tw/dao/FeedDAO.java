/*
 * Declares the feed storage operations: create, read, delete, search by category, count, prefix
 * suggestions, and table setup and removal.
 */
package it.zenvetec.tw.dao;

import java.util.List;

public interface FeedDAO {
	Long create(FeedDTO t);
	FeedDTO read(Long id);
	boolean delete(Long id);
	List<FeedDTO> find(String category);
	int count(String category);
	List<String> suggest(String categoryStartsWith);
	boolean createTable();
	boolean dropTable();
}
