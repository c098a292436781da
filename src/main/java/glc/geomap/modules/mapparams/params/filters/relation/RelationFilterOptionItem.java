/*
 * Contract for filters on card relations: a template Option, the ResultField being filtered, and a
 * function that reads that field from a ResultBagRelation.
 */
package glc.geomap.modules.mapparams.params.filters.relation;

import glc.dendron4.card.elements.ResultField;
import glc.geomap.common.objects.card.ResultBagRelation;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.common.OptionItem;

import java.util.function.Function;

public interface RelationFilterOptionItem extends OptionItem {
	
	/**
	 * Names the field that getValueFunction reads, so callers can identify the filtered quantity
	 * without calling the function.
	 */
	public ResultField getResultField();
	
	public Option getOptionObject(); 
	
	public Function<ResultBagRelation, Object> getValueFunction();
	
}
