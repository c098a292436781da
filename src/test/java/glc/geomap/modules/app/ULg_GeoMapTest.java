/*
 * Starts the program through the shared test window helper, which waits for both the Swing frame
 * and the JavaFX map, then checks the title, the five tab titles in order and the map's
 * initialised flag. It also checks that the update check logs its failure when no update server is
 * reachable.
 */
package glc.geomap.modules.app;

import static glc.geomap.GeoMapTestWindow.mapView;
import static glc.geomap.GeoMapTestWindow.onEdt;
import static glc.geomap.GeoMapTestWindow.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import glc.geomap.GeoMapTestWindow;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class ULg_GeoMapTest {

    @Test
    void startsWithItsFiveTabsAndTheMap() throws Exception {
        ULg_GeoMap frame = GeoMapTestWindow.start();

        assertTrue(frame.getTitle().contains("GeoMap for Dendron-IV"), frame.getTitle());
        JTabbedPane tabs = frame.getUiTabs();
        // Tab titles are read on the Swing event thread through onEdt, and the list is handed back
        // to the test thread.
        List<String> titles = onEdt(() -> IntStream.range(0, tabs.getTabCount()).mapToObj(tabs::getTitleAt).collect(Collectors.toList()));
        assertEquals(List.of("D-IV-DB", "Exploration des fiches Dendron", "Filtrage et options de rendu", "Carte", "Log"), titles);
        // The map view belongs to JavaFX, so its flag is read on the JavaFX thread through onFx.
        assertTrue(onFx(() -> mapView().getInitialized()));
        // with no update server, the update check logs its failure
        GeoMapTestWindow.waitFor(() -> GeoMapTestWindow.logArea().getText().contains("Failed to fetch version"));
    }

}
