/*
 * Base controller for the map-parameters tab. It caches the draw-options, selection and report
 * sub-models taken from the shared model, and the parent and sub-controllers read them through the
 * getters. The getters return null until initMapParamsModels has run, so that call must come
 * before any load.
 */
package glc.geomap.modules.mapparams.controllers;

import glc.dw.structure.AbstractController;
import glc.geomap.model.TheModel;
import glc.geomap.modules.mapparams.submodels.SubModelDrawOptions;
import glc.geomap.modules.mapparams.submodels.SubModelReport;
import glc.geomap.modules.selection.submodels.SubModelSelection;

import java.beans.PropertyChangeListener;

public abstract class TabMapParamsAbstractController extends AbstractController {

    private SubModelDrawOptions optionsModel;
    private SubModelSelection selectionModel;
    private SubModelReport reportModel;

    public TabMapParamsAbstractController(PropertyChangeListener parentListener) {
        super(parentListener);
    }

    /**
     * Looks each sub-model up by its class in the given model; calling it again just replaces the
     * cached references.
     */
    protected void initMapParamsModels(TheModel theModel) {
        this.optionsModel = theModel.getSubModel(SubModelDrawOptions.class);
        this.selectionModel = theModel.getSubModel(SubModelSelection.class);
        this.reportModel = theModel.getSubModel(SubModelReport.class);
    }

    public SubModelDrawOptions getOptionsModel() {
        return optionsModel;
    }

    public SubModelSelection getSelectionModel() {
        return selectionModel;
    }

    public SubModelReport getReportModel() {
        return reportModel;
    }
    
    
}
