/*
 * Parses one tab-separated list line into positional columns, optionally continued by a date line.
 * At construction it derives a catalog key from the collection and card-name columns and resolves
 * that reference at once. Entries are ordered by the reference's long key.
 */
package glc.dendron4.card.elements;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.D4CardReference;
import glc.dw.data.struct.TextValue;

import java.util.Comparator;
import java.util.EnumMap;
import java.util.Map;

public class D4CardListEntry {

	private final D4Card parentCard;
	private final Map<Col, TextValue> cols;
	private D4CardReference cardRef;
	
	public D4CardListEntry(D4Card parentCard, String listLine, String dateLine) {
		super();
		this.parentCard = parentCard;
		
		String line = listLine;
		// The date line is joined with a tab, so its items continue the column numbering after the
		// list line's last item.
		if(dateLine != null) {
			line += "\t";
			line += dateLine;
		}
		
		final String[] lineItems = line.split("\t");
		cols = new EnumMap<>(Col.class);
		for(final Col col : Col.values()) {
			int c = col.ordinal();
			// Columns beyond the available items are left out of the map. String.split also drops
			// trailing empty items, so "a\tb\t\t" yields only two columns.
			if(c < lineItems.length) {
				TextValue v = new TextValue(lineItems[c]);
				cols.put(col, v);
			}
		}
		
		// Requires the CARDNAME and PATHROOT columns, the first and fourth items, to be present in
		// the line.
		final String rawRefName = cols.get(Col.CARDNAME).trim().toString();
		final String[] pathRootSplit = cols.get(Col.PATHROOT).toString().split("/");
		// The collection is the last path segment; for example "root/coll" gives "coll" and the
		// key "coll/NAME". A PATHROOT of "/" splits to an empty array and gives "?".
		final String collName = pathRootSplit.length == 0? "?" : pathRootSplit[pathRootSplit.length-1];
		cardRef = D4CardReference.CATALOG.getByKey(collName+"/"+rawRefName);
		// The reference is resolved eagerly here; the returned value is not kept.
		cardRef.resolve();
	}

	public D4Card getParentCard() {
		return parentCard;
	}
	
	public enum Col {
		CARDNAME,
		CARDID,
		CARD_TYPE,
		PATHROOT,
		DXMLFILENAME,
		STARTDATE,
		ENDDATE,
		LENGTH,
		WEIGHT,
		LONGITUDE,
		LATITUDE,
		ALTITUDE,
		GEO_CARD_ID,
		DENDRON_MAP_RENDERING_POINT_TYPE,
		;
	}
	
	/**
	 * Orders entries by the reference's long key, ignoring case.
	 */
	public static Comparator<D4CardListEntry> nameAndProblemHierarchicalComparator = (wl1, wl2) ->
			wl1.getCardRef().longKey().compareToIgnoreCase(wl2.getCardRef().longKey());

	public D4CardReference getCardRef() {
		return cardRef;
	}

}
