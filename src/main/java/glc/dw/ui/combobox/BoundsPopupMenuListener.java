package glc.dw.ui.combobox;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Fits a combo box popup to its items once it shows: as wide as the items if asked,
 * else with a horizontal scrollbar when the items are wider; above the combo box if asked.
 */
public class BoundsPopupMenuListener implements PopupMenuListener {

    /**
     * True widens the popup to fit the widest item; false keeps the popup's width and adds a
     * horizontal scrollbar instead.
     */
    private final boolean popupWider;
    private final boolean popupAbove;

    public BoundsPopupMenuListener(boolean popupWider, boolean popupAbove) {
        this.popupWider = popupWider;
        this.popupAbove = popupAbove;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        JComboBox<?> comboBox = (JComboBox<?>) e.getSource();
        // the popup sizes itself after this event: fit it once it shows
        SwingUtilities.invokeLater(() -> fitPopup(comboBox));
    }

    private void fitPopup(JComboBox<?> comboBox) {
        // Under the basic look and feel the combo box's first accessible child is its popup; for
        // any other child the popup is left as it is.
        Object child = comboBox.getAccessibleContext().getAccessibleChild(0);
        if (!(child instanceof BasicComboPopup)) {
            return;
        }
        BasicComboPopup popup = (BasicComboPopup) child;
        JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, popup.getList());
        Dimension scrollSize = scrollPane.getSize();
        Dimension popupSize = popup.getSize();
        // The vertical scrollbar's width is added so the bar does not cover the widest item.
        // Example: items 180 px, bar 15 px and scroll pane 150 px give 195 − 150 = 45 px more
        // width.
        int itemsWidth = getItemsWidth(popup.getList()) + scrollPane.getVerticalScrollBar().getPreferredSize().width;
        // Items that fit and a popup that stays below leave nothing to change.
        if (itemsWidth <= scrollSize.width && !popupAbove) {
            return;
        }
        // when the items fit, the popup is only moved above
        if (itemsWidth > scrollSize.width) {
            int added;
            if (popupWider) {
                added = itemsWidth - scrollSize.width;
                scrollSize.width += added;
                popupSize.width += added;
            } else {
                // the combo popup's scroll pane comes without a horizontal bar
                if (scrollPane.getHorizontalScrollBar() == null) {
                    scrollPane.setHorizontalScrollBar(scrollPane.createHorizontalScrollBar());
                }
                scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                // The popup grows by the bar's height, so the bar does not hide the last row.
                added = scrollPane.getHorizontalScrollBar().getPreferredSize().height;
                scrollSize.height += added;
                popupSize.height += added;
            }
        }
        // Preferred, minimum and maximum are all set, so the popup's layout keeps this size.
        scrollPane.setPreferredSize(scrollSize);
        scrollPane.setMinimumSize(scrollSize);
        scrollPane.setMaximumSize(scrollSize);
        popup.setPreferredSize(popupSize);
        popup.setSize(popupSize);
        // what holds the popup: its own window, a panel in the combo box's window, or nothing
        Component holder = SwingUtilities.getWindowAncestor(popup) != SwingUtilities.getWindowAncestor(comboBox)
                ? SwingUtilities.getWindowAncestor(popup) : popup.getParent();
        // A popup inside the window's layered pane is resized and moved on its own, not with the
        // whole layered pane.
        if (holder instanceof JLayeredPane) {
            holder = popup;
        }
        holder.setSize(popupSize);
        if (popupAbove) {
            // Moves up by the combo box's height plus the popup's height. Example: a 100 px popup
            // at y 130 under a 30 px combo box at y 100 goes to y 0, ending at the combo box's
            // top.
            holder.setLocation(holder.getX(), holder.getY() - comboBox.getHeight() - popupSize.height);
        }
        holder.validate();
    }

    /** @return the width of the widest item, as the list draws it (its own width follows the combo's prototype) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int getItemsWidth(JList list) {
        ListCellRenderer renderer = list.getCellRenderer();
        int width = 0;
        for (int i = 0; i < list.getModel().getSize(); i++) {
            // Each item is rendered unselected and without focus. An empty model gives 0.
            Component item = renderer.getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false);
            width = Math.max(width, item.getPreferredSize().width);
        }
        return width;
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        JComboBox<?> comboBox = (JComboBox<?>) e.getSource();
        Object child = comboBox.getAccessibleContext().getAccessibleChild(0);
        if (child instanceof BasicComboPopup) {
            // the popup computes its size again on the next show
            ((BasicComboPopup) child).setPreferredSize(null);
        }
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }

}
