/*
 * Parent controller of the map-parameters tab. It fills its own sub-model references, creates the
 * four sub-controllers, hands each of them the same sub-models and then initializes them. On load
 * it delegates to the sub-controllers. It also turns a show, hide or auto choice into each
 * selected card's user rejection status.
 */
package glc.geomap.modules.mapparams.controllers;

import glc.dw.EnhancedPropertyChangeListener;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.model.TheModel;
import glc.geomap.modules.mapparams.controllers.subcontrollers.TabMapParamsCardSelectionSubController;
import glc.geomap.modules.mapparams.controllers.subcontrollers.TabMapParamsFiltersSubController;
import glc.geomap.modules.mapparams.controllers.subcontrollers.TabMapParamsOptionsSubController;
import glc.geomap.modules.mapparams.controllers.subcontrollers.TabMapParamsReportSubController;

import java.util.List;

public class TabMapParamsController extends TabMapParamsAbstractController {

    private final TheModel theModel;

    public TabMapParamsController(EnhancedPropertyChangeListener parentListener, TheModel theModel) {
        super(parentListener);
        this.theModel = theModel;
    }

    /**
     * The order matters: sub-controllers must exist before getSubControllers can find them, and
     * their models must be set before initSubControllers or a later load reads the getters, which
     * would otherwise return null.
     */
    @Override
    public void initController() {
        // Initialisation de tous les modèles
        initMapParamsModels(theModel);

        // Initialisation seule des sous-controllers
        getSubController(TabMapParamsCardSelectionSubController.class);
        getSubController(TabMapParamsOptionsSubController.class);
        getSubController(TabMapParamsFiltersSubController.class);
        getSubController(TabMapParamsReportSubController.class);

        // Initialisation des modèles des sous-controllers
        getSubControllers(TabMapParamsAbstractController.class)
                .forEach(sub -> sub.initMapParamsModels(theModel));

        // Enfin, initialisation totales des sous-controllers
        initSubControllers();
    }

    @Override
    public void load() {
        loadSubControllers();
    }

    /**
     * enabled is inverted into a rejection flag: true gives false (not rejected), false gives true
     * (rejected), and null stays null, which leaves the status unset for each card.
     */
    public void setDrawSelectionEnabled(List<GeomapCard> someCardsFromSelection, Boolean enabled) {
        someCardsFromSelection.forEach(cd -> cd.setRejectionStatusByUser(enabled == null ? null : !enabled));
    }

}
