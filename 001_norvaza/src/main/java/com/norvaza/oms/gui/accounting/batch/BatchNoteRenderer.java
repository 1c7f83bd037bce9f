package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.common.accounting.batch.GenericAccountingSynchronizationItem;

import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the note a synchronization batch item carries: the error message of an item that failed
 * to synchronize. Items without a message and empty cells stay blank; the full message is also the
 * tooltip.
 */
public class BatchNoteRenderer extends DefaultTableCellRenderer
{
    protected ResourceBundle bundle;

    public BatchNoteRenderer(ResourceBundle bundle)
    {
        super();
        this.bundle = bundle;
    }

    @Override
    protected void setValue(Object value)
    {
        String note = "";
        if (value instanceof GenericAccountingSynchronizationItem)
        {
            note = ((GenericAccountingSynchronizationItem) value).getErrorMessage();
        }
        else if (value != null)
        {
            note = value.toString();
        }
        if (note == null)
        {
            note = "";
        }
        super.setValue(note);
        setToolTipText(note.isEmpty() ? null : "<html>" + note.replaceAll("\r?\n", "<br>") + "</html>");
    }
}
