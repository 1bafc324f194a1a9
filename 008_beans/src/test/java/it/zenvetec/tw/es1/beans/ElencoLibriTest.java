/*
 * Adds one title twice by Manzoni and once by Verga; ElencoLibri keeps two books, so equal Libro
 * values count as duplicates.
 */
package it.zenvetec.tw.es1.beans;

import org.junit.Assert;
import org.junit.Test;

public class ElencoLibriTest {

	@Test
	public void equalBookIsDropped() {
		ElencoLibri elenco = new ElencoLibri();
		elenco.aggiungiLibro(new Libro("I promessi sposi", "Manzoni"));
		elenco.aggiungiLibro(new Libro("I promessi sposi", "Verga"));
		elenco.aggiungiLibro(new Libro("I promessi sposi", "Manzoni"));
		Assert.assertEquals(2, elenco.getElenco().size());
	}
}
