/*
 * Uses the same status icon and tooltip scheme as the date renderer in this package, but shows an
 * AccountingSynchronizationMessage's description text on the plain Swing cell renderer. The status
 * must be 0 to 3 to index the arrays; 0 gives a blank icon and no tooltip.
 */
package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationMessage;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class AccountingSynchronizationMessageDescriptionRenderer extends DefaultTableCellRenderer
{

    protected static ImageIcon[] synchronizationStatusIcons = { OMSUtil.loadIcon("BLANK_ICON"), OMSUtil.loadIcon("CHECKED_ITEM_ICON"), OMSUtil.loadIcon("WARNING_ICON"), OMSUtil.loadIcon("EXCLUDED_FROM_SYNC_ICON") };
    protected static String[] synchronizationStatusLabels = { null, "SUCCESSFULLY_SYNCHRONIZED_TOOLTIP_LABEL", "FAILED_TO_SYNCHRONIZE_TOOLTIP_LABEL", "EXCLUDED_FROM_SYNCHRONIZATION_TOOLTIP_LABEL" };
    /**
     * Resolves the tooltip label keys; it is set once in the constructor.
     */
    protected ResourceBundle guiLabels;

    public AccountingSynchronizationMessageDescriptionRenderer(ResourceBundle labels)
    {
        guiLabels = labels;
    }

    protected void setValue(Object value)
    {
        // Reset before each value because Swing reuses this one component for every cell it
        // renders, and a stale tooltip would show on the wrong row.
        setIcon(null);
        setToolTipText(null);
        if (value != null)
        {
            AccountingSynchronizationMessage gasi = (AccountingSynchronizationMessage)value;
            super.setValue(gasi.getDescription());
            setIcon(synchronizationStatusIcons[gasi.getSynchronizationStatus()]);
            if (synchronizationStatusLabels[gasi.getSynchronizationStatus()] != null)
                setToolTipText(guiLabels.getString(synchronizationStatusLabels[gasi.getSynchronizationStatus()]));
        }
        else
        {
            super.setValue(null);
        }
        
    }

}
