/*
 * Indice types whose labels equal their constant names. A numeric code maps to a constant by
 * ordinal.
 */
package glc.dendron4.card.elements;

public enum D4IndiceType {

	_UNKNOWN_("_UNKNOWN_"),
	LARGEURS("LARGEURS"),
	CUMUL("CUMUL"),
	LOG("LOG"),
	E_BES("E_BES"),
	T_NEURON("T_NEURON"),
	I_NEURON("I_NEURON"),
	CORRID("CORRID"),
	TEND_C("TEND_C"),
	PLAFOND_C("PLAFOND_C"),
	PLANCHER_C("PLANCHER_C"),
	UTILISATEUR("UTILISATEUR"),
	PROFONDEUR("PROFONDEUR"),
	LARGES("LARGES"),
	MINCES("MINCES"),
	ECRET("ECRET"),
	SQUELETTE("SQUELETTE")
	;
	
	public final String name;
	
	D4IndiceType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * No range check: 0 gives _UNKNOWN_, 1 gives LARGEURS, and a code outside 0 to 16 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static D4IndiceType valueOf(int index) {
		return values()[index];
	}
}
