/*
 * Represents one cell of a matrix relation between a specimen and a reference, placed at x and y
 * and holding a single Double value.
 */
package glc.dendron4.card.elements;

import glc.dendron4.card.D4CardReference;
import glc.geomap.common.objects.card.ResultBagRelation;

public class D4MatrixCell extends ResultBagRelation {

    public final int x;
    public final int y;
    private Double matrixValue;

    public D4MatrixCell(D4DatationResultBag parentBag, D4CardReference specimen, D4CardReference reference, int x, int y) {
        super(parentBag, specimen, reference);
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public String toString() {
        return super.toString() + " [" + x + ";" + y + "]";
    }

    @Override
    public void set(ResultField field, Object o) {
        matrixValue = (Double) o;
    }

    @Override
    public <T> T get(ResultField field) {
        return (T) matrixValue;
    }
}
