/*
 * Entry overloads that resolve the card reference, falling back to the padded cross icon or to the
 * reference's long key as text.
 */
package glc.dw.ui.renderers;

import glc.dendron4.card.elements.D4CardListEntry;

import javax.swing.Icon;

public class D4WorkingListEntryElementRenderer extends D4CardElementRenderer {

	@Override
	public Icon getIconFor(D4CardListEntry wlEntry) {
		// The method reference binds to the D4Card overload, so resolved cards get the inherited
		// cached composite icon.
		return wlEntry.getCardRef().resolve().map(this::getIconFor).orElse(cross);
	}
	
	@Override
	public String getTextFor(D4CardListEntry wlEntry) {
		return wlEntry.getCardRef().resolve().map(this::getTextFor).orElse(wlEntry.getCardRef().longKey());
	}

}
