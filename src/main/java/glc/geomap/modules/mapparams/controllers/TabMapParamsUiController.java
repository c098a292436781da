/*
 * Swing-side controller of the map-parameters tab. It binds buttons, object-type panels, check
 * boxes and option tables to actions, and on load it rebuilds the card tree and refreshes the
 * sub-controllers and the per-type counters. It owns a TabMapParamsController and forwards
 * initialization, loading and show/hide requests to it. Most UI events defer their work with
 * SwingUtilities.invokeLater, and many of them end by calling load again, so load is the common
 * refresh path.
 */
package glc.geomap.modules.mapparams.controllers;

import glc.dw.EnhancedPropertyChangeListener;
import glc.dw.ui.TreeHandler;
import glc.dw.ui.UiComponentInterface;
import glc.dw.ui.UiComponentInterfaceEventType;
import glc.dw.ui.UiController;
import glc.geomap.common.objects.GraphicObject;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.common.objects.events.GeomapNavigationEventType;
import glc.geomap.model.TheModel;
import glc.geomap.modules.app.MainFrameTabsEnum;
import glc.geomap.modules.app.Ui;
import glc.geomap.modules.mapparams.params.common.OptionMap;
import glc.geomap.modules.mapparams.params.ui.filters.FilterOptionsTableModel;
import glc.geomap.modules.mapparams.params.ui.options.DrawOptionsTableModel;
import glc.geomap.modules.mapparams.submodels.SubModelDrawOptions;
import glc.geomap.modules.selection.submodels.SelectedObjectType;
import glc.geomap.modules.selection.submodels.SubModelSelection;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TabMapParamsUiController extends UiController {

    private final TabMapParamsController paramController;
    /**
     * Wraps the card tree so its expanded paths can be read and restored after load replaces the
     * tree model.
     */
    private final TreeHandler catreeHandler;

    private final SubModelDrawOptions optionsModel;
    private final SubModelSelection selectionModel;

    public TabMapParamsUiController(EnhancedPropertyChangeListener parentListener, TheModel theModel) {
        super(parentListener);
        this.optionsModel = theModel.getSubModel(SubModelDrawOptions.class);
        this.selectionModel = theModel.getSubModel(SubModelSelection.class);

        this.paramController = new TabMapParamsController(this, theModel);
        this.catreeHandler = new TreeHandler(Ui.mapparam_calist_catree);
    }

    @Override
    public void initController() {
        // The parameter controller and its sub-controllers must be initialized first, because the
        // bindings below call load, which relies on their sub-models.
        paramController.initController();

        // The three buttons pass true, false and null, which the parameter controller turns into
        // not rejected, rejected and unset for the cards selected in the tree.
        addUiBinding(Ui.mapparam_calist_show, UiComponentInterfaceEventType.PUSHED, () -> {
            this.setDrawSelectionEnabled(true);
        });
        addUiBinding(Ui.mapparam_calist_hide, UiComponentInterfaceEventType.PUSHED, () -> {
            this.setDrawSelectionEnabled(false);
        });
        addUiBinding(Ui.mapparam_calist_auto, UiComponentInterfaceEventType.PUSHED, () -> {
            this.setDrawSelectionEnabled(null);
        });

        addUiBinding(Ui.mapparam_draw, UiComponentInterfaceEventType.PUSHED, () -> this.fireEvent(GeomapNavigationEventType.GOTO_TAB, MainFrameTabsEnum.TAB_MAP));

        // Each panel gets a click binding that selects it, plus a toggle binding on its matching
        // check box.
        Stream.of(typeSelectionPanels).forEach(panel -> {
            addUiBinding(panel, UiComponentInterfaceEventType.CLICK, () -> {
                SwingUtilities.invokeLater(() -> loadOptionForObject(panel));
            });
            String panelName = panel.getComponentName();
            // The check box constant comes from the panel's component name: the first three
            // characters are dropped and "_selected" is appended. Ui.valueOf throws
            // IllegalArgumentException if no such constant exists.
            Ui checkBox = Ui.valueOf(panelName.substring(3) + "_selected");
            addUiBinding(checkBox, UiComponentInterfaceEventType.TOGGLE, () -> {
                // Stores the check box state for this panel's object type, then refreshes the
                // whole tab later on the event thread.
                optionsModel.updateSelectedTypeStatus(selectedPanelToSelectedType(panel), checkBox.isSelected());
                SwingUtilities.invokeLater(this::load);
            });
        });

        // Loads the tables once for each panel in array order, so the options of the last panel
        // end up on display.
        SwingUtilities.invokeLater(() -> Stream.of(typeSelectionPanels).forEach(this::loadModelOptionsToTableModels));
    }

    @Override
    public void load() {
        // The tree model is copied from the selection tab first. The sub-controllers then
        // recompute the card lists and filter boundaries, and only after that are the counters
        // read from the selection model.
        updateTreeModelWithSelection();
        paramController.load();
        updateCountsFromSelectionValues();

        Ui.mapparam_calist_catree.refresh();
        // Reads the expanded paths after the refresh. If there are none, it expands to level 1.
        // Otherwise it restores them, and falls back to level 2 if restoring throws.
        List<TreePath> expandedPathes = catreeHandler.getExpandedPathes();
        if (expandedPathes.isEmpty()) {
            catreeHandler.expandUntilLevel(1);
        } else {
            try {
                catreeHandler.expandPathes(expandedPathes);
            } catch (Exception ex) {
                catreeHandler.expandUntilLevel(2);
            }
        }
        // A deferred second pass then expands to level 2 in every case, once the event queue has
        // processed the pending work.
        SwingUtilities.invokeLater(() -> new TreeHandler(Ui.mapparam_calist_catree).expandUntilLevel(2));
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Gestion des clics sur les différents objets
    // ---------------------------------------------------------------------------------------------------------------   
    private final UiComponentInterface[] typeSelectionPanels = {
        Ui.mapparam_object_maincards,
        Ui.mapparam_object_wtcards,
        Ui.mapparam_object_computing,
        Ui.mapparam_object_matrix,
        Ui.mapparam_object_wkcards
    };

    private void loadOptionForObject(UiComponentInterface selectedPanel) {

        changePanelsBorders(selectedPanel);
        loadModelOptionsToTableModels(selectedPanel);
    }

    private void changePanelsBorders(UiComponentInterface selectedPanel) {
        Stream.of(typeSelectionPanels).forEach((panel) -> {
            panel.setBorder(UiComponentInterface.BorderType.BEVEL_HI);
        });
        selectedPanel.setBorder(UiComponentInterface.BorderType.BEVEL_LOW);
    }

    /**
     * Cell-change bindings are removed first and added again after the new table models are set,
     * so each table keeps one binding however often the panels are switched.
     */
    private void loadModelOptionsToTableModels(UiComponentInterface selectedPanel) {
        Stream.of(Ui.mapparam_drawOptions, Ui.mapparam_filterOptions).forEach(table -> {
            removeBindingFor(table, UiComponentInterfaceEventType.TABLE_CELL_CHANGE);
        });
        SelectedObjectType objectType = selectedPanelToSelectedType(selectedPanel);
        OptionMap<?> options = optionsModel.getOptions(objectType);
        OptionMap<?> filters = optionsModel.getFilters(objectType);
        Ui.mapparam_drawOptions.setModel(new DrawOptionsTableModel(options));
        Ui.mapparam_filterOptions.setModel(new FilterOptionsTableModel(filters));
        Stream.of(Ui.mapparam_drawOptions, Ui.mapparam_filterOptions).forEach(table -> {
            // Any edit of a draw option or filter value refreshes the whole tab later on the event
            // thread.
            addUiBinding(table, UiComponentInterfaceEventType.TABLE_CELL_CHANGE, evt -> {
                SwingUtilities.invokeLater(this::load);
            });
        });
    }

    private SelectedObjectType selectedPanelToSelectedType(UiComponentInterface selectedPanel) {
        // The fourth underscore-separated token of the component name must be the name of a
        // SelectedObjectType constant. A name with fewer tokens throws
        // ArrayIndexOutOfBoundsException, and an unknown name throws IllegalArgumentException.
        String typeName = selectedPanel.getComponentName().split("_")[3];
        return SelectedObjectType.valueOf(typeName);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Mises à jour du modèle et de l'affichage à partir du modèle
    // ---------------------------------------------------------------------------------------------------------------
    private void updateTreeModelWithSelection() {
        // Uses the selection tab's tree model, so both trees show the same nodes.
        TreeModel selectionTreeModel = Ui.secard_sedraw_catree.getTreeModel();
        Ui.mapparam_calist_catree.setModel(selectionTreeModel);
    }

    private void updateCountsFromSelectionValues() {
        for (SelectedObjectType type : SelectedObjectType.values()) {
            long countTotal = selectionModel.getCards(type).size();
            long countDisp = selectionModel.getCards(type).stream()
                    .filter(GraphicObject::isToDraw)
                    .count();
            // Each SelectedObjectType needs a matching Ui label constant named
            // mapparam_object_<type>_count, otherwise valueOf throws.
            Ui label = Ui.valueOf("mapparam_object_" + type.name() + "_count");
            // Shows the drawn count over the total: 3 of 5 cards with isToDraw true gives "3/5".
            label.setText("" + countDisp + "/" + countTotal);
            SwingUtilities.invokeLater(label::refresh);
        }
    }

    public void rejectDrawSelection() {
        this.setDrawSelectionEnabled(false);
    }

    public void setDrawSelectionEnabled(Boolean enabled) {
        List<GeomapCard> selectedValuesList = getSelectedCardsFromTree(Ui.mapparam_calist_catree);
        paramController.setDrawSelectionEnabled(selectedValuesList, enabled);
        Ui.mapparam_calist_catree.refresh();
    }

    private List<GeomapCard> getSelectedCardsFromTree(UiComponentInterface component) {
        JTree tree = (JTree) component.getComponent();
        // getSelectionPaths returns null when nothing is selected, hence the empty list.
        TreePath[] selectionPaths = tree.getSelectionPaths();
        if (selectionPaths == null) {
            return Collections.emptyList();
        } else {
            // Assumes the tree nodes are DefaultMutableTreeNode. Only nodes whose user object is a
            // GeomapCard are kept, so other selected nodes are ignored.
            return Stream.of(selectionPaths)
                    .map(treePath -> ((DefaultMutableTreeNode) treePath.getLastPathComponent()).getUserObject())
                    .filter(userObject -> userObject instanceof GeomapCard)
                    .map(userObject -> (GeomapCard) userObject)
                    .collect(Collectors.toList());
        }
    }

}
