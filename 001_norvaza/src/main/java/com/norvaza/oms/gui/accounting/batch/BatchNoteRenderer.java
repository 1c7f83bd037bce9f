package com.norvaza.oms.gui.accounting.batch;

import java.util.ResourceBundle;

/**
 * The time column (cell type 1137) of the accounting synchronization's tables, whose cell is the
 * whole item: its modified time (a transaction's time) with its status icon and tooltip, as
 * SyncItemDateRenderer shows it and the shared controls' table shows the same type. The item's
 * error message shows in the panel's details, not here.
 */
public class BatchNoteRenderer extends SyncItemDateRenderer
{
    public BatchNoteRenderer(ResourceBundle bundle)
    {
        super(bundle);
    }
}
