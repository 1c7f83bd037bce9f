/*
 * Text cell editor for contact fields, built around one of several entry components: a
 * character-filtered field, a masked field, a letter-restricted filtered field or a date picker
 * field. Each constructor hands its component to DefaultCellEditor and hooks Escape to cancel the
 * edit. When editing starts, a cell in a recipient table that holds an indexed person shows that
 * person's email address or mobile number, any other value shows its text, and any failure shows
 * an empty field. The committed value is always the raw field text, with no further checking.
 */
package com.norvaza.oms.gui.common.editors;

import com.norvaza.oms.common.Person;
import com.norvaza.oms.gui.common.DatePickerTextField;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.FormattedEntryField;
import com.norvaza.oms.gui.common.IndexedItem;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.LetterRestrictedTextField;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.notification.RecipientTableModel;

import java.awt.Component;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

public class ContactTextEditor extends DefaultCellEditor {
    // Instance variables
    protected FormattedEntryField textField = (FormattedEntryField)editorComponent;
 
    /**
     * 
     * CONSTRUCTOR - create using filtered text field with custom docuemnt
     * @param maxLen
     * @param valChars
     */
    public ContactTextEditor(int maxLen,String valChars) {
        // The cast in the field initializer runs after this super call, so every component handed
        // to DefaultCellEditor must be a FormattedEntryField.
        super(new FilteredTextField(new InputValidatingFilter(maxLen,valChars,false)));
       addEscapeListener();
    }

    public ContactTextEditor(int maxLen,String validEntry,String entryMask) {
        super(new MaskedTextField(entryMask));
        addEscapeListener();
    }
    
    public ContactTextEditor(int maxLen,String validEntry,String entryMask,boolean debug) {
        super(new FilteredTextField(new LetterRestrictedTextField(maxLen,validEntry,entryMask,debug)));
        addEscapeListener();
      }
    
    
    public ContactTextEditor(String fieldName,Date d) {
        super(new DatePickerTextField(fieldName,d));
        // Gives the date field a reference back to this editor, which the other constructors do
        // not do.
        textField.setCellEditor(this);
        addEscapeListener();
    }
    
    
    private void addEscapeListener() {
        //
        // Attach ESC listener to cancel changes to value
        //
        textField.addKeyListener(new EscapeCancelListener(this));
        
    }
    
    /*
     * (non-Javadoc)
     * @see javax.swing.DefaultCellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        return(textField.getText());
    }

    /* (non-Javadoc)
     * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        try {
            // Special case to handle renderer nested in editor
            if  (   (value instanceof IndexedItem)  &&
                    (table.getModel() instanceof RecipientTableModel)    )    {
                IndexedItem iItem = (IndexedItem)value;
                Person p = (Person)iItem.getValue();
                // Index 1 selects the email address; any other index shows the mobile telephone
                // number.
                if  (iItem.getIndex() == 1) {   // Email address
                    textField.setText(p.getEmailAddress());
                } else {
                    textField.setText(p.getMobileTelephoneNo());
                }
            } else {
                // A null value throws here and falls through to the catch, which leaves the field
                // empty.
                textField.setText(value.toString());
            }
        } catch (Exception e) {
            // Also reached when an indexed item's value is not a Person and the cast fails.
            textField.setText("");
        }
        return (textField);
    }

}


// End of ContactTextEditor.java
