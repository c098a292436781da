/*
 * Implements the keyed data set on a map chosen by each subclass, storing every item under its own
 * key(), so a later item with an equal key replaces the earlier one. Every bulk add routes through
 * add.
 */
package glc.dw.data.generic.dataset;

import glc.dw.data.generic.KeyObject;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public abstract class AbstractMapKeyObjectDataSet<KEY, VAL extends KeyObject<KEY>> implements KeyObjectDataSet<KEY, VAL> {

	protected Map<KEY, VAL> dataMap;
	{
		dataMap = createDataSet();
	}

	protected abstract Map<KEY, VAL> createDataSet();

	@Override
	public void add(final VAL item) {
		dataMap.put(item.key(), item);
	}

	@Override
	public void addAll(final VAL... items) {
		Stream.of(items).forEach(this::add);
	}

	@Override
	public void addAll(final Iterable<VAL> items) {
		items.forEach(this::add);
	}

	@Override
	public void addAll(final KeyObjectDataSet<KEY, VAL> dataSet) {
		addAll(dataSet.getAll());
	}

	@Override
	public void clear() {
		dataMap.clear();
	}

	@Override
	public Optional<VAL> get(final KEY key) {
		return Optional.ofNullable(dataMap.get(key));
	}

	/**
	 * values() is a live view of the map, so later adds and clears show through it.
	 */
	@Override
	public Collection<VAL> getAll() {
		return dataMap.values();
	}

	@Override
	public Stream<VAL> stream() {
		return dataMap.values().stream();
	}

	@Override
	public long size() {
		return dataMap.size();
	}

	@Override
	public boolean isEmpty() {
		return dataMap.isEmpty();
	}

	@Override
	public boolean hasElements() {
		return !isEmpty();
	}
}
