/*
 * Tree node wrapping a D4Collection. Its shared comparator orders two collection nodes by
 * collection key, ignoring case. Any other pair is ordered by toString text, which for a
 * DefaultMutableTreeNode is the user object's text.
 */
package glc.dw.ui.tree;

import glc.dendron4.coll.D4Collection;

import java.util.Comparator;
import java.util.Objects;

public class D4CollectionTreeNode extends EnhancedTreeNode<D4Collection> {

    public D4CollectionTreeNode(D4Collection coll) {
        super(coll);
    }

    private static Comparator nodeComparator = (o1, o2) -> {
        if ((o1 instanceof D4CollectionTreeNode) && (o2 instanceof D4CollectionTreeNode)) {
            return Objects.compare(
                    ((D4CollectionTreeNode) o1).getObject().key(),
                    ((D4CollectionTreeNode) o2).getObject().key(),
                    String::compareToIgnoreCase);
        }
        else {
            return o1.toString().compareToIgnoreCase(o2.toString());
        }
    };

    @Override
    protected Comparator getNodeComparator() {
        return nodeComparator;
    }
}
