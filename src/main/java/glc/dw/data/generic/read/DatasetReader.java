/*
 * Defines a source that lists its keys and reads one record per key; readAll calls fetchKeys once,
 * then reads each listed key in turn and adds every resulting Read wrapper to a new dataset.
 */
package glc.dw.data.generic.read;

import glc.dw.data.generic.KeyObject;
import glc.dw.data.generic.dataset.KeyObjectDataSet;
import glc.dw.data.generic.dataset.LinkedHashMapKeyObjectDataSet;

import java.util.List;

public interface DatasetReader<KEY, KEY_OBJ extends KeyObject<KEY>> {

    List<KEY> fetchKeys();
    Read<KEY, KEY_OBJ> read(KEY key);

    default KeyObjectDataSet<KEY, Read<KEY, KEY_OBJ>> readAll() {
        List<KEY> keys = fetchKeys();
        KeyObjectDataSet<KEY, Read<KEY, KEY_OBJ>> reads = new LinkedHashMapKeyObjectDataSet<>();
        keys.stream()
                .map(this::read)
                .forEach(reads::add);
        return reads;
    }
}
