package com.norvaza.oms.gui.accounting.batch;

import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationMessage;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationObjectIdentifier;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationTransaction;
import com.norvaza.oms.common.accounting.batch.GenericAccountingSynchronizationItem;
import com.norvaza.oms.common.accounting.batch.OMSAccountingConstants;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.common.product.BatteryPack;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.common.product.HearingAidTechnologyReturnCharge;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.Service;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.batch.quickbooks.QuickBooksSyncWorker;
import com.norvaza.oms.gui.accounting.batch.quickbooks.QuickbooksAccountingSyncPanel;
import com.norvaza.oms.gui.accounting.batch.quickbooks.SyncItemTableModel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.qb.exception.InitializationException;
import com.norvaza.oms.quickbooks.messages.request.GenericRequestMessage;
import com.norvaza.oms.quickbooks.messages.request.ListDisplayModRq;
import com.norvaza.oms.quickbooks.messages.request.TxnDisplayModRq;
import com.norvaza.oms.quickbooks.messages.response.ARRefundCreditCardAddRs;
import com.norvaza.oms.quickbooks.messages.response.AccountAddRs;
import com.norvaza.oms.quickbooks.messages.response.BillAddRs;
import com.norvaza.oms.quickbooks.messages.response.CheckAddRs;
import com.norvaza.oms.quickbooks.messages.response.CreditMemoAddRs;
import com.norvaza.oms.quickbooks.messages.response.CustomerAddRs;
import com.norvaza.oms.quickbooks.messages.response.CustomerModRs;
import com.norvaza.oms.quickbooks.messages.response.DepositAddRs;
import com.norvaza.oms.quickbooks.messages.response.GenericResponseMessage;
import com.norvaza.oms.quickbooks.messages.response.InvoiceAddRs;
import com.norvaza.oms.quickbooks.messages.response.ItemAddRs;
import com.norvaza.oms.quickbooks.messages.response.ItemModRs;
import com.norvaza.oms.quickbooks.messages.response.JournalEntryAddRs;
import com.norvaza.oms.quickbooks.messages.response.QBOError;
import com.norvaza.oms.quickbooks.messages.response.QBOFaultResponseMessage;
import com.norvaza.oms.quickbooks.messages.response.ReceivePaymentAddRs;
import com.norvaza.oms.quickbooks.messages.response.ReceivePaymentModRs;
import com.norvaza.oms.quickbooks.messages.response.TxnDelRs;
import com.norvaza.oms.quickbooks.messages.response.TxnVoidRs;
import com.norvaza.oms.quickbooks.messages.response.VendorAddRs;
import com.norvaza.oms.quickbooks.messages.response.VendorCreditAddRs;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.html.HTMLEditorKit;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;

/**
 * Subclasses provide startSync. The items list is only read in this class, so it must be set
 * before runProcessing, isAllSynced or hasAnySynced run; the count methods tolerate a null list
 * and return zero.
 */
public abstract class GenericAccountingSyncProcessingPanel extends ResultPanel {
    // Property change notification indicating that a single message was processed
    public static final String messageProcessedProperty = "messageProcessed";

    // Property change notification for the overall processing state
    public static final String processingStateProperty = "processingState";

    // Processing state values
    public static final int STATE_IDLE = 0;
    /**
     * These values go through setProcessingState. The field starts at -1, which matches none of
     * them, so the first transition (STATE_STARTING from runProcessing) always differs from the
     * old value and is always fired to listeners.
     */
    public static final int STATE_STARTING = 1;
    public static final int STATE_PROCESSING = 2;
    public static final int STATE_COMPLETED = 3;
    /**
     * Set only by showAlreadyInProgressDialog, which stops the worker without marking the panel as
     * stopped, unlike cancelProcessing, which ends in STATE_COMPLETED.
     */
    public static final int STATE_ALREADY_IN_PROGRESS = 4;

    // Integer constant used for comparison of synchronization status
    protected static final int SYNCHRONIZED_STATUS = 1;

    // Reference to the top-level panel
    public QuickbooksAccountingSyncPanel syncPanel;

    // Reference to the QB desktop API message processing thread
    protected QuickBooksSyncWorker messageProcessor;

    // Dialog to track message processing
    protected SyncProgressDialog progressDialog;

    // List of message objects to be processed
    protected List<GenericAccountingSynchronizationItem> items;

    // Selected item in the list
    public GenericAccountingSynchronizationItem selectedItem;

    protected AccountingSynchronizationTransaction selectedTransaction;

    // The value of the selected item's accounting ID on the external accounting system
    protected String selectedAccountingId;

    // The integer type ID of the item deleted from the user's accounting system
    protected Integer deletedTransactionType;

    // Context menu persistent object
    protected JPopupMenu popupMenu;

    // Processing state for the panel
    protected int processingState = -1;
    /**
     * True only between beginProcessing and the next runProcessing or cancelProcessing call;
     * runProcessing clears it first so a restarted run begins in the loading phase.
     */
    protected boolean processing = false;
    /**
     * Set by cancelProcessing and showNoMessagesDialog and read through isStopped; nothing in this
     * class clears it again, so after one cancel it stays true for later runs of the same panel.
     */
    protected boolean stopped = false;
    /**
     * Incremented once per advanceProgress call and passed as the load count when toggleSync
     * restarts processing, so a restart resumes from the number of items already counted rather
     * than from zero.
     */
    protected int processedCount = 0;

    // Flag indicating if this is the initial load of data
    protected boolean initialLoadPending = true;

    /**
     * Read only while buildPopupMenu runs, where it gates the retry and view-in-system items; a
     * menu that is already open keeps the enabled states it was built with.
     */
    protected boolean actionsEnabled = true;

    // Notifies listeners of processing state changes
    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    // Table model for the message list
    protected SyncItemTableModel tableModel;

    // Everything needed to sort and filter the table
    protected TableRowSorter<SyncItemTableModel> rowSorter;
    /**
     * Raw map whose values must be RowFilter instances; applyRowFilter joins all of them with an
     * AND filter, so a row is shown only if every stored filter accepts it. Keys only serve to add
     * or replace individual filters.
     */
    protected HashMap rowFilters = new HashMap();
    /**
     * Enabled only while countErrors reports at least one failed item; updateErrorsOnlyState
     * recomputes this after items change status.
     */
    JCheckBox showErrorsOnlyBox;

    // Scroller holding the message table
    private JScrollPane tableScrollPane;
    /**
     * Hidden at construction; buildLayout adds it with hidemode 3, so while invisible it takes no
     * space and the table scroller gets the full height.
     */
    JScrollPane detailsScrollPane;
    /**
     * HTML viewer for the hint text produced by buildErrorHint or buildFaultHint; it is read-only
     * because Swing only fires hyperlink events from a JEditorPane that is not editable.
     */
    JEditorPane detailsPane;

    /**
     * Created per runtime class through getClass(), so log lines from a subclass instance carry
     * the subclass's name.
     */
    protected Logger logger = Logger.getLogger(getClass());

    /**
     * Static, so it is fetched once when the class is initialized and shared by every instance;
     * the hint builders use it to resolve accounting IDs to identifiers and openTransactionDetails
     * uses it to open the details view.
     */
    protected static MainWindowActions syncLookupService = OMSClient.getGuiController();

    // Table that displays the message list
    protected OrderGridTable table;

    /**
     * Rebuilt on every buildPopupMenu call, so it always refers to the retry item of the most
     * recently built menu.
     */
    private JMenuItem retryMenuItem;

    /**
     * Holds the errors-only check box in its first row and the information banner below it; added
     * as the first row of the panel.
     */
    private JPanel topPanel;

    /**
     * Created hidden in buildLayout; nothing in this class shows it, so it stays invisible unless
     * other code calls setVisible on it.
     */
    protected HtmlBannerPanel bannerLabel;

    /**
     * Shared preferred width of the table and details scrollers, so both panes line up in the
     * single fill column.
     */
    private static final int TABLE_PREFERRED_WIDTH = 1500;
    /**
     * Preferred height of the message table scroller; the details scroller uses its own, taller
     * height below.
     */
    private static final int TABLE_PREFERRED_HEIGHT = 350;
    /**
     * Preferred height of the details scroller, which only takes space once it is made visible.
     */
    private static final int DETAILS_PREFERRED_HEIGHT = 500;

    // Map keys used to extract from a response message Id and object type Id strings
    private static final String ACCOUNTING_ID_KEY = "accountingID";
    /**
     * Key under which extractResponseIds stores the numeric type code, read back as an Integer by
     * showInAccountingSystem.
     */
    private static final String ITEM_TYPE_KEY = "itemType";
    /**
     * Key for the Boolean transaction flag; extractResponseIds leaves it null for list objects,
     * which showInAccountingSystem treats the same as false.
     */
    private static final String TRANSACTION_TYPE_KEY = "transactionType";

    // Regular expression used to extract quoted words
    private static final String QUOTED_VALUE_PATTERN = "(?<=\")(?:\\\\.|[^\"\\\\])*(?=\")";

    // Regular expression used to extract the AppliedToTxnAdd TxnID values of a transaction
    private static final String APPLIED_TXN_ID_PATTERN = "(?<=\\<AppliedToTxnAdd\\>\\<TxnID\\>)(.*?)(?=<\\/TxnID>)";

    // Regular expression used to extract the CreditTxnID value of a transaction
    private static final String CREDIT_TXN_ID_PATTERN = "(?<=\\<CreditTxnID\\>)(.*?)(?=\\<\\/CreditTxnID\\>)";

    // Regular expression used to extract the TxnId Macro value of a transaction
    private static final String TXN_ID_MACRO_PATTERN = "(?<=\\<TxnID useMacro=\\\")(.*?)(?=\\\"\\>\\<\\/TxnID\\>)";

    // Regular expression used to extract the ListId value of a transaction
    private static final String LIST_ID_PATTERN = "(?<=\\<ListID\\>)(.*?)(?=\\<\\/ListID\\>)";

    // Regular expression used to locate an element Id in an ELEMENT_ID_NOT_FOUND error message
    private static final String ELEMENT_NOT_FOUND_PATTERN = "(?<=element id )(.*?)(?= not)";

    // Regular expression used to locate an element Id in an OBJECT_NOT_FOUND error message
    private static final String OBJECT_NOT_FOUND_PATTERN = "(?<=Found : )(.*?)$";

    // Regular expression used to locate the name of an item being used that was soft-deleted
    private static final String RESTORE_DELETED_PATTERN = "(?<=restore )(.*?)(?= \\(deleted\\))";

    /**
     * Captures the text between `item "` and the next double quote; for a detail such as `... with
     * the item "Ear Wax Kit"` the match is Ear Wax Kit. Used only by the no-income-account hint in
     * buildFaultHint.
     */
    private static final String ITEM_NAME_PATTERN = "(?<=item \\\")(.*?)(?=\\\")";

    /**
     * Element names that the hint builders look for with a plain contains check on the raw request
     * XML to tell which kind of request failed.
     */
    private static final String ACCOUNT_ADD_REQUEST_NAME = "AccountAddRq";
    private static final String CUSTOMER_ADD_REQUEST_NAME = "CustomerAddRq";
    private static final String CUSTOMER_MOD_REQUEST_NAME = "CustomerModRq";
    private static final String INVOICE_MOD_REQUEST_NAME = "InvoiceModRq";

    /**
     * Replaced in the hint text by replaceErrorTypeNumber; it is compiled as a regular expression,
     * but its characters have no special meaning there, so it is matched literally.
     */
    private static final String ERROR_TYPE_NUMBER_PLACEHOLDER = "<ERROR_TYPE_NUMBER>";
    /**
     * Token inside the QUICKBOOKS_ERROR_HINT_TUTORIAL_LABEL text that each hint branch replaces
     * with its own tutorial URL label before appending it.
     */
    private static final String TUTORIAL_VIDEO_URL_PLACEHOLDER = "QUICKBOOKS_ERROR_HINT_TUTORIAL_VIDEO_URL";

    /**
     * Loaded once when the class is initialized and shared by the banners of all instances.
     */
    private static final ImageIcon INFORMATION_BANNER_ICON = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

    /**
     * Creates a new processing panel for the given sync panel
     */
    public GenericAccountingSyncProcessingPanel(
        QuickbooksAccountingSyncPanel syncPanel
    ) {
        // Flowy MigLayout stacks the children in one column that fills the width; the second row
        // constraint makes the table scroller grow, while the details scroller gets its own grow
        // constraint when added.
        super(new MigLayout("insets panel, flowy, hidemode 3", "[fill, grow]", "[][fill, grow]"));

        // Stored before buildLayout so the listener classes and later methods can reach the
        // top-level panel.
        this.syncPanel = syncPanel;

        // Registered before any state change so the owner also receives the very first
        // processingState event.
        this.propertyChangeSupport.addPropertyChangeListener(syncPanel);

        // Must run before initTableModel, because buildLayout creates the table through
        // createTable and initTableModel sets its model and sorter. It calls countErrors while
        // items is still null, so the errors-only box starts disabled.
        buildLayout();

        // Replaces the placeholder DefaultTableModel installed by buildLayout with the real
        // SyncItemTableModel and attaches the sorter to it.
        initTableModel();

        // Create the popup menu
        popupMenu = new JPopupMenu();

        // Set table selection properties
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Single selection keeps selectedItem tied to one row; the selection listener receives
        // this panel so it can update the panel's shared selection state.
        table.getSelectionModel().addListSelectionListener(new SelectedRowListener(this));

        // Add listeners
        table.addMouseListener(new PopupTriggerAdapter(this));
    }

    /**
     * Initializes the panel if needed and starts the appropriate processing routines
     */
    public abstract void startSync();

    /**
     * Starts the sync on the first call, and restarts message processing on the next one
     */
    public void toggleSync() {
        // The flag flips on every call, so calls alternate: the first call runs startSync and
        // clears it; the second runs runProcessing with the current items and processedCount and
        // sets it again; the third runs startSync once more, and so on.
        if (initialLoadPending) {
            initialLoadPending = false;
            startSync();
        }
        else {
            initialLoadPending = true;
            runProcessing(items, processedCount);
        }
    }

    /**
     * Starts a new worker run over theItems, beginning at loadCount. On success it leaves the
     * panel in STATE_STARTING with the worker started and the progress dialog shown; the worker is
     * expected to call beginProcessing once loading finishes.
     */
    protected void runProcessing(
        List<GenericAccountingSynchronizationItem> theItems,
        Integer loadCount
    ) {
        // Reset first so isProcessing-style checks and restarts see the loading phase rather than
        // a previous run's processing flag.
        this.processing = false;

        // Transition to the initializing state
        this.setProcessingState(STATE_STARTING);

        // Cleared so no stale selectedItem or open context menu refers to a row the new run is
        // about to change.
        this.table.clearSelection();

        // Each run gets a new worker that replaces the previous reference; the panel passes itself
        // so the worker can call the progress and state methods back.
        try {
            // Initialize the message processor
            this.messageProcessor = new QuickBooksSyncWorker(
                theItems,
                loadCount,
                settings,
                labels,
                this
            );
        }
        catch (InitializationException ie) {
            // A failed worker setup ends the run at once in STATE_COMPLETED, so listeners leave
            // the starting state, and no progress dialog is created.
            this.logger.error("Unable to initialize QuickbooksMessageProcessorThread", ie);
            this.setProcessingState(STATE_COMPLETED);
            return;
        }

        // The dialog is created only after the worker exists, because cancelProcessing and
        // showAlreadyInProgressDialog call both of them and need both to be set.
        this.progressDialog = new SyncProgressDialog(
            GUIUtil.getOMSParentFrame(),
            true,
            getName(),
            this
        );

        // Start the initialization thread
        this.messageProcessor.startSync();

        // Display the progress dialog
        this.progressDialog.setVisible(true);
    }

    /**
     * Transitions the panel from the initializing to the processing state once loading is complete
     */
    public void beginProcessing() {
        // The worker receives requestStop before the processing flag is raised; the state change
        // to STATE_PROCESSING is fired last, so listeners see processing already set to true.
        this.messageProcessor.requestStop();
        this.processing = true;

        // Update state variables
        this.setProcessingState(STATE_PROCESSING);
    }

    /**
     * Stops processing and marks the panel as stopped
     */
    public void cancelProcessing() {
        // Requires a previous runProcessing call: progressDialog and messageProcessor are
        // dereferenced without a null check. The dialog is closed first, then the worker is asked
        // to stop.
        this.progressDialog.onCancel(null);
        this.messageProcessor.requestStop();

        // Both flags are set before the state event fires, so a listener reacting to
        // STATE_COMPLETED sees isStopped() return true.
        this.processing = false;
        this.stopped = true;

        // Update state variables
        this.setProcessingState(STATE_COMPLETED);
    }

    /**
     * Displays a modal dialog indicating no messages are found to process
     */
    public void showNoMessagesDialog() {
        // Marked as stopped and completed before the message is shown, so listeners update while
        // the dialog is open.
        this.stopped = true;

        // Update state variables
        this.setProcessingState(STATE_COMPLETED);

        GUIUtil.showOMSMessageDialog(
            GUIUtil.getOMSParentFrame(),
            labels.getString("NO_MESSAGES_TO_PROCESS_CONTINUE_MESSAGE"),
            labels.getString("NO_MESSAGES_TO_PROCESS_TITLE"),
            JOptionPane.INFORMATION_MESSAGE
        );
    }

    /**
     * Displays a modal dialog indicating synchronization is already in progress
     */
    public void showAlreadyInProgressDialog() {
        // Tears down the dialog and worker like cancelProcessing, but leaves processing and
        // stopped unchanged and reports STATE_ALREADY_IN_PROGRESS instead of completion.
        this.progressDialog.onCancel(null);
        this.messageProcessor.requestStop();

        // Update state variables
        this.setProcessingState(STATE_ALREADY_IN_PROGRESS);

        GUIUtil.showOMSMessageDialog(
            GUIUtil.getOMSParentFrame(),
            this.labels.getString("SYNC_ALREADY_IN_PROGRESS_ERROR") + " "
                + this.labels.getString("SYNC_ALREADY_IN_PROGRESS_ERROR_HINT"),
            this.labels.getString("SYNC_ALREADY_IN_PROGRESS_TITLE"),
            JOptionPane.INFORMATION_MESSAGE
        );
    }

    /**
     * Sets the processing state for the panel
     */
    public void setProcessingState(
        int state
    ) {
        // PropertyChangeSupport fires only when the old and new values differ, so setting the same
        // state twice in a row notifies listeners once.
        int oldState = this.processingState;
        this.processingState = state;
        this.propertyChangeSupport.firePropertyChange(
            GenericAccountingSyncProcessingPanel.processingStateProperty,
            oldState,
            state
        );
    }

    /**
     * Gets the current processing state for the panel
     */
    public int getProcessingState() {
        return this.processingState;
    }

    /*
     * Prepares the table model to display the message list
     */
    protected void initTableModel() {
        // A new model is built each time, so any previously installed sorter refers to an old
        // model; that is why configureRowSorter is called right after.
        this.tableModel = new SyncItemTableModel(labels);
        this.table.setModel(this.tableModel);

        // Set the default row sorter
        configureRowSorter();
    }

    /**
     * Called from buildLayout inside this class's constructor, so an override runs before the
     * subclass's own fields are initialized and must not rely on them.
     */
    protected void createTable() {
        this.table = new OrderGridTable();
    }

    /**
     * Configures the row sorter to sort rows in the table based on the content of the respective row models
     * in the underlying table model.
     */
    protected void configureRowSorter() {
        // Configure the sorter; the first two columns are not sortable
        this.rowSorter = new TableRowSorter<SyncItemTableModel>(this.tableModel);
        // Columns 0 and 1 are excluded from sorting; clicking their headers leaves the row order
        // unchanged.
        this.rowSorter.setSortable(0, false);
        this.rowSorter.setSortable(1, false);
        // A new sorter starts with no row filter, so filters held in rowFilters only take effect
        // again after applyRowFilter.
        this.table.setRowSorter(this.rowSorter);
    }

    public boolean isStopped() {
        return this.stopped;
    }

    public void advanceProgress(
        int itemIndex
    ) {
        // Pre-increments the shared count and reports it against the table's row count; for
        // example after the third item the dialog shows 3 of the total and row index 3, the fourth
        // row, is scrolled into view, which is the next item to process.
        this.progressDialog.updateProgress(++this.processedCount, this.tableModel.getRowCount());

        // The count is used directly as a view row index, so the scroll target follows model order
        // only while the table is neither sorted nor filtered.
        this.table.scrollRectToVisible(new Rectangle(this.table.getCellRect(this.processedCount, 0, true)));
        this.table.revalidate();
        this.table.repaint();
    }

    /*
     * Asks the accounting system to display the given object; if no ID is given, it is taken from the
     * selected item's response message
     */
    void showInAccountingSystem(
        String accountingId,
        Integer itemTypeId,
        Boolean transactionExistsOnAccountingSystem
    ) {
        // Called with an explicit ID and type from the hint hyperlinks or with a null ID from the
        // context menu; in the null case all three values come from the selected item's response.
        GenericResponseMessage responseMessage = null;
        Map responseIDs;
        GenericRequestMessage requestMessage = null;
        String accountingID = accountingId;
        Integer itemType = itemTypeId;
        Boolean transactionType = transactionExistsOnAccountingSystem;

        // If QB ID is not provided, load it
        if (accountingId == null) {
            // Transactions carry their response inside their synchronization message; any other
            // selected item is cast to AccountingSynchronizationMessage directly, so another item
            // type would throw a ClassCastException here.
            if (this.selectedItem instanceof AccountingSynchronizationTransaction) {
                responseMessage = ((AccountingSynchronizationTransaction) this.selectedItem).getAccountingSynchronizationMessage()
                    .getResponseMessage();
            }
            else {
                responseMessage = ((AccountingSynchronizationMessage) this.selectedItem)
                    .getResponseMessage();
            }

            // Extract the object's ID from the response message
            responseIDs = extractResponseIds(responseMessage);
            // extractResponseIds always returns a map, so this check always passes; for an
            // unrecognized response the three values come back null and no request is built below.
            if (responseIDs != null) {
                accountingID = (String) responseIDs.get(ACCOUNTING_ID_KEY);
                itemType = (Integer) responseIDs.get(ITEM_TYPE_KEY);
                transactionType = (Boolean) responseIDs.get(TRANSACTION_TYPE_KEY);
            }
        }

        // Build a transaction or list view request
        if (accountingID != null && itemType != null) {
            // A null transaction flag, as stored for list objects, selects the list display
            // request; for example a BillAddRs yields its TxnID, code 11 and true, giving
            // TxnDisplayModRq(id, 11).
            if (transactionType != null && transactionType) {
                requestMessage = new TxnDisplayModRq(accountingID, itemType);
            }
            else {
                requestMessage = new ListDisplayModRq(accountingID, itemType);
            }

            requestMessage.setRequestID("na");
        }

        // Send everything to the message processor
        if (requestMessage != null) {
            requestMessage.setRequestID("na");

            // A separate worker with no items and a load count of zero is created just to send the
            // display request; it replaces the messageProcessor reference that cancelProcessing
            // and beginProcessing use.
            try {
                // Initialize the message processor
                this.messageProcessor = new QuickBooksSyncWorker(
                    null,
                    0,
                    settings,
                    labels,
                    this
                );

                this.messageProcessor.viewInAccountingSystem(requestMessage);
            }
            catch (Exception e) {
                // Any failure while creating the worker or sending the request is only logged; the
                // user gets no dialog.
                this.logger.error("Unable to initialize QuickbooksMessageProcessorThread", e);
            }
        }
    }

    /*
     * Extracts the newly-created object's ID from a response message object. Returns a map with three keys: the
     * accountingID string, the integer type ID of the object and whether the object is a transaction.
     */
    private Map extractResponseIds(
        GenericResponseMessage responseMessage
    ) {
        // Get the accounting ID string
        String accountingID = null;

        // Get the object type ID
        Integer itemType = null;

        Boolean transactionType = null;
        // Builds a fresh map on every call, so callers get a non-null result even when the
        // response type is not recognized.
        Map responseIDsMap = new HashMap();

        // Each recognized response class contributes its ListID or TxnID and a fixed type code;
        // list responses leave the transaction flag null, transaction responses set it to true. A
        // code is reused across both kinds, such as 2 for items and credit memos, so the flag is
        // needed to tell them apart.
        if (responseMessage instanceof ItemAddRs) {
            accountingID = ((ItemAddRs) responseMessage).getItemRet().getListID();
            itemType = 2;
        }
        else if (responseMessage instanceof ItemModRs) {
            accountingID = ((ItemModRs) responseMessage).getItemRet().getListID();
            itemType = 2;
        }
        else if (responseMessage instanceof CustomerAddRs) {
            accountingID = ((CustomerAddRs) responseMessage).getCustomerRet().getListID();
            itemType = 1;
        }
        else if (responseMessage instanceof CustomerModRs) {
            accountingID = ((CustomerModRs) responseMessage).getCustomerRet().getListID();
            itemType = 1;
        }
        else if (responseMessage instanceof VendorAddRs) {
            accountingID = ((VendorAddRs) responseMessage).getVendorRet().getListID();
            itemType = 3;
        }
        else if (responseMessage instanceof AccountAddRs) {
            accountingID = ((AccountAddRs) responseMessage).getAccountRet().getListID();
            itemType = 0;
        }
        else if (responseMessage instanceof BillAddRs) {
            accountingID = ((BillAddRs) responseMessage).getBillRet().getTxnID();
            itemType = 11;
            transactionType = true;
        }
        else if (responseMessage instanceof InvoiceAddRs) {
            accountingID = ((InvoiceAddRs) responseMessage).getInvoiceRet().getTxnID();
            itemType = 0;
            transactionType = true;
        }
        else if (responseMessage instanceof ReceivePaymentAddRs) {
            accountingID = ((ReceivePaymentAddRs) responseMessage).getReceivePaymentRet().getTxnID();
            itemType = 5;
            transactionType = true;
        }
        else if (responseMessage instanceof ReceivePaymentModRs) {
            accountingID = ((ReceivePaymentModRs) responseMessage).getReceivePaymentRet().getTxnID();
            itemType = 5;
            transactionType = true;
        }
        else if (responseMessage instanceof CreditMemoAddRs) {
            accountingID = ((CreditMemoAddRs) responseMessage).getCreditMemoRet().getTxnID();
            itemType = 2;
            transactionType = true;
        }
        else if (responseMessage instanceof CheckAddRs) {
            accountingID = ((CheckAddRs) responseMessage).getCheckRet().getTxnID();
            itemType = 8;
            transactionType = true;
        }
        else if (responseMessage instanceof ARRefundCreditCardAddRs) {
            accountingID = ((ARRefundCreditCardAddRs) responseMessage).getARRefundCreditCardRet().getTxnID();
            itemType = 10;
            transactionType = true;
        }
        else if (responseMessage instanceof VendorCreditAddRs) {
            accountingID = ((VendorCreditAddRs) responseMessage).getVcRet().getTxnID();
            itemType = 3;
            transactionType = true;
        }
        else if (responseMessage instanceof DepositAddRs) {
            accountingID = ((DepositAddRs) responseMessage).getDepositRet().getTxnID();
            itemType = 7;
            transactionType = true;
        }
        else if (responseMessage instanceof JournalEntryAddRs) {
            accountingID = ((JournalEntryAddRs) responseMessage).getJournalEntryRet().getTxnID();
            itemType = 9;
            transactionType = true;
        }
        else {
            // The warning is the only sign of an unrecognized response; the map still gets all
            // three keys with null values.
            this.logger.warn("Unrecognized response");
        }

        responseIDsMap.put(ACCOUNTING_ID_KEY, accountingID);
        responseIDsMap.put(ITEM_TYPE_KEY, itemType);
        responseIDsMap.put(TRANSACTION_TYPE_KEY, transactionType);

        return responseIDsMap;
    }

    /**
     * Handles showing the context menu if the mouse even is set to display a context menu
     */
    protected void handlePopupTrigger(
        MouseEvent evt
    ) {
        // Check for context menu popup
        if (evt.isPopupTrigger()) {
            // rowAtPoint returns -1 when the click lies below the last row; the selection model
            // indices are then set to -1 as well.
            int row = this.table.rowAtPoint(new Point(evt.getX(), evt.getY()));

            // Setting anchor and lead moves the selection focus to the clicked row; whether
            // selectedItem changes depends on the selection listener, and the menu below uses
            // selectedItem.
            this.table.getSelectionModel().setAnchorSelectionIndex(row);
            this.table.getSelectionModel().setLeadSelectionIndex(row);

            // Show context menu
            if (this.selectedItem != null) {

                // Build the menu with the appropriate content for the currently-selected item
                buildPopupMenu();

                // The menu is rebuilt for each popup trigger, so its items always reflect the
                // current selection and the current actionsEnabled flag.
                this.popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        }
    }

    /**
     * Builds the context menu to show options that apply to the currently-selected item
     */
    protected void buildPopupMenu() {
        // true if the selected row's item has been synchronized, false otherwise
        boolean synchronizationComplete = false;

        // Status 1 means synchronized; the retry check below uses status 2, and countErrors treats
        // both 2 and 3 as errors.
        synchronizationComplete = this.selectedItem.getSynchronizationStatus() == SYNCHRONIZED_STATUS;

        // true if the item has been deleted from the user's accounting system
        boolean transactionDeleted = false;

        // true if transaction details can be shown for the item
        boolean transactionDetailsAvailable = false;

        // Clear the menu
        this.popupMenu.removeAll();

        // Update menu to show options specific to the type of selected object
        if (this.selectedItem instanceof AccountingSynchronizationTransaction) {
            // Get the message type ID from the selected transaction
            int messageTypeId = ((AccountingSynchronizationTransaction) this.selectedItem).getMessageTypeId();

            // See if the transaction has been deleted
            transactionDeleted = ArrayUtils.contains(
                ArrayUtils.toObject(
                    OMSAccountingConstants.ACCOUNTING_BATCH_SYNC_DELETE_TRANSACTION_TYPES
                ),
                messageTypeId
            );

            // See if there are details available
            transactionDetailsAvailable = messageTypeId != 0 && !transactionDeleted;

            // Grab the accounting system's ID of the selected transaction
            this.selectedAccountingId = ((AccountingSynchronizationTransaction) this.selectedItem).getAccountingId();

            // If the transaction has been deleted from the user's accounting system, set the deleted transaction type
            if (transactionDeleted) {
                // The deleted type is taken from the request payload when the transaction has a
                // message; otherwise it is derived from the message type ID in the switch below.
                if (((AccountingSynchronizationTransaction) this.selectedItem)
                    .getAccountingSynchronizationMessage() != null) {
                    GenericRequestMessage requestMessage = ((AccountingSynchronizationTransaction) this.selectedItem)
                        .getAccountingSynchronizationMessage().getMessagePayload();
                    this.deletedTransactionType = requestMessage.getDeletedItemTransactionType();
                }
                else {
                    // There's no message so set the deleted transaction type based on the transaction's message
                    // type ID
                    switch (
                        ((AccountingSynchronizationTransaction)
                            this.selectedItem
                        ).getMessageTypeId()
                    ) {
                        // Groups message type IDs into the type code stored for the deleted
                        // transaction; an ID not listed here leaves deletedTransactionType with
                        // whatever value it held before, because the field is not reset at the
                        // start of this method.
                        case 1 :
                        case 16 :
                        case 27 :
                            this.deletedTransactionType = 0;

                            break;

                        case 7 :
                        case 22 :
                        case 33 :
                            this.deletedTransactionType = 5;

                            break;

                        case 8 :
                        case 40 :
                        case 43 :
                        case 45 :
                        case 47 :
                        case 56 :
                        case 59 :
                        case 82 :
                        case 87 :
                            this.deletedTransactionType = 2;

                            break;

                        case 15 :
                        case 26 :
                        case 37 :
                            this.deletedTransactionType = 8;

                            break;

                        case 41 :
                            this.deletedTransactionType = 3;

                            break;

                        case 63 :
                        case 103 :
                            this.deletedTransactionType = 9;

                            break;

                        default :
                            break;
                    }
                }
            }

            // The details item is always added for transactions but enabled only when the message
            // type ID is non-zero and the transaction is not a deletion.
            JMenuItem viewDetailItem = new JMenuItem(this.labels.getString("TRANSACTION_DETAILS_MENU_ITEM"));
            viewDetailItem.addActionListener(new TransactionDetailsActionListener(this));

            this.popupMenu.add(viewDetailItem);

            // Enable the item based on whether or not details are available for the message type
            viewDetailItem.setEnabled(transactionDetailsAvailable);
        }

        // Show the "Retry" menu item
        this.retryMenuItem = new JMenuItem(this.labels.getString("RETRY_MENU_ITEM"));
        // The retry item is rebuilt and added for every kind of selected item; its enabled state
        // is decided at the end of the method.
        this.retryMenuItem.addActionListener(new FixAndResendActionListener(this));
        this.popupMenu.add(retryMenuItem);

        // Show "View in Accounting System" only if connected to QuickBooks Desktop
        if (! this.settings.isQBO()) {
            this.popupMenu.add(new JSeparator());

            JMenuItem viewInSystemItem = new JMenuItem(this.labels.getString("VIEW_IN_ACCOUNTING_SYSTEM_MENU_ITEM"));
            viewInSystemItem.addActionListener(new RetryActionListener(this));
            this.popupMenu.add(viewInSystemItem);

            // Set the enabled state of the view in system item based on whether or not synchronization is complete
            boolean viewInSystemEnabled = false;

            // For a deleted transaction, enable the option only while the deletion has not been synchronized
            if (transactionDeleted) {
                // For a deletion the object can only be shown while the delete has not yet been
                // synchronized, because afterwards it no longer exists in the accounting system.
                viewInSystemEnabled = !synchronizationComplete;
            }
            else {
                // A synchronized non-deleted item starts enabled; an item that is not synchronized
                // and not deleted stays disabled because it has nothing to show yet.
                if (synchronizationComplete) {
                    // If the transaction synchronized successfully, only enable this option if it exists in the
                    // user's accounting system
                    viewInSystemEnabled = true;

                    if (this.selectedItem instanceof AccountingSynchronizationTransaction) {
                        // If the response was a void, delete, a payment without an ID or a credit card refund,
                        // there is nothing to show
                        GenericResponseMessage responseMessage = ((AccountingSynchronizationTransaction) this.selectedItem).getAccountingSynchronizationMessage()
                                .getResponseMessage();
                        // These responses leave no viewable object: deletes and voids, payments
                        // whose response carries no TxnID, and credit card refunds, which
                        // extractResponseIds does not map to a type code.
                        if (
                            responseMessage instanceof TxnDelRs ||
                                responseMessage instanceof TxnVoidRs ||
                                    (responseMessage instanceof ReceivePaymentAddRs &&
                                        ((ReceivePaymentAddRs) responseMessage).getReceivePaymentRet()
                                            .getTxnID() == null) || responseMessage instanceof ARRefundCreditCardAddRs
                        ) {
                            viewInSystemEnabled = false;
                        }
                    }
                }
            }

            // Both conditions must hold, so setActionsEnabled(false) disables the item even when
            // the object is viewable.
            viewInSystemItem.setEnabled(this.actionsEnabled && viewInSystemEnabled);
        }

        // Only allow resending a message that failed to synchronize
        this.retryMenuItem.setEnabled(
            this.actionsEnabled && this.selectedItem.getSynchronizationStatus() == 2
        );
    }

    private void buildLayout() {
        // Single growing column so the check box, pushed to the right, and the banner share the
        // panel width.
        topPanel = new JPanel(new MigLayout("", "[fill, grow]"));

        // Check box for showing only errored items
        showErrorsOnlyBox = new JCheckBox();
        showErrorsOnlyBox.setText(labels.getString("SHOW_ERRORS_ONLY_LABEL"));
        showErrorsOnlyBox.setFocusable(false);
        // Called during construction while items is still null, so countErrors returns 0 and the
        // box starts disabled until updateErrorsOnlyState runs.
        showErrorsOnlyBox.setEnabled(countErrors() > 0);
        showErrorsOnlyBox.addActionListener(new ExcludeFilterToggleListener(this));
        topPanel.add(showErrorsOnlyBox, "gapleft push, wrap");

        // Add an information banner, hidden by default
        bannerLabel = new HtmlBannerPanel(
            null,
            labels.getString("TRANSACTION_PROCESSING_PANEL_BANNER_LABEL"),
            INFORMATION_BANNER_ICON,
            7,
            GuiConstants.titledPaddedBorder,
            GuiConstants.whiteC
        );

        // hidemode 3 lets the hidden banner take no space in the top panel until it is shown.
        topPanel.add(bannerLabel, "grow x, hidemode 3");
        bannerLabel.setVisible(false);

        add(topPanel);

        // Set up the scroller that will display the message table
        tableScrollPane = new JScrollPane();
        this.createTable();
        // Placeholder model so the table can be placed in the scroller before initTableModel
        // installs the real model.
        table.setModel(new DefaultTableModel());
        tableScrollPane.setViewportView(table);

        // Set the preferred size of the scroller
        tableScrollPane.setPreferredSize(new Dimension(TABLE_PREFERRED_WIDTH, TABLE_PREFERRED_HEIGHT));

        detailsScrollPane = new JScrollPane();
        detailsScrollPane.setBorder(new TitledBorder(labels.getString("ERROR_DETAILS_PANEL_TITLE")));
        detailsPane = new JEditorPane();
        // The details pane is read-only HTML; the hint builders produce HTML fragments from label
        // templates, and the hyperlink listener receives the link targets they embed.
        detailsPane.setMargin(new Insets(10, 5, 0, 0));
        detailsPane.setEditable(false);
        detailsPane.setEditorKit(new HTMLEditorKit());
        // The hint links carry "typeCode,id" pairs, such as "12,<account>" for accounts, which the
        // listener receives through this pane.
        detailsPane.addHyperlinkListener(new ErrorHyperlinkListener(this));
        detailsScrollPane.setViewportView(detailsPane);

        detailsScrollPane.setPreferredSize(new Dimension(TABLE_PREFERRED_WIDTH, DETAILS_PREFERRED_HEIGHT));
        // Hidden until some other code shows it; with hidemode 3 it takes no space while hidden.
        detailsScrollPane.setVisible(false);

        add(tableScrollPane);
        add(detailsScrollPane, "grow, hidemode 3");
    }

    protected void openTransactionDetails() {
        // Selections that are not transactions do nothing here, which matches the details menu
        // item being added only for transactions.
        if (this.selectedItem instanceof AccountingSynchronizationTransaction) {
            AccountingSynchronizationTransaction transaction = (AccountingSynchronizationTransaction) this.selectedItem;

            this.syncLookupService.showTransactionDetails(transaction, this);
        }
    }

    final void applyRowFilter() {
        // A null or empty filter map removes filtering entirely; otherwise all stored filters must
        // accept a row for it to be shown.
        if (rowFilters != null && rowFilters.size() > 0) {
            rowSorter.setRowFilter(RowFilter.andFilter(rowFilters.values()));
        }
        else {
            rowSorter.setRowFilter(null);
        }
    }

    /**
     * Queries the items being synchronized to determine if all have been synchronized successfully
     */
    public boolean isAllSynced() {
        // Stops at the first item that is not synchronized; an empty list returns true. Requires
        // items to be set, since it is iterated without a null check.
        boolean syncComplete = true;

        Iterator<GenericAccountingSynchronizationItem> itemIterator = items.iterator();
        while (itemIterator.hasNext() && syncComplete) {
            if (
                itemIterator.next().getSynchronizationStatus()
                    != SYNCHRONIZED_STATUS
            ) {
                syncComplete = false;
            }
        }

        return syncComplete;
    }

    /**
     * Queries the items being synchronized to determine if any have been synchronized successfully
     */
    public boolean hasAnySynced() {
        // Stops at the first synchronized item; an empty list returns false. Like isAllSynced, it
        // requires items to be non-null.
        boolean syncComplete = false;

        Iterator<GenericAccountingSynchronizationItem> itemIterator = items.iterator();
        while (itemIterator.hasNext() && !syncComplete) {
            if (
                itemIterator.next().getSynchronizationStatus()
                    == SYNCHRONIZED_STATUS
            ) {
                syncComplete = true;
            }
        }

        return syncComplete;
    }

    /**
     * Builds the HTML error details and hint text for a QBO fault response
     */
    public String buildFaultHint(
        QBOFaultResponseMessage faultMessage,
        String lookup,
        boolean includeErrorCaption,
        AccountingSynchronizationObjectIdentifier lookupEntry,
        boolean lookupEntryIsOptional
    ) {
        // Only the text built for the last error processed is returned, because each loop pass
        // clears the builder; an empty error list yields an empty string.
        StringBuilder errorDetailsString = new StringBuilder();

        try {
            // Use the first error for which a hint is known, or the last one otherwise
            boolean finished = false;

            // The loop continues only while no known hint matched. For errors [unknown text,
            // "Duplicate Document Number"] the first pass ends unfinished, the second rebuilds the
            // text with the duplicate hint and stops. If every error is unknown, the last one is
            // shown with the hint header but no hint.
            Iterator<QBOError> iterator = faultMessage.getQBOErrors().iterator();
            while (!finished && iterator.hasNext()) {
                QBOError qboError = iterator.next();
                String detail = qboError.getErrorDetail();

                // Assumed finished unless the final else branch resets it; branches that match a
                // phrase but cannot build their hint, such as an unknown element ID, still stop
                // the loop with an empty hint section.
                finished = true;
                // Clearing here keeps a previous unmatched error's text from being combined with
                // this one.
                errorDetailsString.setLength(0);

                // Add the error header text
                errorDetailsString.append(
                    (
                        includeErrorCaption ?
                            this.labels.getString("ERROR_DETAILS_STATUS_MESSAGE_BLUEPRINT_HEADER") :
                            this.labels.getString("ERROR_DETAILS_STATUS_MESSAGE_HEADER")
                    ) +
                        detail +
                        this.labels.getString("ERROR_DETAILS_STATUS_MESSAGE_FOOTER")
                );

                // Add the hint text
                errorDetailsString.append(this.labels.getString("ERROR_DETAILS_HINT_HEADER"));

                // Generate different hint text based on the cause of the error
                if (lookupEntry != null) {
                    // A lookup entry does not depend on the error text, so this branch ends the
                    // loop after the first error.
                    errorDetailsString.append(this.labels.getString("HISTORICAL_TRANSACTION_HINT_PART_1") + " ");
                    errorDetailsString.append(describeIdentifier(lookupEntry));
                    errorDetailsString.append(this.labels.getString("HISTORICAL_TRANSACTION_HINT_PART_2"));

                    if (lookupEntryIsOptional) {
                        errorDetailsString.append(" " + this.labels.getString("HISTORICAL_TRANSACTION_HINT_PART_3"));
                    }
                }
                else {
                    // Check for a lookup reference
                    if (detail.contains("element id") && detail.contains("not found")) {
                        // The pattern takes the text between "element id " and " not"; for
                        // "element id 123 not found" the captured ID is 123.
                        Pattern entityLookupPattern = Pattern.compile(ELEMENT_NOT_FOUND_PATTERN);
                        Matcher entityLookupMatcher = entityLookupPattern.matcher(detail);

                        String idString = null;
                        if (entityLookupMatcher.find()) {
                            idString = entityLookupMatcher.group();

                            if (idString != null) {
                                // The hint is written only if the ID resolves to a known
                                // identifier; otherwise the loop still stops here and the hint
                                // section stays empty.
                                AccountingSynchronizationObjectIdentifier elementIdentifier = syncLookupService.getSyncIdentifier(
                                    idString);

                                // Only add the hint if the element is known
                                if (elementIdentifier != null) {
                                    errorDetailsString.append(
                                        this.labels.getString("ELEMENT_ID_NOT_FOUND_ERROR_HINT_PART_1") + " "
                                    );

                                    errorDetailsString.append("\"" + elementIdentifier.getDescription() + "\"");
                                    errorDetailsString.append(
                                        " " + this.labels.getString("ELEMENT_ID_NOT_FOUND_ERROR_HINT_PART_2")
                                    );

                                    // The "typeCode,id" pair, such as "3,123", is placed between
                                    // the template parts, where it becomes the link target.
                                    errorDetailsString.append(elementIdentifier.getTypeId() + "," + idString);
                                    errorDetailsString.append(
                                        " " + this.labels.getString("ELEMENT_ID_NOT_FOUND_ERROR_HINT_PART_3")
                                    );

                                    errorDetailsString.append(this.labels.getString("ELEMENT_ID_NOT_FOUND_ERROR_HINT_PART_4"));
                                }
                            }
                        }
                    }
                    else if (
                        detail.contains("Object Not Found : Something you're trying to use has been made inactive")
                    ) {
                        // Checked before the general "Object Not Found :" branch, because that
                        // phrase also matches this more specific message.
                        errorDetailsString.append(this.labels.getString("SOMETHING_HAS_BEEN_MADE_INACTIVE_ERROR_HINT"));
                    }
                    else if (detail.contains("Object Not Found :")) {
                        // The pattern captures everything after "Found : " to the end of the
                        // detail, so any trailing text becomes part of the looked-up ID.
                        Pattern entityLookupPattern = Pattern.compile(OBJECT_NOT_FOUND_PATTERN);
                        Matcher entityLookupMatcher = entityLookupPattern.matcher(detail);

                        String idString = null;
                        if (entityLookupMatcher.find()) {
                            idString = entityLookupMatcher.group();

                            if (idString != null) {
                                AccountingSynchronizationObjectIdentifier elementIdentifier = syncLookupService.getSyncIdentifier(
                                    idString);

                                // Only add the hint if the element is known
                                if (elementIdentifier != null) {
                                    errorDetailsString.append(
                                        this.labels.getString("ELEMENT_ID_NOT_FOUND_ERROR_HINT_PART_1") + " "
                                    );

                                    errorDetailsString.append("\"" + elementIdentifier.getDescription() + "\"");
                                    errorDetailsString.append(
                                        " " + this.labels.getString("ELEMENT_ID_NOT_FOUND_ERROR_HINT_PART_2")
                                    );

                                    errorDetailsString.append(elementIdentifier.getTypeId() + "," + idString);
                                    errorDetailsString.append(
                                        " " + this.labels.getString("ELEMENT_ID_NOT_FOUND_ERROR_HINT_PART_3")
                                    );

                                    errorDetailsString.append(this.labels.getString("ELEMENT_ID_NOT_FOUND_ERROR_HINT_PART_4"));
                                }
                            }
                        }
                    }
                    else if (
                        detail.contains("Invalid Reference Id") ||
                            detail.contains(
                            "Product/Service assigned to this transaction has been deleted. Before you can modify this transaction, you must restore"
                        )
                    ) {
                        String itemName = null;

                        // The item name is the text between "restore " and " (deleted)"; if the
                        // detail does not contain that shape, the generic invalid-reference hint
                        // is used instead.
                        Pattern itemNamePattern = Pattern.compile(RESTORE_DELETED_PATTERN);
                        Matcher itemNameMatcher = itemNamePattern.matcher(detail);

                        if (itemNameMatcher.find()) {
                            itemName = itemNameMatcher.group();
                        }

                        if (itemName != null) {
                            errorDetailsString.append(
                                this.labels.getString("INVALID_REFERENCE_ID_WITH_NAME_ERROR_HINT_PART_1") + " "
                            );

                            errorDetailsString.append(itemName + " ");
                            errorDetailsString.append(
                                this.labels.getString("INVALID_REFERENCE_ID_WITH_NAME_ERROR_HINT_PART_2")
                            );
                        }
                        else {
                            errorDetailsString.append(this.labels.getString("INVALID_REFERENCE_ID_ERROR_HINT"));
                        }
                    }
                    else if (
                        detail.contains(
                            "The account associated with this product or service has been deleted. Please undelete first or pick another one."
                        )
                    ) {
                        errorDetailsString.append(
                            this.labels.getString("ACCOUNT_ASSOCIATED_HAS_BEEN_DELETED_UNDELETE_ERROR_HINT")
                        );
                    }
                    else if (detail.contains("Enter a transaction amount to continue")) {
                        errorDetailsString.append(this.labels.getString("ENTER_A_TRANSACTION_AMOUNT_ERROR_HINT"));
                    }
                    else if (detail.contains("Transaction cannot be applied to Deposit")) {
                        errorDetailsString.append(
                            this.labels.getString("TRANSACTION_CANNOT_BE_APPLIED_TO_DEPOSIT_ERROR_HINT")
                        );
                    }
                    else if (detail.contains("The name supplied already exists")) {
                        errorDetailsString.append(this.labels.getString("NAME_SUPPLIED_ALREADY_EXISTS_ERROR_HINT"));
                    }
                    else if (detail.contains("Duplicate Document Number")) {
                        errorDetailsString.append(this.labels.getString("DUPLICATE_DOCUMENT_NUMBER_ERROR_HINT"));
                    }
                    else if (detail.contains("Required parameter LinkedTxn.TxnId is missing in the request")) {
                        errorDetailsString.append(this.labels.getString("REQUIRED_PARAMETER_TXNID_MISSING_ERROR_HINT"));
                    }
                    else if (detail.contains("Required parameter AccountRef is missing in the request")) {
                        errorDetailsString.append(
                            this.labels.getString("REQUIRED_PARAMETER_ACCOUNT_REF_MISSING_ERROR_HINT")
                        );
                    }
                    else if (
                        detail.contains("The Amount Received (plus credits) can't be less than the selected charges")
                        ) {
                        errorDetailsString.append(this.labels.getString("REQUIRED_PARAMETER_TXNID_MISSING_ERROR_HINT"));
                    }
                    else if (detail.contains("This transaction is matched to a downloaded transaction")) {
                        errorDetailsString.append(
                            this.labels.getString("MATCHED_TO_A_DOWNLOADED_TRANSACTION_ERROR_HINT")
                        );
                    }
                    else if (detail.contains("There is no income account associated with the item")) {
                        String itemName = null;

                        // If no quoted item name follows, no hint text is added, but the loop
                        // still stops at this error.
                        Pattern itemNamePattern = Pattern.compile(ITEM_NAME_PATTERN);
                        Matcher itemNameMatcher = itemNamePattern.matcher(detail);

                        if (itemNameMatcher.find()) {
                            itemName = itemNameMatcher.group();

                            errorDetailsString.append(
                                this.labels.getString("NO_INCOME_ACCOUNT_ASSOCIATED_WITH_ITEM_ERROR_HINT_PART_1")
                            );

                            errorDetailsString.append(" " + itemName + " ");
                            errorDetailsString.append(
                                this.labels.getString("NO_INCOME_ACCOUNT_ASSOCIATED_WITH_ITEM_ERROR_HINT_PART_2")
                            );
                        }
                    }
                    else if (detail.contains("The account period has closed")) {
                        errorDetailsString.append(this.labels.getString("ACCOUNT_PERIOD_CLOSED_ERROR_HINT"));
                    }
                    else {
                        // The only place the loop is told to go on to the next error.
                        finished = false;
                    }
                }

                // Each pass closes its own text, so the returned string is complete whichever
                // error it belongs to.
                errorDetailsString.append(this.labels.getString("ERROR_DETAILS_FOOTER"));

            }
        }
        catch (Exception e) {
            // A failure part way through returns whatever text had been built so far, possibly
            // without the closing footer.
            this.logger.error("Unable to generate hint", e);
        }

        // The builder is returned even after an exception, so callers always get a string, empty
        // in the worst case.
        return errorDetailsString.toString();
    }

    /**
     * Builds the HTML error details and hint text for a QuickBooks error message and the request that
     * caused it
     */
    public String buildErrorHint(
        String qbErrorMessage,
        String qbRequestXML,
        boolean includeErrorCaption,
        AccountingSynchronizationObjectIdentifier transactionName,
        boolean hasLookupEntry
    ) {
        // Unlike buildFaultHint this handles one message: the first matching branch in the if-else
        // chain wins, so a specific phrase must be tested before a broader one that also matches
        // it.
        StringBuilder errorHint = new StringBuilder();

        try {
            // Add the error header text
            String detail = qbErrorMessage;
            errorHint.append(
                (
                    includeErrorCaption ?
                        this.labels.getString("ERROR_DETAILS_STATUS_MESSAGE_BLUEPRINT_HEADER") :
                        this.labels.getString("ERROR_DETAILS_STATUS_MESSAGE_HEADER")
                ) +
                    detail +
                    this.labels.getString("ERROR_DETAILS_STATUS_MESSAGE_FOOTER")
            );

            // Add the hint text
            errorHint.append(this.labels.getString("ERROR_DETAILS_HINT_HEADER"));

            // Generate different hint text based on the cause of the error
            if (transactionName != null) {
                // Each branch fills the header's error number placeholder before appending its
                // hint; if no branch matches, the placeholder stays in the text.
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("HISTORICAL_TRANSACTION_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("HISTORICAL_TRANSACTION_HINT_PART_1") + " ");
                errorHint.append(describeIdentifier(transactionName));
                errorHint.append(this.labels.getString("HISTORICAL_TRANSACTION_HINT_PART_2"));

                if (hasLookupEntry) {
                    errorHint.append(" " + this.labels.getString("HISTORICAL_TRANSACTION_HINT_PART_3"));
                }
            }
            else if (detail.contains("invalid reference to QuickBooks Class")) {
                // Get all trips defined for the center
                Set trips = this.settings.getTrips();

                // Turn them into listing for the hint, skipping the trip with item ID 2
                StringBuilder tripListBuffer = new StringBuilder();
                // Trips are listed as HTML list items for the class-reference hint; the trip whose
                // item ID is 2 is left out.
                tripListBuffer.append("<ul>");

                for (Iterator iter = trips.iterator(); iter.hasNext();) {
                    Trip nextTrip = (Trip) iter.next();

                    if (nextTrip.getItemId() != 2L) {
                        tripListBuffer.append("<li>");
                        tripListBuffer.append(nextTrip.getDescription());
                        tripListBuffer.append("</li>");
                    }
                }

                tripListBuffer.append("</ul>");

                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("INVALID_REFERENCE_TO_QUICKBOOKS_CLASS_ERROR_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("INVALID_REFERENCE_TO_QUICKBOOKS_CLASS_ERROR_HINT_PART_1"));
                errorHint.append(tripListBuffer.toString());
                errorHint.append(this.labels.getString("INVALID_REFERENCE_TO_QUICKBOOKS_CLASS_ERROR_HINT_PART_2"));
                errorHint.append(
                    this.labels.getString("QUICKBOOKS_ERROR_HINT_TUTORIAL_LABEL")
                        .replace(
                            TUTORIAL_VIDEO_URL_PLACEHOLDER,
                            this.labels.getString("INVALID_REFERENCE_TO_QUICKBOOKS_CLASS_ERROR_HINT_TUTORIAL_VIDEO_URL")
                        )
                );
            }
            else if (detail.contains("There is an invalid reference to QuickBooks") && detail.contains("Account")) {
                // Isolate the quoted account reference
                Pattern idPattern = Pattern.compile(QUOTED_VALUE_PATTERN);
                // The quoted value pattern takes the first text between double quotes and allows
                // backslash escapes inside; for `There is an invalid reference to QuickBooks
                // Account "Sales" ...` it yields Sales.
                Matcher idMatcher = idPattern.matcher(detail);

                String accountId = null;
                if (idMatcher.find()) {
                    accountId = idMatcher.group();

                    if (accountId != null) {
                        // Add the replacement text
                        replaceErrorTypeNumber(
                            errorHint,
                            this.labels.getString("INVALID_REFERENCE_TO_ACCOUNT_ERROR_HINT_NUMBER")
                        );

                        errorHint.append(
                            this.labels.getString("INVALID_REFERENCE_TO_ACCOUNT_ERROR_HINT_PART_1") + " "
                        );

                        errorHint.append("\"" + accountId + "\"");
                        errorHint.append(
                            " " + this.labels.getString("INVALID_REFERENCE_ERROR_HINT_PART_2")
                        );

                        // Code 12 is the one describeIdentifier labels as an account, so the link
                        // target has the same form as links built from a resolved identifier.
                        errorHint.append("12," + accountId);
                        errorHint.append(
                            " " + this.labels.getString("INVALID_REFERENCE_ERROR_HINT_PART_3")
                        );

                        errorHint.append(
                            this.labels.getString("INVALID_REFERENCE_ERROR_HINT_PART_4")
                        );
                    }
                }
            }
            else if (detail.contains("There is an invalid reference to a parent")) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("INVALID_REFERENCE_TO_A_PARENT_ACCOUNT_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("INVALID_REFERENCE_TO_A_PARENT_ACCOUNT_HINT"));
                errorHint.append(
                    this.labels.getString("QUICKBOOKS_ERROR_HINT_TUTORIAL_LABEL")
                        .replace(
                            TUTORIAL_VIDEO_URL_PLACEHOLDER,
                            this.labels.getString("INVALID_REFERENCE_TO_A_PARENT_ACCOUNT_HINT_TUTORIAL_VIDEO_URL")
                        )
                );
            }
            else if (detail.contains("There is an invalid reference to QuickBooks Item")) {
                // Isolate the item description
                Pattern idPattern = Pattern.compile(QUOTED_VALUE_PATTERN);
                Matcher idMatcher = idPattern.matcher(detail);

                String itemDescription = null;
                if (idMatcher.find()) {
                    itemDescription = idMatcher.group();

                    if (itemDescription != null) {
                        // The item is resolved by its description; the type code chosen below
                        // matches describeIdentifier's labels for accessories (4), battery packs
                        // (5), services (6), hearing aid models (7), model options (10) and return
                        // charges (34).
                        Saleable item = settings.getItemByDescription(itemDescription);
                        Long itemTechnologyId = null;

                        Integer itemTypeId = null;

                        if (item instanceof Accessory) {
                            itemTypeId = 4;
                        }
                        else if (item instanceof BatteryPack) {
                            itemTypeId = 5;
                        }
                        else if (item instanceof Service) {
                            itemTypeId = 6;
                        }
                        else if (item instanceof HearingAidModel) {
                            itemTypeId = 7;
                        }
                        else if (item instanceof HearingAidModelOption) {
                            itemTypeId = 10;
                        }
                        else if (item instanceof HearingAidTechnologyReturnCharge) {
                            itemTypeId = 34;

                            itemTechnologyId = new Long(
                                ((HearingAidTechnologyReturnCharge) item).getTechnologyId()
                            );
                        }

                        // If the item was found, render the fix hint
                        if (itemTypeId != null) {
                            // Add the replacement text
                            replaceErrorTypeNumber(
                                errorHint,
                                this.labels.getString("INVALID_REFERENCE_TO_QUICKBOOKS_ITEM_ERROR_HINT_NUMBER")
                            );

                            errorHint.append(
                                this.labels.getString("INVALID_REFERENCE_TO_QUICKBOOKS_ITEM_ERROR_HINT_PART_1") + " "
                            );

                            errorHint.append("\"" + itemDescription + "\"");
                            errorHint.append(
                                " " + this.labels.getString("INVALID_REFERENCE_TO_QUICKBOOKS_ITEM_ERROR_HINT_PART_2")
                            );

                            // Return charges are linked by their technology ID and all other items
                            // by their description, such as "34,<technology id>" versus
                            // "4,<description>".
                            errorHint.append(itemTypeId + "," + (itemTechnologyId != null ? itemTechnologyId : itemDescription));
                            errorHint.append(
                                " " + this.labels.getString("INVALID_REFERENCE_ERROR_HINT_PART_3")
                            );

                            errorHint.append(
                                this.labels.getString("INVALID_REFERENCE_ERROR_HINT_PART_4")
                            );
                        }
                    }
                }
            }
            else if (
                detail.contains("The specified record does not exist in the list") ||
                    detail.contains("specified in the request cannot be found")
            ) {
                // Isolate the ID
                Pattern idPattern = Pattern.compile(QUOTED_VALUE_PATTERN);
                Matcher idMatcher = idPattern.matcher(detail);

                String lookupId = null;
                if (idMatcher.find()) {
                    lookupId = idMatcher.group();

                    if (lookupId != null) {
                        // Make sure this is an existing ID and determine the object's name for display in the hint
                        AccountingSynchronizationObjectIdentifier identifier = this.syncLookupService.getSyncIdentifier(
                                lookupId);
                        // An ID that does not resolve yields no hint, only the header and footer.
                        if (identifier != null) {
                            String referencedItemName = describeIdentifier(identifier);

                            // Type IDs below 14 are list objects, the others transactions
                            if (identifier.getTypeId() < 14L) {
                                // Add the replacement text
                                replaceErrorTypeNumber(
                                    errorHint,
                                    this.labels.getString("CHECK_MISSING_ITEM_HINT_NUMBER")
                                );

                                errorHint.append(
                                    this.labels.getString("CHECK_MISSING_ITEM_HINT_PART_1") + " "
                                );

                                errorHint.append(referencedItemName);
                                errorHint.append(
                                    " " + this.labels.getString("CHECK_MISSING_ITEM_HINT_PART_2")
                                );

                                errorHint.append(identifier.getTypeId() + "," + lookupId);
                                errorHint.append(
                                    " " + this.labels.getString("CHECK_MISSING_ITEM_HINT_PART_3")
                                );

                                errorHint.append(
                                    this.labels.getString("CHECK_MISSING_ITEM_HINT_PART_4")
                                );
                            }
                            else {
                                // describeIdentifier returns null for type codes it does not list,
                                // so transactions of such types get no hyperlink hint.
                                if (referencedItemName != null && !referencedItemName.isEmpty()) {
                                    // Add the replacement text
                                    replaceErrorTypeNumber(
                                        errorHint,
                                        this.labels.getString("CHECK_HYPERLINK_HINT_NUMBER")
                                    );

                                    // Append the first part of the hint template
                                    errorHint.append(
                                        this.labels.getString("CHECK_HYPERLINK_HINT_PART_1")
                                    );

                                    errorHint.append(identifier.getTypeId() + "," + lookupId);

                                    // Append the second part of the hint template
                                    errorHint.append(
                                        this.labels.getString("CHECK_HYPERLINK_HINT_PART_2")
                                    );

                                    errorHint.append(referencedItemName);

                                    // Append the third part of the hint template
                                    errorHint.append(
                                        this.labels.getString("CHECK_HYPERLINK_HINT_PART_3")
                                    );

                                    errorHint.append(
                                        this.labels.getString("CHECK_HYPERLINK_HINT_PART_5")
                                    );

                                    errorHint.append(
                                        this.labels.getString("QUICKBOOKS_ERROR_HINT_TUTORIAL_LABEL")
                                            .replace(
                                                TUTORIAL_VIDEO_URL_PLACEHOLDER,
                                                this.labels.getString(
                                                    "CHECK_HYPERLINK_HINT_TUTORIAL_VIDEO_URL"
                                                )
                                            )
                                    );
                                }
                            }
                        }
                    }
                }
            }
            else if (detail.contains("The given object ID") && detail.contains("is invalid")) {
                // Isolate the ID
                Pattern idPattern = Pattern.compile(QUOTED_VALUE_PATTERN);
                Matcher idMatcher = idPattern.matcher(detail);

                String lookupId = null;
                if (idMatcher.find()) {
                    lookupId = idMatcher.group();

                    if (lookupId != null) {
                        AccountingSynchronizationObjectIdentifier identifier = this.syncLookupService.getSyncIdentifier(
                                lookupId);
                        if (identifier != null) {
                            String referencedItemName = describeIdentifier(identifier);

                            // Return charges are linked by their technology ID
                            Long itemTechnologyId = null;
                            // For return charges the identifier description holds the technology
                            // ID; a description that is not a number throws NumberFormatException,
                            // which the outer catch logs, returning the text without the footer.
                            if (identifier.getTypeId() == 34L) {
                                itemTechnologyId = Long.parseLong(identifier.getDescription());
                            }

                            // Add the replacement text
                            replaceErrorTypeNumber(
                                errorHint,
                                this.labels.getString("CHECK_MISSING_ITEM_HINT_NUMBER")
                            );

                            errorHint.append(
                                this.labels.getString("CHECK_MISSING_ITEM_HINT_PART_1") + " "
                            );

                            errorHint.append(referencedItemName);
                            errorHint.append(
                                " " + this.labels.getString("CHECK_MISSING_ITEM_HINT_PART_2")
                            );

                            errorHint.append(
                                identifier.getTypeId() + "," +
                                    (itemTechnologyId != null ? itemTechnologyId : lookupId)
                            );
                            errorHint.append(
                                " " + this.labels.getString("CHECK_MISSING_ITEM_HINT_PART_3")
                            );

                            errorHint.append(
                                this.labels.getString("CHECK_MISSING_ITEM_HINT_PART_4")
                            );
                        }
                    }
                }
            }
            else if (
                detail.contains("This list has been modified by another user") ||
                    (
                        detail.contains("The provided edit sequence") &&
                            detail.contains("is out-of-date")
                    )
            ) {
                // Both the concurrent-modification message and the out-of-date edit sequence
                // message map to the same wait-and-retry hint.
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("WAIT_A_FEW_SECONDS_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("WAIT_A_FEW_SECONDS_HINT"));
            }
            else if (detail.contains("The amount you entered is greater than the amount of the credit")) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("AMOUNT_YOU_ENTERED_IS_GREATER_ERROR_HINT_NUMBER")
                );

                // Link to the credit referenced by the request's CreditTxnID
                Pattern idPattern = Pattern.compile(CREDIT_TXN_ID_PATTERN);
                // The credit ID is read from the CreditTxnID element of the request XML, not from
                // the error text; a null request XML makes the matcher throw, and the outer catch
                // returns the partial text.
                Matcher idMatcher = idPattern.matcher(qbRequestXML);

                String qbId = null;
                if (idMatcher.find()) {
                    qbId = idMatcher.group();

                    if (qbId != null) {
                        // Look up the transaction and add it to the hyperlink
                        AccountingSynchronizationObjectIdentifier identifier = this.syncLookupService.getSyncIdentifier(
                                qbId);
                        if (identifier != null) {
                            String referencedItemName = describeIdentifier(identifier);

                            if (referencedItemName != null && !referencedItemName.isEmpty()) {
                                // Append the first part of the hint template
                                errorHint.append(
                                    this.labels.getString("CHECK_HYPERLINK_HINT_PART_1")
                                );

                                errorHint.append(identifier.getTypeId() + "," + qbId);

                                // Append the second part of the hint template
                                errorHint.append(
                                    this.labels.getString("CHECK_HYPERLINK_HINT_PART_2")
                                );

                                errorHint.append(referencedItemName);

                                // Append the third part of the hint template
                                errorHint.append(
                                    this.labels.getString("CHECK_HYPERLINK_HINT_PART_3")
                                );
                            }
                        }
                    }
                }

                errorHint.append(this.labels.getString("AMOUNT_YOU_ENTERED_IS_GREATER_ERROR_HINT"));
                errorHint.append(
                    this.labels.getString("QUICKBOOKS_ERROR_HINT_TUTORIAL_LABEL")
                        .replace(
                            TUTORIAL_VIDEO_URL_PLACEHOLDER,
                            this.labels.getString("AMOUNT_YOU_ENTERED_IS_GREATER_ERROR_HINT_TUTORIAL_VIDEO_URL")
                        )
                );
            }
            else if (
                detail.contains("The related credit transaction transaction object specified by") &&
                    detail.contains("was deleted or modified")
            ) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("SWITCH_TO_SINGLE_USER_MODE_OR_ENTER_MANUALLY_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("SWITCH_TO_SINGLE_USER_MODE_OR_ENTER_MANUALLY_HINT"));
            }
            else if (detail.contains("The given record number is not in the Payments to Deposit list")) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("PAYMENTS_TO_DEPOSIT_LIST_ERROR_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("PAYMENTS_TO_DEPOSIT_LIST_ERROR_HINT"));
                errorHint.append(
                    this.labels.getString("QUICKBOOKS_ERROR_HINT_TUTORIAL_LABEL")
                        .replace(
                            TUTORIAL_VIDEO_URL_PLACEHOLDER,
                            this.labels.getString("PAYMENTS_TO_DEPOSIT_LIST_ERROR_HINT_TUTORIAL_VIDEO_URL")
                        )
                );
            }
            else if (detail.contains("You cannot pay more than the amount due")) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("CANNOT_PAY_MORE_THAN_AMOUNT_DUE_ERROR_HINT_NUMBER")
                );

                // Link to every transaction the payment is applied to
                Pattern idPattern = Pattern.compile(APPLIED_TXN_ID_PATTERN);
                // Every TxnID found directly inside an AppliedToTxnAdd element gets its own link;
                // the pattern requires the two opening tags to be adjacent, with no whitespace
                // between them.
                Matcher idMatcher = idPattern.matcher(qbRequestXML);

                String qbId = null;
                while (idMatcher.find()) {
                    qbId = idMatcher.group();

                    if (qbId != null) {
                        // Look up the transaction and add it to the hyperlink
                        AccountingSynchronizationObjectIdentifier identifier = this.syncLookupService.getSyncIdentifier(
                                qbId);
                        if (identifier != null) {
                            String referencedItemName = describeIdentifier(identifier);

                            if (referencedItemName != null && !referencedItemName.isEmpty()) {
                                // Append the first part of the hint template
                                errorHint.append(
                                    this.labels.getString("CHECK_HYPERLINK_HINT_PART_1")
                                );

                                errorHint.append(identifier.getTypeId() + "," + qbId);

                                // Append the second part of the hint template
                                errorHint.append(
                                    this.labels.getString("CHECK_HYPERLINK_HINT_PART_2")
                                );

                                errorHint.append(referencedItemName);

                                // Append the closing part of the hint template
                                errorHint.append(
                                    this.labels.getString("CHECK_HYPERLINK_HINT_PART_4")
                                );
                            }
                        }
                    }
                }

                errorHint.append(this.labels.getString("HTML_LINE_BREAK"));
                errorHint.append(this.labels.getString("CANNOT_PAY_MORE_THAN_AMOUNT_DUE_ERROR_HINT"));
            }
            else if (detail.contains("There is a missing element: \"CreditTxnID\"")) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("MISSING_ELEMENT_ERROR_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("MISSING_ELEMENT_CREDITTXNID_ERROR_HINT"));
            }
            else if (detail.contains("There is a missing element")) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("MISSING_ELEMENT_ERROR_HINT_NUMBER")
                );

                // Describe every transaction referenced by a TxnID macro in the request
                Pattern idPattern = Pattern.compile(TXN_ID_MACRO_PATTERN);
                Matcher idMatcher = idPattern.matcher(qbRequestXML);

                String qbId = null;
                while (idMatcher.find()) {
                    qbId = idMatcher.group();

                    if (qbId != null) {
                        // The macro value has the form <type>_<id>
                        String[] macroComponents = qbId.split("_");

                        // Generate the text
                        String textTemplate = macroComponents[0] + "_";
                        // A macro value such as "ClientPayment_42" splits into the prefix
                        // "ClientPayment_" and the ID 42; a value without an underscore has no
                        // second component and throws, ending in the outer catch.
                        String masterId = macroComponents[1];

                        // Indicate the type of transaction
                        errorHint.append(this.labels.getString("CHECK_HINT_PART_1") + " ");

                        // Only the client payment and client return prefixes get a type label; for
                        // other prefixes the sentence has no type word before the ID.
                        if (textTemplate.equals("ClientPayment_")) {
                            errorHint.append(this.labels.getString("CLIENT_PAYMENT_TYPE_MESSAGE"));
                        }
                        else if (textTemplate.equals("ClientReturn_")) {
                            errorHint.append(this.labels.getString("CLIENT_RETURN_TYPE_MESSAGE"));
                        }

                        errorHint.append(" " + masterId + "." + this.labels.getString("HTML_LINE_BREAK"));
                    }
                }

                errorHint.append(this.labels.getString("HTML_LINE_BREAK"));
                errorHint.append(this.labels.getString("MISSING_ELEMENT_ERROR_HINT"));
            }
            else if (
                detail.contains("Cannot merge list elements") ||
                    detail.contains("element is already in use")
            ) {
                // An account add request gets the account-exists hint; any other request gets the
                // generic merge hint.
                if (qbRequestXML.contains(ACCOUNT_ADD_REQUEST_NAME)) {
                    replaceErrorTypeNumber(
                        errorHint,
                        this.labels.getString("ACCOUNT_ALREADY_EXISTS_ERROR_HINT_NUMBER")
                    );

                    errorHint.append(
                        this.labels.getString("ACCOUNT_ALREADY_EXISTS_ERROR_HINT")
                    );

                    errorHint.append(
                        this.labels.getString("QUICKBOOKS_ERROR_HINT_TUTORIAL_LABEL")
                            .replace(
                                TUTORIAL_VIDEO_URL_PLACEHOLDER,
                                this.labels.getString("ACCOUNT_ALREADY_EXISTS_ERROR_HINT_TUTORIAL_VIDEO_URL")
                            )
                    );
                }
                else {
                    replaceErrorTypeNumber(
                        errorHint,
                        this.labels.getString("CANNOT_MERGE_LIST_ELEMENTS_ERROR_HINT_NUMBER")
                    );

                    errorHint.append(
                        this.labels.getString("CANNOT_MERGE_LIST_ELEMENTS_ERROR_HINT")
                    );
                }
            }
            else if (
                detail.contains(
                    "The discount used plus the total amount of all of the selected credits is greater than the amount due"
                )
            ) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("GREATER_THAN_THE_AMOUNT_DUE_ERROR_HINT_NUMBER")
                );

                // Link to every transaction the payment is applied to
                Pattern idPattern = Pattern.compile(APPLIED_TXN_ID_PATTERN);
                Matcher idMatcher = idPattern.matcher(qbRequestXML);

                String qbId = null;
                while (idMatcher.find()) {
                    qbId = idMatcher.group();

                    if (qbId != null) {
                        // Look up the transaction and add it to the hyperlink
                        AccountingSynchronizationObjectIdentifier identifier = this.syncLookupService.getSyncIdentifier(
                                qbId);
                        if (identifier != null) {
                            String referencedItemName = describeIdentifier(identifier);

                            if (referencedItemName != null && !referencedItemName.isEmpty()) {
                                // Append the first part of the hint template
                                errorHint.append(
                                    this.labels.getString("CHECK_HYPERLINK_HINT_PART_1")
                                );

                                errorHint.append(identifier.getTypeId() + "," + qbId);

                                // Append the second part of the hint template
                                errorHint.append(
                                    this.labels.getString("CHECK_HYPERLINK_HINT_PART_2")
                                );

                                errorHint.append(referencedItemName);

                                // Append the closing part of the hint template
                                errorHint.append(
                                    this.labels.getString("CHECK_HYPERLINK_HINT_PART_4")
                                );
                            }

                            // A line break follows each resolved transaction, even when its
                            // description is empty and no link was added.
                            errorHint.append(this.labels.getString("HTML_LINE_BREAK"));
                        }
                    }
                }

                errorHint.append(this.labels.getString("GREATER_THAN_THE_AMOUNT_DUE_ERROR_HINT"));
                errorHint.append(
                    this.labels.getString("QUICKBOOKS_ERROR_HINT_TUTORIAL_LABEL")
                        .replace(
                            TUTORIAL_VIDEO_URL_PLACEHOLDER,
                            this.labels.getString("GREATER_THAN_THE_AMOUNT_DUE_ERROR_HINT_TUTORIAL_VIDEO_URL")
                        )
                );
            }
            else if (detail.contains("Cannot use SalesAndPurchaseMod aggregate when the item is not reimbursable")) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("ITEM_IS_NOT_REIMBURSABLE_ERROR_HINT_NUMBER")
                );

                // Link to the item referenced by the request's ListID
                errorHint.append(this.labels.getString("ITEM_IS_NOT_REIMBURSABLE_ERROR_HINT_PART_1"));

                Pattern idPattern = Pattern.compile(LIST_ID_PATTERN);
                Matcher idMatcher = idPattern.matcher(qbRequestXML);

                String qbId = null;

                if (idMatcher.find()) {
                    qbId = idMatcher.group();
                    // The first ListID in the request is linked with code 4, the accessory code in
                    // describeIdentifier; without a ListID the two template parts are joined with
                    // nothing between them.
                    errorHint.append("4," + qbId);
                }

                errorHint.append(this.labels.getString("ITEM_IS_NOT_REIMBURSABLE_ERROR_HINT_PART_2"));
                errorHint.append(
                    this.labels.getString("QUICKBOOKS_ERROR_HINT_TUTORIAL_LABEL")
                        .replace(
                            TUTORIAL_VIDEO_URL_PLACEHOLDER,
                            this.labels.getString("ITEM_IS_NOT_REIMBURSABLE_ERROR_HINT_TUTORIAL_VIDEO_URL")
                        )
                );
            }
            else if (detail.contains("None")) {
                boolean customerError = false;
                // This branch checks the request XML for null first; the name-too-long branch
                // below calls contains on it directly.
                if (qbRequestXML != null) {
                    customerError = qbRequestXML.contains(CUSTOMER_ADD_REQUEST_NAME) || qbRequestXML.contains(
                            CUSTOMER_MOD_REQUEST_NAME
                        );
                }

                if (customerError) {
                    replaceErrorTypeNumber(
                        errorHint,
                        this.labels.getString("PLEASE_CONTACT_TECHNICAL_SUPPORT_CUSTOMER_RQ_ERROR_HINT_NUMBER")
                    );

                    errorHint.append(this.labels.getString("PLEASE_CONTACT_TECHNICAL_SUPPORT_CUSTOMER_RQ_ERROR_HINT"));
                }
                else {
                    replaceErrorTypeNumber(
                        errorHint,
                        this.labels.getString("PLEASE_CONTACT_TECHNICAL_SUPPORT_ERROR_HINT_NUMBER")
                    );

                    errorHint.append(this.labels.getString("PLEASE_CONTACT_TECHNICAL_SUPPORT_ERROR_HINT"));
                }
            }
            else if (detail.contains("Transaction amount must be positive")) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("PLEASE_CONTACT_TECHNICAL_SUPPORT_ERROR_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("PLEASE_CONTACT_TECHNICAL_SUPPORT_ERROR_HINT"));
            }
            else if (detail.contains("in the field \"Addr") && detail.contains("is too long")) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("ADDR_IS_TOO_LONG_ERROR_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("ADDR_IS_TOO_LONG_ERROR_HINT"));
            }
            else if (
                detail.contains("in the field \"Name\" is too long") ||
                    detail.contains("in the field \"FirstName\" is too long") ||
                    detail.contains("in the field \"LastName\" is too long")
            ) {
                // Invoice modifications count as customer errors too, so they get the customer
                // name hint.
                boolean customerError = qbRequestXML.contains(CUSTOMER_ADD_REQUEST_NAME) || qbRequestXML.contains(
                        CUSTOMER_MOD_REQUEST_NAME
                    ) || qbRequestXML.contains(INVOICE_MOD_REQUEST_NAME);

                if (customerError) {
                    replaceErrorTypeNumber(
                        errorHint,
                        this.labels.getString("CUSTOMER_NAME_IS_TOO_LONG_ERROR_HINT_NUMBER")
                    );

                    errorHint.append(this.labels.getString("CUSTOMER_NAME_IS_TOO_LONG_ERROR_HINT"));
                }
                else {
                    replaceErrorTypeNumber(
                        errorHint,
                        this.labels.getString("NAME_IS_TOO_LONG_ERROR_HINT_NUMBER")
                    );

                    errorHint.append(this.labels.getString("NAME_IS_TOO_LONG_ERROR_HINT"));
                }
            }
            else if (detail.contains(this.labels.getString("UNABLE_TO_RETRIEVE_TRANSACTION_ERROR"))) {
                // The phrase is taken from the labels, so this match follows the localized text of
                // that label.
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("UNABLE_TO_RETRIEVE_TRANSACTION_ERROR_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("UNABLE_TO_RETRIEVE_TRANSACTION_ERROR_HINT"));
            }
            else if (detail.contains("There is not enough address lines to compose the address")) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("NOT_ENOUGH_ADDRESS_LINES_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("NOT_ENOUGH_ADDRESS_LINES_HINT"));
            }
            else if (detail.contains("The \"item active state\" field has an invalid value")) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("ITEM_ACTIVE_STATE_HAS_INVALID_VALUE_ERROR_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("ITEM_ACTIVE_STATE_HAS_INVALID_VALUE_ERROR_HINT"));
            }
            else if (detail.contains("Insufficient permission level to perform this action")) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("INSUFFICIENT_PERMISSION_LEVEL_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("INSUFFICIENT_PERMISSION_LEVEL_HINT"));
            }
            else if (detail.contains(this.labels.getString("SYNC_ALREADY_IN_PROGRESS_ERROR"))) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("SYNC_ALREADY_IN_PROGRESS_ERROR_HINT_NUMBER")
                );

                errorHint.append(this.labels.getString("SYNC_ALREADY_IN_PROGRESS_ERROR_HINT"));
            }
            else if (detail.contains("The COGS account cannot be changed")) {
                replaceErrorTypeNumber(
                    errorHint,
                    this.labels.getString("THE_COGS_ACCOUNT_CANNOT_BE_CHANGED_ERROR_HINT_NUMBER")
                );

                errorHint.append(
                    this.labels.getString("SWITCH_TO_SINGLE_USER_MODE_HINT")
                );
            }

            // Add the closing HTML tags
            errorHint.append(this.labels.getString("ERROR_DETAILS_FOOTER"));
        }
        catch (Exception e) {
            // Logged only; the method still returns the text built so far.
            this.logger.error("Unable to generate hint", e);
        }

        return errorHint.toString();
    }

    /*
     * Replaces the error type number placeholder in the error hint string buffer with the given text
     */
    private void replaceErrorTypeNumber(
        StringBuilder errorHint,
        String numberText
    ) {
        // The placeholder has no regular expression metacharacters, so the pattern matches it
        // literally.
        Pattern pattern = Pattern.compile(ERROR_TYPE_NUMBER_PLACEHOLDER);
        Matcher matcher = pattern.matcher(errorHint);

        int lastLocation = 0;

        // find(int) resets the matcher and rereads the builder's current length, so it follows the
        // text as it is edited. The next search starts after the inserted text; for "Error
        // <ERROR_TYPE_NUMBER>:" and "17", the match at index 6 is replaced and the search
        // continues at 8, so a replacement that itself contains the placeholder is not replaced
        // again.
        while (matcher.find(lastLocation)) {
            errorHint.replace(matcher.start(), matcher.end(), numberText);

            lastLocation = matcher.start() + numberText.length();
        }
    }

    /*
     * Describes the identified object according to its type ID
     */
    private String describeIdentifier(
        AccountingSynchronizationObjectIdentifier nameIdentifier
    ) {
        // Returns null for any type code not listed, which callers check before building hyperlink
        // hints.
        String description = null;

        // The long type code is cast to int for the switch; list objects (0 to 13) mostly get
        // quoted names, while transactions (14 and up) and clients get unquoted descriptions.
        switch ((int) nameIdentifier.getTypeId()) {
            case 0 :
                description = this.labels.getString("CLIENT_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 1 :
            case 2 :
                description = this.labels.getString("INSURER_TYPE_MESSAGE") + " \"" +
                    nameIdentifier.getDescription() + "\"";

                break;

            case 3 :
                description = this.labels.getString("VENDOR_TYPE_MESSAGE") + " \"" +
                    nameIdentifier.getDescription() + "\"";

                break;

            case 4 :
                description = this.labels.getString("ACCESSORY_TYPE_MESSAGE") + " \"" +
                    nameIdentifier.getDescription() + "\"";

                break;

            case 5 :
                description = this.labels.getString("BATTERY_TYPE_MESSAGE") + " \"" +
                    nameIdentifier.getDescription() + "\"";

                break;

            case 6 :
                description = this.labels.getString("SERVICE_TYPE_MESSAGE") + " \"" +
                    nameIdentifier.getDescription() + "\"";

                break;

            case 7 :
                // Codes 7 and 10 return only the type label, without the identifier's description.
                description = this.labels.getString("HEARING_AID_TYPE_MESSAGE");
                break;

            case 8 :
                description = this.labels.getString("HEARING_AID_CUSTOM_TYPE_MESSAGE") + " \"" +
                    nameIdentifier.getDescription() + "\"";

                break;

            case 9 :
                description = this.labels.getString("ORDERABLE_ITEM_TYPE_MESSAGE") + " \"" +
                    nameIdentifier.getDescription() + "\"";

                break;

            case 10 :
                description = this.labels.getString("HEARING_AID_OPTION_TYPE_MESSAGE");
                break;

            case 11 :
                description = this.labels.getString("HEARING_AID_OPTION_CUSTOM_TYPE") + " \"" +
                    nameIdentifier.getDescription() + "\"";

                break;

            case 12 :
                description = this.labels.getString("ACCOUNT_TYPE_MESSAGE") + " \"" +
                    nameIdentifier.getDescription() + "\"";

                break;

            case 13 :
                description = this.labels.getString("ACCOUNTING_ITEM_TYPE_MESSAGE") + " \"" +
                    nameIdentifier.getDescription() + "\"";

                break;

            case 14 :
                description = this.labels.getString("CLIENT_INVOICE_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 15 :
                description = this.labels.getString("CLIENT_PAYMENT_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 16 :
            case 18 :
                description = this.labels.getString("CLIENT_CREDIT_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 17 :
                description = this.labels.getString("CLIENT_REFUND_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 19 :
            case 22 :
                description = this.labels.getString("INSURER_INVOICE_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 20 :
            case 23 :
                description = this.labels.getString("INSURER_PAYMENT_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 21 :
            case 24 :
                description = this.labels.getString("INSURER_REFUND_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 25 :
                description = this.labels.getString("VENDOR_CREDIT_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 26 :
                description = this.labels.getString("CLIENT_RETURN_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 27 :
            case 28 :
                description = this.labels.getString("INSURER_RETURN_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 29 :
            case 30 :
            case 35 :
            case 36 :
                description = this.labels.getString("INSURER_CREDIT_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 31 :
                description = this.labels.getString("BANK_DEPOSIT_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 32 :
                description = this.labels.getString("NSF_CHECK_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 33 :
                description = this.labels.getString("GENERAL_JOURNAL_ENTRY_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            case 34 : {
                // The description is parsed as a technology ID and the technology's name is looked
                // up in the settings; a non-numeric description throws NumberFormatException.
                String returnChargeName = "Return charge " +
                    settings.getTechnology(
                        Long.parseLong(nameIdentifier.getDescription())
                    ).getName();

                description = this.labels.getString("RETURN_CHARGE_TYPE_MESSAGE") + " " +
                    returnChargeName;
            }

                break;

            case 37 :
                description = this.labels.getString("REFUND_JOURNAL_ENTRY_TYPE_MESSAGE") + " " +
                    nameIdentifier.getDescription();

                break;

            default :

                // Not found
                break;
        }

        return description;
    }

    /**
     * Returns the number of items successfully synchronized
     */
    public long countSynced() {
        // Returns 0 when items is null, so it can be called before a list is loaded.
        long synced = 0;

        if (items != null) {
            Iterator<GenericAccountingSynchronizationItem> itemIter = items.iterator();
            while (itemIter.hasNext()) {
                GenericAccountingSynchronizationItem nextItem = itemIter.next();

                if (nextItem.getSynchronizationStatus() == SYNCHRONIZED_STATUS) {
                    synced++;
                }
            }
        }

        return synced;
    }

    /**
     * Returns the number of items with synchronization status 2 or 3
     */
    public long countErrors() {
        // Statuses 2 and 3 both count as errors; a null items list counts as zero, which is what
        // the errors-only box sees during construction.
        long errors = 0;

        if (items != null) {
            Iterator<GenericAccountingSynchronizationItem> itemIter = items.iterator();
            while (itemIter.hasNext()) {
                GenericAccountingSynchronizationItem nextItem = itemIter.next();

                if (
                    nextItem.getSynchronizationStatus() == 2
                        ||
                        nextItem.getSynchronizationStatus() == 3
                ) {
                    errors++;
                }
            }
        }

        return errors;
    }

    /**
     * Returns the total number of items
     */
    public long countItems() {
        // Counts every item regardless of status; 0 when no list is set.
        long itemCount = 0;

        if (items != null) {
            itemCount = items.size();
        }

        return itemCount;
    }

    /**
     * Sets the state of the actions on the panel
     */
    public void setActionsEnabled(
        boolean enabled
    ) {
        // Takes effect the next time buildPopupMenu runs; items already in an open menu keep their
        // state.
        this.actionsEnabled = enabled;
    }

    public void updateErrorsOnlyState() {
        // Only the enabled state is recomputed; the box's selection and any filter it applied stay
        // as they are.
        this.showErrorsOnlyBox.setEnabled(countErrors() > 0);
    }
}
