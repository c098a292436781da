/*
 * Builds a read-only dating-result record from a card's four datingRes fields. The factory yields
 * a value only when all four fields are present and the marked element names the card itself. Any
 * other outcome yields an empty Optional, including an exception thrown while reading.
 */
package glc.dendron4.card.elements;

import glc.dendron4.card.D4Card;
import glc.dw.data.struct.TextValue;

import java.util.Optional;

public class D4CardDatingRes {

	private final String index;
	private final Integer markedDate;
	private final D4Card markedElem;
	private final String markedScore;
	
	/**
	 * Example: for a card named "A" with markedElem "A", the result's marked element is that same
	 * card. With markedElem "B" the result is empty, because no other card is looked up.
	 */
	public static Optional<D4CardDatingRes> of(D4Card card) {
		D4CardDatingRes datingRes = null;
		
		try {
			String index = card.get(D4CardField.DATINGRES_INDEX).map(TextValue::getRawOrEmptyString).orElse(null);
			Integer markedDate = card.get(D4CardField.DATINGRES_MARKEDDATE).map(TextValue::asInteger).orElse(null);
			String markedScore = card.get(D4CardField.DATINGRES_MARKEDSCORE).map(TextValue::getRawOrEmptyString).orElse(null);
			String markedElem = card.get(D4CardField.DATINGRES_MARKEDELEM).map(TextValue::getRawOrEmptyString).orElse(null);
			
			// A missing field rejects the whole record, so partial dating data never produces an
			// instance.
			if(index==null || markedDate==null || markedElem==null || markedScore==null) {
				return Optional.empty();
			}
			
			D4Card markedElemCard = null;
			
			// The marked element is matched only against the card's own name; any other name
			// leaves markedElemCard null.
			if(markedElem.equals(card.getName())) markedElemCard = card;
			
			if(markedElemCard != null)
				datingRes = new D4CardDatingRes(index, markedDate, markedElemCard, markedScore);
			
		} catch (Exception ex) {
			// The exception is printed and swallowed, so the caller sees only an empty Optional
			// and cannot tell a failure from missing data.
			ex.printStackTrace();
		}
		
		return Optional.ofNullable(datingRes);
	}

	/**
	 * Private, so instances come only from of, which guarantees all four values are non-null.
	 */
	private D4CardDatingRes(String index, Integer markedDate, D4Card markedElem, String markedScore) {
		super();
		this.index = index;
		this.markedDate = markedDate;
		this.markedElem = markedElem;
		this.markedScore = markedScore;
	}

	public String getIndex() {
		return index;
	}

	public Integer getMarkedDate() {
		return markedDate;
	}

	public D4Card getMarkedElem() {
		return markedElem;
	}

	public String getMarkedScore() {
		return markedScore;
	}

}
