/*
 * Edits one audiogram cell in a JTable through a FilteredTextField whose AudiogramDataFilter
 * limits input to the given length. When editing starts, the cell value becomes display text:
 * Integer and BigDecimal values map special codes to localized labels or a blank field, shapes
 * show their description, and any other type keeps the default text. When editing stops, the text
 * is parsed back. Only integers in the accepted range, or the 999 code, are returned; everything
 * else becomes null.
 */
package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.AudiogramShape;
import com.norvaza.oms.gui.common.AudiogramDataFilter;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 *
 * Handles user entry of audiogram data and performs validation when necessary.  Typically instantiated
 * and automatically invoked by a JTable, which is given a reference to this cell editor.
 *
 *
 */
@SuppressWarnings("serial")
public class AudiogramCellEditor extends DefaultCellEditor {
    /**
     * Reassigned from the superclass on each edit, which hands back this same editor component.
     */
    private FilteredTextField textField;

    public AudiogramCellEditor(final int length) {
        super(new FilteredTextField());
        textField = (FilteredTextField)editorComponent;
        textField.setFilter(new AudiogramDataFilter(OMSUtil.getGuiLabels(), length));
        textField.setFocusLostBehavior(FilteredTextField.PERSIST);
        textField.setFont(UIConstants.DEFAULT_FONT);
        textField.setHorizontalAlignment(SwingConstants.CENTER);
        addKeyListeners();
    }

    private void addKeyListeners() {
        textField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                // Escape cancels the edit, so the table drops the typed text and keeps the old
                // cell value.
                if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    fireEditingCanceled();
                }
            }
        });
    }

    public Object getCellEditorValue() {
        Integer editedValue = null;
        String text = textField.getText();

        try {
            // The accepted range is -10 to 120 inclusive, plus 999. For example, "45" returns 45,
            // while "125" and "-15" return null. Empty or label text throws in parseInt and also
            // returns null.
            if ((Integer.parseInt(text) >= -10 && Integer.parseInt(text) <= 120) || Integer.parseInt(text) == 999) {
                editedValue = Integer.valueOf(text);
            }
        } catch (final NumberFormatException nfe) {
            // Not an integer.
        }

        return editedValue;
    }

    @Override
	public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
        try {
            // The superclass call already sets the text to value.toString(), or to empty for null,
            // so types not handled below, such as a String, are shown as they are.
            textField = (FilteredTextField)super.getTableCellEditorComponent(table, value, isSelected, row, column);

            if (value instanceof Integer) {
                // The incoming value is an Integer.
                processIntegerOrTextData(value);
            } else if (value instanceof AudiogramShape) {
                // Set the description of the audiogram shape, if the incoming value is an
                // AudiogramShape object.
                processShapeData(value);
            } else if (value instanceof BigDecimal) {
                // A BigDecimal whose integer part is 999 gets the same label as the integer code,
                // because intValue drops any fraction.
                if (((BigDecimal)value).intValue() == 999) {
                    textField.setValue(OMSUtil.getGuiLabels().getString("AUDIOGRAM_NR_LABEL"));
                    textField.setText(OMSUtil.getGuiLabels().getString("AUDIOGRAM_NR_LABEL"));
                } else {
                    // The reg.exp. below converts values such as '0.5' to '.5'.
                    textField.setValue(String.valueOf(value).replaceFirst("^0\\.", "."));
                    textField.setText(String.valueOf(value).replaceFirst("^0\\.", "."));
                }
            }

            // Focus plus a caret at the end let typing continue after the shown value instead of
            // starting from an empty field.
            textField.requestFocusInWindow();
            textField.setCaretPosition(textField.getText().length());
        } catch (final Exception e) {
            // Any failure while preparing the field leaves the editor blank rather than passing
            // the exception to the table.
            textField.setValue("");
            textField.setText("");
        }

        return textField;
    }

    @Override
	public boolean isCellEditable(final EventObject eventObject) {
        // Returning true for every event lets a single click or keystroke start editing, whereas
        // the superclass waits for a double click on a text field.
        return true;
    }

    private void processIntegerOrTextData(final Object value) {
        // The caller has already checked that the value is an Integer, so the cast and unboxing
        // cannot fail here.
        setIntegerIfValid((Integer)value);
    }

    private void processShapeData(final Object value) {
        final AudiogramShape shape = (AudiogramShape)value;
        textField.setValue(shape.getDescription());
        textField.setText(shape.getDescription());
    }

    // Set the text-field's value and text, mapping the special codes to their labels.
    private void setIntegerIfValid(final int intValue) {
        if (intValue == 999) {
            textField.setValue(OMSUtil.getGuiLabels().getString("AUDIOGRAM_NR_LABEL"));
            textField.setText(OMSUtil.getGuiLabels().getString("AUDIOGRAM_NR_LABEL"));
        } else if (intValue == 1019) { // Unmeasurable.
            textField.setValue(OMSUtil.getGuiLabels().getString("AUDIOGRAM_UNM_LABEL"));
            textField.setText(OMSUtil.getGuiLabels().getString("AUDIOGRAM_UNM_LABEL"));
        } else if (intValue == 1009) {
            // A 1009 code shows as an empty field, and getCellEditorValue turns empty text into
            // null.
            textField.setValue("");
            textField.setText("");
        } else {
            // Other integers, negatives included, are shown as plain decimal digits.
            textField.setValue(String.valueOf(intValue));
            textField.setText(String.valueOf(intValue));
        }
    }
}
