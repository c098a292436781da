/*
 * Five kinds of selected object; two shared static arrays group them into card kinds and relation
 * kinds.
 */
package glc.geomap.modules.selection.submodels;

public enum SelectedObjectType {
    maincards,
    wkcards,
    wtcards,
    computing,
    matrix;

    public static SelectedObjectType[] CARD_TYPES = new SelectedObjectType[]{maincards, wkcards, wtcards};
    public static SelectedObjectType[] RELATION_TYPES = new SelectedObjectType[]{computing, matrix};
}
