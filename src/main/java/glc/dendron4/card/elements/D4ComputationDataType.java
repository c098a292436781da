/*
 * Computation types, each with a display label. Numeric codes map to constants by position, and
 * slots with an empty label read as _UNKNOWN_.
 */
package glc.dendron4.card.elements;

public enum D4ComputationDataType {

	_UNKNOWN_("_UNKNOWN_"),
	CROSSED("Dat. Croisées"),
	DATING("Datation"),
	_3(""),
	MATRIX("Matrix"),
	_5(""),
	_6("")
	;
	
	public final String name;
	
	D4ComputationDataType(String name) {
		this.name = name;
	}
	
	
	public String getName() {
		return name;
	}


	/**
	 * Maps a code by ordinal: 4 gives MATRIX, while 3, 5 and 6 have empty labels and give
	 * _UNKNOWN_. A code outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	 */
	public static D4ComputationDataType valueOf(int index) {
		D4ComputationDataType value = D4ComputationDataType.values()[index];
		if("".equals(value.name))
			return _UNKNOWN_;
		return value;
	}
	
}
