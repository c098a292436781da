/*
 * Maps each constant to a named Swing component found through UiHandler, so code can reach
 * generated widgets by constant instead of by lookup string. The component is resolved lazily on
 * the first getComponent call, retried once after UiHandler.refreshMap, and cached in the
 * constant. Each getComponent call also rebuilds the set of Type values the component's class
 * matches, which getTypes and isOfType read. valueOf(Object) works in reverse, from a component
 * back to its constant.
 */
package glc.geomap.modules.app;

import glc.dw.ui.UiComponentInterface;
import glc.dw.ui.UiHandler;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * List of all GUI objects that can be retrieved from the ui generated .jfm file.
 * <p>
 * GUI components can be found in the UI object using their name.
 */
public enum Ui implements UiComponentInterface {

    /**
     * A constant built with null uses the default name "ui_" plus the constant name, e.g.
     * locoll_fichoo looks up "ui_locoll_fichoo".
     */
    locoll_fichoo(null),
    //LOC0LL
    locoll_cochoo_selist(null),
    locoll_cochoo_locoll(null),
    locoll_cochoo_rmcach(null),
    //SECTI0N
    secard_sefilt_natree("uigen_secard_sefilt_natree"),
    secard_sefilt_optext(null),
    secard_sefilt_opgrou(null),
    secard_sefilt_opindi(null),
    secard_sefilt_opcalc(null),
    secard_sefilt_opgeo(null),
    secard_sefilt_opdate(null),
    secard_sefilt_opdate_lostart(null),
    secard_sefilt_opdate_loend(null),
    secard_sefilt_opdate_histart(null),
    secard_sefilt_opdate_hiend(null),
    secard_sefilt_opmtx(null),
    secard_sefilt_opprob(null),
    secard_sefilt_oplocation(null),
    secard_sefilt_optaxon(null),
    secard_sefilt_oppeople(null),
    secard_sefilt_minimize(null),
    secard_sefilt_goup(null),
    secard_secard_adcard_adcard(null),
    secard_secard_caname(null),
    secard_secard_cainfo_tabs(null),
    secard_secard_cainfo_wkpane(null),
    secard_secard_cainfo_wkpane_lbinfo(null),
    secard_secard_cainfo_wkpane_calist(null),
    secard_secard_cainfo_wtpane(null),
    secard_secard_cainfo_wtpane_lbinfo(null),
    secard_secard_cainfo_wtpane_calist(null),
    secard_secard_cainfo_misc_location(null),
    secard_secard_cainfo_misc_taxon(null),
    secard_secard_cainfo_misc_people(null),
    secard_secard_cainfo_misc_rawfld(null),
    secard_secard_cainfo_erpane_erlist(null),
    secard_secard_cainfo_xml(null),
    secard_sedraw_catree(null),
    secard_sedraw_rmall(null),
    secard_sedraw_rmsele(null),
    secard_secard_cainfo_calc_list(null),
    secard_secard_cainfo_calc_table(null),
    secard_sedraw_next(null),
    //MAPPAR
    mapparam_calist_catree(null),
    mapparam_calist_show(null),
    mapparam_calist_hide(null),
    mapparam_calist_auto(null),
    mapparam_object_maincards(null),
    mapparam_object_wkcards(null),
    mapparam_object_wtcards(null),
    mapparam_object_computing(null),
    mapparam_object_matrix(null),
    mapparam_object_maincards_selected(null),
    mapparam_object_wkcards_selected(null),
    mapparam_object_wtcards_selected(null),
    mapparam_object_computing_selected(null),
    mapparam_object_matrix_selected(null),
    mapparam_object_maincards_count(null),
    mapparam_object_wkcards_count(null),
    mapparam_object_wtcards_count(null),
    mapparam_object_computing_count(null),
    mapparam_object_matrix_count(null),
    mapparam_drawOptions(null),
    mapparam_filterOptions(null),
    mapparam_reset(null),
    mapparam_draw(null),
    mapparam_report(null),
    //MAP
    map_tabmap_panel(null),
    map_tabpar_title(null);

    private final String componentName;
    /**
     * Cached per constant and shared by every user of the enum, since each enum constant is a
     * single instance.
     */
    private Component component;
    private Set<Type> types;


    Ui(String componentName) {
        if (componentName == null) {
            this.componentName = "ui_" + name();
        } else {
            this.componentName = componentName;
        }
    }

    /**
     * Compute the set of {@link Type} for this component descriptor.
     *
     * @return Types for this descriptor.
     */
    private Set<Type> computeTypesForComponent() {
        // Keeps each Type whose hasClassOrSuperClass check accepts the component's runtime class;
        // component must be non-null here, which getComponent ensures by throwing first when it is
        // missing.
        List<Type> typeList = Arrays.stream(Type.values())
                .filter(type -> type.hasClassOrSuperClass(component.getClass()))
                .collect(Collectors.toList());
        // EnumSet.copyOf on a plain list throws IllegalArgumentException when the list is empty,
        // so a component that matches no Type makes getComponent fail.
        EnumSet<Type> typesSet = EnumSet.copyOf(typeList);
        return Collections.unmodifiableSet(typesSet);
    }

    @Override
    public Set<Type> getTypes() {
        // Types are filled only as a side effect of getComponent, so this call resolves the
        // component and throws if it cannot be found.
        if (types == null) {
            getComponent();
        }
        return types;
    }

    @Override
    public boolean isOfType(Type type) {
        return getTypes().contains(type);
    }

    /**
     * Resolves components in declaration order until one equals the argument; a missing component
     * passed over on the way throws, and no match at all ends in NoSuchElementException from
     * get().
     */
    public static Ui valueOf(Object uiComponent) {
        return Stream.of(Ui.values()).filter(ui -> ui.getComponent().equals(uiComponent)).findFirst().get();
    }

    @Override
    public String getComponentName() {
        return componentName;
    }

    @Override
    public Component getComponent() {
        // Only the first successful call asks UiHandler; later calls reuse the cached component.
        if (component == null) {
            component = UiHandler.getComponent(getComponentName());
            // A miss triggers one UiHandler.refreshMap and a second lookup before giving up.
            if (component == null) {
                // Component not found !
                // Refresh ui
                UiHandler.refreshMap();
                // Fetch component
                component = UiHandler.getComponent(getComponentName());
                // Still not found ?
            }
            if (component == null) {
                // Throw exception
                throw new RuntimeException("UiComponentInterface component not found : [" + getComponentName() + "]");
            }
        }
        // Runs on every call, not only the first, so the type set is rebuilt from the cached
        // component each time.
        types = computeTypesForComponent();
        return component;
    }

}
