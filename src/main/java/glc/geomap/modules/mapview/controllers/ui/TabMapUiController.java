/*
 * Embeds the map in a Swing tab. initController places a JFXPanel in the tab panel and builds the
 * map view controller on the JavaFX thread. load stores the title typed by the user in the model
 * and asks for a redraw on that thread.
 */
package glc.geomap.modules.mapview.controllers.ui;

import glc.dw.EnhancedPropertyChangeListener;
import glc.dw.ui.UiController;
import glc.geomap.model.TheModel;
import glc.geomap.modules.app.Ui;
import glc.geomap.modules.mapview.controllers.mapComponent.TabMapUiMapViewController;

import java.awt.BorderLayout;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import javax.swing.JPanel;

/**
 * The map tab: a JavaFX panel holding the map view.
 */
public class TabMapUiController extends UiController {

    private final TheModel theModel;
    private TabMapUiMapViewController mapViewController;

    public TabMapUiController(EnhancedPropertyChangeListener parentListener, TheModel theModel) {
        super(parentListener);
        this.theModel = theModel;
    }

    @Override
    public void initController() {
        // Keeps the JavaFX runtime running when its last window closes. Without this it could not
        // be used again.
        Platform.setImplicitExit(false);
        // Creating the JFXPanel starts JavaFX
        JFXPanel fxPanel = new JFXPanel();
        Ui.map_tabmap_panel.autocast(JPanel.class).add(fxPanel, BorderLayout.CENTER);
        // JavaFX objects must be created on the JavaFX thread, so mapViewController stays null
        // until this runs.
        Platform.runLater(() -> {
            mapViewController = new TabMapUiMapViewController(theModel);
            fxPanel.setScene(new Scene(mapViewController.getMapView()));
        });
    }

    @Override
    public void load() {
        // With no title text, an empty title is stored.
        theModel.setMapTitle(Ui.map_tabpar_title.getText().orElse(""));
        // Runnables posted with runLater run in order. If initController ran first,
        // mapViewController is already set when this one runs.
        Platform.runLater(() -> mapViewController.drawMap());
    }

}
