/*
 * Choices for the text label drawn on each card. Each constant carries the display text that
 * getDisplayText returns, such as "Nom" for NOM.
 */
package glc.geomap.modules.mapparams.params.options.card;

import glc.dw.ui.DisplayableEnum;

public enum OptionsLabelValue implements DisplayableEnum {
	
	NONE("(Aucun)"),
	NOM("Nom"),
	DATE_FIN("Date Fin"),
	NUMERO("Numéro"),
	NUMERO_TYPE("Numéro + type"),
	ID("ID");
	
	private final String displayName;
	
	private OptionsLabelValue(String text) {
		this.displayName = text;
	}
	
	public String getDisplayText() {
		return this.displayName;
	}
}
