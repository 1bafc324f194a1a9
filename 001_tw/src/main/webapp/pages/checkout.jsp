<%@ page import="it.zenvetec.tw.web.beans.Item, java.util.List, java.util.Map" %>
<%
	String email = (String) request.getAttribute("email");
	Map<String, List<Item>> orders = (Map<String, List<Item>>) request.getAttribute("orders");
	List<Item> order = (List<Item>) request.getAttribute("order");
%>
<html>
<body>
	<h1>Checkout</h1>
	<form method="post" action="<%= request.getContextPath() %>/checkout">
		Email <input name="email" value="<%= email == null ? "" : email %>">
		<input type="submit" name="Conferma" value="Confirm order">
		<input type="submit" name="Conferma" value="Show all">
		<input type="submit" name="Conferma" value="Show order">
	</form>
<% if (orders != null) for (Map.Entry<String, List<Item>> e : orders.entrySet()) { %>
	<h2><%= e.getKey() %></h2>
	<ul>
<% for (Item i : e.getValue()) { %>
		<li><%= i.getDescription() %> <%= i.getPrice() %></li>
<% } %>
	</ul>
<% } %>
<% if (order != null) { %>
	<h2>Order of <%= email %></h2>
	<ul>
<% for (Item i : order) { %>
		<li><%= i.getDescription() %> <%= i.getPrice() %></li>
<% } %>
	</ul>
<% } %>
	<a href="<%= request.getContextPath() %>/pages/cart.jsp">Cart</a>
</body>
</html>
