package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.AudiogramShape;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.LengthLimitFilter;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Custom table cell editor that mimics audiogram renderer but allows user to enter data
 *
 */
public class AudiogramEditor extends DefaultCellEditor {
    // Instance variables
    private FilteredTextField textField = (FilteredTextField)editorComponent;
    /**
     * 
     * CONSTRUCTOR - create a filtered text field with length limit         
     * @param maxLen
     */
    public AudiogramEditor(int maxLen) {
        super(new FilteredTextField(new LengthLimitFilter(OMSUtil.getGuiLabels(),maxLen)));
        // PERSIST neither commits nor reverts on focus loss, so getText still returns what was
        // typed.
        textField.setFocusLostBehavior(JFormattedTextField.PERSIST);
        // Customize this text field to look like renderer
        textField.setFont(GuiConstants.plainFont);
        textField.setHorizontalAlignment(JTextField.CENTER);
        addEscapeListener();
    }
    
    private void addEscapeListener() {
        //
        // Attach ESC listener to cancel changes to value
        //
        textField.addKeyListener(new AudiogramEscapeListener(this));
        
    }
    
    /*
     * (non-Javadoc)
     * @see javax.swing.DefaultCellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        // Returns null unless the text is a whole number from -10 to 120 inclusive, or exactly
        // 999. For example, "125" and "4.5" both give null. Label text such as the NR label does
        // not parse either.
        Integer val = null;
        String tfValue = textField.getText();
        try {
           if (Integer.parseInt(tfValue) >=-10 && Integer.parseInt(tfValue)<=120 
        		   || Integer.parseInt(tfValue) == 999) {
     	   val = Integer.valueOf(tfValue);
           }
        } catch (NumberFormatException nbrEx) {}
    	return(val);
    }
        
    /* (non-Javadoc)
     * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        try {
            // The superclass first sets the text from value.toString(). The branches below
            // overwrite it for Integer, shape and BigDecimal values.
            textField = (FilteredTextField)super.getTableCellEditorComponent(table, value, isSelected, row, column);
            if  (value instanceof Integer) {
                setObjectValue(value);
            } else if   (value instanceof AudiogramShape) {
                setShapeValue(value);
            } else if (value instanceof BigDecimal) {
            	// intValue truncates, so 999.5 also shows the NR label.
            	if (((BigDecimal)value).intValue() == 999) {
            		textField.setValue(OMSUtil.getGuiLabels().getString("AUDIOGRAM_NR_LABEL"));
            		textField.setText(OMSUtil.getGuiLabels().getString("AUDIOGRAM_NR_LABEL"));
            	}else {
            		// Drops a leading zero: 0.25 shows as .25, while 10.5 is unchanged. Value and
            		// text are both set so they agree.
            		textField.setValue(String.valueOf(value).replaceFirst("^0\\.","."));
            		textField.setText(String.valueOf(value).replaceFirst("^0\\.","."));            		
            	}
            }
            textField.requestFocusInWindow();   // Shouldn't be necessary, but ...
            // Force caret position to end of string
            textField.setCaretPosition(textField.getText().length());
        } catch (Exception e) {
            // Any failure, including a cast, clears both value and text.
            textField.setValue("");
            textField.setText("");
        }
        return (textField);
    }

    /* (non-Javadoc)
     * @see javax.swing.AbstractCellEditor#isCellEditable(java.util.EventObject)
     */
    public boolean isCellEditable(EventObject anEvent) {
        return true;
    }
    
    // Methods

    private void setObjectValue(Object value) {
        setCodeValue(((Integer)value).intValue());
    }

    private void setShapeValue(Object value) {
        AudiogramShape shape = (AudiogramShape)value;
        // A description is not numeric, so accepting it unchanged makes getCellEditorValue return
        // null.
        textField.setValue(shape.getDescription());
        textField.setText(shape.getDescription());
    }

    /**
     * Codes 999, 1019 and 1009 are shown as a label or blank, and every other int as its digits.
     * Of the three, only 999 is accepted back by getCellEditorValue.
     */
    private void setCodeValue(int code) {
        if  (code == 999) {
            // Code shown with the NR label
            textField.setValue(OMSUtil.getGuiLabels().getString("AUDIOGRAM_NR_LABEL"));
            textField.setText(OMSUtil.getGuiLabels().getString("AUDIOGRAM_NR_LABEL"));
        }
        else if (code == 1019) {
            // Code shown with the UNM label
            textField.setValue(OMSUtil.getGuiLabels().getString("AUDIOGRAM_UNM_LABEL"));
            textField.setText(OMSUtil.getGuiLabels().getString("AUDIOGRAM_UNM_LABEL"));
        }
        else if (code == 1009) {
        // Code shown as blank
            textField.setValue("");
            textField.setText("");
        } else {
            // Show measurement
            textField.setValue(String.valueOf(code));
            textField.setText(String.valueOf(code));
        }
       
    }

}


// End of AudiogramEditor.java
