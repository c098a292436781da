/*
 * Splits a card's CARDFULLNAME value on tabs into positional elements on the first loadLazyData
 * call. Each item is stored trimmed, as an Optional keyed by Field, and a sanitized cardName is
 * derived from the CARD_NAME item. Loading runs at most once. A failure records an error on the
 * card and sets hasProblem, so later calls do not retry. get, getCardName and getLength do not
 * trigger loading; they expect loadLazyData to have run. getLength parses LENGTH once and caches
 * the outcome.
 */
package glc.dendron4.card.elements;

import glc.dendron4.card.D4Card;
import glc.dw.data.generic.LazyLoaded;
import glc.dw.data.struct.TextValue;
import glc.dw.data.struct.TextValuesList;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

public class D4CardFullNameField implements LazyLoaded {

	public final D4Card card;
	private String cardName;
	/**
	 * null means LENGTH has not been parsed yet; Optional.empty means it was absent or unparsable.
	 */
	private Optional<Integer> length = null;
	public final Map<Field, Optional<String>> elements = new EnumMap<>(Field.class);
	
	private boolean lazyDataHasBeenLoaded = false;
	/**
	 * Set after a failed load, so that loadLazyData stops retrying.
	 */
	private boolean hasProblem = false;
	
	public D4CardFullNameField(D4Card card) {
		this.card = card;
	}

	@Override
	public boolean lazyDataHasBeenLoaded() {
		// Also reports false when there is no card, since nothing could have been loaded.
		return card != null && lazyDataHasBeenLoaded;
	}

	@Override
	public void loadLazyData() {
		// Returns early both after a successful load and after a failed one, so each card is
		// parsed at most once.
		if(lazyDataHasBeenLoaded() || hasProblem) return;
		try {
			TextValue fullNameLine = card.getOrEmpty(D4CardField.CARDFULLNAME);
			TextValuesList items = fullNameLine.getItemsSplitByTab();
			
			for(Field field : Field.values()) {
				// A field's column is its enum ordinal, so reordering Field changes which column
				// each element reads.
				int fieldN = field.ordinal();
				Optional<String> item = Optional.ofNullable(items.get(fieldN)
							.getRawOrNullObject())
							.map(String::trim);
				elements.put(field, item);
			}
			
			// A missing card name becomes "", which the sanitizer returns unchanged.
			final String rawRefName = elements.get(Field.CARD_NAME).orElse("");
			cardName = D4CardFieldTools.sanitizeDivCardNameReference.apply(rawRefName);
			
			lazyDataHasBeenLoaded = true;
		} catch (Exception ex) {
			card.addError("Cannot load FullName Elements for card "+card.getFileId(), ex);
			hasProblem = true;
		}
	}

	public D4Card getCard() {
		return card;
	}

	public String getCardName() {
		return cardName;
	}

	public Optional<Integer> getLength() {
		// Parses once; "120" caches Optional.of(120). "12a" records an error on the card and
		// caches an empty Optional, so the error is not repeated.
		if(length == null) try {
			this.length = get(Field.LENGTH).map(Integer::valueOf);
		} catch (NumberFormatException ex) {
			card.addError("Cannot read LENGTH from FullNameField", ex);
			this.length = Optional.empty();
		}
		return length;
	}
	
	/**
	 * Constants are listed in the order of the tab-separated columns they read.
	 */
	public enum Field {
		CARD_NAME,
		CARD_ID,
		UNK_0,
		START_DATE,
		END_DATE,
		LENGTH,
		NB_ELEMENTS,
		LATITUDE,
		LONGITUDE,
		ALTITUDE,
		UNK_2,
		UNK_3,
		COLLECTION_PATH,
		DXML_FILE_NAME
		;
	}
	
	public Optional<String> get(Field field) {
		// Before loadLazyData has run, the map is empty and this returns null rather than an empty
		// Optional.
		return elements.get(field);
	}
	
}
