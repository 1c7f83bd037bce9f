/*
 * Shows a dialog that lists unapplied payments so that one can be chosen as a deposit on a client
 * order. The constructor builds the table model from the given payments, lays out the table and
 * buttons, and installs a sorter. It attaches the selection listener last, because that listener
 * reads the sorter and the model. Choosing a row computes the deposit amount. The select button
 * then sets the payment's amount to it, adds the payment to the order as a deposit and closes the
 * dialog.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class UnappliedPaymentsDialog
  extends OMSDialog
  implements ResultCallback
{
  /**
   * MigLayout size hints; the trailing ! fixes the minimum, preferred and maximum size at the
   * value.
   */
  private static final String PREFERRED_HEIGHT_HINT = " 300!";
  private static final String PREFERRED_WIDTH_HINT = " 700!";

  protected MainWindowActions context;

  /**
   * Set by the selection listener; null while no row is selected.
   */
  protected Payment selectedPayment;

  protected List<Payment> payments;

  protected ClientOrder clientOrder;
  
  protected CreditReceiver creditReceiver;
  
  /**
   * Deposit computed for the selected payment by the selection listener; applySelectedDeposit
   * writes it onto that payment.
   */
  protected BigDecimal depositAmount;

  protected JButton selectButton;

  protected JButton closeButton;

  protected JScrollPane scrollPane;

  protected DataGridTable paymentTable;

  protected TableRowSorter<PaymentTableModel> rowSorter;
  protected PaymentTableModel tableModel;

  public UnappliedPaymentsDialog(Frame parent, boolean modal, CreditReceiver creditReceiver, List<Payment> payments, ClientOrder clientOrder)
  {
    super(parent, modal);
    this.payments = payments;
    this.clientOrder = clientOrder;
    this.creditReceiver = creditReceiver;
    
    // buildLayout needs the model to exist, and configureRowSorter needs the table created in
    // buildLayout, so the three calls must stay in this order.
    loadTableModel();
    buildLayout();
    configureRowSorter();
    paymentTable.getSelectionModel().addListSelectionListener(new UnappliedPaymentSelectionListener(this));
  }

  private void buildLayout()
  {
    setTitle(guiLabels.getString("SHOW_DEPOSIT_ON_QUOTE_DIALOG_TITLE"));

    // One column that grows and fills: the table takes the first row, and the buttons share the
    // next.
    MigLayout dialogLayout =
        new MigLayout("insets dialog", "[grow, fill]", "[grow, fill]unrel[grow, fill]unrel[]");
    setLayout(dialogLayout);

    paymentTable = new DataGridTable();
    paymentTable.setModel(tableModel);
    paymentTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
    paymentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    scrollPane = new JScrollPane();
    scrollPane.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("UNAPPLIED_PAYMENTS_DIALOG_TITLE") + ":"));
    
    scrollPane.setViewportView(paymentTable);
    add(scrollPane, "wrap, w" + PREFERRED_WIDTH_HINT + ", h" + PREFERRED_HEIGHT_HINT);

    selectButton = new JButton();
    selectButton.setIcon(OMSUtil.loadIcon("BUTTON_SAVE_ICON"));
    selectButton.setText(guiLabels.getString("SELECT_DEPOSIT_BUTTON"));
    // Stays disabled until the selection listener sees a row chosen, so a deposit is never applied
    // without a payment.
    selectButton.setEnabled(false);
    selectButton.addActionListener(new SelectDepositListener(this));
    // split 4 places the close button in the same cell, and the push gaps on the outer sides
    // center the pair.
    add(selectButton, "gapleft push, split 4, gapright unrel");

    closeButton = new JButton();
    closeButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
    closeButton.setText(guiLabels.getString("CLOSE_BUTTON"));
    closeButton.addActionListener(new CloseDialogListener(this));
    add(closeButton, "gapleft unrel, gapright push");

    pack();
  }
  
  protected void loadTableModel()
  {
    tableModel = new PaymentTableModel(guiLabels, creditReceiver);
    tableModel.setPaymentList(payments);
  }
  
  
  /**
   * Sorts on model column 0 before attaching the sorter to the table, so the table opens already
   * ordered.
   */
  private void configureRowSorter()
  {
    rowSorter = new TableRowSorter<PaymentTableModel>(tableModel);
    List sortKeys = new ArrayList();
    // newest first on the first column
    sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
    rowSorter.setSortKeys(sortKeys);
    rowSorter.sort();
    
    paymentTable.setRowSorter(rowSorter);
  }
  

  /**
   * Replaces the payment's amount with depositAmount, adds the payment to the order as a deposit,
   * then closes; the payment must be a ClientPayment or the cast throws.
   */
  protected void applySelectedDeposit(ActionEvent event)
  {
    selectedPayment.setPaymentAmount(depositAmount); // deposit the amount needed, no more no less
    clientOrder.addDeposit((ClientPayment)selectedPayment);
    dismiss(null);
  }

  final void handleCancel(ActionEvent event)
  {
    dismiss(null);
  }

  /**
   * Re-enables and refocuses the parent before hiding and disposing; the event is not read, so
   * callers pass null.
   */
  public void dismiss(WindowEvent e)
  {
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    dispose();
  }

  /**
   * Takes the smaller of the order's client balance and the payment's unused amount: a balance of
   * 120.00 with 80.00 unused gives 80.00, a balance of 50.00 gives 50.00, and equal values give
   * the balance. Without a selected payment the result is zero.
   */
  final BigDecimal computeDepositAmount()
  {
    BigDecimal result;

    if (selectedPayment != null)
    {
      BigDecimal lineItems = clientOrder.calculateClientBalance(OMSClient.getGlobalSettings());

      // compare the required deposit amt vs the deposit available. set the deposit that covers the
      // MINIMUM of the difference
      result = lineItems.compareTo(selectedPayment.getUnusedAmount()) > 0 ? selectedPayment.getUnusedAmount() : lineItems;
    } else
      result = BigDecimal.ZERO;

    return result;
  }

  /**
   * Success reported through ResultCallback simply closes the dialog.
   */
  public void handleSuccess(Object returnValue)
  {
    dismiss(null);
  }

  /**
   * An error re-enables the select button so the deposit can be chosen again.
   */
  public void handleError()
  {
    selectButton.setEnabled(true);
  }
}
