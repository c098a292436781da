/*
 * Enumerates kinds of list, each carrying a fixed text label returned by getName. valueOf turns an
 * integer index into a constant.
 */
package glc.dendron4.card.elements;

public enum D4ListType {
    _UNKNOWN_("_UNKNOWN_"),
    WORKING("Actifs"),
    WAITING("En attente"),
    GROUP_MEAN("Moyenne"),
    GROUP_MEAN_AND_WORKING("Moyenne+Actifs"),
    REFERENCES_DO_NOT_USE("Réferences"),
    SELECTED_ELEMENTS_DO_NOT_USE("Sélection");

    public final String name;

    D4ListType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Only indexes 1 to 4 map, by declaration order, to WORKING through GROUP_MEAN_AND_WORKING;
     * any other index, 0 included, yields _UNKNOWN_.
     */
    public static D4ListType valueOf(int index) {
        if (index >= 1 && index <= 4) return D4ListType.values()[index];
        else return _UNKNOWN_;
    }
}
