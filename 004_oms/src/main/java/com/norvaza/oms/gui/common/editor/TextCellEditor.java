package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.common.Person;
import com.norvaza.oms.gui.common.DatePickerTextField;
import com.norvaza.oms.gui.common.DestinationCheckBoxItem;
import com.norvaza.oms.gui.common.LetterDocumentFilter;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.FormattedEntryField;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.LetterRestrictedTextField;
import com.norvaza.oms.gui.common.notification.NotificationDetailsTableModel;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

public class TextCellEditor extends DefaultCellEditor {
    /**
     * Set after super(), so every constructor must pass an FormattedEntryField or this cast
     * fails.
     */
    protected FormattedEntryField textField = (FormattedEntryField) editorComponent;

    /**
     * TextCellEditor constructor comment.
     */
    public TextCellEditor(int length, String legalChars) {
        super(new FilteredTextField(new LetterDocumentFilter(length,
                legalChars, false)));
        addEscKeyListener();
    }

    /**
     * TextCellEditor constructor comment.
     */
    public TextCellEditor(int length, String legalChars, String formatMask) {
        super(new MaskedTextField(formatMask));
        addEscKeyListener();
    }

    /**
     * TextCellEditor constructor comment.
     */
    public TextCellEditor(int length, String legalChars, String legalLetters,
        boolean forceCase) {
        super(new FilteredTextField(
                new LetterRestrictedTextField(length, legalChars,
                    legalLetters, forceCase)));
        addEscKeyListener();
    }

    /**
     * TextCellEditor constructor comment.
     * @param initDate
     */
    public TextCellEditor(String formatMask, Date initDate) {
        super(new DatePickerTextField(formatMask, initDate));
        // textField is already assigned here because field initializers run before the constructor
        // body.
        textField.setCellEditor(this);
        addEscKeyListener();
    }

    /**
     * Add Esc key listeners.
     */
    private void addEscKeyListener() {
        //Add key listener
        textField.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        // Cancelling discards the typed text, and the table keeps its old value.
                        fireEditingCanceled();
                    }
                }
            });
    }

    /**
     * Returns the text of the text field.
     */
    public Object getCellEditorValue() {
        return textField.getText();
    }

    /**
     * Fills the text field with the value, or with the person's e-mail
     * address or mobile number for notification destinations.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int row, int column) {
        //Component returned is a text field.
        try {
            // Both checks must hold. Other values, or other table models, show value.toString().
            if (value instanceof DestinationCheckBoxItem &&
                    (table.getModel() instanceof NotificationDetailsTableModel)) {
                DestinationCheckBoxItem destinationCheckBoxItem = (DestinationCheckBoxItem) value;
                // A non-Person object throws here and is caught, which leaves the field empty.
                Person person = (Person) destinationCheckBoxItem.getObject();

                // message type 1 is e-mail
                if (destinationCheckBoxItem.getMessageType() == 1) {
                    textField.setText(person.getEmailAddress());
                } else {
                    // Every message type other than 1 shows the mobile number.
                    textField.setText(person.getMobileTelephoneNo());
                }
            } else {
                textField.setText(value.toString());
            }
        } catch (Exception e) {
            // Reached for a null value or a failed cast, and leaves the editor blank.
            textField.setText("");
        }

        return textField;
    }
}
