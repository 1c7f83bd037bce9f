/*
 * Lists the claims of one insurer so that a received insurer payment can be spread across them,
 * either by ticking a claim or by typing an amount. setClaims and setInsurerId each rebuild the
 * rows, keeping only claims whose insurer id matches, and getValueAt derives every displayed value
 * from the claim, its order and any application. Edits go through setValueAt. It adds, removes or
 * resizes entries in the applications map, which is keyed by claim, and moves money in and out of
 * unusedAmount, the part of the payment not yet applied. Each edit then repaints the table and
 * fires PAYMENT_APPLICATIONS_PROPERTY with the live map to registered listeners.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * This model is for use with claim payments. It displays the claims of an
 * insurer so that users can apply payments received against them.
 */
public class ClaimPaymentTableModel extends TypedTableModel
{
    /** Column indexes */
    public static final int COLUMN_APPLIED        = 0;
    public static final int COLUMN_DATE           = 1;
    public static final int COLUMN_INVOICE_NUMBER = 2;
    public static final int COLUMN_CLAIM_ID       = 3;
    public static final int COLUMN_CLIENT         = 4;
    public static final int COLUMN_LOCATION       = 5;
    public static final int COLUMN_AMOUNT         = 6;
    public static final int COLUMN_AMOUNT_APPLIED = 7;
    public static final int COLUMN_DEFAULT        = COLUMN_APPLIED;

    /** Name of the payment applications collection bound property */
    public static final String PAYMENT_APPLICATIONS_PROPERTY = "paymentApplications";

    /** Property Change support */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /** Default column widths */
    protected static int[] columnWidths =
    {
        5,
        50,
        50,
        50,
        100,
        100,
        50,
        50
    };

    /** Model data */
    protected Collection claims;
    /**
     * Claims kept by the last refresh. This is a HashSet, so claims equal to each other collapse
     * into one row, and row order follows the set's iteration rather than the claims collection.
     */
    protected Set selectedClaims;
    /**
     * Array snapshot of selectedClaims, indexed by table row. It stays null until the first
     * refresh with a non-null claims collection, and getRowCount reports 0 while it is null.
     */
    protected Object[] rows;
    protected Vector columnNames;

    /** Payment applications */
    protected Map<InsuranceClaimInsurerClaim, ClientPaymentOrderApplication> applications;

    /** Global settings */
    protected GlobalSettings settings = OMSUtil.getGlobalSettings();

    /** Insurer ID */
    protected long insurerId = 0;

    /** Unused Amount */
    protected BigDecimal unusedAmount;

    /**
     * A null payment leaves unusedAmount null. Every cap and balance update in setValueAt is then
     * skipped, so any amount up to the claim's due amount can be applied.
     */
    public ClaimPaymentTableModel(ResourceBundle resources, InsurerPayment payment)
    {
        super();
        selectedClaims = new HashSet();
        applications = new HashMap<InsuranceClaimInsurerClaim, ClientPaymentOrderApplication>();

        if(payment != null)
        {
            unusedAmount = payment.getUnusedAmount();
        }

        /* Initialize column names */
        columnNames = new Vector();
        // Labels are added in column-index order, so the position of each must match its COLUMN_
        // constant; the checkbox column has an empty header.
        columnNames.add("");
        columnNames.add(resources.getString("TRANSACTION_DATE_COLUMN_LABEL"));
        columnNames.add(resources.getString("INVOICE_NUMBER_COLUMN_LABEL"));
        columnNames.add(resources.getString("CLAIM_ID_COLUMN_LABEL"));
        columnNames.add(resources.getString("CLIENT_COLUMN_LABEL"));
        columnNames.add(resources.getString("LOCATION_COLUMN_LABEL"));
        columnNames.add(resources.getString("AMOUNT_COLUMN_LABEL"));
        columnNames.add(resources.getString("AMOUNT_APPLIED_COLUMN_LABEL"));

        Object[][] dataArray = null;
        // Registers the eight headers with no stored data; row content is served from rows through
        // the overridden getRowCount and getValueAt.
        this.setDataVector(dataArray, columnNames.toArray());

    }

    /**
     * Transform the claims collection into rows used by this model
     */
    public void refreshRows()
    {
        Collection col = getClaims();
        // Cleared first so that claims kept by an earlier insurer id or collection do not linger.
        selectedClaims.clear();

        if(col != null)
        {
            // Each element must be an InsuranceClaimInsurerClaim, or the loop throws
            // ClassCastException.
            for(InsuranceClaimInsurerClaim c: (Collection<InsuranceClaimInsurerClaim>)col)
            {
                // An insurerId of 0 keeps no claim, so rows becomes an empty array until a
                // non-zero id is set.
                if(insurerId != 0 && c.getInsurerId() == insurerId)
                {
                    selectedClaims.add(c);
                }
            }

            List claimList = Arrays.asList(selectedClaims.toArray());
            rows = claimList.toArray();
        }

        this.fireTableDataChanged();
    }

    /**
     * @return Returns the claims.
     */
    public Collection getClaims()
    {
        return claims;
    }

    /**
     * @param claims The claims to set.
     */
    public void setClaims(Collection claims)
    {
        this.claims = claims;
        // Rows are rebuilt on every set, so setClaims and setInsurerId can be called in either
        // order.
        refreshRows();
    }

    /**
     * @param insurerId The insurerId to set.
     */
    public void setInsurerId(long insurerId)
    {
        this.insurerId = insurerId;
        refreshRows();
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        Object val = null;

        if(rows != null)
        {
            // Unlike getItemAt, there is no bounds check here: row must be within rows.
            InsuranceClaimInsurerClaim ic = (InsuranceClaimInsurerClaim)rows[row];
            InsuranceClaim claim = ic.getInsuranceClaim();
            ClientOrder_US order = claim.getClientOrder();
            ClientPaymentOrderApplication app = applications.get(ic);

            switch(column)
            {
                case COLUMN_APPLIED:
                    // Boolean true when the claim has an application, which is what the checkbox
                    // column shows.
                    val = (app != null);
                    break;
                case COLUMN_DATE:
                    // Calendar.getInstance starts at the current moment and only year, month and
                    // day are replaced, so the time-of-day part is the clock time of the call.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, claim.getSubmittedDate().getYear().intValue());
                    // The submitted month is 1-based while Calendar months start at 0: a submitted
                    // month of 3 becomes index 2, which is March.
                    cal.set(Calendar.MONTH, claim.getSubmittedDate().getMonth().intValue() - 1);
                    cal.set(Calendar.DAY_OF_MONTH, claim.getSubmittedDate().getDay().intValue());
                    val = cal.getTime();
                    break;
                case COLUMN_INVOICE_NUMBER:
                    val = claim.getClientOrder().getInvoiceNumber();
                    break;
                case COLUMN_CLAIM_ID:
                    val = claim.getClaimId();
                    break;
                case COLUMN_CLIENT:
                    val = order.getClientName();
                    break;
                case COLUMN_LOCATION:
                    val = settings.getTrip(order.getTripId()).getDescription();
                    break;
                case COLUMN_AMOUNT:
                    // Recomputed on every read from the order and the global settings.
                    val = order.calculateInsuranceClaimAmountDue(settings);
                    break;
                case COLUMN_AMOUNT_APPLIED:
                    if(app != null)
                    {
                        val = app.getAppliedAmount();
                    }
                    else
                    {
                        // Unapplied claims show zero rather than a blank.
                        val = BigDecimal.ZERO;
                    }
                    break;
                default:
                    // Any other column index returns the claim itself.
                    val = ic;
                    break;
            }
        }

        return val;
    }

    @Override
    public void setValueAt(Object val, int row, int column)
    {
        // Unlike getValueAt, rows is not checked for null here.
        InsuranceClaimInsurerClaim ic = (InsuranceClaimInsurerClaim)rows[row];
        ClientOrder_US order = ic.getInsuranceClaim().getClientOrder();
        ClientPaymentOrderApplication app = applications.get(ic);
        // The due amount is the ceiling for any amount entered in the applied-amount column.
        BigDecimal amountDue = order.calculateInsuranceClaimAmountDue(settings);

        switch(column)
        {
            case COLUMN_APPLIED:
                // Unticking returns the applied amount to the unused balance and drops the
                // application.
                if(app != null)
                {
                    if(unusedAmount != null)
                    {
                        unusedAmount = unusedAmount.add(app.getAppliedAmount());
                    }
                    applications.remove(ic);
                }
                else
                {
                    // Ticking applies the full due amount, capped at what is left of the payment.
                    // Example: 120 due with 100 unused applies 100 and leaves 0. This path records
                    // the application even when the cap leaves an amount of 0.
                    BigDecimal amount = new BigDecimal(String.valueOf(amountDue));

                    if((unusedAmount != null) && (amount.compareTo(unusedAmount) > 0))
                    {
                        amount = unusedAmount;
                    }

                    if(unusedAmount != null)
                    {
                        unusedAmount = unusedAmount.subtract(amount);
                    }

                    app = new ClientPaymentOrderApplication(order.getOrderId(), order.getInvoiceNumber(), amount, order.getAccountingID());
                    applications.put(ic, app);
                }
                break;
            case COLUMN_AMOUNT_APPLIED:
                // A null value leaves the applications unchanged, though the events below still
                // fire.
                if(val != null)
                {
                    // The editor must supply a BigDecimal, or the cast throws.
                    BigDecimal amount = (BigDecimal)val;

                    // Amounts of zero or less, or above the due amount, clear the claim. With 50
                    // due, typing 60 or 0 removes any application and refunds its amount.
                    if(!(amount.compareTo(BigDecimal.ZERO) > 0) || !(amount.compareTo(amountDue) <= 0))
                    {
                        if((app != null) && (unusedAmount != null))
                        {
                            unusedAmount = unusedAmount.add(app.getAppliedAmount());
                        }
                        applications.remove(ic);
                    }
                    else if(app == null)
                    {
                        // For a new application, the typed amount is capped at the unused balance,
                        // and an entry is stored only if something positive remains.
                        if(unusedAmount != null)
                        {
                            if(amount.compareTo(unusedAmount) > 0)
                            {
                                amount = unusedAmount;
                            }

                            unusedAmount = unusedAmount.subtract(amount);
                        }

                        if(amount.compareTo(BigDecimal.ZERO) > 0)
                        {
                            app = new ClientPaymentOrderApplication(order.getOrderId(), order.getInvoiceNumber(), amount, order.getAccountingID());
                            applications.put(ic, app);
                        }
                        else
                        {
                            applications.remove(ic);
                        }
                    }
                    else
                    {
                        // For an existing application, its old amount is returned first so that
                        // the claim can reuse its own share. Example: with 10 unused and 40
                        // applied, typing 45 gives 50 unused, then 45 applied and 5 left.
                        if(unusedAmount != null)
                        {
                            unusedAmount = unusedAmount.add(app.getAppliedAmount());

                            if(amount.compareTo(unusedAmount) > 0)
                            {
                                amount = unusedAmount;
                            }
                        }
                        // The application object is changed in place, so the map entry stays the
                        // same.
                        app.setAppliedAmount(amount);

                        if(unusedAmount != null)
                        {
                            unusedAmount = unusedAmount.subtract(app.getAppliedAmount());
                        }
                    }
                }
                break;
            default:
                break;
        }

        fireTableDataChanged();
        // An old value of null makes PropertyChangeSupport fire on every edit; listeners receive
        // the live applications map.
        changeSupport.firePropertyChange(PAYMENT_APPLICATIONS_PROPERTY, null, applications);
    }

    @Override
    public int getRowCount()
    {
        return (rows != null ? rows.length : 0);
    }


    @Override
    public int[] getColumnWidths()
    {
        return columnWidths;
    }

    @Override
    public Object getItemAt(int row)
    {
        Object val = null;

        // Out-of-range rows or a null rows array yield null instead of an exception.
        if((rows != null) && (row >= 0) && (row < rows.length))
        {
            val = rows[row];
        }

        return val;
    }

    @Override
    public int getClickCountToEdit()
    {
        // A single click starts editing, so the checkbox toggles on the first click.
        return 1;
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        boolean editable = false;

        switch(column)
        {
            case COLUMN_APPLIED:
            // Only the checkbox and the applied amount are editable, and these are the two columns
            // that setValueAt acts on.
            case COLUMN_AMOUNT_APPLIED:
                editable = true;
                break;
            default:
                break;
        }

        return editable;
    }

    @Override
    public int getCellDataType(int row, int column)
    {
        // Columns without a listed code get 0; both amount columns share one code.
        int type = 0;

        switch(column)
        {
            case COLUMN_APPLIED:
                type = 1006;
                break;
            case COLUMN_DATE:
                type = 1018;
                break;
            case COLUMN_AMOUNT:
            case COLUMN_AMOUNT_APPLIED:
                type = 1001;
                break;
            default:
                break;
        }

        return type;
    }

    /**
     * Adds a PropertyChangeListener to the model.
     */
    public void addChangeListener(PropertyChangeListener listener)
    {
        // Listeners added here receive the PAYMENT_APPLICATIONS_PROPERTY events fired by
        // setValueAt.
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes a PropertyChangeListener from the model.
     */
    public void removeChangeListener(PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * @return the applications
     */
    public Map<InsuranceClaimInsurerClaim, ClientPaymentOrderApplication> getApplications()
    {
        // Returns the live map, not a copy; changes made through it do not adjust unusedAmount.
        return applications;
    }
}
