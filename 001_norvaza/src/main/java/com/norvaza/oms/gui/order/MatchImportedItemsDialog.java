/*
 * Shows a client order's imported items in an editable table so each can be matched to a known
 * saleable, and hands the result back through a static field. The constructor gathers the order's
 * other products and services whose saleable type is 8 and loads them into an
 * ImportedItemMappingTableModel. Each mapping change fires a property event, and that event
 * enables Update once every imported item has a match. Update copies the model's
 * description-to-saleable map into matchedItems, Cancel clears it, and both end in closeDialog.
 * Callers read getMatchedItems after the dialog has closed.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

public class MatchImportedItemsDialog extends OMSDialog implements PropertyChangeListener {
  
  /**
   * Every instance shares this field, so it only holds the result of the most recently opened
   * dialog. Null means the dialog was cancelled, closed from the window, or closed with nothing
   * mapped.
   */
  private static Map<String, Saleable> matchedItems;
  protected ClientOrder clientOrder;
  protected ImportedItemMappingTableModel matchModel;
  /**
   * Number of items loaded into the table; Update is enabled only while the model's mapping count
   * equals it.
   */
  protected int importedCount;
  private JButton updateButton;
  private JButton cancelButton;
  private JLabel messageLabel;
  private JPanel buttonPanel;
  private JPanel tablePanel;
  private JScrollPane scrollPane;
  private JTable itemsTable;
  
  /** Creates new form MatchImportedItemsDialog */
  public MatchImportedItemsDialog(Frame parent, boolean modal, ClientOrder order) {
    super(parent, modal);
    this.clientOrder = order;
    // initComponents has to run first because it creates itemsTable, which the model is installed
    // on below, and it also attaches the button and window listeners.
    initComponents();
    matchModel = new ImportedItemMappingTableModel(guiLabels);
    matchModel.addMappingListener(this);
    List<Saleable> saleables = new ArrayList<Saleable>();
    // The raw cast assumes every element of the set is a SaleableSale; any other element throws
    // ClassCastException inside the loop.
    for (SaleableSale item : (Set<SaleableSale>) (Set) clientOrder.getOtherProductsServices()) {
      if (item.getSaleable().getSaleableType() == 8) {
          saleables.add(item.getSaleable());
      }
    }
    matchModel.setItems(saleables);
    itemsTable.setModel(matchModel);
    importedCount = saleables.size();
    // Clears a result left behind by an earlier dialog.
    matchedItems = null;
  }
  
  /**
   * The check runs again on each mapping change. With 3 imported items, the button turns on when
   * the third description gets a saleable and turns off again if the count falls back to 2. With
   * no imported items, the first event enables it, because 0 equals 0.
   */
  public void propertyChange(PropertyChangeEvent event) {
    if (event.getPropertyName().equals("mapImportedItemProperty")) {
      updateButton.setEnabled(matchModel.getSaleablesByDescription().size() == importedCount);
    }
  }
  
  /**
   * Returns null unless the last dialog was closed with Update while at least one mapping existed.
   */
  public static Map<String, Saleable> getMatchedItems() {
    return matchedItems;
  }

  private void initComponents() {
    buttonPanel = new JPanel();
    updateButton = new JButton();
    cancelButton = new JButton();
    tablePanel = new JPanel();
    messageLabel = new JLabel();
    scrollPane = new JScrollPane();
    itemsTable = new SaleableCellEditorTable();
    setTitle(guiLabels.getString("MATCH_IMPORTED_ITEMS_DIALOG_TITLE"));
    // Makes the dialog modal whatever modal value the constructor passed to super.
    setModal(true);
    addWindowListener(new MatchItemsDialogWindowListener(this));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
    updateButton.setText(guiLabels.getString("UPDATE_BUTTON"));
    updateButton.setEnabled(false);
    updateButton.addActionListener(new MatchItemsUpdateButtonListener(this));
    buttonPanel.add(updateButton);
    cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.addActionListener(new MatchItemsCancelButtonListener(this));
    buttonPanel.add(cancelButton);    
    getContentPane().add(buttonPanel, BorderLayout.PAGE_END);
    messageLabel.setText(guiLabels.getString("MATCH_IMPORTED_ITEMS_MESSAGE"));
    messageLabel.setVerticalTextPosition(SwingConstants.TOP);
    // The constructor swaps this four-row model for matchModel as soon as initComponents returns.
    itemsTable.setModel(new DefaultTableModel(new Object [][] {{null, null, null, null},{null, null, null, null},{null, null, null, null},{null, null, null, null}},new String[] {"Title 1", "Title 2", "Title 3", "Title 4"}));
      scrollPane.setViewportView(itemsTable);

      // The message label sits above the table with an 18-pixel gap, and the scroll pane takes the
      // remaining width and height with no upper limit.
      GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
      tablePanel.setLayout(tablePanelLayout);
      tablePanelLayout.setHorizontalGroup(
          tablePanelLayout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, tablePanelLayout.createSequentialGroup()
              .addContainerGap()
              .add(tablePanelLayout.createParallelGroup(GroupLayout.TRAILING)
                  .add(GroupLayout.LEADING, messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .add(GroupLayout.LEADING, scrollPane, GroupLayout.DEFAULT_SIZE, 836, Short.MAX_VALUE))
              .addContainerGap())
          );
      tablePanelLayout.setVerticalGroup(
          tablePanelLayout.createParallelGroup(GroupLayout.LEADING)
          .add(tablePanelLayout.createSequentialGroup()
              .addContainerGap()
              .add(messageLabel, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
              .add(18, 18, 18)
              .add(scrollPane, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
          );
      
    getContentPane().add(tablePanel, BorderLayout.CENTER);    
    pack();
  }
  
  /**
   * An empty map leaves matchedItems null, as the constructor set it, so callers see the same
   * result as a cancel.
   */
  void onUpdate(ActionEvent evt) {
    if (matchModel.getSaleablesByDescription().size() > 0) {
      matchedItems = matchModel.getSaleablesByDescription();
    }
    closeDialog((WindowEvent)null);
  }
  
  final void onCancel(ActionEvent evt) {
    matchedItems = null;
    closeDialog((WindowEvent)null);
  }
  
  /**
   * The Update button, the Cancel button and the window-close listener all end here. It re-enables
   * and refocuses the parent from OMSDialog before hiding and disposing, and it never touches
   * matchedItems.
   */
  void closeDialog(WindowEvent evt) {
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    dispose();
  }
}
