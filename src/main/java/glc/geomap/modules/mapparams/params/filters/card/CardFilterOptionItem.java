/*
 * Contract for a card filter entry, pairing an Option that describes the filter with a function
 * that reads the filtered value from a D4Card.
 */
package glc.geomap.modules.mapparams.params.filters.card;

import glc.dendron4.card.D4Card;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.common.OptionItem;

import java.util.function.Function;

public interface CardFilterOptionItem extends OptionItem {

	public Option getOptionObject(); 
	
	public Function<D4Card, Object> getValueFunction();
}
