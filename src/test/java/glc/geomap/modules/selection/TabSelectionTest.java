/*
 * Tests the selection tab against one window, with the sample database loaded once and shared by
 * all tests. The database tree is read on the event thread; text filters are typed by setting the
 * text and dispatching a key release, while check boxes and combo boxes are set directly. The
 * tests read the tree right after each change, and they undo the filters they set before ending.
 * The last test builds and then empties the list of cards to draw, and moves on to the parameters
 * tab.
 */
package glc.geomap.modules.selection;

import static glc.geomap.GeoMapTestWindow.click;
import static glc.geomap.GeoMapTestWindow.onEdt;
import static glc.geomap.GeoMapTestWindow.selectCard;
import static glc.geomap.GeoMapTestWindow.settle;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import glc.dendron4.card.D4Card;
import glc.dw.ui.UiComponentInterface;
import glc.dw.ui.tree.EnhancedTreeNode;
import glc.dw.ui.tree.SelectionCardTreeNode;
import glc.geomap.GeoMapTestWindow;
import glc.geomap.modules.app.AppContext;
import glc.geomap.modules.app.MainFrameTabsEnum;
import glc.geomap.modules.app.ULg_GeoMap;
import glc.geomap.modules.app.Ui;

import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TabSelectionTest {

    /**
     * Read only by the last test, to check which main tab is selected.
     */
    private static ULg_GeoMap frame;

    @BeforeAll
    static void startWindowAndLoadTheSample() throws Exception {
        frame = GeoMapTestWindow.start();
        GeoMapTestWindow.loadSampleDb();
    }

    /** @return the names of the cards that the database tree shows */
    private static List<String> shownCards() throws Exception {
        // Walks the whole tree depth-first and keeps only nodes whose user object is a D4Card.
        // Group nodes such as FORET are left out, and the names come back sorted; with no filter
        // active there are eight.
        return onEdt(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) Ui.secard_sefilt_natree.getTreeModel().getRoot();
            return Collections.list(root.depthFirstEnumeration()).stream()
                    .map(node -> ((DefaultMutableTreeNode) node).getUserObject())
                    .filter(D4Card.class::isInstance).map(card -> ((D4Card) card).getName())
                    .sorted().collect(Collectors.toList());
        });
    }

    /** Types the text in the field, as a key release does. */
    private static void type(UiComponentInterface field, String text) throws Exception {
        onEdt(() -> {
            JTextComponent component = field.autocast(JTextComponent.class);
            component.setText(text);
            // The key release carries the key 'a' whatever the text is, including empty text, so
            // clearing a field also goes through the key-release path.
            component.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
            return null;
        });
    }

    private static void check(UiComponentInterface checkBox, boolean selected) throws Exception {
        onEdt(() -> {
            // Only the selection is set; no click event is sent.
            checkBox.setSelected(selected);
            return null;
        });
    }

    private static void choose(UiComponentInterface combo, String item) throws Exception {
        onEdt(() -> {
            combo.autocast(JComboBox.class).setSelectedItem(item);
            return null;
        });
    }

    /**
     * Returns the names of the selection tree's direct children in tree order. They are not
     * sorted, unlike the database tree's list.
     */
    private static List<String> selectionTreeCards() throws Exception {
        return onEdt(() -> ((EnhancedTreeNode<?>) Ui.secard_sedraw_catree.getTreeModel().getRoot()).getChildrenAsList().stream()
                .map(node -> ((SelectionCardTreeNode) node).getObject().getCard().getName()).collect(Collectors.toList()));
    }

    @Test
    void browsesAndFiltersTheDatabaseTree() throws Exception {
        assertEquals(8, shownCards().size());
        JTree tree = Ui.secard_sefilt_natree.autocast(JTree.class);

        type(Ui.secard_sefilt_optext, "CHENE");
        assertEquals(List.of("F-CHENE-01", "F-CHENE-02"), shownCards());
        // Renders the root's child at index 1 and expects the group label to show the matching
        // count over the total: 2 of FORET's 4 cards contain CHENE.
        assertEquals("FORET (2/4)", onEdt(() -> ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree,
                tree.getModel().getChild(tree.getModel().getRoot(), 1), false, false, false, 0, false)).getText()));
        type(Ui.secard_sefilt_optext, "");
        assertEquals(8, shownCards().size());

        // arrow_up selects the parent node, arrow_in collapses the tree
        selectCard("F-GROUPE");
        click(Ui.secard_sefilt_goup);
        settle();
        // After going up from F-GROUPE, the selected node's text is cut at the first space, so any
        // count suffix after FORET is dropped.
        assertEquals("FORET", onEdt(() -> ((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent()).getUserObject().toString()).split(" ")[0]);
        onEdt(() -> {
            tree.expandRow(0);
            return null;
        });
        click(Ui.secard_sefilt_minimize);
        settle();
        // Row 0 is expanded first, so the collapse has something to undo; afterwards two rows
        // remain visible.
        assertEquals(2, (int) onEdt(tree::getRowCount));
    }

    @Test
    void filtersEachCriterionAndFailsUnreadableCards() throws Exception {
        // Each criterion is ticked on its own and then unticked, so its result is never combined
        // with another filter.
        check(Ui.secard_sefilt_opgrou, true);
        assertEquals(List.of("C-REF", "F-GROUPE"), shownCards());
        check(Ui.secard_sefilt_opgrou, false);

        check(Ui.secard_sefilt_opindi, true);
        assertEquals(List.of("C-POUTRE-01", "C-POUTRE-02", "C-POUTRE-03", "F-CHENE-01", "F-CHENE-02"), shownCards());
        check(Ui.secard_sefilt_opindi, false);

        check(Ui.secard_sefilt_opcalc, true);
        assertEquals(List.of("C-POUTRE-03", "C-REF", "F-CHENE-02", "F-GROUPE"), shownCards());
        check(Ui.secard_sefilt_opcalc, false);

        check(Ui.secard_sefilt_opgeo, true);
        assertEquals(List.of("C-POUTRE-01", "C-POUTRE-02", "C-REF", "F-CHENE-01", "F-CHENE-02", "F-GROUPE"), shownCards());
        check(Ui.secard_sefilt_opgeo, false);

        check(Ui.secard_sefilt_opmtx, true);
        assertEquals(List.of("C-REF", "F-GROUPE"), shownCards());
        check(Ui.secard_sefilt_opmtx, false);

        // start between 1700 and 1720, then end between 1980 and 1990; an empty bound is open
        type(Ui.secard_sefilt_opdate_lostart, "1700");
        type(Ui.secard_sefilt_opdate_histart, "1720");
        // The start bounds are typed before the date filter is ticked. The bounds are then swapped
        // for end bounds while the filter stays ticked, and the list follows without ticking it
        // again.
        check(Ui.secard_sefilt_opdate, true);
        assertEquals(List.of("C-POUTRE-01", "C-POUTRE-02", "C-REF"), shownCards());
        type(Ui.secard_sefilt_opdate_lostart, "");
        type(Ui.secard_sefilt_opdate_histart, "");
        type(Ui.secard_sefilt_opdate_loend, "1980");
        type(Ui.secard_sefilt_opdate_hiend, "1990");
        assertEquals(List.of("F-CHENE-01", "F-CHENE-02", "F-GROUPE"), shownCards());
        check(Ui.secard_sefilt_opdate, false);
        assertEquals(8, shownCards().size());

        // The location item is three tab-separated levels. Choosing "--" clears this criterion.
        choose(Ui.secard_sefilt_oplocation, "EUROPE DE L'OUEST (BELGIQUE)\tBRUXELLES (BRUXELLES)\tBRUXELLES (Grange, chevron 3)");
        assertEquals(List.of("C-POUTRE-03"), shownCards());
        choose(Ui.secard_sefilt_oplocation, "--");

        choose(Ui.secard_sefilt_optaxon, "Quercus sp.");
        assertEquals(List.of("C-POUTRE-01", "C-POUTRE-02", "C-REF", "F-GROUPE"), shownCards());
        choose(Ui.secard_sefilt_optaxon, "--");

        type(Ui.secard_sefilt_oppeople, "dupont");
        assertEquals(List.of("F-CHENE-01", "F-CHENE-02"), shownCards());
        // Typing "--" in the people field gives back all eight cards, just as an empty text does.
        type(Ui.secard_sefilt_oppeople, "--");
        assertEquals(8, shownCards().size());

        // an unreadable card shows with no filter, and fails any active one
        AppContext.d4db.searchCard("F-ZONE-NORD").orElseThrow().setIsUnreadable();
        type(Ui.secard_sefilt_optext, "");
        assertTrue(shownCards().contains("F-ZONE-NORD"));
        type(Ui.secard_sefilt_optext, "zone");
        assertEquals(List.of(), shownCards());
        type(Ui.secard_sefilt_optext, "");
    }

    @Test
    void readsTheClickedCard() throws Exception {
        selectCard("F-GROUPE");
        settle();
        JTabbedPane cardTabs = Ui.secard_secard_cainfo_tabs.autocast(JTabbedPane.class);
        // The name label reads as group / card followed by the code in parentheses. The first two
        // tab titles carry the counts of the active and waiting lists.
        assertEquals("FORET / F-GROUPE (FORET/F010)", Ui.secard_secard_caname.getText().orElseThrow());
        assertEquals(2, Ui.secard_secard_cainfo_wkpane_calist.getAllValues().size());
        assertEquals("Liste Active (2)", onEdt(() -> cardTabs.getTitleAt(0)));
        assertEquals("Liste en Attente (1)", onEdt(() -> cardTabs.getTitleAt(1)));
        assertTrue(Ui.secard_secard_cainfo_calc_list.getAllValues().size() > 0);
        assertTrue(onEdt(() -> Ui.secard_secard_cainfo_calc_table.autocast(JTable.class).getRowCount()) > 10);

        onEdt(() -> {
            // Index 3 is the tab holding location, taxon and people; index 5, selected below,
            // holds the XML.
            cardTabs.setSelectedIndex(3);
            return null;
        });
        settle();
        assertTrue(Ui.secard_secard_cainfo_misc_location.getText().orElseThrow().contains("LIEGE (Sart-Tilman)"));
        assertEquals("Quercus sp.", Ui.secard_secard_cainfo_misc_taxon.getText().orElseThrow());
        assertEquals("Laboratoire de dendrochronologie\nM. Martin", Ui.secard_secard_cainfo_misc_people.getText().orElseThrow());

        // "go: Dating" moves the caret to the dating results in the XML pane
        onEdt(() -> {
            cardTabs.setSelectedIndex(5);
            return null;
        });
        settle();
        JEditorPane xml = Ui.secard_secard_cainfo_xml.autocast(JEditorPane.class);
        // The index of the datingResText field is taken from the XML pane's text. The "go: Dating"
        // button is found within the card tabs, and after the click the caret must lie within 30
        // characters of that index.
        int datingIndex = onEdt(() -> xml.getText().indexOf("<field name=\"datingResText\">"));
        assertTrue(datingIndex > 0);
        onEdt(() -> {
            GeoMapTestWindow.find(Ui.secard_secard_cainfo_tabs.autocast(JTabbedPane.class), JButton.class, b -> "go: Dating".equals(b.getText())).doClick();
            return null;
        });
        assertTrue(Math.abs(onEdt(xml::getCaretPosition) - datingIndex) < 30);

        // a card with errors shows their count in the Erreurs tab title
        selectCard("F-ZONE-NORD");
        settle();
        // A card with no errors shows a plain Erreurs title, while F-CHENE-02's title is red and
        // bold, with a count.
        assertEquals("<html>Erreurs</html>", onEdt(() -> cardTabs.getTitleAt(4)));
        selectCard("F-CHENE-02");
        settle();
        assertTrue(onEdt(() -> cardTabs.getTitleAt(4)).matches("<html><p style='color:red'><b>Erreurs \\(\\d+\\)</b></p></html>"));
    }

    @Test
    void buildsTheSelectionToDraw() throws Exception {
        // Removing every card first makes the selection start empty, whatever earlier tests left
        // in it.
        click(Ui.secard_sedraw_rmall);
        settle();
        selectCard("F-GROUPE");
        click(Ui.secard_secard_adcard_adcard);
        settle();
        selectCard("C-REF");
        click(Ui.secard_secard_adcard_adcard);
        settle();
        assertEquals(2, selectionTreeCards().size());

        // the dating result lists its entries under each specimen
        SelectionCardTreeNode group = onEdt(() -> (SelectionCardTreeNode) ((EnhancedTreeNode<?>) Ui.secard_sedraw_catree.getTreeModel().getRoot()).getChildrenAsList().stream()
                .filter(node -> "F-GROUPE".equals(((SelectionCardTreeNode) node).getObject().getCard().getName())).findFirst().orElseThrow());
        // The group's first child is its dating entry. Its children are the specimen nodes, each
        // with 4 or 3 children of its own.
        DefaultMutableTreeNode dating = (DefaultMutableTreeNode) group.getChildAt(0);
        assertTrue(dating.toString().startsWith("Datation"), dating.toString());
        assertEquals(List.of("F-CHENE-01: 4", "F-CHENE-02: 3"), Collections.list(dating.children()).stream()
                .map(node -> ((SelectionCardTreeNode) node).getObject().getCard().getName() + ": " + node.getChildCount()).sorted().collect(Collectors.toList()));

        // "Suppr. sélection" removes the selected card, "Suppr. Tout" all of them
        onEdt(() -> {
            JTree tree = Ui.secard_sedraw_catree.autocast(JTree.class);
            // The last visible row is selected, and its card's name is read before the removal, so
            // the test can check that exactly that card left the list.
            tree.setSelectionRow(tree.getRowCount() - 1);
            return null;
        });
        String removed = onEdt(() -> ((SelectionCardTreeNode) Ui.secard_sedraw_catree.autocast(JTree.class).getSelectionPath().getLastPathComponent()).getObject().getCard().getName());
        click(Ui.secard_sedraw_rmsele);
        settle();
        assertEquals(1, selectionTreeCards().size());
        assertTrue(!selectionTreeCards().contains(removed));
        click(Ui.secard_sedraw_rmall);
        settle();
        assertEquals(List.of(), selectionTreeCards());

        // Next still moves to the parameters tab after the selection has been emptied.
        click(Ui.secard_sedraw_next);
        settle();
        assertEquals(MainFrameTabsEnum.TAB_PARAMS_MAP.ordinal(), (int) onEdt(() -> frame.getUiTabs().getSelectedIndex()));
    }

}
