package glc.dw.data.generic.objectreference;

import glc.dw.data.generic.KeyObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * An ObjectReferenceCatalog holds {@link ObjectReference}s. Its main API is
 * 
 * {@link ObjectReferenceCatalog#getByKey(Object)} method which looks for an existing reference or creates one having
 * this key, and {@link ObjectReferenceCatalog#tryResolve(Object)} which resolves it and returns the resulting object,
 * or an empty Optional if none is found.
 */
public abstract class ObjectReferenceCatalog<K, T extends KeyObject<K>, OREF extends ObjectReference<K, T>> {

	private final Map<K, OREF> catalog = new HashMap<>();

	public OREF getByKey(final K key) {
		synchronized (catalog) {
			// instantiate runs inside computeIfAbsent and must not modify this catalog.
			return catalog.computeIfAbsent(key, this::instantiate);
		}
	}

	/**
	 * Returns the ObjectReference<K> by K or if simply absent, create it and directly set the resolved object into it
	 * 
	 * @param validObject The object valid used as the value of the returned reference
	 * @return A reference resolved ahead, otherwise resolvable
	 */
	public OREF getByBValue(final T validObject) {
		synchronized (catalog) {
			final K key = validObject.key();
			final Optional<OREF> existingRef = catalog.values().stream().filter(r -> r.key().equals(key)).findFirst();

			if (existingRef.isPresent()) {
				final OREF oref = existingRef.get();
				// An already resolved reference keeps its object; validObject only fills
				// unresolved ones.
				if (!oref.isResolved())
					oref.setObject(validObject);

				return oref;
			}

			final OREF ref = instantiate(key);
			ref.setObject(validObject);
			catalog.put(key, ref);
			return ref;
		}
	}

	public Optional<T> tryResolve(final K key) {
		// The catalog lock is released before resolving, and resolve() locks on the reference
		// itself.
		return getByKey(key).resolve();
	}

	public void tryResolveAll() {
		synchronized (catalog) {
			// Resolvers run while the catalog lock is held and the values are iterated, so they
			// must not add references here.
			catalog.values().forEach(ObjectReference::resolve);
		}
	}

	public void walk(final Consumer<OREF> visitor) {
		synchronized (catalog) {
			catalog.values().forEach(visitor::accept);
		}
	}

	protected abstract OREF instantiate(K key);

	public void resetAll() {
		synchronized (catalog) {
			catalog.values().forEach(ObjectReference::reset);
		}
	}
}
