/*
 * Drives the card-selection tab: buttons add the cards picked in a source tree to the selection
 * sub-model, remove or clear them, or go on to the map-parameters tab. When valueChanged reports a
 * pick in that source tree, the chosen card becomes currentCard and a chain of loaders fills the
 * name, working-list, waiting-list, calculation, information, error and XML panes from it. The
 * information and XML loaders write only while their own tab is active, and the TAB_SELECTED
 * binding calls them again when the tab changes. The draw tree is never edited directly: a
 * SELECTION_LIST_UPDATED event rebuilds it from the sub-model's maincards set and restores its
 * expanded paths. A nested search controller gets its init and load calls from this one.
 */
package glc.geomap.modules.selection.controllers.ui;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.elements.D4CardField;
import glc.dendron4.card.elements.D4CardListEntry;
import glc.dendron4.card.elements.DateQuality;
import glc.dendron4.card.elements.DendronLocation;
import glc.dw.data.struct.TextValue;
import glc.dw.data.struct.TextValuesList;
import glc.dw.ui.TreeHandler;
import glc.dw.ui.UiComponentInterface;
import glc.dw.ui.UiComponentInterfaceEventType;
import glc.dw.ui.UiController;
import glc.dw.ui.tree.EnhancedTreeNode;
import glc.dw.ui.tree.SelectionCardTreeNode;
import glc.dw.ui.tree.StringTreeNode;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.common.objects.events.GeomapErrorEventType;
import glc.geomap.common.objects.events.GeomapNavigationEventType;
import glc.geomap.common.objects.events.GeomapTabSelectionEventType;
import glc.geomap.model.TheModel;
import glc.geomap.modules.app.MainFrameTabsEnum;
import glc.geomap.modules.app.ULg_GeoMap;
import glc.geomap.modules.app.Ui;
import glc.geomap.modules.app.controllers.Translate;
import glc.geomap.modules.app.errorHandling.GeomapErrors;
import glc.geomap.modules.selection.submodels.SelectedObjectType;
import glc.geomap.modules.selection.submodels.SubModelSelection;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class TabSelectionUiController extends UiController implements TreeSelectionListener {

    private final ULg_GeoMap frame;
    private final TheModel theModel;

    /**
     * Shared state read by every card loader; empty means no card is shown, and each loader then
     * does nothing. It is written through setCurrentCard, which turns null into empty.
     */
    public Optional<D4Card> currentCard = Optional.empty();

    /**
     * Built in the constructor with this controller as its argument, and driven from
     * initController and load.
     */
    private final TabSelectionSearchUiController searchController;
    /**
     * Fetched once from the model; its maincards set is the source the draw tree is rebuilt from.
     */
    private final SubModelSelection              selectionModel;

    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("strings");

	public TabSelectionUiController( ULg_GeoMap frame, TheModel theModel ) {
        super( frame );
        
        this.frame = frame;
        this.theModel = theModel;
        this.selectionModel = theModel.getSubModel( SubModelSelection.class );

        // Created only after frame, theModel and selectionModel are assigned, because it is handed
        // this controller.
        searchController = new TabSelectionSearchUiController( this );

        // init selection lists
        fireEvent( GeomapTabSelectionEventType.RESET_LISTS );
    } 

    /**
     * Wires the buttons and the info-tab listener, starts with no current card, and only then
     * initialises the search controller.
     */
    @Override
	public void initController() {
        // fill (add to existing) selection from db/wk/wt
        addUiBinding( Ui.secard_secard_adcard_adcard, UiComponentInterfaceEventType.PUSHED, this::getCardsFromDbSelectionAndWLists );
        
        // remove and clear draw selection
        addUiBinding( Ui.secard_sedraw_rmsele, UiComponentInterfaceEventType.PUSHED, this::removeSelectedFromDrawSelection );
        addUiBinding( Ui.secard_sedraw_rmall, UiComponentInterfaceEventType.PUSHED, this::clearDrawSelection );
        
        // validate selection / draw parameters
        addUiBinding( Ui.secard_sedraw_next, UiComponentInterfaceEventType.PUSHED, () -> fireEvent( GeomapNavigationEventType.GOTO_TAB, MainFrameTabsEnum.TAB_PARAMS_MAP ) );

        // listen tabs 'selected' event
        addUiBinding( Ui.secard_secard_cainfo_tabs, UiComponentInterfaceEventType.TAB_SELECTED, (PropertyChangeEvent evt) -> {
            // The handler picks the loader by the event's old value; each loader still checks the
            // tab that is active now before writing anything.
            if ( "Informations".equals( evt.getOldValue() ) ) {
                loadCardDataToUi_info();
            } else if ( "XML".equals( evt.getOldValue() ) ) {
                loadCardDataToUi_XML();
            }
        } );
        
        // Starts empty, so loaders called from tab events before any pick do nothing.
        setCurrentCard( null );
        
        searchController.initController();
    }

    @Override
	public void load() {
        // Defers the search controller's load to the Swing event thread, so it runs after the
        // current event has finished.
        SwingUtilities.invokeLater( searchController::load );
    }
    
    public Optional<D4Card> getCurrentCard() {
        return currentCard;
    }

    public void setCurrentCard( D4Card currentCard ) {
        this.currentCard = Optional.ofNullable( currentCard );
    }

    /**
     * @return nodes user objects.
     */
    public List<GeomapCard> getDrawSelection() {
        // Reads the cards shown in the draw tree rather than the sub-model, so the result matches
        // what was last rebuilt on screen.
        return getAllCardsFromSelectionsTree( Ui.secard_sedraw_catree );
    }
    
    public void removeSelectedFromDrawSelection() {
        // Only the sub-model is changed here; the draw tree is rebuilt solely by
        // updateUiSelectionTreesWithSelections.
        selectionModel.removeFromSelectionList( SelectedObjectType.maincards, getSelectedSelectionCardsFromTree( Ui.secard_sedraw_catree ) );
    }

    public void clearDrawSelection() {
        selectionModel.clearSelectionList();
    }

    /**
     * Rebuilds the draw tree under a fresh translated root, with one SelectionCardTreeNode per
     * card of the maincards set.
     */
    private void updateUiSelectionTreesWithSelections() {
        Set<GeomapCard> selection = selectionModel.getCards( SelectedObjectType.maincards );

        EnhancedTreeNode selectionRootNode = new StringTreeNode( Translate.t( "geomap.modules.selection.controllers.tabselectionui.updateUiSelectionTreesWithSelection.drawRootNodeText" ) );
        DefaultTreeModel modelSelection = new DefaultTreeModel( selectionRootNode );
        TreeHandler hdl = new TreeHandler( Ui.secard_sedraw_catree );
        // Captured before setModel, because installing a new model loses the tree's expansion
        // state.
        List<TreePath> expandedPathes = hdl.getExpandedPathes();
        // Child order follows the iteration order of the Set returned by the sub-model.
        selection.stream().map( SelectionCardTreeNode::new ).forEach( selectionRootNode::add );
        Ui.secard_sedraw_catree.setModel( modelSelection );
        // With nothing expanded before, for example on the first rebuild, it falls back to
        // expandUntilLevel(1); otherwise it reapplies the saved paths.
        if ( expandedPathes.isEmpty() )
            hdl.expandUntilLevel( 1 );
        else
            hdl.expandPathes( expandedPathes );
    }


    /**
     * Returns silently when the source tree does not exist. Only selected nodes holding a D4Card
     * are kept, and cards reporting isInvalidObject are dropped before the list, possibly empty,
     * goes to the sub-model.
     */
    void getCardsFromDbSelectionAndWLists() {
        if( null == frame.getUigen_secard_sefilt_natree() ) return;

        // get new cards from dw
        List<D4Card> toAdd = getSelectedD4CardsFromTree( frame.getUigen_secard_sefilt_natree() )
            .stream()
            .filter( cd -> ! cd.isInvalidObject() ) // remove invalid objects
            .collect( Collectors.toList() );

        // add cards to selection model
        selectionModel.addToSelection( SelectedObjectType.maincards, toAdd );
    }

    private List<D4Card> getSelectedD4CardsFromTree( JTree tree ) {
        // getSelectionPaths returns null when nothing is selected, hence the empty-list return.
        TreePath[] selectionPaths = tree.getSelectionPaths();
        if ( selectionPaths == null )
            return Collections.emptyList();
        // Every selected node must be a DefaultMutableTreeNode or the cast throws; nodes whose
        // user object is not a D4Card, such as group labels, are skipped. Picking one label and
        // two cards yields two cards.
        return Stream.of( selectionPaths )
                     .map( TreePath::getLastPathComponent )
                     .map( DefaultMutableTreeNode.class::cast )
                     .map( DefaultMutableTreeNode::getUserObject )
                     .filter( (Object userObject) -> userObject instanceof D4Card )
                     .map( (Object userObject) -> (D4Card)userObject )
                     .collect( Collectors.toList() );
    }

    /**
     * Same filtering as getSelectedD4CardsFromTree, but it keeps GeomapCard user objects and first
     * takes the JTree out of the UI component.
     */
    private List<GeomapCard> getSelectedSelectionCardsFromTree( UiComponentInterface component ) {
        JTree tree = (JTree)component.getComponent();
        TreePath[] selectionPaths = tree.getSelectionPaths();
        if ( selectionPaths == null )
            return Collections.emptyList();
        return Stream.of( selectionPaths )
                     .map( TreePath::getLastPathComponent )
                     .map( DefaultMutableTreeNode.class::cast )
                     .map( DefaultMutableTreeNode::getUserObject )
                     .filter( (Object userObject) -> userObject instanceof GeomapCard )
                     .map( (Object userObject) -> (GeomapCard)userObject )
                     .collect( Collectors.toList() );
    }

    /**
     * Walks only the root's direct children, which is the shape
     * updateUiSelectionTreesWithSelections builds; children that are not SelectionCardTreeNode are
     * ignored.
     */
    private List<GeomapCard> getAllCardsFromSelectionsTree( UiComponentInterface component ) {
        JTree tree = (JTree)component.getComponent();
        EnhancedTreeNode<String> root = (EnhancedTreeNode<String>)tree.getModel().getRoot();
        return root.getChildrenAsList()
                     .stream()
                     .filter( SelectionCardTreeNode.class::isInstance )
                     .map( SelectionCardTreeNode.class::cast )
                     .map( SelectionCardTreeNode::getObject )
                     .collect( Collectors.toList() );
    }

    @Override
    public void valueChanged( TreeSelectionEvent e ) {
        if ( frame.getUigen_secard_sefilt_natree() == null ) return;

        // Only the last selected node counts, so with several nodes selected a single one is
        // shown.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)frame.getUigen_secard_sefilt_natree().getLastSelectedPathComponent();

        if ( node == null ) return;

        Object newUserObject = node.getUserObject();
        
        boolean nodeHasCard = newUserObject instanceof D4Card;

        if ( nodeHasCard ) {
            D4Card card = (D4Card)newUserObject;
            setCurrentCard( card );
            // A failure in any loader is logged, and the user is told which card id failed;
            // currentCard stays set to that card.
            try {
                loadCardDataToUi();
            } catch ( Exception ex ) {
                fireEvent( GeomapErrorEventType.LOG_GEOMAP_ERROR, ex );
                fireEvent( GeomapTabSelectionEventType.SHOW_ERROR_FAILED_LOAD_CARD, card.getCid() );
            }
        } else {
            setCurrentCard( null );
            // A non-card node, such as a grouping label, shows its toString as the name, and the
            // card panes are emptied.
            loadNoCardDataToUi( newUserObject.toString() );
        }
    }

    /**
     * The working and waiting lists are emptied and disabled first, then the WK and WT steps
     * enable and refill them; the info and XML steps write only if their tab is active.
     */
    private void loadCardDataToUi() {
        loadCardDataToUi_name();
        loadCardDataToUi_clearWL();
        loadCardDataToUi_WK();
        loadCardDataToUi_WT();
        loadCardDataToUi_calc();
        loadCardDataToUi_info();
        loadCardDataToUi_errors();
        loadCardDataToUi_XML();
    }

    private void loadCardDataToUi_clearWL() {
        JList[] wLists = {
            (JList)Ui.secard_secard_cainfo_wkpane_calist.autocast(),
            (JList)Ui.secard_secard_cainfo_wtpane_calist.autocast()
        };
        for ( JList list : wLists ) {
            list.setListData( new Object[0] );
            list.setEnabled( false );
        }
    }

    private void loadCardDataToUi_name() {
        // Shows the collection key, " / ", then the card's toString.
        currentCard.ifPresent(
            card -> Ui.secard_secard_caname.setText( card.getCollection().key()+" / "+card.toString() )
        );
    }

    private void loadCardDataToUi_WK() {
        currentCard.ifPresent(
            card -> {
                Ui.secard_secard_cainfo_wkpane_calist.setEnabled( true );
                // The working list is sorted with nameAndProblemHierarchicalComparator; the
                // waiting list below is shown in its own order.
                Ui.secard_secard_cainfo_wkpane_calist.setValues( card.getWorkingList().stream().sorted(D4CardListEntry.nameAndProblemHierarchicalComparator).collect( Collectors.toList() ) );
                // The entry count fills the "%d" pattern, and the same count goes into the tab
                // title.
                Ui.secard_secard_cainfo_wkpane_lbinfo.setText( Translate.t( "%d \u00e9l\u00e9ments", card.getWorkingList().size() ) );
                Ui.secard_secard_cainfo_wkpane.setTabTitle( Translate.t( "geomap.modules.selection.controllers.tabselectionui.loadCardDataToUi.WkL_title", card.getWorkingList().size() ) );
            }
        );
    }

    private void loadCardDataToUi_WT() {
        currentCard.ifPresent(
            card -> {
                Ui.secard_secard_cainfo_wtpane_calist.setEnabled( true );
                Ui.secard_secard_cainfo_wtpane_calist.setValues( card.getWaitingList() );
                Ui.secard_secard_cainfo_wtpane_lbinfo.setText( Translate.t( "%d \u00e9l\u00e9ments", card.getWaitingList().size() ) );
                Ui.secard_secard_cainfo_wtpane.setTabTitle( Translate.t( "geomap.modules.selection.controllers.tabselectionui.loadCardDataToUi.WtL_title", card.getWaitingList().size() ) );
            }
        );
    }

    private void loadCardDataToUi_errors() {
        currentCard.ifPresent(
            card -> {
                // Keeps only the additional messages of the card's errors, dropping null and empty
                // ones; entries "a", null and "" leave one message.
                List<String> errors = card.getErrorStream()
                        .map( GeomapErrors.Entry::getAdditionalMessage )
                        .filter( Objects::nonNull )
                        .filter( str -> !str.isEmpty() )
                        .collect( Collectors.toList() );

                Ui.secard_secard_cainfo_erpane_erlist.setValues( errors );
                
                final String title;
                if ( errors.isEmpty() )
                    title = "Erreurs";
                else
                    title = "Erreurs ("+errors.size()+")";
    
                // Tab index 4 is fixed. With 2 messages the title becomes "Erreurs (2)" in red
                // with the third argument true; with none it is plain "Erreurs" with a null
                // colour.
                Ui.secard_secard_cainfo_tabs.setTabTitleWithStyle( 4, title, !errors.isEmpty(), false, errors.isEmpty() ? null : Color.RED );
            }
        );
    }

    private void loadCardDataToUi_calc() {
        currentCard.ifPresent(
            card -> {
                // set main data qualities
                Ui.secard_secard_cainfo_calc_list.setValues(
                    card.getDateQuality().stream().map( DateQuality::toText ).collect( Collectors.toList() )
                );
                
                // set dating results table
                if ( !card.getDatingResult().isPresent() ) {
                    // The table is cleared when there is no dating result; otherwise it shows the
                    // lines of the DATINGRESTEXT field, or of TextValue.EMPTY when that field is
                    // absent.
                    Ui.secard_secard_cainfo_calc_table.clear();
                } else {
                    TextValuesList lines = card.get( D4CardField.DATINGRESTEXT ).orElse(TextValue.EMPTY).getLines();
                    Ui.secard_secard_cainfo_calc_table.setValues( lines );
                }
            }
        );
    }

    private void loadCardDataToUi_info() {
        currentCard.ifPresent(
            card -> {
                // Writes only while the "Informations" tab is active. The location text joins
                // whichever of the global and local locations are present, one per line, so it
                // holds zero to two lines.
                if ( "Informations".equals( Ui.secard_secard_cainfo_tabs.getActiveTabTitle() ) ) {
                    Ui.secard_secard_cainfo_misc_location.setText( Stream.of( card.getDendronLocation(), card.getDendronLocalLocation() )
                                                                         .filter( Optional::isPresent )
                                                                         .map( Optional::get )
                                                                         .map( DendronLocation::getDendronLocationText )
                                                                         .collect( Collectors.joining("\n") ) );
                    
                    // An absent taxon is shown as an empty string.
                    Ui.secard_secard_cainfo_misc_taxon.setText( card.getTaxon().orElse( "" ) );
                    
                    Ui.secard_secard_cainfo_misc_people.setText( String.join( "\n", card.getPeople() ) );
                    
                    // The raw-field table is filled straight from the card's map of raw fields.
                    Ui.secard_secard_cainfo_misc_rawfld.setTableDataFromMap( card.getRawFields() );
                }
            }
        );
    }
    
    private void loadCardDataToUi_XML() {
        currentCard.ifPresent(
            card -> {
                if ( "XML".equals( Ui.secard_secard_cainfo_tabs.getActiveTabTitle() ) ) {
                    // Writes only while the "XML" tab is active; a card without XML leaves the
                    // text area as it was.
                    card.getXML().ifPresent( Ui.secard_secard_cainfo_xml::setText );
                }
            }
        );
    }

    /**
     * Shows a non-card node: both card lists are emptied and disabled, the node text becomes the
     * name, and the list and error panes are cleared.
     */
    private void loadNoCardDataToUi( String cardName ) {
        JList[] wLists = {
            (JList)Ui.secard_secard_cainfo_wkpane_calist.autocast(),
            (JList)Ui.secard_secard_cainfo_wtpane_calist.autocast()
        };
        for ( JList list : wLists ) {
            list.setListData( new Object[0] );
            list.setEnabled( false );
        }

        Ui.secard_secard_caname.setText( cardName );
        setCurrentCard( null );

        Ui.secard_secard_cainfo_wkpane_calist.clear();
        Ui.secard_secard_cainfo_wtpane_calist.clear();
        Ui.secard_secard_cainfo_erpane_erlist.clear();
    }

    @Override
    protected void initPropertyChangeTranslation() {
        // This translation is how the draw tree follows changes to the selection list.
        addPropertyChangeTranslation( GeomapTabSelectionEventType.SELECTION_LIST_UPDATED, evt -> { updateUiSelectionTreesWithSelections(); } );
    }
}
