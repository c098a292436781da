/*
 * Base for a value computed from a specimen card and a reference card, which subclasses supply
 * through getValue.
 */
package glc.dendron4.compute;

import glc.dendron4.card.D4Card;

public abstract class LinkCalculus  {
    // Cartes liées : spécimen et référence
    protected final D4Card specimen, reference;

    public LinkCalculus(D4Card specimen, D4Card reference) {
        this.specimen = specimen;
        this.reference = reference;
    }

    public abstract Double getValue();
}
