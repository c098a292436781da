/*
 * Each constant names a field key in a card's jsoup document. Non-synthetic constants also carry
 * an extractor. The extractor takes the trimmed whole text of the first field element whose name
 * attribute equals the key, then applies the constant's post-processing to that Optional.
 * Constants declared with a null post-process are synthetic and have no extractor.
 */
package glc.dendron4.card.elements;

import java.util.Optional;
import java.util.function.Function;

import org.jsoup.nodes.Element;

public enum D4CardField {
	
	ID("name code"),
	/**
	 * The card name has backslash, slash, plus and ampersand replaced by underscores.
	 */
	CARDNAME("card name", optStr -> optStr.map(D4CardFieldTools.sanitizeDivCardNameReference)),
	CARDFULLNAME("card fullName"),
	
	/**
	 * Keeps only the text before the first tab, in lower case; for example "Group\tx" becomes
	 * "group".
	 */
	CARDTYPE("card type", optStr -> optStr.map(str -> str.split("\t")[0].toLowerCase())),
	GROUP_WEIGHT("cardWeight"),
	PEOPLE_AUTHORS("people authors"),
	LAB_AUTHORS("labs authors"),
	
	WORKINGLIST("working list"),
	/**
	 * A null post-process makes the constant synthetic, which leaves jsoupFieldExtractor null.
	 * Callers must test isSynthetic before applying the extractor.
	 */
	WORKINGLIST2017("working2017", null),
	WORKINGDATES("working dates"),
	WORKINGLISTNB("working list nb"),

	WAITINGLIST("waiting list"),
	WAITINGLIST2017("waiting2017", null),
	WAITINGDATES("waiting dates"),
	WAITINGLISTNB("waiting list nb"),

	LOCATION("location"),
	LOCALLOCATION("localLocation"),

	DATINGRESTEXT("datingResText"),
	
	DATINGRES_INDEX("datingRes index"),
	DATINGRES_MARKEDDATE("datingRes markedDate"),
	DATINGRES_MARKEDELEM("datingRes markedElem"),
	DATINGRES_MARKEDSCORE("datingRes markedScore"),
	
	MTXLINES("mtx lines"),
	
	DATINGMATRIXTEXT("datingMatrixText"),
	
	TREE_TYPE("tree type"),
	I_VAL_NAT("i_01"),
	
	;
	
	public final String key;
	public final Function<Element, Optional<String>> jsoupFieldExtractor;
	public final boolean isSynthetic;
	
	/**
	 * Uses identity post-processing, so the extractor returns the trimmed text unchanged, or empty
	 * when the element is absent.
	 */
	D4CardField(String key) {
		this(key, Function.identity());
	}
	
	D4CardField(String key, Function<Optional<String>, Optional<String>> postProcess) {
		this.key = key;
		// A null post-process is the sole test for a synthetic field.
		isSynthetic = (postProcess==null);
		if(isSynthetic) jsoupFieldExtractor = null;
		else jsoupFieldExtractor = D4CardFieldTools.createJsoupFieldReader(this.key)
												.andThen(postProcess);
	}

	public boolean isSynthetic() {
		return isSynthetic;
	}

	/**
	 * Returns the constant's name, not its key; for example WORKINGLIST prints as "WORKINGLIST",
	 * not "working list".
	 */
	@Override
	public String toString() {
		return name();
	}

}
