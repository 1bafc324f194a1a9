/*
 * JUnit tests that run the HSQLDB feed DAO against a table created before each test and dropped
 * after it. Each test gets a fresh DAO and one sample feed, so the tests rely on starting from an
 * empty table. They cover find on no rows, create followed by read, find with and without a
 * category filter, and delete.
 */
package it.zenvetec.tw.dao;

import it.zenvetec.tw.dao.hsqldb.HsqldbDAOFactory;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class FeedDAOTest {

	/**
	 * Canonical class name given to DAOFactory.getDAOFactory to obtain the factory that supplies
	 * the feed DAO.
	 */
	public final static String DAO = HsqldbDAOFactory.class.getCanonicalName();

	public FeedDAO feedDAO = null;
	public FeedDTO feedDTO = null;

	@Before
	public void createTable() {
		feedDAO = DAOFactory.getDAOFactory(DAO).getFeedDAO();
		feedDAO.createTable();

		feedDTO = new FeedDTO(
				"titolo",
				"descrizione",
				"autore",
				"prova",
				"oggi",
				"http://www.zenvetec.it",
				"http://www.zenvetec.it/logo.gif");
	}

	@After
	public void dropTable() {
		feedDAO.dropTable();
		feedDAO = null;
		feedDTO = null;
	}

	/**
	 * Test the method find with null query.
	 */
	@Test
	public void testReadNone() {
		// A null category makes find return every row, so this checks that the table starts empty.
		Assert.assertEquals("No entries in the beginning", 0, feedDAO.find(null).size());
	}

	/**
	 * Test creating a feed and checking if it is re-read correctly.
	 */
	@Test
	public void testCreateAndRead() {
		Long FeedDTO_id = feedDAO.create(feedDTO);
		Assert.assertTrue("Created entry got non negative id", FeedDTO_id >= 0);

		Assert.assertTrue(
				"Created entries are re-read correctly",
				feedDTO.getTitle().equals(feedDAO.read(FeedDTO_id).getTitle()));
	}

	/**
	 * Check the find method with different query strings.
	 */
	@Test
	public void testFind() {
		Long FeedDTO_id = feedDAO.create(feedDTO);
		Assert.assertTrue("Created entry got non negative id", FeedDTO_id >= 0);

		Assert.assertEquals("One entry was written to the database",
				1, feedDAO.find(null).size());
		// Querying by the sample's own category must match exactly the single row just inserted.
		Assert.assertEquals("One entry with category '" + feedDTO.getCategory()
				+ "' was written to the database", 1, feedDAO.find(feedDTO.getCategory()).size());
		Assert.assertEquals("No entries with category 'aaa' were written to the database",
				0, feedDAO.find("aaa").size());

	}

	/**
	 * Check the delete of a FeedDTO by id.
	 */
	@Test
	public void testDelete() {
		Long FeedDTO_id = feedDAO.create(feedDTO);
		// Reads the row back so that the id passed to delete comes from the stored entry rather
		// than directly from create's return value.
		FeedDTO FeedDTO_to_delete = feedDAO.read(FeedDTO_id);
		Assert.assertTrue("Correct deletion returns boolean result true", feedDAO.delete(FeedDTO_to_delete.getId()));
		Assert.assertEquals("No feeds left", 0, feedDAO.find(null).size());
	}
}
