/*
 * One specimen-to-reference relation inside a D4DatationResultBag. Both card names are turned into
 * catalog references, and result values are held in a map keyed by field.
 */
package glc.dendron4.card.elements;

import glc.dendron4.card.D4CardReference;
import glc.geomap.common.objects.card.ResultBagRelation;

import java.util.HashMap;
import java.util.Map;

public class D4DatationResult extends ResultBagRelation {

	private Map<ResultField, Object> fields = new HashMap<>();
	
	public D4DatationResult(D4DatationResultBag parentBagData, String specimenName, String refCardName) {
		// Both names are used directly as catalog keys.
		super(parentBagData, D4CardReference.CATALOG.getByKey(specimenName), D4CardReference.CATALOG.getByKey(refCardName));
	}

	@Override
	public void set(ResultField field, Object value) {
		// A later value for the same field replaces the earlier one.
		fields.put(field, value);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T get(ResultField field) {
		return (T) fields.get(field);
	}
	
	@SuppressWarnings("unchecked")
	public <T> T of(D4DatationResultField field) {
		return (T) fields.get(field);
	}

	@Override
	public String toString() {
		// Fields that were never set print as "null".
		return "D4DatationResult{" +
				"specimenCardName='" + getSpecimen() + '\'' +
				", refCardName='" + getReference() + '\'' +
				", startDate=" + get(D4DatationResultField.startDate) +
				", endDate=" + get(D4DatationResultField.endDate) +
				", probaT=" + get(D4DatationResultField.coeff3_probaTStudent) +
				'}';
	}
}
