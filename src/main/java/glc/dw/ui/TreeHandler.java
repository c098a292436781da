/*
 * Saves and restores which nodes of a JTree are expanded. getExpandedPathes takes a snapshot, and
 * expandPathes later rebuilds each saved path in the current model, one level at a time, using
 * sameNode. This matches nodes by user object or by text, because the node objects may have been
 * replaced. expandUntilLevel expands the tree recursively down to a given depth. The tree is
 * looked up again on every call, so it is never cached.
 */
package glc.dw.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Keeps and restores the expanded nodes of a tree, across model changes.
 */
public class TreeHandler {

    private final UiComponentInterface treeComponent;

    public TreeHandler(UiComponentInterface treeComponent) {
        this.treeComponent = treeComponent;
    }

    private JTree getTree() {
        return treeComponent.autocast(JTree.class);
    }

    /** @return the expanded paths of the tree, never null */
    public List<TreePath> getExpandedPathes() {
        JTree tree = getTree();
        Object root = tree.getModel().getRoot();
        if (root == null) {
            return new ArrayList<>();
        }
        // JTree returns null here when the root itself is not expanded. That case becomes an empty
        // list.
        Enumeration<TreePath> expanded = tree.getExpandedDescendants(new TreePath(root));
        return expanded == null ? new ArrayList<>() : Collections.list(expanded);
    }

    /**
     * Expands the given paths, found again level by level in the current model
     * by their user objects (or texts); paths that are gone are skipped.
     */
    public void expandPathes(List<TreePath> pathes) {
        JTree tree = getTree();
        TreeModel model = tree.getModel();
        Object root = model.getRoot();
        if (root == null) {
            return;
        }
        for (TreePath oldPath : pathes) {
            Object[] oldNodes = oldPath.getPath();
            // A saved path whose first node does not match the current root is skipped entirely.
            if (!sameNode(oldNodes[0], root)) {
                continue;
            }
            TreePath newPath = new TreePath(root);
            // The walk stops at the first level with no matching child. newPath then stays null
            // and the path is not expanded.
            for (int level = 1; level < oldNodes.length && newPath != null; level++) {
                newPath = findChild(model, newPath, oldNodes[level]);
            }
            if (newPath != null) {
                // expandPath also expands every ancestor on the path.
                tree.expandPath(newPath);
            }
        }
    }

    private TreePath findChild(TreeModel model, TreePath parentPath, Object oldNode) {
        Object parent = parentPath.getLastPathComponent();
        for (int i = 0; i < model.getChildCount(parent); i++) {
            Object child = model.getChild(parent, i);
            if (sameNode(child, oldNode)) {
                return parentPath.pathByAddingChild(child);
            }
        }
        return null;
    }

    private static boolean sameNode(Object a, Object b) {
        Object userA = a instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) a).getUserObject() : a;
        Object userB = b instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) b).getUserObject() : b;
        // Different nodes with equal text also match, and findChild takes the first such child.
        return Objects.equals(userA, userB) || Objects.equals(String.valueOf(a), String.valueOf(b));
    }

    /** Expands every node whose depth is below the given level (the root is at 0). */
    public void expandUntilLevel(int level) {
        JTree tree = getTree();
        Object root = tree.getModel().getRoot();
        if (root != null) {
            expandUntilLevel(tree, new TreePath(root), 0, level);
        }
    }

    private void expandUntilLevel(JTree tree, TreePath path, int depth, int level) {
        // For example, with level 1 only the root, at depth 0, is expanded, which shows its
        // children. Level 0 expands nothing.
        if (depth >= level) {
            return;
        }
        tree.expandPath(path);
        Object node = path.getLastPathComponent();
        for (int i = 0; i < tree.getModel().getChildCount(node); i++) {
            expandUntilLevel(tree, path.pathByAddingChild(tree.getModel().getChild(node, i)), depth + 1, level);
        }
    }

}
