package glc.dw.structure;

import glc.dw.EnhancedPropertyChangeListener;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Controller that passes its untranslated events to its parent, and holds
 * sub-controllers kept in their registration order.
 */
public abstract class AbstractController extends EnhancedPropertyChangeListener implements Controller {

    private final Map<Class<? extends AbstractController>, AbstractController> subControllers = new LinkedHashMap<>();

    public AbstractController() {
        super();
    }

    public AbstractController(PropertyChangeListener parent) {
        super(parent);
    }

    /**
     * Returns the sub-controller of the given class, created once through its
     * (PropertyChangeListener) constructor with this controller as parent.
     */
    @SuppressWarnings("unchecked")
    public <C extends AbstractController> C getSubController(Class<C> subControllerClass) {
        return (C) subControllers.computeIfAbsent(subControllerClass, cls -> {
            try {
                return subControllerClass.getConstructor(PropertyChangeListener.class).newInstance(this);
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                throw new IllegalArgumentException("Sub-controller [" + subControllerClass + "] cannot be created !", e);
            }
        });
    }

    /** @return the sub-controllers of the given type, in registration order */
    public <C> List<C> getSubControllers(Class<C> type) {
        return subControllers.values().stream()
                .filter(type::isInstance)
                .map(type::cast)
                .collect(Collectors.toList());
    }

    protected void initSubControllers() {
        subControllers.values().forEach(Controller::initController);
    }

    protected void loadSubControllers() {
        subControllers.values().forEach(Controller::load);
    }

}
