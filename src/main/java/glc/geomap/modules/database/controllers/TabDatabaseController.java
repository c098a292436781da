/*
 * Opens a Dendron database folder and drives its loading through events: openDendronDatabase
 * validates the folder and fires DB_LOAD_DATABASE_STRUCTURE, which the translation routes to
 * loadDatabaseStructure, which then publishes the collection keys. The selected collections must
 * be set with setCollectionsToLoad before callRefreshCollections starts the background task.
 * clearCaches removes per-collection cache directories.
 */
package glc.geomap.modules.database.controllers;

import glc.dendron4.coll.D4Collection;
import glc.dendron4.db.D4Db;
import glc.dw.EnhancedPropertyChangeListener;
import glc.dw.extract.readers.D4DbEntryReader;
import glc.geomap.common.objects.events.GeomapErrorEventType;
import glc.geomap.common.objects.events.GeomapTabDatabaseEventType;
import glc.geomap.modules.app.AppContext;
import glc.geomap.modules.app.controllers.MessagesUiController;
import glc.geomap.modules.database.tasks.DbRefreshCollectionsTask;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class TabDatabaseController extends EnhancedPropertyChangeListener {

	// State
	private Path dendronFolder;
	private List<String> collectionsToLoad;

	public TabDatabaseController(PropertyChangeListener changeListener) {
		super(changeListener);
	}

	/**
	 * Selecting the D-IV-DB folder itself is normalised to its parent, e.g. /data/D-IV-DB becomes
	 * /data, so the check below always looks for a D-IV-DB child.
	 */
	public void openDendronDatabase(Path dendronFolder) {
		// Check if we actually selected a "D-IV-DB" folder, if so, we navigate back to parent.
		if (dendronFolder.toFile().getName().equals("D-IV-DB")) {
			this.dendronFolder = dendronFolder.getParent();
		} else {
			this.dendronFolder = dendronFolder;
		}
		if (!this.dendronFolder.resolve("D-IV-DB").toFile().exists()) {
			fireEvent(GeomapErrorEventType.SHOW_ERROR_DIALOG, "Aucune base de données n'a été trouvée ! (open) [" +
					this.dendronFolder.toFile().getAbsolutePath() + "]");
			return;
		}
		AppContext.dendronFolder = dendronFolder;
		fireEvent(GeomapTabDatabaseEventType.DB_LOAD_DATABASE_STRUCTURE);
	}

	public void loadDatabaseStructure() {
		D4DbEntryReader dbReader = new D4DbEntryReader(dendronFolder.resolve("D-IV-DB"));
		// Only the first entry the reader returns is used; any others are ignored.
		Optional<D4Db> maybeDb = dbReader.readAllEntries().stream().findFirst();
		if (maybeDb.isPresent()) {
			D4Db divDb = maybeDb.get();
			divDb.loadLazyData();
			AppContext.divDb = divDb;
			AppContext.d4db = null;
			// The collection keys become the payload of DB_STRUCTURE_LOAD_TASK_DONE, which fills
			// the selection list in the UI.
			List<String> collNames = divDb.stream().map(D4Collection::key).collect(Collectors.toList());
			fireEvent(GeomapTabDatabaseEventType.DB_STRUCTURE_LOAD_TASK_DONE, collNames);
		} else {
			fireEvent(GeomapErrorEventType.SHOW_ERROR_DIALOG, "Aucune base de données n'a été trouvée ! (load) [" +
					this.dendronFolder.toFile().getAbsolutePath() + "]");
		}
	}

	public void setCollectionsToLoad(List<String> collectionsToLoad) {
		this.collectionsToLoad = collectionsToLoad;
	}

	/**
	 * Uses whatever list was last set; without a prior setCollectionsToLoad call the task receives
	 * null.
	 */
	public void callRefreshCollections() {
		new DbRefreshCollectionsTask(dendronFolder, this.collectionsToLoad, this).execute();
	}

	@Override
	protected void initPropertyChangeTranslation() {
		addPropertyChangeTranslation(GeomapTabDatabaseEventType.DB_LOAD_DATABASE_STRUCTURE, evt -> loadDatabaseStructure());
	}

	/**
	 * Depends on AppContext.divDb set by loadDatabaseStructure; caches live under D4DB-GeoMap
	 * beside the database source path, one directory per collection name.
	 */
	public void clearCaches(List<String> collectionsToLoad) {
		collectionsToLoad.forEach(collName -> {
			// Delete dir
			final Path collPath = AppContext.divDb.getSourcePath().getParent()
					.resolve("D4DB-GeoMap")
					.resolve(collName);
			final File collFile = collPath.toFile();
			if (collFile.exists() && collFile.isDirectory()) {
				try {
					// Reverse order deletes children before their parent directories, since a
					// directory can only be removed once empty; individual delete failures are not
					// reported.
					Files.walk(collPath)
							.sorted(Comparator.reverseOrder())
							.map(Path::toFile)
							.forEach(File::delete);
					// The confirmation popup appears once for each collection whose cache
					// directory existed.
					MessagesUiController.INSTANCE.popupMessage("Les caches des collections sélectionnées ont été vidés");
				} catch (IOException ignored) {
					MessagesUiController.INSTANCE.popupError("Les caches n'ont pas pu être vidés !");
				}
			}
		});
	}
}
