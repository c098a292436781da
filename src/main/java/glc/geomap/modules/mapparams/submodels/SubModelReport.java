package glc.geomap.modules.mapparams.submodels;

import glc.geomap.model.SubModel;
import glc.geomap.modules.mapparams.report.Report;

/**
 * The filtering report of the last map parameters load.
 */
public class SubModelReport implements SubModel {

    private Report report = new Report();

    public void createNewReport() {
        report = new Report();
    }

    public Report getReport() {
        return report;
    }

}
