package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class CurrencyCellEditor extends DefaultCellEditor {
    // Instance variables
    protected FilteredTextField textField = (FilteredTextField)editorComponent;
    protected boolean allowNegative,absoluteValue;
    private ResourceBundle bundle;
 
    /**
     * 
     * CONSTRUCTOR - create a using text field with cusotm document         
     * @param maxLen
     * @param negativeOK
     * @param absolute
     * @param labels
     */
    public CurrencyCellEditor(int maxLen,boolean negativeOK,boolean absolute,ResourceBundle labels) {
        super(new FilteredTextField(new TextInputFilter(maxLen,labels.getString("CURRENCY_VALID_CHARS"))));
        allowNegative = negativeOK;
        absoluteValue = absolute;
        bundle = labels;
        // Escape cancels the edit and leaves the model value untouched.
        textField.addKeyListener(new CurrencyEscapeListener(this));   // Cancel edit
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.DefaultCellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        BigDecimal amount = null;
        // Check str value for valid format ...
        String regex = (allowNegative)  ?   bundle.getString("CURRENCY_NEGATIVE_OK_VALID_ENTRY") : bundle.getString("CURRENCY_VALID_ENTRY");
        if  (textField.getText().matches(regex)) {
            BigDecimal someAmount = OMSUtil.getBigDecimal(textField.getText());
            if  (someAmount != null)    {
                // With absoluteValue set, -12.50 is returned as 12.50.
                if  (absoluteValue)
                    amount = someAmount.abs();
                else
                    amount = someAmount;
            }
        }
        // null when the text fails the pattern or OMSUtil gives no number.
        return(amount);
    }

    /* (non-Javadoc)
     * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        try {
            // A null value starts the edit with an empty field.
            if  (value != null) {
                // Shown as absolute unless negatives are allowed and absoluteValue is off;
                // otherwise -5 shows as 5.
                if  (allowNegative) {
                    if  (absoluteValue)
                        textField.setText(OMSUtil.getStringDecimalFormat(
                                ((BigDecimal)value).abs()));
                    else
                     textField.setText(OMSUtil.getStringDecimalFormat(
                            ((BigDecimal)value)));
                } else {    // Only show positive entry
                    textField.setText(OMSUtil.getStringDecimalFormat(
                            ((BigDecimal)value).abs()));
                }
            } else {
                textField.setText("");
            }
            // run() is called on the event thread after this returns; no thread is started.
            SwingUtilities.invokeLater(new CurrencySelectAllThread(this));  // Not thread safe to select text now
        } catch (Exception e) {
            // A value that is not a BigDecimal fails the cast and ends here with an empty field.
            e.printStackTrace();
            textField.setText("");
        }
        return (textField);
    }

}


// End of CurrencyCellEditor.java
