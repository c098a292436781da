/*
 * Gives a collection an icon that marks it as empty or not, and a label of its key with shown and
 * total counts.
 */
package glc.dw.ui.renderers;

import glc.dendron4.coll.D4Collection;
import glc.icons.Icons;

import javax.swing.Icon;

public class D4CollectionElementRenderer {

	public Icon getIconFor(D4Collection coll) {
		if (coll.isEmpty()) {
			return Icons.get("database_delete");
		} else {
			return Icons.get("database");
		}
	}
	
	/**
	 * Example: key "k" with size 10 and 4 shown gives "k (4/10)". With all 10 shown it gives "k
	 * (10)", and an empty collection with none shown gives "k (-)".
	 */
	public String getTextFor(D4Collection coll, int displayedFilteredElements) {
		final StringBuilder sb = new StringBuilder(32);
		sb.append(coll.key());
		sb.append(" ("); 
		long size = coll.size();
		if (size != displayedFilteredElements) {
			sb.append(displayedFilteredElements).append("/");
		}
		sb.append(size == 0 ? "-" : "" + size);
		sb.append(")");
		return sb.toString();
	}
	
}
