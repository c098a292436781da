package glc.geomap.model;

import glc.dw.EnhancedPropertyChangeListener;
import glc.dw.data.generic.Autocast;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * The model contains other sub-models, it can also directly hold some data.
 * <p>
 * Sub-Models implements the {@link SubModel} marker interface.
 * <p>
 * Sub-Models classes should be either actual sub-classes of the
 * {@link EnhancedPropertyChangeListener} or have a default no arguments
 * constructor so it can be instantiated from this model.
 */
public class TheModel extends EnhancedPropertyChangeListener {

    /**
     * Starts as an empty string rather than null.
     */
    private String mapTitle = "";
    /**
     * Holds one instance per sub-model class, created the first time getSubModel asks for it.
     */
    private final Map<Class<? extends SubModel>, SubModel> subModels = new HashMap<>();


    /**
     * Get the sub-model, initialize it if it has not already been initialized.
     *
     * @param <M>           Sub-model generic type.
     * @param subModelClass Class of the sub-model.
     * @return The sub-model.
     */
    public <M extends SubModel> M getSubModel(Class<M> subModelClass) {
        // The cached value was built from subModelClass itself, so it matches M.
        return Autocast.of(
                subModels.computeIfAbsent(
                        subModelClass,
                        cls -> {
                            M instance = null;
                            try {
                                // Test if the subModelClass extends EnhancedPropertyChangeListener (+ constructor taking a propertychangelistener)
                                if (EnhancedPropertyChangeListener.class.isAssignableFrom(subModelClass)) {
                                    // Such sub-models get this model as their listener, so they
                                    // need a public constructor taking exactly a
                                    // PropertyChangeListener.
                                    instance = subModelClass.getConstructor(PropertyChangeListener.class).
                                            newInstance(this);
                                } else {
                                    // All other sub-models need a public no-argument constructor.
                                    instance = subModelClass.getConstructor().newInstance();
                                }
                                return instance;
                            } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                                // When the mapping function throws, computeIfAbsent stores
                                // nothing, so a later call tries again.
                                throw new IllegalArgumentException("SubModel [" + subModelClass + "] cannot be created !", e);
                            }
                        }
                )
        );
    }

    /**
     * Get map's title.
     *
     * @return map's title.
     */
    public String getMapTitle() {
        return mapTitle;
    }

    /**
     * Set map's title.
     *
     * @param mapTitle Map's title.
     */
    public void setMapTitle(String mapTitle) {
        this.mapTitle = mapTitle;
    }

}
