/*
 * Shows one submitted claim in two stacked tables, a one-row summary on top and the claim's line
 * items below. The constructor first builds the empty components. It then attaches a
 * WSIBClaimTableModel fed a one-element list holding the claim, and a WSIBClaimLineItemTableModel
 * fed the claim's line items. Both models take the labels inherited from ResultPanel.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.ebilling.claim.wsib.WSIBClaim;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** 
 *  Shows the summary and the line items of a single submitted claim.
 *
 */
public class EBillingSubmittedClaimPanel extends ResultPanel {

  private MainWindowActions controller;
  private WSIBClaimLineItemTableModel lineItemTableModel;
  private WSIBClaimTableModel claimSummaryModel;
  private WSIBClaim claim;
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JPanel detailPanel;
  private JPanel itemsPanel;
  private JScrollPane itemsScrollPane;
  private JScrollPane detailScrollPane;
  private JTable itemsTable;
  private JTable detailTable;
  // End of variables declaration//GEN-END:variables

  public EBillingSubmittedClaimPanel(MainWindowActions controller, WSIBClaim claim) {
  	
    this.controller = controller;
    
   	// Creates both tables, so it must come before the setModel calls below; it leaves detailTable
   	// with an empty placeholder model that the next setModel replaces.
   	buildLayout();
    
    claimSummaryModel = new WSIBClaimTableModel(labels);
    detailTable.setModel(claimSummaryModel);
		// The summary model takes a list of claims, so the single claim is wrapped in a
		// one-element list and the table shows exactly one row.
		ArrayList l = new ArrayList();
		l.add(claim);
		claimSummaryModel.setClaims(l);
		
		// set the table model for the line items
    lineItemTableModel = new WSIBClaimLineItemTableModel(labels);
    itemsTable.setModel(lineItemTableModel);
    lineItemTableModel.setLineItems(claim.getWSIBClaimLineItemAsReference());
  }
  
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void buildLayout() {
  	
  	itemsPanel = new JPanel();
  	itemsScrollPane = new JScrollPane();
  	itemsTable = new DataGridTable();
  	detailPanel = new JPanel();
  	detailScrollPane = new JScrollPane();
  	detailTable = new DataGridTable();
  	
  	setLayout(new GridBagLayout());
  	
  	itemsPanel.setLayout(new GridBagLayout());
  	
  	itemsPanel.setBorder(BorderFactory.
        createTitledBorder(labels.getString("CLAIM_ITEMS_PANEL_TITLE")));
  	
  	// AUTO_RESIZE_NEXT_COLUMN makes dragging a column edge resize only its right neighbour, so the
  	// total table width stays fixed.
  	itemsTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
  	itemsScrollPane.setViewportView(itemsTable);
  	
  	GridBagConstraints gridBagConstraints;
  	
  	gridBagConstraints = new GridBagConstraints();
  	gridBagConstraints.fill = GridBagConstraints.BOTH;
  	gridBagConstraints.weightx = 1.0;
  	gridBagConstraints.weighty = 1.0;
  	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
  	itemsPanel.add(itemsScrollPane, gridBagConstraints);
  	
  	// The items panel sits in row 1 with weights of 1.0 in both directions, so it takes all extra
  	// width and height when the panel grows.
  	gridBagConstraints = new GridBagConstraints();
  	gridBagConstraints.gridx = 0;
  	gridBagConstraints.gridy = 1;
  	gridBagConstraints.fill = GridBagConstraints.BOTH;
  	gridBagConstraints.weightx = 1.0;
  	gridBagConstraints.weighty = 1.0;
  	gridBagConstraints.insets = new Insets(10, 5, 10, 5);
  	add(itemsPanel, gridBagConstraints);
  	
  	detailPanel.setLayout(new GridBagLayout());
  	
  	detailPanel.setBorder(BorderFactory.
        createTitledBorder(labels.getString("CLAIM_DETAIL_PANEL_TITLE")));
  	
    // A preferred height of 100 pixels keeps the summary strip short; the width of 24 is only a
    // floor, since the horizontal fill stretches it to the column width.
    detailPanel.setMinimumSize(new Dimension(24, 100));
    detailPanel.setPreferredSize(new Dimension(24, 100));
  	detailScrollPane.setMinimumSize(null);
  	
  	detailTable.setModel(new DefaultTableModel(new Object [][] { },
  	new String [] { }));
  	detailTable.setMinimumSize(null);
  	detailTable.setPreferredSize(null);
  	detailScrollPane.setViewportView(detailTable);
  	
  	gridBagConstraints = new GridBagConstraints();
  	gridBagConstraints.fill = GridBagConstraints.BOTH;
  	gridBagConstraints.weightx = 1.0;
  	gridBagConstraints.weighty = 1.0;
  	gridBagConstraints.insets = new Insets(5, 5, 5, 5);
  	detailPanel.add(detailScrollPane, gridBagConstraints);
  	
  	// Row 0 with horizontal fill and no weights, so the summary spans the width set by the items
  	// panel but never grows taller.
  	gridBagConstraints = new GridBagConstraints();
  	gridBagConstraints.gridx = 0;
  	gridBagConstraints.gridy = 0;
  	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
  	gridBagConstraints.insets = new Insets(10, 5, 0, 5);
  	add(detailPanel, gridBagConstraints);
  	
  }
}
