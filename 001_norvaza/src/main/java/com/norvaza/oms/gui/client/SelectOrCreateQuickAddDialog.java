package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.SelectionDialog2;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.oms.gui.quickadd.ResultQuickAddDialog;

import java.awt.Component;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.JButton;

/**
 * Dialog sub class that adds the create button.
 *
 */
public class SelectOrCreateQuickAddDialog extends SelectionDialog2 {
  /**
   * Privilege ids the user must hold for the create button to be usable.
   */
  public static final long DEFAULT_FIELD_IDS[] =  {1L};
  private Window parentWindow;
  ResultQuickAddDialog quickAddDialog;

  /**
   * Constructor.
   */
  public SelectOrCreateQuickAddDialog(Window parent, MainWindowActions context, String title, boolean modal, boolean visible, boolean createSale, FormsRequest quickAddRequest, boolean addCreateButton, boolean addViewAllButton) {
    super(parent, context, title, modal, visible, createSale);

    parentWindow = parent;
    // The create button wins; the view-all button is only added when no create button is
    // requested.
    if (addCreateButton) {
	    addCreateQuickAddButton(quickAddRequest);
    } else if (addViewAllButton) {
    	addViewAllClientsButton();
    }
  }
  
  /**
   * Starts false and is only read through isShowAllClientsButtonPressed.
   */
  boolean showAllClientsPressed = false;
  private void addViewAllClientsButton() {
     JButton viewAllClients = new JButton();
     viewAllClients.setIcon(OMSClient.loadIcon("BUTTON_FORWARD_ICON"));
     viewAllClients.setText(labels.getString("VIEW_ALL_PATIENTS_BUTTON_LABEL"));
     viewAllClients.addActionListener(new QuickAddCloseListener(this));
     
     Component gap = Box.createHorizontalStrut(30);            
     // Inserting at indexes 0 and 1 puts the button and its spacer ahead of the panel's existing
     // buttons.
     buttonPanel.add(viewAllClients, 0);
     buttonPanel.add(gap, 1);
  }
  
  /**
   * helper method to add the create button. The quickAddRequest parameter is a FormsRequest object that will be
   * the base object used by quick add.
   *
   * @param quickAddRequest - the FormsRequest object instance
   */
  private void addCreateQuickAddButton(FormsRequest quickAddRequest) {
                                            // add the create button
    PrivilegeButton createNew = new PrivilegeButton(context.getCurrentUser());
    createNew.setIcon(OMSClient.loadIcon("BUTTON_QUICKADD_ICON"));
    createNew.setText(labels.getString("NEW_QUICKADD_BUTTON"));
    createNew.setPrivilegeIds(DEFAULT_FIELD_IDS);
    createNew.addActionListener(new QuickAddNewClientListener(this, quickAddRequest));
    Component gap = Box.createHorizontalStrut(30);

    buttonPanel.add(createNew, 0);
    buttonPanel.add(gap, 1);
  }

  /**
   * Set the table model to use. Also sets the selector helper type and the
   * address formatter of the table.
   */
  @Override
  public void setTableModel(TypedTableModel model, java.lang.Integer selectionType) {
  	// The superclass sets up the table first. The casts assume it is a DataGridTable, and the
  	// helper type falls back to "birthdate" when the setting is absent.
  	super.setTableModel(model, selectionType);
    ((DataGridTable)table).setLabelText(OMSClient.getGeneralSetting("PATIENT_SELECTOR_HELPER_TYPE", "birthdate"));
    ((DataGridTable)table).setAddressFormatter((AddressFormatter)OMSClient.getSpringContext().getBean("addressFormatter"));
   
  }
  
  public boolean isShowAllClientsButtonPressed(){
	  return this.showAllClientsPressed;  
  }
}
