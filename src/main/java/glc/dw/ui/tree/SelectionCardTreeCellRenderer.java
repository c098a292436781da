/*
 * Draws each row of the selection tree, starting from the default label and adjusting it to the
 * node's content. A card user object gets its icon and text from a shared
 * SelectionCardElementRenderer, in short form when the parent node holds a D4Collection. A string
 * user object gets a text-field icon and its child count. EnhancedTreeNode flags are applied last,
 * so a custom icon name overrides the earlier icon, and the row's enabled state and font weight
 * follow the node.
 */
package glc.dw.ui.tree;

import glc.dendron4.coll.D4Collection;
import glc.dw.ui.renderers.SelectionCardElementRenderer;
import glc.geomap.common.objects.card.GeomapCard;
import glc.icons.Icons;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

/**
 * Cell renderer of Selection tree.
 */
public class SelectionCardTreeCellRenderer extends DefaultTreeCellRenderer {

    /**
     * Static, so one element renderer serves every instance of this cell renderer.
     */
    private static SelectionCardElementRenderer cardElementRenderer = new SelectionCardElementRenderer();

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus)
    {
        Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        if (value instanceof DefaultMutableTreeNode || value instanceof String) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            Object userObject = node.getUserObject();

            if (userObject instanceof GeomapCard) {
                GeomapCard card = (GeomapCard) userObject;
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
            }
            else if (userObject instanceof String) {
                String text = (String) userObject;
                setIcon(Icons.get("textfield"));
                int childCount = node.getChildCount();
                if (childCount > 0) {
                    // For example, a "Liste Active" node with 3 children shows "Liste Active (3)".
                    text += " (" + childCount + ")";
                }
                setText(text);
            }
        }

        if (value instanceof EnhancedTreeNode) {
            EnhancedTreeNode ehNode = (EnhancedTreeNode) value;
            String userIconpackIconName = ehNode.getUserIconpackIconName();
            if (userIconpackIconName != null) {
                setIcon(Icons.get(userIconpackIconName));
            }
            setEnabled(ehNode.isEnabled());

            Font font = tree.getFont();
            // The font is derived from the tree font on every call because Swing reuses this one
            // renderer for all rows. Otherwise a bold row would leave later rows bold.
            setFont(font.deriveFont(ehNode.isBold()?Font.BOLD:Font.PLAIN));
        }

        return c;
    }

}
