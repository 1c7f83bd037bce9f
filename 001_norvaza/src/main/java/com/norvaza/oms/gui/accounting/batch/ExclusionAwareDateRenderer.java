package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.gui.common.DateCellRenderer;

import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * This class provides special rendering of the Date column for AR transactions and bank
 * deposits.  If the row is marked "excluded from synchronization", the icon of the
 * Date column will indicate it.  Tooltip is also displayed.
 */
public class ExclusionAwareDateRenderer extends DateCellRenderer
{

    /**
     * Shown for values that are not excluded, including values of other types and null.
     */
    protected static ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
    
    protected static ImageIcon excludedIcon = OMSUtil.loadIcon("EXCLUDED_FROM_SYNC_ICON");
    
    public ExclusionAwareDateRenderer(ResourceBundle bundle)
    {
        super(bundle, null);
    }

    /*
     * (non-Javadoc)
     * @see com.norvaza.oms.gui.common.DateCellRenderer#setValue(java.lang.Object)
     */
    @Override
    protected void setValue(Object value)
    {
        Date displayDate = null;
        boolean isExcluded = false;
        
        // Excluded means all three hold: no sync was requested, an excluding user id is set, and
        // the entry is not manual. Any other type shows a null date.
        if (value instanceof ARTransaction)
        {
            ARTransaction arTransaction = (ARTransaction)value;
            isExcluded = (! arTransaction.isSyncRequested() && arTransaction.getExcludedById() != null &&
                          ! arTransaction.isManualEntry() );
            displayDate = arTransaction.getTransactionDate();
        }
        else if (value instanceof BankDeposit)
        {
            BankDeposit bd = (BankDeposit)value;
            isExcluded = (! bd.isSyncRequested() && bd.getExcludedById() != null && 
                              ! bd.isManualEntry());
            displayDate = bd.getDepositDate();
        }
        
        // The icon is set for every value, so it never keeps an earlier row's state.
        setIcon((isExcluded ? excludedIcon : blankIcon));
        
        super.setValue(displayDate);
        
        // The tooltip is set when the value is excluded. Otherwise it is cleared.
        if (isExcluded)
        {
            this.setToolTipText(this.bundle.getString("EXCLUDED_FROM_SYNCHRONIZATION_TOOLTIP_LABEL"));
        }
        else
        {
            this.setToolTipText(null);
        }
    }

}
