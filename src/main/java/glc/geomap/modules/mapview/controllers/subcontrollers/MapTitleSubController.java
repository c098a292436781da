/*
 * Copies the model's map title into the report on each update, replacing a title that
 * TextValue.isEmpty rejects with an empty string; clear and draw do nothing because this
 * subcontroller puts nothing on the map.
 */
package glc.geomap.modules.mapview.controllers.subcontrollers;

import glc.dw.data.struct.TextValue;
import glc.geomap.model.TheModel;
import glc.geomap.modules.mapparams.submodels.SubModelReport;
import glc.geomap.modules.mapview.controllers.mapComponent.AbstractTabMapUiMapSubController;
import glc.geomap.modules.mapview.controllers.mapComponent.TabMapUiMapViewController;

public class MapTitleSubController extends AbstractTabMapUiMapSubController {

  private final SubModelReport reportModel;

  public MapTitleSubController(TabMapUiMapViewController viewController, TheModel theModel) {
    super(viewController,theModel);
    this.reportModel = theModel.getSubModel(SubModelReport.class);
  }

  @Override
  protected void clear () { }

  @Override
  protected void update () {
    String title = getTheModel().getMapTitle();
    if (TextValue.isEmpty(title)) { title = ""; }
    reportModel.getReport().setTitle(title);
  }

  @Override
  protected void draw () { }

}
