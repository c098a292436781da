/*
 * Builds the database tree of the selection tab from AppContext.d4db, with one node per
 * collection, each holding one node per card, all sorted. It hides the cards that fail the active
 * filters. Each filter widget is bound to a change event that reruns filter later on the event
 * thread. filter rebuilds a predicate from the current widget values each time, restores hidden
 * nodes, hides the failing cards, re-sorts and reloads the model. Two buttons move the selection
 * to its parent and collapse every row.
 */
package glc.geomap.modules.selection.controllers.ui;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.elements.D4CardField;
import glc.dw.data.struct.TextValue;
import glc.dw.ui.TreeHandler;
import glc.dw.ui.UiComponentInterfaceEventType;
import glc.dw.ui.UiController;
import glc.dw.ui.tree.D4CardTreeNode;
import glc.dw.ui.tree.D4CollectionTreeNode;
import glc.dw.ui.tree.D4DbTreeNode;
import glc.dw.ui.tree.EnhancedTreeNode;
import glc.geomap.modules.app.AppContext;
import glc.geomap.modules.app.Ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The database tree of the selection tab, and its filters.
 */
public class TabSelectionSearchUiController extends UiController {

    /**
     * Both are set only by load. Until then filter returns at once.
     */
    private D4DbTreeNode dbNode;
    private DefaultTreeModel dbTreeModel;

    public TabSelectionSearchUiController( TabSelectionUiController parent ) {
        super( parent );
    }

    @Override
    public void initController() {
        // the combos are also filled from a background task: filtering always runs on the event thread
        Runnable filterLater = () -> SwingUtilities.invokeLater( this::filter );
        // Text and date fields rerun the filter on every value change.
        Stream.of( Ui.secard_sefilt_optext, Ui.secard_sefilt_oppeople,
                   Ui.secard_sefilt_opdate_lostart, Ui.secard_sefilt_opdate_histart,
                   Ui.secard_sefilt_opdate_loend, Ui.secard_sefilt_opdate_hiend )
              .forEach( field -> addUiBinding( field, UiComponentInterfaceEventType.VALUE_CHANGE, filterLater ) );

        Stream.of( Ui.secard_sefilt_opgrou, Ui.secard_sefilt_opindi, Ui.secard_sefilt_opcalc,
                   Ui.secard_sefilt_opgeo, Ui.secard_sefilt_opmtx, Ui.secard_sefilt_opdate )
              .forEach( checkBox -> addUiBinding( checkBox, UiComponentInterfaceEventType.TOGGLE, filterLater ) );
        // Left disabled. createCardFilter does not read this box.
        Ui.secard_sefilt_opprob.setEnabled( false );

        Stream.of( Ui.secard_sefilt_oplocation, Ui.secard_sefilt_optaxon )
              .forEach( combo -> addUiBinding( combo, UiComponentInterfaceEventType.COMBOBOX_SELECTION_CHANGE, filterLater ) );

        // These buttons act on the tree only and do not run the filter.
        addUiBinding( Ui.secard_sefilt_goup, UiComponentInterfaceEventType.PUSHED, this::selectParent );
        addUiBinding( Ui.secard_sefilt_minimize, UiComponentInterfaceEventType.PUSHED, this::collapseTree );
    }

    @Override
    public void load() {
        // With no database nothing is built, and filter stays a no-op.
        if ( AppContext.d4db == null )
            return;

        dbNode = new D4DbTreeNode( AppContext.d4db );
        AppContext.d4db.stream().forEach( collection -> {
            D4CollectionTreeNode collectionNode = new D4CollectionTreeNode( collection );
            collection.stream().map( D4CardTreeNode::new ).forEach( collectionNode::add );
            // Sorted at build time. filter sorts again after each change of hidden cards.
            collectionNode.sortChildren();
            dbNode.add( collectionNode );
        } );
        dbNode.sortChildren();
        dbTreeModel = new DefaultTreeModel( dbNode );
        // The model must be in place before filter calls reload on it.
        Ui.secard_sefilt_natree.setModel( dbTreeModel );
        filter();
        // Level 1 expands only the root, so the collections show while their cards stay folded.
        new TreeHandler( Ui.secard_sefilt_natree ).expandUntilLevel( 1 );
    }

    /** Hides the cards that fail the filters, and shows again the others. */
    void filter() {
        if ( dbNode == null )
            return;

        Predicate<D4Card> cardFilter = createCardFilter();
        for ( EnhancedTreeNode<?> collectionNode : dbNode.getChildrenAsList() ) {
            // Earlier hidden cards are brought back first, so each run judges every card against
            // the current criteria only.
            collectionNode.restoreHidden();
            // The cast holds because load adds only card nodes under collection nodes.
            collectionNode.getChildrenAsList().stream()
                          .filter( cardNode -> !cardFilter.test( ((D4CardTreeNode)cardNode).getObject() ) )
                          .forEach( collectionNode::hideChild );
            collectionNode.sortChildren();
        }
        // Signals a structure change from the root, so the tree redraws with the new set of
        // visible cards.
        dbTreeModel.reload();
    }

    /** @return the filter of the active criteria: a card passes when it meets all of them */
    Predicate<D4Card> createCardFilter() {
        // Criteria are added only for widgets with an active value, and a card passes when it
        // meets every one.
        List<Predicate<D4Card>> criteria = new ArrayList<>();

        // Blank text adds no criterion. Otherwise the trimmed, lowercased text is searched as a
        // substring of the card's id string.
        Optional<String> text = Ui.secard_sefilt_optext.getText().map( String::trim ).filter( t -> !t.isEmpty() ).map( String::toLowerCase );
        text.ifPresent( t -> criteria.add( card -> card.getAllIdString().contains( t ) ) );
        if ( Ui.secard_sefilt_opgrou.isSelected() )
            criteria.add( D4Card::isGroup );
        if ( Ui.secard_sefilt_opindi.isSelected() )
            criteria.add( D4Card::isIndividual );
        if ( Ui.secard_sefilt_opcalc.isSelected() )
            criteria.add( D4Card::hasDatingResult_fast );
        if ( Ui.secard_sefilt_opgeo.isSelected() )
            criteria.add( card -> card.getDendronLocation().isPresent() );
        if ( Ui.secard_sefilt_opmtx.isSelected() )
            criteria.add( D4Card::hasMatrixResult_fast );
        // One box adds two criteria: the start date must lie within the start bounds, and the end
        // date within the end bounds.
        if ( Ui.secard_sefilt_opdate.isSelected() ) {
            criteria.add( card -> isInRange( card.getStartDate(), Ui.secard_sefilt_opdate_lostart.getIntValue(), Ui.secard_sefilt_opdate_histart.getIntValue() ) );
            criteria.add( card -> isInRange( card.getEndDate(), Ui.secard_sefilt_opdate_loend.getIntValue(), Ui.secard_sefilt_opdate_hiend.getIntValue() ) );
        }
        // The place must equal getPlace exactly. A card without a fourth item gives null and
        // fails.
        Ui.secard_sefilt_oplocation.getTextNoDashes().ifPresent( place -> criteria.add( card -> place.equals( getPlace( card ) ) ) );
        Ui.secard_sefilt_optaxon.getTextNoDashes().ifPresent( taxon -> criteria.add( card -> card.getTaxon().filter( taxon::equals ).isPresent() ) );
        // Matches when any person, lowercased, contains the trimmed, lowercased text.
        Optional<String> people = Ui.secard_sefilt_oppeople.getTextNoDashes().map( String::trim ).filter( t -> !t.isEmpty() ).map( String::toLowerCase );
        people.ifPresent( p -> criteria.add( card -> card.getPeople().stream().anyMatch( person -> person.toLowerCase().contains( p ) ) ) );

        // an unreadable card fails any active filter
        return card -> criteria.isEmpty() || ( card.isValidObject() && criteria.stream().allMatch( criterion -> criterion.test( card ) ) );
    }

    /**
     * A missing bound is ignored, but a missing date always fails. For example, date 1500 with low
     * 1400 and no high passes, while an absent date with no bounds fails.
     */
    private static boolean isInRange( Optional<Integer> date, Optional<Integer> low, Optional<Integer> high ) {
        return date.isPresent()
            && low.map( l -> date.get() >= l ).orElse( true )
            && high.map( h -> date.get() <= h ).orElse( true );
    }

    /** @return the place texts of the card's local location (its TAB items from the fourth on), as the Lieu combo lists them */
    private static String getPlace( D4Card card ) {
        // The -1 limit keeps trailing empty items. For example, "a\tb\tc\td\te" gives five items
        // and the place "d\te". A missing field gives one empty item and null.
        String[] items = card.get( D4CardField.LOCALLOCATION ).map( TextValue::getRawOrEmptyString ).orElse( "" ).split( "\t", -1 );
        return items.length > 3 ? Arrays.stream( items ).skip( 3 ).collect( Collectors.joining( "\t" ) ) : null;
    }

    private void selectParent() {
        JTree tree = Ui.secard_sefilt_natree.autocast( JTree.class );
        TreePath selected = tree.getSelectionPath();
        // Nothing happens when nothing is selected or when the root is selected.
        if ( selected != null && selected.getParentPath() != null )
            tree.setSelectionPath( selected.getParentPath() );
    }

    private void collapseTree() {
        JTree tree = Ui.secard_sefilt_natree.autocast( JTree.class );
        // Going from the last row up keeps the indices of the rows still to visit valid, since
        // collapsing a row removes only the rows below it.
        for ( int row = tree.getRowCount() - 1; row >= 0; row-- )
            tree.collapseRow( row );
    }

}
