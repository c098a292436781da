/*
 * Base controller that keeps one UiComponentControllerBinding per event key and registers handlers
 * with AbstractController under that same key. Adding a binding creates the key's binding object
 * only once. Firing looks the binding up and hands it a PropertyChangeEvent whose old and new
 * values are both the payload. Removing detaches the binding and drops its handler.
 */
package glc.dw.ui;

import glc.dw.structure.AbstractController;
import glc.dw.system.RunContext;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public abstract class UiController extends AbstractController {

  /**
   * Keyed by getEventKey, so there is one binding per component name and event type. The HashMap
   * is not synchronized.
   */
  private final Map<String, UiComponentControllerBinding> bindings = new HashMap<>();

  public UiController(final PropertyChangeListener parent) {
    super(parent);
  }

  public UiController() {
    super();
  }

  public final void addUiBinding(UiComponentInterface componentInterface, UiComponentInterfaceEventType eventType, Consumer<PropertyChangeEvent> eventConsumer) {
    addUiBinding(componentInterface, eventType, eventConsumer, false);
  }

  /**
   * The binding object is created on first use, even when the handler is then skipped. Without
   * replace, an existing handler for the key is kept and the new consumer is silently dropped;
   * with replace, the new one is passed to addPropertyChangeTranslation.
   */
  public final void addUiBinding(UiComponentInterface componentInterface, UiComponentInterfaceEventType eventType, Consumer<PropertyChangeEvent> eventConsumer, boolean replace) {
    String bindingEventKey = componentInterface.getEventKey(eventType);
    if (!bindings.containsKey(bindingEventKey)) {
      bindings.put(bindingEventKey,  new UiComponentControllerBinding(componentInterface, bindingEventKey, this));
    }
    if (!replace && hasPropertyChangeTranslation(bindingEventKey)) {
      return;
    }
    addPropertyChangeTranslation(bindingEventKey, eventConsumer);
  }

  /**
   * The Runnable ignores the event, and this overload never replaces an existing handler.
   */
  public final void addUiBinding(UiComponentInterface componentInterface, UiComponentInterfaceEventType eventType, Runnable doThis) {
    addUiBinding(componentInterface, eventType, ignored -> doThis.run() );
  }

  public final void replaceUiBinding(UiComponentInterface componentInterface, UiComponentInterfaceEventType eventType, Runnable doThis) {
    addUiBinding(componentInterface, eventType, ignored -> doThis.run(), true);
  }

  /**
   * An unbound key prints an error and returns without firing; the stack is dumped only when
   * RunContext.isGLC() is true. The event's property name is the bare constant name, not the full
   * key.
   */
  public final void fireEventToUiComponent(UiComponentInterface componentInterface, UiComponentInterfaceEventType eventType, Object values) {
    if (!bindings.containsKey(componentInterface.getEventKey(eventType))) {
      System.err.println("ERROR UiController ["+getClass().getSimpleName()+"] does not bind UI component ["+ componentInterface.getComponentName()+"] for ["+eventType+"]");
      if (RunContext.isGLC()) {
        Thread.dumpStack();
      }
      return;
    }
    UiComponentControllerBinding binding = bindings.get(componentInterface.getEventKey(eventType));
    binding.propertyChange(new PropertyChangeEvent(this, eventType.name(), values, values));
  }

  /**
   * Returns false and changes nothing when the key has no binding. Otherwise it detaches the
   * binding and removes its handler, then removes this controller as a listener on itself.
   */
  public final boolean removeBindingFor(UiComponentInterface component, UiComponentInterfaceEventType eventType) {
    String eventKey = component.getEventKey(eventType);
    UiComponentControllerBinding toRemove = bindings.remove(eventKey);
    if (toRemove == null) {
      return false;
    }
    toRemove.detachFromComponent();
    removePropertyChangeTranslation(eventKey);
    removePropertyChangeListener(this);
    return true;
  }

}
