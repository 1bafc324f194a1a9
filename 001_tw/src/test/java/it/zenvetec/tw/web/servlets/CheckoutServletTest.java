/*
 * Drives CheckoutServlet through doPost with Spring mock objects. One context and one session are
 * shared by all calls of a test, so the cart put in the session stays there between posts. post
 * sets the Conferma and email parameters and requires every response to forward to
 * /pages/checkout.jsp. The tests check three things: a confirmation with an empty email stores no
 * row, a confirmed cart comes back under Show order, and dbType 1 makes the confirm post throw
 * ServletException.
 */
package it.zenvetec.tw.web.servlets;

import it.zenvetec.tw.db.ShopRepository;
import it.zenvetec.tw.db.ShopRepositoryTest;

import java.util.List;

import javax.servlet.ServletException;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

public class CheckoutServletTest {

	MockServletContext context = new MockServletContext();
	MockHttpSession session = new MockHttpSession(context);

	MockHttpServletRequest post(String conferma, String email) throws Exception {
		CheckoutServlet servlet = new CheckoutServlet();
		// The servlet is initialized on each post with the shared context, so init parameters a
		// test adds beforehand apply.
		servlet.init(new MockServletConfig(context));
		MockHttpServletRequest request = new MockHttpServletRequest(context, "POST", "/checkout");
		request.setSession(session);
		request.setParameter("Conferma", conferma);
		request.setParameter("email", email);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.doPost(request, response);
		Assert.assertEquals("/pages/checkout.jsp", response.getForwardedUrl());
		return request;
	}

	@Test
	public void confirmedCartIsShownAsOrder() throws Exception {
		context.addInitParameter("dbType", "0");
		new ShopRepository(0).dropAndCreateTable();
		session.setAttribute("cart", ShopRepositoryTest.cart("d1", 9.9));

		post("Confirm order", "");
		// The table was just recreated, so an empty email must leave it with no rows at all.
		Assert.assertTrue(new ShopRepository(0).findAll().isEmpty());

		post("Confirm order", "one@shop.example");
		// The confirmed cart held one item, so the order shown has one entry.
		List<?> order = (List<?>) post("Show order", "one@shop.example").getAttribute("order");
		Assert.assertEquals(1, order.size());
	}

	@Test(expected = ServletException.class)
	public void failedOrderIsNotShownAsStored() throws Exception {
		context.addInitParameter("dbType", "1");
		session.setAttribute("cart", ShopRepositoryTest.cart("d1", 9.9));
		post("Confirm order", "one@shop.example");
	}
}
