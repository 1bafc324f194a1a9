/*
 * Checks JSONServlet and SuggesterServlet against an HSQLDB feeds table. Before each test the
 * table is recreated with two entries, one in category sport and one in news, and after each test
 * it is dropped. get initializes the servlet with a new mock context whose dao parameter names
 * HsqldbDAOFactory. It then sends one request and returns the response body as text. The JSON test
 * expects one entry for sport and both entries when no category is given. The suggester test
 * expects news for the prefix ne and an empty body for an empty prefix.
 */
package it.zenvetec.tw.web.servlets;

import it.zenvetec.tw.dao.DAOFactory;
import it.zenvetec.tw.dao.FeedDAO;
import it.zenvetec.tw.dao.FeedDTO;
import it.zenvetec.tw.dao.hsqldb.HsqldbDAOFactory;

import javax.servlet.http.HttpServlet;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

public class FeedServletsTest {

	/**
	 * The factory is chosen by canonical class name, the same form the dao context parameter gives
	 * the servlets.
	 */
	FeedDAO feedDAO = DAOFactory.getDAOFactory(HsqldbDAOFactory.class.getCanonicalName()).getFeedDAO();

	@Before
	public void storeFeeds() {
		feedDAO.createTable();
		feedDAO.create(new FeedDTO("t1", "d1", "a1", "sport", "oggi", "l1", "i1"));
		feedDAO.create(new FeedDTO("t2", "d2", "a2", "news", "oggi", "l2", "i2"));
	}

	@After
	public void dropFeeds() {
		feedDAO.dropTable();
	}

	String get(HttpServlet servlet, String name, String value) throws Exception {
		MockServletContext context = new MockServletContext();
		context.addInitParameter("dao", HsqldbDAOFactory.class.getCanonicalName());
		servlet.init(new MockServletConfig(context));
		MockHttpServletRequest request = new MockHttpServletRequest(context);
		// With value null the parameter is absent rather than empty, which is how the JSON test
		// asks for every feed.
		if (value != null)
			request.setParameter(name, value);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response.getContentAsString();
	}

	@Test
	public void jsonAnswersFeedsOfCategoryOrAll() throws Exception {
		JSONArray sport = new JSONArray(get(new JSONServlet(), "category", "sport"));
		Assert.assertEquals(1, sport.length());
		Assert.assertEquals("t1", sport.getJSONObject(0).getString("title"));
		Assert.assertEquals(2, new JSONArray(get(new JSONServlet(), "category", null)).length());
	}

	@Test
	public void suggesterAnswersFirstMatchOrNothing() throws Exception {
		Assert.assertEquals("news", get(new SuggesterServlet(), "startsWith", "ne"));
		Assert.assertEquals("", get(new SuggesterServlet(), "startsWith", ""));
	}
}
