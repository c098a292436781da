/*
 * Reference to a card by its trimmed string key, resolved through D4DbIndex.searchCard with no
 * fallback lookup; Catalog creates instances when asked.
 */
package glc.dendron4.card;

import glc.dw.data.generic.objectreference.ObjectReference;
import glc.dw.data.generic.objectreference.ObjectReferenceCatalog;
import glc.geomap.modules.database.D4DbIndex;

import java.util.Optional;

public class D4CardReference extends ObjectReference<String, D4Card> {
    public static final Catalog CATALOG = new Catalog();

    D4CardReference(String reference) {
        // Surrounding whitespace is removed and a null reference stays null.
        super(Optional.ofNullable(reference).map(String::trim).orElse(null));
    }

    @Override
    public String longKey() {
        return key();
    }

    @Override
    protected Optional<D4Card> resolveValidObject(String reference) {
        return D4DbIndex.searchCard(reference);
    }

    @Override
    protected Optional<D4Card> resolveFallbacks(String reference) {
        return Optional.empty();
    }

    /**
     * Catalog subclass whose instantiate() builds plain references from keys.
     */
    public static class Catalog extends ObjectReferenceCatalog<String, D4Card, D4CardReference> {


        @Override
        protected D4CardReference instantiate(String key) {
            return new D4CardReference(key);
        }
    }
}
