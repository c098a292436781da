/*
 * Offers static helpers that return an object typed as whatever the caller's context infers,
 * either unchecked or after runtime checks on the object and, for iterables and maps, on each
 * non-null element. Every method ends in the unchecked cast of; the checked variants only throw
 * IllegalArgumentException before reaching it. Because generics are erased, an unchecked mismatch
 * surfaces as ClassCastException where the caller uses the result, not here.
 */
package glc.dw.data.generic;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public class Autocast {
	/**
	 * T is inferred from the assignment target, so String s = of(obj) casts to String; null passes
	 * through as null.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T of(final Object objectToCast) {
		return (T) objectToCast;
	}

	/**
	 * The Class argument only pins T when inference cannot; it is never consulted, so no runtime
	 * check happens.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T as(final Object objectToCast, final Class<T> type) {
		return (T) objectToCast;
	}

	/**
	 * A null object short-circuits before the type check, so ofChecked(null, null) returns null
	 * rather than throwing; subtypes pass, e.g. an ArrayList against List.class.
	 */
	public static <T> T ofChecked(final Object somethingToCast, final Class<? extends T> expectedType) {
		if (somethingToCast == null)
			return null;

		if (expectedType == null)
			throw new IllegalArgumentException("Cannot expect null Class type in checked Autocast");

		final Class<?> toCastClass = somethingToCast.getClass();
		if (!expectedType.isAssignableFrom(toCastClass))
			throw new IllegalArgumentException("Object with type [" + toCastClass.getSimpleName() + "] does not comply with expected type [" + expectedType.getSimpleName() + "]");

		return of(somethingToCast);
	}

	/**
	 * Checks the container type, then walks every item once; null items are skipped, so a list
	 * holding only nulls passes any item type.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Iterable> T ofCheckedIterable(final Object objectToCast, final Class<T> expectedCollectionType, final Class<?> expectedItemType) {
		if (objectToCast == null)
			return null;

		if (expectedCollectionType == null)
			throw new IllegalArgumentException("Cannot expect null collection type in checked Autocast");

		if (expectedItemType == null)
			throw new IllegalArgumentException("Cannot expect null collection item type in checked Autocast");

		final Class<?> toCastClass = objectToCast.getClass();
		if (!expectedCollectionType.isAssignableFrom(toCastClass))
			throw new IllegalArgumentException("Object with type [" + toCastClass.getSimpleName() + "] does not comply with expected type [" + expectedCollectionType.getSimpleName() + "]");

		for (final Object item : (Iterable) objectToCast) {
			if (item != null) {
				if (!expectedItemType.isAssignableFrom(item.getClass()))
					throw new IllegalArgumentException("Item with type [" + item.getClass().getSimpleName() + "] does not comply with expected item type [" + expectedItemType.getSimpleName() + "]");
			}
		}

		return of(objectToCast);
	}

	/**
	 * Applies the iterable pattern to each entry's key and value separately; null entries, keys
	 * and values are all skipped.
	 */
	public static <T extends Map> T ofCheckedMap(final Object objectToCast, final Class<T> expectedMapType, final Class<?> expectedKeyType, final Class<?> expectedValueType) {
		if (objectToCast == null)
			return null;

		if (expectedMapType == null)
			throw new IllegalArgumentException("Cannot expect null map type in checked Autocast");

		if (expectedKeyType == null)
			throw new IllegalArgumentException("Cannot expect null map key type in checked Autocast");

		if (expectedValueType == null)
			throw new IllegalArgumentException("Cannot expect null map value type in checked Autocast");

		final Class<?> toCastClass = objectToCast.getClass();
		if (!expectedMapType.isAssignableFrom(toCastClass))
			throw new IllegalArgumentException("Object with type [" + toCastClass.getSimpleName() + "] does not comply with expected type [" + expectedMapType.getSimpleName() + "]");

		((Map<?, ?>) objectToCast).entrySet().forEach(entry -> {
			if (entry == null)
				return;

			if (entry.getKey() != null)
				if (!expectedKeyType.isAssignableFrom(entry.getKey().getClass()))
					throw new IllegalArgumentException("Map Entry key with type [" + entry.getKey().getClass().getSimpleName() + "] does not comply with expected map entry key type [" + expectedKeyType.getSimpleName() + "]");

			if (entry.getValue() != null)
				if (!expectedValueType.isAssignableFrom(entry.getValue().getClass()))
					throw new IllegalArgumentException("Map Entry key with type [" + entry.getValue().getClass().getSimpleName() + "] does not comply with expected map entry value type [" + expectedValueType.getSimpleName() + "]");
		});

		return of(objectToCast);
	}

	/**
	 * Casts whatever the supplier yields; a null supplier throws NullPointerException on the call.
	 */
	public static <T> T get(final Supplier<?> someSupplier) {
		return of(someSupplier.get());
	}

	public static <T, P> T apply(final Function<P, ?> someFunction, final P someParam) {
		return of(someFunction.apply(someParam));
	}

	/**
	 * An empty Optional yields null, so callers must null-check the result.
	 */
	public static <T> T get(final Optional<?> someOptionalToGet) {
		return of(someOptionalToGet.orElse(null));
	}

	/**
	 * Downcasts from a supertype to an inferred subtype without any check.
	 */
	public static <SUP, SUB extends SUP> SUB subclass(SUP objectToSurclass) {
		return of(objectToSurclass);
	}
}
