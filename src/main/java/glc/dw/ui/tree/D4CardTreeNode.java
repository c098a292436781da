/*
 * Tree node wrapping a D4Card whose children are ordered by a text key. Card nodes use the
 * collection key followed by the card name, string nodes use their own text, and any other node
 * type raises IllegalArgumentException.
 */
package glc.dw.ui.tree;

import glc.dendron4.card.D4Card;

import java.util.Comparator;

@SuppressWarnings({"CastToConcreteClass", "InstanceofConcreteClass"})
public class D4CardTreeNode extends EnhancedTreeNode<D4Card> {

    public D4CardTreeNode(D4Card card) {
        super(card);
    }

    private String getObjectKey(Object o) {
        if(o==null) return null;

        if (o instanceof D4CardTreeNode) {
            D4Card card = ((D4CardTreeNode) o).getObject();
            return card.getCollection().key() + card.safeGetName();
        }
        if (o instanceof StringTreeNode) {
            return ((StringTreeNode) o).getObject();
        }
        throw new IllegalArgumentException("D4CardTreeNode comparator given object of class [" + o.getClass() + "]");
    }

    @Override
    protected Comparator getNodeComparator() {
        // Keys compare in String's case-sensitive natural order, so collection key "A" with card
        // name "12" sorts as "A12".
        return Comparator.comparing(this::getObjectKey);
    }
}
