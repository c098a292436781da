/*
 * Owns the JavaFX map view and the four sub-controllers that draw onto it. drawMap runs clear on
 * all of them, then update on all, then draw on all, in the list order. A call made before the map
 * has finished initialising only sets a flag, and the initialised listener replays it once. Marker
 * clicks toggle a card label and redraw the whole map.
 */
package glc.geomap.modules.mapview.controllers.mapComponent;

import com.sothawo.mapjfx.Configuration;
import com.sothawo.mapjfx.Coordinate;
import com.sothawo.mapjfx.MapType;
import com.sothawo.mapjfx.MapView;
import com.sothawo.mapjfx.Projection;
import com.sothawo.mapjfx.event.MarkerEvent;

import glc.geomap.model.TheModel;
import glc.geomap.modules.mapview.controllers.subcontrollers.MapCardsSubController;
import glc.geomap.modules.mapview.controllers.subcontrollers.MapCirclesSubController;
import glc.geomap.modules.mapview.controllers.subcontrollers.MapRelationsSubController;
import glc.geomap.modules.mapview.controllers.subcontrollers.MapTitleSubController;

import java.util.List;

/**
 * The map view and its sub-controllers; to be used on the JavaFX thread.
 */
public class TabMapUiMapViewController {

    private final MapView mapView = new MapView();
    private final MapCardsSubController mapCards;
    private final List<AbstractTabMapUiMapSubController> subControllers;
    /**
     * True when drawMap was called before the map was initialised. Only the initialised listener
     * and drawMap read or reset it.
     */
    private boolean drawRequested = false;

    public TabMapUiMapViewController(TheModel theModel) {
        mapCards = new MapCardsSubController(this, theModel);
        // The list is immutable, and its order fixes the order of each phase. The same mapCards
        // instance is kept in a field so that marker clicks can reach it.
        subControllers = List.of(
                new MapTitleSubController(this, theModel),
                new MapCirclesSubController(this, theModel),
                mapCards,
                new MapRelationsSubController(this, theModel));

        mapView.setCustomMapviewCssURL(getClass().getResource("geomap_mapview.css"));
        // The map type, centre and zoom are set only once the map reports it is initialised, and
        // then any pending draw runs.
        mapView.initializedProperty().addListener((observable, wasInitialized, initialized) -> {
            if (initialized) {
                mapView.setMapType(MapType.OSM);
                mapView.setCenter(new Coordinate(50.6, 5.57));
                mapView.setZoom(6);
                if (drawRequested) {
                    drawMap();
                }
            }
        });
        // Consuming the event stops further handlers. The full redraw refreshes every layer, not
        // only the toggled label.
        mapView.addEventHandler(MarkerEvent.MARKER_CLICKED, event -> {
            event.consume();
            mapCards.toggleLabel(event.getMarker());
            drawMap();
        });
        // initialize is called after the listener is registered, so the listener sees the change
        // to initialised.
        mapView.initialize(Configuration.builder()
                .projection(Projection.WEB_MERCATOR)
                .showZoomControls(true)
                .build());
    }

    public MapView getMapView() {
        return mapView;
    }

    /** Draws the model on the map, now or as soon as the map is initialised. */
    public void drawMap() {
        if (!mapView.getInitialized()) {
            drawRequested = true;
            return;
        }
        drawRequested = false;
        // Three separate passes make sure every layer is cleared before any is updated, and
        // updated before any is drawn.
        subControllers.forEach(AbstractTabMapUiMapSubController::clear);
        subControllers.forEach(AbstractTabMapUiMapSubController::update);
        subControllers.forEach(AbstractTabMapUiMapSubController::draw);
    }

}
