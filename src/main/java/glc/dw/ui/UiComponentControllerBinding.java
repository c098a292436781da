/*
 * Binds one Swing component, wrapped in a UiComponentInterface, to a UiController in both
 * directions. At construction a fixed list of binders runs, and each one that matches the
 * component's type attaches Swing listeners. Those listeners turn component activity into
 * PropertyChangeEvents whose source is the interface and whose name comes from getEventKey, and
 * hand them straight to the controller. In the other direction, events arriving through
 * propertyChange or accept are applied to the component when their source is the controller
 * itself, and are re-sourced and forwarded to the controller otherwise. Every listener created is
 * kept in createdListeners so that detachFromComponent can find the table model listeners again.
 */
package glc.dw.ui;

import glc.geomap.modules.app.Ui;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Implementing Consumer as well as PropertyChangeListener lets one instance be passed wherever
 * either callback type is expected; both routes end in propertyChange.
 */
public class UiComponentControllerBinding implements PropertyChangeListener, Consumer<PropertyChangeEvent> {
	
	private final UiController controller;
	private final UiComponentInterface componentInterface;
	/**
	 * Filled once by bindEventsFromComponent, in binder order; detachFromComponent searches it by
	 * exact listener class and toString reports its size.
	 */
	private final List<EventListener> createdListeners = new ArrayList<>();
	private final String bindingEventKey;
	
	
	/**
	 * Listeners are attached during construction, so the component starts talking to the
	 * controller as soon as this returns; the fields must be assigned first because the binders
	 * and listeners read componentInterface and controller.
	 */
	public UiComponentControllerBinding(UiComponentInterface componentInterface, String bindingEventKey, UiController controller) {
		this.controller = controller;
		this.componentInterface = componentInterface;
		this.bindingEventKey = bindingEventKey;
		bindEventsFromComponent();
	}
	
	protected UiComponentInterface getComponentInterface() {
		return componentInterface;
	}

	@Override
	public void accept(PropertyChangeEvent propertyChangeEvent) {
		// convenience method to accept events the same way as propertyChange
		this.propertyChange(propertyChangeEvent);
	}
	
	public String getBindingEventKey() {
		return bindingEventKey;
	}

	@Override
	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		// Every incoming event is logged to standard output, whichever direction it travels.
		System.out.println(getName() + " << " + propertyChangeEvent.getSource().getClass().getSimpleName() + " : " + propertyChangeEvent.getPropertyName() + " (" + propertyChangeEvent.getOldValue() + " -> " + propertyChangeEvent.getNewValue()+" )");
		// Identity comparison: only events whose source is this exact controller instance are
		// applied to the component; everything else, including events from other sources, is
		// forwarded to the controller.
		if(propertyChangeEvent.getSource() == controller) {
			onControllerChange(propertyChangeEvent);
		} else {
			onComponentChange(propertyChangeEvent);
		}
	}
		
	public void onControllerChange(PropertyChangeEvent propertyChangeEvent) {
		// The property name must be the exact name of an enum constant, otherwise valueOf throws
		// IllegalArgumentException before the switch is reached.
		UiComponentInterfaceEventType prop = UiComponentInterfaceEventType.valueOf(propertyChangeEvent.getPropertyName());
		switch (prop) {
		case VALUES_CHANGE:
			// Only a warning; the value is still applied below, and a null value skips the check
			// entirely.
			if(propertyChangeEvent.getNewValue() != null && !isCollectionLikeValue(propertyChangeEvent.getNewValue())) {
				System.out.println("WARNING passing not-Collection-like value of type ["+propertyChangeEvent.getNewValue().getClass().getSimpleName()+"] to Text Component ["+getComponentInterface().getComponentName()+"] from ["+controller.getClass().getSimpleName()+"]");
			}
			// The new value is cast to List, so a collection-like value that is not a List, such
			// as a Map, throws ClassCastException here; the break keeps a LIST component from also
			// reaching the TREE branch.
			if(getComponentInterface().isOfType(UiComponentInterface.Type.LIST)) {
				List<?> values = (List<?>) propertyChangeEvent.getNewValue();
				getComponentInterface().setValues(values);
				break;
			}
			// For trees the whole model is replaced with the controller's TreeModel; components
			// that are neither LIST nor TREE ignore VALUES_CHANGE.
			if(getComponentInterface().isOfType(UiComponentInterface.Type.TREE)) {
				TreeModel values = (TreeModel) propertyChangeEvent.getNewValue();
				getComponentInterface().setModel(values);
			}
			break;
		case VALUE_CHANGE:
			// Components that are not text components silently ignore VALUE_CHANGE.
			if(getComponentInterface().isOfType(UiComponentInterface.Type.GENERIC_TEXT_COMPONENT)) {
				Object value = propertyChangeEvent.getNewValue();
				if(isCollectionLikeValue(value)) {
					System.out.println("WARNING passing Collection-like value of type ["+value.getClass().getSimpleName()+"] to Text Component ["+getComponentInterface().getComponentName()+"] from ["+controller.getClass().getSimpleName()+"]");
				}
				getComponentInterface().setValue(value);
			}
			break;
		case TOGGLE_SELECTED:
			// The event's old and new values are ignored; each such event inverts whatever
			// selection state the component currently has.
			getComponentInterface().setSelected(!getComponentInterface().isSelected());
			break;
		default:
			System.out.println("WARNING "+this.getClass().getSimpleName()+" does not handle Ctrl-to-UI event ["+prop+"]");
			break;
		}
	}
	
	
	/**
	 * Examples: an ArrayList, a HashMap, a DefaultTreeModel or a DefaultListModel give true; a
	 * String, an Integer or null give false.
	 */
	private boolean isCollectionLikeValue(Object value) {
		if(value == null) return false;
		else return (value instanceof Collection<?> || value instanceof Map<?,?> || value instanceof TreeModel || value instanceof ListModel<?>);
	}

	/**
	 * Handles events whose source is not the controller: the name and both values are kept, only
	 * the source is replaced by what Ui.valueOf returns for it.
	 */
	protected void onComponentChange(PropertyChangeEvent propertyChangeEvent) {
		// swap the source object for its Ui interface & pass the event to the controller
		PropertyChangeEvent evtWithUiInterface = new PropertyChangeEvent(
											Ui.valueOf(propertyChangeEvent.getSource()), 
											propertyChangeEvent.getPropertyName(), 
											propertyChangeEvent.getOldValue(), 
											propertyChangeEvent.getNewValue()
											);
		controller.propertyChange(evtWithUiInterface);
	}

	/**
	 * Used as the prefix of the log line in propertyChange.
	 */
	public String getName() {
		return this.getClass().getSimpleName() + " ("+componentInterface.getComponentName()+" <-> "+controller.getClass().getSimpleName()+")";
	}

	
	/**
	 * Each binder returns an empty collection when the component's type does not match, and those
	 * are filtered out. The common binder applies to every non-null component, so a push button
	 * ends up with two mouse listeners and one left click fires both a click-count event and
	 * PUSHED.
	 */
	private void bindEventsFromComponent() {
		Supplier<Collection<EventListener>>[] eventBinders = new Supplier[] {
				this::bindCommonEventsForAllTypes,
				this::bindEventsForJToggleButton,
				this::bindEventsForJButton,
				this::bindEventsForJTextField,
				this::bindEventsForJList,
				this::bindEventsForJComboBox,
				this::bindEventsForJTree,
				this::bindEventsForJTable,
				this::bindEventsForJFileChooser,
				this::bindEventsForJTabbedPane,
		};
		// The order of the array decides the order in which listeners are added to the component
		// and to createdListeners.
		Arrays.stream(eventBinders).map(Supplier::get).filter(CollectionUtils::isNotEmpty).forEach(createdListeners::addAll);
	}
	
	
	private Collection<EventListener> bindCommonEventsForAllTypes() {
		UiComponentInterface componentInterface = getComponentInterface();
		// A wrapper without a component gets no focus or mouse listeners.
		if(componentInterface.getComponent() == null) return Collections.emptyList();
		
		
		Component component = (Component) componentInterface.autocast();
		FocusListener focusListener = new UiBinding_AllComponents_FocusAdapter();
		component.addFocusListener(focusListener);
		
		MouseListener mouseListener = new UiBinding_AllComponents_MouseAdapter();
		component.addMouseListener(mouseListener);
		
		return Arrays.asList(focusListener, mouseListener);
	}
	
	private class UiBinding_AllComponents_FocusAdapter extends FocusAdapter {
		@Override
		public void focusGained(FocusEvent e) {
			// Focus events carry no values; old and new are both null.
			firePropertyChangeEventToController(UiComponentInterfaceEventType.FOCUS_GAINED, null, null );
		}
		@Override
		public void focusLost(FocusEvent e) {
			firePropertyChangeEventToController(UiComponentInterfaceEventType.FOCUS_LOST, null, null );
		}
	}
	
	private class UiBinding_AllComponents_MouseAdapter extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent mouseEvent) {
			// The event type is chosen from the click count; the old value is the extended
			// modifier mask and the new value the click point in component coordinates.
			firePropertyChangeEventToController(UiComponentInterfaceEventType.getClickCount(mouseEvent.getClickCount()), mouseEvent.getModifiersEx(), mouseEvent.getPoint() );
		}
	}
	
		
	private Collection<EventListener> bindEventsForJToggleButton() {
		UiComponentInterface componentInterface = getComponentInterface();
		if(!componentInterface.isOfType(UiComponentInterface.Type.TOGGLE_BUTTON)) return Collections.emptyList();
		
		
		JToggleButton component = (JToggleButton) componentInterface.autocast();
		
		ItemListener listener = new UiBinding_JToggleButton_ItemListener(component);
		component.addItemListener(listener);
			
		return Collections.singleton(listener);
	}
	private class UiBinding_JToggleButton_ItemListener implements ItemListener {
		private final JToggleButton component;
		public UiBinding_JToggleButton_ItemListener(JToggleButton component) {
			this.component = component;
		}
		@Override
		public void itemStateChanged(ItemEvent itemEvent) {
			// On selection the controller receives TOGGLE_SELECTED and then TOGGLE; on deselection
			// only TOGGLE. Old and new values are the same, the model's selection state after the
			// change.
			if(itemEvent.getStateChange() == ItemEvent.SELECTED) {
				firePropertyChangeEventToController(UiComponentInterfaceEventType.TOGGLE_SELECTED, component.getModel().isSelected(), component.getModel().isSelected());
				firePropertyChangeEventToController(UiComponentInterfaceEventType.TOGGLE, component.getModel().isSelected(), component.getModel().isSelected());
			}
			if(itemEvent.getStateChange() == ItemEvent.DESELECTED) {
				firePropertyChangeEventToController(UiComponentInterfaceEventType.TOGGLE, component.getModel().isSelected(), component.getModel().isSelected());
			}
		}
	}
	
	
	private Collection<EventListener> bindEventsForJButton() {
		UiComponentInterface componentInterface = getComponentInterface();
		if(!componentInterface.isOfType(UiComponentInterface.Type.PUSH_BUTTON)) return Collections.emptyList();
		
		
		JButton component = (JButton) componentInterface.autocast();
		
		KeyListener keyListener = new UiBinding_JButton_KeyAdapter();
		component.addKeyListener(keyListener);
		
		MouseListener mouseListener = new UiBinding_JButton_MouseAdapter();
		component.addMouseListener(mouseListener);
			
		return Arrays.asList(keyListener, mouseListener);
	}
	private class UiBinding_JButton_KeyAdapter extends KeyAdapter {
		@Override
		public void keyReleased(KeyEvent keyEvent) {
			// Only Enter or Space, on release, count as a push; the old value is the modifier mask
			// and the new value is null.
			if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER || keyEvent.getKeyCode() == KeyEvent.VK_SPACE) {
				firePropertyChangeEventToController(UiComponentInterfaceEventType.PUSHED, keyEvent.getModifiersEx(), null);
			}
		}
	}
	private class UiBinding_JButton_MouseAdapter extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent mouseEvent) {
			// Only the left button pushes. A double click arrives as a count-1 click and then a
			// count-2 click, so PUSHED fires once for the first and the second is dropped here.
			if(mouseEvent.getButton() == MouseEvent.BUTTON1) {
				if(mouseEvent.getClickCount() > 1) return;
				
				firePropertyChangeEventToController(UiComponentInterfaceEventType.PUSHED, mouseEvent.getModifiersEx(), null);
			}
		}
	}
	
	
	private Collection<EventListener> bindEventsForJTextField() {
		UiComponentInterface componentInterface = getComponentInterface();
		if(!componentInterface.isOfType(UiComponentInterface.Type.GENERIC_TEXT_COMPONENT)) return Collections.emptyList();
		
		
		JTextComponent component = (JTextComponent) componentInterface.autocast();
		
		KeyListener keyListener = new UiBinding_JTextField_KeyAdapter(component);
		component.addKeyListener(keyListener);
		
		return Collections.singleton(keyListener);
	}
	private class UiBinding_JTextField_KeyAdapter extends KeyAdapter {
		private final JTextComponent component;
		public UiBinding_JTextField_KeyAdapter(JTextComponent component) {
			this.component = component;
		}
		@Override
		public void keyReleased(KeyEvent e) {
			// Fires on every key release, including arrows and modifier keys. The old value is
			// "keyCode,modifiers", for example "65,0" for a plain A since VK_A is 65, and the new
			// value is the full current text.
			firePropertyChangeEventToController(UiComponentInterfaceEventType.VALUE_CHANGE, ""+e.getKeyCode()+","+e.getModifiers(), component.getText() );
		}
	}
	
	
	private Collection<EventListener> bindEventsForJList() {
		UiComponentInterface componentInterface = getComponentInterface();
		if(!componentInterface.isOfType(UiComponentInterface.Type.LIST)) return Collections.emptyList();
		
		
		JList component = (JList) componentInterface.autocast();
		
		ListSelectionListener listSelectionListener = new UiBinding_JListList_SelectionListener(component);
		component.addListSelectionListener(listSelectionListener);
			
		return Collections.singleton(listSelectionListener);
	}
	private class UiBinding_JListList_SelectionListener implements ListSelectionListener {
		private final JList component;
		public UiBinding_JListList_SelectionListener(JList component) {
			this.component = component;
		}
		@Override
		public void valueChanged(ListSelectionEvent itemEvent) {
			// Skipping adjusting events means a mouse drag produces a single event for the final
			// selection rather than one per step.
			if(itemEvent.getValueIsAdjusting()) return;
	
			List<?> values = component.getSelectedValuesList();
			int[] valuesIdx = component.getSelectedIndices();
			// The old value is the array of selected indices and the new value the matching
			// selected items, both in ascending index order; an empty selection gives an empty
			// array and list.
			firePropertyChangeEventToController(UiComponentInterfaceEventType.LIST_SELECTION_CHANGE, valuesIdx, values);
		}
	}
	
	
	private Collection<EventListener> bindEventsForJComboBox() {
		UiComponentInterface componentInterface = getComponentInterface();
		if(!componentInterface.isOfType(UiComponentInterface.Type.COMBO_BOX)) return Collections.emptyList();
		
		
		JComboBox component = (JComboBox) componentInterface.autocast();
		
		ItemListener itemListener = new UiBinding_JComboBox_ItemListener();
		component.addItemListener(itemListener);
		
		return Collections.singleton(itemListener);
	}
	private class UiBinding_JComboBox_ItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent itemEvent) {
			// A change fires DESELECTED for the previous item and SELECTED for the new one; only
			// the latter is forwarded, with the chosen item as both old and new value.
			if(itemEvent.getStateChange() == ItemEvent.SELECTED) {
				firePropertyChangeEventToController(UiComponentInterfaceEventType.COMBOBOX_SELECTION_CHANGE, itemEvent.getItem(), itemEvent.getItem());
			}
		}
	}
	
	
	private Collection<EventListener> bindEventsForJFileChooser() {
		UiComponentInterface componentInterface = getComponentInterface();
		if(!componentInterface.isOfType(UiComponentInterface.Type.FILE_CHOOSER)) return Collections.emptyList();
		
		
		JFileChooser component = (JFileChooser) componentInterface.autocast();
		
		PropertyChangeListener propertyChangeListener = new UiBinding_JFileChooser_PropertyChangeListener();
		component.addPropertyChangeListener(propertyChangeListener);
		
		return Collections.singleton(propertyChangeListener);
	}
	private class UiBinding_JFileChooser_PropertyChangeListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Directory changes and single-file selection changes share FILE_SELECTION_CHANGE, so
			// the controller receives both under the same key.
			if ("directoryChanged".equals(evt.getPropertyName())) {
				firePropertyChangeEventToController(UiComponentInterfaceEventType.FILE_SELECTION_CHANGE, evt.getOldValue(), evt.getNewValue());
			        return;
		    }
		    if(("SelectedFileChangedProperty".equals(evt.getPropertyName()))) {
				firePropertyChangeEventToController(UiComponentInterfaceEventType.FILE_SELECTION_CHANGE, evt.getOldValue(), evt.getNewValue());
		    	return;
		    }
		    // Multi-selection sends File arrays; they are turned into lists, and a null array
		    // becomes an empty list so the controller never gets null here.
		    if(("SelectedFilesChangedProperty".equals(evt.getPropertyName()))) {
				firePropertyChangeEventToController(UiComponentInterfaceEventType.FILES_SELECTION_CHANGE,
						evt.getOldValue() == null ? Collections.emptyList() : Arrays.asList((File[])evt.getOldValue()),
						evt.getNewValue() == null ? Collections.emptyList() : Arrays.asList((File[])evt.getNewValue()));
		    }
		}
	}
	
	
	private Collection<EventListener> bindEventsForJTree() {
		UiComponentInterface componentInterface = getComponentInterface();
		if(!componentInterface.isOfType(UiComponentInterface.Type.TREE)) return Collections.emptyList();
		
		
		JTree component = (JTree) componentInterface.autocast();
		
		// The old value is the new lead path, which can be null when the selection is cleared; the
		// new value lists every path whose selection changed in this event, added or removed.
		TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent treeSelectionEvent) {
				firePropertyChangeEventToController(UiComponentInterfaceEventType.TREE_SELECTION_CHANGE, 
						treeSelectionEvent.getNewLeadSelectionPath(), 
						Arrays.asList(treeSelectionEvent.getPaths()));
			}
		};
		component.addTreeSelectionListener(treeSelectionListener);
		
		return Collections.singleton(treeSelectionListener);
	}
	
	
	private Collection<EventListener> bindEventsForJTable() {
		UiComponentInterface componentInterface = getComponentInterface();
		if(!componentInterface.isOfType(UiComponentInterface.Type.TABLE)) return Collections.emptyList();
		
		// listen on the table's model for cell changes
		JTable component = (JTable) componentInterface.autocast();
		
		// The listener goes on the model object the table holds now rather than on the table; the
		// JTable is kept so each event can report its model.
		TableModelListener tableModelListener = new UiBinding_JTable_TableModelListener(component);
		component.getModel().addTableModelListener(tableModelListener);
		
		return Collections.singleton(tableModelListener);
	}	
	private class UiBinding_JTable_TableModelListener implements TableModelListener {
		private final JTable component;
		
		public UiBinding_JTable_TableModelListener(JTable component) {
			this.component = component;
		}

		@Override
		public void tableChanged(TableModelEvent tableModelEvent) {
			// Only events raised by a TableModel are handled.
			if(!(tableModelEvent.getSource() instanceof TableModel)) return;
			
			switch(tableModelEvent.getType()) {
			// Only UPDATE events reach the controller, with the event itself as old value and the
			// table's model as new value; INSERT and DELETE are written to standard error.
			case TableModelEvent.UPDATE:
				firePropertyChangeEventToController(UiComponentInterfaceEventType.TABLE_CELL_CHANGE, tableModelEvent, component.getModel());
				break;
			default:
				System.err.println("Unmapped JTable model event ["+tableModelEvent.toString()+"]");
				break;
			}
        }
	}
	
	
	private Collection<EventListener> bindEventsForJTabbedPane() {
		UiComponentInterface componentInterface = getComponentInterface();
		if(!componentInterface.isOfType(UiComponentInterface.Type.TABBED_PANE)) return Collections.emptyList();
		
		
		JTabbedPane component = (JTabbedPane) componentInterface.autocast();
		
		ChangeListener changeListener = new UiBinding_JTabbedPane_ChangeListener(component);
		component.addChangeListener(changeListener);
		
		return Collections.singleton(changeListener);
	}
	private class UiBinding_JTabbedPane_ChangeListener implements ChangeListener {
		private final JTabbedPane component;
		public UiBinding_JTabbedPane_ChangeListener(JTabbedPane component) {
			this.component = component;
		}
		@Override
		public void stateChanged(ChangeEvent changeEvent) {
			// Ignores change events from any source other than the bound pane.
			if(changeEvent.getSource() != component) return;
			
			int idx = component.getSelectedIndex();
			// With no tab selected the index is -1, so the old value is null and the new value is
			// -1; otherwise the title, then the index.
			firePropertyChangeEventToController(UiComponentInterfaceEventType.TAB_SELECTED, 
					idx < 0 ? null : component.getTitleAt(idx), idx );
		}
	}
	
	
	/**
	 * Every component-to-controller event goes through here: the source is the wrapper and the
	 * name is the key getEventKey gives for the type. The controller is called synchronously on
	 * whichever thread delivered the Swing event.
	 */
	private void firePropertyChangeEventToController(UiComponentInterfaceEventType eventType, Object oldValue, Object newValue) {
		PropertyChangeEvent event = new PropertyChangeEvent(
				getComponentInterface(), 
				getComponentInterface().getEventKey(eventType), 
				oldValue, newValue);
		controller.propertyChange(event);
	}
	
	
	/**
	 * Walks the component's types and, for TABLE, takes every stored table model listener off the
	 * model the table holds at the time of this call; for other types nothing is removed.
	 */
	public void detachFromComponent() {
		// detach the table model listeners
		componentInterface.getTypes().forEach(type -> {
			switch(type) {
			case TABLE:
				getCreatedListenersByClass(UiBinding_JTable_TableModelListener.class).forEach(listener -> {
					componentInterface.autocast(JTable.class).getModel().removeTableModelListener(listener);						
				});
				break;
			default:
				break;
			}
		});
	}
	
		/**
		 * Matches the exact runtime class, so subclasses of the requested class are not returned;
		 * the cast holds because the class is equal.
		 */
		private <L extends EventListener> List<L> getCreatedListenersByClass(Class<L> listenerClass) {
			return createdListeners.stream().filter(listener -> listener.getClass().equals(listenerClass)).map(l->(L)l).collect(Collectors.toList());
		}

	
	
	@Override
	public String toString() {
		// Combines the component name, the controller's own toString and the number of stored
		// listeners.
		return "UiBinding "+this.componentInterface.getComponentName()+" <=> "+this.controller+" (listeners:"+createdListeners.size()+")";
	}
}
