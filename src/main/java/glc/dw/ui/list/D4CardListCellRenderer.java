/*
 * Renders list cells for cards, working-list entries and plain strings. It keeps Swing's default
 * label rendering for colours and selection and replaces only the icon and text, which it gets
 * from shared renderer instances.
 */
package glc.dw.ui.list;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.elements.D4CardListEntry;
import glc.dw.ui.renderers.D4CardElementRenderer;
import glc.dw.ui.renderers.D4WorkingListEntryElementRenderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class D4CardListCellRenderer extends DefaultListCellRenderer {

	/**
	 * Static, so every instance of this cell renderer shares one card renderer and therefore one
	 * icon cache.
	 */
	private static D4CardElementRenderer cardElementRenderer = new D4CardElementRenderer();
	/**
	 * A separate instance with its own inherited cache, distinct from the one above.
	 */
	private static D4WorkingListEntryElementRenderer wlElementRenderer = new D4WorkingListEntryElementRenderer();

	@Override	
	public Component getListCellRendererComponent(JList<? extends Object> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The superclass call sets colours, font and a toString text first. The branches below
		// then replace the text and icon, and any other value type keeps the default text.
		Component me = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		if (value instanceof D4Card) {
			final D4Card card = (D4Card) value;
			setIcon(cardElementRenderer.getIconFor(card));
			setText(cardElementRenderer.getTextFor(card));
		} else if (value instanceof D4CardListEntry) {
			final D4CardListEntry entry = (D4CardListEntry) value;
			setIcon(wlElementRenderer.getIconFor(entry));
			setText(wlElementRenderer.getTextFor(entry));
		} else if (value instanceof String) {
			final String text = (String) value;
			setText(text);
		}
		return me;
	}

}
