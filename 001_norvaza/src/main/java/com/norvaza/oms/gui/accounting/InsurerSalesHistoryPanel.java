/*
 * Shows one insurer's accounts-receivable transactions for a chosen trip and transaction type, and
 * offers per-row actions through a context menu, a row of buttons and a new-transaction drop-down.
 * The filter combos and check boxes lead to reloadTransactions, which asks the controller for a
 * page of rows and passes this panel as the ResultCallback, so each asynchronous answer arrives in
 * handleSuccess. Before each controller call the code stores a request code in pendingAction.
 * handleSuccess picks its branch from that code together with the runtime type of the result, and
 * often starts the next request of a chain, such as order, then client, then editor. Objects that
 * arrive are cached in fields such as clientOrder, returnOrder and insurerPayment so later steps
 * of a chain can reuse them, and dialogs opened here report changes back through propertyChange.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.InsurerCredit;
import com.norvaza.oms.common.accounting.InsurerDisplayableARTransaction;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerRefund;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.AuthorizationDialog;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.us.UsClaimActions;
import com.norvaza.oms.gui.us.order.InsuranceClaimBulkPaymentDialog;
import com.jidesoft.swing.TableSearchable;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * The labels bundle and the settings object used throughout are not declared here and come from
 * the superclass side; every menu text, icon path and configuration check below goes through them.
 * Implementing PropertyChangeListener lets each dialog opened from this panel register the panel
 * and trigger a reload.
 */
public class InsurerSalesHistoryPanel extends ResultPanel
    implements PropertyChangeListener {

    /**
     * Resolved once per class from the resource path stored under FORMS_MENU_ICON in the labels
     * bundle.
     */
    protected static ImageIcon formsMenuIcon =
        new ImageIcon(InsurerSalesHistoryPanel.class.getResource(labels.getString("FORMS_MENU_ICON")));

    protected static ImageIcon warningIcon =
            OMSClient.loadIcon("DIALOG_WARNING_ICON");
    /**
     * Request codes written to pendingAction before a controller call and compared in
     * handleSuccess to decide what a result answers. Only the numeric value matters, so each code
     * must keep a distinct value or two requests would share a branch.
     */
    protected final int actionCode0 = 0;
    protected final int actionCode1 = 1;
    protected final int actionCode2 = 2;
    protected final int actionCode3 = 3;
    protected final int actionCode4 = 4;
    protected final int actionCode5 = 5;
    protected final int actionCode6 = 6;
    protected final int actionCode7 = 7;
    protected final int actionCode8 = 8;
    protected final int actionCode9 = 9;
    protected final int actionCode10 = 10;
    protected final int actionCode11 = 11;
    protected final int actionCode12 = 12;
    protected final int actionCode13 = 13;
    protected final int actionCode14 = 14;
    protected final int actionCode15 = 15;
    protected final int actionCode16 = 16;
    protected final int actionCode17 = 17;
    protected final int actionCode18 = 18;
    protected final int actionCode19 = 19;
    protected final int actionCode20 = 20;
    protected final int actionCode21 = 21;
    protected final int actionCode22 = 22;
    protected final int actionCode23 = 23;
    protected final int actionCode24 = 24;
    protected final int actionCode25 = 25;
    protected final int actionCode26 = 26;
    protected final int actionCode27 = 27;
    protected final int actionCode28 = 28;
    protected final int actionCode29 = 29;
    protected final int actionCode30 = 30;
    protected final int actionCode31 = 31;
    protected final int actionCode32 = 32;
    protected final int actionCode33 = 33;
    protected final int actionCode34 = 34;
    /**
     * Target of every data request; the panel passes itself as the callback, so answers come back
     * through handleSuccess. Several claim-related branches cast it to UsClaimActions, so those
     * paths need a controller that is also of that type.
     */
    public MainWindowActions controller;
    /**
     * Backing model of historyTable; emptied with setTransactions(null) whenever the insurer, trip
     * or type filter changes, and appended to on Show More.
     */
    protected InsurerSalesHistoryTableModel historyModel;
    /**
     * Cache of the most recent results of each kind. Chained callbacks read these after a later
     * request returns; for example clientOrder is stored when a ClientOrder arrives and read again
     * when the Client for it arrives.
     */
    protected ClientOrder clientOrder;
    protected ReturnOrder returnOrder;
    protected InsurerMiscCredit miscCredit;
    protected InsurerCredit insurerCredit;
    protected InsurerPayment insurerPayment;
    /**
     * Payment built from the selected row when an Integer result arrives; held so the claim
     * bulk-payment dialog opened by the later claims list can receive it.
     */
    protected InsurerPayment newInsurerPayment;
    protected InsurerRefund insurerRefund;
    /**
     * The row every action applies to; each handler checks it for null or for its type.
     * handleSuccess reads it again when results come back, so the row that is selected at that
     * moment decides branches such as which history dialog to build.
     */
    public InsurerDisplayableARTransaction selectedTransaction;
    /**
     * Currently chosen insurer; stays null until an entry above index 0 is picked in insurerCombo,
     * and reloadTransactions does nothing while it is null.
     */
    public Insurer insurer;
    /**
     * Type code used for the last load; starting at 0 makes the first real choice in typeCombo
     * count as a change in onTypeSelected.
     */
    protected int lastTransactionType;
    /**
     * One shared context menu, emptied and rebuilt for the clicked row every time it is about to
     * show.
     */
    protected JPopupMenu popupMenu;
    protected TableRowSorter<InsurerSalesHistoryTableModel> rowSorter;
    /**
     * Code of the request currently awaiting an answer. It must be set before the controller call,
     * because handleSuccess reads it to route the result, and some branches overwrite it with code
     * 1 just before a follow-up call so that the next answer lands in the reload branch.
     */
    public int pendingAction;
    /**
     * Trip filter; taken from tripCombo when an insurer is chosen, and its item id is sent with
     * every load.
     */
    protected Trip trip;
    protected NumberFormat currencyFormat;
    /**
     * List delivered under code 3, held until the return order it belongs to has been loaded and
     * ApplyToInvoiceDialog2 can be built from both.
     */
    protected List<ARTransaction> pendingTransactions;
    protected DropDownButton newTransactionButton;
    /**
     * Same object as this, typed as ResultCallback so it can be handed to listeners and to
     * controller calls that take an extra callback argument.
     */
    protected final ResultCallback callback = this;
    JButton transactionDetailsButton;
    private JButton refreshButton;
    private JButton showMoreButton;
    protected JCheckBox showOpenBalanceBox;
    protected JCheckBox showClosedBox;
    protected JComboBox insurerCombo;
    JComboBox tripCombo;
    protected JComboBox typeCombo;
    private JLabel insurerLabel;
    private JLabel locationLabel;
    private JLabel openBalanceLabel;
    private JLabel typeLabel;
    private JPanel buttonPanel;
    protected JPanel filterPanel;
    private JScrollPane tableScrollPane;
    protected JTable historyTable;
    PrivilegeButton returnItemsButton;
    PrivilegeButton editInvoicesButton;

    /**
     * The order of calls matters: initComponents must build buttonPanel before
     * buildNewTransactionMenu swaps its first component, and newTransactionButton must exist
     * before populateInsurerCombo selects index 0, because selecting fires the combo's action
     * listeners while nothing is chosen. The history model is created after the combos, which is
     * harmless since the handlers leave the model alone while the insurer index is 0.
     */
    public InsurerSalesHistoryPanel(
            MainWindowActions controller) {
        this.controller = controller;
        initComponents();
        buildNewTransactionMenu();
        currencyFormat = NumberFormat.getCurrencyInstance();
        // At this point insurerCombo has no model entries, so its selected index is -1 and the
        // trip and type handlers that fire now do no loading.
        tripCombo.setSelectedItem(controller.getTrip());
        populateInsurerCombo();
        populateTypeCombo();
        lastTransactionType = 0;

        // Sets the privilege ids checked by the edit-invoices PrivilegeButton; returnItemsButton
        // gets its own ids in initComponents.
        long[] privilegeIds = new long[1];
        privilegeIds[0] = 10L;
        editInvoicesButton.setPrivilegeIds(privilegeIds);

        // Create history table
        historyModel = new InsurerSalesHistoryTableModel(labels);
        // Replaces the placeholder four-column model installed by initComponents; the row sorter
        // below is built on this model, so it must be set first.
        historyTable.setModel(historyModel);
        historyTable.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        // Setting both minimum and maximum width to 0 keeps column 3 in the model but hides it
        // from view.
        historyTable.getColumnModel().getColumn(3).setMinWidth(0);
        historyTable.getColumnModel().getColumn(3).setMaxWidth(0);
        // Sort
       rowSorter = new TableRowSorter<InsurerSalesHistoryTableModel>(historyModel);
       // Columns 2, 7 and 8 cannot be sorted by clicking their headers; the rest sort through the
       // TableRowSorter.
       rowSorter.setSortable(2, false);
       rowSorter.setSortable(7, false);
       rowSorter.setSortable(8, false);
       historyTable.setRowSorter(rowSorter);

       // Type-ahead search on the table looks only at columns 2, 4 and 5.
       TableSearchable searchable = SearchableHelper.createTableSearchable(historyTable);
       searchable.setSearchColumnIndices(new int[]{
           2,
           4,
           5
       });

        // The menu starts empty and is filled per row by populatePopupMenu.
        popupMenu = new JPopupMenu();
        // Registered with single selection mode already set, so at most one row is selected at a
        // time.
        historyTable.getSelectionModel().addListSelectionListener(new SalesHistorySelectionListener(this));
    }

    // Creates the View Transaction History menu item.
    protected JMenuItem createHistoryMenuItem(final ARTransaction transaction) {
      // The new menu item's listener receives the row and this panel as callback, so whatever it
      // requests comes back through handleSuccess.
      ResultCallback callback = this;
      JMenuItem historyMenuItem = new JMenuItem(labels.getString("TRANSACTION_HISTORY_MENU_ITEM"), OMSClient.loadIcon("HISTORY_MENU_ICON"));
      historyMenuItem.addActionListener(new TransactionTypeDispatchListener(this, transaction, callback));
      return historyMenuItem;
    }

    // Creates the menu item that includes an excluded transaction in the synchronization.
    protected JMenuItem createSyncMenuItem(InsurerDisplayableARTransaction transaction) {
        ResultCallback callback = this;
        JMenuItem syncItem = new JMenuItem(labels.getString("INCLUDE_IN_SYNCHRONIZATION_MENU_ITEM"));
        // A listener is attached only while sync has not been requested. The item is enabled only
        // when sync is not requested, the row carries an excluded-by id and it is not a manual
        // entry; a row whose sync is already requested gets neither a listener nor an enabled
        // item.
        if(transaction.isSyncRequested()==false) {
            syncItem.addActionListener(new SalesHistoryTransactionActionListener(this, transaction, callback));
        }
        syncItem.setEnabled(!transaction.isSyncRequested() && transaction.getExcludedById()!=null && !transaction.isManualEntry());
        
        return syncItem;
    }    

    /**
     * The item is enabled only for users with privilege 31; the listener is attached anyway, but a
     * disabled JMenuItem fires no action, so the privilege still gates it.
     */
    private JMenuItem createPatientDetailsMenuItem(ARTransaction transaction) {
        ResultCallback callback = this;
        JMenuItem patientDetailsMenuItem = new JMenuItem(labels.getString("PATIENT_DETAILS_MENU_ITEM"), OMSClient.loadIcon("CLIENT_ICON"));
        patientDetailsMenuItem.setEnabled(controller.getCurrentUser().hasPrivilege(31L));
        patientDetailsMenuItem.addActionListener(new SalesHistoryOrderActionListener(this, transaction, callback));
        return patientDetailsMenuItem;
    }

    // Adds Print/View/Email/Fax Client Invoice menu item.
    protected JMenuItem createPrintMenuItem(final ARTransaction transaction) {
      // Type 1 rows get the client-invoice label and every other type gets the generic print
      // label; both share one listener class that receives the row and this panel.
      ResultCallback callback = this;
      // Create the menu item and add the listener.
      final String label =
              transaction.getTransactionType() == 1 ?
                      labels.getString("PRINT_VIEW_EMAIL_FAX_CLIENT_INVOICE_MENU_ITEM") :
                      labels.getString("PRINT_VIEW_EMAIL_FAX_MENU_ITEM");
      JMenuItem printMenuItem = new JMenuItem(label, OMSClient.loadIcon("PRINT_MENU_ICON"));
      printMenuItem.addActionListener(new SalesHistoryTransactionTypeListener(this, transaction, this));
      return printMenuItem;
    }

    /**
     * Builds the type 1 menu. Most items depend on the row's open amount for the selected insurer:
     * items that need something left to settle require it to be above zero, while void and
     * authorization editing also accept exactly zero.
     */
    private void buildInvoiceMenu(ARTransaction transaction, ResultCallback callback) {
      // Apply Payment
      JMenuItem adjustInvoiceMenuItem = new JMenuItem(labels.getString("RECEIVE_APPLY_PAYMENT_MENU_ITEM"), OMSClient.loadIcon("RECEIVE_PAYMENT_MENU_ICON"));
      // BigDecimal.compareTo ignores scale, so an open amount of 0.00 counts as zero here and
      // leaves Apply Payment disabled; 0.01 enables it.
      if (transaction.getOpenThirdPartyAmount(insurer).compareTo(new BigDecimal(0)) > 0) {
          adjustInvoiceMenuItem.addActionListener(new InvoiceReceivePaymentListener(this, transaction, callback) );
      } else {
        adjustInvoiceMenuItem.setEnabled(false);
      }
      popupMenu.add(adjustInvoiceMenuItem);

        // Apply Credit
        JMenuItem paymentInvoiceMenuItem = new JMenuItem(labels.getString("APPLY_CREDIT_MENU_ITEM"));
        // Same test as Apply Payment: credit can only be applied while some of the invoice is
        // still open.
        if (transaction.getOpenThirdPartyAmount(insurer).compareTo(
                        new BigDecimal(0)) > 0) {
            paymentInvoiceMenuItem.addActionListener(new InvoiceApplyCreditListener(this, transaction,
                callback));
        } else {
          paymentInvoiceMenuItem.setEnabled(false);    
        }
        popupMenu.add(paymentInvoiceMenuItem);

      // Void Invoice
      JMenuItem voidInvoiceMenuItem = new JMenuItem(labels.getString("VOID_INVOICE_MENU_ITEM"), OMSClient.loadIcon("DELETE_MENU_ICON"));
        // Void needs an open amount of at least zero and either privilege 33 or 115.
        // confirmVoidInvoice later checks whichever of the two matches the order, so holding the
        // other one enables the item but the void is refused.
        if(transaction.getOpenThirdPartyAmount(insurer).compareTo(new BigDecimal(0)) >= 0 && 
                (controller.getCurrentUser().hasPrivilege(33L) || controller.getCurrentUser().hasPrivilege(115L))) {
            voidInvoiceMenuItem.addActionListener(new InvoiceVoidListener(this, transaction,
              callback));
        } else {
          voidInvoiceMenuItem.setEnabled(false);
        }
      popupMenu.add(voidInvoiceMenuItem);

      // Write Off
      JMenuItem writeOffMenuItem = new JMenuItem(labels.getString("WRITE_OFF_MENU_ITEM"), OMSClient.loadIcon("WRITE_OFF_MENU_ICON"));
      // Write-off needs privilege 26 and an amount still open; a fully settled invoice has nothing
      // to write off.
      if ((transaction.getOpenThirdPartyAmount(insurer).compareTo(
              new BigDecimal(0)) > 0) && controller.getCurrentUser().hasPrivilege(26L)) {
          writeOffMenuItem.addActionListener(new WriteOffTransactionListener(this, transaction, callback));
      } else {
        writeOffMenuItem.setEnabled(false);
      }
      popupMenu.add(writeOffMenuItem);

      // Edit Authorization No
      JMenuItem authMenuItem = new JMenuItem(labels.getString("EDIT_AUTHORIZATION_NO_MENU_ITEM"));
      // Authorization editing is blocked only when the open amount is negative.
      if(transaction.getOpenThirdPartyAmount(insurer).compareTo(new BigDecimal(0)) >= 0) {
        authMenuItem.addActionListener(new InvoiceEditAuthorizationListener(this, transaction, callback));
      } else {
        authMenuItem.setEnabled(false);
      }
      popupMenu.add(authMenuItem);

      // View Transaction History
      popupMenu.add(createHistoryMenuItem(transaction));

      popupMenu.add(createPatientDetailsMenuItem(transaction));
      
      // Print/View/Email/Fax Client Invoice
      popupMenu.add(createPrintMenuItem(transaction));

      // Print/Email/Fax an Insurer Invoice
      JMenuItem printMenuItem = new JMenuItem(labels.getString("PRINT_VIEW_EMAIL_FAX_INSURER_INVOICE_MENU_ITEM"),
          OMSClient.loadIcon("PRINT_MENU_ICON"));
      // Separate from the client invoice item above; this one prints the insurer-facing invoice
      // and is always enabled.
      printMenuItem.addActionListener(new InvoicePrintListener(this, transaction, callback));
      popupMenu.add(printMenuItem);
      
    // Only with an accounting system configured; the cast requires that rows in this table are
    // InsurerDisplayableARTransaction instances.
    if(settings.hasAccountingSystem()) {
      popupMenu.add(new JSeparator(SwingConstants.HORIZONTAL));
      popupMenu.add(createSyncMenuItem((InsurerDisplayableARTransaction) transaction));
    }    
      
    }

    /**
     * Builds the type 2 menu. The listener parameter is passed in by populatePopupMenu alongside
     * the callback.
     */
    private void buildReturnMenu(ARTransaction transaction, ResultCallback callback,
                                 PropertyChangeListener listener) {
      // Edit / Delete Return
      JMenuItem editReturnMenuItem = new JMenuItem(labels.getString("EDIT_RETURN_DETAILS_MENU_ITEM"), OMSClient.loadIcon("EDIT_MENU_ICON"));
      JMenuItem editApplicationsMenuItem = new JMenuItem(labels.getString("EDIT_RETURN_APPLICATIONS_MENU_ITEM"), OMSClient.loadIcon("EDIT_MENU_ICON"));
      JMenuItem deleteMenuItem = new JMenuItem(labels.getString("DELETE_RETURN_MENU_ITEM"), OMSClient.loadIcon("DELETE_MENU_ICON"));
      // Privilege 21 enables or disables all three edit and delete items together.
      if (controller.getCurrentUser().hasPrivilege(21L)) {
          editReturnMenuItem.addActionListener(new ReturnEditDetailsListener(this, transaction, callback));
          editApplicationsMenuItem.addActionListener(new ReapplyTransactionListener(this, transaction, callback));
          deleteMenuItem.addActionListener(new ReturnDeleteListener(this, transaction, callback));          
      } else {
        editReturnMenuItem.setEnabled(false);
        editApplicationsMenuItem.setEnabled(false);
        deleteMenuItem.setEnabled(false);
      }
      popupMenu.add(editReturnMenuItem);
      popupMenu.add(editApplicationsMenuItem);
      popupMenu.add(deleteMenuItem);

        // Issue Refund
        JMenuItem adjustReturnMenuItem = new JMenuItem(labels.getString("ISSUE_REFUND_MENU_ITEM"));
        // A refund needs privilege 25, a positive return amount and a positive open amount.
        // Example: a return of 50.00 whose credit has been fully applied has an open amount of 0
        // and the item is disabled.
        if (controller.getCurrentUser().hasPrivilege(25L)
                && (transaction.getThirdPartyAmount(insurer).compareTo(
                        new BigDecimal(0)) > 0)
                && (transaction.getOpenThirdPartyAmount(insurer)
                        .compareTo(new BigDecimal(0)) > 0)) {
            adjustReturnMenuItem.addActionListener(new ReturnRefundListener(this, transaction, callback));
        } else {
          adjustReturnMenuItem.setEnabled(false);
        }
        popupMenu.add(adjustReturnMenuItem);
        
        // Apply open credits to other open invoices
        JMenuItem voidInvoiceMenuItem = new JMenuItem(labels.getString("APPLY_TO_INVOICE_MENU_ITEM"));
        // Enabled while any credit is still open; the bulk-payment listener receives only the
        // panel and the callback, not the row.
        if(transaction.getOpenThirdPartyAmount(insurer).compareTo(new BigDecimal(0)) > 0) {
          voidInvoiceMenuItem.addActionListener(new BulkPaymentListener(this, callback));
        } else {
          voidInvoiceMenuItem.setEnabled(false);
        }
        popupMenu.add(voidInvoiceMenuItem);

      // View Transaction History
      popupMenu.add(createHistoryMenuItem(transaction));
      popupMenu.add(createPatientDetailsMenuItem(transaction));
      // View Print/Email/Fax
      popupMenu.add(createPrintMenuItem(transaction));
          
    if(settings.hasAccountingSystem()) {
      popupMenu.add(new JSeparator(SwingConstants.HORIZONTAL));
      popupMenu.add(createSyncMenuItem((InsurerDisplayableARTransaction) transaction));
    }        
          
    }

    /**
     * Builds the menu for type 3 and also for type 13, which populatePopupMenu routes here as
     * well.
     */
    protected void buildPaymentMenu(ARTransaction transaction, ResultCallback callback) {
      JMenuItem editMenuItem = new JMenuItem(labels.getString("EDIT_PAYMENT_DETAILS_MENU_ITEM"), OMSClient.loadIcon("EDIT_MENU_ICON"));
      JMenuItem deleteMenuItem = new JMenuItem(labels.getString("DELETE_PAYMENT_MENU_ITEM"), OMSClient.loadIcon("DELETE_MENU_ICON"));
      // Privilege 20 gates editing and deleting together.
      if (controller.getCurrentUser().hasPrivilege(20L)) {
        editMenuItem.addActionListener(new PaymentEditDetailsListener(this, transaction, callback));
        deleteMenuItem.addActionListener(new PaymentDeleteListener(this, transaction,
                callback));
      } else {
        editMenuItem.setEnabled(false);
        deleteMenuItem.setEnabled(false);
      }
      popupMenu.add(editMenuItem);
      popupMenu.add(deleteMenuItem);
        // Issue Refund
        JMenuItem adjustReturnMenuItem = new JMenuItem(labels.getString("ISSUE_REFUND_MENU_ITEM"));
        // Needs privilege 25 and either an open amount above zero, or exactly zero when
        // OMSClient.isZeroBalanceRefundAllowed() is true. Example: open 0.00 with that setting off
        // disables the item; with it on the item is enabled.
        if (controller.getCurrentUser().hasPrivilege(25L) && (transaction.getOpenThirdPartyAmount(insurer).compareTo(new BigDecimal(0)) > 0
            || (transaction.getOpenThirdPartyAmount(insurer).compareTo(
                new BigDecimal(0)) == 0
                && OMSClient.isZeroBalanceRefundAllowed()))) {
            adjustReturnMenuItem.addActionListener(new PaymentRefundListener(this, transaction, callback));
        } else {
            adjustReturnMenuItem.setEnabled(false);
        }
        popupMenu.add(adjustReturnMenuItem);
        
        // Apply open credits to other open invoices
        JMenuItem voidInvoiceMenuItem = new JMenuItem(labels.getString("APPLY_TO_INVOICE_MENU_ITEM"));
        // Applying to invoices only makes sense while part of the payment is still unapplied.
        if(transaction.getOpenThirdPartyAmount(insurer).compareTo(new BigDecimal(0)) > 0) {
          voidInvoiceMenuItem.addActionListener(new PaymentApplyToInvoiceListener(this, transaction, callback));
        }
        else {
          voidInvoiceMenuItem.setEnabled(false);
        }
        popupMenu.add(voidInvoiceMenuItem);

      // View Transaction History
      popupMenu.add(createHistoryMenuItem(transaction));
      // View Print/Email/Fax
      popupMenu.add(createPrintMenuItem(transaction));
          
    if(settings.hasAccountingSystem()) {
      popupMenu.add(new JSeparator(SwingConstants.HORIZONTAL));
      popupMenu.add(createSyncMenuItem((InsurerDisplayableARTransaction) transaction));
    }        
          
    }

    
    /**
     * Builds the type 4 menu; deletion needs privilege 59, and the history item is always added.
     */
    private void buildRefundMenu(ARTransaction transaction, ResultCallback callback) {
        // Delete refund
        JMenuItem deleteRefundMenuItem = new JMenuItem(labels.getString("DELETE_REFUND_MENU_ITEM"), OMSClient.loadIcon("DELETE_MENU_ICON"));
        if(controller.getCurrentUser().hasPrivilege(59L)) {
          deleteRefundMenuItem.addActionListener(new RefundDeleteListener(
                  this, transaction, callback));
        }
        else {
          deleteRefundMenuItem.setEnabled(false);
        }
        popupMenu.add(deleteRefundMenuItem);

      // View Transaction History
      popupMenu.add(createHistoryMenuItem(transaction));

          
    if(settings.hasAccountingSystem()) {
      popupMenu.add(new JSeparator(SwingConstants.HORIZONTAL));
      popupMenu.add(createSyncMenuItem((InsurerDisplayableARTransaction) transaction));
    }          
          
    }

    /**
     * Builds the type 6 menu; the history item comes first here, unlike the other menus.
     */
    private void buildWriteOffMenu(ARTransaction transaction, ResultCallback callback) {
      // View Transaction History
      popupMenu.add(createHistoryMenuItem(transaction));
      // Void Write Off
      JMenuItem voidWriteOffMenuItem = new JMenuItem(labels.getString("VOID_WRITE_OFF_MENU_ITEM"), OMSClient.loadIcon("DELETE_MENU_ICON"));
        // Voiding needs privilege 34 and a non-negative amount for the insurer.
        if (controller.getCurrentUser().hasPrivilege(34L) && (transaction.getThirdPartyAmount(insurer).compareTo(new BigDecimal(0)) >= 0)) {
            voidWriteOffMenuItem.addActionListener(new VoidCreditListener(this, transaction, callback));
        } else {
          voidWriteOffMenuItem.setEnabled(false);
        }
      popupMenu.add(voidWriteOffMenuItem);
        // View Print/Email/Fax
        popupMenu.add(createPrintMenuItem(transaction));

    if(settings.hasAccountingSystem()) {
      popupMenu.add(new JSeparator(SwingConstants.HORIZONTAL));
      popupMenu.add(createSyncMenuItem((InsurerDisplayableARTransaction) transaction));
    }        
    }

    /**
     * Builds the type 7 menu; this is the only builder that adds no sync item.
     */
    private void buildCreditMenu(ARTransaction transaction, ResultCallback callback) {
      // Edit Credit Details
      JMenuItem editCreditMenuItem = new JMenuItem(labels.getString("EDIT_CREDIT_DETAILS_MENU_ITEM"), OMSClient.loadIcon("EDIT_MENU_ICON"));
      // Void Credit
      JMenuItem voidCreditMenuItem = new JMenuItem(labels.getString("VOID_CREDIT_MENU_ITEM"), OMSClient.loadIcon("DELETE_MENU_ICON"));
        // Editing checks the total amount (privilege 51), while voiding below checks the open
        // amount (privilege 50); both accept zero.
        if (controller.getCurrentUser().hasPrivilege(51L) && (transaction.getThirdPartyAmount(insurer).compareTo(new BigDecimal(0)) >= 0)) {
            editCreditMenuItem.addActionListener(new CreditEditDetailsListener(this, transaction, callback));
        } else {
          editCreditMenuItem.setEnabled(false);
        }
        if (controller.getCurrentUser().hasPrivilege(50L) && (transaction.getOpenThirdPartyAmount(insurer).compareTo(new BigDecimal(0)) >= 0)) {
            voidCreditMenuItem.addActionListener(new CreditVoidListener(this, transaction, callback));
        } else {
          voidCreditMenuItem.setEnabled(false);
        }
      popupMenu.add(editCreditMenuItem);
      popupMenu.add(voidCreditMenuItem);

        // Issue Refund Credit
        JMenuItem refundCreditMenuItem = new JMenuItem(labels.getString("ISSUE_REFUND_MENU_ITEM"));
        // A refund also requires settings.isQBO() to be false, so with that setting on, the item
        // stays disabled even for a user with privilege 25 and an open balance.
        if(controller.getCurrentUser().hasPrivilege(25L) &&
                (transaction.getOpenThirdPartyAmount(insurer).compareTo(new BigDecimal(0)) > 0) &&
                !settings.isQBO()) {
            refundCreditMenuItem.addActionListener(new CreditRefundListener(this, transaction, callback));
        } else {
          refundCreditMenuItem.setEnabled(false);
        }
      popupMenu.add(refundCreditMenuItem);

      // Apply open credits to other open invoices
      JMenuItem applyCreditMenuItem = new JMenuItem(labels.getString("APPLY_TO_INVOICE_MENU_ITEM"));
      // Enabled while part of the credit is still open.
      if(transaction.getOpenThirdPartyAmount(insurer).compareTo(new BigDecimal(0)) > 0) {
        applyCreditMenuItem.addActionListener(new CreditApplyToInvoiceListener(this,
            transaction, callback));
      } else {
        applyCreditMenuItem.setEnabled(false);
      }
      popupMenu.add(applyCreditMenuItem);

      // History
      popupMenu.add(createHistoryMenuItem(transaction));
      // View Print/Email/Fax
      popupMenu.add(createPrintMenuItem(transaction));
    }

    /**
     * Empties the shared menu and adds the items for the row's type: 1, 2, 3 and 13, 4, 6 and 7
     * each have a builder. Any other type, such as the type 5 opening-balance row added in
     * handleSuccess, leaves the menu empty.
     */
    protected void populatePopupMenu(ARTransaction transaction) {
        popupMenu.removeAll();
        ResultCallback callback = this;
        PropertyChangeListener listener = this;

      if (transaction.getTransactionType() == 1) {
          buildInvoiceMenu(transaction, callback);
      } else if (transaction.getTransactionType() == 2) {
        buildReturnMenu(transaction, callback, listener);
      } else if (transaction.getTransactionType() == 3) {
        buildPaymentMenu(transaction, callback);
      } else if (transaction.getTransactionType() == 4) {
        buildRefundMenu(transaction, callback);
      } else if (transaction.getTransactionType() == 6) {
        buildWriteOffMenu(transaction, callback);
      } else if (transaction.getTransactionType() == 7) {
        buildCreditMenu(transaction, callback);
      } else if (transaction.getTransactionType() == 13) {
        buildPaymentMenu(transaction, callback);
      }
    }

    /**
     * Called from both mouse press and mouse release, because Swing reports the popup trigger on
     * press on some platforms and on release on others.
     */
    protected void showPopupIfTriggered(MouseEvent evt) {
       if (evt.isPopupTrigger()) {
         // rowAtPoint returns a view row index, which can differ from the model index when the
         // rows are sorted.
         Point point = new Point(evt.getX(), evt.getY());
         int row = historyTable.rowAtPoint(point);
         //set the selected index to row
         historyTable.getSelectionModel().setAnchorSelectionIndex(row);
         // Only the anchor and lead indexes are moved here; the menu is built from
         // selectedTransaction.
         historyTable.getSelectionModel().setLeadSelectionIndex(row);
         // The empty check skips showing a blank menu for rows whose type has no builder, such as
         // the opening-balance row.
         if (selectedTransaction != null) {
             populatePopupMenu(selectedTransaction);
            if(popupMenu.getComponents().length > 0) {
              popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
            }
         }
       }
    }

    /**
     * Creates and lays out the widgets and attaches a listener object to each; most buttons start
     * disabled until an insurer or a row is chosen. The first component added to buttonPanel is
     * later replaced by buildNewTransactionMenu.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonPanel = new JPanel();
        transactionDetailsButton = new JButton();
        // Privilege ids for the return-items PrivilegeButton; onReturnItems additionally checks
        // privilege 4 itself.
        returnItemsButton = new PrivilegeButton(OMSClient.getCurrentUser());
        returnItemsButton.setPrivilegeIds(new long[] { 2 });
        editInvoicesButton = new PrivilegeButton(OMSClient.getCurrentUser());
        refreshButton = new JButton();
        showMoreButton = new JButton();
        filterPanel = new JPanel();
        insurerLabel = new JLabel();
        insurerCombo = new JComboBox<Object>();
        locationLabel = new JLabel();
        // Built from the current user and the global settings; the constructor later selects the
        // controller's current trip in it.
        tripCombo = new TripComboBox(controller.getCurrentUser(), OMSClient.getGlobalSettings(), true);
        typeLabel = new JLabel();
        typeCombo = new JComboBox<Object>();
        openBalanceLabel = new JLabel();
        showClosedBox = new JCheckBox();
        showOpenBalanceBox = new JCheckBox();
        tableScrollPane = new JScrollPane();
        historyTable = new DataGridTable();

        // Listens for component events on the panel itself; reloadTransactions ignores calls that
        // carry an event, so only null-event calls load.
        addComponentListener(new SalesHistoryComponentShownListener(this));

        setLayout(new GridBagLayout());


        //======== buttonPanel ========
        {
            // Disabled at start, and this button is removed from buttonPanel again when
            // buildNewTransactionMenu puts the drop-down at index 0.
            transactionDetailsButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
            transactionDetailsButton.setText(labels.getString("TRANSACTION_DETAILS_BUTTON"));
            transactionDetailsButton.setEnabled(false);
            transactionDetailsButton.addActionListener(new SalesHistoryViewListener(this));
            buttonPanel.add(transactionDetailsButton);

            returnItemsButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_RETURN_ITEMS_ICON"))));
            returnItemsButton.setText(labels.getString("RETURN_ITEMS_BUTTON"));
            returnItemsButton.setEnabled(false);
            returnItemsButton.addActionListener(new SalesHistoryReturnItemsListener(this));
            buttonPanel.add(returnItemsButton);


            editInvoicesButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REGENERATE_INVOICE_ICON"))));
            editInvoicesButton.setText(labels.getString("EDIT_INVOICES_BUTTON"));
            editInvoicesButton.setEnabled(false);
            editInvoicesButton.addActionListener(new SalesHistoryEditInvoicesListener(this));
            buttonPanel.add(editInvoicesButton);


            
            refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
            refreshButton.setText(labels.getString("REFRESH_BUTTON"));
            // Refresh and Show More stay disabled until onInsurerSelected sees a real insurer;
            // both need insurer and trip to be set.
            refreshButton.setEnabled(false);
            refreshButton.addActionListener(new SalesHistoryRefreshButtonListener(this));
            buttonPanel.add(refreshButton);

            showMoreButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SHOW_MORE_ICON"))));
            showMoreButton.setText(labels.getString("SHOW_MORE_BUTTON"));
            showMoreButton.setEnabled(false);
            showMoreButton.addActionListener(new SalesHistoryShowMoreListener(this));
            buttonPanel.add(showMoreButton);
        }
        // buttonPanel goes in row 1 of the outer grid, below the filter panel in row 0, and only
        // stretches horizontally.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.SOUTHWEST;
        constraints.insets = new Insets(0, 5, 10, 5);
        add(buttonPanel, constraints);


        //======== filterPanel ========
        {
            filterPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("SALES_HISTORY_PANEL_TITLE")));
            // A 600 by 400 preferred size for the titled filter area, which also holds the table.
            filterPanel.setPreferredSize(new Dimension(600, 400));
            filterPanel.setLayout(new GridBagLayout());

            insurerLabel.setText(labels.getString("INSURER_LIST_LABEL"));
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 5, 0, 10);
            filterPanel.add(insurerLabel, constraints);


            // Row 0 of the filter panel holds insurer, location and type, each label followed by
            // its combo in columns 0 to 5.
            insurerCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
            insurerCombo.addActionListener(new SalesHistoryInsurerListener(this));

            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 0, 10);
            filterPanel.add(insurerCombo, constraints);

            locationLabel.setText(labels.getString("LOCATION_LABEL"));
            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 0, 10);
            filterPanel.add(locationLabel, constraints);

            tripCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
            tripCombo.setPreferredSize(null);
            tripCombo.addActionListener(new SalesHistoryTripListener(this));

            constraints = new GridBagConstraints();
            constraints.gridx = 3;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 0, 10);
            filterPanel.add(tripCombo, constraints);

            typeLabel.setText(labels.getString("TYPE_LABEL"));
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 5, 0, 10);
            filterPanel.add(typeLabel, constraints);

            typeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
            typeCombo.addActionListener(new SalesHistoryTypeListener(this));

            constraints = new GridBagConstraints();
            constraints.gridx = 5;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 0, 10);
            filterPanel.add(typeCombo, constraints);

            // Fixed 200 by 30 size so that replacing the text with the formatted balance in
            // handleSuccess does not shift the grid.
            openBalanceLabel.setText(labels.getString("OPEN_BALANCE_LABEL"));
            openBalanceLabel.setMaximumSize(new Dimension(200, 30));
            openBalanceLabel.setMinimumSize(new Dimension(200, 30));
            openBalanceLabel.setPreferredSize(new Dimension(200, 30));
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 1;
            constraints.gridwidth = 2;
            constraints.anchor = GridBagConstraints.WEST;
            filterPanel.add(openBalanceLabel, constraints);

            // Closed transactions are shown by default; this flag is sent with each load and also
            // decides whether reloadTransactions keeps the current row count.
            showClosedBox.setSelected(true);
            showClosedBox.setText(labels.getString("SHOW_CLOSED_TRANSASCTIONS_LABEL"));
            showClosedBox.setFocusable(false);
            showClosedBox.setHorizontalAlignment(SwingConstants.RIGHT);
            showClosedBox.addActionListener(new SalesHistoryClosedListener(this));

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.gridwidth = 2;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 0, 10);
            filterPanel.add(showClosedBox, constraints);

            showOpenBalanceBox.setText(labels.getString("SHOW_OPEN_BALANCE_LABEL"));
            showOpenBalanceBox.setFocusable(false);
            showOpenBalanceBox.setHorizontalAlignment(SwingConstants.RIGHT);
            // Initial state comes from the client-wide OMSClient.isShowOpenBalance() setting.
            showOpenBalanceBox.setSelected(OMSClient.isShowOpenBalance());
            showOpenBalanceBox.addActionListener(new SalesHistoryOpenBalanceListener(this));

            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 1;
            constraints.gridwidth = 2;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 0, 10);
            filterPanel.add(showOpenBalanceBox, constraints);

            // Temporary four-column model; the constructor replaces it with the history model.
            historyTable.setModel(new DefaultTableModel(
                new Object [][] {
                },
                new String [] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
            ));
            historyTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
            historyTable.addMouseListener(new SalesHistoryMouseListener(this));
            tableScrollPane.setViewportView(historyTable);

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.gridwidth = 6;
            constraints.fill = GridBagConstraints.BOTH;
            // The internal padding makes the table's minimum size about 602 by 349 pixels beyond
            // its preferred size, and the weights let it take all spare space.
            constraints.ipadx = 602;
            constraints.ipady = 349;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.insets = new Insets(10, 0, 10, 0);
            filterPanel.add(tableScrollPane, constraints);

        }
            // The filter panel sits in row 0 of the outer grid and gets all extra width and
            // height.
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.insets = new Insets(10, 5, 10, 5);
            add(filterPanel, constraints);

    }//GEN-END:initComponents

    /**
     * Acts only on type 1 rows. Leads through handleSuccess: ClientOrder under code 10 is refused
     * if returned, otherwise the client is loaded, and the Client result under code 10 calls
     * controller.editInvoice.
     */
    final void onEditInvoice(ActionEvent evt) {
        if(selectedTransaction != null && selectedTransaction.getTransactionType() == 1) {
          Date creditDate = null;
          // A backdate limit date is passed only when backdating is not based on the latest
          // similar transaction; otherwise null is passed.
          if(!OMSClient.isBackdateBasedOnLatestSimilar()) {
            creditDate = controller.getBackdateLimitDate(selectedTransaction);
          }
          
        // Checks the row's date against the user, the grace period settings and whether future
        // dates are allowed for this type; an invalid date shows a message and stops the chain.
        boolean valid = OMSUtil.isTransactionDateValid(selectedTransaction.getTransactionDate(), controller.getCurrentUser(),
                OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(),
                OMSClient.isFutureDateAccountingAllowed(selectedTransaction.getTransactionType()), creditDate);
        
        if (!valid) {
            controller.showInvalidTransactionDateMessage(selectedTransaction.getTransactionType());
        }

            // pendingAction is updated even when the date is invalid, but no request is sent in
            // that case.
            pendingAction = actionCode10;
            if(valid) {
              controller.showClientOrderIdCallback(new ClientOrderID(selectedTransaction.
                  getTransactionId().longValue()), this);
            }
        }
    }

    /**
     * Index 0 is the placeholder entry, so refresh does nothing until a real insurer is chosen.
     */
    final void onRefresh(ActionEvent evt) {
        if (insurerCombo.getSelectedIndex() > 0) {
            reloadTransactions(null);
        }
    }

    /**
     * Privilege 4 is checked before anything else; then only type 1 rows start the chain
     * ClientOrder, Client, openReturnItemsDialog under code 15.
     */
    final void onReturnItems(ActionEvent evt) {
        if(!OMSClient.getCurrentUser().hasPrivilege(4L)) {
          OMSUtil.showRequiredPrivilegesDialog(4);
        }
        else if(selectedTransaction != null && selectedTransaction.getTransactionType() == 1) {
            pendingAction = actionCode15;
            controller.showClientOrderIdCallback(new ClientOrderID(selectedTransaction.
                getTransactionId().longValue()), this);
        }
    }

    /**
     * Only a double click opens the row; single clicks pass through.
     */
    void onTableDoubleClick(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            onOpenTransaction(null);
        }
    }

    /**
     * All three supported types use code 25 but different loaders. Type 1 leads to
     * showClientOrderById. Type 2 loads the client and opens the return dialog. Type 6 first
     * yields an InsurerCredit, whose order is then loaded, and the ClientOrder under code 25 with
     * the row still of type 6 calls openWriteOff with the cached credit. Other types do nothing.
     */
    final void onOpenTransaction(ActionEvent evt) {
        if(selectedTransaction != null) {
          if(selectedTransaction.getTransactionType() == 1) {
              pendingAction = actionCode25;
              controller.showClientOrderIdCallback(new ClientOrderID(selectedTransaction.
                  getTransactionId().longValue()), this);
          }
          else if(selectedTransaction.getTransactionType() == 2) {
              pendingAction = actionCode25;
              controller.loadReturnOrder(selectedTransaction.
                  getTransactionId().longValue(), this);
          }
          else if(selectedTransaction.getTransactionType() == 6) {
              pendingAction = actionCode25;
               controller.loadInsurerCredit(insurer,selectedTransaction.
              getTransactionId().longValue(), this);
          }
        }
    }

    /**
     * Loads only when called with a null event and with both an insurer and a trip chosen; the
     * list result comes back under code 1 and replaces the table contents.
     */
    void reloadTransactions(ComponentEvent evt) {
        if ((evt == null) && (insurer != null) && (trip != null)) {
            pendingAction = actionCode1;
            // Use the default limit when loading for the first time or when closed transactions are
            // shown and fewer rows than the limit are loaded; otherwise keep the current row count
            int maxResults;
            // Uses the configured limit when the table is empty, or when closed rows are shown and
            // fewer rows than the limit are loaded; otherwise it reloads as many rows as are shown
            // now. Example with a limit of 100: 40 rows with closed shown reloads 100; 250 rows
            // after Show More reloads 250, so paged-in rows are kept.
            if(historyModel.getRowCount() == 0 || (showClosedBox.isSelected() && historyModel
                    .getRowCount() < OMSClient.getSalesHistoryMaxResults())) {
              maxResults = OMSClient.getSalesHistoryMaxResults();
            }
            else {
              maxResults = historyModel.getRowCount();
            }

            // The type combo's selected index is used directly as the index into
            // OMSConstants.AR_TRANSACTION_TYPES to get the type code sent to the controller.
            controller.showInsurerTransactions(insurer, trip.getItemId(),
                    OMSConstants.AR_TRANSACTION_TYPES[typeCombo.getSelectedIndex()],
                    null, showClosedBox.isSelected(), maxResults, this);
        }
    }

    /**
     * Forwards to the shared trigger check so the menu opens on platforms that report the trigger
     * on press.
     */
    void onTableMousePressed(MouseEvent evt) {
        showPopupIfTriggered(evt);
    }

    /**
     * Forwards to the same check for platforms that report the trigger on release.
     */
    void onTableMouseReleased(MouseEvent evt) {
        showPopupIfTriggered(evt);
    }

    /**
     * With a real insurer the three insurer-dependent buttons are enabled and a load starts;
     * choosing the placeholder only disables them and leaves the current rows in place.
     */
    final void onInsurerSelected(ActionEvent evt) {
        // Don't do anything unless a third party is actually selected
        if (insurerCombo.getSelectedIndex() > 0) {
            newTransactionButton.setEnabled(true);
            refreshButton.setEnabled(true);
            showMoreButton.setEnabled(true);
          // The model is cleared only when the insurer actually changes, so reselecting the same
          // insurer keeps the row count that reloadTransactions reuses.
          if(insurer == null || !insurer.equals((Insurer) insurerCombo.
              getSelectedItem())) {
            insurer = (Insurer) insurerCombo.getSelectedItem();
            historyModel.setInsurerID(insurer);
            historyModel.setTransactions(null);
          }
          // trip is always refreshed from tripCombo here, which is why onTripSelected can rely on
          // it being set once an insurer is chosen.
          trip = (Trip) tripCombo.getSelectedItem();
          reloadTransactions(null);

        }
        else {
            newTransactionButton.setEnabled(false);
            refreshButton.setEnabled(false);
            showMoreButton.setEnabled(false);
        }
    }

    /**
     * Ignored while no insurer is chosen; the trip is stored only by onInsurerSelected until then.
     */
    final void onTripSelected(ActionEvent evt) {
        if (insurerCombo.getSelectedIndex() > 0) {
          // Only clear the current history if the combo has changed
          if(!trip.equals((Trip) tripCombo.getSelectedItem())) {
            trip = (Trip) tripCombo.getSelectedItem();
            historyModel.setTransactions(null);
          }
          reloadTransactions(null);
        }
    }

    /**
     * Passes the open-balance box state to the model before reloading, the same call as
     * onShowOpenBalanceToggled; reloadTransactions then reads the closed box.
     */
    final void onShowClosedToggled(ActionEvent evt) {
        historyModel.setShowOpenAmounts(showOpenBalanceBox.isSelected());
        reloadTransactions(null);
    }

    /**
     * Sends the rows already loaded along with the standard limit; the list that comes back under
     * code 26 is appended to the model instead of replacing it.
     */
    final void onShowMore(ActionEvent evt) {
        pendingAction = actionCode26;
        controller.showInsurerTransactions(insurer, trip.getItemId(),
                OMSConstants.AR_TRANSACTION_TYPES[typeCombo.getSelectedIndex()],
                historyModel.getTransactions(), showClosedBox.isSelected(),
                OMSClient.getSalesHistoryMaxResults(), this);
    }

    /**
     * Reloads only when the chosen type code differs from the last one, so reselecting the same
     * type sends no request.
     */
    final void onTypeSelected(ActionEvent evt) {
        if(insurerCombo.getSelectedIndex() > 0 &&
                lastTransactionType != OMSConstants.AR_TRANSACTION_TYPES[typeCombo.getSelectedIndex()]) {
          lastTransactionType = OMSConstants.AR_TRANSACTION_TYPES[typeCombo.getSelectedIndex()];
          historyModel.setTransactions(null);
          reloadTransactions(null);
        }
    }

    /**
     * Changes the model's open-amount display and reloads so the new column values are fetched.
     */
    final void onShowOpenBalanceToggled(ActionEvent evt) {
      historyModel.setShowOpenAmounts(showOpenBalanceBox.isSelected());
      reloadTransactions(null);
    }

    /**
     * With unapplied payments available, ApplyPaymentDialog lets the user pick among them.
     * Otherwise the receive-payment dialog opens with a suggested amount for the cached
     * clientOrder.
     */
    private void showApplyPaymentDialog(List<Payment> payments) {
      if(payments.size() > 0) {
        ApplyPaymentDialog dialog = new ApplyPaymentDialog(GUIUtil.getOMSParentFrame(), true,
            OMSClient.getGuiController(), insurer, payments, clientOrder, false, false, false);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.addPropertyChangeListener(this);
        dialog.setVisible(true);
      }
      else {
        // The suggestion is the open amount minus any positive insurer return credits. Example:
        // open 120.00 with 20.00 of return credits gives 100.00; with no credits it stays 120.00.
        BigDecimal defaultPayment = clientOrder.getOpenThirdPartyAmount(insurer);
        if(clientOrder.calculateInsurerReturnCredits(insurer).compareTo(BigDecimal.ZERO) > 0) {
          defaultPayment = defaultPayment.subtract(clientOrder.calculateInsurerReturnCredits(insurer));
        }
        controller.showReceivePaymentDialog(insurer, null, defaultPayment, clientOrder, null, false, false, this);
      }
    }

    /**
     * Single entry point for every asynchronous answer. First come special results: a clawback
     * marker, a Map with an ARTransaction key (which loads claims for the selected row unless the
     * code is 2) and an Integer. Then any non-List result is dispatched by its runtime type and
     * pendingAction. List results are dispatched by pendingAction alone. Focus always returns to
     * the table at the end.
     */
    @Override
    public void handleSuccess(Object result) {
        // The string marker gets an information dialog and a reload, whatever pendingAction holds.
        if (result instanceof String && result.equals("clawbackApplied")) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
                labels.getString("PAYMENT_SAVED_BULK_LABEL"),
                labels.getString("PAYMENT_SAVED_BULK_TITLE"),
                JOptionPane.INFORMATION_MESSAGE);
            reloadTransactions(null);
        } else if(result instanceof Map && pendingAction != actionCode2 &&
            ((Map) result).containsKey("ARTransaction")) {
            ((UsClaimActions) controller).loadClaimsForTransaction(selectedTransaction.getTransactionId(), callback);
        }
        else if (result instanceof Integer) {
            // An Integer result is treated as a payment method: a payment is built from the
            // selected row for its open amount and given the row's id, then used according to the
            // pending code.
            newInsurerPayment = createPaymentFrom(selectedTransaction, ((Integer) result).intValue());
            newInsurerPayment.setPaymentId(selectedTransaction.getTransactionId());
            // Code 27 prints the built payment through the insurer payment report template, report
            // type 20.
            if (pendingAction == actionCode27) {
                // Print/View/Email/Fax an Insurer Payment
                Map<String, Object> params = new HashMap<String, Object>();
                List<InsurerPayment> payments = new ArrayList<InsurerPayment>();
                payments.add(newInsurerPayment);
                params.put("payments", payments);
                params.put("insurer", insurer);
                ReportTemplate template = new ReportTemplate();
                template.setReportType(20);
                template.setDescription(labels.getString("INSURER_PAYMENT_LABEL"));
                template.setFilename("com/norvaza/oms/reporting/jasper/reports/insurerPayment.jasper");
                controller.showReport(template, params);
            } else if (pendingAction == actionCode4) {
                ((UsClaimActions) controller).loadSubmittedInsuranceClaims(null, null, null, 0L, 0L, 0L, this);
            } else if (pendingAction == actionCode6) {
                // Code 6 asks for confirmation, then deletes a client payment carrying only the
                // row's payment id.
                if (GUIUtil.showOMSConfirmDialog(
                        GUIUtil.getOMSParentFrame(), labels.getString("CONFIRM_ACTION_PROMPT"),
                        labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    ClientPayment_US clientPayment = new ClientPayment_US();
                    clientPayment.setPaymentId(newInsurerPayment.getPaymentId());
                    controller.deleteClientPayment(clientPayment, this);
                }
            }
        }
        else if (!(result instanceof List) && (pendingAction != actionCode2 ||
                !(result instanceof Map && ((Map) result).containsKey("History")))) {
            // Caches the order before the branches, so every later step of a chain, including the
            // Client handler, can use clientOrder.
            if (result instanceof ClientOrder) {
                clientOrder = (ClientOrder) result;
                // A separate if rather than part of the else-if chain below; code 5 requests
                // unapplied payments, whose list comes back to showApplyPaymentDialog.
                if (pendingAction == actionCode5) {
                    controller.loadUnappliedPayments(insurer, false, this);
                }
                // Code 3 opens the unapplied-credit dialog for the order, with this panel as
                // property listener so a change triggers a reload.
                if (pendingAction == actionCode3) {
                    UnappliedCreditDialog dialog = new UnappliedCreditDialog(
                            GUIUtil.getOMSParentFrame(), true, controller, insurer,
                            clientOrder);
                    dialog.addWindowListenerToBringDialogToFront();
                    dialog.addPropertyChangeListener(this);
                    dialog.setVisible(true);
                } else if (pendingAction == actionCode11) {
                    // Code 11 switches to code 1 before voiding, so the order returned by the void
                    // lands in the code-1 branch, which warns about history if needed and reloads.
                    if (confirmVoidInvoice(clientOrder)) {
                        pendingAction = actionCode1;
                        controller.voidInvoice(clientOrder, (ResultCallback) this);
                    }
                } else if (pendingAction == actionCode29) {
                    AuthorizationDialog dialog = new AuthorizationDialog(
                            GUIUtil.getOMSParentFrame(), true, this, controller,
                            clientOrder);
                    dialog.addWindowListenerToBringDialogToFront();
                    dialog.addPropertyChangeListener(this);
                    dialog.setVisible(true);
                } else if (pendingAction == actionCode9) {
                    // Code 9 passes the order and the insurer to the controller for processing.
                    controller.processOrderForInsurer(clientOrder, insurer, this);
                } else if (pendingAction == actionCode23) {
                    controller.openClientFile(clientOrder.getClientName(), clientOrder.getClientId(), null);
                } else if (pendingAction == actionCode2) {
                    // Code 2 requests the order's history; the resulting list is shown by the
                    // code-2 history dialog branch further down.
                    controller.loadTransactionHistory((InsurerID) insurer, (ARTransaction) clientOrder, (ResultCallback) this);
                } else if (pendingAction == actionCode21 || pendingAction == actionCode31) {
                    // Codes 21 and 31 load the client first; the Client branch then opens the
                    // order editor, with code 31 also passing the insurer as a filter.
                    controller.loadClient(clientOrder.getClientId(), (ResultCallback) this);
                } else if (pendingAction == actionCode10 || pendingAction == actionCode32) {
                    // Codes 10 and 32 refuse orders that have a return and otherwise load the
                    // client so the Client branch can call editInvoice.
                    boolean ok = true;
                    if (clientOrder != null && clientOrder.isReturned(settings)) {
                        GUIUtil.showOMSMessageDialog(
                                GUIUtil.getOMSParentFrame(),
                                labels.getString("ORDER_RETURN_EXISTS_EDIT_MESSAGE"),
                                labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"),
                                JOptionPane.INFORMATION_MESSAGE);
                        ok = false;
                    }
                    if (ok) {
                        controller.loadClient(clientOrder.getClientId(), (ResultCallback) this);
                    }
                } else if (pendingAction == actionCode15) {
                    // Code 15 loads the client; the Client branch then opens the return-items
                    // dialog for this order.
                    controller.loadClient(clientOrder.getClientId(), (ResultCallback) this);
                } else if (pendingAction == actionCode25) {
                    //Depending on the type of the transaction, select the correct dispatcher to view it
                    if (selectedTransaction.getTransactionType() == 1) {
                        // For a type 1 row the order is opened by id with its new-aid and repair
                        // flags passed along.
                        controller.showClientOrderById(clientOrder.getClientId(),
                              new ClientOrderID(clientOrder.getOrderId()), clientOrder.isNewAidOrder(),
                              clientOrder.isRepairOrder(), false, this);
                    } else if(selectedTransaction.getTransactionType() == 6) {
                        // Reached when a type 6 row's credit loaded its order; the cached
                        // insurerCredit and the order are opened together as a write-off.
                        controller.openWriteOff(insurerCredit, insurer, clientOrder);
                    }
                } else if (pendingAction == actionCode1) {
                  // After a change under code 1, an information banner is shown when an accounting
                  // system is configured and the order is neither sync-requested nor a manual
                  // entry; the reload happens either way.
                  if(settings.hasAccountingSystem() && !clientOrder.isSyncRequested() && !clientOrder.isManualEntry()) {
                    HtmlBannerPanel panel = new HtmlBannerPanel(null,labels.
                        getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"), null,
                        5, GuiConstants.paddedCompoundBorder,
                                GuiConstants.panelBackground);
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        panel, labels.getString("HISTORICAL_TRANSACTION_TITLE"),
                        JOptionPane.INFORMATION_MESSAGE);
                  }
                  
                    reloadTransactions(null);
                }
            } else if (result instanceof ReturnOrder) {
                // Return results follow the same pattern: cache first, then branch on the code.
                returnOrder = (ReturnOrder) result;
                if (pendingAction == actionCode2) {
                    controller.loadTransactionHistory(insurer, returnOrder, this);
                } else if (pendingAction == actionCode14) {
                    // Code 14 opens the return only after confirmEditReturn; the client is loaded
                    // and the Client branch opens the return dialog in editable mode.
                    if (confirmEditReturn(returnOrder)) {
                        controller.loadClient(returnOrder.getClientId(), (ResultCallback) this);
                    }
                } else if (pendingAction == actionCode24) {
                    // Code 24 refuses when the return already has insurer refunds greater than
                    // zero; otherwise the applications dialog opens.
                    if (returnOrder.calculateInsurerRefunds(null).compareTo(new BigDecimal(0)) > 0) {
                        GUIUtil.showOMSMessageDialog(
                                GUIUtil.getOMSParentFrame(),
                                labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_REFUND_MESSAGE"),
                                labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"),
                                JOptionPane.WARNING_MESSAGE);
                    } else {
                        EditReturnApplicationsDialog dialog = new EditReturnApplicationsDialog(
                                GUIUtil.getOMSParentFrame(), true, controller, insurer,
                                returnOrder);
                        dialog.addWindowListenerToBringDialogToFront();
                        dialog.addPropertyChangeListener(this);
                        dialog.setVisible(true);
                    }
                } else if (pendingAction == actionCode3) {
                    // Code 3 arrives after the list branch stored pendingTransactions and
                    // requested this return, so both inputs of the dialog are ready.
                    ApplyToInvoiceDialog2 dialog = new ApplyToInvoiceDialog2(GUIUtil.getOMSParentFrame(), true,
                            controller, returnOrder, pendingTransactions, insurer);
                    dialog.addWindowListenerToBringDialogToFront();
                    dialog.addPropertyChangeListener(this);
                    dialog.setVisible(true);
                } else if (pendingAction == actionCode7) {
                    // Code 7 deletes only after confirmDeleteReturn; switching to code 1 first
                    // sends the follow-up answer into the reload branch.
                    if (confirmDeleteReturn(returnOrder)) {
                        pendingAction = actionCode1;
                        controller.deleteReturn(returnOrder, this);
                    }
                } else if (pendingAction == actionCode23) {
                    controller.openClientFile(returnOrder.getClientName(), returnOrder.getClientId(), null);
                } else if (pendingAction == actionCode22) {
                    controller.loadClient(returnOrder.getClientId(), (ResultCallback) this);
                } else if (pendingAction == actionCode25) {
                    controller.loadClient(returnOrder.getClientId(), (ResultCallback) this);
                } else if (pendingAction == actionCode8) {
                    // Code 8 applies the return's credit to invoices, passing this panel both as
                    // listener and as callback.
                    controller.applyCreditToInvoices(insurer, returnOrder, null, false, this, null,
                          callback);
                } else if (pendingAction == actionCode1) {
                  // The same historical-transaction banner rule as for orders, applied to the
                  // return.
                  if(settings.hasAccountingSystem() && !returnOrder.isSyncRequested() && !returnOrder.isManualEntry()) {
                    HtmlBannerPanel panel = new HtmlBannerPanel(null,labels.
                        getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"), null,
                        5, GuiConstants.paddedCompoundBorder,
                                GuiConstants.panelBackground);
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        panel, labels.getString("HISTORICAL_TRANSACTION_TITLE"),
                        JOptionPane.INFORMATION_MESSAGE);
                  }
                  reloadTransactions(null);
                } else {
                    // default
                    reloadTransactions(null);
                }
            } else if (result instanceof InsurerPayment) {
                // Cached so that list results under codes 4, 6 and 34 can use the payment
                // afterwards.
                insurerPayment = (InsurerPayment) result;
                if (pendingAction == actionCode2) {
                    controller.loadTransactionHistory(insurer, insurerPayment, this);
                } else if (pendingAction == actionCode13) {
                    // Code 13 builds the edit dialog by reflection, from the class name stored
                    // under EDIT_PAYMENT_DIALOG_COMPONENT_CLASS, through a constructor matching
                    // the given parameter types. Any failure is logged and no dialog opens.
                    if (canEditPayment(insurerPayment)) {
                        try {
                            Object[] args = {
                              GUIUtil.getOMSParentFrame(),
                              true, controller, insurer, insurerPayment };
                            Class[] sig = { JFrame.class, boolean.class,
                                    MainWindowActions.class,
                                    Client.class,
                                    InsurerPayment.class };
                            EditPaymentDialog dialog = (EditPaymentDialog) ConstructorUtils.invokeConstructor(
                                    Class.forName(labels.getString(
                                    "EDIT_PAYMENT_DIALOG_COMPONENT_CLASS")),
                                    args, sig);

                            dialog.addWindowListenerToBringDialogToFront();
                            dialog.addPropertyChangeListener(this);
                            dialog.setVisible(true);
                        } catch (Exception e) {
                            OMSClient.logErrorWithCause("Unable to instantiate EditPaymentDialog", e);
                        }
                    }
                } else if (pendingAction == actionCode6) {
                    // When the payment is partly applied, confirmDeletePayment requests its
                    // history instead; that list arrives under code 6 and opens the history dialog
                    // with a delete confirmation message.
                    if (confirmDeletePayment(insurerPayment)) {
                        controller.deletePayment(insurerPayment, this);
                    }
                } else if (pendingAction == actionCode4) {
                    // Code 4 loads the insurer's open invoices; the list goes to
                    // ApplyToInvoiceDialog unless the selected row is type 13.
                    controller.loadOpenInvoices(insurer, 0L, this);
                } else if (pendingAction == actionCode8) {
                    // Code 8 applies the payment's unapplied amount to invoices.
                    controller.applyCreditToInvoices(insurer, insurerPayment, null, false,
                            this, null, callback);
                } else if (pendingAction == actionCode27) {
                    // Print/View/Email/Fax an Insurer Payment
                    Map<String, Object> params = new HashMap<String, Object>();
                    List<InsurerPayment> payments = new ArrayList<InsurerPayment>();
                    payments.add(insurerPayment);
                    params.put("payments", payments);
                    params.put("insurer", insurer);
                    ReportTemplate template = new ReportTemplate();
                    template.setReportType(20);
                    template.setDescription(labels.getString("INSURER_PAYMENT_LABEL"));
                    template.setFilename("com/norvaza/oms/reporting/jasper/reports/insurerPayment.jasper");
                    controller.showReport(template, params);
                }
                else if(pendingAction == actionCode34) {
                  ((UsClaimActions) controller).loadSubmittedInsuranceClaims(null, null, null, 0L, 0L, 0L, this);
                }
            } else if (result instanceof InsurerMiscCredit) {
                // Misc credits reuse codes 2 and 8, and use 17, 18 and 19 for edit, the callback
                // flow and applying to invoices.
                miscCredit = (InsurerMiscCredit) result;
                if (pendingAction == actionCode2) {
                    controller.loadTransactionHistory(insurer, miscCredit, this);
                } else if (pendingAction == actionCode8) {
                  controller.applyCreditToInvoices(insurer, miscCredit, null, false, this, null, callback);
                } else if (pendingAction == actionCode19) {
                    controller.loadOpenInvoices(insurer, 0L, this);
                } else if (pendingAction == actionCode17) {
                    // Code 17 edits only while no refund applications exist; the dialog class name
                    // comes from the labels bundle, and failures are logged.
                    if (miscCredit.getRefundApplications().isEmpty()) {
                        try {
                            Object[] args = { GUIUtil.getOMSParentFrame(), true,
                                    controller, (InsurerMiscCredit) result };
                            Class<?>[] sig = { JFrame.class, boolean.class,
                                    MainWindowActions.class,
                                    InsurerMiscCredit.class };
                            InsurerMiscCreditDialog dialog = (InsurerMiscCreditDialog) ConstructorUtils.
                                    invokeConstructor(
                                    Class.forName(
                                      labels.
                                        getString(
                                              "EDIT_INSURER_MISC_CREDIT_DIALOG_CLASS")),
                                    args, sig);
                            dialog.
                                    addWindowListenerToBringDialogToFront();
                            dialog.addPropertyChangeListener(this);
                            dialog.setVisible(true);
                        } catch (Exception e) {
                            OMSClient.logErrorWithCause("Unable to instantiate InsurerMiscCreditDialog", e);
                        }
                    } else {
                        GUIUtil.showOMSMessageDialog(
                                GUIUtil.getOMSParentFrame(),
                                labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_REFUND_MESSAGE"),
                                labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"),
                                JOptionPane.WARNING_MESSAGE);
                    }
                } else if (pendingAction == actionCode18) {
                    // Code 18 switches to code 1 before the callback request so its answer reloads
                    // the table; it also requires an empty refund application list.
                    if (miscCredit.getRefundApplications().isEmpty()) {
                        pendingAction = actionCode1;
                        controller.showInsurerMiscCreditCallback(miscCredit, this);
                    } else {
                        GUIUtil.showOMSMessageDialog(
                                GUIUtil.getOMSParentFrame(),
                                labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_REFUND_MESSAGE"),
                                labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"),
                                JOptionPane.WARNING_MESSAGE);
                    }
                } else if (pendingAction == actionCode1) {
                  if(settings.hasAccountingSystem() && !miscCredit.isSyncRequested() && !miscCredit.isManualEntry()) {
                    HtmlBannerPanel panel = new HtmlBannerPanel(null,labels.
                        getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"), null,
                        5, GuiConstants.paddedCompoundBorder,
                                GuiConstants.panelBackground);
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        panel, labels.getString("HISTORICAL_TRANSACTION_TITLE"),
                        JOptionPane.INFORMATION_MESSAGE);
                  }
                  reloadTransactions(null);
                }
            } else if (result instanceof InsurerCredit) {
                // Write-off style credits: code 12 switches to code 1 and starts the credit
                // callback, code 25 loads the linked order, and code 28 shows the credit's info.
                insurerCredit = (InsurerCredit) result;
                if (pendingAction == actionCode2) {
                    controller.loadTransactionHistory(insurer, insurerCredit, this);
                } else if (pendingAction == actionCode12) {
                    pendingAction = actionCode1;
                    controller.showInsurerCreditCallback(insurerCredit, this);
                } else if (pendingAction == actionCode25) {
                    // Under code 25 the loaded order comes back as a ClientOrder and, with the row
                    // still of type 6, ends in openWriteOff.
                    controller.showClientOrderIdCallback(new ClientOrderID(insurerCredit.getOrderId()), this);
                } else if (pendingAction == actionCode28) {
                    controller.showInsurerCreditInfo(insurerCredit, insurer);
                } else if (pendingAction == actionCode1) {
                  if(settings.hasAccountingSystem() && !insurerCredit.isSyncRequested() && !insurerCredit.isManualEntry()) {
                    HtmlBannerPanel panel = new HtmlBannerPanel(null,labels.
                        getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"), null,
                        5, GuiConstants.paddedCompoundBorder,
                                GuiConstants.panelBackground);
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        panel, labels.getString("HISTORICAL_TRANSACTION_TITLE"),
                        JOptionPane.INFORMATION_MESSAGE);
                  }
                  reloadTransactions(null);
                }
            } else if (result instanceof InsurerRefund) {
                // Refund results only serve deletion under code 20 and history under code 2.
                insurerRefund = (InsurerRefund) result;
                if (pendingAction == actionCode20) {
                    // The delete request answers with null under code 20, handled below with the
                    // history banner and a reload.
                    if (confirmDeleteRefund((Refund) insurerRefund)) {
                        controller.showInsurerRefundCallback(insurerRefund, this);
                    }
                } else if (pendingAction == actionCode2) {
                    controller.loadTransactionHistory(insurer, insurerRefund, this);
                }
            } else if (result instanceof Client) {
              // End point of the client-loading chains; which editor or dialog opens depends on
              // the code that started the chain, and the cached order or return is passed along.
              Client client = (Client)result;

              if (pendingAction == actionCode21) {
                controller.openOrderEditor(clientOrder, client, false, null, false, null, false, false);
              } else if (pendingAction == actionCode31) {
                // Code 31 limits the order editor to the selected insurer through a one-element
                // filter list.
                List<Insurer> filters = new ArrayList<Insurer>();
                filters.add(insurer);
                controller.openOrderEditor(clientOrder, client, false, null, false, filters, false, true);
              } else if (pendingAction == actionCode22) {
                controller.openReturnEditor(returnOrder, client, this, false, insurer);
              } else if (pendingAction == actionCode14) {
                controller.openReturnOrderDialog(client, returnOrder, true);
              } else if (pendingAction == actionCode10 || pendingAction == actionCode32) {
                // The invoice to edit is identified by the cached order's id.
                controller.editInvoice(client, new ClientOrderID(clientOrder.getOrderId()));
              } else if (pendingAction == actionCode15) {
                controller.openReturnItemsDialog(client, clientOrder, (PropertyChangeListener) this);
              } else if (pendingAction == actionCode25) {
                controller.openReturnOrderDialog(client, returnOrder, false);
              }
            } else if (result == null && pendingAction == actionCode6) {
              // Null under code 6 follows a payment deletion: the banner appears only if the
              // cached payment exists, an accounting system is configured and the payment was
              // neither sync-requested nor manually entered; the table reloads in any case.
              if (insurerPayment != null && settings.hasAccountingSystem() && 
                  !insurerPayment.isSyncRequested() && !insurerPayment.isManualEntry()) {
                  HtmlBannerPanel panel = new HtmlBannerPanel(null,labels.
                          getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"), null,
                          5, GuiConstants.paddedCompoundBorder,
                                  GuiConstants.panelBackground);
                  GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                      panel, labels.getString("HISTORICAL_TRANSACTION_TITLE"),
                      JOptionPane.INFORMATION_MESSAGE);                
              }                
              reloadTransactions(null);
            } else if (result == null && pendingAction == actionCode20) {
              // Null under code 20 follows a refund deletion and applies the same banner rule to
              // the cached refund.
              if(settings.hasAccountingSystem() && !insurerRefund.isSyncRequested() && !insurerRefund.isManualEntry()) {
                HtmlBannerPanel panel = new HtmlBannerPanel(null,labels.
                    getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"), null,
                            5, GuiConstants.paddedCompoundBorder,
                                    GuiConstants.panelBackground);
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        panel, labels.getString("HISTORICAL_TRANSACTION_TITLE"),
                        JOptionPane.INFORMATION_MESSAGE);
              }
              reloadTransactions(null);
            } else if (pendingAction == actionCode33) {
              // Code 33 marks the selected row as sync-requested locally before reloading, so its
              // menu item is disabled right away.
              selectedTransaction.setSyncRequested(true);
              reloadTransactions(null);
            } else if (pendingAction == actionCode0 || pendingAction == actionCode1
                    || pendingAction == actionCode2) {
                    // Under codes 0, 1 and 2 a Set result is taken as insurer coverage for the
                    // cached order; only its first element is type-checked, so the set is expected
                    // to be non-empty.
                    if(result instanceof Set) {
                    Set<InsurerOrderCoverage> insurerCoverage = (Set<InsurerOrderCoverage>) result;
                    if(insurerCoverage.iterator().next() instanceof InsurerOrderCoverage) {
                        clientOrder.setInsurerCoverage(insurerCoverage);
                  }
                    }
            } else {
                // Any other non-list answer simply refreshes the table.
                reloadTransactions(null);
            }
        } else if (pendingAction == actionCode1 || pendingAction == actionCode12 || pendingAction == actionCode20
                  || pendingAction == actionCode26) {
                  // List answers to the load requests; the first element is not a table row but
                  // carries the total open balance.
                  List<ARTransaction> results = (List<ARTransaction>) result;
                      // Removing it first keeps the balance row out of the table; its amount for
                      // the insurer goes into the bold HTML label formatted as currency.
                      ARTransaction openBalance =
                              results.remove(0);
                      openBalanceLabel.setText("<HTML><b>" + labels.getString(
                          "OPEN_BALANCE_LABEL") + " " +
                          currencyFormat.format(openBalance.getThirdPartyAmount(
                              insurer)) + "</b></HTML>");

                    // Show More adds the new page to the rows already in the model.
                    if(pendingAction == actionCode26) {
                      historyModel.addTransactions(results);
                    }
                    else {
                      // Add the insurer opening balance as a pseudo-transaction
                        if (insurer.getOpeningBalance() != null) {
                            // A full load adds a synthetic type 5 row built from the insurer's
                            // opening balance, amount and time, only when that balance is set.
                            InsurerDisplayableARTransaction transaction = new InsurerDisplayableARTransaction();
                            transaction.setDescription(labels.getString(
                                    "OPENING_BALANCE_LABEL"));
                            transaction.setTransactionType(5);
                            transaction.setThirdPartyAmount(insurer.
                                    getOpeningBalance());
                            transaction.setOpenThirdPartyAmount(insurer.
                                    getOpeningBalance());
                            transaction.setTransactionDate(insurer.getOpeningBalanceTime());
                            results.add(transaction);
                            // The list is then sorted in the reverse of ARTransaction's natural
                            // order so the synthetic row takes its place among the real ones.
                            Collections.sort(results, Collections.
                                    <ARTransaction>reverseOrder());
                        }
                        historyModel.setTransactions(results);
                    }

        } else if (result == null && pendingAction == actionCode30) {
                reloadTransactions(null);
        } else if(pendingAction == actionCode2) {
              // History lists under code 2 open a dialog built around the cached object that
              // matches the selected row's type.
              TransactionHistoryDialog2 dialog = null;
              if(selectedTransaction.getTransactionType() == 1) {
                dialog = new TransactionHistoryDialog2(GUIUtil.getOMSParentFrame(),
                    true, controller, insurer, clientOrder, (List<ARTransaction>)result);
              }
              else if(selectedTransaction.getTransactionType() == 2) {
                dialog = new TransactionHistoryDialog2(GUIUtil.getOMSParentFrame(),
                    true, controller, insurer, returnOrder, (List<ARTransaction>)result);
              }
              else if(selectedTransaction.getTransactionType() == 3) {
                dialog = new TransactionHistoryDialog2(GUIUtil.getOMSParentFrame(),
                    true, controller, insurer, insurerPayment, (List<ARTransaction>)result);
              }
              else if(selectedTransaction.getTransactionType() == 7) {
                dialog = new TransactionHistoryDialog2(GUIUtil.getOMSParentFrame(),
                    true, controller, insurer, miscCredit, (List<ARTransaction>)result);
              }
              else if(selectedTransaction.getTransactionType() == 6) {
                dialog = new TransactionHistoryDialog2(GUIUtil.getOMSParentFrame(),
                    true, controller, insurer, insurerCredit, (List<ARTransaction>)result);
              }
              else if(selectedTransaction.getTransactionType() == 4) {
                dialog = new TransactionHistoryDialog2(GUIUtil.getOMSParentFrame(),
                    true, controller, insurer, insurerRefund, (List<ARTransaction>)result);
              }
              else if(selectedTransaction.getTransactionType() == 13) {
                // For type 13 the answer is a Map, routed here because the first branch excludes
                // code-2 Maps that hold a History key; the list is read from that key.
                Map<String, List<ARTransaction>> results = (Map<String, List<ARTransaction>>) result;
                List<ARTransaction> history = results.get("History");
                dialog = new TransactionHistoryDialog2(GUIUtil.getOMSParentFrame(),
                  true, controller, insurer, selectedTransaction, history);
              }
                  // Types with no case leave dialog null and nothing is shown.
                  if(dialog != null) {
                    dialog.addWindowListenerToBringDialogToFront();
                    dialog.setVisible(true);
                  }
        } else if (pendingAction == actionCode3) {
                  // First half of the apply-credit flow: keep the list, then load the return; the
                  // ReturnOrder branch under code 3 opens the dialog.
                  pendingTransactions = (List<ARTransaction>) result;
                  controller.loadReturnOrder(selectedTransaction.getTransactionId(), this);
        } else if (pendingAction == actionCode4 && selectedTransaction.getTransactionType() != 13) {
                    // Open invoices for a regular payment go to ApplyToInvoiceDialog together with
                    // the cached payment.
                    ApplyToInvoiceDialog dialog = new ApplyToInvoiceDialog(
                              GUIUtil.getOMSParentFrame(), true, controller,
                              insurerPayment, (List<ClientARTransaction>) result,
                              insurer);
                    dialog.addWindowListenerToBringDialogToFront();
                    dialog.addPropertyChangeListener(this);
                    dialog.setVisible(true);
        } else if (pendingAction == actionCode4 && selectedTransaction.getTransactionType() == 13) {
                  // Claims for a type 13 row: claims and each claim's insurer claims are sorted,
                  // each insurer claim is linked back to its claim, and its insurer is collected
                  // into a set that already holds the selected insurer, so duplicates collapse.
                  List<InsuranceClaim> claims = (List<InsuranceClaim>) result;
                  Set<Insurer> insurers = new HashSet<Insurer>();
                  insurers.add(insurer);
                  List<InsuranceClaimInsurerClaim> icis = new ArrayList<InsuranceClaimInsurerClaim>();
                  Collections.sort(claims);
                  for(InsuranceClaim claim : claims) {
                    Collections.sort(claim.getInsuranceClaimInsurerClaims());
                    for(InsuranceClaimInsurerClaim ici : (List<InsuranceClaimInsurerClaim>) (List) claim.getInsuranceClaimInsurerClaims()) {
                      insurers.add(settings.getInsurer(new InsurerID(ici.getInsurerId(), 1, null, true)));
                      ici.setInsuranceClaim(claim);
                      // Only insurer claims whose order has an invoice number are offered for
                      // payment; the others still add their insurer to the set.
                      if(claim.getClientOrder().getInvoiceNumber() != null) {
                        icis.add(ici);
                      }
                    }
                  }
                  // Receives the payment built from the Integer result, with the two boolean flags
                  // set true then false.
                  InsuranceClaimBulkPaymentDialog dialog = new InsuranceClaimBulkPaymentDialog(
                    GUIUtil.getOMSParentFrame(), true, controller, icis,
                    new ArrayList<Insurer>(insurers), this, true, false, newInsurerPayment);
                    dialog.addWindowListenerToBringDialogToFront();
                    dialog.setVisible(true);
        }
        else if (pendingAction == actionCode34) {
                  // The same claim preparation as under code 4, for a payment loaded as
                  // InsurerPayment.
                  List<InsuranceClaim> claims = (List<InsuranceClaim>) result;
                  Set<Insurer> insurers = new HashSet<Insurer>();
                  insurers.add(insurer);
                  List<InsuranceClaimInsurerClaim> icis = new ArrayList<InsuranceClaimInsurerClaim>();
                  Collections.sort(claims);
                  for(InsuranceClaim claim : claims) {
                    Collections.sort(claim.getInsuranceClaimInsurerClaims());
                    for(InsuranceClaimInsurerClaim ici : (List<InsuranceClaimInsurerClaim>) (List) claim.getInsuranceClaimInsurerClaims()) {
                      insurers.add(settings.getInsurer(new InsurerID(ici.getInsurerId(), 1, null, true)));
                      ici.setInsuranceClaim(claim);
                      if(claim.getClientOrder().getInvoiceNumber() != null) {
                        icis.add(ici);
                      }
                    }
                  }
                // Unlike the code 4 path, this passes the flags false then true and the cached
                // insurerPayment.
                InsuranceClaimBulkPaymentDialog dialog = new InsuranceClaimBulkPaymentDialog(
                  GUIUtil.getOMSParentFrame(), true, controller, icis,
                  new ArrayList<Insurer>(insurers), this, false, true, insurerPayment);
                  dialog.addWindowListenerToBringDialogToFront();
                  dialog.setVisible(true);
        }
        else if (pendingAction == actionCode5) {
                    // The unapplied payments requested by the ClientOrder branch under code 5.
                    showApplyPaymentDialog((List<Payment>) result);
        } else if (pendingAction == actionCode19) {
                    // Open invoices for the cached misc credit.
                    ApplyToInvoiceDialog dialog = new ApplyToInvoiceDialog(GUIUtil.getOMSParentFrame(), true,
                            controller, miscCredit, (List<ClientARTransaction>) result, insurer);
                    dialog.addWindowListenerToBringDialogToFront();
                    dialog.addPropertyChangeListener(this);
                    dialog.setVisible(true);
        } else if (pendingAction == actionCode7
                        || pendingAction == actionCode6) {
                    // History shown instead of a plain confirmation when a return or payment to be
                    // deleted still has applications; code 7 pairs it with the cached return and
                    // code 6 with the cached payment.
                    List<ClientARTransaction> transactions = (List<ClientARTransaction>) result;
                    // Line breaks in the resource text become HTML breaks so the message keeps its
                    // layout inside the html wrapper.
                    String msg = "<html>"
                            + labels.getString("DELETE_CREDIT_PAYMENT_CONFIRMATION_MESSAGE").
                              replaceAll("[\n\r]", "<br>") + "</html>";
                    TransactionHistoryDialog dialog = new TransactionHistoryDialog(
                            GUIUtil.getOMSParentFrame(), true, controller, insurer,
                            pendingAction == actionCode7 ? returnOrder
                                    : insurerPayment, transactions, msg);
                    dialog.addWindowListenerToBringDialogToFront();
                    // The OK button gets a listener that holds this panel as both panel and
                    // callback.
                    dialog.getOkButton().addActionListener(new SalesHistoryCallbackActionListener(this,
                            this));
                    dialog.setVisible(true);
                    // Reloads once setVisible has returned.
                    reloadTransactions(null);
        }
        // Runs after every branch so keyboard focus returns to the table.
        historyTable.requestFocusInWindow();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Dialogs opened with this panel as property listener fire transactionChanged to request a
        // reload; other property names are ignored.
        if (evt.getPropertyName().equals("transactionChanged")) {
            reloadTransactions(null);
        }
    }

    /**
     * Lists active public and private insurers in their natural order behind a placeholder at
     * index 0 with id 0. The handlers check for an index above 0, so the placeholder counts as no
     * selection.
     */
    protected void populateInsurerCombo() {
        Collection<Insurer> publicClients = settings.getPublicInsurers().values();
        Collection<Insurer> businesses = settings.getPrivateInsurers().values();
        List<Insurer> allClients = new LinkedList<Insurer>();
        allClients.addAll(publicClients);
        allClients.addAll(businesses);

        List<Insurer> filteredClients = new LinkedList<Insurer>();
        for (Insurer item : allClients) {
            // Inactive insurers are left out of the combo entirely.
            if (item.isActive()) {
                filteredClients.add(item);
            }
        }

        Collections.sort(filteredClients);
        ComboBoxModel model = new DefaultComboBoxModel(filteredClients.
                                                       toArray());
          // The placeholder is a bare Insurer whose name is the please-select label.
          Insurer insurer = new Insurer();
        insurer.setId(0L);
        insurer.setName(labels.getString("PLEASE_SELECT_LABEL"));
        ((DefaultComboBoxModel) model).insertElementAt(insurer, 0);
        insurerCombo.setModel(model);
        insurerCombo.setSelectedIndex(0);
    }

    /**
     * Runs the checks in order and stops at the first failure: the privilege that matches the
     * order (115 for new-aid orders, 33 otherwise), no link to a repair, and no return. Only then
     * is the confirmation shown.
     */
    private boolean confirmVoidInvoice(ClientOrder order) {
        boolean ok = true;
        if(order.isNewAidOrder()) {
          if(!controller.getCurrentUser().hasPrivilege(115L)) {
            OMSUtil.showRequiredPrivilegesDialog(115);
            ok = false;
          }
        }
        else if(!controller.getCurrentUser().hasPrivilege(33L)) {
          OMSUtil.showRequiredPrivilegesDialog(33);
          ok = false;
        }
      if(ok) {
      if (order.isLinkedToRepair()) {
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
            labels.getString("CANNOT_VOID_INVOICES_LINKED_TO_REPAIR"), labels.getString(
                "CANNOT_VOID_DIALOG_TITLE"),
            JOptionPane.INFORMATION_MESSAGE);
         ok = false;
      }
      }

      // Orders that are returned, or linked to an undelivered returned new-aid order, cannot be
      // voided.
      if (ok && (order.isReturned(settings) ||
            order.isLinkedToUndeliveredReturnedNewAidOrder())) {
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                  labels.getString("ORDER_RETURN_EXISTS_MESSAGE"),
                                  labels.getString(
                "CANNOT_VOID_DIALOG_TITLE"),
                                  JOptionPane.INFORMATION_MESSAGE);
        ok = false;
      }
      if(ok) {
          // The prompt key depends on three flags. Example: accounting system on, stock aid
          // present, no expense item bill link gives VOID_INVOICE_CONFIRM_PROMPT_STOCK_QB; without
          // an accounting system only stock aid matters.
          String message = "";
        if(settings.hasAccountingSystem()) {
          if(order.containsStockAid()) {
            if(order.isLinkedToRepairOrCustomNewAidOrderWithExpenseItemBill()) {
              message = "VOID_INVOICE_CONFIRM_PROMPT_STOCK_QB_EXPENSE_ITEM_BILL";
            }
            else {
              message = "VOID_INVOICE_CONFIRM_PROMPT_STOCK_QB";
            }
          }
          else {
            if(order.isLinkedToRepairOrCustomNewAidOrderWithExpenseItemBill()) {
              message = "VOID_INVOICE_CONFIRM_PROMPT_QB_EXPENSE_ITEM_BILL";
            }
            else {
              message = "VOID_INVOICE_CONFIRM_PROMPT_QB";
            }
          }
        }
        else {
          if(order.containsStockAid()) {
            message = "VOID_INVOICE_CONFIRM_PROMPT_STOCK";
          }
          else {
            message = "VOID_INVOICE_CONFIRM_PROMPT";
          }
        }
        ok = (GUIUtil.showConfirmDialogWithHyperlink(GUIUtil.getOMSParentFrame(), labels.getString(message),
                              labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                              JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                OMSClient.loadIcon("DIALOG_PROMPT_ICON")) == JOptionPane.YES_OPTION);
      }
      return ok;
    }

    /**
     * Editing is allowed only when client refunds and insurer refunds are both zero or less; then
     * the date must pass the backdate rules.
     */
    private boolean confirmEditReturn(ReturnOrder transaction) {
        boolean ok = true;
        if (transaction.calculateClientRefunds().compareTo(BigDecimal.ZERO) <= 0 && 
                transaction.calculateInsurerRefunds(null).compareTo(new BigDecimal(0)) <= 0) {
          Date creditDate = null;
            if(!OMSClient.isBackdateBasedOnLatestSimilar()) {
              creditDate = controller.getBackdateLimitDate(transaction);
            }
            // The future-date setting and the message use the selected row's type, not the return
            // passed in.
            ok = OMSUtil.isTransactionDateValid(transaction.getTransactionDate(), controller.getCurrentUser(),
                OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(),
                OMSClient.isFutureDateAccountingAllowed(selectedTransaction.getTransactionType()), creditDate);
        if(!ok) {
          controller.showInvalidTransactionDateMessage(selectedTransaction.getTransactionType());
        }
            if (ok) {
                // When getALDsFromReturnItems() is non-null a warning is shown, and ok keeps its
                // value.
                if (transaction.getALDsFromReturnItems() != null) {
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                              labels.getString("RETURN_CONTAINS_ALD_MESSAGE"),
                              labels.getString(
                    "CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"),
                              JOptionPane.WARNING_MESSAGE);
                }
            }
        } else {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_REFUND_MESSAGE"),
                    labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"),
                    JOptionPane.WARNING_MESSAGE);
            ok = false;
        }
        return ok;
    }

    /**
     * Returns with refunds are refused outright. Returns whose credit has been applied to invoices
     * request their history instead and return false; that list arrives under code 7 and shows the
     * delete confirmation inside the history dialog.
     */
    private boolean confirmDeleteReturn(ReturnOrder transaction) {
        boolean ok = true;
        if (!transaction.getInsurerRefunds().isEmpty() || !transaction.getClientRefunds().isEmpty()) {
            ok = false;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                         labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_REFUND_MESSAGE"),
                labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"),
                JOptionPane.WARNING_MESSAGE);
        }
        if (ok) {
            // Checks both credit applied to clients and credit applied to insurers; either above
            // zero diverts to the history flow.
            if (transaction.calculateAppliedCredit().compareTo(new
                BigDecimal(0)) > 0 || transaction.calculateTotalInsurerAppliedCredit().compareTo(new
                BigDecimal(0)) > 0) {
                controller.loadTransactionHistory(insurer, transaction, this);
                ok = false;
            } else {
                int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                                                          labels.getString("CONFIRM_ACTION_PROMPT"),
                    labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                ok = (option == JOptionPane.YES_OPTION);
            }
        }
        return ok;
    }

    private boolean canEditPayment(Payment transaction) {
        return true;
    }

    /**
     * Payments with refund applications or a gateway response are refused. Deposited payments get
     * a special prompt. Partly applied payments show their history instead of a prompt, and only
     * untouched ones get the plain confirmation.
     */
    private boolean confirmDeletePayment(Payment transaction) {
        boolean ok = true;
        if (!transaction.getRefundApplications().isEmpty()) {
            ok = false;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    labels.getString("CANNOT_EDIT_TRANSACTION_DUE_TO_REFUND_MESSAGE"),
                    labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"),
                    JOptionPane.WARNING_MESSAGE);
        } else if (transaction.getGatewayResponse() != null){
            ok = false;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                labels.getString("CANNOT_DELETE_GATEWAY_PAYMENT_MESSAGE"),
                labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"),
                JOptionPane.WARNING_MESSAGE);
        }
        if (ok) {
          // For a deposited payment the deposit prompt replaces the applied-amount check.
          if(transaction.isDeposited()) {
            int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                labels.getString("PAYMENT_REFUND_DEPOSITED_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            ok = (option == JOptionPane.YES_OPTION);
          }
          else {
            // Partly applied means open below total. Example: total 200.00 with 150.00 still open
            // shows the history; 200.00 open goes to the confirmation.
            if(transaction.getOpenThirdPartyAmount(insurer).compareTo(
                transaction.getThirdPartyAmount(insurer)) < 0) {
                controller.loadTransactionHistory(insurer, transaction, this);
                ok = false;
            }
            else {
              int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                                                          labels.getString("CONFIRM_ACTION_PROMPT"),
                  labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
              ok = (option == JOptionPane.YES_OPTION);
            }
          }
        }
        return ok;
    }

    /**
     * Gateway refunds cannot be deleted; otherwise deposited refunds get the deposit prompt and
     * others the delete-refund prompt.
     */
    private boolean confirmDeleteRefund(Refund refund) {
        boolean ok = true;
        if (refund.getGatewayUniqueRef() != null) {
            ok = false;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                labels.getString("CANNOT_DELETE_GATEWAY_PAYMENT_MESSAGE"),
                labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"),
                JOptionPane.WARNING_MESSAGE);
        } else {
          if(refund.isDeposited()) {
              int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                  labels.getString("PAYMENT_REFUND_DEPOSITED_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
              ok = option == JOptionPane.YES_OPTION;
          }
          else {
            int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                                                      labels.getString("DELETE_REFUND_CONFIRM_ACTION_PROMPT"),
                labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            ok = (option == JOptionPane.YES_OPTION);
          }
        }
        return ok;
    }

    /**
     * Every type code except 13 gets an entry labelled from its AR_TRANSACTION_TYPE_ resource key,
     * in array order; index 0 is selected at the start.
     */
    protected void populateTypeCombo() {
        List<String> types = new LinkedList<String>();
        for(int i = 0; i < OMSConstants.AR_TRANSACTION_TYPES.length; i++) {
          int type = OMSConstants.AR_TRANSACTION_TYPES[i];
          if(type != 13) {
            types.add(labels.getString("AR_TRANSACTION_TYPE_" + type));
          }
        }
        ComboBoxModel model = new DefaultComboBoxModel(types.toArray());
        typeCombo.setModel(model);
        typeCombo.setSelectedIndex(0);
    }

    /**
     * Creates the drop-down with four items, each gated by its own privilege (19, 25, 51, 66), and
     * puts it first in the button panel.
     */
    private void buildNewTransactionMenu() {
        ResultCallback callback = this;
        PropertyChangeListener listener = this;

        newTransactionButton = new DropDownButton(labels.getString(
            "NEW_TRANSACTION_BUTTON"),
                                                  OMSUtil.loadIcon(
                                                      "BUTTON_CREATE_NEW_ITEM_ICON"));
        // A click on the button itself only opens its popup; the work is done by the menu items.
        newTransactionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newTransactionButton.showPopup();
            }
        });

        // Payment
        JMenuItem paymentMenuItem = new JMenuItem(labels.
            getString("RECEIVE_DEPOSIT_MENU_ITEM"));
        if (!controller.getCurrentUser().hasPrivilege(19L)) {
            paymentMenuItem.setEnabled(false);
        } else {
            paymentMenuItem.addActionListener(new SalesHistoryTripFilterListener(this, listener));
        }
        // Disabled until onInsurerSelected sees a real insurer, because every item acts on the
        // selected insurer.
        newTransactionButton.setEnabled(false);

        // Refund
        JMenuItem refundMenuItem = new JMenuItem(labels.
                                                  getString("ISSUE_CLIENT_REFUND_MENU_ITEM"));
        if (!controller.getCurrentUser().hasPrivilege(25L)) {
            refundMenuItem.setEnabled(false);
        } else {
          refundMenuItem.addActionListener(new SalesHistoryRefreshListener(this, listener, callback));
        }

        // Misc Credit
        JMenuItem miscCreditMenuItem = new JMenuItem(labels.
                                                  getString("ISSUE_CREDIT_MENU_ITEM"));
        if (!controller.getCurrentUser().hasPrivilege(51L)) {
            miscCreditMenuItem.setEnabled(false);
        } else {
          miscCreditMenuItem.addActionListener(new SalesHistoryClientOrderListener(this, callback));
        }

        JMenuItem viewTransactionMenuItem = new JMenuItem(labels.
            getString("EDIT_OPENING_BALANCE_MENU_ITEM"));
        if (!controller.getCurrentUser().hasPrivilege(66L)) {
            viewTransactionMenuItem.setEnabled(false);
        } else {
            viewTransactionMenuItem.
                    addActionListener(new SalesHistoryNewDialogListener(this, callback));
        }

        newTransactionButton.getPopupMenu().add(paymentMenuItem);
        newTransactionButton.getPopupMenu().add(refundMenuItem);
        newTransactionButton.getPopupMenu().add(miscCreditMenuItem);
        newTransactionButton.getPopupMenu().add(viewTransactionMenuItem);

        // Removes the component at index 0, the transaction-details button added first by
        // initComponents, and puts the drop-down in its place.
        buttonPanel.remove(0);
        buttonPanel.add(newTransactionButton, 0);
    }

    /**
     * Builds a payment for the selected insurer from the row's description, date, open amount and
     * trip id, using the payment method from the Integer result; handleSuccess sets its payment id
     * afterwards.
     */
    private InsurerPayment createPaymentFrom(InsurerDisplayableARTransaction transaction, int paymentMethod) {
        return
                new InsurerPayment(insurer, transaction.getDescription(settings),
                        transaction.getTransactionDate(),
                        transaction.getOpenThirdPartyAmount(insurer), 
                        paymentMethod,
                        Long.valueOf(transaction.getTripId()), 
                        null);
    }

}
