/*
 * Recomputes the minimum and maximum boundaries of the numeric filter options for each selected
 * object type from the current selection. Card types take their values from their own card set.
 * The computing and matrix types take the relations of the main cards' dating or matrix result
 * bags. Options that are not numeric are left untouched, and when no value is found both
 * boundaries are set to empty.
 */
package glc.geomap.modules.mapparams.controllers.subcontrollers;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.elements.ComputationResults;
import glc.dendron4.card.elements.D4DatationResult;
import glc.dendron4.card.elements.D4DatationResultBag;
import glc.dw.misc.OptionalUtil;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.common.objects.card.ResultBagRelation;
import glc.geomap.modules.mapparams.controllers.TabMapParamsAbstractController;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.common.OptionMap;
import glc.geomap.modules.mapparams.params.filters.card.CardFilterOptionItems;
import glc.geomap.modules.mapparams.params.filters.relation.CalculusFilterOptionItems;
import glc.geomap.modules.mapparams.params.filters.relation.MatrixFilterOptionItems;
import glc.geomap.modules.mapparams.params.filters.relation.RelationFilterOptionItem;
import glc.geomap.modules.selection.submodels.SelectedObjectType;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.DoubleSummaryStatistics;
import java.util.IntSummaryStatistics;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Contrôleur des filtres <br>
 *
 *
 */
public class TabMapParamsFiltersSubController extends TabMapParamsAbstractController {

    public TabMapParamsFiltersSubController(PropertyChangeListener parentListener) {
        super(parentListener);
    }

    @Override
    public void initController() {
    }

    @Override
    public void load() {
        updateAllFilterOptionsFromSelectionModel();
    }

    // ----------------------------------------------------------------------
    // Cartes
    // ----------------------------------------------------------------------
    public void updateAllFilterOptionsFromSelectionModel() {
        // Runs for every SelectedObjectType on each load, so the boundaries follow the latest card
        // sets.
        Stream.of(SelectedObjectType.values()).forEach(this::updateFilterOptionsFromSelectionModel);
    }

    private void updateFilterOptionsFromSelectionModel(SelectedObjectType type) {
        // récupération des filtres de l'objet "type"
        OptionMap<CardFilterOptionItems> filters = getOptionsModel().getFilters(type);

        // The three card types read values from their own card set. Computing and matrix ignore
        // their own sets and use the results of the main cards instead.
        switch (type) {
            case maincards:
            case wkcards:
            case wtcards:
                // récupération des fiches correspondantes à l'objet "type"
                Set<GeomapCard> cards = getSelectionModel().getCards(type);
                // mise à jour des filtres
                filters.allOptionItems()
                        .forEach(op -> updateFiltersFromCards(cards, filters, (CardFilterOptionItems) op));
                break;
            case computing:
            case matrix:
                // The two relation types differ only in which result bag is read from each main
                // card and which enumeration lists the filter items. The relations are gathered
                // into a Set, so a relation reached from several cards counts once, as far as its
                // equality allows.
                Function<D4Card, Optional<? extends D4DatationResultBag>> resultBagGetter;
                RelationFilterOptionItem[] filterValues;
                if (type == SelectedObjectType.computing) {
                    resultBagGetter = D4Card::getDatingResult;
                    filterValues = CalculusFilterOptionItems.values();
                } else {
                    resultBagGetter = D4Card::getMatrixResult;
                    filterValues = MatrixFilterOptionItems.values();
                }
                // récupération de toutes les relations datations (résultats) correspondantes à l'objet "type"
                Set<D4DatationResult> resultsets = getSelectionModel().getCards(SelectedObjectType.maincards).stream()
                        .map(GeomapCard::getCard)
                        .map(resultBagGetter)
                        .filter(Optional::isPresent)
                        .map(Optional::get)
                        .map(ComputationResults::getRelations)
                        .flatMap(Collection::stream)
                        .collect(Collectors.toSet());
                // mise à jour des filtres
                Stream.of(filterValues).forEach(op
                        -> updateRelationOptionsFromDatationResults(resultsets, filters, op));
                break;
            default:
                // Reached only for a SelectedObjectType constant not listed above; it just logs
                // the type.
                System.err.println("Type inconnu : " + type);
                break;
        }
        int breakpoint = 0;
    }

    /**
     * Sets min and max from the values that the option item's function extracts from each card.
     * Each result is cast to Optional, and its content must be a Double for FLOAT options or an
     * Integer for INTEGER options, otherwise the casts throw ClassCastException.
     */
    private void updateFiltersFromCards(Set<GeomapCard> theCards, OptionMap options, CardFilterOptionItems optionItem) {

        Option option = options.get(optionItem);
        // Only INTEGER and FLOAT options get boundaries; any other data type returns with the
        // option unchanged.
        if (!(option.getDataType() == Option.DataType.INTEGER || option.getDataType() == Option.DataType.FLOAT)) {
            return;
        }
        // An empty card set clears the boundaries instead of keeping values from an earlier
        // selection.
        if (theCards.isEmpty()) {
            updateOptionMinMaxWithEmpty(option);
        } else {
            switch (option.getDataType()) {
                case FLOAT:
                    DoubleSummaryStatistics statsDouble = new DoubleSummaryStatistics();
                    // Values rejected by OptionalUtil.isNotNullNorEmpty are dropped, so they do
                    // not affect the range: if the remaining values are 12.5 and 30.0, min is 12.5
                    // and max is 30.0.
                    theCards.stream()
                            .map(GeomapCard::getCard)
                            .map(optionItem.getValueFunction())
                            .map(o -> (Optional) o)
                            .filter(OptionalUtil::isNotNullNorEmpty)
                            .map(Optional::get)
                            .map(o -> (Double) o)
                            .forEach(statsDouble::accept);
                    // A count of zero means no card gave a value. The statistics would then report
                    // Infinity as min and -Infinity as max, so the boundaries are emptied instead.
                    if (statsDouble.getCount() != 0) {
                        option.getValues().setMinBoundary(Optional.of(statsDouble.getMin()));
                        option.getValues().setMaxBoundary(Optional.of(statsDouble.getMax()));
                    } else {
                        updateOptionMinMaxWithEmpty(option);
                    }
                    break;
                case INTEGER:
                    IntSummaryStatistics statsInt = new IntSummaryStatistics();
                    theCards.stream()
                            .map(GeomapCard::getCard)
                            .map(optionItem.getValueFunction())
                            .map(o -> (Optional) o)
                            .filter(OptionalUtil::isNotNullNorEmpty)
                            .map(Optional::get)
                            .map(o -> (Integer) o)
                            .forEach(statsInt::accept);
                    // Same guard for integers, whose empty statistics would give Integer.MAX_VALUE
                    // as min and Integer.MIN_VALUE as max.
                    if (statsInt.getCount() != 0) {
                        option.getValues().setMinBoundary(Optional.of(statsInt.getMin()));
                        option.getValues().setMaxBoundary(Optional.of(statsInt.getMax()));
                    } else {
                        updateOptionMinMaxWithEmpty(option);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Empty Optionals mark both boundaries as unknown.
     */
    private void updateOptionMinMaxWithEmpty(Option option) {
        option.getValues().setMinBoundary(Optional.empty());
        option.getValues().setMaxBoundary(Optional.empty());
    }

    // ----------------------------------------------------------------------
    // Relations
    // ----------------------------------------------------------------------
    private void updateRelationOptionsFromDatationResults(Set<D4DatationResult> theDatationResults, OptionMap options, RelationFilterOptionItem optionItem) {
        // The item is cast to Enum for the lookup, so any RelationFilterOptionItem passed here
        // must be an enum constant or the cast throws.
        Option option = options.get((Enum) optionItem);
        if (!(option.getDataType() == Option.DataType.INTEGER || option.getDataType() == Option.DataType.FLOAT)) {
            return;
        }

        if (theDatationResults.isEmpty()) {
            updateOptionMinMaxWithEmpty(option);
        } else {

            // Unlike the card version, this value function returns the raw value rather than an
            // Optional, so only nulls are skipped. The same Double or Integer cast rule applies to
            // its results.
            Function<ResultBagRelation, Object> valueFunction = optionItem.getValueFunction();
            switch (option.getDataType()) {
                case FLOAT:
                    DoubleSummaryStatistics statsDouble = new DoubleSummaryStatistics();
                    theDatationResults.stream().map(valueFunction)
                            .filter(Objects::nonNull)
                            .map(o -> (Double) o)
                            .forEach(statsDouble::accept);
                    // Same empty-statistics guard as for cards: no non-null value leaves both
                    // boundaries empty.
                    if (statsDouble.getCount() != 0) {
                        option.getValues().setMinBoundary(Optional.of(statsDouble.getMin()));
                        option.getValues().setMaxBoundary(Optional.of(statsDouble.getMax()));
                    } else {
                        updateOptionMinMaxWithEmpty(option);
                    }
                    break;
                case INTEGER:
                    IntSummaryStatistics statsInt = new IntSummaryStatistics();
                    theDatationResults.stream().map(valueFunction)
                            .filter(Objects::nonNull)
                            .map(o -> (Integer) o)
                            .forEach(statsInt::accept);
                    if (statsInt.getCount() != 0) {
                        option.getValues().setMinBoundary(Optional.of(statsInt.getMin()));
                        option.getValues().setMaxBoundary(Optional.of(statsInt.getMax()));
                    } else {
                        updateOptionMinMaxWithEmpty(option);
                    }
                    break;
                default:
            }
        }
    }

}
