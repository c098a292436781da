/*
 * Defines the display options for links drawn between related cards, one constant per option, each
 * built once as an Option template through Option.Builder. Every constant uses LIST_ONE
 * cardinality, so the table cell editor and renderer in the ui.common package show each of them as
 * a combo box filled from its values list. getOptionObject hands callers a copy instead of the
 * template itself.
 */
package glc.geomap.modules.mapparams.params.options.relation;

import glc.dendron4.card.elements.D4DatationResultField;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.common.OptionItem;
import glc.geomap.modules.mapparams.params.options.card.OptionsLabelValue;
import glc.geomap.modules.mapview.controllers.subcontrollers.linkmath.CardToCardLinkColorFunction;
import glc.geomap.modules.mapview.controllers.subcontrollers.linkmath.CardToCardLinkThicknessFunction;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Linked nodes' display options
 */
public enum RelationDrawOptionItems implements OptionItem {

	SHOW_SPE(Option.Builder.anOption().withName("Afficher spécimen daté").withUsed(false).withDataType(Option.DataType.FUNC).withDataCardinality(Option.DataCardinality.LIST_ONE).withValuesList(OptionsLabelValue.class).withDefaultValue(OptionsLabelValue.NOM).build()),
	SHOW_REFS(Option.Builder.anOption().withName("Afficher références").withUsed(false).withDataType(Option.DataType.FUNC).withDataCardinality(Option.DataCardinality.LIST_ONE).withValuesList(OptionsLabelValue.class).withDefaultValue(OptionsLabelValue.NOM).build()),
	SHOW_REFS_COMP(Option.Builder.anOption().withName("Afficher comp.ref.").withUsed(false).withDataType(Option.DataType.FUNC).withDataCardinality(Option.DataCardinality.LIST_ONE).withValuesList(OptionsLabelValue.class).withDefaultValue(OptionsLabelValue.NOM).build()),
	/**
	 * SHOW_LABELS and the three *_VALUE constants offer the same choices: ArrayUtils.subarray
	 * drops the first three D4DatationResultField constants and keeps index 3 up to the end, and
	 * each of these defaults to coeff3_probaTStudent.
	 */
	SHOW_LABELS(Option.Builder.anOption().withName("Afficher la valeur").withUsed(false).withDataType(Option.DataType.STRING_SHORT).withDataCardinality(Option.DataCardinality.LIST_ONE).withValuesList(ArrayUtils.subarray(D4DatationResultField.values(),3,D4DatationResultField.values().length)).withDefaultValue(D4DatationResultField.coeff3_probaTStudent).build()),

	/**
	 * Only the two thickness options are built with withUsed(true); every other constant here is
	 * flagged unused.
	 */
	REL_THICKNESS_VALUE(Option.Builder.anOption().withName("Epaisseur - paramètre").withUsed(true).withDataType(Option.DataType.STRING_SHORT).withDataCardinality(Option.DataCardinality.LIST_ONE).withValuesList(ArrayUtils.subarray(D4DatationResultField.values(),3,D4DatationResultField.values().length)).withDefaultValue(D4DatationResultField.coeff3_probaTStudent).build()),
	REL_THICKNESS_TYPE(Option.Builder.anOption().withName("Epaisseur - nature").withUsed(true).withDataType(Option.DataType.STRING_SHORT).withDataCardinality(Option.DataCardinality.LIST_ONE).withValuesList(CardToCardLinkThicknessFunction.values()).withDefaultValue(CardToCardLinkThicknessFunction.FROM_1_TO_5_PX).build()),

	REL_COLOR_VALUE(Option.Builder.anOption().withName("Teinte - paramètre").withUsed(false).withDataType(Option.DataType.STRING_SHORT).withDataCardinality(Option.DataCardinality.LIST_ONE).withValuesList(ArrayUtils.subarray(D4DatationResultField.values(),3,D4DatationResultField.values().length)).withDefaultValue(D4DatationResultField.coeff3_probaTStudent).build()),
	REL_COLOR_TYPE(Option.Builder.anOption().withName("Teinte - nature").withUsed(false).withDataType(Option.DataType.STRING_SHORT).withDataCardinality(Option.DataCardinality.LIST_ONE).withValuesList(CardToCardLinkColorFunction.values()).withDefaultValue(CardToCardLinkColorFunction.GRAYSCALE).build());

	/**
	 * Template built once per constant when the enum class loads, and shared for as long as the
	 * program runs.
	 */
	private final Option defaultOpt;
	RelationDrawOptionItems(Option defaultOpt) {
		this.defaultOpt = defaultOpt;
	}
	/**
	 * Hands out the result of defaultOpt.copy() rather than the stored template that every caller
	 * of this constant shares.
	 */
	@Override
	public Option getOptionObject() {
		return defaultOpt.copy();
	}
}
