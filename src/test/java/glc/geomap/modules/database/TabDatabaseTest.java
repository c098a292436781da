/*
 * Drives the D-IV-DB tab against fresh copies of the sample database: loading collections, the
 * JSON cache beside each card file, rebuilding after a Dxml change, a cards folder that cannot be
 * created, and a folder with no database. All four tests share one window, started once in
 * @BeforeAll. AppContext.d4db holds whatever was loaded last, so each test chooses its own copy
 * and loads it before it asserts anything. Each test edits only its own temporary copy, so file
 * changes never reach the other tests.
 */
package glc.geomap.modules.database;

import static glc.geomap.GeoMapTestWindow.chooseFolder;
import static glc.geomap.GeoMapTestWindow.click;
import static glc.geomap.GeoMapTestWindow.closeDialog;
import static glc.geomap.GeoMapTestWindow.loadAllCollections;
import static glc.geomap.GeoMapTestWindow.logArea;
import static glc.geomap.GeoMapTestWindow.onEdt;
import static glc.geomap.GeoMapTestWindow.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import glc.dendron4.card.D4Card;
import glc.dendron4.coll.D4Collection;
import glc.dw.misc.GeomapFileSystemUtil;
import glc.geomap.GeoMapTestWindow;
import glc.geomap.modules.app.AppContext;
import glc.geomap.modules.app.MainFrameTabsEnum;
import glc.geomap.modules.app.ULg_GeoMap;
import glc.geomap.modules.app.Ui;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.JList;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TabDatabaseTest {

    private static ULg_GeoMap frame;

    @BeforeAll
    static void startWindow() throws Exception {
        frame = GeoMapTestWindow.start();
    }

    /**
     * Looks the card up by name in the database loaded last; orElseThrow fails the test when the
     * card is absent.
     */
    private static D4Card card(String name) {
        return AppContext.d4db.searchCard(name).orElseThrow();
    }

    @Test
    void loadsCollectionsThenReadsTheCacheAndRebuildsItOnceCleared() throws Exception {
        Path db = GeoMapTestWindow.copySampleDb();
        chooseFolder(db);
        // Waits until the chooser lists exactly these two collections, in this order, before
        // anything is selected.
        waitFor(() -> Ui.locoll_cochoo_selist.getAllValues().equals(List.of("CHARPENTES", "FORET")));

        JProgressBar progressBar = GeoMapTestWindow.find(frame.getContentPane(), JProgressBar.class, bar -> true);
        StringBuilder progressValues = new StringBuilder();
        // Records each progress value followed by a space, for example "0 12 100 ".
        progressBar.addChangeListener(e -> progressValues.append(progressBar.getValue()).append(' '));
        loadAllCollections();

        // the collections and their cards
        assertEquals(List.of("CHARPENTES", "FORET"), AppContext.d4db.stream().map(D4Collection::key).collect(Collectors.toList()));
        assertEquals(List.of("C-POUTRE-01", "C-POUTRE-02", "C-POUTRE-03", "C-REF", "F-CHENE-01", "F-CHENE-02", "F-GROUPE", "F-ZONE-NORD"),
                AppContext.d4db.stream().flatMap(D4Collection::stream).map(D4Card::getName).sorted().collect(Collectors.toList()));
        D4Card group = card("F-GROUPE");
        assertEquals(List.of("F-CHENE-01", "F-CHENE-02"), group.getWorkingList().stream()
                .map(entry -> entry.getCardRef().resolve().orElseThrow().getName()).sorted().collect(Collectors.toList()));
        // Both asserts go through the dating result's referential reference: it has the key C-REF,
        // and it resolves to a loaded card.
        assertEquals("C-REF", group.getDatingResult().orElseThrow().getReferentielCdRef().key());
        assertTrue(group.getDatingResult().get().getReferentielCdRef().resolve().isPresent());
        // The pattern needs at least one value from 1 upward followed by a space, so "0 12 100 "
        // matches but a bar that only ever reported "0 " does not.
        assertTrue(progressValues.toString().matches(".*[1-9][0-9]* .*"), "progress: " + progressValues);

        // the cards are written next to the Dxml, with their JSON cache; the combos are filled
        Path foretCards = db.resolve("D4DB-GeoMap").resolve("FORET");
        assertTrue(Files.exists(foretCards.resolve("F010.d4card")));
        assertTrue(Files.exists(foretCards.resolve("F010.d4card.json")));
        waitFor(() -> Ui.secard_sefilt_optaxon.getAllValues().contains("Quercus sp."));
        assertTrue(Ui.secard_sefilt_oplocation.getAllValues().contains("EUROPE DE L'OUEST (BELGIQUE)\tWALLONIE (LIEGE)\tSART-TILMAN (Parcelle 12)"));
        // The config file holds the chosen folder, then the loaded collection names, one per line.
        assertEquals(List.of(db.toString(), "CHARPENTES", "FORET"),
                Files.readAllLines(GeomapFileSystemUtil.getAppFile(GeomapFileSystemUtil.Directories.CONFIG, "lastFolder.path")));

        // a second load reads the JSON cache
        Path json = foretCards.resolve("F010.d4card.json");
        // Rewriting the cache makes it newer than its card file, so DwGson reads it on the next
        // load instead of the card file.
        Files.writeString(json, Files.readString(json).replace("Quercus sp.", "Quercus du cache"));
        loadAllCollections();
        assertEquals("Quercus du cache", card("F-GROUPE").getTaxon().orElseThrow());

        // a corrupt cache file is dropped: the card is read from its card file, and cached again
        Path corrupt = foretCards.resolve("F001.d4card.json");
        // Truncated JSON fails to parse, so DwGson deletes the file and the card is read from its
        // card file, which writes the cache again.
        Files.writeString(corrupt, "{ \"rawFields\": [ pas du JSON");
        loadAllCollections();
        assertEquals("Quercus robur L.", card("F-CHENE-01").getTaxon().orElseThrow());
        // The rewritten cache is compact Gson output holding the card's name field.
        assertTrue(Files.readString(corrupt).contains("\"CARDNAME\":{\"raw\":\"F-CHENE-01\"}"));

        // "Vider le cache" deletes the cards, which the next load builds again from the Dxml
        onEdt(() -> {
            frame.getUiTabs().setSelectedIndex(MainFrameTabsEnum.TAB_DATABASE.ordinal());
            // Index 1 is FORET in the list order CHARPENTES, FORET, so only FORET's cards folder
            // should be removed.
            Ui.locoll_cochoo_selist.autocast(JList.class).setSelectedIndex(1);
            return null;
        });
        click(Ui.locoll_cochoo_rmcach);
        // Clearing the cache shows a dialog titled "Information"; closeDialog waits for it and
        // disposes it.
        closeDialog("Information");
        assertFalse(Files.exists(foretCards));
        assertTrue(Files.exists(db.resolve("D4DB-GeoMap").resolve("CHARPENTES")));
        loadAllCollections();
        // The edited taxon lived in the deleted cache, so rebuilding from the Dxml brings back the
        // original value.
        assertEquals("Quercus sp.", card("F-GROUPE").getTaxon().orElseThrow());
    }

    @Test
    void rebuildsAChangedDxmlAndMarksAnEmptyCardFileUnreadable() throws Exception {
        Path db = GeoMapTestWindow.copySampleDb();
        chooseFolder(db);
        waitFor(() -> Ui.locoll_cochoo_selist.getAllValues().size() == 2);
        loadAllCollections();
        Path foretCards = db.resolve("D4DB-GeoMap").resolve("FORET");

        // an empty card file is unreadable, and its getters give empty values
        Files.writeString(foretCards.resolve("F002.d4card"), "");
        loadAllCollections();
        // The card is found by its cid, the collection name and file name FORET/F002.
        D4Card empty = AppContext.d4db.stream().flatMap(D4Collection::stream).filter(card -> "FORET/F002".equals(card.getCid())).findFirst().orElseThrow();
        assertTrue(empty.isUnreadable());
        assertEquals(Optional.empty(), empty.getMaxDateQuality());

        // the Dxml changes: F-ZONE-NORD goes, F-CHENE-02's place is given in words, the matrix has a header row
        Path dxml = db.resolve("D-IV-DB").resolve("FORET").resolve("1000000.Dxml");
        Files.writeString(dxml, Files.readString(dxml)
                .replaceAll("(?s)<card>\\s*<name>F003</name>.*?</card>", "")
                .replace("50.6012 5.5480 140", "Bois du Sart-Tilman")
                .replace("Vecteur de la matrice :\nT student\n\nMatrice des valeurs\n", "COL 1\tCOL 2\tCOL 3\n"));
        // Moves the Dxml's modified time two seconds ahead so it differs from the timestamp stored
        // at the last load, which forces a rebuild.
        Files.setLastModifiedTime(dxml, FileTime.fromMillis(System.currentTimeMillis() + 2000));
        loadAllCollections();
        assertEquals(List.of("F-CHENE-01", "F-CHENE-02", "F-GROUPE"), AppContext.d4db.getCollectionByName("FORET").orElseThrow().stream()
                .map(D4Card::getName).sorted().collect(Collectors.toList()));
        // The timestamp file holds the Dxml's modified time in milliseconds, written as text.
        assertEquals(String.valueOf(dxml.toFile().lastModified()), Files.readString(foretCards.resolve("1000000.Dxml.timestamp")));
        // With a header row of three columns in place of the matrix preamble, the matrix result
        // holds three relations.
        assertEquals(3, card("F-GROUPE").getMatrixResult().orElseThrow().getRelations().size());
        // the wrapped error of the place is logged with the stack of its cause
        waitFor(() -> logArea().getText().contains("Malformed location field in card [FORET/F002]"));
        // A tab-prefixed stack frame from DendronLocation's constructor shows that the cause's
        // stack was logged, not just the message.
        assertTrue(logArea().getText().contains("\tglc.dendron4.card.elements.DendronLocation.<init>("));
    }

    @Test
    void logsAD4dbFolderThatCannotBeMadeAndFreesTheButtons() throws Exception {
        Path db = GeoMapTestWindow.copySampleDb();
        // The cards folder is a symbolic link to a folder that does not exist, so creating it
        // fails; the log must then name the link's path.
        Path cache = Files.createSymbolicLink(db.resolve("D4DB-GeoMap"), db.resolve("dossier-disparu"));
        chooseFolder(db);
        waitFor(() -> Ui.locoll_cochoo_selist.getAllValues().size() == 2);
        onEdt(() -> {
            Ui.locoll_cochoo_selist.autocast(JList.class).setSelectionInterval(0, 1);
            return null;
        });
        click(Ui.locoll_cochoo_locoll);
        waitFor(() -> logArea().getText().contains(cache.toString()));
        // After the failure both buttons must be enabled again.
        waitFor(() -> Ui.locoll_cochoo_locoll.getComponent().isEnabled() && Ui.locoll_cochoo_rmcach.getComponent().isEnabled());
    }

    @Test
    void refusesAFolderWithoutDendronDatabase() throws Exception {
        Path db = GeoMapTestWindow.copySampleDb();
        chooseFolder(db);
        waitFor(() -> !Ui.locoll_cochoo_selist.getAllValues().isEmpty());

        // Choosing a collection folder instead of the database root must leave the collection list
        // empty.
        chooseFolder(db.resolve("D-IV-DB").resolve("FORET"));
        waitFor(() -> Ui.locoll_cochoo_selist.getAllValues().isEmpty());
    }

}
