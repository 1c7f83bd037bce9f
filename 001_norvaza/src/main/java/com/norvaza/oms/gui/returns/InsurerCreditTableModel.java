/*
 * Backs a two-column table of a return order's insurer credits. The constructor collects each
 * insurer from the client's policies that already has a credit allocation on the order, then fixes
 * their order in an array. Four summary rows follow the insurer rows: total insurer credits,
 * applied credit, client refund and client credit. Editing a credit cell updates or creates the
 * allocation on the return order and notifies its observers. Property changes from the order
 * redraw the table, but the insurer list is never rebuilt.
 */
package com.norvaza.oms.gui.returns;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerCreditAllocation;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model listing the insurer credit allocations of a return order,
 * followed by the total insurer credits, applied credit, client refund
 * and client credit rows.
 */


public class InsurerCreditTableModel extends TypedTableModel
        implements PropertyChangeListener {

    // Constants relating to the columns that can be edited
    public final int INSURER_COLUMN = 0;
    public final int CREDIT_COLUMN = 1;

    private Vector columnNames;

    private NumberFormat currencyFormat;
    private ReturnOrder returnOrder;
    private Client client;
    private Collection insurers; //may contain private or public insurers.
    /**
     * This array fixes the row order of the insurers. A row index below its length selects an
     * insurer. Because it is built only in the constructor, insurers that gain an allocation later
     * get no row.
     */
    private Object[] insurerArray;
    private ResourceBundle bundle;

    public InsurerCreditTableModel(ResourceBundle bundle, ReturnOrder returnOrder, Client client) {
        this.bundle = bundle;
        columnNames = new Vector();
        columnNames.add(this.bundle.getString("INSURER_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("CREDIT_AMOUNT_COLUMN_LABEL"));
        // No row data is stored in the superclass. Every cell comes from the getValueAt override.
        setDataVector(null, columnNames.toArray());
        currencyFormat = NumberFormat.getCurrencyInstance();
        this.returnOrder = returnOrder;
        this.client = client;

        // Iterate through the client's policies to find the insurers
        // that need to be displayed. Only insurers with a credit
        // allocation on the return order are displayed.
        insurers = new HashSet();
        Map publicInsurers = OMSClient.getGlobalSettings().getPublicInsurers();
        Map privateInsurers = OMSClient.getGlobalSettings().getPrivateInsurers();
        for (InsurancePolicy policy : (List<InsurancePolicy>) (List) client.getInsurancePolicies()) {
            // find the allocation to see if it exists
            if (this.returnOrder.getInsurerCreditAllocation(policy.getInsurerID()) != null) {
                // insurer type 1 is a public insurer
                if (policy.getInsurerID().getInsurerType() == 1) {
                    insurers.add(publicInsurers.get(policy.getInsurerID()));
                } else {
                    insurers.add(privateInsurers.get(policy.getInsurerID()));
                }
            }
        }
        insurerArray = insurers.toArray();

        fireTableDataChanged();

        // Registering here lets propertyChange refresh the cells whenever the return order
        // changes.
        this.returnOrder.addPropertyChangeListener(this);
    }


    public int getRowCount() {
        // The table has four fixed rows after the insurer rows. For example, with 2 insurers there
        // are 6 rows: rows 0–1 are insurers, then 2 total credits, 3 applied credit, 4 client
        // refund and 5 client credit. Before insurers is assigned, the count is 0.
        return insurers != null ? insurers.size() + 4 : 0;
    }

    public Object getValueAt(int row, int col) {
        Object value = null;
        Insurer insurer = null;
        InsurerCreditAllocation icAllocation = null;
        if (row < insurerArray.length) {
            insurer = (Insurer) insurerArray[row];
            // The allocation is looked up by the Insurer object, so the credit cell stays empty
            // when none exists.
            icAllocation = returnOrder.getInsurerCreditAllocation(insurer);
        }
        switch (col) {
            case INSURER_COLUMN:
                if (row < insurerArray.length) {
                    value = insurer.getName();
                } else if (row == insurerArray.length) {
                    value = bundle.getString("TOTAL_INSURER_CREDITS_LABEL");
                } else if (row == insurerArray.length + 1) {
                    value = bundle.getString("APPLIED_CREDIT_LABEL");
                } else if (row == insurerArray.length + 2) {
                    value = bundle.getString("CLIENT_REFUND_LABEL");
                } else if (row == insurerArray.length + 3) {
                    value = bundle.getString("CLIENT_CREDIT_LABEL");
                }
                break;
            case CREDIT_COLUMN:
                if (row < insurerArray.length) {
                    if (icAllocation != null) {
                        value = icAllocation.getCreditAmount();
                    }
                } else if (row == insurerArray.length) {
                    value = returnOrder.calculateTotalInsurerCredits();
                } else if (row == insurerArray.length + 1) {
                    value = returnOrder.calculateAppliedCredit();
                } else if (row == insurerArray.length + 2) {
                    value = returnOrder.calculateClientRefunds();
                } else if (row == insurerArray.length + 3) {
                    // Client credit is the order's client credit minus refunds minus applied
                    // credit, rounded by preciseCurrencyValue. For example, 100 − 30 − 20 gives
                    // 50.
                    value = OMSUtil.preciseCurrencyValue(returnOrder.calculateClientCredit(OMSClient.getGlobalSettings())
                            .subtract(returnOrder.calculateClientRefunds())
                            .subtract(returnOrder.calculateAppliedCredit()));
                }
                break;
        }
        return value;
    }

    public boolean isCellEditable(int row, int col) {
        boolean editable = false;
        // Only the credit cells of insurer rows accept input. All summary rows are computed and
        // read-only.
        if (row < insurerArray.length) {
            if (col == CREDIT_COLUMN) {
                editable = true;
            }
        }
        return editable;
    }

    public void setValueAt(Object object, int row, int col) {
        BigDecimal credit = BigDecimal.ZERO;

        // A null value is ignored. Otherwise, determine whether the existing
        // allocation needs to be updated, or if a new allocation needs to be
        // created.

        if (object != null) {
            InsurerID id = (InsurerID) insurerArray[row];
            InsurerCreditAllocation icAllocation = returnOrder.getInsurerCreditAllocation((Insurer) insurerArray[row]);
            // The editor is expected to deliver a BigDecimal. Any other type throws
            // ClassCastException.
            BigDecimal noise = (BigDecimal) object;
            if (icAllocation == null) {
                InsurerCreditAllocation ica = new InsurerCreditAllocation(
                        id, noise);
                // A new allocation is added directly to the order's allocation list.
                returnOrder.getInsurerCreditAllocation().add(ica);
            } else {
                icAllocation.setCreditAmount(noise);
            }
            // Observers of the return order are told so that totals shown elsewhere can be
            // recalculated.
            returnOrder.notifyObservers();
        }
    }

    public void propertyChange(PropertyChangeEvent arg0) {
        // Any property change redraws every cell, which recomputes the four summary rows.
        fireTableDataChanged();
    }

    public int getCellDataType(int row, int col) {

        // numeric codes selecting how the cells of a column are shown and edited
        int dataType = 0;
        switch (col) {
            case INSURER_COLUMN:
                dataType = 0;
                break;
            case CREDIT_COLUMN:
                dataType = 1002;
                break;
        }
        return dataType;
    }

    public boolean isEmphasized(int row, int col) {
        boolean emphasized = false;
        // Emphasis starts one row after the insurer rows. The total-insurer-credits row is plain,
        // and the applied credit, client refund and client credit rows are emphasized. With 2
        // insurers, that is rows 3 to 5.
        if (row >= insurerArray.length + 1) {
            emphasized = true;
        }

        return emphasized;
    }

    public int getDataLength(int row, int col) {
        int length = 0;
        switch (col) {
            case CREDIT_COLUMN:
                length = 10;
                break;
        }
        return length;
    }

    public String getValidChars(int row, int col) {
        return null;
    }
}
