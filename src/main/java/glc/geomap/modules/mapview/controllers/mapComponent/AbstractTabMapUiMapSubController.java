package glc.geomap.modules.mapview.controllers.mapComponent;

import com.sothawo.mapjfx.MapView;

import glc.geomap.model.TheModel;

/**
 * Draws one kind of object on the map, in three phases: clear, update, draw.
 */
public abstract class AbstractTabMapUiMapSubController {

    private final TabMapUiMapViewController viewController;
    private final TheModel theModel;

    protected AbstractTabMapUiMapSubController(TabMapUiMapViewController viewController, TheModel theModel) {
        this.viewController = viewController;
        this.theModel = theModel;
    }

    public TheModel getTheModel() {
        return theModel;
    }

    public MapView getMapView() {
        return viewController.getMapView();
    }

    /** Removes what was drawn. */
    protected abstract void clear();

    /** Computes what is to be drawn from the model. */
    protected abstract void update();

    /** Adds what is to be drawn to the map. */
    protected abstract void draw();

}
