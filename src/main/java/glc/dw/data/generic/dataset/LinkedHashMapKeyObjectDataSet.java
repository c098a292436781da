/*
 * Backs the data set with a LinkedHashMap, so getAll and stream follow the order in which keys
 * were first added.
 */
package glc.dw.data.generic.dataset;

import glc.dw.data.generic.KeyObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkedHashMapKeyObjectDataSet<KEY, VAL extends KeyObject<KEY>>extends AbstractMapKeyObjectDataSet<KEY, VAL> {
  
  @Override
  protected Map<KEY, VAL> createDataSet() {
    return new LinkedHashMap<>();
  }
}
