/*
 * Holds, for each selected-object type, an option map of draw options and an option map of
 * filters. It also records whether each type is to be drawn. The maps are filled once in the
 * constructor and never replaced, so callers of getOptions and getFilters share and change the
 * same instances.
 */
package glc.geomap.modules.mapparams.submodels;

import glc.dw.EnhancedPropertyChangeListener;
import glc.geomap.model.SubModel;
import glc.geomap.modules.mapparams.params.common.OptionItem;
import glc.geomap.modules.mapparams.params.common.OptionMap;
import glc.geomap.modules.mapparams.params.filters.card.CardFilterOptionItems;
import glc.geomap.modules.mapparams.params.filters.relation.CalculusFilterOptionItems;
import glc.geomap.modules.mapparams.params.filters.relation.MatrixFilterOptionItems;
import glc.geomap.modules.mapparams.params.options.card.CardDrawOptionItems;
import glc.geomap.modules.mapparams.params.options.relation.RelationDrawOptionItems;
import glc.geomap.modules.selection.submodels.SelectedObjectType;

import java.beans.PropertyChangeListener;
import java.util.EnumMap;
import java.util.Map;

/**
 * The draw options and the filters of each type of selected object, and which types are drawn.
 * Each type keeps the same option maps, which the tables edit in place.
 */
public class SubModelDrawOptions extends EnhancedPropertyChangeListener implements SubModel {

    /**
     * Types other than the card types, computing and matrix have no entry, and getOptions and
     * getFilters return null for them.
     */
    private final Map<SelectedObjectType, OptionMap<?>> options = new EnumMap<>(SelectedObjectType.class);
    private final Map<SelectedObjectType, OptionMap<?>> filters = new EnumMap<>(SelectedObjectType.class);
    private final Map<SelectedObjectType, Boolean> selectedTypes = new EnumMap<>(SelectedObjectType.class);

    public SubModelDrawOptions(PropertyChangeListener parent) {
        super(parent);
        // Each card type gets its own maps, built from the same card item enums.
        for (SelectedObjectType type : SelectedObjectType.CARD_TYPES) {
            options.put(type, new OptionMap<>(CardDrawOptionItems.class));
            filters.put(type, new OptionMap<>(CardFilterOptionItems.class));
        }
        // Computing and matrix share the relation draw options, but each has its own filter items.
        options.put(SelectedObjectType.computing, new OptionMap<>(RelationDrawOptionItems.class));
        filters.put(SelectedObjectType.computing, new OptionMap<>(CalculusFilterOptionItems.class));
        options.put(SelectedObjectType.matrix, new OptionMap<>(RelationDrawOptionItems.class));
        filters.put(SelectedObjectType.matrix, new OptionMap<>(MatrixFilterOptionItems.class));
        for (SelectedObjectType type : SelectedObjectType.values()) {
            // At start only wkcards is marked to be drawn, and every other type is false.
            selectedTypes.put(type, type == SelectedObjectType.wkcards);
        }
    }

    @SuppressWarnings("unchecked")
    public <I extends Enum<I> & OptionItem> OptionMap<I> getOptions(SelectedObjectType type) {
        return (OptionMap<I>) options.get(type);
    }

    @SuppressWarnings("unchecked")
    public <I extends Enum<I> & OptionItem> OptionMap<I> getFilters(SelectedObjectType type) {
        return (OptionMap<I>) filters.get(type);
    }

    public void updateSelectedTypeStatus(SelectedObjectType type, boolean selected) {
        // This only overwrites the flag and sends no change event.
        selectedTypes.put(type, selected);
    }

}
