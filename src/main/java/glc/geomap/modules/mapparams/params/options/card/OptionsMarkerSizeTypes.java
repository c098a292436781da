/*
 * Choices for marker size. Each constant holds the display text that getDisplayText returns to the
 * user interface.
 */
package glc.geomap.modules.mapparams.params.options.card;

import glc.dw.ui.DisplayableEnum;

public enum OptionsMarkerSizeTypes implements DisplayableEnum {
	
	DEFAULT("(Aucun)"),
	ONE_FIVE("1 à 5");
	
	private final String displayName;
	
	private OptionsMarkerSizeTypes(String text) {
		this.displayName = text;
	}
	
	public String getDisplayText() {
		return this.displayName;
	}
}
