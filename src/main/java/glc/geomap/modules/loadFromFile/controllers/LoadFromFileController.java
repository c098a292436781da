/*
 * Loads the file named by AppContext.fileToLoad and hands its lines to a component chosen by the
 * first tab item of the first line. The returned cards are added to D4DbIndex, appended to the
 * selection model's main cards, and the UI is sent to the params tab and then the map tab.
 * initController must run before load, since it fills the component map.
 */
package glc.geomap.modules.loadFromFile.controllers;

import glc.dw.EnhancedPropertyChangeListener;
import glc.dw.data.struct.TextValue;
import glc.dw.data.struct.TextValuesList;
import glc.dw.structure.AbstractController;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.model.TheModel;
import glc.geomap.common.objects.events.GeomapNavigationEventType;
import glc.geomap.common.objects.events.GeomapTabSelectionEventType;
import glc.geomap.modules.app.AppContext;
import glc.geomap.modules.app.MainFrameTabsEnum;
import glc.geomap.modules.app.Ui;
import glc.geomap.modules.app.errorHandling.LogController;
import glc.geomap.modules.database.D4DbIndex;
import glc.geomap.modules.loadFromFile.components.LoadFromFileCardsToMapComponent;
import glc.geomap.modules.selection.submodels.SelectedObjectType;
import glc.geomap.modules.selection.submodels.SubModelSelection;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class LoadFromFileController extends AbstractController {

    /**
     * Maps a command name to the component that turns the file's lines into cards; initController
     * registers only "CARDS_TO_MAP".
     */
    private final Map<String, Function<TextValuesList, List<GeomapCard>>> components = new HashMap<>();
    private final TheModel mapModel;

    public LoadFromFileController(EnhancedPropertyChangeListener parentListener, TheModel mapModel) {
        super(parentListener);

        this.mapModel = mapModel;
    }

    @Override
    protected void initPropertyChangeTranslation() {
    }

    @Override
    public void initController() {
        components.put("CARDS_TO_MAP", new LoadFromFileCardsToMapComponent(this));
    }

    private List<GeomapCard> load(Path fileToLoad) throws Exception {
        List<String> fileLines = Files.readAllLines(fileToLoad);
        TextValuesList lines = TextValuesList.of(fileLines);
        // For a first line "CARDS_TO_MAP\t...", the command is "CARDS_TO_MAP".
        TextValue command = lines.first().getItemsSplitByTab().first();

        // An unknown command makes get return null, so apply throws a NullPointerException, which
        // load() catches and logs.
        return components.get(command.getRawOrEmptyString()).apply(lines);
    }

    @Override
    public void load() {
        // With no file set, nothing is read and the selection is left as it is.
        if (AppContext.fileToLoad == null) {
            return;
        }
        try {
            List<GeomapCard> mainCards = load(AppContext.fileToLoad);
            // the file's cards are indexed, so that they resolve
            mainCards.forEach(mainCard -> {
                D4DbIndex.add(mainCard.getCard());
                mainCard.getWorkingList().forEach(wkCard -> D4DbIndex.add(wkCard.getCard()));
            });
            SubModelSelection selectionModel = mapModel.getSubModel(SubModelSelection.class);
            selectionModel.getCards(SelectedObjectType.maincards).addAll(mainCards);
            // The event tells listeners that the main card selection has changed.
            selectionModel.fireEvent(GeomapTabSelectionEventType.SELECTION_LIST_UPDATED);
            Ui.mapparam_object_maincards_selected.setSelected(true);
            // The params tab is requested first and the map tab last, so the map tab is the last
            // tab requested.
            fireEvent(GeomapNavigationEventType.GOTO_TAB, MainFrameTabsEnum.TAB_PARAMS_MAP);
            fireEvent(GeomapNavigationEventType.GOTO_TAB, MainFrameTabsEnum.TAB_MAP);
        } catch (final Exception ex) {
            // Read errors, unknown commands and parse failures all end here, logged with the file
            // path.
            LogController.getInstance().add("Failed to load map file [" + AppContext.fileToLoad + "]", ex);
        }
    }
}
