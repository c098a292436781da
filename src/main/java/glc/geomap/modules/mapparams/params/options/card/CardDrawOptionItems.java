/*
 * Lists the drawing options for cards on the map. Each constant holds a template Option, built
 * once and handed out through getOptionObject as a copy() result. FILTER_CARDS is the only entry
 * that starts used. The others start off and carry their own data types and defaults.
 */
package glc.geomap.modules.mapparams.params.options.card;

import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.common.Option.DataCardinality;
import glc.geomap.modules.mapparams.params.common.Option.DataType;
import glc.geomap.modules.mapparams.params.common.OptionItem;

import java.util.Optional;

public enum CardDrawOptionItems implements OptionItem {
	
	/**
	 * This entry sets includeMissings explicitly to Optional.empty() and leaves the cardinality
	 * unset.
	 */
	FILTER_CARDS(
			Option.Builder.anOption()
				.withName("Utiliser les filtres")
				.withUsed(true)
				.withDataType(DataType.BOOLEAN)
				.withIncludeMissings(Optional.empty())
				.build()
		),
	/**
	 * A FUNC option with LIST_ONE cardinality. One value is picked from the OptionsLabelValue
	 * constants, starting at NOM.
	 */
	SHOW_LABEL(
			Option.Builder.anOption()
				.withName("Etiquette")
				.withUsed(false)
				.withDataType(DataType.FUNC)
				.withDataCardinality(DataCardinality.LIST_ONE)
				.withValuesList(OptionsLabelValue.class)
				.withDefaultValue(OptionsLabelValue.NOM)
				.build()
		),
	ISOGEO_CIRCLE(
			Option.Builder.anOption()
				.withName("Répartir isogéo")
				.withUsed(false)
				.withDataType(DataType.BOOLEAN)
				.build()
		),
	ISOGEO_CIRCLE_CENTER(
			Option.Builder.anOption()
				.withName("Centre du groupe")
				.withUsed(false)
				.withDataType(DataType.BOOLEAN)
				.build()
		),
	/**
	 * Integer option whose default value is 5000.
	 */
	CIRCLE_DIAMETER_MANUAL(
			Option.Builder.anOption()
				.withName("Diamètre manuel")
				.withUsed(false)
				.withDataType(DataType.INTEGER)
				.withDefaultValue(5000)
				.build()
		)
	;
	

	private final Option defaultOpt;
		
	CardDrawOptionItems(Option defaultOpt) {
		this.defaultOpt = defaultOpt;
	}
	
	@Override
	public Option getOptionObject() {
		return defaultOpt.copy();
	}

}
