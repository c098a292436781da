/*
 * Data vector types, each with a display label. A label maps back to its constant, and an
 * unmatched label falls back to _UNKNOWN_.
 */
package glc.dendron4.card.elements;

import java.util.stream.Stream;

public enum D4DataVectorType {

	_UNKNOWN_("_UNKNOWN_"),
	SCORE_D("Score d"),
	PROBA_D("Proba d"),
	PROBA_T_STUDENT("PROBA t"),
	T_STUDENT("T student"),
	CORREL_STD("Correl Std"),
	CORREL_INTERVALS("Correl Intvl"),
	CORRELS_AVG("Correl Avg"),
	EXPERIMENTAL("Exp..")
	;
	
	private final String name;
	
	D4DataVectorType(String name) {
		this.name = name;
	}
	
	
	public String getName() {
		return name;
	}

	/**
	 * Matches the label exactly and with case: "Score d" gives SCORE_D, but "score d" or null
	 * gives _UNKNOWN_.
	 */
	public static D4DataVectorType valueOfName(String name) {
		return Stream.of(D4DataVectorType.values())
				.filter(v -> v.name.equals(name))
				.findFirst()
				.orElse(_UNKNOWN_);
	}
	
}
