/*
 * Swing controller for the database tab: a folder chooser marks folders that hold a D-IV-DB
 * subfolder, selecting one asks the model controller to open it, and the resulting collection list
 * fills a selection list whose buttons load collections or clear caches. Loading saves the folder
 * and chosen collections to a config file, which openLastOpenedFolder reads back on DB_LOAD_LAST
 * to reopen them after a confirmation.
 */
package glc.geomap.modules.database.controllers;

import glc.dw.EnhancedPropertyChangeListener;
import glc.dw.data.generic.Autocast;
import glc.dw.misc.GeomapFileSystemUtil;
import glc.dw.ui.UiComponentInterfaceEventType;
import glc.dw.ui.UiController;
import glc.geomap.common.objects.events.GeomapErrorEventType;
import glc.geomap.common.objects.events.GeomapNavigationEventType;
import glc.geomap.common.objects.events.GeomapTabDatabaseEventType;
import glc.geomap.modules.app.MainFrameTabsEnum;
import glc.geomap.modules.app.ULg_GeoMap;
import glc.geomap.modules.app.Ui;
import glc.geomap.modules.app.controllers.MessagesUiController;
import glc.geomap.modules.app.controllers.Translate;
import glc.geomap.modules.app.errorHandling.GeomapError;
import glc.icons.Icons;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileView;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class TabDatabaseUiController extends UiController {
    
    /**
     * The model controller receives this as its change listener; its DB_STRUCTURE_LOAD_TASK_DONE
     * and DB_REFRESH_TASK_DONE events are handled by the translations below.
     */
    private final TabDatabaseController modelController = new TabDatabaseController(this);

    public TabDatabaseUiController(EnhancedPropertyChangeListener parentListener) {
        super(parentListener);
    }

    @Override
    public void initController() {
        Ui.locoll_fichoo.autocast(JFileChooser.class).setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        Ui.locoll_fichoo.autocast(JFileChooser.class).setFileView(new FileView() {
            @Override
            public Icon getIcon(File f) {
                // Folders passing folderCanBeOpenAsDb get the accept icon; others keep the
                // default.
                if (folderCanBeOpenAsDb(f)) {
                    return Icons.get("accept");
                }
                return super.getIcon(f);
            }
        });
        // Every selection change in the chooser triggers an open attempt.
        addUiBinding(Ui.locoll_fichoo, UiComponentInterfaceEventType.FILE_SELECTION_CHANGE, evt -> {
            File file = (File) evt.getNewValue();
            load(file);
        });
        addUiBinding(Ui.locoll_cochoo_locoll, UiComponentInterfaceEventType.PUSHED, evt -> loadCollections());
        addUiBinding(Ui.locoll_cochoo_selist, UiComponentInterfaceEventType.DOUBLE_CLICK, evt -> loadCollections());
        addUiBinding(Ui.locoll_cochoo_rmcach, UiComponentInterfaceEventType.PUSHED, evt -> modelController.clearCaches(getSelectedCollections()));
    }

    @Override
    protected void initPropertyChangeTranslation() {
        // Both buttons stay disabled when the database has no collections.
        addPropertyChangeTranslation(GeomapTabDatabaseEventType.DB_STRUCTURE_LOAD_TASK_DONE, evt -> {
            List<String> list = (List<String>) Autocast.of(evt.getNewValue());
            // Show list
            Ui.locoll_cochoo_selist.setValues(list);
            Ui.locoll_cochoo_locoll.setEnabled(!list.isEmpty());
            Ui.locoll_cochoo_rmcach.setEnabled(!list.isEmpty());
        });
        addPropertyChangeTranslation(GeomapTabDatabaseEventType.DB_REFRESH_TASK_DONE, evt -> fireEvent(GeomapNavigationEventType.GOTO_TAB, MainFrameTabsEnum.TAB_SELECTION));
        addPropertyChangeTranslation(GeomapTabDatabaseEventType.DB_LOAD_LAST, evt -> openLastOpenedFolder());
    }

    @Override
    public void load() {
    }

    private void load(File file) {
        // A null or missing file is ignored; an existing folder without D-IV-DB empties the
        // collection list.
        if (file == null || !file.exists()) return;
        if (folderCanBeOpenAsDb(file)) {
            loadCollectionsFromDbFolder(file.toPath());
        } else {
            Ui.locoll_cochoo_selist.setValues(Collections.emptyList());
        }
    }

    public boolean folderCanBeOpenAsDb(File file) {
        if (file == null) return false;
        if (!file.isDirectory()) return false;
        // Absolute paths under six characters are refused, e.g. "/data" (5 characters) returns
        // false even if it contains D-IV-DB.
        if (file.getAbsolutePath().length() < 6) return false;
        // The filter keeps only an entry named exactly D-IV-DB; list returns null when the
        // directory cannot be read, which counts as not a database.
        String[] DIVDB = file.list((f, n) -> "D-IV-DB".equals(n));
        return DIVDB != null && DIVDB.length >= 1;
    }

    public void loadCollectionsFromDbFolder(Path dendronFolder) {
        try {
            // The buttons stay disabled until DB_STRUCTURE_LOAD_TASK_DONE re-enables them, so they
            // remain off when the folder holds no database.
            Ui.locoll_cochoo_locoll.setEnabled(false);
            Ui.locoll_cochoo_rmcach.setEnabled(false);
            this.modelController.openDendronDatabase(dendronFolder);
        } catch (Exception ex) {
            // The wrapper keeps the original exception's stack trace, since GeomapError copies it
            // from the cause.
            fireEvent(GeomapErrorEventType.LOG_GEOMAP_ERROR, new GeomapError("An unexpected error made the database read unable to load all data.", ex));
        }
    }

    private List<String> getSelectedCollections() {
        return Ui.locoll_cochoo_selist.getSelectedValues();
    }

    public void loadCollections() {
        final List<String> collectionsToLoad = getSelectedCollections();
        loadCollections(collectionsToLoad);
    }

    public void loadCollections(List<String> collectionsToLoad) {
        // More than ten collections needs a yes answer, e.g. 11 prompts while 10 loads directly.
        if (collectionsToLoad.size() > 10) {
            boolean yesNo = ULg_GeoMap.getMessageUiController().popupYesNoQuestion(
                    Translate.t("geomap.module.database.controllers.tabdatabaseui.openDatabase.moreThanNCollections", 10)
            );
            if (!yesNo) {
                return;
            }
        }
        // The list must be set on the model controller before callRefreshCollections, which reads
        // it.
        this.saveLastOpenedFolderAndCollections(collectionsToLoad);
        this.modelController.setCollectionsToLoad(collectionsToLoad);
        this.modelController.callRefreshCollections();
    }

    private void saveLastOpenedFolderAndCollections(List<String> collectionsToLoad) {
        // An empty or null list leaves the previous config file untouched.
        if (CollectionUtils.isEmpty(collectionsToLoad)) return;
        // Get selected file
        Optional<String> optSelected = Optional.ofNullable(Ui.locoll_fichoo.autocast(JFileChooser.class).getSelectedFile()).map(File::getAbsolutePath);
        if (!optSelected.isPresent()) {
            optSelected = Optional.ofNullable(Ui.locoll_fichoo.autocast(JFileChooser.class).getCurrentDirectory()).map(File::getAbsolutePath);
            if (!optSelected.isPresent()) return;
        }
        // File format: the folder path on the first line, then one collection name per line, e.g.
        // "/data", "A", "B" on three lines.
        StringBuilder text = new StringBuilder();
        text.append(optSelected.get());
        collectionsToLoad.forEach(coll -> {
            text.append("\n");
            text.append(coll);
        });
        try {
            // CREATE with TRUNCATE_EXISTING replaces any earlier contents entirely.
            Files.write(getConfigFile_lastFolder(), text.toString().getBytes(),
                    StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void openLastOpenedFolder() {
        Path lastOpenedPath = getConfigFile_lastFolder();
        File lastOpenedFile = lastOpenedPath.toFile();
        if (!lastOpenedFile.exists()) return;
        try {
            // The first line is the folder; later lines are collection names, with empty lines
            // dropped.
            String[] lines = new String(Files.readAllBytes(lastOpenedPath)).split("\n");
            File lastOpenedFolder = new File(lines[0]);
            Ui.locoll_fichoo.autocast(JFileChooser.class).setCurrentDirectory(lastOpenedFolder);
            // The folder is opened before asking, regardless of the answer.
            loadCollectionsFromDbFolder(lastOpenedFolder.toPath());
            if (lines.length > 1) {
                List<String> collNames = Stream.of(lines).skip(1).filter(StringUtils::isNotEmpty).collect(Collectors.toList());
                if (MessagesUiController.INSTANCE.popupYesNoQuestion("Recharger les dernières collections utilisées ? \n\n" + String.join("\n", collNames))) {
                    loadCollections(collNames);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Path getConfigFile_lastFolder() {
        return GeomapFileSystemUtil.getAppFile(GeomapFileSystemUtil.Directories.CONFIG, "lastFolder.path");
    }
}
