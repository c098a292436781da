/*
 * Holds a card's matrix dating results: the constructor tags the bag with the MATRIX computation
 * type, and the bag collects D4MatrixCell entries along with a vector type.
 */
package glc.dendron4.card.elements;

import glc.dendron4.card.D4Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Relations matricielles
 */
public class D4Matrix extends D4DatationResultBag {

    private D4DataVectorType vectorType;
    private final List<D4MatrixCell> cells = new ArrayList<>();

    public D4Matrix(D4Card parentCard) {
        super(parentCard);
        setDatingComputeType(D4ComputationDataType.MATRIX);
    }

    /**
     * Adds the given cells to those already held rather than replacing them, so two calls keep
     * both batches.
     */
    public void setCells(List<D4MatrixCell> cells) {
        this.cells.addAll(cells);
    }

    public D4DataVectorType getVectorType() {
        return vectorType;
    }

    public void setVectorType(D4DataVectorType vectorType) {
        this.vectorType = vectorType;
    }
}
