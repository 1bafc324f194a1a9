/*
 * Handles the checkout form post by running the ShopRepository call chosen by the Conferma button
 * label, then forwarding to the checkout page. Lookup results go to the JSP as request attributes,
 * and every PersistenceException is rethrown as a ServletException.
 */
package it.zenvetec.tw.web.servlets;

import it.zenvetec.tw.db.PersistenceException;
import it.zenvetec.tw.db.ShopRepository;
import it.zenvetec.tw.web.beans.Cart;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet 1. creates (and persists) an order after an item has been
 * inserted in the cart, 2. retrieves all the order, 3. retrieves the order of a
 * given user (with an email given).
 */
public class CheckoutServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	public CheckoutServlet() {
		super();
	}

	public void doPost(HttpServletRequest req, HttpServletResponse resp)throws ServletException, IOException {

		String email = req.getParameter("email");
		// A new repository is built on each request from the dbType context parameter. parseInt
		// throws NumberFormatException if that parameter is missing or not numeric.
		ShopRepository sp = new ShopRepository( Integer
				.parseInt(super.getServletContext().getInitParameter("dbType")) );

		String conferma = req.getParameter("Conferma");
		if (conferma != null) {
			if ( conferma.equals("Show all")) {
				try {
					req.setAttribute("orders", sp.findAll() );
				} catch (PersistenceException e) {
					throw new ServletException(e);
				}		
			}else if ( email != null && email.length() != 0) {
				if ( conferma.equals("Confirm order")) {
					Cart cart = (Cart) req.getSession().getAttribute("cart");
					try {
						sp.persist(email, cart);
					} catch (PersistenceException e) {
						throw new ServletException(e);
					}
				}else if ( conferma.equals("Show order")) {
					try {
						req.setAttribute("order",sp.findOrderByEmail(email) );
					} catch (PersistenceException e) {
						throw new ServletException(e);
					}
				}
			}
				
		} 
		
		// This attribute is set even when email is null, and the forward below runs on every path,
		// including an unknown or missing button label.
		req.setAttribute("email", email );
		
		RequestDispatcher dispatcher = getServletContext().getRequestDispatcher("/pages/checkout.jsp");
		dispatcher.forward(req, resp);
		
	}
}
