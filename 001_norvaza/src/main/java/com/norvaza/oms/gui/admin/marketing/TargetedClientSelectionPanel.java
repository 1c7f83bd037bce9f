/*
 * Shows a progress card until a branch's or trip's clients are known, then two sorted lists of
 * selected and available clients that the user moves entries between. Clients come either from the
 * constructor or, when none were given, from a fetch started the first time the panel is shown;
 * that fetch reports back through handleSuccess or handleError on this panel. The selectedClients
 * and availableClients lists hold the state shared by every method; the list models are rebuilt
 * from them after each change. Moving clients into a client group can open a dialog per client,
 * and cancelling it stops the remaining moves.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Branch;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TargetedClientInformationSet;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.EditClientGroupNotesDialog;
import com.norvaza.oms.gui.common.ClientInformationListRenderer;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

/**
 * A panel that lists the clients of a branch or a trip and lets the user
 * move them between the available and the selected lists.
 */
public class TargetedClientSelectionPanel extends ResultPanel implements ResultCallback
{
    // the branch or trip that the selected clients are associated with
    protected Branch branch;
    /**
     * The constructor sets at most one of branch and trip; methods that read them test branch for
     * null to decide whether to work by branch id or by trip id.
     */
    protected Trip trip;
    
    // the clients chosen so far and the clients still available
    protected List selectedClients;
    protected List availableClients;
    /**
     * Set to true by each selectClients or deselectClients call, including one where the first
     * dialog is cancelled and nothing moves.
     */
    protected boolean modified = false;
    protected MainWindowActions clientService;

    // the target item that will be receiving the clients...
    protected GenericListItem targetItem;

    /**
     * Starts on the progress card ("card3"), which stays visible until clients are available.
     */
    public TargetedClientSelectionPanel()
    {
        super();
        initComponents();
        ((CardLayout)getLayout()).show( this, "card3" );
    }
    
    public TargetedClientSelectionPanel( MainWindowActions clientService, 
                                         List available, 
                                         Set selected, 
                                         Branch branch,
                                         GenericListItem targetItem )
    {
        this();

        // A Trip passed as the branch is stored only in trip, so filterSelectedClients and
        // fetchClients treat the panel as a trip panel.
        if ( branch instanceof Trip )
        {
            this.trip = (Trip)branch; 
        }
        else
        {
            this.branch = branch;    
        }

        this.clientService = clientService;
        this.targetItem = targetItem;
        
        // keep the selected clients of this branch or trip
        filterSelectedClients( selected );
        
        // With no available list the panel stays on the progress card and availableClients stays
        // null, so onComponentShown fetches the clients later.
        if ( available != null )
        {
            ((CardLayout)getLayout()).show( this, "card2" );
            
            // the available clients are those not already selected
            availableClients = new ArrayList( available );
            // This removes every client in the received set, including ones that
            // filterSelectedClients left out of selectedClients because they belong to another
            // branch or trip.
            availableClients.removeAll( selected );
            refreshAvailableList();

            selectedList.setCellRenderer( new ClientInformationListRenderer( false, settings, this.clientService.getNextAppointmentMap(), labels ) );
            availableList.setCellRenderer( new ClientInformationListRenderer( false, settings, this.clientService.getNextAppointmentMap(), labels ) );
        }

        // The listeners are added after the models are set, so they watch the selection models of
        // the lists as built here.
        addAvailableSelectionListener();
        addSelectedSelectionListener();
    }

    protected void fetchClients()
    {
        // show progress while the clients are fetched
        progressBar.setIndeterminate( true );
        
        // Multiple tagging is allowed only for a marketing campaign target (item type 1) whose
        // campaign type is 1 and whose automation type is "email"; a campaign with type 2, or with
        // type 1 and another automation type, gets false.
        boolean allowMultipleTagging = false;
        if ( this.targetItem.getItemType() == 1 )
        {
	        MarketingCampaign mc = (MarketingCampaign)this.targetItem;
	        allowMultipleTagging = ( ( mc.getCampaignType() == 1 ) && ( mc.getAutomationType().equals( "email" ) ) );
        }

        // The result comes back through handleSuccess or handleError on this panel: a trip's
        // clients as a Set, a branch's as a TargetedClientInformationSet.
        if ( this.trip != null )
        {
            // A trip's clients come back as a plain Set and a branch's as a
            // TargetedClientInformationSet; handleSuccess accepts either.
            clientService.fetchTargetedClients( this.trip, allowMultipleTagging, this );
        }
        else
        {
            clientService.showBranch( this.branch, this );
        }
        availableList.setCellRenderer( new ClientInformationListRenderer( false, settings, this.clientService.getNextAppointmentMap(), labels ) );
    }

    /**
     * Keeps only the received clients whose branch id, or trip id on a trip panel, equals the
     * panel's item id; for branch 7 and clients with branch ids 7, 3 and 7, two are kept. branch
     * or trip must be set before this is called.
     */
    protected void filterSelectedClients( Set received )
    {
    	selectedClients = new ArrayList();

        Iterator i = received.iterator();
        long branchId = -1;
        if ( this.branch != null )
        {
        	branchId = this.branch.getItemId();
        }
        else
        {
        	branchId = this.trip.getItemId();
        }

        while ( i.hasNext() )
        {
            TargetedClientInformation current = (TargetedClientInformation)i.next();

            long infoBranchId = -1;
            if ( this.branch != null )
            {
            	infoBranchId = current.getBranchId();
            }
            else
            {
            	infoBranchId = current.getTripId();
            }
            
            if ( infoBranchId == branchId )
            {
            	selectedClients.add( current );
            }
        }

        refreshSelectedList();
        selectedList.setCellRenderer( new ClientInformationListRenderer( false, settings, this.clientService.getNextAppointmentMap(), labels ) );
    }
    
    /**
     * Sorts the backing list in place by the clients' natural order, then gives the JList a fresh
     * model; JList.setModel clears the current selection, so the button states follow the
     * selection listeners.
     */
    protected void refreshAvailableList()
    {
        Collections.sort( availableClients );
        DefaultListModel dlm = new DefaultListModel();
        Iterator iter = availableClients.iterator();
        while ( iter.hasNext() )
        {
            dlm.addElement( iter.next() );
        }

        availableList.setModel( dlm );
    }

    protected void refreshSelectedList()
    {
        Collections.sort( selectedClients );
        DefaultListModel dlm = new DefaultListModel();
        Iterator iter = selectedClients.iterator();
        while ( iter.hasNext() )
        {
            dlm.addElement( iter.next() );
        }

        selectedList.setModel( dlm );
    }

    /**
     * Switches to the lists card; the selected list was already filled by the constructor.
     */
    @Override
    public void handleSuccess( Object data )
    {
        /* turn off the thing we told you to listen to! */
        progressBar.setIndeterminate( false );

        ((CardLayout)getLayout()).show( this, "card2" );

        // the available clients are the received ones that are not selected
        Set avails = ( data instanceof TargetedClientInformationSet ) ? ((TargetedClientInformationSet)data).getData() : (Set)data;
        
        // Already selected clients are removed so that no client appears in both lists.
        availableClients = new ArrayList( avails );
        // Uses the filtered selectedClients, so clients selected for another branch or trip stay
        // in the available list.
        availableClients.removeAll( this.selectedClients );
        refreshAvailableList();
    }

    /**
     * The back button's listener moves clients from the available list into the selected list, so
     * it is enabled only while an available entry is selected; getSelectedIndex returns -1 when
     * nothing is.
     */
    protected void updateBackButton()
    {
        backButton.setEnabled( availableList.getSelectedIndex() >= 0 );
    }

    /**
     * The forward button's listener moves clients back to the available list, so it needs a
     * selection in the selected list.
     */
    protected void updateForwardButton()
    {
        forwardButton.setEnabled( selectedList.getSelectedIndex() >= 0 );
    }

    protected void addAvailableSelectionListener()
    {
        availableList.getSelectionModel().addListSelectionListener( new TargetedClientSelectionPanelSelectionListener( this ) );
    }

    protected void addSelectedSelectionListener()
    {
        selectedList.getSelectionModel().addListSelectionListener( new TargetedClientSelectionPanelCountListener( this ) );
    }

    /**
     * The panel stays on the progress card, and the bar's text is replaced by the error message.
     */
    @Override
    public void handleError()
    {
        /* turn off the thing we told you to listen to! */
        progressBar.setIndeterminate( false );

        // The footer's SUBMIT_SUPPORT_TICKET_URL placeholder is replaced by the support ticket URL
        // followed by a query string built from the current trip and user.
        progressBar.setString( labels.getString( "COMMUNICATION_ERROR_MESSAGE" ) + 
                               labels.getString( "ERROR_MESSAGE_FOOTER" ).replace( "SUBMIT_SUPPORT_TICKET_URL", OMSClient.getSupportTicketUrl() + 
                                                                                                                                GUIUtil.getSubmitSupportTicketQueryString( clientService.getTrip(), clientService.getCurrentUser() ) ) );
    }

    /**
     * Returns the selected clients.
     * 
     * @return A list of TargetedClientInformation objects
     */
    public List getSelectedClients()
    {
        // Returns the panel's own list rather than a copy, so later moves show up in it and
        // changes made by a caller affect the panel.
        return selectedClients;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        listsPanel = new javax.swing.JPanel();
        selectedScroll = new javax.swing.JScrollPane();
        selectedList = new javax.swing.JList();
        availableScroll = new javax.swing.JScrollPane();
        availableList = new javax.swing.JList();
        buttonPanel = new javax.swing.JPanel();
        backButton = new javax.swing.JButton();
        forwardButton = new javax.swing.JButton();
        statusPanel = new com.norvaza.oms.gui.common.ResultPanel();
        progressBar = new javax.swing.JProgressBar();

        // Showing the panel is what starts the lazy fetch through onComponentShown.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                onComponentShown(evt);
            }
        });

        // Two cards: "card2" holds the lists and buttons, "card3" holds the progress bar.
        setLayout(new java.awt.CardLayout());

        listsPanel.setLayout(new java.awt.GridBagLayout());

        selectedScroll.setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("SELECTED_CLIENTS_LABEL")));
        selectedScroll.setMaximumSize(null);
        selectedScroll.setMinimumSize(null);
        selectedScroll.setPreferredSize(new java.awt.Dimension(300, 400));
        selectedList.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        selectedList.setPreferredSize(null);
        selectedScroll.setViewportView(selectedList);

        // Selected list in column 0, buttons in column 1, available list in column 2; the two
        // lists share extra width equally through weightx 0.5.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        listsPanel.add(selectedScroll, gridBagConstraints1);

        availableScroll.setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("AVAILABLE_CLIENTS_LABEL")));
        availableScroll.setMaximumSize(null);
        availableScroll.setMinimumSize(null);
        availableScroll.setPreferredSize(new java.awt.Dimension(300, 400));
        availableList.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        availableList.setPreferredSize(null);
        availableScroll.setViewportView(availableList);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        listsPanel.add(availableScroll, gridBagConstraints2);

        buttonPanel.setLayout(new java.awt.BorderLayout(0, 5));

        backButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_BACK_ICON"))));
        backButton.setEnabled(false);
        // The back button is wired to selectClients through this listener.
        backButton.addActionListener(new com.norvaza.oms.gui.admin.marketing.TargetedClientSelectionPanelSelectClientsListener( this ));

        buttonPanel.add(backButton, java.awt.BorderLayout.NORTH);

        forwardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_FORWARD_ICON"))));
        forwardButton.setEnabled(false);
        // The forward button is wired to deselectClients through this listener.
        forwardButton.addActionListener(new com.norvaza.oms.gui.admin.marketing.TargetedClientSelectionPanelDeselectClientsListener( this ));

        buttonPanel.add(forwardButton, java.awt.BorderLayout.SOUTH);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        listsPanel.add(buttonPanel, gridBagConstraints3);

        add(listsPanel, "card2");

        statusPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 50));

        progressBar.setMaximumSize(null);
        progressBar.setMinimumSize(null);
        progressBar.setPreferredSize(new java.awt.Dimension(300, 18));
        progressBar.setString(labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"));
        progressBar.setStringPainted(true);
        statusPanel.add(progressBar);

        add(statusPanel, "card3");

    }//GEN-END:initComponents

    /**
     * Moves each highlighted client from the selected list back to the available list without
     * touching its client grouping entries, then re-sorts both lists.
     */
    void deselectClients( java.awt.event.ActionEvent evt )//GEN-FIRST:event_deselectClients
    {
        Object[] selected = selectedList.getSelectedValues();
        
        for ( int i = 0; i < selected.length; i++ )
        {
            selectedClients.remove( selected[i] );
            availableClients.add( selected[i] );
        }

        modified = true;

        // refresh the entire form after that operation!
        refreshAvailableList();
        refreshSelectedList();
    }//GEN-LAST:event_deselectClients

    /**
     * Moves the selected available clients into the selected list. When the
     * target is a client group that requires an ID, a dialog asks for the
     * group details; cancelling it stops the operation.
     * 
     * @param evt  the action event that called this routine
     */
     final void selectClients( java.awt.event.ActionEvent evt )//GEN-FIRST:event_selectClients
    {
        Object[] selected = availableList.getSelectedValues();
        
        boolean isRefresh = false;
        // The loop stops after a cancelled dialog; selecting A, B and C and cancelling at B leaves
        // A moved and B and C available.
        for ( int i = 0; i < selected.length && !isRefresh; i++ )
        {
            TargetedClientInformation tci = (TargetedClientInformation)selected[i];

            // when the target is a client group, attach a client grouping entry to the client
            if ( this.targetItem.getItemType() == 0 )
            {
            	ClientGroup tag = settings.getClientGroup( this.targetItem.getItemId() );
            	// The entry starts with the group id and a null second value; the dialog below can
            	// fill in the details.
            	ClientGroupingClient cgc = new ClientGroupingClient( tag.getItemId(), null );
            	if ( tag.isIdRequired() )
            	{
					EditClientGroupNotesDialog ecgd = new EditClientGroupNotesDialog( GUIUtil.getOMSParentFrame(),
							                                                          true,
							                                                          clientService,
							                                                          cgc,
							                                                          tci,
							                                                          false,
							                                                          true,
							                                                          true,
							                                                          false,
							                                                          this );
					ecgd.setVisible( true );

					// The cancel flag is read from the dialog class rather than from this dialog
					// instance.
					if ( !EditClientGroupNotesDialog.isActionCancelled() )
					{
						cgc = ecgd.getClientGroupingClient();
						// Removing before adding makes the dialog's entry replace any entry equal
						// to it instead of sitting beside it.
						tci.getClientGroupingClients().remove( cgc );
						tci.getClientGroupingClients().add( cgc );
						availableClients.remove( tci );
		            	selectedClients.add( tci );
					}
					else
					{
						isRefresh = true;
					}
            	}
            	else
            	{
            		// Without a required ID the entry is added as built, with no dialog.
            		tci.getClientGroupingClients().add( cgc );
            		availableClients.remove( tci );
            		selectedClients.add( tci );
            	}
            }
            else
            {
            	// Other targets, such as marketing campaigns, move clients without grouping
            	// entries.
            	availableClients.remove( tci );
            	selectedClients.add( tci );
            }
        }

        modified = true;

        // refresh the entire form after that operation!
        refreshAvailableList();
        refreshSelectedList();
    }//GEN-LAST:event_selectClients

    void onComponentShown(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_onComponentShown
    {//GEN-HEADEREND:event_onComponentShown
        // availableClients is null until clients were given to the constructor or a fetch
        // succeeded; showing the panel again while a fetch is still pending starts another fetch.
        if ( availableClients == null )
        {
            fetchClients();
        }
    }//GEN-LAST:event_onComponentShown
    
    /* the buttons and stuff that go on the card! */
    private JButton backButton;
    private JButton forwardButton;
    private JList selectedList;
    private JList availableList;
    private JPanel buttonPanel;
    private JPanel listsPanel;
    private JProgressBar progressBar;
    private JScrollPane selectedScroll;
    private JScrollPane availableScroll;
    private ResultPanel statusPanel;    
}
