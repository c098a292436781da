/*
 * Keeps the selection as insertion-ordered GeomapCard sets keyed by SelectedObjectType, alongside
 * two sets of datation results that callers fill through the getters. addToSelection wraps each
 * D4Card as a main GeomapCard, and the resolved entries of its working and waiting lists become
 * child cards. The add, remove and clear methods fire SELECTION_LIST_UPDATED. getCards(type) hands
 * out the live set and creates an empty one if needed, without firing. resetSelectionDrawState
 * resets rejection state on the selected cards, on what they reach, and on both result sets.
 */
package glc.geomap.modules.selection.submodels;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.elements.ComputationResults;
import glc.dendron4.card.elements.D4CardListEntry;
import glc.dendron4.card.elements.D4DatationResult;
import glc.dw.EnhancedPropertyChangeListener;
import glc.geomap.common.objects.GraphicObject;
import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.common.objects.card.components.GeomapCardList;
import glc.geomap.common.objects.events.GeomapTabSelectionEventType;
import glc.geomap.model.SubModel;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.DoubleSummaryStatistics;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SubModelSelection extends EnhancedPropertyChangeListener implements SubModel {
    /**
     * EnumMap iterates in enum declaration order. A type has no entry until getCards(type) creates
     * its set, and clearSelectionList removes every entry again.
     */
    private final Map<SelectedObjectType, Set<GeomapCard>> cardsBySelectionType =
            Collections.synchronizedMap(new EnumMap<>(SelectedObjectType.class));

    /**
     * The getters hand these out as live sets. In this class only resetSelectionDrawState uses
     * them, and clearSelectionList leaves them alone.
     */
    private final Set<D4DatationResult> calculusResults = new HashSet<>();
    private final Set<D4DatationResult> matrixResults = new HashSet<>();

    public SubModelSelection(PropertyChangeListener parent) {
        super(parent);
    }

    /**
     * Makes five passes over the same selected cards: the cards themselves, the cards in their
     * datation and matrix reference lists, then the relations of their dating and matrix results.
     * Absent lists or results are skipped by the Optional filter.
     */
    public void resetSelectionDrawState() {
        cardsBySelectionType.values().stream()
                .flatMap(Collection::stream).forEach(GeomapCard::resetRejectionState);

        cardsBySelectionType.values().stream()
                .flatMap(Collection::stream)
                .map(GeomapCard::getDatationReferenceList)
                .filter(Optional::isPresent).map(Optional::get)
                .map(GeomapCardList::getList).flatMap(Collection::stream)
                .forEach(GeomapCard::resetRejectionState);
        cardsBySelectionType.values().stream()
                .flatMap(Collection::stream)
                .map(GeomapCard::getMatrixReferenceList)
                .filter(Optional::isPresent).map(Optional::get)
                .map(GeomapCardList::getList).flatMap(Collection::stream)
                .forEach(GeomapCard::resetRejectionState);

        cardsBySelectionType.values().stream()
                .flatMap(Collection::stream)
                .map(GeomapCard::getCard)
                .map(D4Card::getDatingResult).filter(Optional::isPresent).map(Optional::get)
                .map(ComputationResults::getRelations)
                .flatMap(Collection::stream)
                .forEach(GraphicObject::resetRejectionState);

        cardsBySelectionType.values().stream()
                .flatMap(Collection::stream)
                .map(GeomapCard::getCard)
                .map(D4Card::getMatrixResult).filter(Optional::isPresent).map(Optional::get)
                .map(ComputationResults::getRelations)
                .flatMap(Collection::stream)
                .forEach(GraphicObject::resetRejectionState);

        getCalculusResults().forEach(GraphicObject::resetRejectionState);
        getMatrixResults().forEach(GraphicObject::resetRejectionState);
    }

    public Set<D4DatationResult> getCalculusResults() {
        return calculusResults;
    }

    public Set<D4DatationResult> getMatrixResults() {
        return matrixResults;
    }

    /**
     * The returned set is live, so changing it changes the selection but fires no event. It keeps
     * insertion order, which getFirstCardName relies on.
     */
    public Set<GeomapCard> getCards(SelectedObjectType type) {
        return cardsBySelectionType.computeIfAbsent(type, t -> new LinkedHashSet<>());
    }

    /**
     * Creates no entries and skips types that were never used. Returns a new list grouped in the
     * order of the given types, so a repeated type, or a card held under two types, appears twice.
     */
    public List<GeomapCard> getCards(Collection<SelectedObjectType> types) {
        List<GeomapCard> list = new ArrayList<>();
        for (SelectedObjectType type : types) {
            Set<GeomapCard> geomapCards = cardsBySelectionType.get(type);
            if (geomapCards == null) {
                continue;
            }
            for (GeomapCard geomapCard : geomapCards) {
                list.add(geomapCard);
            }
        }
        return list;
    }

    public void clearSelectionList() {
        cardsBySelectionType.clear();
        firePropertyChangeSelectionUpdated();
    }

    public void addToSelection(SelectedObjectType selectionType, List<D4Card> cards) {
        // The cards go into a HashSet first, so cards added in one call enter the selection in no
        // fixed order rather than in list order.
        Set<GeomapCard> geomapCards = cards.stream()
                .map(this::createGeomapCard)
                .collect(Collectors.toSet());

        getCards(selectionType).addAll(geomapCards);
        firePropertyChangeSelectionUpdated();
    }

    /**
     * Builds a MAIN_CARD wrapper whose working list holds WK_CARD wrappers and whose waiting list
     * holds WT_CARD wrappers, each with its parent set to the main card.
     */
    private GeomapCard createGeomapCard(D4Card card) {
        GeomapCard geomapCard = new GeomapCard(card, GeomapCard.CardType.MAIN_CARD);
        // Entries whose card reference is not resolved are dropped, which is why resolve().get()
        // below finds a value.
        card.getWorkingList().stream()
                .filter(wl -> wl.getCardRef().isResolved())
                .map(D4CardListEntry::getCardRef)
                .map(cd ->
                        new GeomapCard(cd.resolve().get(), GeomapCard.CardType.WK_CARD))
                .peek(cd -> cd.setParent(geomapCard))
                .forEach(geomapCard.getWorkingList()::add);

        card.getWaitingList().stream()
                .filter(wl -> wl.getCardRef().isResolved())
                .map(D4CardListEntry::getCardRef)
                .map(cd ->
                        new GeomapCard(cd.resolve().get(), GeomapCard.CardType.WT_CARD))
                .peek(cd -> cd.setParent(geomapCard))
                .forEach(geomapCard.getWaitingList()::add);
        return geomapCard;
    }


    /**
     * Creates an empty set for the type if none exists, and fires the update event even when no
     * card was removed.
     */
    public void removeFromSelectionList(SelectedObjectType selectedType, List<GeomapCard> cards) {
        getCards(selectedType).removeAll(cards);
        firePropertyChangeSelectionUpdated();
    }

    /**
     * Counts only MAIN_CARD entries. For getter values 2 and 4 the result has count 2, sum 6 and
     * average 3. An empty set gives count 0 and average 0, and a null from the getter throws
     * NullPointerException.
     */
    public DoubleSummaryStatistics getStatistics(SelectedObjectType selectedType, Function<D4Card, Number> getter) {
        DoubleSummaryStatistics stats = new DoubleSummaryStatistics();

        getCards(selectedType).stream()
                .filter(gCard -> gCard.getCardType() == GeomapCard.CardType.MAIN_CARD)
                .map(GeomapCard::getCard)
                .map(getter)
                .forEach(number -> stats.accept(number.doubleValue()));

        return stats;
    }

    private void firePropertyChangeSelectionUpdated() {
        fireEvent(GeomapTabSelectionEventType.SELECTION_LIST_UPDATED);
    }

    public Optional<String> getFirstCardName() {
        // Scans types in declaration order and takes the first card of the first non-empty set.
        // For example, with no maincards and wkcards holding A then B, this returns A's name. The
        // result is empty when no set has a card.
        return
                Stream.of(SelectedObjectType.values()).map(cardsBySelectionType::get)
                        .filter(Objects::nonNull)
                        .filter(set -> !set.isEmpty())
                        .map(set -> set.iterator().next())
                        .map(GeomapCard::getCard)
                        .map(D4Card::getName)
                        .findFirst();
    }
}
