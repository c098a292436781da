package glc.dw.data.generic.dataset;

import glc.dw.data.generic.KeyObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A WeakHashMapKeyObjectDataSet stores its data in a {@link WeakHashMap}, whose keys are held by weak references.
 *
 * @param <KEY> Unique identifier of VAL
 * @param <VAL> object with a unique key (KEY) identifying it.
 */
public class WeakHashMapKeyObjectDataSet<KEY, VAL extends KeyObject<KEY>> extends AbstractMapKeyObjectDataSet<KEY, VAL> {
	/**
	 * Entries vanish when their keys become unreachable elsewhere. An item that holds its own key
	 * keeps its entry alive.
	 */
	@Override
	protected Map<KEY, VAL> createDataSet() {
		return new WeakHashMap<>();
	}
}
