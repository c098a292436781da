package glc.geomap.modules.mapparams.params.ui.common.renderers;

import glc.dw.misc.OptionalUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Base renderer holding the cell value, an external tooltip and font settings
 * applied to the main rendered component.
 */
public abstract class AbstractRendererStub extends DefaultTableCellRenderer {

  protected Object value;
  protected String externalToolTipText;
  protected int[] deriveFont = null;
  private Color colorFont = null;
  protected Component mainComponent;

  public Object getCellRendererValue() {
    return value;
  }

  /**
   * @param value Cell value, unwrapped if it is an Optional
   */
  public void setCellRendererValue(Object value) {
    this.value = OptionalUtil.getOrNull(value);
  }

  public void setExternalToolTipText(String externalToolTipText) {
    this.externalToolTipText = externalToolTipText;
  }

  @Override
  public abstract Component getTableCellRendererComponent(
          JTable table,
          Object cellValue,
          boolean isSelected,
          boolean hasFocus,
          int row, int column);

  protected void setMainComponent(Component mainComponent) {
    this.mainComponent = mainComponent;
  }

  protected Component getMainComponent() {
    return this.mainComponent;
  }

  /**
   * @param modificatorConstantFromFontClass Style constants from {@link Font}, applied in order
   */
  public void setDeriveFont(int... modificatorConstantFromFontClass) {

    // Copies the array so later changes to the caller's array do not alter the stored styles. A
    // call with no arguments stores an empty array, which applyFont then skips.
    deriveFont = Arrays.copyOf(modificatorConstantFromFontClass, modificatorConstantFromFontClass.length);
  }

  /**
   * Applies the derived font styles and the font color to the main component, if any.
   */
  public void applyFont() {

    // Nothing happens until a subclass has set its main component.
    if (mainComponent == null) {
      return;
    }

    if (deriveFont != null && deriveFont.length > 0) {
      Font mainFont = mainComponent.getFont();
      Font derived = mainFont;
      // Each style is derived from the previous result. Font.deriveFont(int) replaces the style
      // rather than adding to it, so Font.BOLD followed by Font.ITALIC ends as italic only.
      for (int derivation : deriveFont) {
        derived = derived.deriveFont(derivation);
      }
      mainComponent.setFont(derived);
    }
    
    if (colorFont != null ) {
      mainComponent.setForeground(colorFont);
    }
  }
  
  public void setColorFont(Color color) {
    colorFont = color;
  }

}
