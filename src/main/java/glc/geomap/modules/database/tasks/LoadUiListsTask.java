/*
 * Background worker that gathers every card from all collections in AppContext.d4db and rebuilds
 * three UI filter option lists: locations, taxons and people. Each list is built on a parallel
 * stream, sorted, deduplicated, then given a leading "--" entry before being set on its Ui
 * component.
 */
package glc.geomap.modules.database.tasks;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.elements.D4CardField;
import glc.dendron4.coll.D4Collection;
import glc.dw.data.struct.TextValue;
import glc.dw.data.struct.TextValuesList;
import glc.geomap.modules.app.AppContext;
import glc.geomap.modules.app.Ui;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

public class LoadUiListsTask extends SwingWorker<Void, Void> {

    @Override
    protected Void doInBackground() throws Exception {

        /*
        Clean & reload Ui list of locations
        */
        List<D4Card> cards = AppContext.d4db.stream().flatMap(D4Collection::stream).collect(Collectors.toList());

        // Only LOCALLOCATION values with more than three tab items pass; delete(0, 2) drops the
        // leading items and the rest are rejoined with tabs. A value with five items is kept,
        // while one with three is skipped.
        List<String> locations = cards.stream().parallel()
                .map(cd -> cd.get(D4CardField.LOCALLOCATION))
                .filter(Optional::isPresent).map(Optional::get).filter(TextValue::containsSomething)
                .map(TextValue::getItemsSplitByTab).filter(tval -> tval.size() > 3).map(tval -> tval.delete(0, 2))
                .map(TextValuesList::joinAsTabItems).map(TextValue::getRawOrNullObject).filter(Objects::nonNull)
                .sorted().distinct().collect(Collectors.toList());
        // Inserted after sorting, so "--" always stays first, ahead of every real value.
        locations.add(0, "--");

        Ui.secard_sefilt_oplocation.setValues(locations);

        /*
        Clean & reload Ui list of taxons
        */
        List<String> taxons = cards.stream().parallel()
                .map(D4Card::getTaxon).filter(Optional::isPresent).map(Optional::get).filter(StringUtils::isNotBlank)
                .sorted().distinct().collect(Collectors.toList());
        // Taxons keep only present, non-blank names; the "--" head is added after sorting, as for
        // locations.
        taxons.add(0, "--");

        Ui.secard_sefilt_optaxon.setValues(taxons);

        /*
        Clean & reload Ui list of people
        */
        List<String> people = cards.stream().parallel()
                .map(D4Card::getPeople).filter(list -> !list.isEmpty()).flatMap(Collection::stream).filter(StringUtils::isNotBlank)
                .sorted().distinct().collect(Collectors.toList());

        // People lists of every card are flattened into one, and blank names are dropped before
        // sorting.
        people.add(0, "--");

        Ui.secard_sefilt_oppeople.setValues(people);

        return null;
    }
}
