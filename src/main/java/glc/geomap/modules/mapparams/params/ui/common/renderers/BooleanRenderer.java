/*
 * Renders a boolean table cell as a centred check box, built new on each call. The box gets a
 * light background when the model lets the cell be edited, and it carries the external tooltip
 * when one is set.
 */
package glc.geomap.modules.mapparams.params.ui.common.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;

public class BooleanRenderer extends AbstractRendererStub {

  private final static Color editableCellBgColor = new Color(224, 255, 224);

  @Override
  public Component getTableCellRendererComponent(
          JTable table,
          Object cellValue,
          boolean isSelected,
          boolean hasFocus,
          int row, int column) {

    JCheckBox checkBox = new JCheckBox();
    setMainComponent(checkBox);

    applyFont();

    checkBox.setHorizontalAlignment(JCheckBox.CENTER);
    checkBox.setSelected(Boolean.TRUE.equals(value));

    // highlight editable value cells
    if (table.getModel().isCellEditable(row, column)) {
      // A check box is not opaque by default, so without this the background colour would not be
      // painted.
      checkBox.setOpaque(true);
      checkBox.setBackground(editableCellBgColor);
    }

    if (externalToolTipText != null) {
      checkBox.setToolTipText(externalToolTipText);
    }

    return checkBox;
  }
}
