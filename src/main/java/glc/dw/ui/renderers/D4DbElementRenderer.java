/*
 * Fixed icon and label for the database node, independent of any data.
 */
package glc.dw.ui.renderers;

import glc.icons.Icons;

import javax.swing.Icon;

public class D4DbElementRenderer {

	public Icon getIconForDb() {
		return Icons.get("database");
	}
	
	public String getTextForDb() {
		return "D-IV-DB";
	}
	
}
