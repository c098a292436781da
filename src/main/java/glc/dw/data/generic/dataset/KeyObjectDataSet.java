/*
 * Declares a store of KeyObject items that can be added singly or in bulk, looked up by key as an
 * Optional, listed, streamed and counted.
 */
package glc.dw.data.generic.dataset;

import glc.dw.data.generic.KeyObject;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Stream;

public interface KeyObjectDataSet<KEY, KEY_OBJ extends KeyObject<KEY>> {

	void add(KEY_OBJ item);

	void addAll(KEY_OBJ... items);

	void addAll(Iterable<KEY_OBJ> items);

	void addAll(KeyObjectDataSet<KEY, KEY_OBJ> dataSet);

	void clear();

	long size();

	boolean isEmpty();

	boolean hasElements();

	Collection<KEY_OBJ> getAll();

	Optional<KEY_OBJ> get(KEY key);

	Stream<KEY_OBJ> stream();
}
