package com.norvaza.oms.gui.sms;

import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.FilterableTablePanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MixedItemTableModel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Frame;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog that lists the matching clients in a filterable table under a search field.
 */
public class SmsMatchingClientsDialog extends OMSDialog {
	protected ImageIcon saveIcon = OMSClient.loadIcon("BUTTON_SAVE_ICON");
	protected ImageIcon cancelIcon = OMSClient.loadIcon("BUTTON_CANCEL_ICON");
	protected ImageIcon filterIcon = OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON");
	protected ImageIcon clearIcon = OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON");
	protected ResultCallback clientSource;
	protected MainWindowActions context;
	protected List<TargetedClientInformation> matchingClients;
	protected boolean enabled = true;
	protected TableSearchFilter searchField;
	protected FilterableTablePanel searchPanel;
	protected JTable table;
	protected MixedItemTableModel clientList;
	protected TableRowSorter<TableModel> rowSorter;
	
	/**
	 * Creates a dialog with a search field and a table for the matching clients.
	 * 
	 * @param parent
	 *    the parent frame where the dialog will be added
	 * @param modal
	 *    set to true if the dialog should prevent the user from interacting with any other frames
	 * @param actions
	 *    the context in which the dialog is active
	 * @param clientSource
	 *    the callback associated with this dialog
	 * @param matchingClients
	 *    defines a collection of TargetedClientInformation objects specifying the matching clients
	 */
	public SmsMatchingClientsDialog(Frame parent, boolean modal, MainWindowActions actions, ResultCallback clientSource, List<TargetedClientInformation> matchingClients) {
		super(parent, modal);
		context = actions;
		this.clientSource = clientSource;
		this.matchingClients = matchingClients;
		// initComponents reads matchingClients, so the fields must be assigned first.
		initComponents();
	}

	private void initComponents() {
		// One growing column and three rows, separated by unrelated gaps.
		setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[]unrel[]unrel[]"));
		setPreferredSize(GuiConstants.size300x450);
		setMinimumSize(GuiConstants.size300x450);
		setTitle(guiLabels.getString("SMS_MESSAGING_LINK_MATCHING_CLIENTS_DIALOG_TITLE")); 

		//Initialize table
		searchPanel = new FilterableTablePanel(new DataGridTable(), filterIcon, clearIcon, false);

		// Extract the filter text field from the search panel
		searchField = searchPanel.getSearchField();
		searchField.requestFocus();

		// The panel was built around a DataGridTable, which the casts below rely on. The helper
		// type falls back to "birthdate" when the setting is absent.
		table = searchPanel.getTable();
		((DataGridTable) table).setLabelText(OMSClient.getGeneralSetting("PATIENT_SELECTOR_HELPER_TYPE", "birthdate"));
		((DataGridTable)table).setAddressFormatter((AddressFormatter) OMSClient.getSpringContext().getBean("addressFormatter"));

		//Initialize table model
		clientList = new MixedItemTableModel();
		// Loads the clients passed to the constructor into the model.
		clientList.setItems(matchingClients);
		table.setModel(clientList);
		
		//Add general components
		add(searchField, "wrap");
		add(searchPanel);
	}

	

}
