package glc.dendron4.card.elements.datingresult.valuescale;

import java.util.Map;
import java.util.TreeMap;

/**
 * Échelle de coefficients par paliers : chaque clef est un seuil,
 * associé à la valeur renvoyée à partir de ce seuil.
 */
public class ValueScale extends TreeMap<Double, Double> {

    // Valeurs renvoyées avant le premier seuil et à partir du dernier
    public Double minScale = 0d, maxScale = 1d;


    // Renvoie la valeur du plus grand seuil inférieur ou égal à value,
    // minScale avant le premier seuil, maxScale à partir du dernier.
    public Double scale(Double value) {
        var scaled = minScale;
        for (var entry : entrySet()) {
            // Keys iterate in ascending order, so the first key above value ends the search.
            if (entry.getKey() > value) return scaled;
            scaled = entry.getValue();
        }
        // Reached at or past the last key, and also for an empty scale: {10→0.5, 20→0.8} gives 0.5
        // for 15 but maxScale for 20.
        return maxScale;
    }

}
