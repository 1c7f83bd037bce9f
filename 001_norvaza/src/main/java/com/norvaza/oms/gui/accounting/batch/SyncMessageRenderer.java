/*
 * Renders a sync message cell as its description, with an icon and tooltip looked up by its
 * synchronization status. Status is used directly as an index into two parallel four-entry arrays,
 * so valid statuses are 0 to 3.
 */
package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationMessage;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class renders an accounting synchronization message as its description, together
 * with a status icon and tooltip.
 */
public class SyncMessageRenderer extends DefaultTableCellRenderer
{

    /**
     * Index equals synchronization status: 0 blank, 1 checked, 2 warning, 3 excluded. This matches
     * the order of tooltipKeys.
     */
    protected static ImageIcon[] icons = 
    {
        OMSUtil.loadIcon("BLANK_ICON"),
        OMSUtil.loadIcon("CHECKED_ITEM_ICON"),
        OMSUtil.loadIcon("WARNING_ICON"),
        OMSUtil.loadIcon("EXCLUDED_FROM_SYNC_ICON")
    };

    /**
     * Status 0 has no key, so for that status the tooltip is cleared.
     */
    protected static String[] tooltipKeys = 
    {
        null,
        "SUCCESSFULLY_SYNCHRONIZED_TOOLTIP_LABEL",
        "FAILED_TO_SYNCHRONIZE_TOOLTIP_LABEL",
        "EXCLUDED_FROM_SYNCHRONIZATION_TOOLTIP_LABEL"
    };
    
    /**
     * Resolves the tooltip keys. It is set once in the constructor.
     */
    protected ResourceBundle bundle;

    public SyncMessageRenderer(ResourceBundle bundle)
    {
        super();
        this.bundle = bundle;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
     */
    @Override
    protected void setValue(Object value)
    {
        // A null cell value is skipped, so the text, icon and tooltip are left as they were.
        if (value != null)
        {
            AccountingSynchronizationMessage gasm = (AccountingSynchronizationMessage) value;
            super.setValue(gasm.getDescription());
            // A status outside 0 to 3 throws ArrayIndexOutOfBoundsException here.
            setIcon(icons[gasm.getSynchronizationStatus()]);
            if (tooltipKeys[gasm.getSynchronizationStatus()] != null)
            {
                // Example: status 2 gives the WARNING_ICON and the text for the
                // FAILED_TO_SYNCHRONIZE_TOOLTIP_LABEL key.
                this.setToolTipText(this.bundle.getString(tooltipKeys[gasm.getSynchronizationStatus()]));
            }            
            else
            {
                this.setToolTipText(null);
            }
        }
    }

}
