/*
 * Presents a client's accounts-receivable transactions as a read-only nine-column table, newest
 * first, with debit, credit, third-party and running-balance figures for each row. setData stores
 * or appends the transaction list, takes the opening-balance cutoff date from the incoming batch,
 * clears the balance cache and calls refreshModel. refreshModel sorts the list and snapshots it
 * into sortedTransactions, and every cell lookup reads that array. Amount cells show either full
 * amounts (often an expected/actual Pair) or open amounts, chosen by showOpenBalance, a flag
 * mirrored on OMSClient. The balance column adds each row's value to the balance of all older
 * rows, memoised in runningBalances.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientARTransactionDateComparator;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.ClientOpeningBalance;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditLine;
import com.norvaza.oms.common.insurer.InsurerCreditAllocation;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.mallardsoft.tuple.Pair;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class SalesHistoryTableModel extends TypedTableModel {

    /**
     * Column indexes in display order; the labels built in the constructor and the widths in
     * columnWidths must follow the same order.
     */
    public static final int COLUMN_DATE = 0;
    public static final int COLUMN_TRANSACTION_ID = 1;
    public static final int COLUMN_NAVISION_REFERENCE = 2;
    public static final int COLUMN_ITEMS = 3;
    public static final int COLUMN_ORDER_TYPE = 4;
    public static final int COLUMN_CLIENT_DEBIT = 5;
    public static final int COLUMN_CLIENT_CREDIT = 6;
    public static final int COLUMN_THIRD_PARTY_TOTAL = 7;
    public static final int COLUMN_BALANCE = 8;

    /**
     * One width per column, indexed by the COLUMN_ constants and shared by every instance,
     * subclasses included; getColumnWidths hands out this array itself, so a write to it affects
     * all tables.
     */
    protected static int[] columnWidths;

    static {
        int[] rcw = {200, 200, 90, 800, 150, 200, 200, 200, 200};
        columnWidths = rcw;
    }

    protected Vector columnLabels;
    /**
     * The list given to setData, kept by reference and sorted in place by refreshModel, so the
     * caller's list is reordered too.
     */
    protected List<ClientARTransaction> transactions;
    /**
     * Array snapshot of transactions made by refreshModel; every rowIndex in getValueAt,
     * getCellDataType and the balance methods refers to this order.
     */
    protected ClientARTransaction[] sortedTransactions;
    /**
     * Cache for the balance column, one slot per row of sortedTransactions; setData allocates a
     * fresh all-null array, and calculateBalanceAtIndex fills the slots lazily.
     */
    protected BigDecimal[] runningBalances;

    /**
     * Opening-balance time in milliseconds. Rows dated strictly earlier count as zero in the
     * balance calculations, and null means no cutoff applies.
     */
    private Long openingBalanceDate;
    protected GlobalSettings settings = OMSClient.getGlobalSettings();
    private SimpleDateFormat dateFormat;
    protected ResourceBundle resourceBundle;

    /**
     * When true, amount cells show what is still open instead of full amounts or expected/actual
     * pairs.
     */
    protected boolean showOpenBalance;

    /**
     * The initial open-balance mode comes from OMSClient, so a new table starts in the last chosen
     * mode. The date format uses the clinic time zone only when one is configured and otherwise
     * keeps the JVM default.
     */
    public SalesHistoryTableModel(ResourceBundle resourceBundle) {
        this.resourceBundle = resourceBundle;
        this.dateFormat = new SimpleDateFormat(this.resourceBundle.getString("AID_ORDER_DATE_FORMAT"));
        this.showOpenBalance = OMSClient.isShowOpenBalance();
        if (this.settings.getClinicTimeZone() != null) {
            this.dateFormat.setTimeZone(this.settings.getClinicTimeZone());
        }

        // Labels must be added in COLUMN_ order; the model starts with these columns and no rows.
        columnLabels = new Vector<String>();
        columnLabels.add(this.resourceBundle.getString("TRANSACTION_DATE_COLUMN_LABEL"));
        columnLabels.add(this.resourceBundle.getString("TRANSACTION_ID_COLUMN_LABEL"));
        columnLabels.add(this.resourceBundle.getString("NAVISION_REFERENCE_NUMBER_COLUMN_LABEL"));
        columnLabels.add(this.resourceBundle.getString("ITEMS_COLUMN_LABEL"));
        columnLabels.add(this.resourceBundle.getString("ORDER_TYPE_COLUMN_LABEL"));
        columnLabels.add(this.resourceBundle.getString("CLIENT_DEBIT_COLUMN_LABEL"));
        columnLabels.add(this.resourceBundle.getString("CLIENT_CREDIT_COLUMN_LABEL"));
        columnLabels.add(this.resourceBundle.getString("TRANSACTION_3P_TOTAL_COLUMN_LABEL"));
        columnLabels.add(this.resourceBundle.getString("BALANCE_COLUMN_LABEL"));

        this.setDataVector(null, columnLabels.toArray());
    }

    /**
     * Counts from transactions; setData always ends with refreshModel copying the whole list into
     * sortedTransactions, so this count matches the array length.
     */
    public int getRowCount() {
        if (transactions != null) {
            return transactions.size();
        } else {
            return 0;
        }
    }

    protected void refreshModel() {
        if (transactions != null) {
            // Reversing the date comparator puts the newest transaction at row 0 and older rows at
            // higher indexes, which calculateBalanceAtIndex relies on when it adds the rows below.
            Collections.sort(transactions, Collections.reverseOrder(new ClientARTransactionDateComparator()));
            sortedTransactions = new ClientARTransaction[transactions.size()];
            sortedTransactions = transactions.toArray(sortedTransactions);
            fireTableDataChanged();
        }
    }

    /**
     * With append true and an existing list, the new rows are added to that list; otherwise the
     * given list replaces it. In both cases the balance cache is reallocated for the new size, and
     * the opening-balance cutoff comes from the new batch only.
     */
    public void setData(List newTransactions, boolean append) {
        if (append && transactions != null) {
            // ensure that there is only one opening balance
            Iterator i = transactions.iterator();
            while (i.hasNext()) {
                if (i.next() instanceof ClientOpeningBalance) {
                    i.remove();
                }
            }

            transactions.addAll(newTransactions);
        } else {
            transactions = newTransactions;
        }

        // The cutoff is cleared before the scan, so a batch without a type 5 entry leaves no
        // cutoff, even when appending.
        openingBalanceDate = null;
        runningBalances = new BigDecimal[transactions.size()];
        boolean firstFound = false;
        Iterator i = newTransactions.iterator();
        // Only the first type 5 entry, in the batch's own order, sets the cutoff; the loop stops
        // there and later ones are ignored.
        while (i.hasNext() && !firstFound) {
            ClientARTransaction transaction = (ClientARTransaction) i.next();
            // type 5 is the opening balance
            if (transaction.getTransactionType() == 5) {
                openingBalanceDate = transaction.getTransactionDate().getTime();
                firstFound = true;
            }
        }

        // Sorting runs after the cache reset, so the lazily cached balances are computed against
        // the sorted order.
        refreshModel();
    }

    /**
     * Also stores the flag on OMSClient, so later tables open in the same mode, then refreshes so
     * every amount cell is redrawn. Cached running balances stay valid because
     * calculateTransactionValue does not read this flag.
     */
    protected void setShowOpenBalance(boolean showOpenBalance) {
        this.showOpenBalance = showOpenBalance;
        OMSClient.setShowOpenBalance(showOpenBalance);
        refreshModel();
    }

    /**
     * Expected is what the client owes; actual adds payments, deposit, credits, misc credits and
     * any exchange credit. A cleared order reports actual equal to expected. Example: payable 100,
     * payments 40, deposit 10, no credits and exchange credit 5 gives (100, 55); once cleared it
     * gives (100, 100).
     */
    protected Pair<BigDecimal, BigDecimal> calculateClientOrder(ClientOrder order) {
        BigDecimal expected = order.calculateClientPayable(settings);
        BigDecimal actual = order.calculateClientPayments().add(order.calculateDepositPaid()).add(order.calculateClientCredits()).add(
                order.calculateClientMiscCredits());

        if (order.getExchangeCredit() != null) {
            actual = actual.add(order.getExchangeCredit());
        }

        return new Pair(expected, order.isCleared() ? expected : actual);
    }

    /**
     * Puts a transaction's open amount into the column its type belongs to; any other type and
     * column pairing returns zero rather than null. For type 1 the third-party figure is read with
     * a null insurer, while for type 2 it is summed per insurer allocation.
     */
    public BigDecimal calculateLineBalance(ClientARTransaction transaction, int columnIndex) {
        BigDecimal result = BigDecimal.ZERO;
        switch (transaction.getTransactionType()) {
        case 1:
            if (columnIndex == COLUMN_THIRD_PARTY_TOTAL) {

                result = transaction.getOpenThirdPartyAmount(null);

            } else if (columnIndex == COLUMN_CLIENT_DEBIT) {

                result = transaction.getOpenClientAmount(settings);

            }
            break;
        case 2:
            if (columnIndex == COLUMN_CLIENT_CREDIT) {

                result = transaction.getOpenClientAmount(settings);

            } else if (columnIndex == COLUMN_THIRD_PARTY_TOTAL) {

                ReturnOrder retOrder = (ReturnOrder) transaction;
                result = BigDecimal.ZERO;

                // A null or empty allocation set leaves the third-party figure at zero. Example:
                // allocations for two insurers with open amounts 12 and 8 give 20.
                Set insurerAllocations = retOrder.getInsurerCreditAllocation();
                if (insurerAllocations != null && !insurerAllocations.isEmpty()) {
                    Iterator insurers = insurerAllocations.iterator();
                    while (insurers.hasNext()) {
                        InsurerCreditAllocation ica = (InsurerCreditAllocation) insurers.next();
                        BigDecimal insurerOpenValue = retOrder.getOpenThirdPartyAmount(ica.getInsurerId());
                        result = result.add(insurerOpenValue);
                    }
                }

            }
            break;
        case 3:
            if (columnIndex == COLUMN_CLIENT_CREDIT) {

                result = transaction.getOpenClientAmount(settings);

            }
            break;
        case 7:
            if (columnIndex == COLUMN_CLIENT_CREDIT) {

                result = transaction.getOpenClientAmount(settings);

            }
            break;
        case 8:
            if (columnIndex == COLUMN_CLIENT_DEBIT) {

                result = transaction.getOpenClientAmount(settings);

            }
            break;
        case 14:
            if (columnIndex == COLUMN_CLIENT_DEBIT) {

                result = transaction.getOpenClientAmount(settings);

            }
            break;
        }

        return result;
    }

    /**
     * Adds up the signed open amounts of every row; sortedTransactions must already exist, so
     * setData has to have run first.
     */
    protected BigDecimal calculateTotalBalance() {
        BigDecimal total = BigDecimal.ZERO;

        for (int i = 0; i < sortedTransactions.length; i++) {
            total = total.add(calculateOpenBalance(sortedTransactions[i], i));
        }

        return total;
    }

    /**
     * Rows older than the opening-balance cutoff contribute zero. Otherwise the open client amount
     * is used, negated for types 2, 3, 6 and 7 so that those types lower the total.
     */
    protected BigDecimal calculateOpenBalance(ClientARTransaction transaction, int rowIndex) {
        BigDecimal balance = null;

        if (openingBalanceDate != null && transaction.getTransactionDate().getTime() < openingBalanceDate) {
            balance = BigDecimal.ZERO;
        } else {
            balance = transaction.getOpenClientAmount(settings);

            // these transaction types reduce the client's balance
            switch (transaction.getTransactionType()) {
            case 3:
            case 2:
            case 6:
            case 7:
                balance = balance.negate();
                break;
            }
        }

        return balance;
    }

    /**
     * Follows the same cutoff and sign rules as calculateOpenBalance but uses the full client
     * amount; this is the per-row step of the balance column.
     */
    protected BigDecimal calculateTransactionValue(ClientARTransaction transaction, int rowIndex) {
        BigDecimal result = null;

        if (openingBalanceDate != null && transaction.getTransactionDate().getTime() < openingBalanceDate) {
            result = BigDecimal.ZERO;
        } else {
            result = transaction.getClientAmount(settings);
            switch (transaction.getTransactionType()) {
            case 3:
            case 2:
            case 6:
            case 7:
                result = result.negate();
            }
        }
        return result;
    }

    /**
     * A row's balance is its own value plus the balance of the next, older row, recursing down to
     * the last row and caching each result on the way back. Example, rows newest first: payment 30
     * (type 3, so -30), order 100, opening balance 20 gives 20 for the last row, 120 above it and
     * 90 at row 0. Recursion depth grows with the number of uncached rows below.
     */
    protected BigDecimal calculateBalanceAtIndex(int index) {
        BigDecimal value = null;
        if (runningBalances[index] != null) {

            value = runningBalances[index];

        } else {

            value = calculateTransactionValue(sortedTransactions[index], index);

            if (index + 1 < sortedTransactions.length) {
                value = value.add(calculateBalanceAtIndex(index + 1));
            }

            runningBalances[index] = value;

        }
        return value;
    }

    /**
     * Returns an expected/actual Pair for client orders and the plain third-party amount
     * otherwise, which is why the result is typed Object. For orders, expected is the total
     * insurer coverage and actual adds insurer payments, credits, applied return credits and misc
     * credits; a cleared order reports actual equal to expected.
     */
    public Object calculateThirdPartyAmount(ClientARTransaction transaction) {
        Object resultValue = null;
        if (transaction instanceof ClientOrder) {

            ClientOrder clientOrder = (ClientOrder) transaction;
            BigDecimal expected = clientOrder.calculateTotalInsurerCoverage();
            BigDecimal actual = clientOrder.calculateInsurerPayments().add(clientOrder.calculateInsurerCredits()).add(
                    clientOrder.calculateTotalInsurerReturnCreditsApplied()).add(clientOrder.calculateInsurerMiscCredits());

            resultValue = new Pair(expected, clientOrder.isCleared() ? expected : actual);

        } else {

            resultValue = transaction.getThirdPartyAmount(null);

        }
        return resultValue;
    }

    /**
     * Every cell is null before setData; after that, rowIndex indexes sortedTransactions, newest
     * first. The type-specific amount columns return null for any type they do not list.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;
        ClientARTransaction trans = null;

        if (transactions != null) {

            trans = sortedTransactions[rowIndex];

            Iterator i;
            switch (columnIndex) {
            case COLUMN_DATE:
                // The date column returns the transaction object itself, not a Date.
                value = trans;
                break;
            case COLUMN_TRANSACTION_ID:
                value = trans.getTransactionId();
                break;
            case COLUMN_NAVISION_REFERENCE:
                value = trans.getAccountingID();
                break;
            case COLUMN_ITEMS:
                switch (trans.getTransactionType()) {
                case 1:
                    StringBuilder stringBuilder = new StringBuilder();
                    i = ((ClientOrder) trans).allOrderItems().iterator();
                    while (i.hasNext()) {
                        SaleableSale theSerial = (SaleableSale) i.next();
                        // Items without a saleable or without a name are skipped and add no
                        // separator.
                        if (theSerial.getSaleable() != null && theSerial.getSaleable().getName() != null) {
                            String itemName = theSerial.getSaleable().getName();

                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(", ");
                            }

                            // An aid order's own description, when present, replaces the saleable
                            // name; repair orders get the uppercased repair label as a prefix.
                            if (((Object) theSerial) instanceof AidOrder && ((AidOrder) ((Object) theSerial)).getAidDescription() != null) {
                                itemName = ((AidOrder) ((Object) theSerial)).getAidDescription();
                            }

                            if (((Object) theSerial) instanceof RepairOrder) {
                                stringBuilder.append(resourceBundle.getString("REPAIR_LABEL").toUpperCase());
                                stringBuilder.append(": ");
                                stringBuilder.append(itemName);
                            } else {
                                stringBuilder.append(itemName);
                            }
                        }
                    }
                    value = stringBuilder.toString();
                    break;
                case 2:
                    value = ((ReturnOrder) trans).getAllItemNames(resourceBundle.getString("REPAIR_LABEL").toUpperCase());
                    break;
                case 3:
                    ClientPayment thePayment = (ClientPayment) trans;
                    // String concatenation binds tighter than ?:, so the type label is appended
                    // only to the payment-method fallback and never to a memo.
                    value = thePayment.getMemo() != null ? thePayment.getMemo() : this.settings.getPaymentMethod(thePayment.getPaymentMethodId()).getDescription()
                            + " " + resourceBundle.getString("AR_TRANSACTION_TYPE_" + trans.getTransactionType());
                    break;
                case 4:
                    value = this.settings.getPaymentMethod(((ClientRefund) trans).getPaymentMethodId()).getDescription() + " "
                            + resourceBundle.getString("AR_TRANSACTION_TYPE_" + trans.getTransactionType());
                    break;
                case 5:
                    value = resourceBundle.getString("OPENING_BALANCE_LABEL");
                    break;
                case 6:
                    // A non-empty description wins; otherwise the credit line memos are joined
                    // with ", ". The cell shows one line: a memo's line breaks read as spaces.
                    if (trans.getDescription(settings) != null && trans.getDescription(settings).length() > 0) {
                        value = trans.getDescription(settings).replace('\n', ' ');
                    } else {
                        String desc = "";
                        i = ((Credit) trans).getCreditLines().iterator();
                        while (i.hasNext()) {
                            CreditLine creditLine = (CreditLine) i.next();
                            desc = desc + (desc.length() > 0 ? ", " + creditLine.getCreditLineMemo() : creditLine.getCreditLineMemo());
                        }
                        value = desc;
                    }
                    break;
                case 7:
                    ClientMiscCredit theCredit = (ClientMiscCredit) trans;
                    String memo = theCredit.getCreditMemo();
                    // A blank memo counts as missing, which leaves just the reason; otherwise the
                    // reason follows the memo in parentheses.
                    if (OMSUtil.nullIfBlank(memo) != null) {
                        value = memo + " (" + this.settings.getMiscCreditReason(theCredit.getMiscCreditReasonId()).getDescription() + ")";
                    } else {
                        value = this.settings.getMiscCreditReason(theCredit.getMiscCreditReasonId()).getDescription();
                    }
                    break;
                case 8:
                    ClientARJournalEntry theEntry = (ClientARJournalEntry) trans;
                    String entryMemo = theEntry.getMemo();
                    // Without a usable memo, a message is built from two resource parts and the
                    // payment ID; the cheque number is added only when it is non-blank.
                    if (OMSUtil.nullIfBlank(entryMemo) == null) {
                        entryMemo = resourceBundle.getString("NSF_CHECK_IDENTIFIER_MESSAGE_PART_1") + " " + theEntry.getPaymentId();
                        if (OMSUtil.nullIfBlank(theEntry.getChequeNumber()) != null) {
                            entryMemo += " " + resourceBundle.getString("NSF_CHECK_IDENTIFIER_MESSAGE_PART_2") + theEntry.getChequeNumber() + ")";
                        }
                    }
                    value = entryMemo;
                    break;
                default:
                    value = trans.getDescription(settings);
                }
                break;
            case COLUMN_ORDER_TYPE:
                value = resourceBundle.getString("AR_TRANSACTION_TYPE_" + trans.getTransactionType());
                break;
            case COLUMN_CLIENT_DEBIT:
                switch (trans.getTransactionType()) {
                case 1:
                    // In normal view an order's debit is its expected/actual Pair; in open view it
                    // is the open amount.
                    if (showOpenBalance) {
                        value = calculateLineBalance(trans, COLUMN_CLIENT_DEBIT);
                    } else {
                        value = calculateClientOrder((ClientOrder) trans);
                    }
                    break;
                case 4:
                    if (showOpenBalance) {
                        value = calculateLineBalance(trans, COLUMN_CLIENT_DEBIT);
                    } else {
                        value = trans.getClientAmount(settings);
                    }
                    break;
                case 5:
                    // An opening balance shows in the debit column only when it is positive; the
                    // credit column takes it when negative, and a zero balance shows in neither.
                    value = trans.getClientAmount(settings).compareTo(BigDecimal.ZERO) > 0 ? trans.getClientAmount(settings) : null;
                    break;
                case 8:
                case 14:
                    if (showOpenBalance) {
                        value = calculateLineBalance(trans, COLUMN_CLIENT_DEBIT);
                    } else {
                        value = trans.getClientAmount(settings);
                    }
                    break;
                }
                break;
            case COLUMN_CLIENT_CREDIT:
                switch (trans.getTransactionType()) {
                case 2:
                case 3:
                case 6:
                case 7:
                    if (showOpenBalance) {
                        value = calculateLineBalance(trans, COLUMN_CLIENT_CREDIT);
                    } else {
                        value = trans.getClientAmount(settings);
                    }
                    break;
                case 5:
                    value = trans.getClientAmount(settings).compareTo(BigDecimal.ZERO) < 0 ? trans.getClientAmount(settings) : null;
                    break;
                }
                break;
            case COLUMN_THIRD_PARTY_TOTAL:
                if (showOpenBalance) {
                    value = calculateLineBalance(trans, COLUMN_THIRD_PARTY_TOTAL);
                } else {
                    value = calculateThirdPartyAmount(trans);
                }
                break;
            case COLUMN_BALANCE:
                value = calculateBalanceAtIndex(rowIndex);
                break;
            }
        }

        return value;
    }

    /**
     * Returns null, instead of throwing, for an out-of-range row or before any data is set.
     */
    public ClientARTransaction getTransactionAt(int row) {
        ClientARTransaction rv = null;
        if (transactions != null) {
            if (row >= 0 && row < sortedTransactions.length) {
                rv = sortedTransactions[row];
            }
        }
        return rv;
    }

    /**
     * Linear search for the first ClientOrder with this ID; returns null when none matches.
     */
    public ClientOrder getClientOrderById(long orderId) {
        ClientOrder order = null;
        boolean foundOrder = false;

        if (transactions != null) {
            Iterator i = transactions.iterator();
            while (i.hasNext() && !foundOrder) {
                Object transObject = i.next();
                if (transObject instanceof ClientOrder) {
                    ClientOrder cOrder = (ClientOrder) transObject;
                    if (cOrder.getOrderId() == orderId) {
                        order = cOrder;
                        foundOrder = true;
                    }
                }
            }
        }

        return order;
    }

    /**
     * Becomes true as soon as any payment applies more than zero to this order and stops the scan
     * there.
     */
    public boolean orderHasPaymentApplied(long orderId) {
        boolean result = false;

        if (transactions != null) {
            Iterator i = transactions.iterator();
            while (i.hasNext() && !result) {
                Object transObject = i.next();
                if (transObject instanceof ClientPayment) {
                    if (((ClientPayment) transObject).getApplicationAmount(orderId, 1).compareTo(BigDecimal.ZERO) > 0) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * A credit counts as applied here only when the matching order carries a non-null exchange
     * credit; other kinds of credit are not examined.
     */
    public boolean orderHasCreditApplied(long orderId) {
        boolean result = false;

        if (transactions != null) {
            Iterator i = transactions.iterator();
            while (i.hasNext() && !result) {
                Object transObject = i.next();
                if (transObject instanceof ClientOrder) {
                    ClientOrder cOrder = (ClientOrder) transObject;
                    if (cOrder.getOrderId() == orderId && cOrder.getExchangeCredit() != null) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Picks a type code from the column and the view mode; unlisted columns return 0. In normal
     * view a client-order debit gets a different code from other debits, matching getValueAt
     * returning a Pair for orders there.
     */
    public int getCellDataType(int rowIndex, int columnIndex) {
        int returnType = 0;
        boolean isOrder = sortedTransactions[rowIndex] instanceof ClientOrder;

        switch (columnIndex) {
        case COLUMN_DATE:
            returnType = 1138;
            break;

        case COLUMN_CLIENT_DEBIT:
            returnType = showOpenBalance ? 1030 : isOrder ? 1023 : 1001;
            break;

        case COLUMN_CLIENT_CREDIT:
            returnType = showOpenBalance ? 1030 : 1001;
            break;

        case COLUMN_THIRD_PARTY_TOTAL:
            returnType = showOpenBalance ? 1030 : 1023;
            break;

        case COLUMN_BALANCE:
            returnType = 1030;
            break;
        }

        return returnType;
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }

    /**
     * Only the debit and third-party columns declare BigDecimal; the credit and balance columns
     * report Object.
     */
    public Class getColumnClass(int columnIndex) {
        Class classType = null;
        switch (columnIndex) {
        case COLUMN_DATE:
            classType = Date.class;
            break;

        case COLUMN_CLIENT_DEBIT:
        case COLUMN_THIRD_PARTY_TOTAL:
            classType = BigDecimal.class;
            break;

        default:
            classType = Object.class;
            break;
        }

        return classType;
    }

    public boolean isShowOpenBalance() {
        return this.showOpenBalance;
    }
}
