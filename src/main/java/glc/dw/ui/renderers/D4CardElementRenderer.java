/*
 * Produces icons and label text for cards. A card's icon is composed of seven slot icons, one for
 * each aspect of its state, and the result is cached per card. Missing or unreadable cards get a
 * single marker instead. The text joins the name, a working-list count and optional start and end
 * dates. The entry overloads resolve the card reference and fall back to a cross icon or the
 * reference's long key.
 */
package glc.dw.ui.renderers;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.elements.D4CardField;
import glc.dendron4.card.elements.D4CardListEntry;
import glc.icons.Icons;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.Icon;

public class D4CardElementRenderer {

	/**
	 * The marker is followed by six white bullets, so the list has seven names, the same as the
	 * composite icons built below.
	 */
	protected static final Icon cross = Icons.get("cross", "bullet_white", "bullet_white", "bullet_white", "bullet_white", "bullet_white", "bullet_white");
	protected static final Icon shape_square_delete = Icons.get("shape_square_delete", "bullet_white", "bullet_white", "bullet_white", "bullet_white", "bullet_white", "bullet_white");

	private boolean cacheActive = true;
	/**
	 * No code here removes entries, so once an icon is computed for a card it is reused while this
	 * renderer lives.
	 */
	private final Map<D4Card, Icon> cache = new HashMap<>(1024);

	/**
	 * The prefix C1 to C7 names the slot. Several constants share the icon "bullet_white" but stay
	 * distinct constants, so an EnumSet keeps each of them.
	 */
	public static enum IconNames {
		
		C1_HAS_PROBLEM("exclamation"), C1_ERROR("error"), C1_NO_PROBLEM("bullet_green"), 
		C2_DATA_OUTDATED("clock_error"), C2_DATA_UP_TO_DATE("bullet_white"), 
		C3_LINKS_BROKEN("link_break"), C3_LINKS_ALL_OK("bullet_white"),
		C4_GROUP_WITH_OWN_DATA("page_white_stack_curve"), C4_GROUP_WITHOUT_OWN_DATA("page_white_stack"), C4_INDIVIDUAL("page_white"), C4_UNKNOWN_TYPE("bullet_black"),
		C5_DATING_OUTDATED("clock_error"), C5_DATING("chart_line"), C5_NO_DATING("bullet_white"),
		C6_MATRIX_OUTDATED("table_error"), C6_MATRIX("table"), C6_NO_MATRIX("bullet_white"), C6_MATRIX_PROBLEM("table_error"),
		C7_LOCATION("map"), C7_NO_LOCATION("bullet_white");
		private final String name;
		IconNames(String name) {
			this.name = name;
		}
		public String getName() {
			return this.name;
		}
	}

	public Icon getIconFor(D4Card card) {
		return cacheActive ? cache.computeIfAbsent(card, this::computeIconFor) : computeIconFor(card);
	}
	
	private Icon computeIconFor(D4Card card) {
		
		if (card.isMissing()) {
			return cross;
		}
		if (card.isUnreadable()) {
			return shape_square_delete;
		}

		// An EnumSet iterates in declaration order, so the names come out in slot order C1 to C7.
		// Exactly one constant is added per slot, giving seven names.
		final EnumSet<IconNames> iconsToDisplay = EnumSet.noneOf(IconNames.class);
		
		// map colour codes to fixed - position icons
		if (card.hasProblem()) {
			iconsToDisplay.add(IconNames.C1_HAS_PROBLEM);
		} else if (card.hasErrors()){
			iconsToDisplay.add(IconNames.C1_ERROR);
		} else {
			iconsToDisplay.add(IconNames.C1_NO_PROBLEM);
		}
		
		if (card.hasOutdatedFields()) {
			iconsToDisplay.add(IconNames.C2_DATA_OUTDATED);
		} else {
			iconsToDisplay.add(IconNames.C2_DATA_UP_TO_DATE);
		}
		
		if (card.hasBrokenLinks()) {
			iconsToDisplay.add(IconNames.C3_LINKS_BROKEN);
		} else {
			iconsToDisplay.add(IconNames.C3_LINKS_ALL_OK);
		}
		
		if (card.isGroup()) {
			if (card.hasOwnData()) {
				iconsToDisplay.add(IconNames.C4_GROUP_WITH_OWN_DATA);
			} else {
				iconsToDisplay.add(IconNames.C4_GROUP_WITHOUT_OWN_DATA);
			}
		} else if (card.isIndividual()) {
			iconsToDisplay.add(IconNames.C4_INDIVIDUAL);
		} else {
			iconsToDisplay.add(IconNames.C4_UNKNOWN_TYPE);
		}
		
		if (card.getDatingResult().isPresent()) {
			if (card.hasOutdatedField(D4CardField.DATINGRESTEXT)) {
				iconsToDisplay.add(IconNames.C5_DATING_OUTDATED);
			} else {
				iconsToDisplay.add(IconNames.C5_DATING);
			}
		} else {
			iconsToDisplay.add(IconNames.C5_NO_DATING);
		}

		// The fast check runs first. If it reports a matrix but getMatrixResult is empty, the
		// problem icon is used.
		if (card.hasMatrixResult_fast()) {
			
			if (card.getMatrixResult().isPresent()) {
				
				if (card.hasOutdatedField(D4CardField.DATINGMATRIXTEXT)) {
					iconsToDisplay.add(IconNames.C6_MATRIX_OUTDATED);
				} else {
					iconsToDisplay.add(IconNames.C6_MATRIX);
				}
				
			} else {
				iconsToDisplay.add(IconNames.C6_MATRIX_PROBLEM);
			}
			
		} else {
			iconsToDisplay.add(IconNames.C6_NO_MATRIX);
		}
		
		if (card.getDendronLocation().isPresent()){
			iconsToDisplay.add(IconNames.C7_LOCATION);
		} else {
			iconsToDisplay.add(IconNames.C7_NO_LOCATION);
		}

		// Example: an individual card with no problems, up-to-date fields, intact links, and no
		// dating, matrix or location gives bullet_green, bullet_white, bullet_white, page_white,
		// bullet_white, bullet_white, bullet_white.
		return Icons.get(iconsToDisplay.stream().map(IconNames::getName).collect(Collectors.toList()));
	}
	
	public String getTextFor(D4Card card) {
		return getCommonText(card, card.safeGetName());
	}

	public String getShortTextFor(D4Card card) {
		return getCommonText(card, card.safeGetShortName());
	}

	/**
	 * The count appears only above 1. Example: name "X" with 3 working-list entries and a start
	 * date gives "X    [3]  >" followed by the date.
	 */
	private String getCommonText(D4Card card, String name) {
		final StringBuilder sb = new StringBuilder(64);
		sb.append(name);
		int wkSize = card.getWorkingList().size();
		if (wkSize > 1) {
			sb.append("    [").append(wkSize).append("]");
		}
		card.getStartDate().ifPresent(date -> sb.append("  >").append(date));
		card.getEndDate().ifPresent(date -> sb.append("  <").append(date));
		return sb.toString();
	}
		
	
	public Icon getIconFor(D4CardListEntry wlEntry) {
		// An unresolved reference gets the plain cross, not the padded seven-slot one.
		return wlEntry.getCardRef().resolve().map(this::getIconFor).orElse(Icons.get("cross"));
	}
	
	public String getTextFor(D4CardListEntry wlEntry) {
		return wlEntry.getCardRef().resolve().map(this::getTextFor).orElse(wlEntry.getCardRef().longKey());
	}

}
