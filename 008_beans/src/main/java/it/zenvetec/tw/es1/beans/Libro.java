/*
 * Holds a title and an author and defines equality on both, so collections that use equals and
 * hashCode treat two Libro objects with the same pair as one.
 */
package it.zenvetec.tw.es1.beans;

import java.util.Objects;

/**
 * A book of ElencoLibri; two books with the same titolo and autore are equal.
 */
public class Libro {

	private String titolo;
	private String autore;

	public Libro() {
	}

	public Libro(String titolo, String autore) {
		this.titolo = titolo;
		this.autore = autore;
	}

	public String getTitolo() {
		return titolo;
	}

	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}

	public String getAutore() {
		return autore;
	}

	public void setAutore(String autore) {
		this.autore = autore;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) gives false.
		if (!(o instanceof Libro))
			return false;
		Libro altro = (Libro) o;
		// Objects.equals lets a null field match another null.
		return Objects.equals(titolo, altro.titolo) && Objects.equals(autore, altro.autore);
	}

	@Override
	public int hashCode() {
		return Objects.hash(titolo, autore);
	}
}
