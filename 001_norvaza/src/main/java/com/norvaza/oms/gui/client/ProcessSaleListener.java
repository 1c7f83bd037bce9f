/*
 * Checks the selected client aids before a stock sale and, unless one blocks it, hands the panel a
 * state transition. A global tracking date, if set, is turned into a yyyyMMdd integer. Each
 * selected aid's stock aid is then checked for a missing bill. If one is found, an information
 * dialog is shown and the method returns before the transition is set. The panel supplies the date
 * format, the selection, the stock lookup and the label bundle.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * Handles 'sell stock items' button click of ClientAidsDetailsPanel
 */
class ProcessSaleListener implements ActionListener {
  final ClientAidsDetailsPanel pnl;

  ProcessSaleListener(ClientAidsDetailsPanel clientAidsDetailsPanel) {
    pnl = clientAidsDetailsPanel;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
	  // The int parts are rebuilt from Date getters, which count years from 1900 and months from
	  // zero, so both are shifted before use.
	  int trackYear = 0;
		int trackMonth = 0;
		int trackDay = 0;
		int stockAidYear = 0;
		int stockAidMonth = 0;
		int stockAidDay = 0;
		String receiveStockAfterDate = null;
		String trackedAfterDate = null;
		
		// An empty setting means no tracking date: trackedAfterDate stays null and the loop takes
		// the else-if branch, which ignores received dates.
		receiveStockAfterDate = OMSClient.getGlobalSettings().getTrackInventoryReceivedAfterDate();
		if(!receiveStockAfterDate.trim().equals("")){
			try {
				Date trackedDate = pnl.trackInventoryDateFormat.parse(receiveStockAfterDate);
				trackYear = trackedDate.getYear() + 1900;
				trackMonth = trackedDate.getMonth() + 1;
				trackDay   = trackedDate.getDate();
				
				// yyyyMMdd with zero padded month and day
				trackedAfterDate = String.valueOf(trackYear) + (trackMonth < 10 ? "0" + trackMonth : String.valueOf(trackMonth)) + (trackDay < 10 ? "0" + trackDay : String.valueOf(trackDay));
			} catch (ParseException e) {
				// A parse failure is only printed to standard output, and the handler carries on.
				System.out.println("Unable to parse date");
			}
		}	    
		
		// Unbilled stock is only checked when delivery without a bill is not allowed: the stock aid
		// being sold, which the menu offers the sale for (the client's other aids have none).
		if(!OMSClient.isInventoryDeliveryWithoutBill()){
			// The first blocking aid ends the handler, so later aids are not looked at.
			for(Iterator i = pnl.getSelectedAids().iterator(); i.hasNext();){
	    	 ClientAid clientAid = (ClientAid)i.next();
	    	  // The stock aid is fetched by the client aid's stock aid id through the main window
	    	  // actions.
	    	  StockAid stockAid = pnl.mainWindowActions.getStockAid(clientAid.getStockAidId().longValue());
	    	  {
					Date receivedDate = stockAid.getReceivedDate();
					stockAidYear = receivedDate.getYear() + 1900;
					stockAidMonth = receivedDate.getMonth() + 1;
					stockAidDay   = receivedDate.getDate();
					
					// This is the same yyyyMMdd encoding applied to the stock aid's received date.
					int transactionDate = Integer.parseInt(String.valueOf(stockAidYear) + (stockAidMonth < 10 ? "0" + stockAidMonth : String.valueOf(stockAidMonth)) + (stockAidDay < 10 ? "0" + stockAidDay : String.valueOf(stockAidDay)));
					// The comparison is strict, so stock received on the tracking date itself
					// skips the unbilled check.
					if(!receiveStockAfterDate.trim().equals("") && (transactionDate > Integer.parseInt(trackedAfterDate))){
	    	  // A sale is blocked only when an accounting system exists, input field 23 has
	    	  // required status 2, the stock aid has no bill id and it is not cleared.
	    	  if(OMSClient.getGlobalSettings().hasAccountingSystem() && OMSClient.getGlobalSettings().getInputField(23L).getRequiredStatus() == 2
	    			  && stockAid.getBillId() == null && stockAid.isCleared() == false ){
	    		  String msg = ClientAidsDetailsPanel.labels.getString("UNBILLED_STOCK_AID_MESSAGE");
	        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), msg, ClientAidsDetailsPanel.labels.getString("SELL_STOCK_ITEMS_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
	        return;
	    	  	}
	      }else if(receiveStockAfterDate.trim().equals("") && OMSClient.getGlobalSettings().hasAccountingSystem() && OMSClient.getGlobalSettings().getInputField(23L).getRequiredStatus() == 2
	    			  && stockAid.getBillId() == null && stockAid.isCleared() == false ){
	          String msg = ClientAidsDetailsPanel.labels.getString("UNBILLED_STOCK_AID_MESSAGE");
	          GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), msg, ClientAidsDetailsPanel.labels.getString("SELL_STOCK_ITEMS_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
	          return;
	    	  	}
	    	  	}
	      }
		}
      // Reached only when no aid blocked the sale.
      // The reserved aid's sale is completed: its order's items are delivered through the sale's
      // billing confirmation.
      pnl.setSelectedTransition(new AidStateTransition(pnl.getSelectedAid().getState(), 6,
          ClientAidsDetailsPanel.labels.getString("DELIVER_ALL_ITEMS_MENU_ITEM")));
  }
}
