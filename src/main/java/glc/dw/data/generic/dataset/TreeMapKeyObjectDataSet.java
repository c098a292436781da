/*
 * Backs the data set with a TreeMap, so items come out sorted by key; keys must be Comparable and
 * non-null.
 */
package glc.dw.data.generic.dataset;

import glc.dw.data.generic.KeyObject;

import java.util.Map;
import java.util.TreeMap;

public class TreeMapKeyObjectDataSet<KEY, VAL extends KeyObject<KEY>> extends AbstractMapKeyObjectDataSet<KEY, VAL> {
	@Override
	protected Map<KEY, VAL> createDataSet() {
		return new TreeMap<>();
	}
}
