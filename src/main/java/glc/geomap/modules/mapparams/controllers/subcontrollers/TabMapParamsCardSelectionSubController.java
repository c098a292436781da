/*
 * Rebuilds the per-type card sets held in the selection sub-model from the main cards. The sources
 * are the working lists, the waiting lists, the dating specimen and reference lists, and the
 * matrix specimen lists. The sets are changed in place, so each one is cleared before it is
 * refilled, while the main cards are only read. Cards are resolved as they stream past, and only
 * resolved ones are kept.
 */
package glc.geomap.modules.mapparams.controllers.subcontrollers;

import glc.geomap.common.objects.card.GeomapCard;
import glc.geomap.common.objects.card.components.GeomapCardList;
import glc.geomap.modules.mapparams.controllers.TabMapParamsAbstractController;
import glc.geomap.modules.selection.submodels.SelectedObjectType;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class TabMapParamsCardSelectionSubController extends TabMapParamsAbstractController {

    public TabMapParamsCardSelectionSubController(PropertyChangeListener parentListener) {
        super(parentListener);
    }

    @Override
    public void initController() {
    }

    @Override
    public void load() {
        // The draw state is reset before the derived sets are rebuilt on each load.
        getSelectionModel().resetSelectionDrawState();
        // Mise à jour de listes de fiches enregistrées directement dans le modèle
        updateCardSelectionModel();
    }

    public void updateCardSelectionModel() {
        Set<GeomapCard> maincards = getSelectionModel().getCards(SelectedObjectType.maincards);
        Set<GeomapCard> wkcards = getSelectionModel().getCards(SelectedObjectType.wkcards);
        // Cleared first so that cards from a previous load that no longer hang off any main card
        // disappear. Duplicates collapse only as far as GeomapCard equality allows.
        wkcards.clear();
        wkcards.addAll(maincards.stream()
                .map(GeomapCard::getWorkingList)
                .flatMap(Collection::stream)
                // résolution de chaque fiche avant le filtrage
                .peek(g -> g.getCard().resolve())
                .filter(g -> g.getCard().isResolved())
                .collect(Collectors.toList()));

        Set<GeomapCard> wtcards = getSelectionModel().getCards(SelectedObjectType.wtcards);
        wtcards.clear();
        wtcards.addAll(maincards.stream()
                .map(GeomapCard::getWaitingList)
                .flatMap(Collection::stream)
                .peek(g -> g.getCard().resolve())
                .filter(g -> g.getCard().isResolved())
                .collect(Collectors.toList()));

        Set<GeomapCard> cpcards = getSelectionModel().getCards(SelectedObjectType.computing);
        // Cleared once and then filled by two streams, so computing holds both specimen and
        // reference cards. Main cards without such a list add nothing, because their empty
        // Optional is filtered out.
        cpcards.clear();
        cpcards.addAll(maincards.stream()
                .map(GeomapCard::getDatationSpecimenList)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(GeomapCardList::getList)
                .flatMap(Collection::stream)
                .peek(g -> g.getCard().resolve())
                .filter(g -> g.getCard().isResolved())
                .collect(Collectors.toList()));
        cpcards.addAll(maincards.stream()
                .map(GeomapCard::getDatationReferenceList)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(GeomapCardList::getList)
                .flatMap(Collection::stream)
                .peek(g -> g.getCard().resolve())
                .filter(g -> g.getCard().isResolved())
                .collect(Collectors.toList()));

        Set<GeomapCard> mtcards = getSelectionModel().getCards(SelectedObjectType.matrix);
        mtcards.clear();
        // This stream has no resolve step, so only matrix cards that are already resolved are
        // kept.
        mtcards.addAll(maincards.stream()
                .map(GeomapCard::getMatrixSpecimenList)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(GeomapCardList::getList)
                .flatMap(Collection::stream)
                .filter(g -> g.getCard().isResolved())
                .collect(Collectors.toList()));
    }

}
