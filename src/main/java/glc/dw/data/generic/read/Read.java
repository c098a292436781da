/*
 * Wraps one read result, which may be null, and exposes it as a Supplier, as an Optional and as a
 * keyed object.
 */
package glc.dw.data.generic.read;

import glc.dw.data.generic.KeyObject;
import glc.geomap.modules.app.errorHandling.GeomapErrors;

import java.util.Optional;
import java.util.function.Supplier;

public class Read<KEY, READ_DATA_TYPE extends KeyObject<KEY>>
        implements
        Supplier<READ_DATA_TYPE>,
        KeyObject<KEY>
{
    private final READ_DATA_TYPE value;
    private final GeomapErrors errors = new GeomapErrors();

    public Read(READ_DATA_TYPE data) {
        this.value = data;
    }

    @Override
    public READ_DATA_TYPE get() { return value; }

    public Optional<READ_DATA_TYPE> asOptional() {
        return Optional.ofNullable(value);
    }

    @Override
    public KEY key() {
        // Delegates to the wrapped value's key, so a read holding null has a null key.
        return asOptional()
                .map(KeyObject::key)
                .orElse(null);
    }
}
