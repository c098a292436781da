/*
 * Lists the filters applied to computed relations between cards. Each constant names one
 * ResultField of a datation result. The constructor turns that field into both the reported field
 * and a lookup function on a ResultBagRelation, so the two cannot refer to different fields.
 * Callers take a copy of the template Option and apply the value function to each relation.
 */
package glc.geomap.modules.mapparams.params.filters.relation;

import glc.dendron4.card.elements.D4DatationResultField;
import glc.dendron4.card.elements.ResultField;
import glc.geomap.common.objects.card.ResultBagRelation;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.common.Option.DataCardinality;
import glc.geomap.modules.mapparams.params.common.Option.DataType;

import java.util.Optional;
import java.util.function.Function;

public enum CalculusFilterOptionItems implements RelationFilterOptionItem {
	
	/**
	 * This is a boolean SINGLE filter, so it has no range and sets no includeMissings flag.
	 */
	MARKED_DATE( 
			Option.Builder.anOption()
				.withName("Marquée")
				.withUsed(false)
				.withDataType(DataType.BOOLEAN)
				.withDataCardinality(DataCardinality.SINGLE)
				.build(),
	 		D4DatationResultField.isMarkedDate
	),
	/**
	 * Length and computed date set includeMissings to false. The coefficient filters below set it
	 * to true.
	 */
	LENGHT(
			Option.Builder.anOption()
				.withName("Longueur correl.")
				.withUsed(false)
				.withDataType(DataType.INTEGER)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.withIncludeMissings(Optional.of(false))
				.build(),
	 		D4DatationResultField.length
	),
	COMPUTED_DATE(
			Option.Builder.anOption()
				.withName("Date calculée")
				.withUsed(false)
				.withDataType(DataType.INTEGER)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.withIncludeMissings(Optional.of(false))
				.build(),
	 		D4DatationResultField.endDate
	),
	/**
	 * Each coefficient entry from here on is a FLOAT MIN_MAX range with includeMissings true. Each
	 * one maps to the numbered coefficient field of the same kind.
	 */
	D_SCORE( 
			Option.Builder.anOption()
				.withName("D Score")
				.withUsed(false)
				.withDataType(DataType.FLOAT)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.withIncludeMissings(Optional.of(true))
				.build(),
	 		D4DatationResultField.coeff1_scoreD
	),
	D_PROBA( 
			Option.Builder.anOption()
				.withName("D Proba")
				.withUsed(false)
				.withDataType(DataType.FLOAT)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.withIncludeMissings(Optional.of(true))
				.build(),
	 		D4DatationResultField.coeff2_probaD
	),
	T_PROBA( 
			Option.Builder.anOption()
				.withName("T Proba")
				.withUsed(false)
				.withDataType(DataType.FLOAT)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.withIncludeMissings(Optional.of(true))
				.build(),
	 		D4DatationResultField.coeff3_probaTStudent
	),
	T_COEFF( 
			Option.Builder.anOption()
				.withName("T Coeff")
				.withUsed(false)
				.withDataType(DataType.FLOAT)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.withIncludeMissings(Optional.of(true))
				.build(),
	 		D4DatationResultField.coeff4_TStudent
	),
	CORREL_STANDARD( 
			Option.Builder.anOption()
				.withName("Corr Std")
				.withUsed(false)
				.withDataType(DataType.FLOAT)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.withIncludeMissings(Optional.of(true))
				.build(),
	 		D4DatationResultField.coeff5_correlStd
	),
	CORREL_INTERVAL( 
			Option.Builder.anOption()
				.withName("Corr inter")
				.withUsed(false)
				.withDataType(DataType.FLOAT)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.withIncludeMissings(Optional.of(true))
				.build(),
	 		D4DatationResultField.coeff6_correlIntervals
	),
	CORREL_AVG( 
			Option.Builder.anOption()
				.withName("Corr moy")
				.withUsed(false)
				.withDataType(DataType.FLOAT)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.withIncludeMissings(Optional.of(true))
				.build(),
	 		D4DatationResultField.coeff7_correlsAvg
	)
	
	;

	/**
	 * Template option; callers receive it only through getOptionObject.
	 */
	private final Option defaultOpt;
	private final ResultField resultField;
	private final Function<ResultBagRelation,Object> datationFunction;
		
	/**
	 * Takes the field instead of a ready-made function, and derives the lookup from that field.
	 */
	CalculusFilterOptionItems(
			Option defaultOpt,
			ResultField resField
	) {
		this.defaultOpt = defaultOpt;
		this.resultField = resField;
		// The lambda captures resField. For D_SCORE, applying it to a relation r evaluates
		// r.get(coeff1_scoreD).
		this.datationFunction = datRes -> datRes.get(resField);
	}
	
	/**
	 * Exposes the same field that the value function reads.
	 */
	@Override
	public ResultField getResultField() {
		return resultField;
	}
	

	@Override
	public Option getOptionObject() {
		return defaultOpt.copy();
	}
	
	/**
	 * Built once per constant in the constructor and shared by all callers.
	 */
	@Override
	public Function<ResultBagRelation,Object> getValueFunction() {
		return datationFunction;
	}
	
}
