/*
 * Holds a mutable set of Libro objects that can be read, replaced whole, or grown one book at a
 * time.
 */
package it.zenvetec.tw.es1.beans;

import java.util.HashSet;
import java.util.Set;

public class ElencoLibri {

    private Set<Libro> elenco = new HashSet<Libro>();

    public Set<Libro> getElenco() {
        return elenco;
    }

    public void setElenco(Set<Libro> elenco) {
        this.elenco = elenco;
    }
    
    public void aggiungiLibro(Libro libro) {
        // Adds to whichever set is current, so a book equal to one already held is not stored
        // twice.
        elenco.add(libro);
    }
}
