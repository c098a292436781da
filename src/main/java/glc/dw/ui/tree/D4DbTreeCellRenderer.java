package glc.dw.ui.tree;

import glc.dendron4.card.D4Card;
import glc.dendron4.coll.D4Collection;
import glc.dendron4.db.D4Db;
import glc.dw.ui.renderers.D4CardElementRenderer;
import glc.dw.ui.renderers.D4CollectionElementRenderer;
import glc.dw.ui.renderers.D4DbElementRenderer;
import glc.icons.Icons;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

/**
 * Swing reuses one renderer component for every cell, so each branch sets the icon, text and
 * tooltip for its own node type.
 */
public class D4DbTreeCellRenderer extends DefaultTreeCellRenderer {

    /**
     * Static, so all trees share these renderers and the tooltip cache.
     */
    private static D4CollectionElementRenderer collectionElementRenderer = new D4CollectionElementRenderer();
    private static D4DbElementRenderer dbElementRenderer = new D4DbElementRenderer();
    private static D4CardElementRenderer cardElementRenderer = new D4CardElementRenderer();
    private static D4CardTooltipTextRenderer cardTooltipTextRenderer = new D4CardTooltipTextRenderer();

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // Called first so selection colours and default icons are in place before the overrides
        // below.
        Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        if (value instanceof DefaultMutableTreeNode || value instanceof String) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            Object userObject = node.getUserObject();

            if (userObject instanceof D4Card) {
                D4Card card = (D4Card) userObject;
                // A card directly under a collection node shows only its short text, because the
                // collection is already named by the parent row.
                boolean inOwnCollection = false;
                TreeNode parent = node.getParent();
                if (parent instanceof DefaultMutableTreeNode) {
                    Object parentUserObject = ((DefaultMutableTreeNode) node.getParent()).getUserObject();
                    if (parentUserObject instanceof D4Collection) {
                        inOwnCollection = true;
                    }
                }

                setIcon(cardElementRenderer.getIconFor(card));
                if (inOwnCollection) {
                    setText(cardElementRenderer.getShortTextFor(card)); // No coll name
                }
                else {
                    setText(cardElementRenderer.getTextFor(card));
                }
                setToolTipText(cardTooltipTextRenderer.getTooltipTextFor(card));
            }
            else if (userObject instanceof String) {
                // A plain string user object is a card that could not be read, shown with a cross.
                String text = (String) userObject;
                setIcon(Icons.get("cross"));
                setText(text);
                setToolTipText("Fiche illisible !");
            }
            else if (userObject instanceof D4Collection) {
                D4Collection coll = (D4Collection) userObject;
                setIcon(collectionElementRenderer.getIconFor(coll));
                // The collection label includes its number of child nodes.
                setText(collectionElementRenderer.getTextFor(coll, node.getChildCount()));
                // Cleared so the previous card's tooltip does not stay on this reused component.
                setToolTipText(null);
            }
            else if (userObject instanceof D4Db) {
                setIcon(dbElementRenderer.getIconForDb());
                setText(dbElementRenderer.getTextForDb());
                setToolTipText(null);
            }
        }
        return c;
    }
}
