package glc.dendron4.card.elements;

import glc.dendron4.card.D4CardReference;

import java.util.Arrays;

/**
 * Qualité d'une date (ou sous-datation) au regard des intervalles sur lesquels elle est mesurée
 * <p>
 * Un tableau d'entiers est alimenté pour chaque niveau de qualité (de 0 à 10)
 * La méthode "getQuality" retourne le plus haut niveau de qualité atteint
 */
public class DateQuality {

    public final static int NOT_COMPUTED_YET = Integer.MIN_VALUE;

    public final Integer date;
    public final D4CardReference speCard;
    /**
     * One counter per quality level 0 to 10; increment with a level outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] detail = new int[11];
    private final D4CardReference refCard;
    /**
     * Cache for getQuality; it is never reset, so increments after the first call do not change
     * the result.
     */
    private int finalQuality = NOT_COMPUTED_YET;
    private String text = null;

    public DateQuality(D4CardReference speCard, D4CardReference refCard, Integer date) {
        this.date = date;
        this.speCard = speCard;
        this.refCard = refCard;
    }

    /**
     * Incrémenter le nombre de mesures de manière individuelle
     *
     * @param qualityLevel niveau de qualité de la mesure
     */
    public void increment(int qualityLevel) {
        detail[qualityLevel]++;
    }

    public D4CardReference getSpeCard() {
        return speCard;
    }


    public Integer getDate() {
        return date;
    }

    public D4CardReference getRefCard() {
        return refCard;
    }

    public int[] getDetail() {
        // Returns a copy so callers cannot alter the counts.
        return Arrays.copyOf(detail, 11);
    }

    public int getQuality() {

        // Dans le cas où la valeur finale a déjà été précalculée

        if (finalQuality != NOT_COMPUTED_YET)
            return finalQuality;

        // Dans le cas où la valeur finale n'a pas encore été précalculée

        finalQuality = 0;

        // One level-10 measure is enough for quality 10; lower levels need at least three
        // measures.
        if (detail[10] > 0) {
            finalQuality = 10;
        } else
            for (int qualityIndex = 9; qualityIndex >= 0; qualityIndex--) {
                int qualityCount = detail[qualityIndex];
                // E.g. detail[7]=2 and detail[6]=3 give quality 6; if no level reaches 3, quality
                // stays 0.
                if (qualityCount>=3) {
                    finalQuality = qualityIndex;
                    break;
                }
            }
        return finalQuality;

    }

    public int getNumberOfResultsOfQuality(int qualityLevel) {
        return detail[qualityLevel];
    }

    @Override
    public String toString() {
        // Shows the cached value, which is Integer.MIN_VALUE until getQuality has run.
        return "" + date + " Qual." + finalQuality + "";
    }

    public String toText() {
        text=DateQualityFormatter.format(this);
        return text;
    }
}
