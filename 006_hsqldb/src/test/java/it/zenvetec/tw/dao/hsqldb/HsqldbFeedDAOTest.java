/*
 * Checks that the HSQLDB feed DAO, built by name through DAOFactory, handles a category containing
 * a single quote. create returns the id that find reports, count gives 1, and suggest completes
 * O'N to the whole category. The table is dropped even when an assertion fails.
 */
package it.zenvetec.tw.dao.hsqldb;

import it.zenvetec.tw.dao.DAOFactory;
import it.zenvetec.tw.dao.FeedDAO;
import it.zenvetec.tw.dao.FeedDTO;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class HsqldbFeedDAOTest {

	@Test
	public void categoryWithQuoteIsFoundCountedAndSuggested() {
		FeedDAO feedDAO = DAOFactory.getDAOFactory(HsqldbDAOFactory.class.getCanonicalName()).getFeedDAO();
		Assert.assertTrue(feedDAO instanceof HsqldbFeedDAO);
		Assert.assertTrue(feedDAO.createTable());
		try {
			Long id = feedDAO.create(new FeedDTO("t", "d", "a", "O'Neil", "oggi", "l", "i"));
			List<FeedDTO> found = feedDAO.find("O'Neil");
			Assert.assertEquals(1, found.size());
			Assert.assertEquals(id, found.get(0).getId());
			Assert.assertEquals(1, feedDAO.count("O'Neil"));
			Assert.assertEquals(List.of("O'Neil"), feedDAO.suggest("O'N"));
		}
		finally {
			feedDAO.dropTable();
		}
	}
}
