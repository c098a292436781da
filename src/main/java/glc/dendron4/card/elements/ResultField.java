/*
 * Declares a result field that supplies a display name.
 */
package glc.dendron4.card.elements;

public interface ResultField {
    String getDisplayName();
}
