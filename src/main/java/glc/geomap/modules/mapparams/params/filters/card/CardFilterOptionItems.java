/*
 * Lists the filters that can be applied to cards. Each constant pairs a template Option with a
 * lambda that pulls the compared value out of a D4Card. Callers take the option through
 * getOptionObject and apply getValueFunction to each card. All five templates start unused and are
 * integer MIN_MAX ranges.
 */
package glc.geomap.modules.mapparams.params.filters.card;

import glc.dendron4.card.D4Card;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.common.Option.DataCardinality;
import glc.geomap.modules.mapparams.params.common.Option.DataType;

import java.util.Optional;
import java.util.function.Function;

public enum CardFilterOptionItems implements CardFilterOptionItem {
	
	START_DATE(
			Option.Builder.anOption()
				.withName("Date de début")
				.withUsed(false)
				.withDataType(DataType.INTEGER)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.withIncludeMissings(Optional.of(false))
				.build(),
	 		D4Card::getStartDate
	),
	END_DATE(
			Option.Builder.anOption()
				.withName("Date de fin")
				.withUsed(false)
				.withDataType(DataType.INTEGER)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.withIncludeMissings(Optional.of(false))
				.build(),
	 		D4Card::getEndDate
	),
	/**
	 * The constant name is kept as spelled, since code elsewhere may refer to it by that name.
	 */
	LENGHT(
			Option.Builder.anOption()
				.withName("Longueur")
				.withUsed(false)
				.withDataType(DataType.INTEGER)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.withIncludeMissings(Optional.of(false))
				.build(),
	 		cd -> cd.getFullNameIndexElements().getLength()
	),
	MARKED_DATE(
			Option.Builder.anOption()
				.withName("Date marquée")
				.withUsed(false)
				.withDataType(DataType.INTEGER)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.withIncludeMissings(Optional.of(false))
				.build(),
	 		D4Card::getMarkedDatingResultDate
	),
	/**
	 * This is the only entry that leaves includeMissings unset. Its value is the size of the
	 * card's working list, wrapped in Optional.of, so it is never empty: a card with an empty list
	 * yields Optional.of(0).
	 */
	GROUP_WEIGHT(
			Option.Builder.anOption()
				.withName("Poids de groupe (actif)")
				.withUsed(false)
				.withDataType(DataType.INTEGER)
				.withDataCardinality(DataCardinality.MIN_MAX)
				.build(),
	 		cd -> Optional.of(cd.getWorkingList().size())
	)
	
	;

	private final Option optionObject;
	private final Function<D4Card, Object> valueFunction;
		
	CardFilterOptionItems(
			Option optionObject,
			Function<D4Card, Object> valueFunction
	) {
		this.optionObject = optionObject;
		this.valueFunction = valueFunction;
	}

	/**
	 * Returns the result of copy() on the option held by the constant, rather than that stored
	 * instance.
	 */
	@Override
	public Option getOptionObject() {
		return optionObject.copy();
	}
	
	/**
	 * The same function instance is returned on every call.
	 */
	@Override
	public Function<D4Card, Object> getValueFunction() {
		return valueFunction;
	}
	
}
