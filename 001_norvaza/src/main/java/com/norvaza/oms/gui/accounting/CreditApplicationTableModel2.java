/*
 * A Swing table model listing credits that can be applied for one credit receiver, optionally
 * against one client order, with the applying amount as the only editable column. addTransactions
 * stores the rows and seeds a default applying amount on each ReturnOrder, ClientMiscCredit and
 * InsurerMiscCredit. refreshRows then copies the list into rowArray, which the cell getters read.
 * setValueAt checks an edited amount against the transaction's open amount and, when an order is
 * set, against the order's open amount. A receiver of type 0 uses client amounts; any other type
 * is cast to InsurerID and uses third-party amounts.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerReturnCredit;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class CreditApplicationTableModel2 extends TypedTableModel {
    /**
     * Column indexes, in the same order as the labels added to columnNames in the constructors.
     */
    public static final int DATE_COLUMN     = 0;
    public static final int TYPE_COLUMN     = 1;
    public static final int ID_COLUMN       = 2;
    public static final int PARTY_COLUMN    = 3;
    public static final int CREDIT_COLUMN   = 4;
    public static final int APPLYING_COLUMN = 5;

    /**
     * Preferred width of each column in that order, returned by getColumnWidths.
     */
    protected static int[] columnWidths = {150,150,150,250,150,150};

    private Vector columnNames;
    /**
     * The first list passed to addTransactions is kept by reference, so later additions go into
     * the caller's list.
     */
    private List<Object> rows;
    /**
     * A snapshot of rows taken by refreshRows. getRowCount reads rows while the cell getters read
     * this array, so rows must change only through addTransactions or the two will disagree.
     */
    private Object[] rowArray;
    private GlobalSettings settings = OMSClient.getGlobalSettings();
    private SimpleDateFormat dateFormat;
    private CreditReceiver receiver;
    private ClientOrder order;
    private ResourceBundle bundle;

    // receiver type 0 is a client, any other type is an insurer
    public CreditApplicationTableModel2(ResourceBundle bundle, CreditReceiver receiver) {
        this.receiver = receiver;
        this.order = null;
        this.bundle = bundle;
        // The date pattern comes from the bundle, and the clinic time zone replaces the
        // formatter's default zone only when settings define one.
        dateFormat = new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"));
        if (settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }
        columnNames = new Vector();
        columnNames.add(bundle.getString("TRANSACTION_DATE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("TRANSACTION_TYPE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("TRANSACTION_ID_COLUMN_LABEL"));
        columnNames.add(bundle.getString((receiver.getType() == 0) ? "ORDER_CLIENT_COLUMN_LABEL" : "INSURER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("CREDIT_AMOUNT_COLUMN_LABEL"));
        columnNames.add(bundle.getString("APPLYING_AMOUNT_COLUMN_LABEL"));
        // A null data vector leaves the model with columns only; rows come from getRowCount and
        // getValueAt, which this class overrides.
        setDataVector(null, columnNames.toArray());
    }

    /**
     * The order limits both the default and the edited applying amounts. The party column is
     * labelled for the receiver type.
     */
    public CreditApplicationTableModel2(ResourceBundle bundle, CreditReceiver receiver, ClientOrder order) {
        this.receiver = receiver;
        this.order = order;
        dateFormat = new SimpleDateFormat(bundle.getString("AID_ORDER_DATE_FORMAT"));
        if (settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }
        columnNames = new Vector();
        columnNames.add(bundle.getString("TRANSACTION_DATE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("TRANSACTION_TYPE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("TRANSACTION_ID_COLUMN_LABEL"));
        columnNames.add(bundle.getString((receiver.getType() == 0) ? "ORDER_CLIENT_COLUMN_LABEL" : "INSURER_COLUMN_LABEL"));
        columnNames.add(bundle.getString("CREDIT_AMOUNT_COLUMN_LABEL"));
        columnNames.add(bundle.getString("APPLYING_AMOUNT_COLUMN_LABEL"));
        setDataVector(null, columnNames.toArray());
    }

    public int getRowCount() {
        return (rows != null) ? rows.size() : 0;
    }

    protected void refreshRows() {
        if (rows != null) {
            // Without rows, the array stays as it was, but listeners are still told the data
            // changed.
            rowArray = rows.toArray(new Object[0]);
        }
        fireTableDataChanged();
    }

    public void addTransactions(List<Object> transactions) {
        if (rows == null) {
            rows = transactions;
        } else {
            rows.addAll(transactions);
        }
        // Each call resets the applying amount of every row, including rows added earlier, so
        // amounts entered through setValueAt before another add are replaced. Rows of other types
        // carry no applying amount and are left alone.
        for (Object rt : rows) {
            if (rt instanceof ReturnOrder) {
                ReturnOrder ro = (ReturnOrder)rt;
                BigDecimal roOpenAmount;
                BigDecimal orderOpenAmount;
                // Return orders use the receiver's open amount on both sides. The zero order
                // amount is never compared, because a null order takes the first branch below.
                if (receiver.getType() == 0) {
                    roOpenAmount = ro.getOpenClientAmount(settings);
                    orderOpenAmount = (order != null) ? order.getOpenClientAmount(settings) : BigDecimal.ZERO;
                } else {
                    roOpenAmount = ro.getOpenThirdPartyAmount((InsurerID)receiver);
                    orderOpenAmount = (order != null) ? order.getOpenThirdPartyAmount((InsurerID)receiver) : BigDecimal.ZERO;
                }
                // The default is the smaller of the two open amounts. For example, a credit open
                // for 40 against an order open for 25 applies 25, and a credit of 20 applies all
                // 20. Without an order, the whole open amount is applied.
                if (order == null) {
                    ro.setApplyingAmount(roOpenAmount);
                } else if (roOpenAmount.compareTo(orderOpenAmount) <= 0) {
                    ro.setApplyingAmount(roOpenAmount);
                } else {
                    ro.setApplyingAmount(orderOpenAmount);
                }
            } else if (rt instanceof ClientMiscCredit) {
                ClientMiscCredit mc = (ClientMiscCredit)rt;
                if (order == null) {
                    mc.setApplyingAmount(mc.getOpenClientAmount(settings));
                } else if (mc.getOpenClientAmount(settings).compareTo(order.calculateClientBalance(settings)) <= 0) {
                    mc.setApplyingAmount(mc.getOpenClientAmount(settings));
                } else {
                    mc.setApplyingAmount(order.calculateClientBalance(settings));
                }
            } else if (rt instanceof InsurerMiscCredit) {
                InsurerMiscCredit imc = (InsurerMiscCredit)rt;
                if (order == null) {
                    // The insurer misc credit's open amount is read without the receiver, while
                    // the order's open amount is read for the receiver cast to InsurerID.
                    imc.setApplyingAmount(imc.getOpenThirdPartyAmount());
                } else if (imc.getOpenThirdPartyAmount().compareTo(order.getOpenThirdPartyAmount((InsurerID)receiver)) <= 0) {
                    imc.setApplyingAmount(imc.getOpenThirdPartyAmount());
                } else {
                    imc.setApplyingAmount(order.getOpenThirdPartyAmount((InsurerID)receiver));
                }
            }
        }
        // Rebuilding rowArray here is what makes the new rows visible to getValueAt.
        refreshRows();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;
        if (rows != null) {
            // There is no bounds check here: the row index must be below getRowCount, which holds
            // while rowArray and rows agree. Rows that are not ARTransaction show empty cells.
            Object o = rowArray[rowIndex];
            if (o instanceof ARTransaction) {
                ARTransaction t = (ARTransaction)o;
                switch (columnIndex) {
                    case DATE_COLUMN:
                        value = t.getTransactionDate();
                        break;
                    case TYPE_COLUMN:
                        // The label is looked up by type number in the bundle from
                        // OMSClient.loadLabels; for example, type 2 reads the key
                        // AR_TRANSACTION_TYPE_2.
                        value = OMSClient.loadLabels().getString("AR_TRANSACTION_TYPE_" + t.getTransactionType());
                        break;
                    case ID_COLUMN:
                        // Insurer return credits show their own credit id instead of the
                        // transaction id.
                        value = (t instanceof InsurerReturnCredit)
                                ? ((InsurerReturnCredit)t).getCreditId()
                                : t.getTransactionId();
                        break;
                    case PARTY_COLUMN:
                        value = receiver.getName();
                        break;
                    case CREDIT_COLUMN:
                        // transaction type 2 is a return credit
                        if ((receiver.getType() != 0)
                                && (t.getTransactionType() == 2)) {
                            // For an insurer receiver, a type 2 row is shown as a new
                            // InsurerReturnCredit built from the row's id, date, accounting id and
                            // its open amount for this insurer. Every other row shows the
                            // transaction itself.
                            value = new InsurerReturnCredit(
                                    (InsurerID)receiver,
                                    t.getTransactionId(),
                                    t.getTransactionDate(),
                                    t.getOpenThirdPartyAmount((InsurerID)receiver),
                                    t.getAccountingID());
                        } else {
                            value = t;
                        }
                        break;
                    case APPLYING_COLUMN:
                        // The applying amount stored on the row by addTransactions and setValueAt.
                        // A row that stores none shows the open amount for the receiver: the
                        // client amount for type 0, the insurer amount otherwise.
                        if (t instanceof ReturnOrder) {
                            value = ((ReturnOrder)t).getApplyingAmount();
                        } else if (t instanceof ClientMiscCredit) {
                            value = ((ClientMiscCredit)t).getApplyingAmount();
                        } else if (t instanceof InsurerMiscCredit) {
                            value = ((InsurerMiscCredit)t).getApplyingAmount();
                        } else {
                            value = (receiver.getType() == 0) ? t.getOpenClientAmount(settings) :
                                t.getOpenThirdPartyAmount((InsurerID)receiver);
                        }
                        break;
                }
            }
        }
        return value;
    }

    // transaction type 2 is a return order, 7 a misc credit
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // The edited value must be a BigDecimal, since the cast fails for any other type. An
        // accepted amount is stored on the row and read back by getValueAt for the applying
        // column. Rows of types other than 2 and 7 are never changed.
        BigDecimal intendedApplyingAmount = (BigDecimal)aValue;
        // An index outside rowArray gives null here, and the edit is dropped.
        Object rt = getTransactionAt(rowIndex);
        if (rt instanceof ARTransaction) {
            ARTransaction t = (ARTransaction)rt;
            BigDecimal openTransactionAmount;
            BigDecimal openOrderAmount;
            // Both limits are read for the receiver's side, and with no order the order limit is
            // zero.
            if (receiver.getType() == 0) {
                openTransactionAmount = t.getOpenClientAmount(settings);
                openOrderAmount = (order != null) ? order.getOpenClientAmount(settings) : BigDecimal.ZERO;
            } else {
                openTransactionAmount = t.getOpenThirdPartyAmount((InsurerID) receiver);
                openOrderAmount = (order != null) ? order.getOpenThirdPartyAmount((InsurerID)receiver) : BigDecimal.ZERO;
            }
            // With no order, any amount up to the transaction's open amount is accepted. A larger
            // amount falls through to the next tests with an order limit of zero, so for a
            // positive open amount it is ignored: with 50 open, entering 60 leaves the old value.
            if (order == null && intendedApplyingAmount.compareTo(openTransactionAmount) <= 0) {
                // ignore limits
                if (t.getTransactionType() == 2) {
                    ((ReturnOrder)t).setApplyingAmount(intendedApplyingAmount);
                } else if (t.getTransactionType() == 7) {
                    // For type 7, the cast follows the receiver type: a client misc credit for
                    // type 0, an insurer misc credit otherwise.
                    if (receiver.getType() == 0) {
                        ((ClientMiscCredit)t).setApplyingAmount(intendedApplyingAmount);
                    } else {
                        ((InsurerMiscCredit)t).setApplyingAmount(intendedApplyingAmount);
                    }
                }
            } else if (openTransactionAmount.compareTo(openOrderAmount) <= 0) {
                // order open amount greater than or equal to transaction open amount
                if (intendedApplyingAmount.compareTo(openTransactionAmount) <= 0) {
                    // Here the order can absorb the whole credit, so an edit is kept only up to
                    // the transaction's open amount. With a credit of 40 and an order of 100,
                    // entering 30 stores 30 and entering 45 is ignored.
                    if (t.getTransactionType() == 2) {
                        ((ReturnOrder)t).setApplyingAmount(intendedApplyingAmount);
                    } else if (t.getTransactionType() == 7) {
                        if (receiver.getType() == 0) {
                            ((ClientMiscCredit)t).setApplyingAmount(intendedApplyingAmount);
                        } else {
                            ((InsurerMiscCredit)t).setApplyingAmount(intendedApplyingAmount);
                        }
                    }
                }
            } else if (order != null && openTransactionAmount.compareTo(openOrderAmount) > 0) {
                // order open amount less than transaction open amount
                if (intendedApplyingAmount.compareTo(openOrderAmount) <= 0) {
                    // intended applying amount does not exceed order open amount
                    if (t.getTransactionType() == 2) {
                        ((ReturnOrder)t).setApplyingAmount(intendedApplyingAmount);
                    } else if (t.getTransactionType() == 7) {
                        if (receiver.getType() == 0) {
                            ((ClientMiscCredit)t).setApplyingAmount(intendedApplyingAmount);
                        } else {
                            ((InsurerMiscCredit)t).setApplyingAmount(intendedApplyingAmount);
                        }
                    }
                } else {
                    //intended applying amount is greater than order open amount
                    BigDecimal applyingAmount = openOrderAmount;
                    // When the order's open amount is below the credit's, amounts up to the
                    // order's amount are kept and larger ones are cut down to it. With a credit of
                    // 80 and an order of 50, entering 30 stores 30 while entering 60 stores 50.
                    if (t.getTransactionType() == 2) {
                        ((ReturnOrder)t).setApplyingAmount(applyingAmount);
                    } else if (t.getTransactionType() == 7) {
                        if (receiver.getType() == 0) {
                            ((ClientMiscCredit)t).setApplyingAmount(applyingAmount);
                        } else {
                            ((InsurerMiscCredit)t).setApplyingAmount(applyingAmount);
                        }
                    }
                }
            }
        }
    }

    public Object getTransactionAt(int rowIndex) {
        Object o = null;
        // Unlike getValueAt, this returns null for out-of-range indexes and for a model without
        // rows.
        if ((rows != null) && (rowIndex >= 0) && (rowIndex < rowArray.length)) {
            o = rowArray[rowIndex];
        }
        return o;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the applying column can be edited, on every row.
        return columnIndex == APPLYING_COLUMN;
    }

    @Override
    public int getCellDataType(int rowIndex, int columnIndex) {
        // Codes are returned for the applying, credit and date columns; all other columns give 0.
        int type = 0;
        switch (columnIndex) {
            case APPLYING_COLUMN:
                type = 1001;
                break;
            case CREDIT_COLUMN:
                type = 1032;
                break;
            case DATE_COLUMN:
                type = 1018;
                break;
        }
        return type;
    }

    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Only the date column reports a specific class, Date; the rest report plain Object.
        Class type;
        switch (columnIndex) {
            case DATE_COLUMN:
                type = Date.class;
                break;
            default:
                type = Object.class;
                break;
        }
        return type;
    }

}
