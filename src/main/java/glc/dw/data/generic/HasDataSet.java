/*
 * Lets a type expose a data set of values keyed by KEY.
 */
package glc.dw.data.generic;

import glc.dw.data.generic.dataset.KeyObjectDataSet;

public interface HasDataSet<KEY, VAL extends KeyObject<KEY>> {
	KeyObjectDataSet<KEY, VAL> dataSet();
}
