/*
 * Rates a card's candidate end dates: results are grouped per end date, counted per probability
 * threshold reached, bumped once from those counts, and the five dates with highest getQuality are
 * returned.
 */
package glc.dendron4.compute;

import glc.dendron4.card.D4Card;
import glc.dendron4.card.elements.D4DatationResult;
import glc.dendron4.card.elements.D4DatationResultBag;
import glc.dendron4.card.elements.D4DatationResultField;
import glc.dendron4.card.elements.DateQuality;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class DateQualityComputer {

    /**
     * Ascending cut-offs; reaching THRESHOLDS[i] counts toward quality i + 1, so qualities run
     * from 1 to 9.
     */
    private static final double[] THRESHOLDS =
        { 0.980, 0.985, 0.990, 0.995, 0.999, 0.9995, 0.9999, 0.99995, 0.99999 };

    public static List<DateQuality> createDateQualitiesByDate(D4Card card) {
        final Optional<D4DatationResultBag> maybeDatingResult = card.getDatingResult();
        if (!maybeDatingResult.isPresent()) return Collections.emptyList();
        final D4DatationResultBag datationResults = maybeDatingResult.get();

        //////////////
        // COMPUTE //
        ////////////

        final Map<Integer, DateQuality> qualitiesByDate = new LinkedHashMap<>();

        for (final D4DatationResult datationResult : datationResults.getRelations()) {
            final var probaT = (Double) datationResult.get(D4DatationResultField.coeff3_probaTStudent);
            final var date   = (Integer) datationResult.get(D4DatationResultField.endDate);
            // On ignore les dates postérieures à l'année en cours
            if (date > Calendar.getInstance().get(Calendar.YEAR)) continue;

            // Registered before the confidence check, so a date with only results at or below 0.98
            // still competes with no counts.
            final var qualityByDate = qualitiesByDate.computeIfAbsent(date, d -> new DateQuality(datationResult.getSpecimen(), datationResult.getReference(), d));

            if (probaT <= 0.98) continue; // Confiance trop basse

            // A probability of 0.992 reaches 0.980, 0.985 and 0.990, so qualities 3, 2 and 1 are
            // each incremented.
            for (int q = THRESHOLDS.length - 1; q >= 0; q--) {
                if (THRESHOLDS[q] <= probaT) {
                    qualityByDate.increment(q + 1);
                }
            }
        }

        /////////////////////
        // NORMALISE BY Q //
        ///////////////////

        for (var qualityByDate : qualitiesByDate.values()) {
            // On incrémente la plus haute qualité q telle que n[q-1] + n[q-2] >= 7
            for (int q = THRESHOLDS.length + 1; q >= 3; q--) {
                // From q = 10 down, the first q whose qualities q-1 and q-2 total at least 7
                // results gets one increment; counts 5 and 3 at qualities 4 and 3 would increment
                // q = 5 if no higher pair qualified.
                int qMinus1 = qualityByDate.getNumberOfResultsOfQuality(q - 1);
                int qMinus2 = qualityByDate.getNumberOfResultsOfQuality(q - 2);
                if (qMinus1 + qMinus2 >= 7) {
                    qualityByDate.increment(q);
                    break;
                }
            }
        }

        ///////////////////////////////
        // CHOOSE TOP 5 CANDIDATES //
        /////////////////////////////
        var qualities = qualitiesByDate.values().stream()
            .sorted((dq1, dq2) -> Integer.compare(dq2.getQuality(), dq1.getQuality()))
            .limit(5)
            .collect(Collectors.toList());

        // Ties keep first-seen date order, as the stream sort is stable; the returned list is
        // read-only.
        return Collections.unmodifiableList(qualities);
    }
}
