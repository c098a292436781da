/*
 * Tests the map parameters tab and the map draw against one shared window. The setup runs once: it
 * loads the sample database, selects F-GROUPE and C-REF, and moves to the parameters tab. The
 * tests then run in method-name order, so the draw test runs first and the circle test runs last.
 * Options, filters and card states carry over from one test to the next, so each test either
 * restores what it changes or relies on the state left before it. Option tables are edited through
 * their model on the event thread, and what the page shows is read back by running scripts in the
 * map's page.
 */
package glc.geomap.modules.mapparams;

import static glc.geomap.GeoMapTestWindow.click;
import static glc.geomap.GeoMapTestWindow.mapScript;
import static glc.geomap.GeoMapTestWindow.onEdt;
import static glc.geomap.GeoMapTestWindow.settle;
import static glc.geomap.GeoMapTestWindow.theModel;
import static glc.geomap.GeoMapTestWindow.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import glc.dendron4.card.elements.D4DatationResultField;
import glc.dw.ui.UiComponentInterface;
import glc.geomap.GeoMapTestWindow;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.modules.app.MainFrameTabsEnum;
import glc.geomap.modules.app.ULg_GeoMap;
import glc.geomap.modules.app.Ui;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.options.card.CardDrawOptionItems;
import glc.geomap.modules.mapparams.params.ui.common.OptionsTableModel;
import glc.geomap.modules.mapparams.submodels.SubModelDrawOptions;
import glc.geomap.modules.mapparams.submodels.SubModelReport;
import glc.geomap.modules.mapview.controllers.subcontrollers.linkmath.CardToCardLinkColorFunction;
import glc.geomap.modules.selection.submodels.SelectedObjectType;
import glc.geomap.modules.selection.submodels.SubModelSelection;

import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The Filtrage et options de rendu tab, and the draw on the Carte tab; the last test adds a card. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class MapParamsAndDrawTest {

    /**
     * Set once by the setup and shared by every test.
     */
    private static ULg_GeoMap frame;

    @BeforeAll
    static void selectFGroupeAndCRef() throws Exception {
        frame = GeoMapTestWindow.start();
        GeoMapTestWindow.loadSampleDb();
        GeoMapTestWindow.addToSelection("F-GROUPE", "C-REF");
        // Pressing next on the selection tab moves to the parameters tab; the setup continues only
        // once that tab is the selected one.
        click(Ui.secard_sedraw_next);
        waitFor(() -> frame.getUiTabs().getSelectedIndex() == MainFrameTabsEnum.TAB_PARAMS_MAP.ordinal());
        settle();
    }

    /**
     * Builds the label's name from the type, so maincards reads "mapparam_object_maincards_count".
     * Its text is the kept count over the total: the filter test moves the working-list label from
     * "4/4" to "2/4".
     */
    private static String count(SelectedObjectType type) {
        return Ui.valueOf("mapparam_object_" + type.name() + "_count").autocast(JLabel.class).getText();
    }

    /** Clicks the panel of a type of object, which loads its options in the tables. */
    private static void showOptionsOf(SelectedObjectType type) throws Exception {
        click(Ui.valueOf("mapparam_object_" + type.name()));
        settle();
    }

    /**
     * Returns the first row whose option has that name. orElseThrow raises NoSuchElementException
     * when no row matches, so a caller asserting the result is at least zero is really asserting
     * that the option is present.
     */
    private static int row(UiComponentInterface table, String optionName) throws Exception {
        OptionsTableModel model = (OptionsTableModel) table.getTableModel();
        return IntStream.range(0, model.getRowCount()).filter(r -> model.getOptionAt(r).getName().equals(optionName)).findFirst().orElseThrow();
    }

    /** Edits the option of the table's row, as its cell editor does, and tells the table. */
    private static void edit(UiComponentInterface table, String optionName, Consumer<Option> change) throws Exception {
        // The row is looked up before entering the event thread, so a missing option fails the
        // test before any option is changed.
        int row = row(table, optionName);
        onEdt(() -> {
            OptionsTableModel model = (OptionsTableModel) table.getTableModel();
            change.accept(model.getOptionAt(row));
            // The Option is changed directly; firing an update for the value column lets the
            // table's listeners react, as they would after an editor commit.
            model.fireTableCellUpdated(row, 1);
            // onEdt takes a lambda that returns a value (other calls use that value), so steps
            // that produce nothing return null.
            return null;
        });
        settle();
    }

    /**
     * Finds a selected main card by name, and throws if no main card has that name.
     */
    private static GeomapCard mainCard(String name) {
        return theModel().getSubModel(SubModelSelection.class).getCards(SelectedObjectType.maincards).stream()
                .filter(card -> name.equals(card.getCard().getName())).findFirst().orElseThrow();
    }

    /** @return what the map's page holds: "markers", "labels" (their texts and classes) or "lines" (their widths and colours) */
    private static List<String> onMap(String what) {
        // The requested kind is inlined as a string literal, so any value other than the three
        // names yields an empty result. A label is read from the page element whose id equals its
        // key, giving its text, a space, then its class. A line gives its width, a space, then its
        // colour. Only objects that report being on the map are kept.
        String script = "(function () { var m = getJSMapView(), r = [];"
                + "for (var k in m.mapObjects) { var o = m.mapObjects[k]; if (!o.getOnMap()) continue;"
                + "  if ('markers' == '" + what + "' && k.indexOf('marker') == 0) r.push(k);"
                + "  if ('labels' == '" + what + "' && k.indexOf('label') == 0) { var e = document.getElementById(k); r.push(e.textContent + ' ' + e.className); } }"
                + "if ('lines' == '" + what + "') for (var k in m.coordinateLines) { var l = m.coordinateLines[k]; if (l.getOnMap()) r.push(l.width + ' ' + l.color); }"
                + "return r.join('|'); })()";
        String result = (String) mapScript(script);
        // Splitting an empty string would give one empty entry, so an empty result is mapped to an
        // empty list.
        return result.isEmpty() ? List.of() : Arrays.asList(result.split("\\|"));
    }

    @Test
    void showsEachTypesCountsAndEditsItsOwnOptionsInPlace() throws Exception {
        // Two main cards, four working-list cards and one card of the third type are all kept,
        // since no filter is active at this point.
        assertEquals(List.of("2/2", "4/4", "1/1"), List.of(count(SelectedObjectType.maincards), count(SelectedObjectType.wkcards), count(SelectedObjectType.wtcards)));

        showOptionsOf(SelectedObjectType.computing);
        assertEquals("Afficher spécimen daté", ((OptionsTableModel) Ui.mapparam_drawOptions.getTableModel()).getOptionAt(0).getName());
        assertTrue(row(Ui.mapparam_filterOptions, "D Score") >= 0);

        showOptionsOf(SelectedObjectType.maincards);
        // Options belong to each object type. Turning on Etiquette for the main cards leaves the
        // working-list Etiquette off. Coming back to the main cards shows the very same Option
        // instance that SubModelDrawOptions stores under SHOW_LABEL, so the table edits the
        // model's own objects.
        edit(Ui.mapparam_drawOptions, "Etiquette", option -> option.setUsed(true));
        Option mainLabel = ((OptionsTableModel) Ui.mapparam_drawOptions.getTableModel()).getOptionAt(row(Ui.mapparam_drawOptions, "Etiquette"));
        showOptionsOf(SelectedObjectType.wkcards);
        assertFalse(((OptionsTableModel) Ui.mapparam_drawOptions.getTableModel()).getOptionAt(row(Ui.mapparam_drawOptions, "Etiquette")).isUsed());
        showOptionsOf(SelectedObjectType.maincards);
        assertSame(mainLabel, ((OptionsTableModel) Ui.mapparam_drawOptions.getTableModel()).getOptionAt(row(Ui.mapparam_drawOptions, "Etiquette")));
        assertSame(mainLabel, theModel().getSubModel(SubModelDrawOptions.class).getOptions(SelectedObjectType.maincards).get(CardDrawOptionItems.SHOW_LABEL));
        assertTrue(mainLabel.isUsed());

        // the boolean cells are drawn as check boxes
        JTable table = Ui.mapparam_drawOptions.autocast(JTable.class);
        int row = row(Ui.mapparam_drawOptions, "Etiquette");
        // The renderer is prepared on the event thread. The cast fails unless the cell renders as
        // a JCheckBox, and after the option is turned off the same cell renders unchecked, so the
        // box follows the option's current value.
        JCheckBox used = onEdt(() -> (JCheckBox) table.prepareRenderer(table.getCellRenderer(row, 1), row, 1));
        assertTrue(used.isSelected());
        edit(Ui.mapparam_drawOptions, "Etiquette", option -> option.setUsed(false));
        assertFalse(onEdt(() -> ((JCheckBox) table.prepareRenderer(table.getCellRenderer(row, 1), row, 1)).isSelected()));
    }

    @Test
    void filtersRejectCardsOutsideTheirBounds() throws Exception {
        showOptionsOf(SelectedObjectType.wkcards);
        // With the end-date filter on and a user maximum of 1900, two of the four working-list
        // cards are rejected. The report gives one "caché" line for each of them, naming an
        // F-CHENE card and "par le filtre".
        edit(Ui.mapparam_filterOptions, "Date de fin", option -> {
            option.setUsed(true);
            option.getValues().setUserMax(Optional.of(1900));
        });
        assertEquals("2/4", count(SelectedObjectType.wkcards));
        String report = Ui.mapparam_report.getText().orElseThrow();
        List<String> hidden = Arrays.stream(report.split("\n")).filter(line -> line.contains("caché")).collect(Collectors.toList());
        // The full report is passed as the failure message, so a mismatch shows every line.
        assertEquals(2, hidden.size(), report);
        assertTrue(hidden.stream().allMatch(line -> line.contains("F-CHENE-0") && line.contains("par le filtre")), report);

        // Turning the filter off restores 4/4 even though the maximum of 1900 is still set, so
        // only the used flag decides whether the filter applies.
        edit(Ui.mapparam_filterOptions, "Date de fin", option -> option.setUsed(false));
        assertEquals("4/4", count(SelectedObjectType.wkcards));
    }

    @Test
    void hidesShowsAndAutoSelectsCardsOfTheTree() throws Exception {
        JTree tree = Ui.mapparam_calist_catree.autocast(JTree.class);
        GeomapCard cRef = mainCard("C-REF");
        onEdt(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (int i = 0; i < root.getChildCount(); i++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
                // The tree nodes hold the GeomapCard itself, so C-REF's node is found by identity
                // among the root's direct children.
                if (node.getUserObject() == cRef) {
                    tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
            return null;
        });
        // Hide stops C-REF from being drawn, and auto makes it drawn again. Hide followed at once
        // by show, with no settle between them, leaves it drawn and clears the user's rejection
        // flag.
        click(Ui.mapparam_calist_hide);
        settle();
        assertFalse(cRef.isToDraw());
        click(Ui.mapparam_calist_auto);
        settle();
        assertTrue(cRef.isToDraw());
        click(Ui.mapparam_calist_hide);
        click(Ui.mapparam_calist_show);
        settle();
        assertTrue(cRef.isToDraw());
        assertFalse(cRef.isRejectionStatusByUser());
    }

    @Test
    void drawsCardsCirclesAndRelationsThenReplacesTheDraw() throws Exception {
        onEdt(() -> {
            // The title is typed, and the main and computing types are ticked on the event thread
            // before their options are edited.
            Ui.map_tabpar_title.setText("Carte de test");
            Ui.mapparam_object_maincards_selected.setSelected(true);
            Ui.mapparam_object_computing_selected.setSelected(true);
            return null;
        });
        showOptionsOf(SelectedObjectType.maincards);
        edit(Ui.mapparam_drawOptions, "Etiquette", option -> option.setUsed(true));
        showOptionsOf(SelectedObjectType.computing);
        edit(Ui.mapparam_drawOptions, "Afficher la valeur", option -> option.setUsed(true));
        // The relation lines take their width from the end date and their hue from the length,
        // with the red-green colour function turned on.
        edit(Ui.mapparam_drawOptions, "Epaisseur - paramètre", option -> option.getValues().setUserValue(Optional.of(D4DatationResultField.endDate)));
        edit(Ui.mapparam_drawOptions, "Teinte - nature", option -> {
            option.setUsed(true);
            option.getValues().setUserValue(Optional.of(CardToCardLinkColorFunction.RED_GREEN));
        });
        edit(Ui.mapparam_drawOptions, "Teinte - paramètre", option -> option.getValues().setUserValue(Optional.of(D4DatationResultField.length)));

        click(Ui.mapparam_draw);
        // Six markers means two main cards plus four working-list cards. The test waits for them
        // before reading labels or lines.
        waitFor(() -> onMap("markers").size() == 6);
        settle();

        // a marker for each located main and working-list card, the main ones labelled
        List<String> labels = onMap("labels");
        // Labels whose class contains BG_GRAY are the value labels of the lines, so they are left
        // out here. The expected strings keep the class value exactly as the page gives it,
        // including its trailing space.
        assertEquals(List.of("C-REF mapview-label ", "F-GROUPE mapview-label "),
                labels.stream().filter(label -> !label.contains("BG_GRAY")).sorted().collect(Collectors.toList()));
        // relation lines, their widths and colours from Integer result fields, and their value labels
        List<String> lines = onMap("lines");
        assertTrue(lines.size() >= 5, lines.toString());
        // Lines are split into width and colour; at least two distinct widths and at least two
        // distinct colours must appear.
        assertNotEquals(1, lines.stream().map(line -> line.split(" ")[0]).distinct().count(), lines.toString());
        assertNotEquals(1, lines.stream().map(line -> line.split(" ")[1]).distinct().count(), lines.toString());
        // each colour is placed among the lengths of the whole selection (121 to 142): four lengths, four colours
        assertEquals(4, lines.stream().map(line -> line.split(" ")[1]).distinct().count(), lines.toString());
        // Each line on the map carries exactly one value label.
        assertEquals(lines.size(), labels.stream().filter(label -> label.contains("BG_GRAY")).count());
        // the typed title is the map's title, in the report
        assertEquals("Carte de test", theModel().getMapTitle());
        assertEquals("Carte de test", theModel().getSubModel(SubModelReport.class).getReport().getTitle());

        // clicking a marker toggles its label
        String marker = mainCard("F-GROUPE").getMarker().orElseThrow().getId();
        // The click is made in the page on the marker element whose id comes from the card.
        // Afterwards F-GROUPE's label is gone, while all six markers remain.
        mapScript("document.getElementById('" + marker + "').click()");
        waitFor(() -> onMap("labels").stream().noneMatch(label -> label.startsWith("F-GROUPE")));
        assertEquals(6, onMap("markers").size());

        // a second draw replaces the first
        click(Ui.mapparam_draw);
        settle();
        assertEquals(6, onMap("markers").size());
        assertEquals(lines.size(), onMap("lines").size());
        assertEquals(labels.size() - 1, onMap("labels").size());
    }

    @Test
    void spreadsCoLocatedCardsOnACircle() throws Exception {
        // C-REF and C-POUTRE-01 share a location
        GeoMapTestWindow.addToSelection("C-POUTRE-01");
        onEdt(() -> {
            Ui.mapparam_object_maincards_selected.setSelected(true);
            return null;
        });
        click(Ui.secard_sedraw_next);
        settle();
        showOptionsOf(SelectedObjectType.maincards);
        // Enables spreading of co-located cards for the main cards only.
        edit(Ui.mapparam_drawOptions, "Répartir isogéo", option -> option.setUsed(true));
        int linesBefore = onMap("lines").size();

        click(Ui.mapparam_draw);
        waitFor(() -> mainCard("C-POUTRE-01").getMarker().isPresent());
        settle();
        // Lines are counted before the draw, on the map left by earlier tests; this draw is
        // expected to add exactly one.
        assertEquals(linesBefore + 1, onMap("lines").size());
        // two cards on a circle of 5 km: one north, one south of their place, 10 km apart
        Point2D first = mainCard("C-REF").getDrawCoordinates().orElseThrow();
        Point2D second = mainCard("C-POUTRE-01").getDrawCoordinates().orElseThrow();
        // Both cards keep the longitude 4.3517. Their latitudes differ by 10000 / 6371000 radians,
        // about 0.0899322 degrees, so each lies about 0.0449661 degrees from the shared latitude
        // 50.8466, and their mean equals that latitude to within 1e-6.
        assertEquals(4.3517, first.getX(), 1e-6);
        assertEquals(4.3517, second.getX(), 1e-6);
        assertEquals(10000 / 6371000.0 * 180 / Math.PI, Math.abs(first.getY() - second.getY()), 1e-6);
        assertEquals(50.8466, (first.getY() + second.getY()) / 2, 1e-6);
    }

}
