/*
 * Builds a flat, static lookup from names to every Swing component below a root container, so
 * other code can fetch widgets by name. createComponentMap walks the tree depth-first and keys
 * each component by its own name or, if it has none, by a path of ancestor names or class names
 * with child indices. refreshMap rebuilds the map from the stored root, so it does nothing until
 * createComponentMap has run once. When RunContext.isGLC() holds, it also prints each key that
 * matches none of a set of suffixes and none of the names listed in Ui.
 */
package glc.dw.ui;

import glc.dw.system.RunContext;
import glc.geomap.modules.app.Ui;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class UiHandler {

	 
	/**
	 * Insertion order follows the depth-first walk, so the report below prints in tree order. When
	 * two components share a key, the later one replaces the earlier value.
	 */
	private static final Map<String, Component> appComponents = new LinkedHashMap<>();
	private static Container rootContainer;
	
	
	public static Component getComponent(String componentName) {
		return appComponents.get(componentName);
	}
	
	public static void createComponentMap(Container frame) {
		rootContainer = frame;
		List<Component> components = getAllComponents(rootContainer);
		components.forEach(c -> { 
				String name;
				if (c.getName() == null) {
					name = getComponentPath(c);
				} else {
					name = c.getName();
				}
				// This method never clears the map, so calling it directly again adds to the
				// existing entries; refreshMap clears the map first.
				appComponents.put(name, c);
			});
		
		// This block only prints the unmapped names and does not change the map.
		if (RunContext.isGLC()) {
			appComponents.keySet().stream()
			.filter(n -> !n.endsWith("_block"))
			.filter(n -> !n.endsWith("_actions"))
			.filter(n -> !n.matches("^.*\\_label[0-9]*$"))
			.filter(n -> !n.endsWith("_options"))
			.filter(n -> !n.endsWith("_scpane"))
			.filter(n -> !n.endsWith("_tabs"))
			.filter(n -> !n.endsWith("_mainTab"))
			// names defined in Ui are mapped
			.filter(n -> Stream.of(Ui.values()).map(Ui::getComponentName).noneMatch(enumName -> enumName.equals(n)))
			.forEach(n -> System.out.println("UiComponentHandler component not mapped : " + n));
		}
	}
	
	public static void refreshMap() {
		if (rootContainer != null) {
			appComponents.clear();
			createComponentMap(rootContainer);
		}
	}
	
	/**
	 * Pre-order walk: each child is added before its descendants, so a panel with children A
	 * (holding B) and C yields A, B, C. The container passed in is not part of the result.
	 */
	public static List<Component> getAllComponents(Container c) {
	    Component[] comps = c.getComponents();
	    List<Component> compList = new ArrayList<Component>();
	    for (Component comp : comps) {
	        compList.add(comp);
	        if (comp instanceof Container)
	        	compList.addAll(getAllComponents((Container) comp));
	    }
	    return compList;
	}
	
	/** Concats the simple class names or the component names (if specified) of the given component and its parents,
	 * separated by '_', up to and including the first parent named "mainTabbedPane".
	 */
	public static String getComponentPath(Component someComponent) {
		Component current = someComponent;
		Component parent;
		String 	path = getNameOrClass(current);
		// The loop climbs parent by parent until it reaches a parent named "mainTabbedPane", so
		// the component must sit below one. Example: an unnamed JButton at index 2 inside an
		// unnamed JPanel at index 0 goes "JButton2", then "JPanel0_JButton2", then
		// "mainTabbedPane_JPanel0_JButton2".
		do {
			parent = current.getParent();
			path = getNameOrClass(parent) + "_" + path;
			current = parent;
		} while (!"mainTabbedPane".equals(parent.getName()));
		return path;
	}
	
	/**
	 * Appending the child index gives unnamed siblings of the same class distinct segments.
	 */
	private static String getNameOrClass(Component component) {
		return (component.getName() == null) 
			? (component.getClass().getSimpleName()) + getComponentIndex(component) 
			: component.getName();
	}
	
	/**
	 * Matches by identity rather than equals. Returns -1 for a null component, a component with no
	 * parent, or one not found among its parent's children.
	 */
	public static int getComponentIndex( Component component ){
	  if( component == null || component.getParent() == null )
	    return -1;

	  Container c = component.getParent();

	  for( int i = 0; i < c.getComponentCount(); i++ ){
	    if( c.getComponent(i) == component )
	      return i;
	  }

	  return -1;
	}
	
	/**
	 * Recurses to the root before adding, so entries run from the top of the tree down. Each entry
	 * counts from the end of its parent: with 3 children, the first gives 3 and the last gives 1.
	 */
	public static void getComponentTreePosition( Component c, ArrayList pos ){
		if( c.getParent() == null )
			return;

		getComponentTreePosition( c.getParent(), pos );
		pos.add( c.getParent().getComponentCount() - getComponentIndex(c) );
	}
}
