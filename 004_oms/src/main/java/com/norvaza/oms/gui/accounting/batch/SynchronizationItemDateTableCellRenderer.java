/*
 * Shows the transaction date of an ARTransaction or the deposit date of a BankDeposit. It adds a
 * marker icon and tooltip when the item counts as excluded from synchronization. Any other value,
 * including null, gets the blank icon and a null date.
 */
package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.gui.common.GenericDateTableCellRenderer;

import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class SynchronizationItemDateTableCellRenderer extends GenericDateTableCellRenderer
{
    protected static ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
    protected static ImageIcon excludedFromSyncIcon = OMSUtil.loadIcon("EXCLUDED_FROM_SYNC_ICON");
    
    public SynchronizationItemDateTableCellRenderer(ResourceBundle labels)
    {
        super(labels, null);
    }

    protected void setValue(Object value)
    {
        Date date = null;
        boolean excludedFromSync = false;
        if (value instanceof ARTransaction)
        {
            ARTransaction transaction = (ARTransaction)value;
            // Excluded only when all three hold: no sync is requested, an excluding id is
            // recorded, and the entry is not manual. For example, a manual entry with an excluder
            // still shows the blank icon.
            excludedFromSync = !transaction.isSyncRequested() && transaction.getExcludedById() != null && !transaction.isManualEntry();
            date = transaction.getTransactionDate();
        }
        else if (value instanceof BankDeposit)
        {
            BankDeposit deposit = (BankDeposit)value;
            excludedFromSync = !deposit.isSyncRequested() && deposit.getExcludedById() != null && !deposit.isManualEntry();
            date = deposit.getDepositDate();
        }

        // An icon is set on every call, blank when not excluded, so an icon from a previously
        // painted cell never remains.
        setIcon(excludedFromSync ? excludedFromSyncIcon : blankIcon);
        super.setValue(date);
        if (excludedFromSync)
            setToolTipText(guiLabels.getString("EXCLUDED_FROM_SYNCHRONIZATION_TOOLTIP_LABEL"));
    }

}
