package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.batch.GenericAccountingSynchronizationItem;
import com.norvaza.oms.gui.common.DateCellRenderer;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * This class provides special rendering of the Date column for accounting synchronization
 * items.  Only the modified date is displayed, together with a status icon and tooltip.
 */
public class SyncItemDateRenderer extends DateCellRenderer
{

    /**
     * Indexed by synchronization status, 0 to 3, in step with tooltipKeys. A status outside that
     * range throws ArrayIndexOutOfBoundsException in setValue.
     */
    protected static ImageIcon[] icons = 
    {
        OMSUtil.loadIcon("BLANK_ICON"),
        OMSUtil.loadIcon("CHECKED_ITEM_ICON"),
        OMSUtil.loadIcon("WARNING_ICON"),
        OMSUtil.loadIcon("EXCLUDED_FROM_SYNC_ICON")
    };

    /**
     * Status 0 has no tooltip key, so for it the tooltip is cleared.
     */
    protected static String[] tooltipKeys = 
    {
        null,
        "SUCCESSFULLY_SYNCHRONIZED_TOOLTIP_LABEL",
        "FAILED_TO_SYNCHRONIZE_TOOLTIP_LABEL",
        "EXCLUDED_FROM_SYNCHRONIZATION_TOOLTIP_LABEL"
    };
    
    public SyncItemDateRenderer(ResourceBundle bundle)
    {
        super(bundle, "CLIENT_JOURNAL_DATE_FORMAT");
    }

    /*
     * (non-Javadoc)
     * @see com.norvaza.oms.gui.common.DateCellRenderer#setValue(java.lang.Object)
     */
    @Override
    protected void setValue(Object value)
    {
        // The value must be a GenericAccountingSynchronizationItem or the cast throws. Only its
        // modified time reaches the date formatting in the superclass.
        if (value != null)
        {
            GenericAccountingSynchronizationItem gasi = (GenericAccountingSynchronizationItem) value;
            super.setValue(gasi.getModifiedTime());
            setIcon(icons[gasi.getSynchronizationStatus()]);
            if (tooltipKeys[gasi.getSynchronizationStatus()] != null)
            {
                this.setToolTipText(this.bundle.getString(tooltipKeys[gasi.getSynchronizationStatus()]));
            }
            else
            {
                this.setToolTipText(null);
            }
        }
    }

}
