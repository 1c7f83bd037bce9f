/*
 * Renders a table cell for a GenericAccountingSynchronizationItem as its modified time, drawn by
 * the inherited date renderer, plus an icon and tooltip chosen by the item's synchronization
 * status. The status is used directly as an index into the two parallel static arrays, so it must
 * lie in 0 to 3. Status 0 yields the blank icon and no tooltip.
 */
package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.batch.GenericAccountingSynchronizationItem;
import com.norvaza.oms.gui.common.GenericDateTableCellRenderer;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class AccountingSynchronizationMessageDateRenderer extends GenericDateTableCellRenderer
{

    /**
     * Loaded once when the class initializes and shared by every instance; entry i pairs with
     * entry i of the label keys below.
     */
    protected static ImageIcon[] synchronizationStatusIcons = { OMSUtil.loadIcon("BLANK_ICON"), OMSUtil.loadIcon("CHECKED_ITEM_ICON"), OMSUtil.loadIcon("WARNING_ICON"), OMSUtil.loadIcon("EXCLUDED_FROM_SYNC_ICON") };
    protected static String[] synchronizationStatusLabels = { null, "SUCCESSFULLY_SYNCHRONIZED_TOOLTIP_LABEL", "FAILED_TO_SYNCHRONIZE_TOOLTIP_LABEL", "EXCLUDED_FROM_SYNCHRONIZATION_TOOLTIP_LABEL" };
    
    public AccountingSynchronizationMessageDateRenderer(ResourceBundle labels)
    {
        super(labels, "CLIENT_JOURNAL_DATE_FORMAT");
    }

    protected void setValue(Object value)
    {
        // Cleared first because one renderer component paints every cell, so a previous row's icon
        // or tooltip would otherwise carry over.
        setIcon(null);
        setToolTipText(null);
        // A null value shows no date, icon or tooltip.
        if (value != null)
        {
            GenericAccountingSynchronizationItem gasi = (GenericAccountingSynchronizationItem)value;
            super.setValue(gasi.getModifiedTime());
            setIcon(synchronizationStatusIcons[gasi.getSynchronizationStatus()]);
            // A null key, as for status 0, leaves the tooltip cleared instead of looking up a
            // label.
            if (synchronizationStatusLabels[gasi.getSynchronizationStatus()] != null)
                setToolTipText(guiLabels.getString(synchronizationStatusLabels[gasi.getSynchronizationStatus()]));
        }
        else
        {
            super.setValue(null);
        }
        
    }

}
