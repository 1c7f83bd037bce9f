/*
 * Edits currency amounts in a JTable cell through a FilteredTextField limited to the given length
 * and to the characters listed under CURRENCY_VALID_CHARS. The BigDecimal cell value is shown
 * through OMSUtil formatting; it is made absolute unless negatives are allowed and valueAbs is
 * off. On commit, the text must match a regular expression from the bundle before it is converted,
 * and input that fails yields null.
 */
package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.FilteredTextField;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 *
 * Cell Editor for Currency
 *
 */

@SuppressWarnings("serial")
public class CurrencyCellEditor extends DefaultCellEditor {
    protected FilteredTextField textField;
    /**
     * When false, existing values are shown as absolute amounts, and the stricter
     * CURRENCY_VALID_ENTRY pattern checks the typed text.
     */
    protected boolean negativeAllowed;
    /**
     * When true, the committed amount is made non-negative; for example, a typed "-12.50" that the
     * negative pattern admits is stored as 12.50.
     */
    protected boolean valueAbs;
    private ResourceBundle guiLabels;

    public CurrencyCellEditor(final int length, final boolean negativeAllowed, final boolean valueAbs,
                              ResourceBundle guiLabels) {
        super(new FilteredTextField(new TextInputFilter(length,
                guiLabels.getString("CURRENCY_VALID_CHARS"))));

        this.negativeAllowed = negativeAllowed;
        this.valueAbs = valueAbs;
        this.guiLabels = guiLabels;

        textField = (FilteredTextField) editorComponent;

        textField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    fireEditingCanceled();
                }
            }
        });
    }

    public Object getCellEditorValue() {
        BigDecimal editedValue = null;

        String validEntry;
        if(negativeAllowed){
            validEntry = guiLabels.getString("CURRENCY_NEGATIVE_OK_VALID_ENTRY");
        }else{
            validEntry = guiLabels.getString("CURRENCY_VALID_ENTRY");
        }

        // matches requires the whole text to fit the pattern, so a partial match is rejected.
        if (textField.getText().matches(validEntry)) {
            BigDecimal bigDecimalValue = OMSUtil.getBigDecimal(textField.getText());
            // A null from the conversion also leaves the result null.
            if (bigDecimalValue != null) {
                if (valueAbs) {
                    editedValue = bigDecimalValue.abs();
                } else {
                    editedValue = bigDecimalValue;
                }
            }
        }
        return editedValue;
    }

    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
        try {
            // A null value clears the text left from the previous edit.
            if (value != null) {
                // Only the combination of negativeAllowed on and valueAbs off shows a negative
                // value with its sign.
                if (negativeAllowed) {
                    if (valueAbs) {
                        textField.setText(OMSUtil.getStringDecimalFormat(((BigDecimal) value).abs()));
                    } else {
                        textField.setText(OMSUtil.getStringDecimalFormat((BigDecimal) value));
                    }
                } else {
                    textField.setText(OMSUtil.getStringDecimalFormat(((BigDecimal) value).abs()));
                }
            } else {
                textField.setText("");
            }

            // The selection is deferred to the event queue so it runs after the table has
            // installed the editor. The Thread object is only used as a Runnable: invokeLater
            // calls run and never starts it.
            SwingUtilities.invokeLater(new Thread() {
                public void run() {
                    textField.selectAll();
                }
            });
        } catch (final Exception e) {
            // A value that is not a BigDecimal fails the cast and ends here, leaving an empty
            // field.
            e.printStackTrace();
            textField.setText("");
        }

        return textField;
    }
}
