/*
 * Picks and runs the Swing cell editor for one option row. createComponentFromOptionType maps an
 * Option's cardinality and data type to an editor stub, and the outer class forwards
 * getCellEditorValue to whichever stub is in the editor field, so that field must be set before
 * editing ends. Each stub wraps a DefaultCellEditor component, loads the cell value into it when
 * editing starts, unwrapping Optional values, and reads the typed result back from that component.
 */
package glc.geomap.modules.mapparams.params.ui.common;

import glc.dw.data.generic.Autocast;
import glc.geomap.modules.mapparams.params.common.Option;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

import org.apache.commons.lang3.StringUtils;

public abstract class OptionsTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	protected AbstractEditorStub editor;
	@Override
	public Object getCellEditorValue() {
		return editor.getCellEditorValue();
	}

	/**
	 * LIST_ONE takes priority over the data type, so every such option gets a combo of its values
	 * list; otherwise STRING_SHORT and FUNC fall through to the plain text editor, and any type
	 * not listed gets WtfEditor.
	 */
	protected AbstractEditorStub createComponentFromOptionType(Option option) {
		if (Option.DataCardinality.LIST_ONE == option.getDataCardinality()) {
			return new ComboEditor(option.getValuesList());
		} else {
			switch (option.getDataType()) {
			case BOOLEAN : return new BooleanEditor();
			case INTEGER : return new IntegerEditor();
			case FLOAT : return new FloatEditor();
			case STRING_SHORT :
			case FUNC : return new DefaultEditor();

			default:
				return new WtfEditor();
			}
		}
	}


	/*-----BASE STUB */
	public static abstract class AbstractEditorStub extends DefaultCellEditor {
		/**
		 * Value returned by the base getCellEditorValue; every editor subclass below overrides
		 * that method and reads its component instead.
		 */
		private Object customValue;
		public AbstractEditorStub(JTextField textField) {
			super(textField);
			textField.setHorizontalAlignment(JTextField.LEFT);
		}
		public AbstractEditorStub(JCheckBox checkBox) {
			super(checkBox);
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setVerticalAlignment(SwingConstants.CENTER);
		}
		public AbstractEditorStub(JComboBox  combo) {
			super(combo);
		}

		public void setEditorCellValue(Object value) {
			customValue = value;
		}

		@Override
		public Object getCellEditorValue() {
			return customValue;
		}

		/**
		 * Unwraps a cell value: null or an empty Optional yields orElse, a present Optional yields
		 * its content, and anything else is returned as is; for example Optional.of(5) gives 5,
		 * and Optional.empty() with orElse false gives false.
		 */
		protected <T> T optionalGetOrElse(Object value, Object orElse) {
			if (value == null) return (T) orElse;

			if (value instanceof Optional) {
				return ((Optional)value).isPresent() ? (T)((Optional)value).get() : (T) orElse;
			} else {
				return (T) value;
			}
		}
	}

	/*-----INDIVIDUAL CELL EDITORS */
	public static class WtfEditor extends DefaultEditor {
		public WtfEditor() {
			setEditorCellValue("???");
		}
	}

	protected static class DefaultEditor extends AbstractEditorStub {
		public DefaultEditor() {
			super(new JTextField());
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			final Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
			final JTextField textField = Autocast.as(component, JTextField.class);
			// A null cell or an empty Optional clears the field; any other value is shown through
			// Objects.toString.
			textField.setText(value!=null && value!= Optional.empty() ? Objects.toString(optionalGetOrElse(value,null)) : null);
			return component;
		}

		protected void errorBorder() {
			Autocast.as(getComponent(), JTextField.class).setBorder(new LineBorder(Color.RED));
		}

		@Override
		public Object getCellEditorValue() {
			// Returns the raw text, so string and function options come back as String.
			return Autocast.as(getComponent(), JTextField.class).getText();
		}

	}

	public static class BooleanEditor extends AbstractEditorStub {
		public BooleanEditor() {
			super(new JCheckBox());
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			final Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
			// A missing or empty value leaves the box unchecked.
			Autocast.as(component, JCheckBox.class).setSelected((Boolean) optionalGetOrElse(value,false));
			return component;
		}

		@Override
		public Object getCellEditorValue() {
			return Autocast.as(getComponent(), JCheckBox.class).isSelected();
		}
	}

	protected static class IntegerEditor extends DefaultEditor {
		public IntegerEditor() {}
		@Override
		public Object getCellEditorValue() {
			final String text = Autocast.as(getComponent(), JTextField.class).getText();
			try {
				// Blank text means no value. "42" gives 42, while "4.2" throws, marks the field
				// red, prints the exception and also yields null, so a caller cannot tell blank
				// from invalid by the result alone.
				return StringUtils.isBlank(text) ? null : Integer.parseInt(text);
			} catch (Exception ex) {
				errorBorder();
				System.out.println(ex);
				return null;
			}
		}
	}
	protected static class FloatEditor extends DefaultEditor {

		public FloatEditor() {}
		@Override
		public Object getCellEditorValue() {
			final String text = Autocast.as(getComponent(), JTextField.class).getText();
			try {
				// Parses to Double: "1e3" gives 1000.0, while text such as "1,5" fails the same
				// way as in IntegerEditor.
				return StringUtils.isBlank(text) ? null : Double.parseDouble(text);
			} catch (Exception ex) {
				errorBorder();
				System.out.println(ex);
				return null;
			}
		}
	}

	protected static class ComboEditor extends AbstractEditorStub {
		private final List<Object> values = new ArrayList<>();
		public ComboEditor(List<Object> values) {
			super(new JComboBox());
			// The values are copied into this editor's own list, so later changes to the list that
			// was passed in do not reach it.
			this.values.addAll(values);
		}
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			final Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
			final JComboBox box = Autocast.as(component, JComboBox.class);
			// The model is rebuilt from the copied values at each edit start, and the selection is
			// set only for a present value; otherwise the new model leaves its first item
			// selected.
			box.setModel(new DefaultComboBoxModel<Object>(values.toArray()));
			if (value != null && value !=  Optional.empty()) box.setSelectedItem(value);
			return box;
		}
		@Override
		public Object getCellEditorValue() {
			return Autocast.as(getComponent(), JComboBox.class).getSelectedItem();
		}
	}

}
