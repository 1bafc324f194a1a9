/*
 * Answers a request with the feeds of one category as JSON text, or with all feeds when the
 * category parameter is absent or empty. Each request picks the DAO implementation from the
 * context init parameter dao. All requests share the jabsorb serializer built once in init.
 */
package it.zenvetec.tw.web.servlets;

import it.zenvetec.tw.dao.DAOFactory;
import it.zenvetec.tw.dao.FeedDAO;
import it.zenvetec.tw.dao.FeedDTO;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

import org.jabsorb.JSONSerializer;
import org.jabsorb.serializer.MarshallException;

public class JSONServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	JSONSerializer serializer;
	
	public void init() {
		// If registering the default serializers fails, the error is only printed and the servlet
		// keeps this serializer as it is.
		serializer = new JSONSerializer();
		 
		try {
			serializer.registerDefaultSerializers();
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void service(ServletRequest request, ServletResponse response) throws ServletException, IOException {
		String category = request.getParameter("category");
		FeedDAO feedDAO = DAOFactory.getDAOFactory(super.getServletContext().getInitParameter("dao")).getFeedDAO();
		List<FeedDTO> feeds = feedDAO.find(category);

		try {
			response.getWriter().println(serializer.toJSON(feeds.toArray(new FeedDTO[0])));
		}
		catch(MarshallException e) {
			System.out.println(e.getMessage());
			throw new ServletException(e);
		}
	}
}
