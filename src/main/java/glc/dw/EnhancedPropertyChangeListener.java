package glc.dw;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * PropertyChangeListener qui traduit les événements, par nom
 * de propriété, vers des consommateurs, et transmet les autres
 * aux listeners enregistrés.
 */
public class EnhancedPropertyChangeListener implements PropertyChangeListener {
    /** Parent container */
    private final Optional<PropertyChangeListener> parent;

    /** Changelisteners to trigger after this */
    private final List<PropertyChangeListener> changeListeners = new LinkedList<>();

    /**
     * Translations to other listeners.
     * Constants of events are case sensitive.
     */
    private final Map<String, Consumer<PropertyChangeEvent>> propertyChangeEventConsumers = new HashMap<>();

    // CONSTRUCTORS

    /** Empty constructor */
    public EnhancedPropertyChangeListener() {
        this.parent = Optional.empty();
        // Called from the constructor, so overrides run before subclass field initializers. The
        // consumer map is already set up by then.
        initPropertyChangeTranslation();
    }

    /**
     * Constructor with parent binding
     *
     * @param parent La propertychangelistener parente à cette
     *               propertychangelistener
     */
    public EnhancedPropertyChangeListener(PropertyChangeListener parent) {
        if (parent != null) {
            // The parent is also the first change listener, so untranslated events reach it.
            this.changeListeners.add(parent);
        }
        this.parent = Optional.ofNullable(parent);

        initPropertyChangeTranslation();
    }

    /** @return parent listener container */
    public Optional<PropertyChangeListener> getParent() { return parent; }

    // ADDING/REMOVING ELEMENTS

    /**
     * Add an element to the changelistener
     *
     * @param changeListener Le listener à ajouter
     * */
    public void addPropertyChangeListener(PropertyChangeListener changeListener) {
        // Duplicates are kept, so a listener added twice is notified twice.
        this.changeListeners.add(changeListener);
    }

    /**
     * Remove an element from the changelistener
     *
     * @param changeListener Le listener à enlever
     * */
    public void removePropertyChangeListener(PropertyChangeListener changeListener) {
        // Removes only the first occurrence of a listener that was added more than once.
        this.changeListeners.remove(changeListener);
    }

    // PROPERTY CHANGE TRANSLATIONS

    // Translations des noms d'events vers des consumers
    // CAUTION: this string is case sensitive

    /** Init les listes des consumers par nom d'event */
    protected void initPropertyChangeTranslation() { /* Overridden */ }

    /**
     * Add translation rules for conversions
     * from propertyname to consumer
     *
     * @param eventName      Le nom des événements à traiter (case sensitive)
     * @param eventConsumer  Le consommateur qui traite les données de l'event
     * */
    public final void addPropertyChangeTranslation(String eventName, Consumer<PropertyChangeEvent> eventConsumer) {
        // There is one consumer per name, and a later put replaces the earlier one.
        this.propertyChangeEventConsumers.put(eventName, eventConsumer);
    }

    /** Ajoute une translation dans propertyChangeTranslations */
    public final void addPropertyChangeTranslation(Enum<?> eventEnumValue, Consumer<PropertyChangeEvent> eventConsumer) {
        // The key is the constant name alone, so same-named constants of different enums share one
        // translation. fireEvent sends this same key.
        this.addPropertyChangeTranslation(eventEnumValue.name(), eventConsumer);
    }

    /** Ajoute une translation dans propertyChangeTranslations */
    public final void addPropertyChangeTranslation(Class<? extends Enum> eventEnumClass, Consumer<PropertyChangeEvent> eventConsumer) {
        // The key is the class's full name, such as "pkg.Event", not a constant name as fireEvent
        // sends.
        this.addPropertyChangeTranslation(eventEnumClass.getName(), eventConsumer);
    }

        /**
     * Checks if an event is translated
     *
     * @param eventName Le nom de l'événement à tester
     * @return True si il existe, faux sinon
     */
    public final boolean hasPropertyChangeTranslation(String eventName) {
        return this.propertyChangeEventConsumers.containsKey(eventName);
    }

    /**
     * Removes the translation of an event
     *
     * @param eventName Le nom de l'événement à retirer
     * @return True si elle existait, faux sinon
     */
    public final boolean removePropertyChangeTranslation(String eventName) {
        return this.propertyChangeEventConsumers.remove(eventName) != null;
    }

    // TRANSLATION ALTERNATIVES

    /**
     * Adds a listener for a specified event. If the event fires,
     * only call the event consumer if the NEW value
     * is equal to the specified one.
     *
     * @param <E> Enum class desired
     * @param eventEnumClass Enum class
     * @param value Valeur concernée
     * @param eventValuesConsumer Consomateur de l'événement
     */
    public final <E extends Enum> void addPropertyChangeTranslation(
        Class<E> eventEnumClass, E value, Consumer<E> eventValuesConsumer) {
        // Replaces any translation under that class name. Events whose new value differs are
        // dropped, not forwarded.
        this.addPropertyChangeTranslation(eventEnumClass.getName(), propertyChangeEvent -> {
            if (value.equals(propertyChangeEvent.getNewValue())) {
                eventValuesConsumer.accept(value);
            }
        });
    }

    // PERFORM THE ACTUAL CHANGE

    /**
     * Handles an event: a translated event goes to its consumer,
     * any other event is passed on to the changelisteners.
     *
     * @param evt The PCEvent
     * */
    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        // Translate this event if required
        Consumer<PropertyChangeEvent> eventConsumer = this.propertyChangeEventConsumers.get(evt.getPropertyName());

        // A translated event is not passed on to the change listeners. Call forwardEvent from the
        // consumer to do both.
        if (eventConsumer != null) {
            // Translated : apply the wanted operations
            eventConsumer.accept(evt);
        } else {
            // Notify all changelisteners
            this.changeListeners.forEach(l -> l.propertyChange(evt));
        }
    }

    /** Passes the event on to the changelisteners, without translation. */
    public final void forwardEvent(PropertyChangeEvent evt) {
        // Skips translations, so a consumer can pass its event on without looping back into
        // itself.
        this.changeListeners.forEach(l -> l.propertyChange(evt));
    }

    /**
     * Creates an event from here and handles it.
     */
    public final void fireEvent(Enum<?> eventType) {
        this.fireEvent(eventType, null, null);
    }

    /**
     * Creates an event from here and handles it.
     */
    public final void fireEvent(Enum<?> eventType, Object newValue) {
        this.fireEvent(eventType, null, newValue);
    }

    /**
     * Creates an event from here and handles it.
     */
    public final void fireEvent(Enum<?> eventType, Object oldValue, Object newValue) {
        // The source is this listener and the property name is eventType.name(). A null eventType
        // throws.
        this.propertyChange(new PropertyChangeEvent(this, eventType.name(), oldValue, newValue));
    }

}
