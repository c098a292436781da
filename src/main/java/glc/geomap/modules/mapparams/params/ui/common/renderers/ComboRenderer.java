/*
 * Renders a cell as a new combo box of each value's string form, selecting the entry equal to the
 * stored selected value; setValues must be called before rendering.
 */
package glc.geomap.modules.mapparams.params.ui.common.renderers;

import glc.dw.misc.OptionalUtil;

import java.awt.Component;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.swing.JComboBox;
import javax.swing.JTable;

public class ComboRenderer extends DefaultRenderer {

  private List<Object> values;
  private Optional<Object> selectedValue = Optional.empty();

  public void setValues(List<Object> values) {
    this.values = values;
  }

  public void setSelectedValue(Object selectedValue) {
    this.selectedValue = Optional.ofNullable(OptionalUtil.getOrNull(selectedValue));
  }

  @Override
  public Component getTableCellRendererComponent(
          JTable table,
          Object cellValue,
          boolean isSelected,
          boolean hasFocus,
          int row,
          int column) {

    JComboBox<String> box = new JComboBox<>(values.stream().map(Objects::toString).toArray(String[]::new));
    setMainComponent(box);

    applyFont();
    
    box.getEditor().setItem(selectedValue);
    // indexOf matches by equals on the unwrapped object, so a value absent from the list gives -1,
    // which leaves the box with no selection.
    selectedValue.ifPresent(s -> box.setSelectedIndex(values.indexOf(s)));

    return box;
  }

}
