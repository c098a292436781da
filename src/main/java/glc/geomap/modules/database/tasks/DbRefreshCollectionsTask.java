package glc.geomap.modules.database.tasks;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.D4CardReference;
import glc.dendron4.coll.D4Collection;
import glc.dendron4.db.D4Db;
import glc.dw.EnhancedPropertyChangeListener;
import glc.dw.extract.filetransformers.DendronDatabaseCollectionTransformer;
import glc.dw.extract.readers.D4DbEntryReader;
import glc.geomap.common.objects.events.GeomapDbTransformEventType;
import glc.geomap.common.objects.events.GeomapProgressEventType;
import glc.geomap.common.objects.events.GeomapTabDatabaseEventType;
import glc.geomap.modules.app.AppContext;
import glc.geomap.modules.app.Ui;
import glc.geomap.modules.app.errorHandling.GeomapErrors;
import glc.geomap.modules.database.D4DbIndex;

import java.beans.PropertyChangeListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

/**
 * Loads the chosen collections in strict order: transform every collection, load collection lazy
 * data, reset and load card lazy data, index, compute derived card data, then resolve card
 * references. Each step needs the one before it to be finished for all collections.
 */
public class DbRefreshCollectionsTask extends SwingWorker<Void, Void> {

    private final Path divDbFolder;
    private final Path d4dbFolder;
    private final GeomapErrors errors = new GeomapErrors();

    private final List<String> collectionsNamesToLoad;
    private final EnhancedPropertyChangeListener ownListener;

    /**
     * These counters are atomic because the parallel streams below update them from several
     * threads; initTask replaces them at each run.
     */
    private AtomicInteger sharedProgress = new AtomicInteger(0);
    private AtomicInteger sharedMax = new AtomicInteger(0);

    public DbRefreshCollectionsTask(Path dendronFolder, List<String> collectionsNamesToLoad, PropertyChangeListener listener) {
        addPropertyChangeListener(listener);

        this.divDbFolder = dendronFolder.resolve("D-IV-DB");
        this.d4dbFolder = dendronFolder.resolve("D4DB-GeoMap");
        this.collectionsNamesToLoad = collectionsNamesToLoad;
        this.ownListener = new EnhancedPropertyChangeListener(listener);

        initListener();
    }

    private void initListener() {
        /*
        TWO TASK IN THIS SWING WORKER TASK !
        >> PART 1 => COLLECTIONS MUST BE ENTIRELY TRANSFORMED AND LOADED BEFORE STARTING
                  => TRANSFORMING COLLECTION AND CARDS AT SAME TIME WOULD RISK TRYING TO READ BACK REFERENCES AND COLLECTIONS
                    THAT ARE NOT TRANSFORMED YET => MISSING THEM
                        >> Transform in //
                        >> Add each transformed collection to the d4Db struct
                        >> Load all Lazy data (NOT CARDS)
        >> PART 2 => LOAD CARD DATA
                        >> Reset all cards references
                        >> Load cards Lazy data & computation
                        >> Resolve card referenced by collections
        >> FILLING EVENT ON NB CARDS TO TRANSFORM
         */
        ownListener.addPropertyChangeTranslation(GeomapDbTransformEventType.CARD_TRANSFORMED, evt -> fireProgress(1));
        // Each NB_CARDS_TO_TRANSFORM value is added to the progress max rather than replacing it,
        // so totals from the transformers and from each later pass build up.
        ownListener.addPropertyChangeTranslation(GeomapDbTransformEventType.NB_CARDS_TO_TRANSFORM, evt -> fireMaxProgressAddValue((Integer) evt.getNewValue()));
    }

    @Override
    @SuppressWarnings("ConvertToStringSwitch")
    protected Void doInBackground() {
        initTask();

        // Disable buttons
        Ui.locoll_cochoo_rmcach.setEnabled(false);
        Ui.locoll_cochoo_locoll.setEnabled(false);

        /*
        CREATE DENDRON4 DB FOLDER IF NECESSARY
        */
        try {
            // Only the last folder level is created; Files.createDirectory throws if the Dendron
            // folder itself is missing, and the task then ends before anything is transformed.
            if (!Files.exists(d4dbFolder)) {
                Files.createDirectory(d4dbFolder);
            }
        } catch (Exception ex) {
            errors.add(ex);
            closeTask();
            return null;
        }

        /*
        TRANSFORM DIVER IV FILES INTO DENDRON4 FILES IN //
        >> ONLY FOR THE KEPT COLLECTIONS
        */
        try {
            // Load the d4db collections references
            if (AppContext.d4db == null) {
                D4DbEntryReader dbReader = new D4DbEntryReader(d4dbFolder);
                // The first entry read from the folder becomes the database. With no entry, get()
                // throws and the outer catch records it.
                D4Db db = dbReader.readAllEntries().stream().findFirst().get();
                AppContext.d4db = db;
            }

            /*
            TRANSFORM DIVER IV FILES INTO DENDRON4 FILES
            >> ONLY FOR THE KEPT COLLECTIONS
            */
            List<D4Collection> collectionsToLoadFromDiv = AppContext.divDb.stream().filter(this::filterCollections).collect(Collectors.toList());

            // A failing collection is recorded and skipped so the others still transform; a
            // collection is attached only after its transform succeeds.
            collectionsToLoadFromDiv.parallelStream().forEach(collectionDiv -> {
                try {
                    transformCollectionFiles(collectionDiv);
                    AppContext.d4db.attachCollection(collectionDiv);
                } catch (final Throwable ex) {
                    ex.printStackTrace();
                    errors.add("Transforming collection [" + collectionDiv.toString() + "] failed !", ex);
                }
            });

            /*
            LOAD ALL COLLECTIONS LAZY DATA (NOT CARDS)
            */
            AppContext.d4db.stream().parallel().forEach(collectionD4 -> {
                // Runs only once every transform is done, so no collection loads while another is
                // still being written.
                try {
                    collectionD4.loadLazyData();
                } catch (final Throwable ex) {
                    ex.printStackTrace();
                    errors.add("Loading collection [" + collectionD4.toString() + "] cards failed !", ex);
                }
            });

            /*
            LOAD ALL CARDS LAZY DATA
            FIRE PROGRESS
            */
            AppContext.d4db.stream().parallel()
                    .peek(coll -> ownListener.fireEvent(GeomapDbTransformEventType.NB_CARDS_TO_TRANSFORM, Long.valueOf(coll.size()).intValue()))
                    .flatMap(D4Collection::stream).forEach(card -> {
                // Every card is reset before its lazy data loads. The peek above adds each
                // collection's size to the max, one unit per card.
                card.reset();
                card.loadLazyData();
                fireProgress(1);
            });

            /*
            GENERATE EACH COLLECTION INDEX
            */
            AppContext.d4db.stream().parallel().forEach(coll -> {
                // This pass raises the max by each collection's size but fires no progress, so the
                // bar total grows here without matching steps.
                ownListener.fireEvent(GeomapDbTransformEventType.NB_CARDS_TO_TRANSFORM, Long.valueOf(coll.size()).intValue());
                D4DbIndex.add(coll);
            });

            /*
            LOAD ALL CARD DERIVED DATA (compute, parse coord...)
            */
            AppContext.d4db.stream().parallel()
                    .peek(coll -> ownListener.fireEvent(GeomapDbTransformEventType.NB_CARDS_TO_TRANSFORM, Long.valueOf(coll.size()).intValue()))
                    .flatMap(D4Collection::stream).forEach(card -> {
                // Runs after every collection is indexed.
                card.lazyLoadComputationResults();
                fireProgress(1);
            });


            /*
            RELOAD TRANSFORMED D4 CARDS REFERENCES INDEX
            - Clear the references
            - Resolve them again
            */
            AppContext.d4db.stream().parallel().forEach(this::reloadCardReferences);

            // Fired only when every step ran without throwing; the list reload and closeTask below
            // run in both cases.
            ownListener.fireEvent(GeomapTabDatabaseEventType.DB_REFRESH_TASK_DONE);

        } catch (final Throwable ex) {
            errors.add(new RuntimeException(ex));
        }

        // LoadUiListsTask reads AppContext.d4db, so it starts only after all loading steps.
        new LoadUiListsTask().execute();

        // Re-enables the buttons disabled at the start, as the early return above does too.
        closeTask();
        return null;
    }


    private void transformCollectionFiles(D4Collection collection) throws Exception {
        // Div path
        Path collectionFullPath = divDbFolder.resolve(collection.key());

        // Source and target folders share the collection key as their name.
        Path newCollectionFolder = d4dbFolder.resolve(collection.key());
        DendronDatabaseCollectionTransformer collectionTransformer = new DendronDatabaseCollectionTransformer(collectionFullPath, newCollectionFolder);
        // Transformer events go through ownListener, so CARD_TRANSFORMED and NB_CARDS_TO_TRANSFORM
        // feed the shared counters.
        collectionTransformer.addPropertyChangeListener(ownListener);

        // TRANSFORMATION OF FILES
        collectionTransformer.transformCollection();

    }

    /**
     * Reset the references indexes
     */
    @SuppressWarnings({"FuseStreamOperations", "ObjectEquality"})
    private void reloadCardReferences(D4Collection collection) {
        // The list is used only for its size in the max.
        List<D4Card> cards = collection.stream().collect(Collectors.toList());

        ownListener.fireEvent(GeomapDbTransformEventType.NB_CARDS_TO_TRANSFORM, cards.size());

        //Resets and resolves every card reference of the catalog
        D4CardReference.CATALOG.walk(cdRef -> {
            // This walks the whole CATALOG, not only this collection, and runs once per
            // collection. Each reference counts one unit against a max that grew only by this
            // collection's card count; fireProgress absorbs the excess.
            fireProgress(1);
            cdRef.reset();
            cdRef.resolve();
        });
    }


    private void initTask() {
        setProgress(0);
        firePropertyChange(GeomapProgressEventType.PROGRESS_SET_MIN.name(), 0, 0);
        firePropertyChange(GeomapProgressEventType.PROGRESS_SET_MAX.name(), 0, 100);
        errors.clear();

        sharedProgress = new AtomicInteger(0);
        // Starts at 1 so the first percentage never divides by zero.
        sharedMax = new AtomicInteger(1);
    }


    private void fireMaxProgressAddValue(int plus) {
        sharedMax.addAndGet(plus);
    }

    /**
     * SwingWorker.setProgress throws above 100, so when the count passes the max, the max grows by
     * a third plus one. Example: progress 31 over max 30 raises the max to 41 and gives 75
     * percent.
     */
    private void fireProgress(int plus) {
        int progress = sharedProgress.addAndGet(plus);
        int total = sharedMax.get();
        if (progress > total) {
            fireMaxProgressAddValue(1 + total / 3);
            total = sharedMax.get();
        }

        firePropertyChange(GeomapProgressEventType.PROGRESS_SET_MAX.name(), 0, 100);
        setProgress((progress * 100) / total);
    }

    private void closeTask() {
        errors.flushAndClear();
        setProgress(0);

        // Enable buttons
        Ui.locoll_cochoo_rmcach.setEnabled(true);
        Ui.locoll_cochoo_locoll.setEnabled(true);
    }


    @Override
    protected void done() {
    }

    private boolean filterCollections(D4Collection collection) {
        // A null or empty name list loads every collection; otherwise the key must match exactly.
        return collectionsNamesToLoad == null || collectionsNamesToLoad.isEmpty() || collectionsNamesToLoad.contains(collection.key());
    }
}
