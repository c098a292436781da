/*
 * Builds a status report for every card of the card types and shows it as text in the map
 * parameters report field. load rebuilds the report in the report model with one line per card,
 * then writes the report's string form to the UI.
 */
package glc.geomap.modules.mapparams.controllers.subcontrollers;

import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.modules.app.Ui;
import glc.geomap.modules.mapparams.controllers.TabMapParamsAbstractController;
import glc.geomap.modules.mapparams.report.CardStatusReportLine;
import glc.geomap.modules.selection.submodels.SelectedObjectType;

import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;

public class TabMapParamsReportSubController extends TabMapParamsAbstractController
{
  public TabMapParamsReportSubController(final PropertyChangeListener parentListener)
  {
    super(parentListener);
  }

  @Override
  public void initController()
  {

  }
  
  @Override
  public void load()
  {
    // The report must be rebuilt before display, or the field would show the lines of the previous
    // report.
    this.createReport();
    this.updateUiReport();
  }

  /**
   * Création d'un nouveau report
   */
  private void createReport()
  {
    this.getReportModel().createNewReport();
    
    // Cards Statuses
    for (final GeomapCard card : this.getSelectionModel().getCards(Arrays.asList(SelectedObjectType.CARD_TYPES)))
      this.addCardToReport(card);
  }
  
  private void addCardToReport(GeomapCard card)
  {
    final List<CardStatusReportLine> report = this.getReportModel().getReport().getCardsStatusList();
    
    // A user rejection wins over an option rejection: a card rejected both ways is reported only
    // as rejected by the user, and a card with neither is reported as accepted.
    if (card.isRejectionStatusByUser())
      report.add(CardStatusReportLine.createRejectedByUser(card));
    else if (card.getRejectedByOption().isPresent())
      report.add(CardStatusReportLine.createRejectedByOption(card, card.getRejectedByOption().get()));
    else
      this.getReportModel().getReport().getCardsStatusList().add(CardStatusReportLine.createAccepted(card));
  }
  
  
  /**
   * Report display 
   */
  private void updateUiReport()
  {
    Ui.mapparam_report.setText(this.getReportModel().getReport().toString());
  }
  
}
