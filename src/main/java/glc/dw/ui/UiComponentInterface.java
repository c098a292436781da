/*
 * Gives one set of typed accessors over a single Swing component, so callers can read and write
 * its text, values, selections, models, borders and tab titles without knowing its concrete class.
 * Implementors supply only getComponent, getComponentName, getTypes and isOfType. Most default
 * methods dispatch on the runtime class of getComponent through actionIfInstance, getIfInstance or
 * setIfInstance, so an operation that does not fit the component does nothing or returns an empty
 * Optional. clear, getAllValues and setEnabledRecursive instead print a warning with a stack
 * trace, and the model getters throw IllegalStateException. getEventKey ties a component to the
 * bindings a controller holds.
 */
package glc.dw.ui;

import glc.dw.data.generic.Autocast;
import glc.dw.misc.ColorUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.lang3.math.NumberUtils;

public interface UiComponentInterface {

  /**
   * Groups Swing classes into categories. A component matches a category when any listed class is
   * its class or a supertype of it, so TOGGLE_BUTTON also matches check boxes and radio buttons.
   */
  enum Type {
    PUSH_BUTTON(JButton.class),
    GENERIC_TEXT_COMPONENT(JTextComponent.class, JTextField.class, JTextArea.class),
    TEXT_FIELD(JTextField.class), TEXT_AREA(JTextArea.class),
    LABEL(JLabel.class),
    PANEL(JPanel.class),
    TREE(JTree.class),
    TABBED_PANE(JTabbedPane.class),
    TABLE(JTable.class),
    FILE_CHOOSER(JFileChooser.class),
    LIST(JList.class),
    COMBO_BOX(JComboBox.class),

    TOGGLE_BUTTON(JToggleButton.class, JCheckBox.class, JRadioButton.class),
    CHECK_BOX(JCheckBox.class), RADIO_BOX(JRadioButton.class);

    private final Class<? extends Component>[] classesForThisType;

    Type(Class<? extends Component>... classes) {
      classesForThisType = classes;
    }

    /**
     * Uses isAssignableFrom, so subclasses count. For TEXT_FIELD, JPasswordField.class returns
     * true because it extends JTextField, while JTextArea.class returns false.
     */
    public boolean hasClassOrSuperClass(Class<? extends Component> aClass) {
      for (Class<? extends Component> typeClass : classesForThisType) {
        if (typeClass.isAssignableFrom(aClass)) {
          return true;
        }
      }
      return false;
    }

  }

  Set<Type> getTypes();

  /**
   * hasValue, getSelectedValue and the tabbed-pane methods branch on this and then cast without
   * checking, so it must agree with the runtime class of getComponent.
   */
  boolean isOfType(Type type);

  /**
   * Builds a single-selection tree with an empty root node and registers it with the shared
   * tooltip manager so renderer tooltips can show. Options are matched by type, not by position,
   * and an object that implements several of the interfaces is applied once for each. A later
   * renderer or model overrides an earlier one, and a TreeModel option replaces the empty-root
   * model. A null name throws NullPointerException after tooltip registration but before any
   * option is applied.
   */
  static JTree createTree(String name, Object... options) {
    JTree tree = new JTree(new DefaultMutableTreeNode());
    ToolTipManager.sharedInstance().registerComponent(tree);
    tree.setName(Objects.requireNonNull(name));
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    // Each option is applied according to its type
    for (Object option : options) {
      if (option instanceof TreeCellRenderer) {
        tree.setCellRenderer((TreeCellRenderer) option);
      }
      if (option instanceof TreeSelectionListener) {
        tree.addTreeSelectionListener((TreeSelectionListener) option);
      }
      // The tree becomes the pane's viewport view, but only the tree is returned, so the caller
      // must keep its own reference to the pane.
      if (option instanceof JScrollPane) {
        ((JScrollPane) option).setViewportView(tree);
      }
      if (option instanceof TreeModel) {
        tree.setModel((TreeModel) option);
      }
    }
    return tree;
  }

  String getComponentName();

  Component getComponent();

  /**
   * The cast is unchecked and erased, so a wrong target type fails with ClassCastException at the
   * caller's assignment, not here.
   */
  default <C> C autocast() {
    return (C) getComponent();
  }

  /**
   * The class argument only fixes C. No runtime check is made against it, so a mismatch surfaces
   * where the result is used.
   */
  default <C> C autocast(Class<C> clazz) {
    return (C) getComponent();
  }

  /**
   * Makes no type check, which is why callers such as clear test instanceof before calling it.
   */
  default <C> void action(Class<C> clazz, Consumer<C> action) {
    action.accept((C) getComponent());
  }

  /**
   * The component must not be null, since getClass is called on it. When the class does not match,
   * the action is skipped and no warning is printed.
   */
  default <C> void actionIfInstance(Class<C> clazz, Consumer<C> action) {
    Component component = getComponent();
    if (clazz.isAssignableFrom(component.getClass())) {
      action.accept((C) component);
    }
  }

  /**
   * A null result from the getter, such as no selected item, becomes an empty Optional.
   */
  default <C, R> Optional<R> get(Class<C> clazz, Function<C, R> getter) {
    return Optional.ofNullable(getter.apply((C) getComponent()));
  }

  /**
   * Returns empty both on a type mismatch and on a null getter result, which lets getText chain
   * its combo-box fallback.
   */
  default <C, R> Optional<R> getIfInstance(Class<C> clazz, Function<C, R> getter) {
    Component component = getComponent();
    if (clazz.isAssignableFrom(component.getClass())) {
      return Optional.ofNullable(getter.apply((C) component));
    }
    return Optional.empty();
  }

  default <C, V> void setIfInstance(Class<C> clazz, BiConsumer<C, V> setter, V value) {
    Component component = getComponent();
    if (clazz.isAssignableFrom(component.getClass())) {
      setter.accept((C) component, value);
    }
  }

  default void setEnabled(boolean enabled) {
    getComponent().setEnabled(enabled);
  }

  /**
   * Enables or disables the container first and then each component UiHandler.getAllComponents
   * returns for it. Every JComponent extends Container, so only plain AWT components reach the
   * warning branch.
   */
  default void setEnabledRecursive(boolean enabled) {
    if (getComponent() instanceof Container) {
      action(Container.class, c -> {
        getComponent().setEnabled(enabled);
        for (Component child : UiHandler.getAllComponents((Container) getComponent())) {
          child.setEnabled(enabled);
        }
      });
    } else {
      warnNoClassMappingFound();
    }
  }

  /**
   * The first matching branch wins. Lists, trees and tables get fresh empty models instead of
   * having rows removed, so any custom model set earlier is discarded, and the tree's model has a
   * null root, so it shows nothing. Labels and combo boxes fall through to the warning.
   */
  default void clear() {
    if (getComponent() instanceof JTextComponent) {
      action(JTextComponent.class, jtxt -> jtxt.setText(""));
    } else if (getComponent() instanceof JList) {
      action(JList.class, list -> list.setModel(new DefaultListModel<>()));
    } else if (getComponent() instanceof JTree) {
      action(JTree.class, tree -> tree.setModel(new DefaultTreeModel(null)));
    } else if (getComponent() instanceof JTable) {
      action(JTable.class, table -> table.setModel(new DefaultTableModel()));
    } else {
      warnNoClassMappingFound();
    }
  }

  /**
   * A combo box yields String.valueOf of its selected item, so when nothing is selected the result
   * is the text "null", not an empty Optional.
   */
  default Optional<String> getText() {
    Optional<String> txt = getIfInstance(JTextComponent.class, JTextComponent::getText);
    if (!txt.isPresent()) {
      txt = getIfInstance(JComboBox.class, cbox -> String.valueOf(cbox.getSelectedItem()));
    }
    return txt;
  }

  /**
   * All three checks run: a text component or label takes the text, and a panel turns it into a
   * titled border. A component matching none of them is left unchanged with no warning.
   */
  default void setText(String text) {
    setIfInstance(JTextComponent.class, JTextComponent::setText, text);
    setIfInstance(JLabel.class, JLabel::setText, text);
    actionIfInstance(JPanel.class, jp -> setBorder(text));
  }

  /**
   * Only the exact text "--" counts as no value; " --" is kept.
   */
  default Optional<String> getTextNoDashes() {
    return getText().filter(txt -> !"--".equals(txt));
  }

  /**
   * For example, ("%d rows", 3) sets "3 rows". A malformed template throws IllegalFormatException
   * before anything is set.
   */
  default void setText(String template, Object... chunks) {
    setText(String.format(template, chunks));
  }

  /**
   * null becomes an empty string rather than the text "null".
   */
  default void setValue(Object value) {
    setText(value == null ? "" : Objects.toString(value));
  }

  /**
   * Only text that NumberUtils.isNumber accepts is parsed. The catch covers forms that it accepts
   * but Double.parseDouble rejects, such as "0x1A", which then yield empty.
   */
  default Optional<Double> getDoubleValue() {
    return getText().filter(NumberUtils::isNumber).flatMap(txt -> {
      try {
        return Optional.of(Double.parseDouble(txt));
      } catch (NumberFormatException ex) {
        return Optional.empty();
      }
    });
  }

  /**
   * Truncates toward zero: "7.9" gives 7, "-7.9" gives -7, and values beyond int range clamp to
   * Integer.MAX_VALUE or MIN_VALUE.
   */
  default Optional<Integer> getIntValue() {
    return getDoubleValue().map(Double::intValue);
  }

  /**
   * Check boxes and radio buttons count because they extend JToggleButton. Any other component
   * reports false.
   */
  default boolean isSelected() {
    return getIfInstance(JToggleButton.class, AbstractButton::isSelected).orElse(false);
  }

  default void setSelected(boolean selected) {
    setIfInstance(JToggleButton.class, AbstractButton::setSelected, selected);
  }

  /**
   * A text component has a value when its text is non-empty, so a single space counts. A toggle
   * button has one when selected. Combo boxes, lists and every other type report false.
   */
  default boolean hasValue() {
    if (isOfType(Type.GENERIC_TEXT_COMPONENT)) {
      return !autocast(JTextComponent.class).getText().isEmpty();
    } else if (isOfType(Type.TOGGLE_BUTTON)) {
      return autocast(JToggleButton.class).isSelected();
    }
    return false;
  }

  /**
   * Lists give their smallest selected index and trees their smallest selected row, with -1 when
   * nothing is selected or the component is neither. The tree lookup inside orElse runs even for
   * lists, which is harmless because it is empty for a non-tree.
   */
  default int getSelectedIndex() {
    return getIfInstance(JList.class, JList::getSelectedIndex)
      .orElse(getIfInstance(JTree.class, tree -> tree.getSelectionModel().getMinSelectionRow()).orElse(-1));
  }

  /**
   * For a tree the index counts visible rows, so nodes inside collapsed branches cannot be reached
   * this way.
   */
  default void setSelectedIndex(int index) {
    setIfInstance(JList.class, JList::setSelectedIndex, index);
    setIfInstance(JTree.class, JTree::setSelectionRow, index);
  }

  /**
   * Uses the same list-then-tree order as getSelectedIndex. Other components get an immutable
   * empty list.
   */
  default List<Integer> getSelectedIndexes() {
    return getIfInstance(JList.class, list -> IntStream.of(list.getSelectedIndices()).boxed().collect(Collectors.toList()))
      .orElse(getIfInstance(JTree.class, tree -> IntStream.of(tree.getSelectionModel().getSelectionRows()).boxed().collect(Collectors.toList())).orElse(Collections.emptyList()));
  }

  /**
   * A null element throws NullPointerException during unboxing, before either component is
   * touched.
   */
  default void setSelectedIndexes(List<Integer> indexes) {
    int[] idxs = indexes.stream().mapToInt(Integer::intValue).toArray();
    setIfInstance(JList.class, JList::setSelectedIndices, idxs);
    setIfInstance(JTree.class, JTree::setSelectionRows, idxs);
  }

  /**
   * Copies combo-box or list items into a new LinkedList in model order, so later model changes do
   * not affect the result. T is unchecked, so a wrong T fails only where an element is used.
   */
  @SuppressWarnings("unchecked")
  default <T> List<T> getAllValues() {
    if (getComponent() instanceof JComboBox) {
      return get(JComboBox.class, cbox -> {
        List<T> items = new LinkedList<>();
        int size = cbox.getItemCount();
        for (int i = 0; i < size; i++) {
          items.add((T) cbox.getItemAt(i));
        }
        return items;
      }).orElse(Collections.emptyList());
    } else if (getComponent() instanceof JList) {
      return get(JList.class, jlist -> {
        List<T> items = new LinkedList<>();
        int size = jlist.getModel().getSize();
        for (int i = 0; i < size; i++) {
          items.add((T) jlist.getModel().getElementAt(i));
        }
        return items;
      }).orElse(Collections.emptyList());
    } else {
      warnNoClassMappingFound();
      return Collections.emptyList();
    }
  }

  /**
   * Branches on isOfType rather than instanceof. For a tree it returns the last component of the
   * selection path, and no selection gives empty rather than null.
   */
  default <T> Optional<T> getSelectedValue() {
    if (isOfType(Type.LIST)) {
      return (Optional<T>) get(JList.class, JList::getSelectedValue);
    } else if (isOfType(Type.TREE)) {
      return (Optional<T>) get(JTree.class,
        tree -> tree.getSelectionPath() == null ? null : tree.getSelectionPath().getLastPathComponent());
    } else if (isOfType(Type.COMBO_BOX)) {
      return (Optional<T>) get(JComboBox.class, JComboBox::getSelectedItem);
    }
    return Optional.empty();
  }

  /**
   * Tree paths map to their last components, and a null path array gives an empty list. The tree
   * branch runs only when the component is not a list.
   */
  default <T> List<T> getSelectedValues() {
    Optional<List<T>> t = getIfInstance(JList.class, JList::getSelectedValuesList);
    if (!t.isPresent()) {
      t = getIfInstance(JTree.class,
        tree -> tree.getSelectionPaths() == null ? Collections.<T>emptyList()
          : Stream.of(tree.getSelectionPaths()).map(treePath -> (T) treePath.getLastPathComponent()).collect(Collectors.toList())
      );
    }
    return t.orElse(Collections.emptyList());
  }

  /**
   * Items are added in the set's own iteration order, so a HashSet fills the component in no fixed
   * order.
   */
  default void setValues(Set<?> lines) {
    setValues(new LinkedList<>(lines));
  }

  /**
   * Each block checks its own class, so one call fills whichever list, combo box, text area or
   * table the component is. An existing default model is emptied and reused, which keeps listeners
   * on it; any other model is replaced by a new default one.
   */
  default void setValues(List<?> lines) {
    actionIfInstance(JList.class, list -> {
      ListModel lmodel = list.getModel();
      DefaultListModel dlmodel;
      if (!(lmodel instanceof DefaultListModel)) {
        dlmodel = new DefaultListModel();
      } else {
        dlmodel = (DefaultListModel) lmodel;
        dlmodel.removeAllElements();
      }
      lines.forEach(dlmodel::addElement);
      list.setModel(dlmodel);
    });


    actionIfInstance(JComboBox.class, combo -> {
      ComboBoxModel lmodel = combo.getModel();
      DefaultComboBoxModel dlmodel;
      if (!(lmodel instanceof DefaultComboBoxModel)) {
        dlmodel = new DefaultComboBoxModel();
      } else {
        dlmodel = (DefaultComboBoxModel) lmodel;
        dlmodel.removeAllElements();
      }
      lines.forEach(dlmodel::addElement);
      combo.setModel(dlmodel);
    });

    // Joins one element per line, with no trailing newline; null elements appear as "null".
    actionIfInstance(JTextArea.class, textArea ->
      textArea.setText(lines.stream().map(Objects::toString).collect(Collectors.joining("\n")))
    );

    // Each element is split on tabs into a row, and the column count is the widest row. For
    // ["a\tb", "c"], cols is 2 and the short row is padded with an empty cell. The column
    // identifiers are null, so the headers use the model's default names.
    actionIfInstance(JTable.class, table -> {
      int cols = 0;
      String[][] linesSplit = new String[lines.size()][];
      int row = 0;
      for (Object lineObj : lines) {
        String line = Objects.toString(lineObj);
        // Objects.toString turns null into "null", which is tested here so a null element becomes
        // an empty row; a real string "null" is treated the same way.
        String[] lineSplit = (line != null && !"null".equals(line)) ? line.split("\t") : new String[0];
        cols = Math.max(cols, lineSplit.length);
        linesSplit[row++] = lineSplit;
      }
      DefaultTableModel model = new DefaultTableModel(linesSplit, new String[cols]);
      table.setModel(model);
    });
  }

  /**
   * The component holds display strings, not the enum constants, so later selections return text.
   */
  default void setValues(DisplayableEnum[] allTheseValues) {
    setValues(Stream.of(allTheseValues).map(DisplayableEnum::getDisplayText).collect(Collectors.toList()));
  }

  /**
   * Appends instead of replacing. A list whose model is not a DefaultListModel is first rebuilt
   * through setValues(getAllValues()), which keeps its items and makes the cast below succeed.
   */
  default void addValues(List<?> lines) {
    actionIfInstance(JList.class, c -> {
      if (!(c.getModel() instanceof DefaultListModel)) {
        setValues(getAllValues());
      }
      DefaultListModel model = (DefaultListModel) c.getModel();
      if (model == null) {
        model = new DefaultListModel();
      }
      lines.forEach(model::addElement);
    });

    // The combo box's model is cast directly, so it must already be a DefaultComboBoxModel.
    actionIfInstance(JComboBox.class, c -> {
      DefaultComboBoxModel model = (DefaultComboBoxModel) c.getModel();
      if (model == null) {
        model = new DefaultComboBoxModel();
      }
      lines.forEach(model::addElement);
    });
  }

  /**
   * Java picks the overload from the argument's static type. A component of another class ignores
   * the call.
   */
  default void setModel(ListModel model) {
    setIfInstance(JList.class, JList::setModel, model);
  }

  default void setModel(TreeModel model) {
    setIfInstance(JTree.class, JTree::setModel, model);
  }

  default void setModel(TableModel model) {
    setIfInstance(JTable.class, JTable::setModel, model);
  }

  /**
   * Builds a two-column Key/Value model with one row per entry, in the map's iteration order. Both
   * cells hold String.valueOf text, so null keys or values show as "null".
   */
  default <K, V> void setTableDataFromMap(Map<K, V> map) {
    actionIfInstance(JTable.class, table -> {
      DefaultTableModel model = new DefaultTableModel();
      model.setColumnIdentifiers(new String[]{"Key", "Value"});
      map.forEach((k, v) -> model.addRow(new Object[]{String.valueOf(k), String.valueOf(v)}));
      table.setModel(model);
    });
  }

  enum BorderType {
    NONE, ETCHED_LOW, ETCHED_HI, BEVEL_LOW, BEVEL_HI, TITLED
  }

  /**
   * NONE falls to the default and gets a 2-pixel empty border rather than null. TITLED gets an
   * empty title. A null borderType throws NullPointerException at the switch.
   */
  default void setBorder(BorderType borderType) {
    actionIfInstance(JComponent.class, jc -> {
      Border border;
      switch (borderType) {
        case BEVEL_HI:
          border = BorderFactory.createBevelBorder(BevelBorder.RAISED);
          break;
        case BEVEL_LOW:
          border = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
          break;
        case ETCHED_HI:
          border = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
          break;
        case ETCHED_LOW:
          border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
          break;
        case TITLED:
          border = BorderFactory.createTitledBorder("");
          break;
        default:
          border = BorderFactory.createEmptyBorder(2, 2, 2, 2);
          break;
      }
      jc.setBorder(border);
    });
  }

  /**
   * setText routes panel text here, and even an empty title produces a titled border.
   */
  default void setBorder(String title) {
    actionIfInstance(JComponent.class, jc -> {
      Border border = BorderFactory.createTitledBorder(title);
      jc.setBorder(border);
    });
  }

  default void setTabTitle(String title) {
    actionIfInstance(JPanel.class, jp -> {
      if (jp.getParent() instanceof JTabbedPane) {
        JTabbedPane parent = (JTabbedPane) jp.getParent();
        int idx = parent.indexOfComponent(getComponent());
        // Guards against -1, which setTitleAt would reject with an exception.
        if (idx != -1) {
          parent.setTitleAt(idx, title);
        }
      }
    });
  }

  /* Only meaningful for a tabbed pane */
  default String getActiveTabTitle() {
    // With no tab selected, getSelectedIndex returns -1 and getTitleAt throws
    // IndexOutOfBoundsException.
    if (isOfType(Type.TABBED_PANE)) {
      JTabbedPane component = autocast(JTabbedPane.class);
      return component.getTitleAt(component.getSelectedIndex());
    } else {
      return "[" + getComponentName() + "is not a tab]";
    }
  }

  /**
   * Wraps the title in Swing HTML, with bold innermost, then italic, then the colour paragraph:
   * bold and italic give <html><i><b>Data</b></i></html>. The colour is the name
   * ColorUtils.getClosestColorName returns for it. baseTitle is inserted as is, so a '<' in it is
   * read as markup. An out-of-range tabIndex throws from setTitleAt.
   */
  default void setTabTitleWithStyle(int tabIndex, String baseTitle, boolean bold, boolean italic, Color color) {
    if (!isOfType(Type.TABBED_PANE)) {
      return;
    }
    String htmlTitle = baseTitle;
    if (bold) {
      htmlTitle = "<b>" + htmlTitle + "</b>";
    }
    if (italic) {
      htmlTitle = "<i>" + htmlTitle + "</i>";
    }
    if (color != null) {
      htmlTitle = "<p style='color:" + ColorUtils.getClosestColorName(color) + "'>" + htmlTitle + "</p>";
    }
    htmlTitle = "<html>" + htmlTitle + "</html>";
    autocast(JTabbedPane.class).setTitleAt(tabIndex, htmlTitle);
  }

  /**
   * Many default methods dereference getComponent, so check this first when the component may be
   * absent.
   */
  default boolean exists() {
    return getComponent() != null;
  }

  default boolean existsNot() {
    return getComponent() == null;
  }

  /**
   * Prints to standard output, then dumps the current stack to standard error so the caller can be
   * found. Nothing is thrown, and the requested operation is skipped.
   */
  default void warnNoClassMappingFound() {
    System.out.println("UI ERROR > [" + getComponentName() + "] not binded for this action : ");
    Thread.dumpStack();
  }

  /**
   * Builds keys such as "saveBtn:PUSHED". UiController indexes its bindings by this key, so two
   * components with the same name share bindings.
   */
  default String getEventKey(UiComponentInterfaceEventType eventType) {
    return getComponentName() + ":" + eventType.name();
  }

  /**
   * Fails fast with the component's name and actual class instead of a bare ClassCastException.
   * The two getters below follow the same pattern.
   */
  default TreeModel getTreeModel() {
    if (!(getComponent() instanceof JTree)) {
      throw new IllegalStateException("UiComponentInterface asked for TreeModel on non-JTree component (actually " + getComponentName() + ":" + getComponent().getClass().getSimpleName() + ")");
    }
    return autocast(JTree.class).getModel();
  }

  default ListModel getListodel() {
    if (!(getComponent() instanceof JList)) {
      throw new IllegalStateException("UiComponentInterface asked for ListModel on non-JList component (actually " + getComponentName() + ":" + getComponent().getClass().getSimpleName() + ")");
    }
    return autocast(JList.class).getModel();
  }

  default TableModel getTableModel() {
    if (!(getComponent() instanceof JTable)) {
      throw new IllegalStateException("UiComponentInterface asked for TableModel on invalid component (actually " + getComponentName() + ":" + getComponent().getClass().getSimpleName() + ")");
    }
    return Autocast.as(autocast(JTable.class).getModel(), TableModel.class);
  }

  /**
   * Queues a look-and-feel update of the component and its descendants on the event dispatch
   * thread, so it is safe to call from any thread and runs after events already queued.
   */
  default void refresh() {
    SwingUtilities.invokeLater(() -> SwingUtilities.updateComponentTreeUI(getComponent()));
  }


}
