package glc.dw.data.generic.objectreference;

import glc.dw.data.generic.KeyObject;

import java.util.Optional;

/**
 * An object reference stores a reference of type K, status can only be :
 * <ul>
 * <li>NOT_YET_RESOLVED</li>
 * <li>VALID</li>
 * <li>FALLBACK</li>
 * <li>NOT_FOUND</li>
 * </ul>
 * Resolution happens only if the reference is asked to be resolved, and its result is kept until {@link #reset()}.
 * <br>
 * <br>
 * The VALID state occurs when a valid object is found for the reference or set directly into it. <br>
 * A FALLBACK state occurs when no valid object is found but the fallbacks deliver one. Otherwise it is NOT_FOUND.
 */
public abstract class ObjectReference<K, T extends KeyObject<K>> implements KeyObject<K> {

	private final K reference;
	private Optional<T> object = Optional.empty();
	private Status status = Status.NOT_YET_RESOLVED;

	public ObjectReference(K reference) {
		this.reference = reference;
	}

	@Override
	public K key() {
		return reference;
	}

	/**
	 * Either :
	 * <ul>
	 * <li>If not already resolved (nor known as not found) :</li>
	 * <ul>
	 * <li>it looks for valid objects having reference</li>
	 * <li>else delegates to the fallbacks to resolve it</li>
	 * </ul>
	 * <li>Otherwise, returns the previous result</li>
	 * </ul>
	 * 
	 * @return Optional of resolved object
	 */
	public synchronized Optional<T> resolve() {
		// NOT_FOUND is cached too, so lookups are not retried until reset().
		if (isResolved() || status == Status.NOT_FOUND)
			return object;

		// A valid object always wins; fallbacks are only consulted when none is found.
		Optional<T> validObject = resolveValidObject(reference);
		if (validObject.isPresent()) {
			object = validObject;
			status = Status.VALID;
			return object;
		}

		Optional<T> fallbackObject = resolveFallbacks(reference);
		if (fallbackObject.isPresent()) {
			object = fallbackObject;
			status = Status.FALLBACK;
			return object;
		}

		status = Status.NOT_FOUND;
		object = Optional.empty();
		return object;
	}

	protected abstract Optional<T> resolveValidObject(final K reference);

	protected abstract Optional<T> resolveFallbacks(final K reference);

	/**
	 * NOT_FOUND counts as unresolved here, but resolve() still returns its cached empty result.
	 */
	public boolean isResolved() {
		return status == Status.VALID || status == Status.FALLBACK;
	}

	/**
	 * A null object still marks the reference VALID, leaving it resolved with an empty result.
	 */
	synchronized void setObject(final T object) {
		this.object = Optional.ofNullable(object);
		status = Status.VALID;
	}

	@Override
	public String toString() {
		// Shows the resolved object, or the raw reference while unresolved or not found.
		if (isResolved())
			return object.map(Object::toString).orElse("[null ref]");
		return String.valueOf(reference);
	}

	/**
	 * Clears any cached result so the next resolve() looks up again.
	 */
	public synchronized void reset() {
		status = Status.NOT_YET_RESOLVED;
		object = Optional.empty();
	}

	enum Status {
		NOT_YET_RESOLVED, VALID, FALLBACK, NOT_FOUND
	}
}
