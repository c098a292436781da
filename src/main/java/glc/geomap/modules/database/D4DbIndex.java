/*
 * Static lookup table that registers each card under four keys (key, cid, collection short key
 * plus name, bare name) and resolves any of them back to the card.
 */
package glc.geomap.modules.database;

import glc.dendron4.card.D4Card;
import glc.dendron4.coll.D4Collection;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class D4DbIndex {

	private static final Map<String, D4Card> index = new ConcurrentHashMap<>();

	public static void clear() {
		index.clear();
	}

	public static Optional<D4Card> searchCard(String someKey) {
		return Optional.ofNullable(index.get(someKey));
	}

	public static Collection<D4Card> getCards() {
		return Collections.unmodifiableCollection(new LinkedHashSet<>(index.values()));
	}

	/**
	 * Keys are shared across all collections, so a later card with the same name or composite key
	 * replaces the earlier mapping; a null key throws NullPointerException.
	 */
	public static void add(D4Card card) {
		index.put(card.key(), card);
		index.put(card.getCid(), card);
		index.put(card.getCollection().shortKey() + "/" + card.getName(), card);
		index.put(card.getName(), card);
	}

	public static void add(D4Collection collectionD4) {
		collectionD4.stream().sequential().forEach(D4DbIndex::add);
	}
}
