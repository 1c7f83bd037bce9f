/*
 * Reworks the sales-history table into an order-total, insurer-funding, client-payments and
 * account-balance layout. It reuses the parent's first five columns, transaction list and cell
 * formatting. Rows are sorted oldest first, and refreshModel precomputes the running balance
 * forward from row 0, so each row's balance builds on the row above. The overrides change how an
 * order's expected/actual pair is derived, flip the sign of non-order third-party amounts and
 * supply separate type codes for the four new columns.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientARTransactionDateComparator;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.mallardsoft.tuple.Pair;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

public class SalesHistoryTableModel_LUC extends SalesHistoryTableModel{
	
	/**
	 * These reuse indexes 5 to 8, the same values as the parent's debit, credit, third-party and
	 * balance constants, which is why the calls to calculateLineBalance still pass the parent
	 * constants.
	 */
	public static final int COLUMN_ORDER_TOTAL = 5;
    public static final int COLUMN_INSURER_FUNDING = 6;
    public static final int COLUMN_CLIENT_PAYMENTS = 7;
    public static final int COLUMN_ACCOUNT_BALANCE = 8;
	
	/**
	 * The parent constructor first installs its own labels; they are replaced here, keeping the
	 * first five in the same order and swapping in the new last four.
	 */
	public SalesHistoryTableModel_LUC(ResourceBundle resourceBundle)
	{
		super(resourceBundle);
		 columnLabels = new Vector<String>();
	        columnLabels.add(resourceBundle.getString("TRANSACTION_DATE_COLUMN_LABEL"));
	        columnLabels.add(resourceBundle.getString("TRANSACTION_ID_COLUMN_LABEL"));
	        columnLabels.add(resourceBundle.getString("NAVISION_REFERENCE_NUMBER_COLUMN_LABEL"));
	        columnLabels.add(resourceBundle.getString("ITEMS_COLUMN_LABEL"));
	        columnLabels.add(resourceBundle.getString("ORDER_TYPE_COLUMN_LABEL"));
	      
	        columnLabels.add(resourceBundle.getString("ORDER_TOTAL_COLUMN_LABEL"));
	        columnLabels.add(resourceBundle.getString("INSURER_FUNDING_COLUMN_LABEL"));
	        columnLabels.add(resourceBundle.getString("CLIENT_PAYMENTS_COLUMN_LABEL"));
	        columnLabels.add(resourceBundle.getString("ACCOUNT_BALANCE_COLUMN_LABEL"));
	        
	        
	        this.setDataVector(null, columnLabels.toArray());
	}
	
	 /**
	  * Handles only the four new columns; every other column falls through to the parent, which
	  * reads the same sortedTransactions.
	  */
	 public Object getValueAt(int rowIndex, int columnIndex) {
	        Object value = null;
	        ClientARTransaction trans = null;

	        if(transactions != null)
	        {

	            trans = sortedTransactions[rowIndex];

	            switch(columnIndex)
	            {
	                case COLUMN_ORDER_TOTAL:
	                {
	                    //the column label is Order Total
	                    switch(trans.getTransactionType())
	                    {
	                        case 1:
	                        {
	                            if(showOpenBalance)
	                            {
	                                // Open view uses the parent's debit mapping, since
	                                // COLUMN_CLIENT_DEBIT has the same index as this column.
	                                value = this.calculateLineBalance(trans, COLUMN_CLIENT_DEBIT);
	                            }
	                            else
	                            {
	                                value = calculateClientOrder((ClientOrder)trans);
	                            }
	                            break;
	                        }

	                        case 2:
	                        {
	                            //the Order Total column shows the negated total of the return
	                        	if(showOpenBalance)
	                            {
	                                value = this.calculateLineBalance(trans, COLUMN_CLIENT_DEBIT);

	                            }
	                        	else
	                        	{
	                        		value = ((ReturnOrder)trans).calculateTotal(settings).negate();
	                        	}
	                            
	                            break;
	                        }
	                        

	                        case 5:
	                        {
	                            // Positive opening balances show here; negative ones appear under
	                            // client payments.
	                            value = trans.getClientAmount(settings).compareTo(BigDecimal.ZERO) > 0 ? trans.getClientAmount(settings) : null;
	                            break;
	                        }
	                        
	                        case 8:                        
	                        {
	                        	// Type 8 shows its full client amount whatever the open-balance
	                        	// mode.
	                        	value = trans.getClientAmount(settings);
	                        	break;
	                        	
	                        }
	                    }

	                    break;
	                }
	                case COLUMN_INSURER_FUNDING:
	                {
	                    if(showOpenBalance)
	                    {
	                        value = this.calculateLineBalance(trans, COLUMN_THIRD_PARTY_TOTAL);
	                    }
	                    else
	                    {
	                        // In normal view orders give an expected/actual Pair, while other rows
	                        // get their third-party amount negated by the override below.
	                        value = calculateThirdPartyAmount(trans);
	                    }
	                    break;
	                }
	                case COLUMN_CLIENT_PAYMENTS:
	                {
	                    switch(trans.getTransactionType())
	                    {
	                        case 3:
	                        case 6:
	                        case 7:
	                        {
	                            if(showOpenBalance)
	                            {
	                                value = this.calculateLineBalance(trans, COLUMN_CLIENT_CREDIT);

	                            }
	                            else
	                            {
	                                value = trans.getClientAmount(settings);
	                            }
	                            break;
	                        }

	                        case 4:
	                        {
	                            if(showOpenBalance)
	                            {
	                                value = this.calculateLineBalance(trans, COLUMN_CLIENT_CREDIT);

	                            }
	                            else
	                            {
	                                // In normal view refunds are shown negated in this column,
	                                // while payments and credits keep their sign.
	                                value = trans.getClientAmount(settings).negate();
	                            }
	                            break;
	                        }
	                        case 5:
	                        {
	                            value = trans.getClientAmount(settings).compareTo(BigDecimal.ZERO) < 0 ? trans.getClientAmount(settings) : null;
	                            break;
	                        }
	                    }
	                    break;
	                }
	                case COLUMN_ACCOUNT_BALANCE:
	                {
	                    value = this.calculateBalanceAtIndex(rowIndex);
	                    break;
	                }
	                default:
	                {
	                    return super.getValueAt(rowIndex, columnIndex);
	                }
	            }
	        }

	        return value;
	    }
	 
	 /**
	  * Expected is the order total, and actual is that total minus the client's outstanding
	  * balance, plus any exchange credit. Example: total 100, client balance 35 and exchange
	  * credit 5 give (100, 70); a cleared order gives (100, 100).
	  */
	 protected Pair<BigDecimal, BigDecimal> calculateClientOrder(ClientOrder order)
	    {
	        BigDecimal expected = order.calculateTotal(settings);
	        BigDecimal actual = expected.subtract(order.calculateClientBalance(settings));

	        if(order.getExchangeCredit() != null)
	        {
	            actual = actual.add(order.getExchangeCredit());
	        }

	        return new Pair(expected, order.isCleared() ? expected : actual);
	    }
	 
	 /**
	  * Forward running balance: the row's value plus the cached balance of the row above. It reads
	  * runningBalances[index - 1] without computing it, so rows must be filled in index order,
	  * which the loop in refreshModel does. Example, rows oldest first: opening balance 20, order
	  * 100, payment 30 (type 3, so -30) gives 20, 120, 90.
	  */
	 protected BigDecimal calculateBalanceAtIndex(int index)
	    {
	        BigDecimal value = null;
	        if(runningBalances[index] != null)
	        {

	            value = runningBalances[index];

	        } else {

	            value = calculateTransactionValue(sortedTransactions[index], index);

	            if(index != 0)
	            {
	                value = value.add(runningBalances[index - 1]);
	            }

	            runningBalances[index] = value;

	        }
	        return value;
	    }
	 
	 /**
	  * Non-order results are cast to BigDecimal and negated; client-order Pairs pass through
	  * unchanged.
	  */
	 public Object calculateThirdPartyAmount(ClientARTransaction trans)
	    {
	        Object returnValue = super.calculateThirdPartyAmount(trans);
	      

	        if(!(trans instanceof ClientOrder))
	        {

	           returnValue = ((BigDecimal)returnValue).negate(); 

	        }

	        return returnValue;
	    }

	 
	 
	 protected void refreshModel()
	    {
	        if(transactions != null)
	        {
	            // Ascending date order, unlike the parent, so the oldest transaction sits at row
	            // 0.
	            Collections.sort(transactions, new ClientARTransactionDateComparator());
	            sortedTransactions = new ClientARTransaction[transactions.size()];
	            sortedTransactions = transactions.toArray(sortedTransactions);

	            //precalculate running balances
	            for(int i = 0; i < sortedTransactions.length; i++)
	            {
	                // Runs after sorting and before listeners are notified, so every row's balance
	                // is cached before any cell is read; setData has already cleared the cache.
	                this.calculateBalanceAtIndex(i);
	            }
	            this.fireTableDataChanged();
	        }
	    }
	 
	 /**
	  * Supplies codes for the four new columns and defers the rest, including the date column, to
	  * the parent. In normal view, non-order rows in the order-total column get a different code
	  * from orders.
	  */
	 public int getCellDataType(int rowIndex, int columnIndex) {
	        int returnType = 0;
	        boolean isOrder = sortedTransactions[rowIndex] instanceof ClientOrder;

	        switch(columnIndex)
	        {
	            case COLUMN_ORDER_TOTAL:
	            {
	                returnType = showOpenBalance ? 1057 : isOrder ? 1057 : 1058;
	                break;
	            }
	            case COLUMN_INSURER_FUNDING:
	            {
	                returnType =  1057;
	                break;
	            }
	            case COLUMN_CLIENT_PAYMENTS:
	            {
	                returnType = showOpenBalance ? 1057 : 1058;
	                break;
	            }
	            case COLUMN_ACCOUNT_BALANCE:
	            {
	                returnType = 1057;
	                break;
	            }
	            default:
	            {
	                returnType = super.getCellDataType(rowIndex, columnIndex);
	                break;
	            }
	        }

	        return returnType;
	    }
}
