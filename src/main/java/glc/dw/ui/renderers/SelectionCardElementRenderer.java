/*
 * Icon and text for geomap cards: one icon chosen by the first check that matches in priority
 * order, and text made of the name plus optional dates.
 */
package glc.dw.ui.renderers;

import glc.dendron4.card.D4Card;
import glc.geomap.common.objects.card.GeomapCard;
import glc.icons.Icons;

import javax.swing.Icon;

public class SelectionCardElementRenderer {

	
	/**
	 * Order sets priority: missing beats invalid, which beats problem, which beats not-to-draw.
	 * Only cards to be drawn reach the location check, giving map_add with a location and
	 * map_delete without.
	 */
	public Icon getIconFor(GeomapCard gCard) {
		
		final D4Card card = gCard.getCard();
		
		if (card.isMissing()) {
			return Icons.get("cross");
		}
		if (card.isInvalidObject()) {
			return Icons.get("shape_square_delete");
		}
		if (card.hasProblem()) {
			return Icons.get("error");
		}
		if (!gCard.isToDraw()) {
			return Icons.get("bullet_white");
		}
		
		if (!gCard.getCard().getDendronLocation().isPresent()) {
			return Icons.get("map_delete");
		} else {
			return Icons.get("map_add");
		}
		
	}
	
	public String getTextFor(GeomapCard sCard) {
		return getCommonText(sCard.getCard(), sCard.getCard().safeGetName());
	}

	public String getShortTextFor(GeomapCard sCard) {
		return getCommonText(sCard.getCard(), sCard.getCard().safeGetShortName());
	}

	/**
	 * Unlike the card renderer, this text has no working-list count.
	 */
	private String getCommonText(D4Card card, String name) {
		final StringBuilder sb = new StringBuilder(64);
		sb.append(name);
		card.getStartDate().ifPresent(date -> sb.append("  >").append(date));
		card.getEndDate().ifPresent(date -> sb.append("  <").append(date));
		return sb.toString();
	}
	
}
