package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

/**
 * Client grouping panel used within the client creation process; keeps track of whether the client
 * has any groupings and notifies listeners when they change.
 * 
 * 
 */
@SuppressWarnings("serial")
public class GroupingProcessPanel extends ClientGroupingPanel {
	/*----( Constants )----------------------------------------------------------------------------------------------*/

    /** key for grouping updates */
	public static String GROUPING_KEY = "grouping";


	/*----( Fields )-------------------------------------------------------------------------------------------------*/

	/** Whether the client has any groupings */
	private boolean hasGroupings = false;


	/*--( Constructors )---------------------------------------------------------------------------------------------*/

	/**
	 * Constructor; calls the superclass constructor
	 * 
	 * @param client the client object
	 * @param readOnly the read-only flag passed to the superclass
	 */
	public GroupingProcessPanel(final Client client, final boolean readOnly) {
		// The client and read-only flag are handed straight to ClientGroupingPanel. hasGroupings
		// stays false until a Set result arrives.
		super(client, readOnly);
	}


	/*----( Methods )------------------------------------------------------------------------------------------------*/


	/**
	 * Handle success responses for client-grouping related operations.
	 * 
	 * A set of groupings is stored on the client object, the groups are refreshed and listeners are
	 * notified; a Boolean only refreshes the groups.
	 * 
	 * @param results the results object
	 * @see com.norvaza.oms.gui.common.ResultCallback#handleSuccess(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handleSuccess(Object results)
	{
		// A null result, or any type other than Set or Boolean, is ignored.
		if ( results != null )
		{
			if ( results instanceof Set )
			{
				Set clientGroupings = (Set)results;
				client.setClientGroupingClients( clientGroupings );

				// Groups are refreshed before listeners are notified, so they see the updated
				// table.
				refreshGroups();

				// hasGroupings changes only on a Set result. A Boolean result refreshes the groups
				// but leaves the flag as it was.
				hasGroupings = !client.getClientGroupingClients().isEmpty();
				// send notification that groupings updated
				notifyPropertyChange( GROUPING_KEY, null, client.getClientGroupingClients() );
			}
			else if ( results instanceof Boolean )
			{
				refreshGroups();
			}
		}
	}

	/**
	 * Begin the add group operation by opening the client group selection dialog with appropriate
	 * flags.
	 * 
	 *
	 * @param event Event that fired this method.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onAddGroup(ActionEvent event) {

		// current groups for this client
		Set<ClientGroup> groups = client.getClientGroups(settings);

		// remaining groups to add
		Set<ClientGroup> addGroups = new HashSet<ClientGroup>();

		// The groups offered for adding are all configured groups minus the client's current ones,
		// compared with ClientGroup equality.
		for ( ClientGroup group : (Set<ClientGroup>) (Set) settings.getClientGroups() )
		{
			if ( !groups.contains( group ) )
			{
				addGroups.add( group );
			}
		}

		groupDialog = new ClientGroupSelectionDialog( GUIUtil.getOMSParentFrame(), true, labels.getString("SELECT_CLIENT_GROUPS_DIALOG_TITLE"), 
		groups, addGroups, guiContext, client, this, readOnly );
		groupDialog.setVisible( true );

	}


	/**
	 * Starts the delete group operation.
	 * <p/>
	 * 
	 * The groupings of the selected rows are removed from a copy of the client's groupings, which is
	 * then handled as a success result.
	 * 
	 * @param event the event that caused this method to be called
	 */
	@Override
	public void onDeleteGroup(ActionEvent event) {

		// work on a copy of the client
		Client clonedClient = null;
		try {
			// Deletions are made on the clone's grouping set. handleSuccess then stores that set
			// on the real client.
			clonedClient = client.cloneClient();
		} catch (CloneNotSupportedException e) {
			OMSClient.logError(e.toString());
		}

		Set clientGroupingClients = clonedClient.getClientGroupingClients();

		int[] selectedRows = groupingTable.getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++) {
			// Selected view rows are converted to model indexes because the table may be sorted or
			// filtered.
			clientGroupingClients.remove(groupingTableModel.getGroupingClientAt(groupingTable.convertRowIndexToModel(selectedRows[i])));
		}

		handleSuccess(clientGroupingClients);
	}
	
	/**
	 * Returns whether the client has any groupings
	 * 
	 * @return true if groupings are present
	 */
	public boolean initComponents() {
		// Returns hasGroupings, which is false until a grouping Set has been handled.
		return hasGroupings;
	}
}
