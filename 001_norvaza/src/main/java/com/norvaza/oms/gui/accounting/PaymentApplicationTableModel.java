/*
 * Backs an editable table of payment applications for one AR transaction, where each row is a
 * PaymentApplication and both the checkbox in column 0 and the amount in column 3 read and write
 * its applied amount. setApplications stores or extends the list and snapshots it into a row array
 * that cell reads and totals use, and that array changes only in refreshApplications.
 * setTransaction must be called before edits, because amount caps and checkbox defaults come from
 * the transaction. Every cell edit fires a table refresh and a paymentApplications property change
 * to listeners added with addChangeListener.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JOptionPane;

public class PaymentApplicationTableModel extends TypedTableModel {

    public static final int COL_SELECTED = 0;
    public static final int COL_TRANSACTION_ID = 1;
    public static final int COL_ORDER_TYPE = 2;
    public static final int COL_AMOUNT_APPLIED = 3;
	/**
	 * One width per column, in the same order as the COL_ constants.
	 */
	protected static int columnWidths[] = {
        30, 150, 150, 150
     };
    public static final String PROPERTY_PAYMENT_APPLICATIONS = "paymentApplications";
    private PropertyChangeSupport changeSupport;
    private Vector columnNames;
    /**
     * The list handed to setApplications; later non-empty calls append to it in place, so the
     * caller's list grows too.
     */
    private List applications;
    /**
     * Array snapshot of applications used for row lookups; it is rebuilt only in
     * refreshApplications and keeps its old contents when applications becomes null.
     */
    private Object rows[];
    private GlobalSettings globalSettings;
    private ResourceBundle bundle;
    private ARTransaction transaction;

    public PaymentApplicationTableModel(ResourceBundle bundleIn)
    {
        changeSupport = new PropertyChangeSupport(this);
        globalSettings = OMSClient.getGlobalSettings();
        bundle = bundleIn;
        columnNames = new Vector();
        // The first column has an empty header because it only holds the applied checkbox.
        columnNames.add("");
        columnNames.add(bundle.getString("TRANSACTION_ID_COLUMN_LABEL"));
        columnNames.add(bundle.getString("ORDER_TYPE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("AMOUNT_APPLIED_COLUMN_LABEL"));
        // Starts with no rows; getRowCount and getValueAt are overridden to read the applications
        // list instead.
        setDataVector((Object[][])null, columnNames.toArray());
    }

    public void addChangeListener(PropertyChangeListener changeListenerIn)
    {
        changeSupport.addPropertyChangeListener(changeListenerIn);
    }

    public void removeChangeListener(PropertyChangeListener changeListenerIn)
    {
        changeSupport.removePropertyChangeListener(changeListenerIn);
    }

    public int getRowCount()
    {
        // Row count follows the list, so a null list shows an empty table.
        return applications != null ? applications.size() : 0;
    }

    protected void refreshApplications()
    {
        // With a null list the old array is kept, but getRowCount returns 0 and getValueAt returns
        // null, so the stale rows stay hidden.
        if(applications != null)
            rows = applications.toArray();
        fireTableDataChanged();
    }

    public void setApplications(List apps)
    {
        // A null or empty argument, or having no current list, replaces the list; otherwise the
        // new items are appended. For example, three current rows plus a list of two give five
        // rows, while an empty list clears the table.
        if(applications == null || apps == null || apps.isEmpty())
            applications = apps;
        else
        {
            applications.addAll(apps);
        }
        refreshApplications();
    }

    public Object getValueAt(int i, int j)
    {
        Object value = null;
        if(applications != null)
        {
            PaymentApplication app = (PaymentApplication)rows[i];
            switch(j)
            {
            case 0:
                // Derived, not stored: the box is checked exactly when the applied amount is above
                // zero, so 0.00 shows unchecked.
                value = Boolean.valueOf(app.getAppliedAmount().compareTo(BigDecimal.ZERO) > 0);
                break;

            case 1:
                value = app.getApplicationTxnId();
                // Client order and insurer applications show their invoice number; any other kind
                // falls back to its transaction id.
                value = ((app instanceof ClientPaymentOrderApplication)) ?
                        ((ClientPaymentOrderApplication)app).getInvoiceNumber() :
                        ((app instanceof InsurerPaymentApplication)) ?
                        ((InsurerPaymentApplication)app).getInvoiceNumber() :
                        app.getApplicationTxnId();
                break;

            case 2:
                // The label key is built from the type number, so type 4 looks up
                // AR_TRANSACTION_TYPE_4; ResourceBundle throws MissingResourceException when a
                // type has no key.
                value = bundle.getString("AR_TRANSACTION_TYPE_" + app.getApplicationTxnType());
                break;

            case 3:
                value = app.getAppliedAmount();
                break;

            default:
                value = null;
                break;
            }
        }
        return value;
    }

    public Object getApplication(int pos)
    {
        Object app = null;
        if(applications != null && pos >= 0 && pos < rows.length)
            app = rows[pos];
        return app;
    }

    public boolean isCellEditable(int i, int j)
    {
        // Only the applied checkbox and the amount are editable, and both end up changing the
        // applied amount.
        return j == 0 || j == 3;
    }

    public void setValueAt(Object obj, int i, int j)
    {
        PaymentApplication application = (PaymentApplication)rows[i];
        switch(j)
        {
        case 3:
            // Type 4 applications are locked: the user gets a notification and the amount stays as
            // it was.
            if(application.getApplicationTxnType() == 4)
            {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), bundle.getString("REFUND_APPLICATION_CANNOT_BE_EDITED_LABEL"), bundle.getString("NOTIFICATION_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            } else
            {
                // A null value leaves the amount unchanged; zero or a negative value sets it to
                // zero.
                if(obj != null)
                {
                    BigDecimal applicationAmount = (BigDecimal)obj;
                    if(applicationAmount.compareTo(BigDecimal.ZERO) > 0)
                    {
                        // The cap is the transaction's client amount for client transactions and
                        // its third-party amount otherwise. With a cap of 100.00, entering 60.00
                        // applies 60.00, while entering 150.00 resets the row to zero rather than
                        // clipping it.
                        BigDecimal maxAmount = (transaction instanceof ClientARTransaction) ? transaction.getClientAmount(globalSettings) : transaction.getThirdPartyAmount(null);
                        if(applicationAmount.compareTo(maxAmount) <= 0)
                            application.setAppliedAmount(new BigDecimal(String.valueOf(applicationAmount)));
                        else
                            application.setAppliedAmount(BigDecimal.ZERO);
                        break;
                    }
                    application.setAppliedAmount(BigDecimal.ZERO);
                    break;
                }
            }
            break;

        case 0:
            if(application.getApplicationTxnType() == 4)
            {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), bundle.getString("REFUND_APPLICATION_CANNOT_BE_EDITED_LABEL"), bundle.getString("NOTIFICATION_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            } else
            {
                // Works as a toggle: a row with a positive amount is cleared to zero, and an
                // unapplied row is filled with the amount the payment or credit reports for that
                // transaction id and type. For any other transaction kind an unapplied row stays
                // at zero.
                if(application.getAppliedAmount().compareTo(BigDecimal.ZERO) > 0)
                    application.setAppliedAmount(BigDecimal.ZERO);
                else
                if(transaction instanceof ClientPayment)
                    application.setAppliedAmount(new BigDecimal(String.valueOf(((ClientPayment)transaction).getApplicationAmount(application.getApplicationTxnId(), application.getApplicationTxnType()))));
                else
                if(transaction instanceof ClientMiscCredit)
                    application.setAppliedAmount(new BigDecimal(String.valueOf(((ClientMiscCredit)transaction).getApplicationAmount(application.getApplicationTxnId(), application.getApplicationTxnType()))));
                else
                if(transaction instanceof InsurerPayment)
                    application.setAppliedAmount(new BigDecimal(String.valueOf(((InsurerPayment)transaction).getApplicationAmount(application.getApplicationTxnId(), application.getApplicationTxnType()))));
            }
            break;
        }
        // Reached for every column and for locked rows too, so listeners are notified even when
        // nothing changed; the null old value makes PropertyChangeSupport fire every time.
        fireTableDataChanged();
        // The property name matches PROPERTY_PAYMENT_APPLICATIONS, and the new value is the edited
        // application.
        changeSupport.firePropertyChange("paymentApplications", null, application);
    }

    public int getCellDataType(int i, int j)
    {
        // Only the checkbox and amount columns return a type code; every other column returns 0.
        int type = 0;
        switch(j)
        {
        case 0:
            type = 1006;
            break;

        case 3:
            type = 1002;
            break;

        default:
            break;
        }
        return type;
    }

    public int[] getColumnWidths()
    {
        return columnWidths;
    }

    public Class getColumnClass(int i)
    {
        Class cls;
        switch(i)
        {
        default:
            cls = Object.class;
            break;
        }
        return cls;
    }

    public void setTransaction(ARTransaction transactionIn)
    {
        // Caps and default amounts in setValueAt read this transaction, so it must be set before
        // the user edits a row.
        transaction = transactionIn;
    }

    /**
     * Reads the rows snapshot, so setApplications must have received a non-null list first.
     */
    public List<PaymentApplication> getAppliedApplications(boolean includeRefundApplications)
    {
        List applied = new ArrayList();
        for(int i = 0; i < rows.length; i++)
        {
            PaymentApplication app = (PaymentApplication)rows[i];
            // Keeps rows with a positive amount; type 4 rows are kept only when
            // includeRefundApplications is true.
            if(app.getAppliedAmount().compareTo(BigDecimal.ZERO) > 0 && (includeRefundApplications || app.getApplicationTxnType() != 4))
                applied.add(app);
        }

        return applied;
    }

    public BigDecimal getTotalApplied()
    {
        // Sums the positive applied amounts over all rows, type 4 included; amounts of 50.00, 0.00
        // and 25.00 total 75.00.
        BigDecimal totalApplied = BigDecimal.ZERO;
        for(int i = 0; i < rows.length; i++)
        {
            PaymentApplication app = (PaymentApplication)rows[i];
            if(app.getAppliedAmount().compareTo(BigDecimal.ZERO) > 0)
                totalApplied = totalApplied.add(app.getAppliedAmount());
        }

        return totalApplied;
    }
}
