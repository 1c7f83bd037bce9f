/*
 * Presents a list of accounts-receivable transactions as a read-only seven-column table, one row
 * per transaction. setTransactions stores the list, copies it into an array and notifies listening
 * tables. getValueAt and getTransaction then read rows from that array. Trip, payment method and
 * insurer values are resolved through the shared global settings, while dates and amounts are
 * passed out as objects for the table to render.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.InsurerARTransaction;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class ARTransactionTableModel
  extends com.norvaza.oms.gui.common.TypedTableModel
{
  /**
   * The caller's list, kept as given; while it is null the model reports no rows and every cell is
   * null.
   */
  private List transactions;
  
  private GlobalSettings globalSettings = OMSClient.getGlobalSettings();
  
  
  /**
   * Column indexes; they must follow the order in which the constructor adds the header labels and
   * the order of columnWidths.
   */
  public static final int DATE_COLUMN = 0;
  public static final int TRIP_COLUMN = 1;
  public static final int CLIENT_COLUMN = 2;
  public static final int PAYMENT_METHOD_COLUMN = 3;
  public static final int CHEQUE_NUMBER_COLUMN = 4;
  public static final int MEMO_COLUMN = 5;
  public static final int AMOUNT_COLUMN = 6;

  /**
   * Preferred width for each column, indexed by the column constants above.
   */
  protected static int[] columnWidths = {
                                    150,
                                    200,
                                    400,
                                    200,
                                    100,
                                    200,
				    200};

  private Vector columnNames;

  /**
   * Array copy of transactions made by refreshRows; getValueAt and getTransaction read this array,
   * not the list.
   */
  private Object[] rows;
  
  private SimpleDateFormat dateFormat;

  private ResourceBundle resourceBundle;

  
  
  public ARTransactionTableModel(ResourceBundle rb)
  {
    resourceBundle = rb;

    // The pattern comes from the resource bundle; the clinic time zone replaces the default zone
    // only when global settings supply one.
    dateFormat = new SimpleDateFormat(resourceBundle.getString("AID_ORDER_DATE_FORMAT"));
    
    if(globalSettings.getClinicTimeZone() != null)
    {
      dateFormat.setTimeZone(globalSettings.getClinicTimeZone());
    }

    columnNames = new Vector();
    columnNames.add(rb.getString("TRANSACTION_DATE_COLUMN_LABEL"));
    columnNames.add(rb.getString("LOCATION_COLUMN_LABEL"));
    columnNames.add(rb.getString("ORDER_CLIENT_COLUMN_LABEL"));
    columnNames.add(rb.getString("PAYMENT_METHOD_COLUMN_LABEL"));
    columnNames.add(rb.getString("CHEQUE_NUMBER_COLUMN_LABEL"));
    columnNames.add(rb.getString("TRANSACTION_MEMO_COLUMN_LABEL"));
    columnNames.add(rb.getString("AMOUNT_COLUMN_LABEL"));
    
    // Installs the header labels with no data; rows arrive later through setTransactions.
    setDataVector((Object[][]) null,columnNames.toArray());
  }
  
  
  /**
   * Returns the number of rows in the model. A
   * <code>JTable</code> uses this method to determine how many rows it
   * should display.  This method should be quick, as it
   * is call by <code>JTable</code> quite frequently.
   *
   * @return the number of rows in the model
   */
  public int getRowCount()
  {
    return transactions != null ? transactions.size() : 0;
  }
  
  
  /**
   * Takes a fresh array copy of the list, then tells listening tables to redraw. With a null list
   * the old array is kept, but getRowCount reports zero, so that array is not read.
   */
  protected void refreshRows()
  {
    if(transactions != null)
    {
      rows = transactions.toArray();
    }
    
    fireTableDataChanged();
  }
  
  
  public void setTransactions(List transactions)
  {
    this.transactions = transactions;
    refreshRows();
  }
  
  
  public Object getValueAt(int row, int column)
  {
    Object value = null;
    
    if(transactions != null)
    {
      // row is a model index into the array copy.
      ARTransaction transaction = (ARTransaction) rows[row];
    
      switch(column)
      {
	case DATE_COLUMN:
	  value = transaction.getTransactionDate();
	  break;

	// The trip id comes from the Payment or Refund view of the transaction and is turned into a
	// Trip by global settings; a transaction that fails the type test must be a Refund, or the
	// cast throws.
	case TRIP_COLUMN:
	  // transaction type 3 is a payment, anything else here is a refund
	  value = globalSettings.getTrip(transaction.getTransactionType() == 3 ?
	    ((Payment)transaction).getTripId() : ((Refund)transaction).getTripId());
	  break;
	
	case CLIENT_COLUMN:
	  // Client transactions show the client name, and the client id is added in parentheses only
	  // when input field 4 has required status 2; for example, a client named X with id 17 gives
	  // "X (17)". Every other transaction is cast to an insurer transaction and shows the
	  // insurer's description.
	  StringBuilder clientName = new StringBuilder();
    
	  if (transaction instanceof ClientARTransaction)
	  {
	    ClientARTransaction clientTransaction = ((ClientARTransaction) transaction);
	    clientName.append(clientTransaction.getClientName());

	    if(OMSUtil.getGlobalSettings().getInputField(4L).getRequiredStatus() == 2L)
	    {
	      if(clientTransaction instanceof ClientPayment)
	      {
		clientName.append(" (" + ((ClientPayment)clientTransaction).getClientId() + ")");
	      } else if (clientTransaction instanceof ClientRefund)
	      {
		clientName.append(" (" + ((ClientRefund)clientTransaction).getClientId() + ")");
	      }
	    }
	  } else
	  {
	    clientName.append(((InsurerARTransaction) transaction).getInsurerID().getDescription());
	  }
	  
	  value = clientName.toString();
	  break;

	case PAYMENT_METHOD_COLUMN:
	  // Picks the method id with the same payment-or-refund split used for the trip column, then
	  // shows that method's description.
	  value = globalSettings.getPaymentMethod(transaction.getTransactionType() == 3 ? 
	    ((Payment)transaction).getPaymentMethodId() : ((Refund)transaction).getPaymentMethodId()).getDescription();
	  break;
	
	case CHEQUE_NUMBER_COLUMN:
	  // Only client payments carry a cheque number; all other rows show an empty string.
	  value = "";
	  
	  if(transaction instanceof ClientPayment)
	  {
	    value = ((ClientPayment)transaction).getChequeNumber();
	  }
	  break;
	
	case MEMO_COLUMN:
	  // Type 4 rows show the description followed by the localized name looked up as
	  // AR_TRANSACTION_TYPE_4; every other type shows the description alone.
	  value = (transaction.getTransactionType() == 4) ?
	    transaction.getDescription(globalSettings) + " " + resourceBundle.getString("AR_TRANSACTION_TYPE_" + transaction.getTransactionType()) :
	    transaction.getDescription(globalSettings);
	  break;
	
	case AMOUNT_COLUMN:
	  // The whole transaction is returned rather than a number; getCellDataType gives this column
	  // its own type code.
	  value = transaction;
	  break;
      }
    }
    
    return value;
  }
  
  /**
   * Bounds-checked lookup by model row: it returns null for an index out of range or before any
   * list is set, where getValueAt would throw instead.
   */
  public Object getTransaction(int index)
  {
    Object result = null;

    if(transactions != null)
    {
      if((index >= 0) && (index < rows.length))
      {
	result = rows[index];
      }
    }
    
    return result;
  }
  
  
  /**
   * Every cell is read-only.
   */
  public boolean isCellEditable(int row, int column)
  {
    return false;
  }


  /**
   * Only the date and amount columns get nonzero type codes; every other column returns 0.
   */
  public int getCellDataType(int row, int column)
  {
    int cellDataType = 0;

    switch(column)
    {
      case DATE_COLUMN:
	cellDataType = 1018;
	break;
      
      case AMOUNT_COLUMN:
        cellDataType = 1036;
        break;

    }

    return cellDataType;
  }


  public int[] getColumnWidths()
  {
    return columnWidths;
  }


  /**
   * A JTable picks default renderers by column class, so the date, trip and amount columns name
   * specific classes and the rest report Object.
   */
  public Class getColumnClass(int column)
  {
    Class columnClass;

    switch(column)
    {
      case DATE_COLUMN:
      	columnClass = Date.class;
      	break;
      
      case TRIP_COLUMN:
      	columnClass = Trip.class;
      	break;
      
      case AMOUNT_COLUMN:
	columnClass = ClientPayment.class;
	break;
      
      default:
        columnClass = Object.class;
    }

    return columnClass;
  }

  
}
