/*
 * Field keys for D4DatationResult values, each with a French display label that toString returns.
 * A label maps back to its key.
 */
package glc.dendron4.card.elements;

import java.util.stream.Stream;

public enum D4DatationResultField implements ResultField {

	specimenCardName("Fiche spécimen"),
	refCardName("Fiche référence"),
	
	matrix_value_dummy("MatrixValue"),
	
	startDate("Date début"),
	endDate("Date fin"),
	length("Longueur"),
	
	calculusRank("Rang calcul"),
	coeff1_scoreD("Score D"),
	coeff2_probaD("Proba D"),
	coeff3_probaTStudent("Proba T Student"),
	coeff4_TStudent("T Student"),
	coeff5_correlStd("Corrél. Std"),
	coeff6_correlIntervals("Corrél. intervalles"),
	coeff7_correlsAvg("Corrél. moyenne"),
	coeff100_experimental("Expérimental"),
	
	isMarkedDate("Date marquée"),
	;
	
	private final String displayName;
	
	D4DatationResultField(String displayName) {
		this.displayName = displayName;
	}
	
	/**
	 * Matches the label exactly; for example "Score D" gives coeff1_scoreD. An unknown label
	 * throws IllegalArgumentException instead of falling back to a default.
	 */
	public static D4DatationResultField valueOfDisplayName(String displayName) {
		return Stream.of(D4DatationResultField.values())
				.filter(e -> e.getDisplayName().equals(displayName))
				.findFirst().orElseThrow(() -> new IllegalArgumentException(
						"D4DatationResult.Field ["+displayName+"] does not exist !"
				));
	}
	
	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String toString() {
		return displayName ;
	}
}
