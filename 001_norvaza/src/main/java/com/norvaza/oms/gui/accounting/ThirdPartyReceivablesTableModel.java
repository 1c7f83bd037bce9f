/*
 * Backs a table of third-party receivable invoices, showing each invoice's date, client, insurer,
 * location, amount, submitted date and notes or claim state. setInvoices supplies the list, and
 * refreshRows snapshots it into the array that row lookups use. Rows with no claim status allow
 * the notes and submitted date to be edited. A changed note is sent through the GUI controller,
 * with this model acting as a callback whose handlers do nothing.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class ThirdPartyReceivablesTableModel extends TypedTableModel implements ResultCallback {

    public static final int DATE_COLUMN = 0;
    public static final int INVOICE_NUMBER_COLUMN = 1;
    public static final int CLIENT_COLUMN = 2;
    public static final int INSURER_COLUMN = 3;
    public static final int LOCATION_COLUMN = 4;
    public static final int AMOUNT_COLUMN = 5;
    public static final int SUBMITTED_DATE_COLUMN = 6;
    public static final int NOTES_COLUMN = 7;

    /**
     * One width per column, in column constant order.
     */
    protected static int[] columnWidths = {100, 100, 300, 300, 300, 100, 100, 400};

    private Vector columnNames;

    private List<Invoice> invoices;

    private Object[] invoiceRows;

    private GlobalSettings settings;

    private ResultCallback listener;
    
    private ResourceBundle labelBundle;

    public ThirdPartyReceivablesTableModel(ResultCallback listener) {
        settings = OMSClient.getGlobalSettings();
        this.listener = listener;
        // The same label bundle supplies the headers and the claim-state texts that getValueAt
        // shows.
        labelBundle = OMSClient.loadLabels();

        columnNames = new Vector();
        columnNames.add(labelBundle.getString("DATE_COLUMN_LABEL"));
        columnNames.add(labelBundle.getString("INVOICE_NUMBER_COLUMN_LABEL"));
        columnNames.add(labelBundle.getString("CLIENT_COLUMN_LABEL"));
        columnNames.add(labelBundle.getString("INSURER_COLUMN_LABEL"));
        columnNames.add(labelBundle.getString("LOCATION_COLUMN_LABEL"));
        columnNames.add(labelBundle.getString("AMOUNT_COLUMN_LABEL"));
        columnNames.add(labelBundle.getString("SUBMITTED_DATE_COLUMN_LABEL"));
        columnNames.add(labelBundle.getString("NOTES_COLUMN_LABEL"));
        
        setDataVector((Object[][]) null, columnNames.toArray());

    }

    protected void refreshRows() {
        // With a null list nothing is fired and the previous snapshot is kept.
        if (invoices != null) {
            invoiceRows = invoices.toArray();
            fireTableDataChanged();
        }
    }

    public void setInvoices(List<Invoice> invoices) {
        this.invoices = invoices;
        refreshRows();
    }

    public int getRowCount() {
        return invoices != null ? invoices.size() : 0;
    }

    public Object getValueAt(int row, int column) {
        Object result = null;
        // Also guards against an empty snapshot before indexing.
        if (invoices != null && invoiceRows.length > 0) {
            Invoice invoice = (Invoice)invoiceRows[row];

            switch (column) {
                case DATE_COLUMN: {
                    result = invoice.getTransactionDate();
                    break;
                }
                case INVOICE_NUMBER_COLUMN: {
                    result = invoice.getInvoiceNumber();
                    break;
                }
                case CLIENT_COLUMN: {
                    StringBuilder buf = new StringBuilder(invoice.getClientName());
                    // The client ID is appended in parentheses when global input field 4 has
                    // required status 2.
                    if (OMSUtil.getGlobalSettings().getInputField(4L).getRequiredStatus() ==
                        2) {
                        buf.append(" (" + invoice.getClientId() + ")");
                    }
                    result = buf.toString();
                    break;
                }
                case INSURER_COLUMN: {
                    result = invoice.getInsurerID().getDescription();
                    break;
                }
                case LOCATION_COLUMN: {
                    result = settings.getTrip(invoice.getTripId());
                    break;
                }
                case AMOUNT_COLUMN: {
                    result = invoice.getInvoiceAmount();
                    break;
                }
                case SUBMITTED_DATE_COLUMN: {
                    if(invoice.getSubmittedDate() != null)
                        result = OMSUtil.convertDateTimeToDate(invoice.getSubmittedDate(), settings.getClinicTimeZone());
                    break;
                }
                case NOTES_COLUMN: {
                    // A claim status replaces the notes with the label under "CLAIM_STATE_" plus
                    // the status; for example, status S reads the key CLAIM_STATE_S.
                    if (invoice.getClaimStatus() != null) {
                        result = labelBundle.getString("CLAIM_STATE_" + invoice.getClaimStatus());
                    } else {
                        result = invoice.getNotes();
                    }
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Despite its name, the first parameter is the edited cell value for either column; null is
     * ignored.
     */
    public void setValueAt(Object amount, int row, int column) {
        if (amount != null) {
            Invoice invoice = (Invoice)invoiceRows[row];
            switch (column) {
                case NOTES_COLUMN: {

                    String currentVal = invoice.getNotes();
                    // Only real changes are saved, compared after trimming. For example, with
                    // current notes "late", entering " late " does nothing, while "paid" is stored
                    // and sent. With no notes, blank input does nothing.
                    if ((currentVal == null && !amount.toString().trim().isEmpty()) ||
                        (currentVal != null && !((String)amount).trim().equals(currentVal))) {

                        invoice.setNotes(((String)amount).trim());

                        // Update the claim note within the system
                        OMSClient.getGuiController().showInsurerText(invoice.getOrderId(), invoice.getInsurerID(), invoice.getNotes(), this);
                    }
                    break;
                }
                case SUBMITTED_DATE_COLUMN: {
                    // The Date's milliseconds become a date-time on the invoice; no server call is
                    // made here.
                    invoice.setSubmittedDate(OMSUtil.convertMillisToDateTime(((Date)amount).getTime()));
                    break;
                }
            }
        }
    }

    /**
     * Retrieves the invoice associated with the specified row
     *
     * @param index The selected row
     *
     * @return The invoice being viewed
     */
    public Invoice getInvoice(int index) {

        Invoice invoice = null;
        if (invoices != null && (index >= 0) && (index < invoiceRows.length)) {
            invoice = (Invoice)invoiceRows[index];
        }

        return invoice;
    }

    public boolean isCellEditable(int row, int column) {
        boolean result = false;

        Invoice invoice = (Invoice)invoiceRows[row];

        // Rows that already have a claim status are entirely read-only.
        if (invoice.getClaimStatus() == null) {
            switch (column) {
                case SUBMITTED_DATE_COLUMN: {
                    result = true;
                    break;
                }
                case NOTES_COLUMN: {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public int getClickCountToEdit() {
        // Editing starts on a single click.
        return 1;
    }

    public int getCellDataType(int row, int column) {
        int cellType = 0;

        switch (column) {
            case AMOUNT_COLUMN: {
                cellType = 1002;
                break;
            }
            case DATE_COLUMN: {
                cellType = 1018;
                break;
            }
            case SUBMITTED_DATE_COLUMN: {
                cellType = 1018;
                break;
            }
        }

        return cellType;
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }

    public String getValidChars(int row, int column) {
        String result = null;
        switch (column) {
            case NOTES_COLUMN: {
                // Notes input is limited to the characters in the JOURNAL_ENTRY_VALID_CHARS label;
                // other columns return null.
                result = OMSClient.loadLabels().getString("JOURNAL_ENTRY_VALID_CHARS");
                break;
            }
        }
        return result;
    }

    /**
     * The outcome of a note update is ignored.
     */
    public void handleSuccess(Object result) {

    }

    public void handleError() {

    }

    public Class getColumnClass(int column) {

        Class columnClass;

        switch (column) {
            case DATE_COLUMN: {
                columnClass = Date.class;
                break;
            }
            case LOCATION_COLUMN: {
                columnClass = Trip.class;
                break;
            }
            default: {
                // The submitted date column falls here, so it reports Object even though its
                // values are Dates.
                columnClass = Object.class;
            }
        }

        return columnClass;
    }
}
