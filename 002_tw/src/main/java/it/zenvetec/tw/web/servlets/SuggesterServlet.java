/*
 * Completes a category prefix for a client. It reads the startsWith parameter, asks the configured
 * DAO for matching categories and writes back only the first one as plain text.
 */
package it.zenvetec.tw.web.servlets;

import it.zenvetec.tw.dao.DAOFactory;
import it.zenvetec.tw.dao.FeedDAO;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

public class SuggesterServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	@Override
	public void service(ServletRequest request, ServletResponse response) throws ServletException, IOException {
		String startsWith = request.getParameter("startsWith");
		// A missing or empty prefix ends the request with an empty response body, matching
		// suggest(), which would also return nothing.
		if ((startsWith == null) || (startsWith.length() == 0)) {
			return;
		}
		
		FeedDAO feedDAO = DAOFactory.getDAOFactory(super.getServletContext().getInitParameter("dao")).getFeedDAO();
		List<String> categories = feedDAO.suggest(startsWith);
		
		if ((categories == null) || (categories.size() == 0)) {
			return;
		}

		// Only the first match is sent, with no trailing newline; suggest() sets no order, so the
		// database decides which category comes first.
		String category = categories.get(0);
		PrintWriter out = response.getWriter();
		out.write(category);
	}
}
