/*
 * Spreads cards that share the same location evenly around a circle, for each card type whose
 * ISOGEO_CIRCLE option is on. update groups the selected cards by location; each location holding
 * more than one card gets a MapCircle, and the card draw coordinates are overwritten with points
 * on its perimeter. The card controller reads those draw coordinates when it builds markers. draw
 * adds each circle's coordinate line to the map view, and clear removes them again.
 */
package glc.geomap.modules.mapview.controllers.subcontrollers;

import com.sothawo.mapjfx.CoordinateLine;

import glc.dendron4.card.elements.DendronLocation;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.model.TheModel;
import glc.geomap.modules.mapparams.params.options.card.CardDrawOptionItems;
import glc.geomap.modules.mapparams.submodels.SubModelDrawOptions;
import glc.geomap.modules.mapview.controllers.mapComponent.AbstractTabMapUiMapSubController;
import glc.geomap.modules.mapview.controllers.mapComponent.TabMapUiMapViewController;
import glc.geomap.modules.mapview.objects.geom.MapCircle;
import glc.geomap.modules.mapview.util.GeoMapMathTools;
import glc.geomap.modules.selection.submodels.SelectedObjectType;
import glc.geomap.modules.selection.submodels.SubModelSelection;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.scene.paint.Color;

public class MapCirclesSubController extends AbstractTabMapUiMapSubController {

    private final SubModelDrawOptions optionsModel;
    private final SubModelSelection selectionModel;
    private final List<MapCircle> circles = new LinkedList<>();

    public MapCirclesSubController(TabMapUiMapViewController viewController, TheModel mapModel) {
        super(viewController, mapModel);
        this.optionsModel = getTheModel().getSubModel(SubModelDrawOptions.class);
        this.selectionModel = getTheModel().getSubModel(SubModelSelection.class);
    }

    @Override
    protected void clear() {
        // Only circles that report hasBeenRequested are removed from the view. The list is then
        // emptied, so the next update starts with no circles.
        circles.stream()
                .filter(MapCircle::hasBeenRequested)
                .map(MapCircle::getCoordinateLine)
                .forEach(getMapView()::removeCoordinateLine);
        circles.clear();
    }

    @Override
    protected void update() {
        for (SelectedObjectType objectType : SelectedObjectType.CARD_TYPES) {
            if (optionsModel.getOptions(objectType).get(CardDrawOptionItems.ISOGEO_CIRCLE).isUsed()) {
                Set<GeomapCard> cards = selectionModel.getCards(objectType);
                updateCardObjectsLocationOnCircles(objectType, cards);
            }
        }

    }
    /**
     * A card without a location gets no list, so it is left out of both passes.
     */
    private void updateCardObjectsLocationOnCircles(SelectedObjectType objectType, Set<GeomapCard> cards) {
        Map<DendronLocation, List< GeomapCard >> locations = new HashMap<>();
        cards.forEach((mCard) -> {
            if (mCard.getCard().getDendronLocation().isPresent()) {
                // The first pass creates one empty list per distinct location, using location
                // equality. The second pass then appends each card to its location's list.
                locations.computeIfAbsent(mCard.getCard().getDendronLocation().get(), (loc) -> new LinkedList<>());
            }
        });
        cards.forEach((mCard) -> {
            mCard.getCard().getDendronLocation()
                    .map(locations::get)
                    .ifPresent((list) -> {
                        list.add(mCard);
                    });
        });
        boolean drawMainCardAtCenter = optionsModel.getOptions(objectType).get(CardDrawOptionItems.ISOGEO_CIRCLE_CENTER).isUsed();
        // The manual diameter value is cast to Integer and falls back to 5000 when absent. That
        // number is passed as the circle radius.
        int circleRadius = (Integer) optionsModel.getOptions(objectType).get(CardDrawOptionItems.CIRCLE_DIAMETER_MANUAL).getValues().getValue().orElse(5000);
        locations.forEach((loc, mCards) -> {
            int nbPoints = mCards.size();
            // A lone card at a location gets no circle and keeps its draw coordinates. For
            // example, four cards at one spot produce one circle and four perimeter points.
            if (nbPoints > 1) {
                circles.add(new MapCircle(loc.longitude, loc.latitude, circleRadius));
                dispatchCardsAroundCircle(drawMainCardAtCenter, circleRadius, loc, mCards, nbPoints);
            }
        });
    }

    /**
     * Card i of n is placed at position i of n around the circle. For example, with n = 4, indices
     * 0 to 3 give four evenly spaced points from createPointAroundCircle.
     */
    private void dispatchCardsAroundCircle(boolean drawMainCardAtCenter, int circleRadius, DendronLocation loc, List<GeomapCard> mCards, int nbPoints) {
        for (int i = 0; i < nbPoints; i++) {
            GeomapCard mCard = mCards.get(i);
            // a main card drawn at the center keeps its own coordinates
            if (!drawMainCardAtCenter || mCard.getCardType() != GeomapCard.CardType.MAIN_CARD) {
                Point2D pointAroundCircle = GeoMapMathTools.createPointAroundCircle(loc.longitude, loc.latitude, circleRadius, i, nbPoints);
                mCard.setDrawCoordinates(pointAroundCircle);
            }
        }
    }
    @Override
    protected void draw() {
        drawCircleObjects();
    }

    private void drawCircleObjects() {
         circles.stream()
                .map(MapCircle::getCoordinateLine)
                .peek(this::updateCoordinateLineOptions)
                .forEach(getMapView()::addCoordinateLine);
    }

    /**
     * Each circle's line gets a blue outline, a red fill and is made visible before it is added to
     * the view.
     */
    private void updateCoordinateLineOptions(CoordinateLine coordinateLine) {
        coordinateLine.setColor(Color.BLUE);
        coordinateLine.setFillColor(Color.RED);
        coordinateLine.setVisible(true);

    }
}
