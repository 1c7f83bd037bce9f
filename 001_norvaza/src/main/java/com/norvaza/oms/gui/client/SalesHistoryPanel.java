/*
 * Shows one client's accounts-receivable history in a sortable table and builds a right-click menu
 * whose items depend on the kind of transaction in the row and on the current user's privileges.
 * Controller calls take this panel as their result callback, so each action first stores a code in
 * pendingAction and handleSuccess later uses that code, together with the type of the result, to
 * decide what to do with the returned data. A load with code 1 puts a page of transactions into
 * the table model, separates out financing transactions and either computes an opening-balance row
 * or adds the client's stored one. The invoice-template combo box is written back to the client
 * after each success and restored from the client after an error. Reloads are deferred through
 * reloadPending until the panel is first shown or a "transactionChanged" property change arrives.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientARTransactionDateComparator;
import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.ClientOpeningBalance;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.carecredit.FinancingTransaction;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.accounting.ApplyPaymentDialog;
import com.norvaza.oms.gui.accounting.ApplyToInvoiceDialog;
import com.norvaza.oms.gui.accounting.ApplyToInvoiceDialog2;
import com.norvaza.oms.gui.accounting.EditMiscCreditDialog;
import com.norvaza.oms.gui.accounting.EditPaymentDialog;
import com.norvaza.oms.gui.accounting.TransactionHistoryDialog;
import com.norvaza.oms.gui.accounting.TransactionHistoryDialog2;
import com.norvaza.oms.gui.carecredit.UnappliedRefundsDialog;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ListSelectionDialog;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.payment.OnlinePaymentRequestDialog;
import com.norvaza.oms.gui.returns.ManufacturerSelectionDialog;
import com.jidesoft.swing.TableSearchable;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Panel showing a client's sales history.
 */

public class SalesHistoryPanel extends ResultPanel
      implements PropertyChangeListener
{
   /**
    * Loaded once, when the class is loaded, and shared by every instance; addOrderMenuItems turns
    * each ReportTemplate or MergeTemplate in it into a popup menu entry and adds a separator
    * before them when the list is non-empty.
    */
   protected static List<Object> reportTemplates = OMSClient.getLoadedTemplates();
   /**
    * The icon is loaded from the resource path named by the FORMS_MENU_ICON label, so the label
    * must name a resource on this class's classpath when the class is loaded.
    */
   protected static ImageIcon formsMenuIcon =
         new ImageIcon(SalesHistoryPanel.class.getResource(labels.getString("FORMS_MENU_ICON")));
   protected static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");
   /**
    * Same index as the column the constructor collapses to zero width; the table searchable is set
    * to columns 1 and 3 instead.
    */
   protected static final int searchColumnIndex = 2;
   protected static final int defaultRowCount = 34;
   protected static final int maxColumnWidth = 143;
   /**
    * Match the 250 by 22 preferred size that initComponents gives the template combo box as
    * literal numbers.
    */
   protected static final int comboBoxWidth = 250;
   protected static final int comboBoxHeight = 22;

   /**
    * Fixed column positions 0 to 34 of the transaction table, named for use by subclasses and
    * table-model code.
    */
   protected final int columnIndex0 = 0;
   protected final int columnIndex1 = 1;
   protected final int columnIndex2 = 2;
   protected final int columnIndex3 = 3;
   protected final int columnIndex4 = 4;
   protected final int columnIndex5 = 5;
   protected final int columnIndex6 = 6;
   protected final int columnIndex7 = 7;
   protected final int columnIndex8 = 8;
   protected final int columnIndex9 = 9;
   protected final int columnIndex10 = 10;
   protected final int columnIndex11 = 11;
   protected final int columnIndex12 = 12;
   protected final int columnIndex13 = 13;
   protected final int columnIndex14 = 14;
   protected final int columnIndex15 = 15;
   protected final int columnIndex16 = 16;
   protected final int columnIndex17 = 17;
   protected final int columnIndex18 = 18;
   protected final int columnIndex19 = 19;
   protected final int columnIndex20 = 20;
   protected final int columnIndex21 = 21;
   protected final int columnIndex22 = 22;
   protected final int columnIndex23 = 23;
   protected final int columnIndex24 = 24;
   protected final int columnIndex25 = 25;
   protected final int columnIndex26 = 26;
   protected final int columnIndex27 = 27;
   protected final int columnIndex28 = 28;
   protected final int columnIndex29 = 29;
   protected final int columnIndex30 = 30;
   protected final int columnIndex31 = 31;
   protected final int columnIndex32 = 32;
   protected final int columnIndex33 = 33;
   protected final int columnIndex34 = 34;

   /**
    * Starts true so that the first onFirstShown loads the history; reloadAll and onFirstShown
    * clear it, and setReloadPending lets other code request a reload for the next show or
    * "transactionChanged" event.
    */
   protected boolean reloadPending = true;
   /**
    * Read by onReturnItems to choose the privilege to check (106 for stock, 4 otherwise) and
    * whether a manufacturer must be picked; when true, the return goes ahead even without a chosen
    * manufacturer.
    */
   protected boolean returnToStock = false;
   /**
    * Set by handleSuccess when a load of code 1 or 27 brings back exactly the paging limit of
    * entries besides one; it then derives the opening balance from the returned entries instead of
    * using the client's stored one.
    */
   protected boolean openingBalanceShown = false;
   /**
    * Adds the size of each loaded list minus one for loads with code 1 or 27; reloadAll sets it
    * back to zero.
    */
   protected int transactionCount;
   /**
    * Sum of signed client amounts of loaded transactions, built up in handleSuccess and reset to
    * zero by initDates; types 2, 3, 6 and 7 count as negative.
    */
   private BigDecimal runningAmount;
   /**
    * Earliest transaction date seen while computing the opening balance; initDates starts it at
    * the current time so any loaded transaction is earlier.
    */
   private Date startDate;
   public MainWindowActions controller;
   public Client client;
   protected SalesHistoryTableModel tableModel;
   /**
    * The order the user is working on; several handlers read it rather than a parameter, so
    * addOrderMenuItems sets it for insured orders and handleSuccess replaces it when a ClientOrder
    * comes back.
    */
   protected ClientOrder clientOrder;
   protected ReturnOrder returnOrder;
   /**
    * The row the popup menu is built for and the target of the history, apply and delete dialogs
    * that handleSuccess opens; showPopupMenu shows nothing while it is null.
    */
   protected ClientARTransaction selectedTransaction;
   protected JPopupMenu popupMenu;
   protected TableRowSorter<SalesHistoryTableModel> rowSorter;
   protected ClientNavigatorPanel clientNavigator;
   /**
    * Code of the controller request in flight, set before the call and read by handleSuccess to
    * pick the branch for the result; 15 marks a return of items and is turned into 1 after the
    * result arrives.
    */
   public int pendingAction;
   /**
    * Recreated for each popup by populatePopupMenu; after every item added,
    * GUIUtil.updateMultiColumnConstraints must advance it so the next item goes to the next slot
    * of the multi-column menu.
    */
   protected GridBagConstraints menuConstraints;
   /**
    * Created hidden and disabled by initReturnItemsButton; its two menu entries return items to a
    * manufacturer or to stock.
    */
   protected DropDownButton returnItemsButton = null;
   /**
    * Cleared at the start of each handleSuccess and set when the finished action had code 15, so
    * the automatic reload at the end of that call is skipped for it.
    */
   protected boolean returnItemsPending;
   JButton transactionDetailsButton;
   private JButton refreshButton;
   protected JCheckBox showOpenBalanceCheckBox;
   private JPanel buttonPanel;
   protected JPanel tablePanel;
   protected JLabel templateLabel;
   protected PrivilegeButton updateButton;
   protected JComboBox templateComboBox;
   protected JScrollPane tableScrollPane;
   public DataGridTable transactionTable;
   protected PrivilegeButton returnItemsToolbarButton;
   PrivilegeButton editInvoicesButton;

   /**
    * Constructor that sets up the Sales History panel
    *
    * @param controller     {@link com.norvaza.oms.gui.MainWindowActions}
    * @param client         {@link com.norvaza.oms.common.client.Client}
    * @param clientNavigator {@link ClientNavigatorPanel}
    */
   public SalesHistoryPanel(MainWindowActions controller, Client client,
                           ClientNavigatorPanel clientNavigator)
   {
      this.controller = controller;
      this.client = client;
      this.clientNavigator = clientNavigator;
      // Registering with the navigator means a "client" property change replaces the client this
      // panel shows, and a "transactionChanged" change can trigger a reload.
      this.clientNavigator.addPropertyChangeListener(this);

      // initComponents must run before initReturnItemsButton, which inserts into buttonPanel, and
      // before the privilege line below, which uses editInvoicesButton; both are created in
      // initComponents.
      initDates();
      initComponents();
      initReturnItemsButton();

      // The edit-invoices button is tied to privilege 10; the return-items toolbar button gets
      // privilege 2 in initComponents.
      long[] privilegeIds = {10L};

      editInvoicesButton.setPrivilegeIds(privilegeIds);

      // The table model class can be swapped through the SALES_HISTORY_TABLE_MODEL_CLASS general
      // setting, with the same-named label as the default when the setting is absent.
      String tableModelClassName =
            OMSClient.getGeneralSetting("SALES_HISTORY_TABLE_MODEL_CLASS",
                                       labels.getString("SALES_HISTORY_TABLE_MODEL_CLASS"));

      OMSClient.logDebug("salesHistoryTableModelClass: " + tableModelClassName);

      try
      {
         Object[] args = {labels};
         Class[] argTypes = {ResourceBundle.class};

         // invokeExactConstructor needs a public constructor whose single parameter type is
         // exactly ResourceBundle, and the class must be a SalesHistoryTableModel or the cast
         // fails and the catch block runs.
         tableModel =
               (SalesHistoryTableModel) ConstructorUtils.invokeExactConstructor(Class.forName(
                     tableModelClassName), args, argTypes);
      }
      catch (Exception ex)
      {
         // On any failure the error is only logged and tableModel keeps its previous value, which
         // is null during construction.
         OMSClient.logErrorWithCause("Unable to instantiate sales history table model", ex);
      }

      // Replaces the four-column placeholder model set in initComponents; single selection means
      // one row, and so one transaction, drives the popup menu and the buttons.
      transactionTable.setModel(tableModel);
      transactionTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      TableColumnModel columnModel = transactionTable.getColumnModel();

      // A minimum and maximum width of zero hides column 2 from view while its data stays in the
      // model.
      columnModel.getColumn(2).setMinWidth(0);
      columnModel = transactionTable.getColumnModel();
      columnModel.getColumn(2).setMaxWidth(0);
      // Runs after the model is set because the sorter is built on tableModel;
      // loadInvoiceTemplates then fills the combo box for the current client.
      initRowSorter();
      loadInvoiceTemplates();

      TableSearchable searchable = SearchableHelper.createTableSearchable(transactionTable);
      searchable.setSearchColumnIndices(new int[] {1, 3});
      // The checkbox state comes from a global client setting; onShowOpenBalanceToggled passes
      // later changes on to the table model.
      showOpenBalanceCheckBox.setSelected(OMSClient.isShowOpenBalance());
      // A single popup menu is reused, and populatePopupMenu empties and refills it each time a
      // row is right-clicked.
      popupMenu = new JPopupMenu();
      transactionTable.getSelectionModel().addListSelectionListener(
            new SalesHistorySelectionListener(this));
      tableScrollPane.getVerticalScrollBar().addAdjustmentListener(
            new ScrollToEndListener(this));
   }

   /**
    * Adds the hidden return-items drop-down button to the button panel.
    */
   protected void initReturnItemsButton()
   {
      returnItemsButton = new DropDownButton(labels.getString("RETURN_ITEMS_BUTTON"),
                                            OMSClient.loadIcon("BUTTON_RETURN_ITEMS_ICON"));
      // The button only opens its drop-down; the work is done by the two menu items added below.
      returnItemsButton.addActionListener(e -> {
         returnItemsButton.showPopup();
      });
      returnItemsButton.setEnabled(false);
      returnItemsButton.setVisible(false);

      JMenuItem toManufacturerItem =
            new JMenuItem(labels.getString("TO_MANUFACTURER_MENU_ITEM"), OMSClient.loadIcon("BLANK_ICON"));

      toManufacturerItem.addActionListener(new PanelResetListener(this));

      JMenuItem toStockItem = new JMenuItem(labels.getString("TO_STOCK_MENU_ITEM"), OMSClient.loadIcon(
            "BLANK_ICON"));

      toStockItem.addActionListener(new SalesHistoryReturnToStockAction(this));
      returnItemsButton.getPopupMenu().add(toManufacturerItem);
      returnItemsButton.getPopupMenu().add(toStockItem);
      // Index 2 puts the drop-down after the transaction-details and return-items toolbar buttons,
      // which initComponents adds first, and before the edit-invoices button.
      buttonPanel.add(returnItemsButton, 2);
   }

   /**
    * Sets up sorting for the transaction table.
    */
   protected void initRowSorter()
   {
      rowSorter = new TableRowSorter<SalesHistoryTableModel>(tableModel);
      // Column 0 sorts with a date comparator rather than by string; the sort keys then order by
      // column 0 descending with column 4 descending as tie-breaker, so the newest rows come
      // first.
      rowSorter.setComparator(0, new ClientARTransactionDateComparator());

      List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();

      sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));

      sortKeys.add(new RowSorter.SortKey(4, SortOrder.DESCENDING));
      rowSorter.setSortKeys(sortKeys);
      rowSorter.sort();
      // Columns 1, 5, 6 and 7 cannot be sorted by clicking their headers; the sort keys above
      // still apply to them.
      rowSorter.setSortable(1, false);
      rowSorter.setSortable(5, false);
      rowSorter.setSortable(6, false);
      rowSorter.setSortable(7, false);
      transactionTable.setRowSorter(rowSorter);
   }

   /**
    * Creates the History menu item for a transaction.
    *
    * @param history {@link com.norvaza.oms.common.accounting.ClientARTransaction}
    * @return JMenuItem
    */
   private JMenuItem createHistoryMenuItem(ClientARTransaction history)
   {
      JMenuItem historyMenuItem =
            new JMenuItem(labels.getString("TRANSACTION_HISTORY_MENU_ITEM"),
                         OMSClient.loadIcon("HISTORY_MENU_ICON"));
      // The panel is passed twice, as owner and as result callback, so the history request returns
      // to this panel's handleSuccess.
      historyMenuItem.addActionListener(new SalesHistoryTransactionListener(this, history, this));

      return historyMenuItem;
   }

   /**
    * Creates the Print/View/Email/Fax menu item to be a part of the pop-up
    * menu of an AR transaction.
    *
    * @param transaction a ClientARTransaction containing the selected gui
    *                    table row information
    * @return a menu item that can be added to a pop-up menu
    */
   protected JMenuItem createPrintMenuItem(ClientARTransaction transaction)
   {
      String printTitle = labels.getString("PRINT_VIEW_EMAIL_FAX_MENU_ITEM");

      // For an order with a Word-document invoice template and at least one insurer, the label
      // changes to the client-invoice wording; addOrderMenuItems then adds a separate item for the
      // insurer invoices under the same condition.
      if (transaction instanceof ClientOrder)
      {
         ClientOrder clientOrder = (ClientOrder) transaction;

         if (clientOrder.getClientInvoiceTemplate() != null &&
             clientOrder.getClientInvoiceTemplate().isWordDocument() &&
             !clientOrder.getInsurerCoverage().isEmpty())
         {
            printTitle = labels.getString("PRINT_VIEW_EMAIL_FAX_CLIENT_INVOICE_MENU_ITEM");
         }
      }

      JMenuItem printMenuItem = new JMenuItem(printTitle, OMSClient.loadIcon("PRINT_MENU_ICON"));

      printMenuItem.addActionListener(new SalesHistoryPrintItemListener(this, transaction));

      return printMenuItem;
   }

   /**
    * Builds the pop-up menu for a client order
    *
    * @param order the client order
    * @param propertyChangeListener resultCallback
    */
   protected void addOrderMenuItems(final ClientOrder order,
                                    final ResultCallback propertyChangeListener)
   {
      /* Add Receive/Apply Payment menu item */
      JMenu receivePaymentMenu = new JMenu(labels.getString("RECEIVE_APPLY_PAYMENT_MENU_ITEM"));

      // The submenu title is switched to a plain font, apparently so it matches the plain
      // JMenuItems beside it.
      receivePaymentMenu.setFont(receivePaymentMenu.getFont().deriveFont(Font.PLAIN));
      receivePaymentMenu.setIcon(OMSClient.loadIcon("RECEIVE_PAYMENT_MENU_ICON"));
      // Depending on which payment kinds are allowed, this adds the submenu, or a single item
      // placed directly on the popup, or a disabled submenu.
      addReceivePaymentMenuItems(receivePaymentMenu, order, propertyChangeListener);

      /* Add Apply Credit menu item */
      JMenuItem applyCreditMenuItem =
            new JMenuItem(labels.getString("APPLY_CREDIT_MENU_ITEM"),
                         OMSClient.loadIcon("BLANK_ICON"));

      // Applying a credit is only possible while the client still owes on the order; at zero or a
      // negative balance the item stays in the menu but disabled.
      if (order.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0)
      {
         applyCreditMenuItem.addActionListener(new SalesHistoryOrderDialogListener(this, order,
                                                                                  this));
      }
      else
      {
         applyCreditMenuItem.setEnabled(false);
      }
      popupMenu.add(applyCreditMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      /* Add Issue Credit menu item */
      JMenuItem creditMenuItem =
            new JMenuItem(labels.getString("ISSUE_CREDIT_MENU_ITEM"),
                         OMSClient.loadIcon("BLANK_ICON"));

      // Issuing a credit needs both a positive client balance and privilege 49; a missing current
      // user also leaves the item disabled.
      if (order.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0)
      {
         creditMenuItem.setEnabled(
               (controller.getCurrentUser() != null) &&
               (controller.getCurrentUser().hasPrivilege(49L)));
         creditMenuItem.addActionListener(new SalesHistoryIssueCreditListener(this, order,
                                                                       propertyChangeListener));
      }
      else
      {
         creditMenuItem.setEnabled(false);
      }
      popupMenu.add(creditMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      /* Add 'Return Items To Stock Or To Manufacturer menu items */
      JMenu returnItemsMenu = new JMenu(labels.getString("RETURN_ITEMS_MENU_ITEM"));

      returnItemsMenu.setFont(receivePaymentMenu.getFont().deriveFont(Font.PLAIN));
      returnItemsMenu.setIcon(OMSClient.loadIcon("RETURN_ITEMS_MENU_ICON"));

      JMenuItem toManufacturerItem =
            new JMenuItem(labels.getString("TO_MANUFACTURER_MENU_ITEM"), OMSClient.loadIcon(
                  "BLANK_ICON"));

      toManufacturerItem.addActionListener(new SalesHistoryReturnToManufacturerListener(this));

      JMenuItem toStockItem = new JMenuItem(labels.getString("TO_STOCK_MENU_ITEM"), OMSClient.loadIcon(
            "BLANK_ICON"));

      // This tests the clientOrder field, not the order parameter; for a new-aid order the items
      // go into a submenu, and returning to stock is offered only when no aid uses a custom model.
      if (clientOrder != null && clientOrder.isNewAidOrder())
      {
         toStockItem.addActionListener(new SalesHistoryReturnToStockListener(this));
         returnItemsMenu.add(toManufacturerItem);

         if (hasOnlyStandardModels(new ArrayList<NewAidOrder>((List) clientOrder.getAidOrders())))
         {
            returnItemsMenu.add(toStockItem);
         }
         popupMenu.add(returnItemsMenu, menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }
      else
      {
         // Other orders get one top-level return item: the manufacturer entry is relabelled and
         // given the submenu's icon instead of being nested.
         toManufacturerItem.setText(labels.getString("RETURN_ITEMS_MENU_ITEM"));
         toManufacturerItem.setIcon(OMSClient.loadIcon("RETURN_ITEMS_MENU_ICON"));
         popupMenu.add(toManufacturerItem, menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }

      // The issue-credit item built above is added again here for new-aid orders with only
      // standard models.
      if (clientOrder != null && clientOrder.isNewAidOrder() &&
          hasOnlyStandardModels(new ArrayList<NewAidOrder>((List) clientOrder.getAidOrders())))
      {
         popupMenu.add(creditMenuItem, menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }

      /* Add the void invoice menu item */
      JMenuItem voidInvoiceMenuItem =
            new JMenuItem(labels.getString("VOID_INVOICE_MENU_ITEM"), OMSClient.loadIcon(
                  "DELETE_MENU_ICON"));

      // && binds tighter than ||, so voiding needs a balance of zero or more and either privilege
      // 33 on an order that is not new-aid or privilege 115 on a new-aid order.
      if (order.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) >= 0 &&
          (controller.getCurrentUser().hasPrivilege(33L) &&
          !order.isNewAidOrder() || controller.getCurrentUser().hasPrivilege(115L) &&
         order.isNewAidOrder()))
      {
         voidInvoiceMenuItem.addActionListener(new VoidInvoiceListener(this, order,
                                                                      propertyChangeListener));
      }
      else
      {
         voidInvoiceMenuItem.setEnabled(false);
      }
      popupMenu.add(voidInvoiceMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      /* Add Write Off menu item */
      JMenu writeOffMenu = new JMenu(labels.getString("WRITE_OFF_MENU_ITEM"));

      writeOffMenu.setFont(writeOffMenu.getFont().deriveFont(Font.PLAIN));
      writeOffMenu.setIcon(OMSClient.loadIcon("WRITE_OFF_MENU_ICON"));
      // addWriteOffMenuItems adds to the popup itself; the separator that follows closes the group
      // of accounting actions.
      addWriteOffMenuItems(writeOffMenu, order, propertyChangeListener);
      popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      JMenuItem changeAuthNoItem =
            new JMenuItem(labels.getString("EDIT_AUTHORIZATION_NO_MENU_ITEM"), OMSClient.loadIcon(
                  "BLANK_ICON"));

      // The authorization number belongs to insurer coverage, so the item is disabled for orders
      // without any coverage.
      if (!order.getInsurerCoverage().isEmpty())
      {
         changeAuthNoItem.addActionListener(new OpenEditDialogListener(this, propertyChangeListener,
                                                                      order));
      }
      else
      {
         changeAuthNoItem.setEnabled(false);
      }
      popupMenu.add(changeAuthNoItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      addOrderHistoryItem(order);

      // Prescriber and fitter details exist only for new-aid orders, so the item is left out for
      // other orders rather than disabled.
      if (order.isNewAidOrder())
      {
         JMenuItem editOrderDetailsItem =
               new JMenuItem(labels.getString("PRESCRIBER_FITTER_DETAILS_MENU_ITEM"),
                            OMSClient.loadIcon("EDIT_MENU_ICON"));

         editOrderDetailsItem.addActionListener(new OrderIdActionListener(this, order,
                                                                         propertyChangeListener));
         popupMenu.add(editOrderDetailsItem, menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }

      /* Add the online payment initiation menu item */
      if (settings.isOnlinePaymentEnabled())
      {
         JMenuItem initPaymentMenuItem =
               new JMenuItem(labels.getString("REQUEST_ONLINE_PAYMENT_MENU_ITEM"),
                            OMSClient.loadIcon("ONLINE_PAYMENT_MENU_ICON"));

         initPaymentMenuItem.addActionListener(new OnlinePaymentConfigListener(this,
                                                                              propertyChangeListener));
         // The online payment request is added whenever the feature is on but is only enabled
         // while the client balance is positive.
         initPaymentMenuItem.setEnabled(order.calculateClientBalance(settings).compareTo(
               BigDecimal.ZERO) > 0);
         popupMenu.add(initPaymentMenuItem, menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }
      popupMenu.add(createPrintMenuItem(order), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      if (order.getClientInvoiceTemplate() != null && order.getClientInvoiceTemplate().isWordDocument() &&
          !order.getInsurerCoverage().isEmpty())
      {
         JMenuItem submitClaimsItem =
               new JMenuItem(labels.getString("PRINT_VIEW_EMAIL_FAX_INSURER_INVOICES_MENU_ITEM"),
                            OMSClient.loadIcon("PRINT_MENU_ICON"));

         submitClaimsItem.addActionListener(new ClaimSubmitListener(this, order));
         popupMenu.add(submitClaimsItem, menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }

      // An order an insurer covers: its claims submitted at once, and the insurer's claim for it
      // (the insurer claim listener reads the order the menu is for).
      if (!order.getInsurerCoverage().isEmpty())
      {
         clientOrder = order;
         JMenuItem submitClaimItem = new JMenuItem(labels.getString("SUBMIT_CLAIMS_BUTTON"), OMSClient.loadIcon("BLANK_ICON"));
         submitClaimItem.addActionListener(new HealthCardCheckListener(this, order, propertyChangeListener));
         popupMenu.add(submitClaimItem, menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
         JMenuItem insurerClaimItem = new JMenuItem(labels.getString("EBILLING_SUBMITTED_CLAIM_TAB_TITLE"), OMSClient.loadIcon("BLANK_ICON"));
         insurerClaimItem.addActionListener(new InsurerClaimListener(this, propertyChangeListener));
         popupMenu.add(insurerClaimItem, menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }

      // The separator is added only when there are templates, though the loop below may still add
      // no item if none of them qualify.
      if (reportTemplates.size() > 0)
      {
         popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }

      // One map is shared by all report and merge items for this order; ReportPrintListener and
      // MergeDocumentListener receive this same map.
      HashMap paramsMap = new HashMap();

      paramsMap.put("client", client);
      paramsMap.put("clientOrder", order);

      if (order.isNewAidOrder())
      {
         paramsMap.put("aidOrders", order.getAidOrders());
      }
      // The practitioner is looked up in the current user's branch; an order without a
      // practitioner id puts null under "user".
      paramsMap.put("user", order.getPractitionerId() != null ?
                            settings.getUser(new UserID(controller.getCurrentUser().getBranchId(),
                                                        order.getPractitionerId().longValue())) : null);

      for (Object reportTemplate : reportTemplates)
      {
         if (reportTemplate instanceof ReportTemplate)
         {
            ReportTemplate rt = (ReportTemplate) reportTemplate;

            // Report templates with a negative type, and those with types 14, 16, 17, 19, 24 and
            // 25, are not listed for orders.
            if ((rt.getReportType() > -1) &&
                (rt.getReportType() != 14) &&
                (rt.getReportType() != 16) &&
                (rt.getReportType() != 17) &&
                (rt.getReportType() != 19) &&
                (rt.getReportType() != 24) &&
                (rt.getReportType() != 25))
            {
               /* Determine if menu item should be enabled */
               boolean enableMenuItem = true;

               // A template's context validator, when present, can disable the item for this
               // client and order; the item is still shown.
               if ((rt.getContextValidator() != null) &&
                   (!rt.getContextValidator().isContextValid(client, order)))
               {
                  enableMenuItem = false;
               }

               /* Add report template to menu */
               JMenuItem menuItem = new JMenuItem(rt.getDescription(), formsMenuIcon);

               // The template whose file name equals the NEW_AID_ORDER_FILE_NAME label is disabled
               // when the order has no billing trip id, whatever the validator says.
               if (rt.getFilename().equals(labels.getString("NEW_AID_ORDER_FILE_NAME")) &&
                   order.getBillingTripId() == null)
               {
                  menuItem.setEnabled(false);
               }
               else
               {
                  menuItem.setEnabled(enableMenuItem);
               }
               menuItem.addActionListener(new ReportPrintListener(this, rt, paramsMap));
               popupMenu.add(menuItem, menuConstraints);
               GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
            }
         }
         else if (reportTemplate instanceof MergeTemplate)
         {
            MergeTemplate rt = (MergeTemplate) reportTemplate;

            // Only active merge templates of type 5 are offered; shared templates get a different
            // icon, read from a resource path held in the labels.
            if (rt.getTemplateTypeId() == 5L && rt.isActive())
            {
               /* Add report template to menu */
               String iconStr = "FORMS_MENU_ICON";

               if (rt.isSharedTemplate())
               {
                  iconStr = "BLUEPRINT_SMALL_ICON";
               }
               JMenuItem menuItem = new JMenuItem(rt.getTitle(), new ImageIcon(this.getClass().
                     getResource(labels.getString(iconStr))));

               menuItem.addActionListener(new MergeDocumentListener(this, paramsMap, order, rt));
               popupMenu.add(menuItem, menuConstraints);
               GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
            }
         }
      }

      // With an accounting system, every menu type ends with an include-in-synchronization item;
      // the first argument tells createSyncMenuItem which kind of record the id belongs to, here 2
      // for orders.
      if (settings.hasAccountingSystem())
      {
         popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
         popupMenu.add(createSyncMenuItem(2L,
                                         order.getOrderId(),
                                         order.isSyncRequested(),
                                         order.getExcludedById(),
                                         order.isManualEntry()),
               menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }
   }

   /**
    * @param receivePaymentMenu Menu
    * @param order ClientOrder
    * @param propertyChangeListener ResultCallback
    */
   protected void addReceivePaymentMenuItems(JMenu receivePaymentMenu, final ClientOrder order,
         final ResultCallback propertyChangeListener)
   {
      // Client items need privilege 13 and a positive client balance; insurer items need privilege
      // 19 and a positive open third-party amount on the order.
      boolean enableClientPaymentItems =
            controller.getCurrentUser().hasPrivilege(13L) &&
            order.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0;
      boolean enableInsurerPaymentItems =
            controller.getCurrentUser().hasPrivilege(19L) &&
            (order.getOpenThirdPartyAmount(null).compareTo(BigDecimal.ZERO) > 0);

      if (enableClientPaymentItems)
      {
         JMenuItem menuItem = null;

         // When both kinds are allowed, each item takes a short label and goes into the submenu;
         // when only one is allowed, it takes the submenu's label and icon and goes straight onto
         // the popup.
         if (enableInsurerPaymentItems)
         {
            /* If both client and insurer items are enabled, add client items to menu */
            menuItem = new JMenuItem(labels.getString("CLIENT_MENU"),
                                     OMSClient.loadIcon("CLIENT_ICON"));
         }
         else
         {
            /* If only client items are enabled, add client items to main pop-up menu */
            menuItem =
                  new JMenuItem(labels.getString("RECEIVE_APPLY_PAYMENT_MENU_ITEM"),
                               OMSClient.loadIcon("RECEIVE_PAYMENT_MENU_ICON"));
         }
         menuItem.addActionListener(new ReceiveClientPaymentListener(this, order, propertyChangeListener));
         if (enableInsurerPaymentItems)
         {
            receivePaymentMenu.add(menuItem);
         }
         else
         {
            popupMenu.add(menuItem, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
         }
      }

      if (enableInsurerPaymentItems)
      {
         JMenuItem menuItem = null;

         if (enableClientPaymentItems)
         {
            /* If both client and insurer items are enabled, add insurer item to submenu */
            menuItem =
                  new JMenuItem(labels.getString("THIRD_PARTY_MENU_ITEM"),
                               OMSClient.loadIcon("ENTER_3P_PAYMENT_MENU_ICON"));
         }
         else
         {
            /* If only insurer items are enabled, add insurer item to main pop-up menu */
            menuItem =
                  new JMenuItem(labels.getString("RECEIVE_APPLY_PAYMENT_MENU_ITEM"),
                               OMSClient.loadIcon("RECEIVE_PAYMENT_MENU_ICON"));
         }
         menuItem.addActionListener(new ReceiveInsurerPaymentListener(this, order, propertyChangeListener));

         if (enableClientPaymentItems)
         {
            receivePaymentMenu.add(menuItem);
         }
         else
         {
            popupMenu.add(menuItem, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
         }
      }

      // The submenu is added only when both kinds or neither kind are allowed; it is then enabled
      // only in the first case, so with no allowed kind the user sees a disabled entry. For
      // example, privilege 13 with an open client balance but no third-party amount gives a single
      // top-level item and no submenu.
      if ((enableClientPaymentItems && enableInsurerPaymentItems) ||
          (!enableClientPaymentItems && !enableInsurerPaymentItems))
      {
         /* Either way, if the Receive/Apply Payment menu should ultimately be added to the main pop-up menu,
            disable it if neither client nor insurer items will be enabled; the menu must be added in either case */
         receivePaymentMenu.setEnabled(
               enableClientPaymentItems &&
               enableInsurerPaymentItems);
         popupMenu.add(receivePaymentMenu, menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }
   }

   /**
    * Add Write Off menu items with respect to different user privileges.
    *
    * @param writeOffMenu Menu
    * @param order ClientOrder
    * @param propertyChangeListener ResultCallback
    */
   protected void addWriteOffMenuItems(JMenu writeOffMenu, final ClientOrder order,
         final ResultCallback propertyChangeListener)
   {
      // Both write-off kinds use privilege 26; the client kind needs a positive client balance and
      // the insurer kind a positive open third-party amount.
      boolean enableClientWriteOffItems = controller.getCurrentUser().hasPrivilege(26L) &&
                                          (order.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0);
      boolean enableInsurerWriteOffItems =
            controller.getCurrentUser().hasPrivilege(26L) &&
            (order.getOpenThirdPartyAmount(null).compareTo(BigDecimal.ZERO) > 0);

      if (enableClientWriteOffItems)
      {
         JMenuItem menuItem = null;

         // Same placement as for payments: with both kinds allowed, the items go into the Write
         // Off submenu under short labels; with one allowed, it goes on the popup under the
         // submenu's own label.
         if (enableInsurerWriteOffItems)
         {
            /* If both client and insurer items are enabled, add client item to submenu */
            menuItem = new JMenuItem(labels.getString("CLIENT_MENU"),
                                     OMSClient.loadIcon("CLIENT_ICON"));
         }
         else
         {
            /* If only client items are enabled, add client item to main pop-up menu */
            menuItem = new JMenuItem(labels.getString("WRITE_OFF_MENU_ITEM"), 
                    OMSClient.loadIcon("WRITE_OFF_MENU_ICON"));
         }
         menuItem.addActionListener(new ClientWriteOffListener(this, order, propertyChangeListener));

         if (enableInsurerWriteOffItems)
         {
            writeOffMenu.add(menuItem);
         }
         else
         {
            popupMenu.add(menuItem, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
         }
      }

      if (enableInsurerWriteOffItems)
      {
         JMenuItem menuItem = null;

         if (enableClientWriteOffItems)
         {
            /* If both client and insurer items are enabled, add insurer item to submenu */
            menuItem = new JMenuItem(labels.getString("THIRD_PARTY_MENU_ITEM"),
                                     OMSClient.loadIcon("ENTER_3P_PAYMENT_MENU_ICON"));
         }
         else
         {
            /* If only insurer items are enabled, add insurer item to main pop-up menu */
            menuItem =
                  new JMenuItem(labels.getString("WRITE_OFF_MENU_ITEM"), OMSClient.loadIcon(
                        "WRITE_OFF_MENU_ICON"));
         }
         menuItem.addActionListener(new InsurerWriteOffListener(this, propertyChangeListener));

         if (enableClientWriteOffItems)
         {
            writeOffMenu.add(menuItem);
         }
         else
         {
            popupMenu.add(menuItem, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
         }
      }

      // As with payments, the submenu appears only when both kinds or neither kind are allowed,
      // enabled only when both are.
      if ((enableClientWriteOffItems && enableInsurerWriteOffItems) ||
          (!enableClientWriteOffItems && !enableInsurerWriteOffItems))
      {
         /* Either way, if the Write Off menu should ultimately be added to the main pop-up menu,
            disable it if neither client nor insurer items will be enabled; the menu must be added in either case */
         writeOffMenu.setEnabled(
               enableClientWriteOffItems &&
               enableInsurerWriteOffItems);
         popupMenu.add(writeOffMenu, menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }
   }

   /**
    * Add Order History item to the pop-up menu.
    *
    * @param order ClientOrder
    */
   protected void addOrderHistoryItem(final ClientOrder order)
   {
      popupMenu.add(createHistoryMenuItem(order), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
   }

   /**
    * @param returnOrder ReturnOrder
    * @param propertyChangeListener ResultCallback
    * @param parentPanel PropertyChangeListener
    */
   private void addReturnMenuItems(ReturnOrder returnOrder,
                                   ResultCallback propertyChangeListener,
                                   PropertyChangeListener parentPanel)
   {
      JMenuItem editReturnDetailsMenuItem =
            new JMenuItem(labels.getString("EDIT_RETURN_DETAILS_MENU_ITEM"), OMSClient.loadIcon(
                  "EDIT_MENU_ICON"));
      JMenuItem editReturnApplicationsMenuItem =
            new JMenuItem(labels.getString("EDIT_RETURN_APPLICATIONS_MENU_ITEM"), OMSClient.loadIcon(
                  "EDIT_MENU_ICON"));
      JMenuItem deleteReturnMenuItem =
            new JMenuItem(labels.getString("DELETE_RETURN_MENU_ITEM"), OMSClient.loadIcon(
                  "DELETE_MENU_ICON"));

      // Editing details, editing applications and deleting a return all need privilege 21; without
      // it the three items are shown disabled.
      if (controller.getCurrentUser().hasPrivilege(21L))
      {
         editReturnDetailsMenuItem.addActionListener(new ReturnEditListener(this, returnOrder));
         editReturnApplicationsMenuItem.addActionListener(new RefundDialogListener(this,
               returnOrder, parentPanel));
         deleteReturnMenuItem.addActionListener(new ReturnOrderDeleteListener(this, returnOrder,
                                                                           propertyChangeListener));
      }
      else
      {
         editReturnDetailsMenuItem.setEnabled(false);
         editReturnApplicationsMenuItem.setEnabled(false);
         deleteReturnMenuItem.setEnabled(false);
      }
      popupMenu.add(editReturnDetailsMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(editReturnApplicationsMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(deleteReturnMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      /* Add the Issue Refund menu item */
      JMenuItem applyRefundMenuItem =
            new JMenuItem(labels.getString("ISSUE_REFUND_MENU_ITEM"), OMSClient.loadIcon(
                  "BLANK_ICON"));
      // The refund check looks at the original order of the return, not the return itself, through
      // the loaded table model.
      long orderId = returnOrder.getClientOrderID().getOrderId();
      PropertyChangeListener propertyChangeListener2 = parentPanel;

      // A refund needs privilege 25, a positive client amount and available credit on the return,
      // and a payment or credit applied to the original order; otherwise the item is disabled.
      if ((controller.getCurrentUser().hasPrivilege(25L)) &&
          (returnOrder.getClientAmount(settings).compareTo(BigDecimal.ZERO) > 0) &&
          (returnOrder.calculateAvailableCredit(settings).compareTo(BigDecimal.ZERO) > 0) &&
          ((tableModel.orderHasPaymentApplied(orderId)) || (tableModel.orderHasCreditApplied(orderId))))
      {
         applyRefundMenuItem.addActionListener(new ReturnOrderRefundListener(this, returnOrder,
                                                                            propertyChangeListener2,
                                                                            propertyChangeListener));
      }
      else
      {
         applyRefundMenuItem.setEnabled(false);
      }
      popupMenu.add(applyRefundMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      JMenuItem applyToInvoiceMenuItem =
            new JMenuItem(labels.getString("APPLY_TO_INVOICE_MENU_ITEM"), OMSClient.loadIcon(
                  "BLANK_ICON"));

      // Applying the return's credit to an invoice needs no privilege, only a positive client
      // amount and positive available credit.
      if ((returnOrder.getClientAmount(settings).compareTo(BigDecimal.ZERO) > 0) &&
          (returnOrder.calculateAvailableCredit(settings).compareTo(BigDecimal.ZERO) > 0))
      {
         applyToInvoiceMenuItem.addActionListener(new ReturnOrderApplyToInvoiceListener(this,
               returnOrder, propertyChangeListener));
      }
      else
      {
         applyToInvoiceMenuItem.setEnabled(false);
      }
      popupMenu.add(applyToInvoiceMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(createHistoryMenuItem(returnOrder), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(createPrintMenuItem(returnOrder), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      if (settings.hasAccountingSystem())
      {
         popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
         popupMenu.add(createSyncMenuItem(44L,
                                         returnOrder.getOrderId(),
                                         returnOrder.isSyncRequested(),
                                         returnOrder.getExcludedById(),
                                         returnOrder.isManualEntry()),
               menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }
   }

   /**
    * Opens and populates the Edit Payment Details dialog.
    *
    * @param payment a ClientPayment containing the selected gui table row
    *                information
    * @param propertyChangeListener listener added to the dialog
    */
   protected void showEditPaymentDialog(ClientPayment payment,
                                        PropertyChangeListener propertyChangeListener)
   {
      try
      {
         // The dialog class comes from the EDIT_PAYMENT_DIALOG_COMPONENT_CLASS label, so a
         // regional subclass can be used; it must have a constructor that accepts these five
         // argument types.
         Object[] args = {GUIUtil.getOMSParentFrame(), true, controller, client, payment};
         Class[] argTypes =
               {JFrame.class, Boolean.TYPE, MainWindowActions.class, Client.class,
                ClientPayment.class};
         // invokeConstructor, unlike the exact variant used for the table model, also accepts a
         // constructor whose parameter types are assignable from these types.
         EditPaymentDialog editPaymentDialog = (EditPaymentDialog) ConstructorUtils.invokeConstructor(
               Class.forName(labels.getString("EDIT_PAYMENT_DIALOG_COMPONENT_CLASS")), args, argTypes);

         editPaymentDialog.addWindowListenerToBringDialogToFront();
         editPaymentDialog.addPropertyChangeListener(propertyChangeListener);
         editPaymentDialog.setVisible(true);
      }
      catch (Exception ex)
      {
         // If the class cannot be loaded or built, the error is logged and no dialog appears.
         OMSClient.logErrorWithCause("Unable to instantiate EditPaymentDialog", ex);
      }
   }

   /**
    * Builds a pop-up menu for a client payment
    *
    * @param payment             The payment
    * @param propertyChangeListener ResultCallback
    */
   private void addPaymentMenuItems(final ClientPayment payment,
                                    final ResultCallback propertyChangeListener)
   {
      // The edit and refund listeners receive this panel as a PropertyChangeListener, while
      // delete, apply and NSF receive it as a ResultCallback.
      final PropertyChangeListener propertyChangeListener2 = this;
      JMenuItem editPaymentDetailsMenuItem =
            new JMenuItem(labels.getString("EDIT_PAYMENT_DETAILS_MENU_ITEM"), OMSClient.loadIcon(
                  "EDIT_MENU_ICON"));
      JMenuItem deletePayMenuItem =
            new JMenuItem(labels.getString("DELETE_PAYMENT_MENU_ITEM"), OMSClient.loadIcon(
                  "DELETE_MENU_ICON"));

      // Editing and deleting a payment both need privilege 20.
      if (controller.getCurrentUser().hasPrivilege(20L))
      {
         editPaymentDetailsMenuItem.addActionListener(new ClientPaymentEditListener(this, payment,
               propertyChangeListener2));
         deletePayMenuItem.addActionListener(new ClientPaymentDeleteListener(this, payment,
                                                                            propertyChangeListener));
      }
      else
      {
         editPaymentDetailsMenuItem.setEnabled(false);
         deletePayMenuItem.setEnabled(false);
      }
      popupMenu.add(editPaymentDetailsMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(deletePayMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      /* Add the Apply Refund menu item */
      JMenuItem applyRefundMenuItem =
            new JMenuItem(labels.getString("ISSUE_REFUND_MENU_ITEM"), OMSClient.loadIcon(
                  "BLANK_ICON"));

      // A refund needs privilege 25, an unused amount above zero, or exactly zero when refunding
      // fully applied payments is turned on, no NSF entry, and the payment must not be a US
      // payment that came from a clawback.
      if ((controller.getCurrentUser().hasPrivilege(25L)) &&
          ((payment.getUnusedAmount().compareTo(BigDecimal.ZERO) > 0) ||
          ((payment.getUnusedAmount().compareTo(
                  BigDecimal.ZERO) == 0) && OMSClient.isRefundFullyAppliedPayments())) &&
          (payment.getNSFEntryId() == null) &&
          (!(payment instanceof ClientPayment_US) ||
          !((ClientPayment_US) payment).isFromClawback()))
      {
         applyRefundMenuItem.addActionListener(new ClientPaymentRefundListener(this, payment,
               propertyChangeListener2, propertyChangeListener));
      }
      else
      {
         applyRefundMenuItem.setEnabled(false);
      }
      // Called before the refund item is added, so anything a subclass adds here appears above the
      // refund, apply, NSF, history and print items.
      customizePaymentMenu(payment);
      popupMenu.add(applyRefundMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(createApplyPaymentItem(payment, propertyChangeListener), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(createMarkNsfItem(payment, propertyChangeListener), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(createHistoryMenuItem(payment), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(createPrintMenuItem(payment), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      if (settings.hasAccountingSystem())
      {
         popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
         popupMenu.add(createSyncMenuItem(4L,
                                         payment.getPaymentId().longValue(),
                                         payment.isSyncRequested(),
                                         payment.getExcludedById(),
                                         payment.isManualEntry()),
               menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }
   }

   /**
    * Hook for subclasses to customize the payment menu; does nothing here.
    *
    * @param payment ClientPayment
    */
   protected void customizePaymentMenu(ClientPayment payment)
   {}

   /**
    * @param payment ClientPayment
    * @param propertyChangeListener ResultCallback
    * @return JMenuItem
    */
   protected JMenuItem createApplyPaymentItem(ClientPayment payment,
                                              ResultCallback propertyChangeListener)
   {
      JMenuItem applyPaymentMenuItem =
            new JMenuItem(labels.getString("APPLY_TO_INVOICE_MENU_ITEM"), OMSClient.loadIcon(
                  "BLANK_ICON"));

      // A payment can be applied to invoices only while part of it is unused, it has no NSF entry
      // and it is not a US clawback payment.
      if ((payment.getUnusedAmount().compareTo(BigDecimal.ZERO) > 0) &&
          (payment.getNSFEntryId() == null) &&
          (!(payment instanceof ClientPayment_US) ||
          !((ClientPayment_US) payment).isFromClawback()))
      {
         applyPaymentMenuItem.addActionListener(new ClientPaymentApplyAction(this, payment,
               propertyChangeListener));
      }
      else
      {
         applyPaymentMenuItem.setEnabled(false);
      }

      return applyPaymentMenuItem;
   }

   /**
    * Returns the NSF choice menu item available from pop up menu of ClientPayment row
    *
    * @param payment ClientPayment
    * @param propertyChangeListener ResultCallback
    * @return JMenuItem
    */
   protected JMenuItem createMarkNsfItem(ClientPayment payment,
                                         ResultCallback propertyChangeListener)
   {
      JMenuItem nsfMenuItem =
            new JMenuItem(labels.getString("MARK_AS_NSF_MENU_ITEM"), OMSClient.loadIcon("BLANK_ICON"));

      // Marking as NSF needs privilege 105, payment method id 1, no NSF entry yet, no refund
      // applications and no clawback origin; otherwise the item is disabled.
      if (controller.getCurrentUser().hasPrivilege(105L) &&
          (payment.getPaymentMethodId() == 1L) &&
          (payment.getNSFEntryId() == null) && (payment.getRefundApplications().isEmpty()) &&
          (!(payment instanceof ClientPayment_US) ||
          !((ClientPayment_US) payment).isFromClawback()))
      {
         nsfMenuItem.addActionListener(new ClientPaymentNsfAction(this, payment,
               propertyChangeListener));
      }
      else
      {
         nsfMenuItem.setEnabled(false);
      }

      return nsfMenuItem;
   }

   /**
    * @param payment ClientRefund
    * @param propertyChangeListener ResultCallback
    */
   private void addRefundMenuItems(final ClientRefund payment,
                                   final ResultCallback propertyChangeListener)
   {
      JMenuItem deleteRefundMenuItem =
            new JMenuItem(labels.getString("DELETE_REFUND_MENU_ITEM"), OMSClient.loadIcon(
                  "DELETE_MENU_ICON"));

      // Deleting a refund needs privilege 59.
      if (controller.getCurrentUser().hasPrivilege(59L))
      {
         deleteRefundMenuItem.addActionListener(new ClientRefundDeleteAction(this, payment,
               propertyChangeListener));
      }
      else
      {
         deleteRefundMenuItem.setEnabled(false);
      }
      popupMenu.add(deleteRefundMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(createHistoryMenuItem(payment), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(createPrintMenuItem(payment), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      if (settings.hasAccountingSystem())
      {
         popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
         popupMenu.add(createSyncMenuItem(12L,
                                         payment.getRefundId(),
                                         payment.isSyncRequested(),
                                         payment.getExcludedById(),
                                         payment.isManualEntry()),
               menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }
   }

   /**
    * @param credit ClientCredit
    * @param propertyChangeListener ResultCallback
    */
   private void addCreditMenuItems(final ClientCredit credit,
                                   final ResultCallback propertyChangeListener)
   {
      // The history item comes first for credits, unlike the other transaction types, where it
      // follows the action items.
      popupMenu.add(createHistoryMenuItem(credit), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      JMenuItem voidCreditMenuItem =
            new JMenuItem(labels.getString("VOID_WRITE_OFF_MENU_ITEM"), OMSClient.loadIcon(
                  "DELETE_MENU_ICON"));

      // Voiding needs privilege 34 and a credit amount of zero or more.
      if (((controller.getCurrentUser().hasPrivilege(34L)))
          && ((credit.getCreditAmount().compareTo(BigDecimal.ZERO) >= 0)))
      {
         voidCreditMenuItem.addActionListener(new ClientCreditVoidAction(this, credit,
                                                                        propertyChangeListener));
      }
      else
      {
         voidCreditMenuItem.setEnabled(false);
      }
      popupMenu.add(voidCreditMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(createPrintMenuItem(credit), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      if (settings.hasAccountingSystem())
      {
         popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
         popupMenu.add(createSyncMenuItem(38L,
                                         credit.getCreditId(),
                                         credit.isSyncRequested(),
                                         credit.getExcludedById(),
                                         credit.isManualEntry()),
               menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }
   }

   /**
    * @param misc ClientMiscCredit
    * @param propertyChangeListener ResultCallback
    */
   private void addMiscCreditMenuItems(final ClientMiscCredit misc,
                                       final ResultCallback propertyChangeListener)
   {
      final PropertyChangeListener propertyChangeListener2 = this;
      JMenuItem editCreditMenuItem =
            new JMenuItem(labels.getString("EDIT_CREDIT_DETAILS_MENU_ITEM"), OMSClient.loadIcon(
                  "EDIT_MENU_ICON"));
      JMenuItem voidCreditMenuItem = new JMenuItem(labels.getString("VOID_CREDIT_MENU_ITEM"),  OMSClient.loadIcon("DELETE_MENU_ICON"));

      // A miscellaneous credit that has been refunded can no longer be edited or voided; editing
      // also needs privilege 51 and voiding needs privilege 50 and a positive open amount.
      if ((controller.getCurrentUser().hasPrivilege(51L)) &&
          (misc.getRefundApplications().isEmpty()))
      {
         editCreditMenuItem.addActionListener(new SalesHistoryEditCreditAction(this));
      }
      else
      {
         editCreditMenuItem.setEnabled(false);
      }

      if (((controller.getCurrentUser().hasPrivilege(50L)))
          && ((misc.getOpenClientAmount(settings).compareTo(BigDecimal.ZERO) > 0)) &&
          (misc.getRefundApplications().isEmpty()))
      {
         voidCreditMenuItem.addActionListener(new ClientMiscCreditVoidAction(this, misc,
                                                                            propertyChangeListener));
      }
      else
      {
         voidCreditMenuItem.setEnabled(false);
      }
      popupMenu.add(editCreditMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(voidCreditMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      /* Add the Apply Refund menu item */
      JMenuItem applyRefundMenuItem =
            new JMenuItem(labels.getString("ISSUE_REFUND_MENU_ITEM"), OMSClient.loadIcon(
                  "BLANK_ICON"));

      // The refund item also stays disabled when the QBO setting is on, even with privilege 25 and
      // a positive open amount.
      if ((controller.getCurrentUser().hasPrivilege(25L)) &&
          (misc.getOpenClientAmount(settings).compareTo(BigDecimal.ZERO) > 0) && !settings.isQBO())
      {
         applyRefundMenuItem.addActionListener(new ClientMiscCreditRefundAction(this, misc,
               propertyChangeListener2, propertyChangeListener));
      }
      else
      {
         applyRefundMenuItem.setEnabled(false);
      }
      popupMenu.add(applyRefundMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      /* Add the Apply Credit Invoice menu item */
      JMenuItem applyCreditMenuItem =
            new JMenuItem(labels.getString("APPLY_TO_INVOICE_MENU_ITEM"), OMSClient.loadIcon(
                  "BLANK_ICON"));

      if (misc.getOpenClientAmount(settings).compareTo(BigDecimal.ZERO) > 0)
      {
         applyCreditMenuItem.addActionListener(new ClientMiscCreditApplyAction(this, misc,
               propertyChangeListener));
      }
      else
      {
         applyCreditMenuItem.setEnabled(false);
      }
      popupMenu.add(applyCreditMenuItem, menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(createHistoryMenuItem(misc), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      popupMenu.add(createPrintMenuItem(misc), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      if (settings.hasAccountingSystem())
      {
         popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
         // Miscellaneous credits use the same sync type, 4, as payments, with the credit id as the
         // record id.
         popupMenu.add(createSyncMenuItem(4L,
                                         misc.getCreditId(),
                                         misc.isSyncRequested(),
                                         misc.getExcludedById(),
                                         misc.isManualEntry()),
               menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }
   }

   /**
    * @param journal ClientARJournalEntry
    * @param propertyChangeListener ResultCallback
    */
   private void addJournalEntryMenuItems(ClientARJournalEntry journal,
                                         final ResultCallback propertyChangeListener)
   {
      JMenuItem unmarkNsfCheckMenuItem =
            new JMenuItem(labels.getString("UNMARK_NSF_CHECK_MENU_ITEM"), OMSClient.loadIcon(
                  "DELETE_MENU_ICON"));

      // Only entries of type 8 can be unmarked, which needs privilege 105; for other entry types
      // the item is not added at all.
      if (controller.getCurrentUser().hasPrivilege(105L) &&
          (journal.getEntryTypeId() == 8L))
      {
         unmarkNsfCheckMenuItem.addActionListener(new ClientARJournalVoidAction(this, journal,
               propertyChangeListener));
      }
      else
      {
         unmarkNsfCheckMenuItem.setEnabled(false);
      }

      if (journal.getEntryTypeId() == 8L)
      {
         popupMenu.add(unmarkNsfCheckMenuItem, menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }
      popupMenu.add(createHistoryMenuItem(journal), menuConstraints);
      GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

      if (settings.hasAccountingSystem())
      {
         popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
         popupMenu.add(createSyncMenuItem(61L,
                                         journal.getEntryId(),
                                         journal.isSyncRequested(),
                                         journal.getExcludedById(),
                                         journal.isManualEntry()),
               menuConstraints);
         GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
      }
   }

   /**
    * Builds a pop-up menu depending on the type of transaction.
    *
    * @param transaction Object
    */
   protected void populatePopupMenu(Object transaction)
   {
      // Each popup is rebuilt from scratch; fresh constraints restart the multi-column placement
      // at the first slot.
      popupMenu.removeAll();

      menuConstraints = GUIUtil.initMultiColumnConstraints(popupMenu);

      final ResultCallback propertyChangeListener = this;
      final PropertyChangeListener parentPanel = this;

      if (transaction instanceof ClientOrder)
      {
         addOrderMenuItems((ClientOrder) transaction, propertyChangeListener);
      }
      else if (transaction instanceof ReturnOrder)
      {
         addReturnMenuItems((ReturnOrder) transaction, propertyChangeListener, parentPanel);
      }
      else if (transaction instanceof ClientPayment)
      {
         addPaymentMenuItems((ClientPayment) transaction, propertyChangeListener);
      }
      else if (transaction instanceof ClientRefund)
      {
         addRefundMenuItems((ClientRefund) transaction, propertyChangeListener);
      }
      else if (transaction instanceof ClientMiscCredit)
      {
         // ClientMiscCredit is tested before ClientCredit, so an object that is both gets the
         // miscellaneous-credit menu; a type matching no branch leaves the menu empty and
         // showPopupMenu then does not show it.
         addMiscCreditMenuItems((ClientMiscCredit) transaction, propertyChangeListener);
      }
      else if (transaction instanceof ClientCredit)
      {
         addCreditMenuItems((ClientCredit) transaction, propertyChangeListener);
      }
      else if (transaction instanceof ClientARJournalEntry)
      {
         addJournalEntryMenuItems((ClientARJournalEntry) transaction, propertyChangeListener);
      }
      // updateUI makes the menu pick up the look and feel again after its contents were replaced.
      popupMenu.updateUI();
   }

   /**
    * Fills the invoice template combo box and selects the client's template.
    */
   public void loadInvoiceTemplates()
   {
      // Fetches templates of type 1, passing the client's own template id, or null without a
      // client; Collections.sort needs the returned elements to be mutually comparable.
      List tempList =
            new ArrayList(settings.getAccountingTemplates(1L,
                                                      true,
                                                      (client != null) ?
                                                       client.
                                                      getSalesInvoiceTemplateId() :
                                                       null));

      Collections.sort(tempList);

      DefaultComboBoxModel model = new DefaultComboBoxModel(tempList.toArray());

      templateComboBox.setModel(model);
      // The "use default" string at index 0 is the only entry that is not an AccountingTemplate,
      // which onRegenerateInvoice and handleSuccess read as "no template".
      templateComboBox.insertItemAt(labels.getString("USE_DEFAULT_LABEL"), 0);
      if ((client != null) && (client.getSalesInvoiceTemplateId() != null))
      {
         // Selection relies on the template from settings being equal to the matching combo box
         // entry; if it is not, the displayed selection may not change.
         templateComboBox.setSelectedItem(settings.getAccountingTemplate(client.
               getSalesInvoiceTemplateId()));
      }
      else
      {
         templateComboBox.setSelectedIndex(0);
      }
   }

   /**
    * Display the popupMenu for the appropriate row depending on the transaction type.
    *
    * @param e MouseEvent
    */
   protected void showPopupMenu(MouseEvent e)
   {
      // rowAtPoint gives -1 below the last row; moving the anchor and lead makes the right-clicked
      // row the focused one before the menu is built.
      int r = transactionTable.rowAtPoint(new Point(e.getX(), e.getY()));

      transactionTable.getSelectionModel().setAnchorSelectionIndex(r);
      transactionTable.getSelectionModel().setLeadSelectionIndex(r);
      // The menu is built for selectedTransaction, which is maintained elsewhere, not taken from
      // the row computed above.
      if (e.isPopupTrigger() && (selectedTransaction != null))
      {
         populatePopupMenu(selectedTransaction);
         // The menu is shown only when populatePopupMenu added at least one component.
         if (popupMenu.getComponents().length > 0)
         {
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
         }
      }
   }

   /**
    * Initialize the component
    */
   private void initComponents()
   {
      buttonPanel = new JPanel();
      transactionDetailsButton = new JButton();
      returnItemsToolbarButton = new PrivilegeButton(OMSClient.getCurrentUser());

      long[] privilegeIds = {2L};
      returnItemsToolbarButton.setPrivilegeIds(privilegeIds);
      editInvoicesButton = new PrivilegeButton(OMSClient.getCurrentUser());
      refreshButton = new JButton();
      tablePanel = new JPanel();
      showOpenBalanceCheckBox = new JCheckBox();
      tableScrollPane = new JScrollPane();
      transactionTable = new DataGridTable();

      // The component listener is how the first load is triggered when the panel becomes visible,
      // rather than at construction.
      addComponentListener(new SalesHistoryShownAdapter(this));

      // With flowy the table panel stacks above the button panel; both are added at the end of
      // this method.
      setLayout(new MigLayout("flowy, fill, nogrid"));

      transactionDetailsButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString(
            "BUTTON_EDIT_DETAILS_ICON"))));
      transactionDetailsButton.setText(labels.getString("TRANSACTION_DETAILS_BUTTON"));
      // The details, return-items and edit-invoices buttons start disabled and are enabled by
      // selection handling outside this method.
      transactionDetailsButton.setEnabled(false);
      transactionDetailsButton.addActionListener(new SalesHistoryOpenTransactionAction(this));
      buttonPanel.add(transactionDetailsButton);

      returnItemsToolbarButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString(
            "BUTTON_RETURN_ITEMS_ICON"))));
      returnItemsToolbarButton.setText(labels.getString("RETURN_ITEMS_BUTTON"));
      returnItemsToolbarButton.setEnabled(false);
      returnItemsToolbarButton.addActionListener(new SalesHistoryReturnItemsAction(this));

      buttonPanel.add(returnItemsToolbarButton);

      editInvoicesButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString(
            "BUTTON_REGENERATE_INVOICE_ICON"))));
      editInvoicesButton.setText(labels.getString("EDIT_INVOICES_BUTTON"));
      editInvoicesButton.setEnabled(false);
      editInvoicesButton.addActionListener(new SalesHistoryEditTransactionAction(this));

      buttonPanel.add(editInvoicesButton);

      refreshButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString(
            "BUTTON_REFRESH_ICON"))));
      refreshButton.setText(labels.getString("REFRESH_BUTTON"));
      refreshButton.addActionListener(new SalesHistoryRefreshButtonAction(this));

      buttonPanel.add(refreshButton);

      tablePanel.setBorder(BorderFactory.createTitledBorder(labels.getString("SALES_HISTORY_PANEL_TITLE")));
      tablePanel.setPreferredSize(new Dimension(600, 400));
      tablePanel.setLayout(new MigLayout("fill, nogrid"));

      showOpenBalanceCheckBox.setText(labels.getString("SHOW_OPEN_BALANCE_LABEL"));
      showOpenBalanceCheckBox.setFocusable(false);
      showOpenBalanceCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);
      showOpenBalanceCheckBox.addActionListener(new SalesHistoryFilterAction(this));

      templateLabel = new JLabel();
      templateLabel.setText(labels.getString("SALES_INVOICE_TEMPLATE_LABEL"));
      tablePanel.add(templateLabel);

      templateComboBox = new JComboBox();
      templateComboBox.setFont(GuiConstants.plainFont);
      templateComboBox.setPreferredSize(new Dimension(250, 22));
      tablePanel.add(templateComboBox);

      updateButton = new PrivilegeButton(OMSClient.getCurrentUser());
      updateButton.setText(labels.getString("UPDATE_BUTTON"));
      updateButton.setPreferredSize(null);
      updateButton.addActionListener(new SalesHistoryRegenerateInvoiceAction(this));
      tablePanel.add(updateButton);
      tablePanel.add(showOpenBalanceCheckBox, "gapleft push, gapright unrel, wrap");

      // A throwaway four-column model keeps the table valid until the constructor installs the
      // real table model.
      transactionTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {"Title 1",
                  "Title 2", "Title 3", "Title 4"}));
      transactionTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
      transactionTable.addMouseListener(new SalesHistoryMouseAdapter(this));
      tableScrollPane.setViewportView(transactionTable);

      // The scroll pane is added last and takes the remaining space below the template label,
      // combo box, update button and checkbox row.
      tablePanel.add(tableScrollPane, "grow, push, gaptop 7px");

      add(tablePanel, "grow");
      add(buttonPanel, "growx");
   }

   /**
    * Opens the selected client order for editing if its date and return state allow it.
    *
    * @param evt ActionEvent
    */
   void onEditTransaction(ActionEvent evt)
   {
      /* Edit item */
      if (clientOrder != null)
      {
         /* Check the transaction date */
         boolean allowEdit = isTransactionEditable(clientOrder.getTransactionDate(), clientOrder);

         // This check runs after the date check, so a user may see the date warning and then this
         // message; either one blocks the edit.
         if (clientOrder.isReturned(settings))
         {
            /* Warn user that the order cannot be edited until the return is deleted */
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                        labels.getString("ORDER_RETURN_EXISTS_EDIT_MESSAGE"),
                                        labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"),
                                        JOptionPane.INFORMATION_MESSAGE);
            allowEdit = false;
         }

         if (allowEdit)
         {
            // Code 10 is set before the controller opens the order for this client.
            pendingAction = 10;
            controller.showClientIdWithObject(client, new ClientOrderID(clientOrder.getOrderId()));
         }
      }
   }

   /**
    * Passes the selected invoice template to the controller to regenerate the client's invoices.
    *
    * @param evt ActionEvent
    */
   void onRegenerateInvoice(ActionEvent evt)
   {
      AccountingTemplate invoiceTemplate = null;

      // "Use default" is not an AccountingTemplate, so choosing it passes null to the controller.
      if (templateComboBox.getSelectedItem() instanceof AccountingTemplate)
      {
         invoiceTemplate = (AccountingTemplate) templateComboBox.getSelectedItem();
      }
      // The client id is built from the branch and id of the current client object, which a
      // "client" property change may have replaced.
      final ClientID cli = new ClientID(client.getBranchId(), client.getId());

      controller.regenerateInvoices(cli, invoiceTemplate, this);
   }

   /**
    * Refresh the sales history.
    *
    * @param evt ActionEvent
    */
   void onRefreshClicked(ActionEvent evt)
   {
      /* Refresh history  */
      reloadAll();
   }

   /**
    * Returns the items of the selected order, to stock or to a manufacturer.
    *
    * @param event ActionEvent
    */
   void onReturnItems(ActionEvent event)
   {
      boolean privilegeOK = true;

      // Returning to stock needs privilege 106 and returning to a manufacturer needs privilege 4;
      // a missing privilege only shows the required-privileges dialog.
      if (returnToStock && !OMSClient.getCurrentUser().hasPrivilege(106L))
      {
         privilegeOK = false;
         OMSUtil.showRequiredPrivilegesDialog(Integer.valueOf(106));
      }
      else if (!returnToStock && !OMSClient.getCurrentUser().hasPrivilege(4L))
      {
         privilegeOK = false;
         OMSUtil.showRequiredPrivilegesDialog(Integer.valueOf(4));
      }

      if (privilegeOK)
      {
         final PropertyChangeListener propertyChangeListener = this;

         if (clientOrder != null)
         {
            // Code 15 makes handleSuccess mark the return as pending and switch the code to 1
            // instead of reloading at once.
            pendingAction = 15;

            if (clientOrder.isNewAidOrder())
            {
               Collection aidOrders = clientOrder.getAidOrders();
               Set manufacturers = new HashSet();
               ManufacturerID manufacturerId = null;

               for (NewAidOrder aidOrder : (Collection<NewAidOrder>) aidOrders)
               {
                  Object model = null;

                  // Only aids not yet returned count, so an order with every aid returned gives an
                  // empty set, which still lets the return go ahead below.
                  if (aidOrder.getReturnDate() == null)
                  {
                     Manufacturer manufacturer =
                           settings.getModel(aidOrder.getModelId().getModelId()).getManufacturer();

                     if (manufacturer != null)
                     {
                        manufacturers.add(manufacturer);
                     }
                  }
               }
               // With several manufacturers, a return to a manufacturer needs the user to pick
               // one; a return to stock skips the dialog and keeps manufacturerId null.
               if (manufacturers.size() > 1)
               {
                  if (!returnToStock)
                  {
                     ManufacturerSelectionDialog selectDialog =
                           new ManufacturerSelectionDialog(GUIUtil.getOMSParentFrame(), true, labels,
                                                          manufacturers);

                     selectDialog.addWindowListenerToBringDialogToFront();
                     selectDialog.setVisible(true);
                     if (selectDialog.isConfirmed())
                     {
                        manufacturerId = selectDialog.getSelectedManufacturer();
                     }
                  }
               }
               else if (manufacturers.size() == 1)
               {
                  manufacturerId = (ManufacturerID) manufacturers.toArray()[0];
               }
               // The return proceeds when a manufacturer is known, when no unreturned aid has a
               // manufacturer, or when going to stock; cancelling the selection dialog means
               // nothing is sent.
               if ((manufacturerId != null) || (manufacturers.isEmpty()) || (returnToStock))
               {
                  controller.returnNewAidOrderItems(client, this.clientOrder, manufacturerId, returnToStock, null);
               }
            }
            else
            {
               // Orders that are not new-aid orders are handed to the controller with this panel
               // as change listener.
               controller.addOrderChangeListener(client, this.clientOrder, propertyChangeListener);
            }
         }
      }
   }

   /**
    * Open the selected row when double clicking on it.
    *
    * @param e MouseEvent
    */
   void onTableDoubleClick(MouseEvent e)
   {
      // Only a double click opens the row; single clicks are left to the selection handling.
      if (e.getClickCount() == 2)
      {
         onOpenTransaction(null);
      }
   }

   /**
    * Opens the selected transaction.
    *
    * @param evt ActionEvent
    */
   final void onOpenTransaction(ActionEvent evt)
   {
      // The branches are tried in order: the selected order first, then the selected return, then
      // a selected credit.
      if (clientOrder != null)
      {
         controller.showClientOrderById(clientOrder.getClientId(),
                                                 new ClientOrderID(clientOrder.getOrderId()),
                                                 clientOrder.isNewAidOrder(),
                                                 clientOrder.isRepairOrder(), false, this);
      }
      else if (returnOrder != null)
      {
         controller.openReturnOrder(client, this.returnOrder, Boolean.valueOf(false));
      }
      else if ((selectedTransaction != null) && (selectedTransaction instanceof Credit))
      {
         // Transaction type 7 is opened as an editable miscellaneous credit; other credits open
         // their details together with their order.
         if (selectedTransaction.getTransactionType() == 7)
         {
            editMiscCredit();
         }
         else
         {
            openCreditDetails();
         }
      }
   }

   /**
    * Opens the selected credit together with the order it belongs to.
    */
   protected void openCreditDetails()
   {
      // The order is looked up in the loaded table model by the credit's order id.
      final ClientOrder credOrder = tableModel.getClientOrderById(((Credit) selectedTransaction).
            getOrderId());

      controller.openCredit((Credit) selectedTransaction, client, credOrder);
   }

   /**
    * Opens the selected miscellaneous credit for editing if its date allows it.
    */
   final void editMiscCredit()
   {
      // The date check may show a warning and return false, in which case no dialog opens and
      // pendingAction is left unchanged.
      if (isTransactionEditable(selectedTransaction.getTransactionDate(), selectedTransaction))
      {
         pendingAction = 17;
         EditMiscCreditDialog commentDialog =
               new EditMiscCreditDialog(GUIUtil.getOMSParentFrame(), true, controller, client,
                                       (ClientMiscCredit) selectedTransaction);
         commentDialog.addWindowListenerToBringDialogToFront();
         // The panel listens to the dialog so its property changes reach propertyChange.
         commentDialog.addPropertyChangeListener(this);
         commentDialog.setVisible(true);
      }
   }

   /**
    * @param e ComponentEvent
    */
   void onFirstShown(ComponentEvent e)
   {
      // Runs the first load only once per pending reload: code 1 and a start of 0 fetch the first
      // page, and the flag is cleared so later shows do nothing.
      if (reloadPending)
      {
         pendingAction = 1;
         loadTransactions(0);
         reloadPending = false;
      }
   }

   /**
    * @param e MouseEvent
    */
   void onMousePressed(MouseEvent e)
   {
      // Both press and release call showPopupMenu because platforms differ on which mouse event is
      // the popup trigger; isPopupTrigger filters out the other one.
      showPopupMenu(e);
   }

   /**
    * @param e MouseEvent
    */
   void onMouseReleased(MouseEvent e)
   {
      showPopupMenu(e);
   }

   /**
    * @param evt ActionEvent
    */
   final void onShowOpenBalanceToggled(ActionEvent evt)
   {
      // The filter is applied by the table model; nothing is reloaded from the controller.
      tableModel.setShowOpenBalance(showOpenBalanceCheckBox.isSelected());
   }

   /**
    * Determines if the selected transaction may be edited based on the transaction
    * date and the date on which the latest similar transaction was posted.
    *
    * @param transactionDate transaction date
    * @param transaction     transaction to be edited
    * @return true if the transaction may be edited
    */
   boolean isTransactionEditable(Date transactionDate,
                                         ClientARTransaction transaction)
   {
      Date latestSimilarTransactionDate = null;

      // The latest similar transaction date is requested only when the setting is off; otherwise
      // null is passed to the date check.
      if (!OMSClient.isBackdateBasedOnLatestSimilar())
      {
         latestSimilarTransactionDate = controller.getARTransactionDate(transaction);
      }
      // The date check combines the transaction date, the user, the backdating grace period and
      // its length in days, whether future dates are allowed for this transaction type, and the
      // latest similar date.
      boolean allowEdit =
            OMSUtil.
            isTransactionDateValid(transactionDate, controller.getCurrentUser(),
                                   OMSClient.getBackdateGracePeriod(),
                                   OMSClient.getBackdateGracePeriodDays(),
                                   OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(transaction.
            getTransactionType())),
                                   latestSimilarTransactionDate);

      if (!allowEdit)
      {
         String cannotEditMessage = labels.getString("CANNOT_EDIT_TRANSACTION_OUTSIDE_CURRENT_MONTH_MESSAGE");

         // The grace-period message is used when the grace days are zero or more, when the setting
         // above is off, or when future dating is not allowed for the type; only the remaining
         // case gets the current-month message.
         if ((OMSClient.getBackdateGracePeriodDays() >= 0) || !OMSClient.isBackdateBasedOnLatestSimilar() ||
             !OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(transaction.getTransactionType())))
         {
            cannotEditMessage = labels.getString("CANNOT_EDIT_TRANSACTION_OUTSIDE_GRACE_PERIOD_MESSAGE");
         }
         GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                     cannotEditMessage,
                                     labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"),
                                     JOptionPane.WARNING_MESSAGE);
      }
      return allowEdit;
   }

   /**
    * Shows the apply-payment dialog for the given payments, or starts a payment
    * for the amount due on the selected order when there are none.
    *
    * @param newOrders List
    */
   protected void enterPayment(List<Payment> newOrders)
   {
      // A non-empty list of payments opens the apply dialog; an empty one starts a new client
      // payment for the order instead.
      if (newOrders.size() > 0)
      {
         ApplyPaymentDialog selectOrderDialog =
               new ApplyPaymentDialog(GUIUtil.getOMSParentFrame(), true, OMSClient.getGuiController(),
                                     client,
                                     newOrders, clientOrder, false, true, false);

         selectOrderDialog.addWindowListenerToBringDialogToFront();
         selectOrderDialog.setVisible(true);
      }
      else
      {
         OMSUtil.getClientOrderMemo(clientOrder);
         // The amount offered is what is due less any exchange credit; for example, 250 due with a
         // 50 exchange credit proposes a payment of 200.
         BigDecimal amount = clientOrder.calculateAmountDue(settings);

         if (clientOrder.getExchangeCredit() != null)
         {
            amount = amount.subtract(clientOrder.getExchangeCredit());
         }
         controller.receiveClientPayment(client, null, amount, clientOrder, null, true, false, this);
      }
   }

   /**
    * @param orders List
    * @return false if any order uses a custom model
    */
   boolean hasOnlyStandardModels(List<NewAidOrder> orders)
   {
      // Returns false at the first aid whose model style is custom; an empty list gives true.
      for (NewAidOrder order : orders)
      {
         if (settings.getModel(order.getModelId().getModelId()).getStyle().isCustom())
         {
            return false;
         }
      }
      return true;
   }

   /**
    * Creates the menu item that includes a transaction in the accounting synchronization.
    *
    * @param type                long
    * @param id                  long
    * @param syncRequested       boolean
    * @param excludedById        Long
    * @param manualEntry         boolean
    * @return JMenuItem
    */
   private JMenuItem createSyncMenuItem(long type, long id, boolean syncRequested, Long excludedById,
                                        boolean manualEntry)
   {
      final ResultCallback propertyChangeListener = this;
      JMenuItem syncMenuItem =
            new JMenuItem(labels.getString("INCLUDE_IN_SYNCHRONIZATION_MENU_ITEM"), OMSClient.
            loadIcon("BLANK_ICON"));

      // The listener is attached only when sync is not yet requested and the record is not a
      // manual entry, while enabling also needs excludedById to be non-null; for example, an
      // unrequested, non-manual record with no excludedById gets a listener but stays disabled.
      if (!syncRequested && !manualEntry)
      {
         syncMenuItem.addActionListener(new ClientStatementRangeAction(this, type, id,
                                                                      propertyChangeListener));
      }
      syncMenuItem.setEnabled(!syncRequested && (excludedById != null) && (!manualEntry));

      return syncMenuItem;
   }

   /**
    * Handles the result of the pending action.
    *
    * @param result Object
    */
   @Override
   @SuppressWarnings("unchecked")
   public void handleSuccess(Object result)
   {
      // Reset on every result so only a code-15 action in this call can suppress the reload at the
      // end.
      returnItemsPending = false;

      if (result instanceof List)
      {
         // Lists for these five codes are transaction pages; lists for other codes feed the
         // dialogs in the branches below.
         if ((pendingAction == 1) || (pendingAction == 27) ||
             (pendingAction == 11) || (pendingAction == 12) ||
             (pendingAction == 20))
         {
            List transactionList = (List) result;
            List<FinancingTransaction> financingList = new ArrayList<FinancingTransaction>();
            List<Object> tmpList = new ArrayList<Object>();

            if ((pendingAction == 1) || (pendingAction == 27))
            {
               // One list entry is not counted; a page with 101 entries against a paging limit of
               // 100 counts 100 and sets openingBalanceShown, meaning the opening balance must be
               // derived from the page.
               transactionCount += (transactionList.size() - 1);
               openingBalanceShown = (transactionList.size() - 1) == OMSClient.getArTransactionPagingLimit();
            }

            /* Separate financing transactions */
            if ((pendingAction == 1) && (settings.isFinancingEnabled()))
            {
               for (Object obj : transactionList)
               {
                  if (obj instanceof FinancingTransaction)
                  {
                     financingList.add((FinancingTransaction) obj);
                  }
                  else
                  {
                     tmpList.add(obj);
                  }
               }
               transactionList = tmpList;
            }
            // Sums signed client amounts into runningAmount and removes any BigDecimal entry,
            // keeping its value as the balance; the opening row is that value minus the sum. For
            // example, a balance of 500 with an invoice of 300 and a payment of 100 gives 500 -
            // 200 = 300.
            if (openingBalanceShown)
            {
               BigDecimal openingBalance = BigDecimal.ZERO;
               Iterator iter = transactionList.iterator();

               while (iter.hasNext())
               {
                  Object obj = iter.next();

                  if (obj instanceof ClientARTransaction)
                  {
                     ClientARTransaction transaction = (ClientARTransaction) obj;
                     int type = transaction.getTransactionType();

                     // Types 2, 3, 6 and 7 lower the running amount and all other types raise it.
                     if (type == 3 ||
                         type == 2 ||
                         type == 6 ||
                         type == 7)
                     {
                        runningAmount = runningAmount.add(transaction.getClientAmount(settings).negate());
                     }
                     else
                     {
                        runningAmount = runningAmount.add(transaction.getClientAmount(settings));
                     }
                     if (transaction.getTransactionDate().getTime() < startDate.getTime())
                     {
                        startDate = transaction.getTransactionDate();
                     }
                  }
                  else if (obj instanceof BigDecimal)
                  {
                     openingBalance = (BigDecimal) obj;
                     iter.remove();
                  }
               }

               /* Calculate the adjustment for the opening balance */
               openingBalance = openingBalance.subtract(runningAmount);
               // A zero difference adds no row; otherwise the row is dated one day before the
               // earliest loaded transaction so it sorts below all of them.
               if (openingBalance.compareTo(BigDecimal.ZERO) != 0)
               {
                  startDate.setDate(startDate.getDate() - 1);
                  transactionList.add(new ClientOpeningBalance(openingBalance,
                                                               new Timestamp(startDate.getTime())));
               }
            }
            else
            {
               // Without a full page, BigDecimal entries are dropped and the client's stored
               // opening balance, when set, is added as a row at its stored time.
               Iterator iter = transactionList.iterator();

               while (iter.hasNext())
               {
                  Object obj = iter.next();

                  if (obj instanceof BigDecimal)
                  {
                     iter.remove();
                  }
               }
               if (client.getOpeningBalance() != null)
               {
                  transactionList.add(new ClientOpeningBalance(client.getOpeningBalance(),
                                                               client.getOpeningBalanceTime()));
               }
            }
            // The second argument is true only for code 27.
            tableModel.setData(transactionList,
                               pendingAction == 27);

            /* If any financing transactions were found, show them in the refund dialog */
            if (!financingList.isEmpty())
            {
               UnappliedRefundsDialog unappliedRefundsDialog =
                     new UnappliedRefundsDialog(GUIUtil.getOMSParentFrame(), true,
                                               labels.getString("ISSUE_REFUND_DIALOG_TITLE"), controller,
                                               client, financingList, null);

               unappliedRefundsDialog.addWindowListenerToBringDialogToFront();
               unappliedRefundsDialog.setVisible(true);
            }
         }
         else if (pendingAction == 2)
         {
            TransactionHistoryDialog2 transactionHistoryDialog =
                  new TransactionHistoryDialog2(GUIUtil.getOMSParentFrame(), true, controller,
                                               client, this.selectedTransaction, (List) result);

            transactionHistoryDialog.addWindowListenerToBringDialogToFront();
            transactionHistoryDialog.setVisible(true);
         }
         else if (pendingAction == 3)
         {
            ApplyToInvoiceDialog2 applyReturnDialog =
                  new ApplyToInvoiceDialog2(GUIUtil.getOMSParentFrame(), true, controller,
                                           (ReturnOrder) this.selectedTransaction, (List) result,
                                           client);

            applyReturnDialog.addWindowListenerToBringDialogToFront();
            applyReturnDialog.setVisible(true);
         }
         else if (pendingAction == 4)
         {
            ApplyToInvoiceDialog paymentDialog =
                  new ApplyToInvoiceDialog(GUIUtil.getOMSParentFrame(), true, controller,
                                          (ClientPayment) this.selectedTransaction, (List) result,
                                          client);

            paymentDialog.addWindowListenerToBringDialogToFront();
            paymentDialog.setVisible(true);
         }
         else if (pendingAction == 5)
         {
            enterPayment((List<Payment>) result);
         }
         else if (pendingAction == 19)
         {
            ApplyToInvoiceDialog applyCreditDialog =
                  new ApplyToInvoiceDialog(GUIUtil.getOMSParentFrame(), true, controller,
                                          (ClientMiscCredit) this.selectedTransaction, (List) result,
                                          client);

            applyCreditDialog.addWindowListenerToBringDialogToFront();
            applyCreditDialog.setVisible(true);
         }
         else if (pendingAction == 7 || pendingAction == 6)
         {
            // Newlines in the label are turned into HTML line breaks because the message is shown
            // as HTML.
            String confirmationMessage =
                  "<html>" +
                  labels.getString("DELETE_CREDIT_PAYMENT_CONFIRMATION_MESSAGE").replaceAll("[\n\r]",
                        "<br>") + "</html>";
            TransactionHistoryDialog deletePaymentDialog =
                  new TransactionHistoryDialog(GUIUtil.getOMSParentFrame(), true, controller,
                                              client, this.selectedTransaction, (List) result,
                                              confirmationMessage);

            deletePaymentDialog.addWindowListenerToBringDialogToFront();
            // The deletion itself is run by the OK button's listener, which gets this panel as
            // owner and callback.
            deletePaymentDialog.getOkButton().addActionListener(new SalesHistoryDeleteConfirmListener(this, this));
            deletePaymentDialog.setVisible(true);
         }
      }
      else if (result instanceof ClientOrder)
      {
         // Any returned order replaces the clientOrder field before the code is looked at, so
         // later actions work on the fresh copy.
         this.clientOrder = (ClientOrder) result;
         if (pendingAction == 16)
         {
            controller.processClientOrder(client, this.clientOrder, (ResultCallback) this);
         }
         else if (pendingAction == 22)
         {
            // Code 22 pays the open third-party amount of one insurer; when none has an open
            // amount, or the user cancels the choice, nothing is sent.
            Insurer insurer = selectInsurer();

            if (insurer != null)
            {
               controller.receiveInsurerPayment(insurer, null, clientOrder.getOpenThirdPartyAmount(insurer),
                                            clientOrder, null, false, false, this);
            }
         }
         else if ((pendingAction == 11) &&
                  settings.hasAccountingSystem() && !clientOrder.isSyncRequested() &&
                  !clientOrder.isManualEntry())
         {
            final HtmlBannerPanel panel =
                  new HtmlBannerPanel(null, labels.getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"),
                                     null, 5,
                                     GuiConstants.paddedCompoundBorder,
                                     GuiConstants.panelBackground);

            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), panel,
                                        labels.getString("HISTORICAL_TRANSACTION_TITLE"),
                                        JOptionPane.INFORMATION_MESSAGE);

         }
      }
      else if ((result instanceof ClientCredit) && (pendingAction == 12))
      {
         ClientCredit creditIn = (ClientCredit) result;

         if (settings.hasAccountingSystem() && !creditIn.isSyncRequested() && !creditIn.isManualEntry())
         {
            final HtmlBannerPanel panel =
                  new HtmlBannerPanel(null, labels.getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"),
                                     null, 5,
                                     GuiConstants.paddedCompoundBorder,
                                     GuiConstants.panelBackground);

            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), panel,
                                        labels.getString("HISTORICAL_TRANSACTION_TITLE"),
                                        JOptionPane.INFORMATION_MESSAGE);

         }
         // These warning branches set pendingAction to 0 after they finish.
         pendingAction = 0;
      }
      else if ((result instanceof ClientMiscCredit) &&
               (pendingAction == 18))
      {
         ClientMiscCredit creditIn = (ClientMiscCredit) result;

         if (settings.hasAccountingSystem() && !creditIn.isSyncRequested() && !creditIn.isManualEntry())
         {
            final HtmlBannerPanel panel =
                  new HtmlBannerPanel(null, labels.getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"),
                                     null, 5,
                                     GuiConstants.paddedCompoundBorder,
                                     GuiConstants.panelBackground);

            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), panel,
                                        labels.getString("HISTORICAL_TRANSACTION_TITLE"),
                                        JOptionPane.INFORMATION_MESSAGE);

         }
         pendingAction = 0;
      }
      else if ((result == null) && (pendingAction == 6))
      {
         // A null result with code 6 reads the payment from selectedTransaction, since the
         // controller returns nothing to inspect.
         ClientPayment creditIn = (ClientPayment) this.selectedTransaction;

         if (settings.hasAccountingSystem() && !creditIn.isSyncRequested() && !creditIn.isManualEntry())
         {
            final HtmlBannerPanel panel =
                  new HtmlBannerPanel(null, labels.getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"),
                                     null, 5,
                                     GuiConstants.paddedCompoundBorder,
                                     GuiConstants.panelBackground);

            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), panel,
                                        labels.getString("HISTORICAL_TRANSACTION_TITLE"),
                                        JOptionPane.INFORMATION_MESSAGE);

         }
         pendingAction = 0;
      }
      else if ((result == null) && (pendingAction == 20))
      {
         ClientRefund creditIn = (ClientRefund) this.selectedTransaction;

         if (settings.hasAccountingSystem() && !creditIn.isSyncRequested() && !creditIn.isManualEntry())
         {
            final HtmlBannerPanel panel =
                  new HtmlBannerPanel(null, labels.getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"),
                                     null, 5,
                                     GuiConstants.paddedCompoundBorder,
                                     GuiConstants.panelBackground);

            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), panel,
                                        labels.getString("HISTORICAL_TRANSACTION_TITLE"),
                                        JOptionPane.INFORMATION_MESSAGE);

         }
         pendingAction = 0;
      }
      else if ((result instanceof ReturnOrder) && (pendingAction == 7))
      {
         ReturnOrder creditIn = (ReturnOrder) result;

         if (settings.hasAccountingSystem() && !creditIn.isSyncRequested() && !creditIn.isManualEntry())
         {
            final HtmlBannerPanel panel =
                  new HtmlBannerPanel(null, labels.getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"),
                                     null, 5,
                                     GuiConstants.paddedCompoundBorder,
                                     GuiConstants.panelBackground);

            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), panel,
                                        labels.getString("HISTORICAL_TRANSACTION_TITLE"),
                                        JOptionPane.INFORMATION_MESSAGE);

         }
         pendingAction = 0;
      }
      else if ((result instanceof Map) && (pendingAction == 28))
      {
         // Map values for "emailRequestBody" and "smsRequest" override the labelled default texts
         // of the online payment request.
         Map template = (Map) result;
         final OnlinePaymentRequestDialog paymentRequestDialog =
               new OnlinePaymentRequestDialog(GUIUtil.getOMSParentFrame(), true,
                                             labels.getString("REQUEST_ONLINE_PAYMENT_DIALOG_TITLE"),
                                             labels.getString("SEND_BUTTON"),
                                             labels.getString("CANCEL_BUTTON"), controller, client,
                                             clientOrder,
                                             (template.containsKey("emailRequestBody") ?
                                              template.get("emailRequestBody").toString() :
                                              labels.getString("ONLINE_PAYMENT_EMAIL_REQUEST_BODY")),
                                             (template.containsKey("smsRequest") ?
                                              template.get("smsRequest").toString() :
                                              labels.getString("ONLINE_PAYMENT_SMS_REQUEST")));

         paymentRequestDialog.addWindowListenerToBringDialogToFront();
         paymentRequestDialog.setVisible(true);
      }
      else if (pendingAction == 21)
      {
         // Code 21 expects the result to be a ClientMiscCredit, which is passed on to the
         // controller for this client.
         ClientMiscCredit newCredit = (ClientMiscCredit) result;

         controller.processMiscCredit(newCredit, client);
      }
      else if (result instanceof Set)
      {
         Set tmpSet = (Set) result;

         // Only a set whose first element is an insurer coverage replaces the order's coverage.
         if (tmpSet.iterator().next() instanceof InsurerOrderCoverage)
         {
            clientOrder.setInsurerCoverage(tmpSet);
         }
      }
      else if (pendingAction == 24)
      {
         // The record is marked as sync-requested locally before the reload, so its sync menu item
         // is disabled from now on.
         selectedTransaction.setSyncRequested(true);
         reloadAll();
      }
      else if (pendingAction == 25)
      {
         reloadAll();
      }
      else if (pendingAction == 26)
      {
         reloadAll();
      }

      // After a return of items, the code becomes 1 and the reload below is skipped for this call.
      if (pendingAction == 15)
      {
         returnItemsPending = true;
         pendingAction = 1;
      }

      // A reload requested while an action was running happens here, once the result has been
      // handled.
      if (reloadPending && !returnItemsPending)
      {
         onFirstShown((ComponentEvent) null);
      }

      // The combo box choice is copied to the client after every success, with "use default"
      // stored as null; handleError does the reverse.
      if (templateComboBox.getSelectedItem() instanceof AccountingTemplate)
      {
         client.setSalesInvoiceTemplateId(new Long(((AccountingTemplate) templateComboBox.
               getSelectedItem()).getItemId()));
      }
      else
      {
         client.setSalesInvoiceTemplateId(null);
      }
      transactionTable.requestFocusInWindow();
   }

   /**
    * Restores the client's invoice template selection.
    */
   @Override
   public void handleError()
   {
      /* Reset invoice template */
      if (client.getSalesInvoiceTemplateId() != null)
      {
         templateComboBox.setSelectedItem(settings.getAccountingTemplate(client.
               getSalesInvoiceTemplateId()));
      }
      else
      {
         templateComboBox.setSelectedIndex(0);
      }
   }

   /**
    * Selects the insurer with an open amount on the selected order, asking the
    * user when there is more than one.
    *
    * @return Insurer
    */
   final Insurer selectInsurer()
   {
      Insurer insurerIn = null;

      List<InsurerID> unpaidInsurers = new ArrayList<InsurerID>();

      // Collects every insurer on the order that still has an open third-party amount.
      for (InsurerOrderCoverage coverage : (Set<InsurerOrderCoverage>) (Set) clientOrder.getInsurerCoverage())
      {
         if (clientOrder.getOpenThirdPartyAmount(coverage.getInsurerId()).compareTo(BigDecimal.ZERO) > 0)
         {
            unpaidInsurers.add(coverage.getInsurerId());
         }
      }

      if (unpaidInsurers.size() > 1)
      {
         ListSelectionDialog unpaidInsurersDialog =
               new ListSelectionDialog(GUIUtil.getOMSParentFrame(),
                                      labels.getString("SELECT_INSURER_DIALOG_TITLE"), true,
                                      unpaidInsurers, true, null, true, labels);

         unpaidInsurersDialog.addWindowListenerToBringDialogToFront();
         unpaidInsurersDialog.setVisible(true);
         // The dialog's result is static, so it is cleared after use to keep the next selection
         // from seeing the old value.
         if (ListSelectionDialog.getResult() != null)
         {
            insurerIn = settings.getInsurer((InsurerID) ListSelectionDialog.getResult());
            ListSelectionDialog.setResult(null);
         }
      }
      else if (!unpaidInsurers.isEmpty())
      {
         insurerIn = settings.getInsurer(unpaidInsurers.get(0));
      }

      return insurerIn;
   }

   /**
    * @param start int
    */
   protected void loadTransactions(int start)
   {
      // Requests one page of at most the paging limit starting at start, with this panel as
      // callback, so the result reaches handleSuccess under the current pendingAction.
      controller.loadClientTransactions(client.getId(), start,
                                                   OMSClient.getArTransactionPagingLimit(), this);

   }

   /**
    * Resets the running amount and the start date.
    */
   private void initDates()
   {
      runningAmount = BigDecimal.ZERO;
      // Starts at the current time so the first loaded transaction becomes the earliest date seen.
      startDate = new Date(Calendar.getInstance().getTimeInMillis());
   }

   /**
    * Reloads the transactions and the invoice templates.
    */
   protected void reloadAll()
   {
      // Code 1 must be set before the load so the result is treated as a transaction page; the
      // dates are reset first so the opening balance is computed from zero.
      pendingAction = 1;
      initDates();
      loadTransactions(0);
      loadInvoiceTemplates();
      transactionCount = 0;
      reloadPending = false;
   }

   /**
    * @param reloadPending boolean
    */
   public void setReloadPending(boolean reloadPending)
   {
      // Setting it true makes the next onFirstShown, or a "transactionChanged" event, reload the
      // history.
      this.reloadPending = reloadPending;
   }

   /**
    * Updates the client when the 'client' property changes and reloads the
    * history when a transaction changed.
    *
    * @param e PropertyChangeEvent
    */
   @Override
   public void propertyChange(PropertyChangeEvent e)
   {
      if (e.getPropertyName().equals("client"))
      {
         this.client = (Client) e.getNewValue();
      }
      else if (e.getPropertyName().equals("transactionChanged") && reloadPending &&
               (pendingAction != 15))
      {
         onFirstShown((ComponentEvent) null);
      }
   }
}
