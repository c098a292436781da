package glc.geomap.modules.mapparams.params.ui.filters;

import glc.dw.data.generic.Autocast;
import glc.geomap.modules.mapparams.params.common.Option;
import glc.geomap.modules.mapparams.params.ui.common.OptionsTableCellRenderer;
import glc.geomap.modules.mapparams.params.ui.common.OptionsTableModel;
import glc.geomap.modules.mapparams.params.ui.common.renderers.BooleanRenderer;
import glc.geomap.modules.mapparams.params.ui.common.renderers.ComboRenderer;
import glc.geomap.modules.mapparams.params.ui.common.renderers.DefaultRenderer;
import glc.geomap.modules.mapparams.params.ui.common.renderers.NullRenderer;
import glc.geomap.modules.mapparams.params.ui.common.renderers.WtfRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

public class FilterOptionsTableCellRenderer extends OptionsTableCellRenderer {

  @Override
  public Component getTableCellRendererComponent(
          JTable table,
          Object value,
          boolean isSelected,
          boolean hasFocus,
          int rowIndex,
          int columnIndex) {

    // Null cells all share one renderer: value/min of boolean options, max of options that are not
    // min-max, and unknown columns.
    if (value == null) {
      return staticNullRenderer.getTableCellRendererComponent(table, null, isSelected, hasFocus, rowIndex, columnIndex);
    }

    // Row lookup only needs the base OptionsTableModel.
    Option option = Autocast.as(table.getModel(), OptionsTableModel.class).getOptionAt(rowIndex);
    FilterOptionsTableModel.Column column = FilterOptionsTableModel.Column.at(columnIndex);

    switch (column) {

      case FILTER_NAME:
        // OPTION NAME
        renderer = new DefaultRenderer();
        break;

      case FILTER_IS_USED:
        // USED
        renderer = new BooleanRenderer();
        break;

      case FILTER_VALUE_OR_MIN:
        // VALUE/MIN

        // 1. if data type is boolean, null renderer
        if (Option.DataType.BOOLEAN == option.getDataType()) {
          renderer = staticNullRenderer;
          break;
        }

        // 2. Allow to use a panel instead of instancing it here ? although, that would be another cast.
        renderer = createComponentFromOptionType(option);


        // 3. if cardinality is "one among list", set available values as list and selected value
        if (Option.DataCardinality.LIST_ONE == option.getDataCardinality()) {
          // For LIST_ONE options, the renderer from createComponentFromOptionType must be a
          // ComboRenderer.
          ComboRenderer comboRenderer = Autocast.as(renderer, ComboRenderer.class);
          comboRenderer.setValues(option.getValuesList());
          // The selected item is the displayed value, which is the user value or else the default.
          comboRenderer.setSelectedValue(value);
        }

        break;

      case FILTER_VALUE_MAX:
        // VALUE MAX

        // 1. if data is not a min-max, null renderer
        if (Option.DataCardinality.MIN_MAX != option.getDataCardinality()) {
          renderer = staticNullRenderer;
          break;
        }

        // 2. same as value/min rendering
        renderer = createComponentFromOptionType(option);

        break;

      case FILTER_INCLUDE_MISSINGS:
        // INCLUDE MISSINGS

        // 1. if missing values are applicable for the data type (empty boolean is "n/a"), boolean renderer
        if (option.getIncludeMissings().isPresent()) {
          renderer = new BooleanRenderer();
          // This is set again below from value, which for this column is the same Optional.
          renderer.setCellRendererValue(option.getIncludeMissings());
        } // 2. if not applicable (neither boolean nor missing values) null renderer
        else {
          renderer = new NullRenderer();
        }

        break;

      default:
        renderer = new WtfRenderer();
    }

    // Value, tooltip and font must be set on the renderer before it builds its component, because
    // building the component reads them.
    renderer.setCellRendererValue(value);

    createBoundariesTooltip(option);

    setEditorFontForOption(column, option);

    return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
  }

  /*
  ******************************** logic methods ********************************
   */

  /**
   * Sets the renderer tooltip to the option's min/max boundaries, when defined.
   *
   * @param option Option of the rendered row
   */
  private void createBoundariesTooltip(Option option) {

    // Example: with min 0 and max 10 the text is "min: 0  max: 10". With only a max of 10 it is "
    // max: 10". With neither boundary it is empty.
    StringBuilder externalToolTipText = new StringBuilder();

    Object minToolTipValue = option.getValues().getMinBoundary().orElse(null);
    Object maxToolTipValue = option.getValues().getMaxBoundary().orElse(null);

    if (minToolTipValue != null) {
      externalToolTipText.append("min: ").append(minToolTipValue).append(" ");
    }
    if (maxToolTipValue != null) {
      externalToolTipText.append(" max: ").append(maxToolTipValue);
    }

    renderer.setExternalToolTipText(externalToolTipText.toString());
  }

  /**
   * Renders default values in dark gray italic and user values in blue bold.
   *
   * @param column Rendered column
   * @param option Option of the rendered row
   */
  private void setEditorFontForOption(FilterOptionsTableModel.Column column, Option option) {

    // Only the two value columns change the font. All other columns return early.
    boolean isDefaultValue = false;

    switch (column) {

      case FILTER_VALUE_OR_MIN:
        switch (option.getDataCardinality()) {

          case MIN_MAX:
            // A value counts as default when the user has set none and the fallback exists. This
            // mirrors the fallback order the model uses in getValueAt.
            isDefaultValue = !option.getValues().getUserMin().isPresent() && option.getValues().getMinBoundary().isPresent();
            break;
          case SINGLE:
          case LIST_ONE:
            isDefaultValue = !option.getValues().getUserValue().isPresent() && option.getValues().getDefaultValue().isPresent();
            break;
        }
        break;

      case FILTER_VALUE_MAX:
        // MAX IS SAFELY DEFINED
        isDefaultValue = !option.getValues().getUserMax().isPresent() && option.getValues().getMaxBoundary().isPresent();
        break;

      default:
        // NOT A DISPLAYED VALUE (OR ALL INFO AVAILABLE)
        return;
    }

    if (isDefaultValue) {
      // Replaces any styles set earlier on this renderer instance.
      renderer.setDeriveFont(Font.ITALIC);
      renderer.setColorFont(Color.DARK_GRAY);
    } else {
      renderer.setDeriveFont(Font.BOLD);
      renderer.setColorFont(Color.BLUE);
    }

    renderer.applyFont();
  }
}
