/*
 * Lists the keys, then builds one entry per key with readEntry and collects them in a list in the
 * order fetchKeys returned; null entries from readEntry are kept as list elements.
 */
package glc.dw.data.generic.read;

import glc.dw.data.generic.KeyObject;
import glc.dw.data.generic.LazyLoaded;

import java.util.ArrayList;
import java.util.List;

public interface LazyLoadableEntryReader<KEY, LAZY_TYPE extends KeyObject<KEY> & LazyLoaded> {
    List<KEY> fetchKeys();
    LAZY_TYPE readEntry(KEY key);

    default List<LAZY_TYPE> readAllEntries() {
        final List<KEY> keys = fetchKeys();
        final List<LAZY_TYPE> entries = new ArrayList<>(keys.size());
        keys.stream()
                .map(this::readEntry)
                .forEach(entries::add);
        return entries;
    }
}
