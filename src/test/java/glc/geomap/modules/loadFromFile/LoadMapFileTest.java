/*
 * Starts the application with a map file given on the command line, then checks what that file
 * produced: three markers shown on the map, the map tab selected, F-GROUPE as the only main card,
 * and F-CHENE-01 and F-CHENE-02 as the working-list cards. The marker count is read by running a
 * script in the map's page.
 */
package glc.geomap.modules.loadFromFile;

import static glc.geomap.GeoMapTestWindow.mapScript;
import static glc.geomap.GeoMapTestWindow.theModel;
import static glc.geomap.GeoMapTestWindow.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import glc.geomap.GeoMapTestWindow;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.modules.app.MainFrameTabsEnum;
import glc.geomap.modules.app.ULg_GeoMap;
import glc.geomap.modules.selection.submodels.SelectedObjectType;
import glc.geomap.modules.selection.submodels.SubModelSelection;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class LoadMapFileTest {

    /**
     * Counts the page's map objects whose key begins with "marker" and which report being on the
     * map. The script's result is cast to Number and then narrowed to long, so any boxed numeric
     * type the call returns converts the same way.
     */
    private static long markersOnMap() {
        return ((Number) mapScript("(function () { var m = getJSMapView(), n = 0;"
                + "for (var k in m.mapObjects) if (k.indexOf('marker') == 0 && m.mapObjects[k].getOnMap()) n++; return n; })()")).longValue();
    }

    @Test
    void opensOnTheMapFilesCardsDrawnOnTheMap() throws Exception {
        ULg_GeoMap frame = GeoMapTestWindow.start("--loadMapFile=src/test/resources/sample-map.txt");

        waitFor(() -> markersOnMap() == 3);
        assertEquals(MainFrameTabsEnum.TAB_MAP.ordinal(), frame.getUiTabs().getSelectedIndex());
        SubModelSelection selection = theModel().getSubModel(SubModelSelection.class);
        assertEquals(List.of("F-GROUPE"), selection.getCards(SelectedObjectType.maincards).stream()
                .map(card -> card.getCard().getName()).collect(Collectors.toList()));
        // The working-list names are sorted before the comparison, so the order in which the
        // selection returns them does not matter. The main-card list has one entry and is compared
        // as returned.
        assertEquals(List.of("F-CHENE-01", "F-CHENE-02"), selection.getCards(SelectedObjectType.wkcards).stream()
                .map(GeomapCard::getCard).map(card -> card.getName()).sorted().collect(Collectors.toList()));
    }

}
