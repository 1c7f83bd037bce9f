/*
 * Shows queued accounting requests in a four-column table, one row per JMS text message.
 * setMessages stores the list, then unmarshalMessages turns each message body into a request
 * object and fills two arrays that run parallel to the rows before firing a data-changed event.
 * getValueAt builds cells from those arrays: the message timestamp, a label for the request's
 * transaction type, a description built for each type, and the message itself. The arrays reflect
 * the list only as of the last unmarshal, so any change to the list needs another setMessages
 * call. Type labels come from a resource bundle and are built once per class load.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.batch.OMSAccountingConstants;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.oms.quickbooks.messages.request.ARRefundCreditCardAdd;
import com.norvaza.oms.quickbooks.messages.request.ARRefundCreditCardAddRq;
import com.norvaza.oms.quickbooks.messages.request.AccountAdd;
import com.norvaza.oms.quickbooks.messages.request.AccountAddRq;
import com.norvaza.oms.quickbooks.messages.request.BillAdd;
import com.norvaza.oms.quickbooks.messages.request.BillAddRq;
import com.norvaza.oms.quickbooks.messages.request.CheckAdd;
import com.norvaza.oms.quickbooks.messages.request.CheckAddRq;
import com.norvaza.oms.quickbooks.messages.request.CreditMemoAdd;
import com.norvaza.oms.quickbooks.messages.request.CreditMemoAddRq;
import com.norvaza.oms.quickbooks.messages.request.CustomerAddRq;
import com.norvaza.oms.quickbooks.messages.request.CustomerModRq;
import com.norvaza.oms.quickbooks.messages.request.DepositAddRq;
import com.norvaza.oms.quickbooks.messages.request.EstimateAdd;
import com.norvaza.oms.quickbooks.messages.request.EstimateAddRq;
import com.norvaza.oms.quickbooks.messages.request.GenericRequestMessage;
import com.norvaza.oms.quickbooks.messages.request.InvoiceAdd;
import com.norvaza.oms.quickbooks.messages.request.InvoiceAddRq;
import com.norvaza.oms.quickbooks.messages.request.InvoiceMod;
import com.norvaza.oms.quickbooks.messages.request.InvoiceModRq;
import com.norvaza.oms.quickbooks.messages.request.ItemInventoryAddRq;
import com.norvaza.oms.quickbooks.messages.request.ItemInventoryModRq;
import com.norvaza.oms.quickbooks.messages.request.ItemLineAdd;
import com.norvaza.oms.quickbooks.messages.request.ItemNonInventoryAddRq;
import com.norvaza.oms.quickbooks.messages.request.ItemNonInventoryModRq;
import com.norvaza.oms.quickbooks.messages.request.JournalEntryAdd;
import com.norvaza.oms.quickbooks.messages.request.JournalEntryAddRq;
import com.norvaza.oms.quickbooks.messages.request.PaymentMethodAddRq;
import com.norvaza.oms.quickbooks.messages.request.PurchaseOrderAdd;
import com.norvaza.oms.quickbooks.messages.request.PurchaseOrderAddRq;
import com.norvaza.oms.quickbooks.messages.request.PurchaseOrderMod;
import com.norvaza.oms.quickbooks.messages.request.PurchaseOrderModRq;
import com.norvaza.oms.quickbooks.messages.request.ReceivePaymentAdd;
import com.norvaza.oms.quickbooks.messages.request.ReceivePaymentAddRq;
import com.norvaza.oms.quickbooks.messages.request.ReceivePaymentMod;
import com.norvaza.oms.quickbooks.messages.request.ReceivePaymentModRq;
import com.norvaza.oms.quickbooks.messages.request.SalesReceiptAdd;
import com.norvaza.oms.quickbooks.messages.request.SalesReceiptAddRq;
import com.norvaza.oms.quickbooks.messages.request.TxnDelRq;
import com.norvaza.oms.quickbooks.messages.request.TxnVoidRq;
import com.norvaza.oms.quickbooks.messages.request.VendorAddRq;
import com.norvaza.oms.quickbooks.messages.request.VendorCreditAdd;
import com.norvaza.oms.quickbooks.messages.request.VendorCreditAddRq;

import java.util.List;
import java.util.Vector;

import org.exolab.castor.xml.Unmarshaller;

/**
 * TransactionMessageTableModel is a table model that displays accounting
 * request messages, one row per JMS text message.
 */
public class TransactionMessageTableModel extends TypedTableModel {

  /**
   * Widths for the four columns in column-index order; getColumnWidths returns this same array.
   */
  private static int[] columnWidths =
      new int[]{150, 100, 400, 400};
  /**
   * Filled by the static block: entry i holds the bundle text keyed TRANSACTION_TYPE_ followed by
   * TRANSACTION_TYPES[i], so a type value of 7 uses the key TRANSACTION_TYPE_7. getValueAt indexes
   * it by the request's type value.
   */
  private static String[] transactionTypeNames;
  /**
   * currencyFormat allows us to format amounts using locale-settings
   */
  private static final java.text.NumberFormat currencyFormat =
      java.text.NumberFormat
          .getCurrencyInstance(OMSClient.loadLabels().getLocale());

  /**
   * Column indices used by getValueAt and getCellDataType; they must match the order in which the
   * constructor adds the headers.
   */
  public static final int TIME_COLUMN = 0;
  public static final int TYPE_COLUMN = 1;
  public static final int DESCRIPTION_COLUMN = 2;
  public static final int ERROR_COLUMN = 3;

  static {
    // Runs once per class load; if any type has no label, getString throws
    // MissingResourceException and class initialization fails.
    if (transactionTypeNames == null) {
      java.util.ResourceBundle bundle = OMSClient.loadLabels();
      transactionTypeNames = new String[OMSAccountingConstants.TRANSACTION_TYPES.length];
      for (int i = 0; i < OMSAccountingConstants.TRANSACTION_TYPES.length; i++) {
        int thisType = OMSAccountingConstants.TRANSACTION_TYPES[i];
        String key = "TRANSACTION_TYPE_" + thisType;
        transactionTypeNames[i] = bundle.getString(key);
      }
    }
  }

  private Vector headers;
  /**
   * Rows of the table; starts empty, so getRowCount is 0 before setMessages is called.
   */
  private java.util.List<javax.jms.TextMessage> messages = new java.util.ArrayList<>();
  /**
   * Array copy of messages taken at unmarshal time; table row i reads index i.
   */
  private javax.jms.TextMessage[] textMessages;
  /**
   * Parsed body for each row, parallel to textMessages; an entry is null when its body could not
   * be unmarshalled.
   */
  private GenericRequestMessage[] requests;
  private GlobalSettings settings;
  private java.util.ResourceBundle bundle;
  /**
   * Fetched from the client's bean lookup; stays null at design time, in which case every
   * unmarshal attempt throws inside the try and each request is recorded as null.
   */
  private Unmarshaller unmarshaller;

  public TransactionMessageTableModel(java.util.ResourceBundle labels) {
    super();
    settings = OMSClient.getGlobalSettings();
    bundle = labels;
    headers = new Vector();

    headers.add(labels.getString("TRANSACTION_TIME_COLUMN_LABEL"));
    headers.add(labels.getString("TRANSACTION_TYPE_COLUMN_LABEL"));
    headers.add(labels
        .getString("ACCOUNTING_ACTIVITY_DESCRIPTION_COLUMN_LABEL"));
    headers.add(labels.getString("ERROR_DETAILS_COLUMN_LABEL"));

    // Registers the four headers with no rows; the row count itself comes from the overridden
    // getRowCount.
    this.setDataVector((Object[][]) null, headers.toArray());

    // The bean lookup happens only at run time; in a design tool the unmarshaller remains null.
    if (!java.beans.Beans.isDesignTime()) {
      unmarshaller = (Unmarshaller) OMSClient.getBeanOrNull("qbUnmarshaller");
    }
  }

  @Override
  public int getRowCount() {
    // Guards against a null list, which would otherwise throw here; a null list reports 0 rows.
    return messages != null ? messages.size() : 0;
  }

  /**
   * Sets the messages which will be used as the content of this
   * TableModel. Each message is presumed to be of the type handled
   * by this TableModel (e.g. TextMessage).
   * This method will call the fireTableDataChanged() method after
   * setting the contents of the table.
   */
  public void setMessages(java.util.List messages) {
    // The caller's list is kept by reference, so later changes to it alter getRowCount but not the
    // arrays until unmarshalMessages runs again.
    this.messages = messages;
    unmarshalMessages();
  }

  /**
   * Unmarshals the text message bodies into request messages and
   * refreshes the table.
   */
  protected void unmarshalMessages() {
    // extract the TextMessages into a local array
    textMessages = new javax.jms.TextMessage[messages.size()];
    // The list from setMessages is untyped, so it must hold only TextMessage objects; any other
    // element makes toArray throw ArrayStoreException.
    textMessages = messages.toArray(textMessages);
    requests = new GenericRequestMessage[messages.size()];
    for (int i = 0; i < textMessages.length; i++) {
      try {
        // Each body is parsed on its own, so one bad message leaves a null request for its row
        // without stopping the others.
        requests[i] = (GenericRequestMessage)
            unmarshaller.unmarshal(
                new java.io.StringReader(textMessages[i].getText()));
      } catch (Exception e) {
        OMSClient.logErrorWithCause("Error unmarshalling TextMessage", e);
        requests[i] = null;
      }
    }
    // Fired only after both arrays are complete, so the view never reads a half-built row.
    this.fireTableDataChanged();
  }

  /**
   * Returns the value at the given cell location. The returned objects
   * are of the types java.util.Date (col 0), String (col 1 and 2) and
   * javax.jms.TextMessage (col 3).
   */
  @Override
  public Object getValueAt(int row, int column) {
    // Returned for a column outside 0 to 3, for an empty model and after a JMS error.
    Object returnValue = "Unknown";
    try {
      // Guards on the live list; the row must still fall within textMessages, which reflects the
      // list as of the last unmarshal.
      if (messages.size() > 0) {
        javax.jms.TextMessage message = textMessages[row];
        switch (column) {
          case (TransactionMessageTableModel.TIME_COLUMN):
            // time take the sent time of the message
            returnValue = new java.util.Date(message.getJMSTimestamp());
            break;
          // A null request from a failed unmarshal shows as blank; otherwise the type value is
          // used directly as the index into transactionTypeNames.
          case (TransactionMessageTableModel.TYPE_COLUMN):
            // the type is presumed to be in the transactionType field
            returnValue = requests[row] != null ? transactionTypeNames[requests[row].getTransactionType()] : "";
            break;
          // For a null request describeRequest throws a NullPointerException on
          // getTransactionType, catches it and returns an empty string.
          case (TransactionMessageTableModel.DESCRIPTION_COLUMN):
            // description contains the activity in the request
            returnValue = describeRequest(requests[row]);
            break;
          case (TransactionMessageTableModel.ERROR_COLUMN):
            // The whole message object is returned; getCellDataType gives this column its own type
            // code so the renderer can handle it.
            returnValue = message;
            break;
        }
      }
    } catch (javax.jms.JMSException ex) {
      // Raised for example by getJMSTimestamp; the cell then falls back to Unknown.
      ex.printStackTrace();
      returnValue = "Unknown";
    }
    return returnValue;
  }

  /**
   * describeRequest attempts to construct a suitable description from the
   * unmarshalled request message
   */
  private String describeRequest(GenericRequestMessage bean) {
    // Stays empty for transaction types with no case here, such as 9 or 24, and whenever an
    // exception is caught below.
    String returnValue = "";
    try {
      // Each case casts to the request class for its type; a request of the wrong class throws
      // ClassCastException, which is caught and leaves the description blank.
      switch (bean.getTransactionType()) {
        case 0: { // invoice
          // Format is #ref: memo, so ref 1042 with memo Frames gives "#1042: Frames"; a null part
          // prints as the text null.
          InvoiceAdd invoice = ((InvoiceAddRq) bean).getInvoiceAdd();
          returnValue = "#" + invoice.getRefNumber() + ": " +
              invoice.getMemo();
          break;
        }
        case 1: { // purchase order
          PurchaseOrderAdd po = ((PurchaseOrderAddRq) bean).getPoAdd();
          returnValue = po.getVendorRef().getFullName() + ": " +
              po.getMemo();
          break;
        }
        case 2: { // credit memo
          CreditMemoAdd cm = ((CreditMemoAddRq) bean).getCmAdd();
          returnValue = "#" + cm.getRefNumber() + ": " +
              cm.getBillAddress().getAddr1();
          break;
        }
        case 3: { // vendor credit
          VendorCreditAdd vc = ((VendorCreditAddRq) bean).getVcAdd();
          String credits = null;
          // Joins line descriptions with commas: lines A and B give "memo (A, B)"; with no lines
          // credits stays null and the text reads "memo (null)".
          for (ItemLineAdd line : (List<ItemLineAdd>) (List) vc.getCreditLineItems()) {
            credits = (credits == null) ?
                line.getDesc() :
                credits + ", " + line.getDesc();
          }
          returnValue = vc.getMemo() + " (" + credits + ")";
          break;
        }
        case 4: { // estimate
          EstimateAdd estimate = ((EstimateAddRq) bean).getEstimateAdd();
          returnValue = estimate.getBillAddress().getAddr1() + ", " +
              estimate.getMemo();
          break;
        }
        case 5: { // customer payment
          ReceivePaymentAddRq rp = (ReceivePaymentAddRq) bean;
          ReceivePaymentAdd paymentAdd = rp.getReceivePaymentAdd();
          // With a payment method the text is requestID : prefix, amount in locale currency, then
          // the method in parentheses. For example, request 55 with no memo, ref 300, amount 12.5
          // and method Cash gives "55 : 300: " followed by 12.50 formatted and " (Cash)".
          if (paymentAdd.getPaymentMethodRef() != null) {
            // The memo takes precedence over the reference number; when both are null the prefix
            // is empty.
            String paymentMemo = paymentAdd.getMemo() != null ?
                paymentAdd.getMemo() + ": " :
                paymentAdd.getRefNumber() != null ?
                    paymentAdd.getRefNumber() + ": " :
                    "";
            returnValue = rp.getRequestID() + " : " +
                paymentMemo +
                currencyFormat.format(paymentAdd.getTotalAmount()) + " (" +
                paymentAdd.getPaymentMethodRef().getFullName() + ")";
          } else {
            // without a payment method the request is labelled as an apply
            returnValue = bundle.getString("APPLY_LABEL") + " " + rp
                .getRequestID();
          }
          break;
        }
        case 6: { // sales receipt
          SalesReceiptAdd receipt = ((SalesReceiptAddRq) bean)
              .getSalesReceiptAdd();
          returnValue = "#" + receipt.getRefNumber() + ": " +
              receipt.getMemo();
          break;
        }
        case 7: { // deposit
          returnValue = ((DepositAddRq) bean).getDepositAdd()
              .getDepositToAccountRef().getFullName();
          break;
        }
        case 8: { // check
          CheckAddRq ca = (CheckAddRq) bean;
          CheckAdd actualCheck = ca.getCheckAdd();
          returnValue = ca.getRequestID() + ": " +
              actualCheck.getAccountRef().getFullName() + ", " +
              actualCheck.getMemo();
          break;
        }
        case 10: { // customer refund
          ARRefundCreditCardAddRq refundAddRq = (ARRefundCreditCardAddRq) bean;
          ARRefundCreditCardAdd refund = refundAddRq.getARRefundCreditCardAdd();
          returnValue = refundAddRq.getRequestID() + ": " +
              refund.getARAccountRef().getFullName() + ", " +
              refund.getMemo();
          break;
        }
        case 11: { // bill
          BillAdd thisBill = ((BillAddRq) bean).getBillAdd();
          String vendorRefName = thisBill.getVendorRef().getFullName();
          // When the vendor reference has no full name, the name comes from the manufacturer whose
          // accounting id matches the ListID; if that lookup returns null, the
          // NullPointerException is caught and the description is blank.
          if (vendorRefName == null) {
            vendorRefName = settings.getManufacturerByAccountingId(
                thisBill.getVendorRef().getListID()).getName();
          }
          returnValue = vendorRefName + ": " + "#" + thisBill.getRefNumber();
          break;
        }
        case 12: { // modify customer
          CustomerModRq customerMod = (CustomerModRq) bean;
          returnValue = customerMod.getCustomerMod().getName();
          break;
        }
        case 13: { // modify item
          // Only the two item request classes are recognised; any other class leaves the
          // description empty.
          if (bean instanceof ItemNonInventoryModRq) {
            ItemNonInventoryModRq mod = (ItemNonInventoryModRq) bean;
            returnValue = mod.getItemNonInventoryMod().getName();
          }
          else if (bean instanceof ItemInventoryModRq) {
            ItemInventoryModRq mod = (ItemInventoryModRq) bean;
            returnValue = mod.getItemInventoryMod().getName();
          }
          break;
        }
        case 14: { // add item
          // Same two-class check as the modify case; any other class gives an empty description.
          if (bean instanceof ItemNonInventoryAddRq) {
            ItemNonInventoryAddRq add = (ItemNonInventoryAddRq) bean;
            returnValue = add.getItemNonInventoryAdd().getName();
          }
          else if (bean instanceof ItemInventoryAddRq) {
            ItemInventoryAddRq add = (ItemInventoryAddRq) bean;
            returnValue = add.getItemInventoryAdd().getName();
          }
          break;
        }
        case 15: { // modify invoice
          InvoiceMod invoiceMod = ((InvoiceModRq) bean).getInvoiceMod();
          returnValue = "#" + invoiceMod.getRefNumber();
          break;
        }
        case 16: { // add customer
          CustomerAddRq customerAdd = (CustomerAddRq) bean;
          returnValue = customerAdd.getCustomerAdd().getName();
          break;
        }
        case 17: { // modify received payment
          ReceivePaymentModRq modRq = (ReceivePaymentModRq) bean;
          ReceivePaymentMod modPayment = modRq.getReceivePaymentMod();
          // There is no payment-method branch here, unlike the add case; a null method reference
          // throws and yields an empty description.
          returnValue = modRq.getRequestID() + ": " +
              modPayment.getMemo() + ": " +
              currencyFormat.format(modPayment.getTotalAmount()) +
              " (" + modPayment.getPaymentMethodRef().getFullName() + ")";
          break;
        }
        case 18: { // journal entry
          JournalEntryAdd journal = ((JournalEntryAddRq) bean).getJournalEntryAdd();
          // Shows the debit account and memo, then a slash, then the credit account and memo.
          returnValue =
              journal.getJournalDebitLine().getAccountRef().getFullName() +
              " (" + journal.getJournalDebitLine().getMemo() + ")" +
              " / " +
              journal.getJournalCreditLine().getAccountRef().getFullName() +
              " (" + journal.getJournalCreditLine().getMemo() + ")"
              ;
          break;
        }
        case 19: { // modify purchase order
          PurchaseOrderMod po = ((PurchaseOrderModRq) bean).getPoMod();
          returnValue = "#" + po.getTxnID() + ": " +
              po.getMemo();
          break;
        }
        case 20: { // add vendor
          VendorAddRq vendorAdd = (VendorAddRq) bean;
          returnValue = vendorAdd.getVendorAdd().getName();
          break;
        }
        case 21: { // void
          TxnVoidRq void1 = (TxnVoidRq) bean;
          // Void and delete rows show the transaction kind and request id, as in kind followed by
          // ": 77".
          returnValue = void1.getTxnVoidType() + ": " + void1.getRequestID();
          break;
        }
        case 22: { // delete
          TxnDelRq delete = (TxnDelRq) bean;
          returnValue = delete.getTxnDelType() + ": " + delete.getRequestID();
          break;
        }
        case 23: { // add account
          AccountAddRq accountAdd = (AccountAddRq) bean;
          AccountAdd qbAccount = accountAdd.getAccountAdd();
          // Account name followed by its account type in parentheses.
          returnValue = qbAccount.getName() + " (" + qbAccount
          .getAccountType() + ")"
          ;
          break;
        }
        case 25: { // add payment method
          PaymentMethodAddRq paymentMethodAdd = (PaymentMethodAddRq) bean;
          returnValue = paymentMethodAdd.getPaymentMethodAdd().getName();
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      returnValue = "";
    }

    return returnValue;
  }

  /**
   * Returns the nth javax.jms.TextMessage held by the model.
   */
  protected javax.jms.TextMessage getMessage(int row) {
    javax.jms.TextMessage returnValue = null;
    // Bounds-checked: a negative or too-large row, or a model that has never been unmarshalled,
    // gives null.
    if (textMessages != null && row >= 0 && row < textMessages.length) {
      returnValue = textMessages[row];
    }
    return returnValue;
  }

  /**
   * Returns the data type of the cell at the row specified by row and the
   * column specified by col. The data types are defined in the class
   * TypedTableModel.
   */
  @Override
  public int getCellDataType(int row, int column) {
    // Only the time and error columns get special type codes; every other column, including an
    // out-of-range index, yields 0.
    int returnValue = 0;
    switch (column) {
      case (TransactionMessageTableModel.TIME_COLUMN):
        // Times are presumed to start in column 0.
        returnValue = 1031;
        break;
      case (TransactionMessageTableModel.ERROR_COLUMN):
        // last column contains the message
        returnValue = 1038;
        break;
    }
    return returnValue;
  }

  @Override
  public int[] getColumnWidths() {
    // Returns the shared static array itself, so a caller that modifies it changes the widths for
    // every instance.
    return columnWidths;
  }

}
