/*
 * Rebuilds the card output folder of one collection when any of its Dxml source files has changed.
 * transformCollection lists the source files and compares each file's modification time with a
 * timestamp side file kept in the output folder. If anything changed, it purges the old cards and
 * runs a DendronDatabaseDxmlTransformer for each file, registering this object as its listener.
 * The timestamp files survive the purge, so the next run compares against the times recorded now.
 */
package glc.dw.extract.filetransformers;

import glc.dw.EnhancedPropertyChangeListener;
import glc.dw.system.RunContext;
import glc.geomap.common.objects.events.GeomapDbTransformEventType;
import glc.geomap.modules.app.errorHandling.LogController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

public class DendronDatabaseCollectionTransformer extends EnhancedPropertyChangeListener {

	private final Path collFolderDIV;
	private final Path collFolderD4;

	public DendronDatabaseCollectionTransformer(Path collFolderDIV, Path collFolderD4) {
		super();
		this.collFolderDIV = collFolderDIV;
		this.collFolderD4 = collFolderD4;
	}

	public void transformCollection() throws Exception {
		createFolderIfNotExists();
		// Only files whose names start with "100" and end with ".Dxml" count; listFiles gives null
		// for a missing or unreadable folder, and that is logged like an empty one.
		File[] dxmlFiles = collFolderDIV.toFile().listFiles(f -> f.getName().startsWith("100") && f.getName().endsWith(".Dxml"));
		if (dxmlFiles == null || dxmlFiles.length == 0) {
			LogController.getInstance().add("* NO Dxml files found in [" + collFolderDIV + "]");
			return;
		}
		LogController.getInstance().add("* " + dxmlFiles.length + " Dxml files found in [" + collFolderDIV + "]");
		boolean needsRebuild = false;
		for (File dxmlFile : dxmlFiles) {
			// Each check also rewrites that file's timestamp, so the loop visits every file
			// instead of stopping at the first change, and times are recorded even when
			// noDataReload then cancels the rebuild.
			boolean dxmlHasBeenModified = dxmlHasBeenModified(dxmlFile);
			LogController.getInstance().add("* Dxml file[" + dxmlFile.getName() + "] found in [" + collFolderDIV + "], modified : " + dxmlHasBeenModified);
			if (dxmlHasBeenModified)
				needsRebuild = true;
		}
		if (RunContext.noDataReload())
			needsRebuild = false;
		if (needsRebuild) {
			LogController.getInstance().add("* Collection [" + collFolderDIV + "] needs to be rebuilt");
			purgeCollectionFolder();
			LogController.getInstance().add("* Collection folder purge OK");
			// Rough estimate of the number of cards per Dxml file
			this.fireEvent(GeomapDbTransformEventType.NB_CARDS_TO_TRANSFORM, dxmlFiles.length * 127);
			LogController.getInstance().add("* Cards to transform (guesstimation) : " + (dxmlFiles.length * 127));
			for (File dxmlFile : dxmlFiles) {
				DendronDatabaseDxmlTransformer dxmlTransformer = new DendronDatabaseDxmlTransformer(collFolderD4, dxmlFile);
				LogController.getInstance().add("* Transformer created for " + dxmlFile);
				dxmlTransformer.addPropertyChangeListener(this);
				LogController.getInstance().add("* Transformer linked for " + dxmlFile);
				dxmlTransformer.transformDxml();
				LogController.getInstance().add("* Transformer done for " + dxmlFile);
			}
		} else
			LogController.getInstance().add("* Collection [" + collFolderDIV + "] is up-to-date");
	}

	private void createFolderIfNotExists() throws IOException {
		if (!Files.exists(collFolderD4))
			Files.createDirectories(collFolderD4);
	}

	private void purgeCollectionFolder() throws IOException {
		if (Files.exists(collFolderD4))
			// the cards go, the timestamps of the Dxml files (and so the folder) stay
			Files.walk(collFolderD4).sorted(Comparator.reverseOrder()).map(Path::toFile)
					.filter(file -> !file.getName().endsWith(".timestamp")).forEach(File::delete);
	}

	/**
	 * Returns true and records the new time when the timestamp file is missing or holds a
	 * different value, e.g. a stored 1000 against a current 2000. Any read or parse error also
	 * counts as modified, which forces a rebuild.
	 */
	private boolean dxmlHasBeenModified(File dxmlFile) {
		Path dxmlTimestampFile = collFolderD4.resolve(dxmlFile.getName() + ".timestamp");
		final long lastModified = dxmlFile.lastModified();
		try {
			if (!Files.exists(dxmlTimestampFile)) {
				dxmlTimestampFile.getParent().toFile().mkdirs();
				Files.createFile(dxmlTimestampFile);
				writeTimestampToFile(lastModified, dxmlTimestampFile);
				return true;
			}
			final long timestampFromFile = readTimestampFromFile(dxmlTimestampFile);
			if (timestampFromFile != lastModified) {
				writeTimestampToFile(lastModified, dxmlTimestampFile);
				return true;
			}
			return false;

		} catch (Exception e) {
			return true;
		}

	}

	private void writeTimestampToFile(long timestamp, Path timestampFile) throws IOException {
		Files.write(timestampFile, Long.valueOf(timestamp).toString().getBytes());
	}

	private long readTimestampFromFile(Path timestampFile) throws IOException {
		return Long.parseLong(new String(Files.readAllBytes(timestampFile)));
	}

}
