/*
 * Renders a cell as a new label showing the unwrapped cell value's text, left-aligned in the first
 * column and centered elsewhere, with the inherited font settings applied and a tint on editable
 * value cells.
 */
package glc.geomap.modules.mapparams.params.ui.common.renderers;

import glc.dw.misc.OptionalUtil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class DefaultRenderer extends AbstractRendererStub {

  /**
   * Background for value cells that the model reports editable.
   */
  private final static Color editableCellBgColor = new Color(224, 255, 224);

  @Override
  public Component getTableCellRendererComponent(
          JTable table,
          Object cellValue,
          boolean isSelected,
          boolean hasFocus,
          int row, int column) {

    JLabel label = new JLabel();
    setMainComponent(label);

    applyFont();

    label.setHorizontalAlignment(column ==0 ? JLabel.LEFT : JLabel.CENTER);
    label.setVerticalAlignment(JLabel.CENTER);

    // highlight editable value cells
    if (column != 0 && !(this instanceof NullRenderer) && table.getModel().isCellEditable(row, column)) {
      // A label is transparent by default, so it must be made opaque for the background to paint.
      label.setOpaque(true);
      label.setBackground(editableCellBgColor);
    }

    
    Object v = OptionalUtil.getOrNull(cellValue);
    
    label.setText(v == null ? "" : v.toString());
    if (externalToolTipText != null) {
      label.setToolTipText(externalToolTipText);
    }
    
    return label;
  }
}
