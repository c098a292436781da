package glc.dendron4.db;

import glc.dendron4.card.D4Card;
import glc.dendron4.coll.CollectionSet;
import glc.dendron4.coll.D4Collection;
import glc.dw.data.generic.KeyObject;
import glc.dw.data.generic.LazyLoaded;
import glc.dw.extract.readers.D4DbCollectionEntryReader;
import glc.geomap.modules.app.errorHandling.LogController;
import glc.geomap.modules.database.D4DbIndex;

import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

/**
 * A Dendron4 database: the collections found under a source folder,
 * loaded lazily.
 */
public class D4Db implements KeyObject<String>, LazyLoaded {

    /** Root folder. */
    private Path sourcePath;

    /** List of root-children collections */
    private final CollectionSet collections = new CollectionSet();

    /** Cached errors */
    private final Set<String> errorCards = new HashSet<>();

    public D4Db(Path sourceUri) {
        this.sourcePath = sourceUri;
    }

    @Override
    public boolean lazyDataHasBeenLoaded() {
        // A database without collections always counts as unloaded.
        return !collections.isEmpty();
    }

    /**
     * Also clears D4DbIndex through a static call, which loadLazyData does not do.
     */
    public void clear() {
        collections.clear();
        errorCards.clear();
        D4DbIndex.clear();
    }

    /**
     * Full scanning of the folder structure.
     */
    @Override
    public void loadLazyData() {
        collections.clear();
        // Forgetting cached misses lets CIDs that were not found before be looked up again.
        errorCards.clear();
        var collectionsReader = new D4DbCollectionEntryReader(this);
        // Collections are added in ascending key order.
        collectionsReader.readAllEntries
            ().stream()
                .sorted(Comparator.comparing(D4Collection::key))
                .forEach(collections::add);
    }

    public Path getSourcePath() { return sourcePath; }

    // IDs

    @Override
    public String key() {
        // The path string serves as the key, and equals also goes by the path alone.
        return sourcePath.toString();
    }

    /** Does a card exist here?
     * @param cardName Le nom de la carte.
     * @return Si la carte existe.
     */
    public boolean cardExists(String cardName) {
        return collections.stream()
            .map(coll -> coll.getCardByName(cardName))
            .anyMatch(Optional::isPresent);
    }

    // Cards

    /**
     * Search card from cid.
     *
     * @param cid CID unique de carte dans cette base de données
     * @return Carte trouvée ou optional vide
     */
    public Optional<D4Card> getCardByCid(String cid) {
        // A CID outside 6 to 48 characters returns empty at once, with no logging and no caching.
        if (cid == null || cid.isEmpty() || cid.length() < 6 || cid.length() > 48) return Optional.empty();
        // A cached miss returns empty silently until errorCards is cleared by a load, by clear or
        // by attachCollection.
        if (errorCards.contains(cid)) return Optional.empty();
        // The part before the first '/' names the collection: "abc/12" is looked up whole in
        // collection "abc". Without a '/', the whole CID is used as the collection name.
        String[] cidParts = cid.split("/");
        var found = collections.get(cidParts[0])
            .map(coll -> coll.getCardById(cid))
            .filter(Optional::isPresent)
            .map(Optional::get);
        // Each missing CID is logged once and then cached.
        if (!found.isPresent()) {
            LogController.getInstance().add("Cannot find card with CID [" + cid + "]");
            errorCards.add(cid);
        }
        return found;

    }

    /**
     * @param search CID or name of the card
     * @return a card or optional empty. Search is case sensitive
     */
    public Optional<D4Card> searchCard(String search) {
        return searchCard(search, null);
    }

    /**
     * The context card's collection is searched first, then every collection in stream order, and
     * the first hit wins. rootContext.getCollection() must not be null.
     */
    public Optional<D4Card> searchCard(String search, D4Card rootContext) {
        // 1. On cherche dans le rootContext
        if (rootContext != null) {
            Optional<D4Card> card = rootContext.getCollection().searchCard(search);
            if (card.isPresent()) return card;
        }

        // 2. Recherche globale dans la db
        return collections.stream()
            .map(coll -> coll.searchCard(search))
            .filter(Optional::isPresent)
            .map(Optional::get)
            .findFirst();
    }

    // Streaming

    /** Flow of collections
     *  @return the member collection stream
     */
    public Stream<D4Collection> stream() {
        return collections.stream();
    }

    /**
     * Returns the collection with the given name, if known.
     *
     * @param name Nom de la collection
     * @return Collection trouvée ou optional vide
     */
    public Optional<D4Collection> getCollectionByName(String name) {
        return collections.get(name);
    }

    /**
     * Attaches a collection to this database.
     *
     * @param collection Collection à rattacher
     */
    public synchronized void attachCollection(D4Collection collection) {
        // On ajoute la collection à la db.
        collection.setDb(this);
        // setDb runs before the add because the collection's hash depends on its db.
        collections.add(collection);
        // The new collection may hold CIDs cached as missing, so the cache is dropped.
        errorCards.clear();
    }

    // ------------------------
    //
    // EQUALS / HASH
    //
    // ------------------------

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof D4Db)) return false;
        D4Db d4Db = (D4Db) o;
        // Equality depends on the source path alone; collections are not compared.
        return Objects.equals(getSourcePath(), d4Db.getSourcePath());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getSourcePath());
    }

}
