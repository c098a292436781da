/*
 * Adds a parent result bag to a specimen–reference link and leaves reading and writing of result
 * fields to subclasses.
 */
package glc.geomap.common.objects.card;

import glc.dendron4.card.D4CardReference;
import glc.dendron4.card.elements.D4DatationResultBag;
import glc.dendron4.card.elements.ResultField;
import glc.dw.data.generic.Autocast;

public abstract class ResultBagRelation extends Relation {
    /**
     * Bac associé au lien.
     */
    private final D4DatationResultBag parentBag;

    protected ResultBagRelation(D4DatationResultBag parentBag,
                                D4CardReference specimen, D4CardReference reference) {
        super(specimen, reference);
        // Unlike the two references, the bag is stored without a null check.
        this.parentBag = parentBag;
    }

    // Propriétés.

    public D4DatationResultBag getParentBag() {
        return parentBag;
    }

    public abstract void set(ResultField field, Object value);

    public abstract <T> T get(ResultField field);

    public <T> T get(ResultField field, Class<T> clazz) {
        // Reads through the abstract get and passes the value to Autocast.of for the caller's
        // type.
        return Autocast.of(get(field));
    }
}
