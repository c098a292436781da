/*
 * Draws map lines between the specimen and reference cards of the relations found in the selected
 * cards' dating and matrix result bags. update first reads the drawing options, then collects the
 * relations that can be drawn. It adds every one of their numeric values to per-field statistics
 * for the whole selection before building any line, so colour and thickness are scaled against the
 * full selection. clear removes the previous lines and labels from the map view and creates fresh
 * statistics, and draw adds the built lines and labels. clear must run before update, because
 * allSelectionStats is only created in clear and linksToDraw is only emptied there.
 */
package glc.geomap.modules.mapview.controllers.subcontrollers;

import com.sothawo.mapjfx.Coordinate;
import com.sothawo.mapjfx.CoordinateLine;
import com.sothawo.mapjfx.MapLabel;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.elements.D4DatationResult;
import glc.dendron4.card.elements.D4DatationResultBag;
import glc.dendron4.card.elements.D4DatationResultField;
import glc.dendron4.card.elements.DendronLocation;
import glc.dw.math.EhnancedDoubleSummaryStatistics;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.common.objects.card.ResultBagRelation;
import glc.geomap.model.TheModel;
import glc.geomap.modules.app.Ui;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.common.OptionMap;
import glc.geomap.modules.mapparams.params.options.relation.RelationDrawOptionItems;
import glc.geomap.modules.mapparams.submodels.SubModelDrawOptions;
import glc.geomap.modules.mapview.controllers.mapComponent.AbstractTabMapUiMapSubController;
import glc.geomap.modules.mapview.controllers.mapComponent.MapLinkCssClasses;
import glc.geomap.modules.mapview.controllers.mapComponent.TabMapUiMapViewController;
import glc.geomap.modules.mapview.controllers.subcontrollers.linkmath.CardToCardLinkColorFunction;
import glc.geomap.modules.mapview.controllers.subcontrollers.linkmath.CardToCardLinkThicknessFunction;
import glc.geomap.modules.selection.submodels.SelectedObjectType;
import glc.geomap.modules.selection.submodels.SubModelSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javafx.scene.paint.Color;

public class MapRelationsSubController extends AbstractTabMapUiMapSubController {


  /**
   * Each built line with its optional label, filled by createRelationGraphicLink and walked by
   * both draw and clear.
   */
  private final Map<CoordinateLine, Optional<MapLabel>> linksToDraw = new HashMap<>();
  /**
   * Relations that passed shouldShowRelation during the current updateRelations pass; they are
   * turned into lines only after all statistics are gathered.
   */
  private final List<ResultBagRelation> relationsToLink = new ArrayList<>();
  
  private final SubModelDrawOptions optionsModel = getTheModel().getSubModel(SubModelDrawOptions.class);
  private final SubModelSelection selectionModel = getTheModel().getSubModel(SubModelSelection.class);

  /**
   * Option snapshots refreshed by updateOptionsValues at the start of every update and read while
   * links are built.
   */
  Option oThicknessType,oColorType;
  String oThicknessValue,oColorValue;
	  
  Option oShowLabels;
  

  /**
   * One statistics accumulator per D4DatationResultField constant after the first three; replaced
   * by a new map on each clear.
   */
  private Map<D4DatationResultField,EhnancedDoubleSummaryStatistics> allSelectionStats;
  
  public MapRelationsSubController(TabMapUiMapViewController viewController, TheModel mapModel) {
    super(viewController,mapModel);
  }

  @Override
  public void clear () {
    // Lines and labels are taken off the map view before the map is emptied, because the map holds
    // the only references to them.
    linksToDraw.keySet().forEach(getMapView()::removeCoordinateLine);
    linksToDraw.values().stream().filter(Optional::isPresent).map(Optional::get).forEach(getMapView()::removeLabel);
    linksToDraw.clear();
    allSelectionStats = new HashMap<>();
    // The first three field constants are skipped here and in processRelationStats, so both places
    // cover the same set of fields.
    Stream.of(D4DatationResultField.values())
      .skip(3)
      .forEach(fld -> allSelectionStats.put(fld, new EhnancedDoubleSummaryStatistics()));
  }

  @Override
  public void update () {
    // Options are read first so that the links built in updateRelations use the current colour,
    // thickness and label settings.
    updateOptionsValues();
    updateRelations();
  }


  private void updateOptionsValues() {
    OptionMap<RelationDrawOptionItems> compOptions = optionsModel.getOptions(SelectedObjectType.computing);

    oThicknessType = compOptions.get(RelationDrawOptionItems.REL_THICKNESS_TYPE);
    oThicknessValue = compOptions.get(RelationDrawOptionItems.REL_THICKNESS_VALUE).getListValueAsString();
    oColorType = compOptions.get(RelationDrawOptionItems.REL_COLOR_TYPE);
    oColorValue = compOptions.get(RelationDrawOptionItems.REL_COLOR_VALUE).getListValueAsString();

    oShowLabels = compOptions.get(RelationDrawOptionItems.SHOW_LABELS);
  }

  private void updateRelations () {
    relationsToLink.clear();
    Set<GeomapCard> selection = selectionModel.getCards(SelectedObjectType.maincards);
    for (GeomapCard sCard : selection) {
      // The computing toggle adds dating results and the matrix toggle adds matrix results, so one
      // card can contribute relations from both bags.
      if (Ui.mapparam_object_computing_selected.isSelected()) {
          sCard.getCard()
            .getDatingResult()
            .ifPresent(this::processResultBag);
      }
      if (Ui.mapparam_object_matrix_selected.isSelected()) {
        sCard.getCard()
          .getMatrixResult()
          .ifPresent(this::processResultBag);
      }
    }
    // links are made once the statistics hold the whole selection
    relationsToLink.forEach(this::createRelationGraphicLink);
  }

  /**
   * The relations are filtered twice: the first pass feeds the statistics and the second queues
   * the same relations for drawing.
   */
  private void processResultBag(D4DatationResultBag resultBag) {
    resultBag.getRelations().stream()
      .filter(this::shouldShowRelation)
      .forEach(this::processRelationStats);
    resultBag.getRelations().stream()
      .filter(this::shouldShowRelation)
      .forEach(relationsToLink::add);
  }

  /**
   * A relation is kept only if it is flagged to draw and both its specimen and its reference
   * resolve to a card that has a location; createRelationGraphicLink and cardToCoordinate call
   * get() on that basis.
   */
  private boolean shouldShowRelation (ResultBagRelation relation) {
    if (!relation.isToDraw()) { return false; }
    
    Optional<D4Card> optSpe = relation.getSpecimen().resolve();
    if (!isRelationCardValid(optSpe)) { return false; }
    Optional<D4Card> optRef = relation.getReference().resolve();
    if (!isRelationCardValid(optRef)) { return false; }

    return true;
  }

  private boolean isRelationCardValid(Optional<D4Card> optCard) {
    if (!optCard.isPresent()) { return false; }
    if (!optCard.get().getDendronLocation().isPresent()) { return false; }
    return true;
  }

  /**
   * Only Number values are counted; null or non-numeric values are ignored. For example, a
   * relation whose field holds 12 adds 12.0 to that field's accumulator.
   */
  private void processRelationStats (ResultBagRelation relation) {
    Stream.of(D4DatationResultField.values())
      .skip(3)
      .forEach(fld -> {
        Object v = relation.get(fld);
        if (v instanceof Number) {
          allSelectionStats.get(fld).accept(((Number) v).doubleValue());
        }
      });
  }
  


  private void createRelationGraphicLink (ResultBagRelation relation) {
    D4Card cSpecimen = relation.getSpecimen().resolve().get();
    D4Card cReference = relation.getReference().resolve().get();
    Coordinate coordinateA = cardToCoordinate(cSpecimen);
    Coordinate coordinateB = cardToCoordinate(cReference);

    // Without a used colour option the line is black, and without a used thickness option its
    // width is 0.
    Color linkColor   = (oColorType.isUsed() && oColorType.hasListValue()) 
                          ? computeLinkColor(relation) : Color.BLACK;
    
    int linkWidth  = (oThicknessType.isUsed() && oThicknessType.hasListValue()) 
                          ? computeLinkWidth(relation) : 0;

    CoordinateLine line = createCoordinateLine(coordinateA, coordinateB, linkColor, linkWidth);
    Optional<MapLabel> linkLabel = createRelationMapLabel(relation, coordinateA, coordinateB);
    
    linksToDraw.put(line, linkLabel);
  }

  /**
   * Dating results use the field chosen in the colour value option, and any other relation uses
   * matrix_value_dummy; the field is expected to hold a number, and its statistics come from the
   * same selection.
   */
  private Color computeLinkColor (ResultBagRelation relation) {
    D4DatationResultField field;
    if (relation instanceof D4DatationResult) {
      field = D4DatationResultField.valueOfDisplayName(oColorValue);
    } else {
      field = D4DatationResultField.matrix_value_dummy;
    }
    double value = ((Number) relation.get(field)).doubleValue();
    CardToCardLinkColorFunction colorFn = CardToCardLinkColorFunction.valueOfDisplayName(oColorType.getListValueAsString());
    return colorFn.getColor(value,allSelectionStats.get(field));
  }
  
  /**
   * The field is chosen as in computeLinkColor, but the thickness function reads the relation's
   * value itself.
   */
  private int computeLinkWidth (ResultBagRelation relation) {
    D4DatationResultField field;
    if (relation instanceof D4DatationResult) {
      field = D4DatationResultField.valueOfDisplayName(oThicknessValue);
    } else {
      field = D4DatationResultField.matrix_value_dummy;
    }
    CardToCardLinkThicknessFunction thickFn = CardToCardLinkThicknessFunction.valueOfDisplayName(oThicknessType.getListValueAsString());
    return thickFn.getThickness(relation,field,allSelectionStats.get(field));
  }

  
  private CoordinateLine createCoordinateLine (Coordinate coordinateA, Coordinate coordinateB, Color linkColor, int linkWidth) {
    return new CoordinateLine(coordinateA, coordinateB)
      .setVisible(true)
      .setColor(linkColor)
      .setWidth(linkWidth)
      .setClosed(true)
      .setFillColor(Color.web("lawngreen", 0.5));
  }
  
  /**
   * The label shows the value of the field named by the labels option and is placed at the plain
   * average of the two coordinates. For example, (46, 6) and (48, 8) give (47, 7). There is no
   * label when the option is unused or the value is null.
   */
  private Optional<MapLabel> createRelationMapLabel (ResultBagRelation relation, Coordinate coordinateA, Coordinate coordinateB) {
    if (!oShowLabels.isUsed()) { return Optional.empty(); }
    D4DatationResultField field = D4DatationResultField.valueOfDisplayName(oShowLabels.getListValueAsString());
    Object val = relation.get(field);
    if (null == val) { return Optional.empty(); }
    
    Coordinate linkLabelCoord = new Coordinate (
        (coordinateA.getLatitude()+coordinateB.getLatitude())/2.0,
        (coordinateA.getLongitude()+coordinateB.getLongitude())/2.0
    );
    MapLabel lbl = new MapLabel(""+val);
    lbl.setPosition(linkLabelCoord);
    lbl.setVisible(true);
    lbl.setCssClass(MapLinkCssClasses.BG_GRAY.name());
    return Optional.of(lbl);
  }

  @Override
  public void draw () {
    linksToDraw.keySet().forEach(getMapView()::addCoordinateLine);
    linksToDraw.values().stream().filter(Optional::isPresent).map(Optional::get).forEach(getMapView()::addLabel);
  }

  /**
   * Relies on shouldShowRelation having confirmed that the card has a DendronLocation.
   */
  private Coordinate cardToCoordinate (D4Card card) {
    return cardToCoordinate(card.getDendronLocation().get());
  }

  private Coordinate cardToCoordinate (DendronLocation dLoc) {
    return new Coordinate(dLoc.latitude, dLoc.longitude);
  }

}
