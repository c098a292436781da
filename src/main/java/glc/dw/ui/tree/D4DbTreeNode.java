/*
 * Tree node wrapping a D4Db. Two database nodes sort by database key ignoring case, and any mixed
 * pair sorts by toString text, also ignoring case.
 */
package glc.dw.ui.tree;

import glc.dendron4.db.D4Db;

import java.util.Comparator;
import java.util.Objects;

public class D4DbTreeNode extends EnhancedTreeNode<D4Db> {

    public D4DbTreeNode(D4Db db) {
        super(db);
    }

    private static Comparator nodeComparator = (o1, o2) -> {
        if ((o1 instanceof D4DbTreeNode) && (o2 instanceof D4DbTreeNode)) {
            // Objects.compare returns 0 without calling the comparator when both keys are the same
            // reference.
            return Objects.compare(
                    ((D4DbTreeNode) o1).getObject().key(),
                    ((D4DbTreeNode) o2).getObject().key(),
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
