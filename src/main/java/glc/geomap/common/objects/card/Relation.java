package glc.geomap.common.objects.card;

import glc.dendron4.card.D4CardReference;
import glc.geomap.common.objects.GraphicObject;

import java.util.Objects;

/**
 * A link between a specimen reference and a reference reference. Both are required to be non-null.
 */
public abstract class Relation extends GraphicObject {
    /**
     * Clef 1 du lien, doit être résolvable en cartes de Depot...
     */
    private final D4CardReference specimen;
    /**
     * Clef 2 du lien, doit être résolvable en cartes de Depot...
     */
    private final D4CardReference reference;

    protected Relation(D4CardReference specimen, D4CardReference reference) {
        this.specimen = Objects.requireNonNull(specimen);
        this.reference = Objects.requireNonNull(reference);
    }

    // Propriétés.

    public D4CardReference getSpecimen() {
        return specimen;
    }

    public D4CardReference getReference() {
        return reference;
    }

    // Outils.

    private static String makeKey(D4CardReference A, D4CardReference B) {
        return A.longKey() + "<->" + B.longKey();
    }

    // Objet.

    @Override
    public String toString() {
        return makeKey(specimen, reference);
    }
}
