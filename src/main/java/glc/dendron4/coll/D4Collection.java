package glc.dendron4.coll;

import glc.dendron4.card.CardSet;
import glc.dendron4.card.D4Card;
import glc.dendron4.db.D4Db;
import glc.dw.data.generic.KeyObject;
import glc.dw.data.generic.LazyLoaded;
import glc.dw.extract.readers.D4CollectionCardEntryReader;
import glc.geomap.modules.app.errorHandling.GeomapError;
import glc.geomap.modules.app.errorHandling.GeomapErrors;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * A Dendron4 collection: a named set of cards, loaded lazily
 * from its database.
 */
public class D4Collection implements KeyObject<String>, LazyLoaded {

    /** Base de données source. */
    private D4Db db;

    /**
     * Définit la base de données liée à cette collection.
     *
     * @param value Base de données liée
     */
    public void setDb(D4Db value) {
        // equals and hashCode depend on the db, so set it before the collection goes into a hashed
        // container.
        this.db = value;
    }

    /** List of cards. */
    private final CardSet cards = new CardSet();

    /**
     * Part of equals and hashCode, together with the db.
     */
    private String key;

    private final GeomapErrors errors = new GeomapErrors();

    public D4Collection(D4Db sourceDb, String name) {
        this.db = sourceDb;
        this.key = name;
    }

    // Chargement différé

    @Override
    public boolean lazyDataHasBeenLoaded() {
        // A collection with no cards always counts as unloaded, so it never reports itself loaded
        // while empty.
        return !cards.isEmpty();
    }

    @Override
    public void loadLazyData() {
        // Cleared first so that a reload replaces the cards instead of adding to them.
        cards.clear();
        var collectionsReader = new D4CollectionCardEntryReader(this);
        collectionsReader.readAllEntries().forEach(cards::add);
    }

    // Clefs d'identification

    @Override
    public String key() {
        return key;
    }

    @Override
    public String shortKey() {
        // Returns the last segment after any slash or backslash: "a/b\\c" gives "c". A key with no
        // separator is returned whole.
        String[] split = key.split("[\\/\\\\]");
        return split[split.length - 1];
    }

    /** @return Database. */
    public D4Db getDb() { return db; }

    /** @return card from its id. */
    public Optional<D4Card> getCardById(String id) {
        return cards.get(id);
    }
    /**
     * Returns the first case-sensitive match in CardSet order. The name must not be null once
     * cards exist.
     */
    public Optional<D4Card> getCardByName(String name) {
        return cards.stream()
            .filter(c -> name.equals(c.getName()))
            .findFirst();
    }

    /**
     * Search card by id, then by name
     *
     * @param searchCidOrName search String (either a cid, or a name)
     * @return card
     */
    public Optional<D4Card> searchCard(String searchCidOrName) {
        // An id match wins over a name match for the same string.
        var card = getCardById(searchCidOrName);
        if (card.isPresent()) return card;
        return getCardByName(searchCidOrName);
    }

    // Streaming

    /** Flow of cards
     *  @return the card stream
     */
    public Stream<D4Card> stream() {
        return cards.stream();
    }

    // Informations !

    /** @return "no cards". */
    public boolean isEmpty() {
        return cards.isEmpty();
    }

    /** @return number of cards. */
    public long size() {
        return cards.size();
    }

    /** @return Name of collection + size */
    @Override
    public String toString() {
        return key() + " (" + size() + ")";
    }

    // ------------------------
    //
    // ERROR MANAGEMENT
    //
    // ------------------------

    /**
     * Adds a geomap error to this collection.
     * @param e Geomap error
     */
    public void addError(GeomapError e) {
        this.errors.add(e);
    }

    // ------------------------
    //
    // CLONATION
    //
    // ------------------------

    /**
     * Cloning of the collection (cards and errors)
     * but without keeping the father db.
     *
     * @return Cloned collection without parent db
     */
    public D4Collection cloneWithoutDb() {
        // The clone has a null db, so it is not equal to an original that has a db.
        D4Collection clone = new D4Collection(null, this.key);
        clone.cards.addAll(this.cards);
        clone.errors.addAll(this.errors);
        return clone;
    }

    // ------------------------
    //
    // EQUALS / HASH
    //
    // ------------------------

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof D4Collection)) return false;
        D4Collection that = (D4Collection) o;
        // Cards and errors play no part in equality. The same name in two databases gives two
        // distinct collections.
        return Objects.equals(getDb(), that.getDb()) && key.equals(that.key);
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals.
        return Objects.hash(getDb(), key);
    }
}
