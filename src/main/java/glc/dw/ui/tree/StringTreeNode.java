/*
 * Tree node holding plain text. Two string nodes sort by text ignoring case, for example "b"
 * before "C", and mixed pairs fall back to their toString text, also ignoring case.
 */
package glc.dw.ui.tree;

import java.util.Comparator;
import java.util.Objects;

public class StringTreeNode extends EnhancedTreeNode<String> {

    public StringTreeNode(String str) {
        super(str);
    }

    private static Comparator nodeComparator = (o1, o2) -> {
        if ((o1 instanceof StringTreeNode) && (o2 instanceof StringTreeNode)) {
            return Objects.compare(
                    ((StringTreeNode) o1).getObject(),
                    ((StringTreeNode) o2).getObject(),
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
