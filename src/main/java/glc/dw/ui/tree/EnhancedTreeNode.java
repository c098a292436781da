/*
 * Base tree node that adds a typed user object, display flags, and child sorting and hiding to
 * Swing's DefaultMutableTreeNode. The selection cell renderer reads the enabled, bold and
 * icon-name values. Subclasses supply the comparator that sortChildren applies to the raw children
 * vector. Hidden children are removed from the tree and held aside until restoreHidden re-adds
 * them.
 */
package glc.dw.ui.tree;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public abstract class EnhancedTreeNode<DATA_TYPE> extends DefaultMutableTreeNode {

    // Ctor

    protected EnhancedTreeNode(DATA_TYPE userObject) {
        super(userObject);
    }

    // Impl DefaultMutableTreeNode

    @SuppressWarnings("unchecked")
    public DATA_TYPE getObject() {
        // The cast is unchecked, so a user object of another type set through setUserObject fails
        // only where the caller uses it.
        return (DATA_TYPE) (super.getUserObject());
    }

    public void setObject(DATA_TYPE object) {
        super.setUserObject(object);
    }

    // local fields

    private boolean sort = true;
    /**
     * Holds removed children in the order they were hidden until restoreHidden replays them.
     */
    private List<EnhancedTreeNode> hiddenItems = Collections.synchronizedList(new LinkedList<>());
    private boolean enabled = true;
    private boolean bold = false;

    // user api

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private String userIconpackIconName = null;

    public String getUserIconpackIconName() {
        return userIconpackIconName;
    }

    public void setUserIconpackIconName(String userIconpackIconName) {
        this.userIconpackIconName = userIconpackIconName;
    }

    public void setSort(boolean sort) {
        this.sort = sort;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    @Override
    public void insert(MutableTreeNode newChild, int childIndex) {
        super.insert(newChild, childIndex);
    }

    public void sortChildren() {
        // raw super for children object
        if (children != null && sort && getNodeComparator() != null) {
            try {
                Collections.sort(children, getNodeComparator());
            }
            catch (Exception ex) {
                throw ex;
            }
        }
    }

    protected abstract Comparator getNodeComparator();

    @Override
    public Enumeration children() {
        // Override with ensured impl

        if (children == null || !super.children().hasMoreElements()) {
            children = new Vector<>();
        }
        return children.elements();

    }

    public List<EnhancedTreeNode> getChildrenAsList() {
        return Collections.list(children());
    }

    public void hideChild(EnhancedTreeNode child) {
        if (children == null) {
            return;
        }
        // Locking the children vector keeps the index lookup and the removal on the same state. A
        // child that is not found is ignored.
        synchronized (children) {
            int childIdx = children.indexOf(child);
            if (childIdx == -1) {
                return;
            }
            hiddenItems.add(child);
            remove(childIdx);
        }
    }

    public void restoreHidden() {
        // add appends at the end, so restored children lose their former positions until
        // sortChildren runs.
        hiddenItems.forEach(this::add);
        hiddenItems.clear();
    }


}
