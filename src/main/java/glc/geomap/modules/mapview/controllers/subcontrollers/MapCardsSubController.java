/*
 * Builds map markers and labels for the cards the user has selected and adds them to the map view.
 * update fills cardsToDraw with each selected card that passes the per-type checkbox and option
 * filters and has a location. draw then works on that list in a fixed order: markers are built and
 * cached first, then labels, then each marker is added to the view with its label attached or
 * detached. clear undoes this by resetting each card's marker and label, removing the cached
 * markers from the view and setting the label counters in numeros back to zero.
 */
package glc.geomap.modules.mapview.controllers.subcontrollers;

import com.sothawo.mapjfx.MapLabel;
import com.sothawo.mapjfx.Marker;

import glc.geomap.common.objects.GraphicObject;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.model.TheModel;
import glc.geomap.modules.app.Ui;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.common.OptionMap;
import glc.geomap.modules.mapparams.params.options.card.CardDrawOptionItems;
import glc.geomap.modules.mapparams.params.options.card.OptionsLabelValue;
import glc.geomap.modules.mapparams.params.options.relation.RelationDrawOptionItems;
import glc.geomap.modules.mapparams.submodels.SubModelDrawOptions;
import glc.geomap.modules.mapview.controllers.mapComponent.AbstractTabMapUiMapSubController;
import glc.geomap.modules.mapview.controllers.mapComponent.TabMapUiMapViewController;
import glc.geomap.modules.mapview.util.GeoMapMathTools;
import glc.geomap.modules.selection.submodels.SelectedObjectType;
import glc.geomap.modules.selection.submodels.SubModelSelection;
import glc.icons.MapIcon;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class MapCardsSubController extends AbstractTabMapUiMapSubController {

    /**
     * Cards gathered by update and walked by each draw step; emptied only by clear.
     */
    private final List<GeomapCard> cardsToDraw = new LinkedList<>();
    /**
     * Every marker created during draw, keyed by card, so that clear can remove them from the map
     * view.
     */
    private final Map<GeomapCard, Marker> markerCache = new HashMap<>();
    private final SubModelDrawOptions optionsModel;
    private final SubModelSelection selectionModel;

    /**
     * Running label counters per card type; ALL is the counter shared by every type. It starts
     * empty and gets its entries from clear, so getNextNumero needs clear to have run first.
     */
    private Map<GeomapCard.CardType, Integer> numeros = new HashMap<>();

    public MapCardsSubController(TabMapUiMapViewController viewController, TheModel mapModel) {
        super(viewController, mapModel);
        this.optionsModel = mapModel.getSubModel(SubModelDrawOptions.class);
        this.selectionModel = mapModel.getSubModel(SubModelSelection.class);

    }

    @Override
    protected void clear() {
        // The marker and label references are dropped before the list is emptied, because
        // afterwards the cards can no longer be reached from here.
        cardsToDraw.forEach(GraphicObject::resetMarker);
        cardsToDraw.forEach(GraphicObject::resetMapLabel);
        cardsToDraw.clear();
        markerCache.values().forEach((mk) -> {
            getMapView().removeMarker(mk);
        });
        markerCache.clear();
        // Every CardType, ALL included, goes back to 0, so numbering restarts at 1 on the next
        // draw.
        Stream.of(GeomapCard.CardType.values()).forEach((cdType) -> {
            numeros.put(cdType, 0);
        });
    }

    @Override
    public void update() {
        for (SelectedObjectType type : SelectedObjectType.CARD_TYPES) {
            // The checkbox name is built from the enum name, so each SelectedObjectType in
            // CARD_TYPES needs a matching UI control.
            String uiCheckboxName = "mapparam_object_" + type.name() + "_selected";
            if (Ui.valueOf(uiCheckboxName).isSelected()) {
                Set<GeomapCard> cards = selectionModel.getCards(type);
                for (GeomapCard card : cards) {
                    addCard(card);
                }
            }
        }
        // Computing cards are not gated by the card-type loop: special cards are added only when
        // SHOW_SPE is used, and ref or ref-comp cards only when SHOW_REFS is used.
        SelectedObjectType type = SelectedObjectType.computing;
        String uiCheckboxName = "mapparam_object_" + type.name() + "_selected";
        if (Ui.valueOf(uiCheckboxName).isSelected()) {
            Set<GeomapCard> cards = selectionModel.getCards(type);
            optionsModel.getOptions(type);
            OptionMap<RelationDrawOptionItems> options = optionsModel.getOptions(type);
            for (GeomapCard card : cards) {
                if (card.isSpeCard() && options.get(RelationDrawOptionItems.SHOW_SPE).isUsed()) {
                    addCard(card);
                }
                if ((card.isRefCard() || card.isRefCompCard()) && options.get(RelationDrawOptionItems.SHOW_REFS).isUsed()) {
                    addCard(card);
                }
            }
        }
    }

    /**
     * A card is kept only if it is to be drawn, shows a marker and has a location; a card failing
     * any of these checks is silently skipped.
     */
    private void addCard(GeomapCard card) {
        if (!card.isToDraw()) {
            return;
        }
        if (!card.isShowMarker()) {
            return;
        }
        if (!card.getCard().getDendronLocation().isPresent()) {
            return;
        }
        cardsToDraw.add(card);
    }

    @Override
    public void draw() {
        // The order matters: drawCards needs the markers from createMarkers, and the label
        // attachment inside it reads the labels that createLabels sets on each card.
        createMarkers();
        createLabels();
        drawCards();
    }

    private void drawCards() {
        cardsToDraw.stream().filter(GraphicObject::isToDraw).forEach(this::createCardOnMap);
    }

    /**
     * A card with no marker, for example one without draw coordinates, is not added to the view.
     */
    private void createCardOnMap(GeomapCard mCard) {
        mCard.getMarker().ifPresent((marker) -> {
                 System.out.println("" + mCard + " // " + mCard.getDrawCoordinates().get().toString());
            this.xtachMarkerLabel(mCard, marker);
            getMapView().addMarker(marker);
        });
    }

    /**
     * Each card type reads the label option of its own object type; ref and ref-comp cards read
     * the computing options. The label is attached whenever that option's list value is anything
     * other than NONE, and is detached otherwise.
     */
    private void xtachMarkerLabel(GeomapCard mCard, Marker marker) {
        boolean attachLabel = false;
        switch (mCard.getCardType()) {
            case MAIN_CARD:
                attachLabel = optionsModel.getOptions(SelectedObjectType.maincards).get(CardDrawOptionItems.SHOW_LABEL)
                        .isNotListValue(OptionsLabelValue.NONE);
                break;
            case REF_CARD:
                attachLabel = optionsModel.getOptions(SelectedObjectType.computing).get(RelationDrawOptionItems.SHOW_REFS)
                        .isNotListValue(OptionsLabelValue.NONE);
                break;
            case WK_CARD:
            case LST_CARD:
                attachLabel = optionsModel.getOptions(SelectedObjectType.wkcards).get(CardDrawOptionItems.SHOW_LABEL)
                        .isNotListValue(OptionsLabelValue.NONE);
                break;
            case WT_CARD:
                attachLabel = optionsModel.getOptions(SelectedObjectType.wtcards).get(CardDrawOptionItems.SHOW_LABEL)
                        .isNotListValue(OptionsLabelValue.NONE);
                break;
            case REF_COMP_CARD:
                attachLabel = optionsModel.getOptions(SelectedObjectType.computing).get(RelationDrawOptionItems.SHOW_REFS_COMP)
                        .isNotListValue(OptionsLabelValue.NONE);
                break;
        }
          System.out.println("    Label : " + attachLabel);
        if (attachLabel) {
            mCard.getMapLabel().ifPresent(marker::attachLabel);
        } else {
            marker.detachLabel();
        }
    }

    private void createMarkers() {
        cardsToDraw.forEach(this::createMarkerForCard);
    }

    /**
     * The marker is placed at the card's draw coordinates, which may differ from its raw location,
     * after they are converted to a map coordinate. If there are no draw coordinates, no marker is
     * created or cached.
     */
    private void createMarkerForCard(GeomapCard mCard) {
        if (!mCard.isToDraw()) {
            return;
        }
       System.out.println("" + mCard + " // " + mCard.getDrawCoordinates().get().toString());
        mCard.getDrawCoordinates()
                .map(GeoMapMathTools::pointToCoordinate)
                .map((coord) -> {
                    MapIcon mapIcon = mCard.getMapIcon();
                    int iconSize05 = mCard.getMapIconSize05();
                    // The icon URL and the offset both come from getMapIconSize05, and the same
                    // offset is passed for both x and y.
                    Marker mk = new Marker(mapIcon.getUrl(iconSize05), mapIcon.getOffset(iconSize05), mapIcon.getOffset(iconSize05));
                    mk.setPosition(coord);
                    mk.setVisible(true);
                    return mk;
                })
                .ifPresent((mk) -> {
                    mCard.setMarker(mk);
                    markerCache.put(mCard, mk);
                    System.out.println("    Marker created");
                });
    }

    private void createLabels() {
        cardsToDraw.forEach((card) -> {
            if (!card.isToDraw()) {
                return;
            }
            // quit is set when the type's label option is unused or set to NONE. In that case any
            // label the card already has is left as it is.
            boolean quit = false;
            switch (card.getCardType()) {
                case MAIN_CARD:
                    Option option = optionsModel.getOptions(SelectedObjectType.maincards).get(CardDrawOptionItems.SHOW_LABEL);
                    quit = option.isUnused();
                    quit = quit || option.isListValue(OptionsLabelValue.NONE);
                    break;
                case REF_CARD:
                    option = optionsModel.getOptions(SelectedObjectType.computing).get(RelationDrawOptionItems.SHOW_REFS);
                    quit = option.isUnused();
                    quit = quit || option.isListValue(OptionsLabelValue.NONE);
                    break;
                case WK_CARD:
                case LST_CARD:
                    option = optionsModel.getOptions(SelectedObjectType.wkcards).get(CardDrawOptionItems.SHOW_LABEL);
                    quit = option.isUnused();
                    quit = quit || option.isListValue(OptionsLabelValue.NONE);
                    break;
                case WT_CARD:
                    option = optionsModel.getOptions(SelectedObjectType.wtcards).get(CardDrawOptionItems.SHOW_LABEL);
                    quit = option.isUnused();
                    quit = quit || option.isListValue(OptionsLabelValue.NONE);
                    break;
                case REF_COMP_CARD:
                    option = optionsModel.getOptions(SelectedObjectType.computing).get(RelationDrawOptionItems.SHOW_REFS_COMP);
                    quit = option.isUnused();
                    quit = quit || option.isListValue(OptionsLabelValue.NONE);
                    break;
            }
            if (quit) {
                return;
            }
            // An existing label is removed from the view and cleared before a new one is built, so
            // a card never holds a stale label.
            card.getMapLabel().ifPresent((lbl) -> {
                getMapView().removeLabel(lbl);
                card.setMapLabel(null);
                System.out.println("REMOVE LABEL : " + card);
            });
            // A card whose label was toggled off by toggleLabel keeps a null label here, and its
            // marker then has nothing to attach.
            if (!card.isShowLabel()) {
                return;
            }
            Optional<MapLabel> label = createLabelFromOption(card);
            label.ifPresent((mapLabel) -> {
                System.out.println("ATTACH LABEL : " + card);
                card.setMapLabel(mapLabel);
            });
        });
    }

    /**
     * This picks the same per-type option as xtachMarkerLabel and createLabels. Types not listed
     * get no label.
     */
    private Optional<MapLabel> createLabelFromOption(GeomapCard card) {
        switch (card.getCardType()) {
            case MAIN_CARD:
                return createLabelFromOption(card, optionsModel.getOptions(SelectedObjectType.maincards).get(CardDrawOptionItems.SHOW_LABEL));
            case REF_CARD:
                return createLabelFromOption(card, optionsModel.getOptions(SelectedObjectType.computing).get(RelationDrawOptionItems.SHOW_REFS));
            case WK_CARD:
            case LST_CARD:
                return createLabelFromOption(card, optionsModel.getOptions(SelectedObjectType.wkcards).get(CardDrawOptionItems.SHOW_LABEL));
            case WT_CARD:
                return createLabelFromOption(card, optionsModel.getOptions(SelectedObjectType.wtcards).get(CardDrawOptionItems.SHOW_LABEL));
            case REF_COMP_CARD:
                return createLabelFromOption(card, optionsModel.getOptions(SelectedObjectType.computing).get(RelationDrawOptionItems.SHOW_REFS_COMP));
            default:
                return Optional.<MapLabel>empty();
        }
    }

    /**
     * The label text follows the option's list value. "ID" uses the card id. "Date Fin" uses the
     * end date, so a card without one gets no label. "Nom" and any unrecognised value use the card
     * name. The two numbering values draw from the counters in numeros.
     */
    private Optional<MapLabel> createLabelFromOption(GeomapCard card, Option option) {
        String lblText = null;
        switch (option.getListValueAsString()) {
            case "ID":
                lblText = card.getCid();
                break;
            case "Date Fin":
                lblText = card.getCard().getEndDate().map(String::valueOf).orElse(null);
                break;
            case "Nom":
            default:
                lblText = card.getCard().getName();
                break;
            // A per-type counter: the third MAIN_CARD labelled this way gets MAIN_CARD's short ID
            // followed by 3.
            case "Numéro + type":
                lblText = getNextNumero(card.getCardType());
                break;
            // One counter is shared by all types through ALL, so these labels run 1, 2, 3 across
            // every card, each prefixed with ALL's short ID.
            case "Numéro":
                lblText = getNextNumero(GeomapCard.CardType.ALL);
                break;
        }
        return Optional.ofNullable(lblText).map(MapLabel::new);
    }

    /**
     * This increments and stores the counter for the type, then returns the type's short ID
     * followed by the new value. For example, a counter at 0 returns the short ID plus "1" and
     * stores 1.
     */
    private String getNextNumero(GeomapCard.CardType type) {
        int current = numeros.get(type);
        int next = current + 1;
        numeros.put(type, current + 1);
        return type.getShortID() + next;
    }

    /**
     * This finds the first drawn card whose marker equals the given one and flips its showLabel
     * flag. The change only shows after the next createLabels run.
     */
    public void toggleLabel(Marker marker) {
        cardsToDraw.stream()
                .filter(mCard -> mCard.getMarker().isPresent())
                .filter((mCard) -> mCard.getMarker().get().equals(marker))
                .findFirst()
                .ifPresent((mCard) -> {
                    mCard.setShowLabel(!mCard.isShowLabel());
                });

    }

}
