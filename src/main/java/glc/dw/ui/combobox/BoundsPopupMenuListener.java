package glc.dw.ui.combobox;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Fits a combo box popup to its items: wider than the combo box if asked,
 * else with a horizontal scrollbar when the items are wider; above the combo box if asked.
 */
public class BoundsPopupMenuListener implements PopupMenuListener {

    private final boolean popupWider;
    private final boolean popupAbove;

    public BoundsPopupMenuListener(boolean popupWider, boolean popupAbove) {
        this.popupWider = popupWider;
        this.popupAbove = popupAbove;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        JComboBox<?> comboBox = (JComboBox<?>) e.getSource();
        SwingUtilities.invokeLater(() -> fitPopup(comboBox));
    }

    private void fitPopup(JComboBox<?> comboBox) {
        Object child = comboBox.getAccessibleContext().getAccessibleChild(0);
        if (!(child instanceof BasicComboPopup)) {
            return;
        }
        BasicComboPopup popup = (BasicComboPopup) child;
        JList<?> list = popup.getList();
        JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
        if (scrollPane == null) {
            return;
        }
        Dimension popupSize = popup.getSize();
        int listWidth = list.getPreferredSize().width + scrollPane.getVerticalScrollBar().getPreferredSize().width;
        if (popupWider && listWidth > popupSize.width) {
            popupSize.width = listWidth;
            scrollPane.setPreferredSize(new Dimension(listWidth, scrollPane.getPreferredSize().height));
        } else if (!popupWider && listWidth > scrollPane.getWidth()) {
            JScrollBar horizontal = scrollPane.getHorizontalScrollBar();
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            popupSize.height += horizontal.getPreferredSize().height;
            scrollPane.setPreferredSize(new Dimension(scrollPane.getWidth(), scrollPane.getHeight() + horizontal.getPreferredSize().height));
        }
        popup.setPreferredSize(popupSize);
        popup.setSize(popupSize);
        if (popupAbove) {
            popup.setLocation(0, -popupSize.height);
        }
        popup.validate();
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        JComboBox<?> comboBox = (JComboBox<?>) e.getSource();
        Object child = comboBox.getAccessibleContext().getAccessibleChild(0);
        if (child instanceof BasicComboPopup) {
            JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, ((BasicComboPopup) child).getList());
            if (scrollPane != null) {
                scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                scrollPane.setPreferredSize(null);
            }
        }
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }

}
