<%@ page import="it.zenvetec.tw.web.beans.Item, java.util.Map" %>
<jsp:useBean id="cart" class="it.zenvetec.tw.web.beans.Cart" scope="session" />
<%
	if (request.getParameter("description") != null) {
%>
<jsp:useBean id="item" class="it.zenvetec.tw.web.beans.Item" />
<jsp:setProperty name="item" property="*" />
<%
		cart.put(item, Integer.parseInt(request.getParameter("quantity")));
	}
%>
<html>
<body>
	<h1>Cart</h1>
	<form method="post">
		Description <input name="description" required>
		Price <input name="price" type="number" step="0.01" required>
		Quantity <input name="quantity" type="number" value="1" required>
		<input type="submit" value="Add to cart">
	</form>
	<ul>
<% for (Map.Entry<Item, Integer> e : cart.getItems().entrySet()) { %>
		<li><%= e.getValue() %> x <%= e.getKey().getDescription() %> <%= e.getKey().getPrice() %></li>
<% } %>
	</ul>
	<a href="<%= request.getContextPath() %>/pages/checkout.jsp">Checkout</a>
</body>
</html>
