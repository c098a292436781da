/*
 * Data set of D4Collection objects keyed by String, built on TreeMapKeyObjectDataSet.
 */
package glc.dendron4.coll;

import glc.dw.data.generic.dataset.TreeMapKeyObjectDataSet;

public class CollectionSet extends TreeMapKeyObjectDataSet<String, D4Collection> {

}
