/*
 * Extends the sales history table model to ten columns, adding client open balance, third-party
 * total and third-party balance. The constructor rebuilds the column labels in index order.
 * getValueAt works out the three new columns from the transaction in that sorted row and passes
 * every other column to the superclass. getCellDataType and getColumnWidths follow the same split,
 * so the constants, labels and widths must all stay in the same order.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.insurer.InsurerCreditAllocation;
import com.norvaza.oms.common.returns.ReturnOrder;

import java.math.BigDecimal;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Sales history table model with client and third party balance columns.
 * 
 */
public class SalesHistoryTableModel_MA_ma extends SalesHistoryTableModel {
    
  /**
   * These column indexes must match both the order of labels added in the constructor and the
   * positions in columnWidths4.
   */
  public static final int COLUMN_TRANSACTION_DATE = 0;
  public static final int COLUMN_TRANSACTION_ID2 = 1;
  public static final int COLUMN_NAVISION_REFERENCE_NUMBER = 2;
  public static final int COLUMN_ITEMS2 = 3;
  public static final int COLUMN_ORDER_TYPE2 = 4;
  
  /**
   * The debit and credit columns have no case of their own and are served by the superclass
   * through the default branch.
   */
  public static final int COLUMN_CLIENT_DEBIT2 = 5;
  public static final int COLUMN_CLIENT_CREDIT2 = 6;
  public static final int COLUMN_OPEN_BALANCE = 7;
  public static final int COLUMN_TRANSACTION_3P_TOTAL = 8;
  public static final int COLUMN_3P_BALANCE = 9;
	
  
  /**
   * Holds one width per column, indexed by the column constants; for example, the items column at
   * index 3 gets 800.
   */
  protected static int[] columnWidths4 = new int[] {200, 200, 90, 800, 150, 200, 200, 200, 200, 200};

  /**
   * Constructor. Builds the column model.
   * @param resourceBundle
   */
  public SalesHistoryTableModel_MA_ma(ResourceBundle resourceBundle) {
    super(resourceBundle);
    
    // Replaces the labels set by the superclass constructor, then passes them to setDataVector
    // with no row data so the columns match these ten.
    columnLabels = new Vector();
    columnLabels.add(this.resourceBundle.getString("TRANSACTION_DATE_COLUMN_LABEL"));
    columnLabels.add(this.resourceBundle.getString("TRANSACTION_ID_COLUMN_LABEL"));
    columnLabels.add(this.resourceBundle.getString("NAVISION_REFERENCE_NUMBER_COLUMN_LABEL"));
    columnLabels.add(this.resourceBundle.getString("ITEMS_COLUMN_LABEL"));
    columnLabels.add(this.resourceBundle.getString("ORDER_TYPE_COLUMN_LABEL"));
    
    
    columnLabels.add(this.resourceBundle.getString("CLIENT_DEBIT_COLUMN_LABEL"));
    columnLabels.add(this.resourceBundle.getString("CLIENT_CREDIT_COLUMN_LABEL"));
    columnLabels.add(this.resourceBundle.getString("OPEN_BALANCE_COLUMN_LABEL"));
    columnLabels.add(this.resourceBundle.getString("TRANSACTION_3P_TOTAL_COLUMN_LABEL"));
    columnLabels.add(this.resourceBundle.getString("3P_BALANCE_COLUMN_LABEL"));
    
    setDataVector((Object[][]) null, columnLabels.toArray());
  }
  
  /**
   * Calculates client balances
   * 
   * @param transaction
   * @return
   */
  protected BigDecimal calculateClientLineBalance(ClientARTransaction transaction) {
    // Transaction type 1 keeps the open client amount's sign, while types 2, 3 and 7 negate it.
    // With an open amount of 50, type 1 shows 50, type 2 shows -50 and any other type shows 0.
    BigDecimal balance = BigDecimal.ZERO;
    
    switch (transaction.getTransactionType()) {
    	case 1:
    		balance = transaction.getOpenClientAmount(settings);
    		break;
    	case 2:
    	case 3:
    	case 7:
    		balance = transaction.getOpenClientAmount(settings).negate();
    		break;
    	default:
    		break;
    }
    
    return balance;
  }
  
  
  
  
  /**
   * Calculates third party balances
   * 
   * @param transaction
   * @return
   */
  protected BigDecimal calculateInsurerLineBalance(ClientARTransaction transaction) {
	    // Third-party balances use the same sign rule, but type 7 falls to the default here and
	    // stays zero, unlike the client balance.
	    BigDecimal balance = BigDecimal.ZERO;
	    
	    switch (transaction.getTransactionType()) {
	    	case 1:
	    		// A null insurer id is passed for invoices.
	    		balance = transaction.getOpenThirdPartyAmount(null);
	    		break;
	    	case 2:
	    		// Assumes every type 2 transaction is a ReturnOrder; any other class would throw
	    		// ClassCastException.
	    		ReturnOrder returnOrder = (ReturnOrder)transaction;
	    		// A return with a null or empty allocation set has no third-party balance.
	    		if(returnOrder.getInsurerCreditAllocation() == null || returnOrder.getInsurerCreditAllocation().size() <= 0){
	    			balance = BigDecimal.ZERO;
	    		}
		        else {
					// Only the first element of the allocation collection is used, so with several
					// allocations the insurer depends on the collection's iteration order.
					InsurerCreditAllocation allocation = (InsurerCreditAllocation)returnOrder.getInsurerCreditAllocation().toArray()[0];
					balance = returnOrder.getOpenThirdPartyAmount(allocation.getInsurerId()).negate();
				}
	    		
	    		
	    		break;
	    	case 3:
	    		balance = transaction.getOpenThirdPartyAmount(null).negate();
	    		break;
	    	default:
	    		break;
	    }
	    
	    return balance;
	  }
  
  

  /**
   * Column value overridden. 
   * @see com.norvaza.oms.gui.client.SalesHistoryTableModel#getValueAt(int, int)
   */
  @Override
  public Object getValueAt(int row, int column) {
    // While transactions is null, every cell is null.
    Object value = null;
    
    if (transactions != null) {    
    	// Rows index the sorted array, so display order follows the sort rather than the original
    	// list.
    	ClientARTransaction transaction = sortedTransactions[row];
    		switch (column) {
    		case COLUMN_OPEN_BALANCE:
    			value = calculateClientLineBalance(transaction);
                break;
    		case COLUMN_TRANSACTION_3P_TOTAL:
    			value = calculateThirdPartyAmount(transaction);
    			break;
    		case COLUMN_3P_BALANCE:
    			value = calculateInsurerLineBalance(transaction);
    			break;
    		default:
    			value = super.getValueAt(row, column);
    			break;
    		}
    }
    

    return value;
  }
  
  
  /**
   * Returns the data type of the balance and third party total columns.
   * 
   * @see com.norvaza.oms.gui.client.SalesHistoryTableModel#getCellDataType(int, int)
   */
  @Override
  public int getCellDataType(int rowIndex, int columnIndex) {
    // The two balance columns share one data type code and the third-party total has another. All
    // other columns keep the superclass's type.
    int result = 0;
    switch (columnIndex) {
      case COLUMN_OPEN_BALANCE:
    		      result = 1030;
                  break;
      case COLUMN_3P_BALANCE:
    	          result = 1030;
    	          break;
      case COLUMN_TRANSACTION_3P_TOTAL:
    	  		  result = 1023;
    	  		  break;
      default:
        result = super.getCellDataType(rowIndex, columnIndex);
    }
    
    return result;
  }
  
  /**
   * Get the widths of the columns.
   * @see com.norvaza.oms.gui.client.SalesHistoryTableModel#getColumnWidths()
   */
  @Override
  public int[] getColumnWidths() {
    // Returns the shared static array itself, so a caller that changes it changes the widths for
    // every instance.
    return columnWidths4;
  }
     
}
