package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientAidSet;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTabbedPane;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * This class displays the assistive items that have been ordered for the
 * client, together with the client's ALDs.
 */
public class ClientAidsPanel extends ResultPanel implements PropertyChangeListener {
    private MainWindowActions aidController;
    private Client client;
    private ClientAidsDetailsPanel orderedDeliveredPanel;
    ClientALDsDetailsPanel aldsDetailsPanel;
    private GlobalSettings globalSettings;
    private ClientAidsDetailsPanel selectedPanel;
    
    private JTabbedPane tabbedPane;
    
    /**
     * Builds the ordered/delivered tab and the ALD tab, and routes their refresh, edit, add and
     * delete buttons and their property changes back to this panel.
     */
    public ClientAidsPanel(MainWindowActions aidController, Client client, ClientNavigatorPanel parentNav) {
        super();
        
        this.aidController = aidController;
        this.client = client;
        this.globalSettings = OMSClient.getGlobalSettings();        
        // Layout comes first because the tabbed pane it creates must exist before the tabs are
        // added below.
        initLayout();        
        
        try {
            /* Attempt to create an instance of the region-specific variant of ClientAidsDetailsPanel; the class
             * to use is read from the resource bundle.
             */
            Object[] params = {this.aidController, this.client, this, parentNav};
            // The class name comes from the resource bundle, and ConstructorUtils picks a
            // constructor matching these four arguments in this order.
            orderedDeliveredPanel = (ClientAidsDetailsPanel)ConstructorUtils.invokeConstructor(
                    Class.forName(labels.getString("CLIENT_AIDS_DETAILS_PANE_COMPONENT_CLASS")), params);
            aldsDetailsPanel = new ClientALDsDetailsPanel(this.aidController, this.client);

        } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of ClientAidsDetailsPanel object",e);
        }
        
        tabbedPane.add(labels.getString("ORDERED_DELIVERED_ITEMS_PANEL_TITLE"), orderedDeliveredPanel);
        tabbedPane.add(labels.getString("ALDS_PANEL_TITLE"), aldsDetailsPanel);
        // Wire up the refresh button action
        orderedDeliveredPanel.getRefreshButton().addActionListener(new ClientAidsRefreshAction(this));
        aldsDetailsPanel.getRefreshButton().addActionListener(new ClientAidsReloadAction(this));
        
        // Listen for transition selection changes from the panels
        orderedDeliveredPanel.addPropertyChangeListener(this);
        aldsDetailsPanel.addPropertyChangeListener(this);
        
        //Listen for ALD edit requests
        aldsDetailsPanel.getEditButton().addActionListener(new ClientAidsSelectAction(this));
        aldsDetailsPanel.getAddButton().addActionListener(new ClientAidsNewAction(this));
        aldsDetailsPanel.getDeleteButton().addActionListener(new ClientAidsSearchAction(this));
    }
   
    void openAldDialog(ClientALD ald) {
    	new ClientAldDialog(GUIUtil.getOMSParentFrame(), true, aidController, client, ald, this).setVisible(true);
    }
    
    final void applyAldState(ClientALD ald, int newState) {
    	aidController.updateAldState(ald, newState, this);
    }
    
    private void handleTransition(ClientAidsDetailsPanel panel) {
        // Remembered so that handleSuccess can resume this transition once an order comes back.
        selectedPanel = panel;
        ClientAid aid = panel.getSelectedAid();
        AidStateTransition transition = panel.getSelectedTransition();                
        int oldState = transition.getOldState();
        int newState = transition.getNewState();
        
        // The aid is cancelled only for a move from 2 or 5 to 6 while the panel holds no order.
        // Every other move, including that one once an order is set, goes through a dialog.
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        // A move from state 2 or 5 to state 6 without an order is handled separately
        if (!(
           (oldState == 2 || oldState == 5) && 
           newState == 6 &&
           panel.getCurrentOrder() == null)) {
            // Some other type of state change, handle the generic way
            long userId = panel.getDeliveredById();
            User displayedToUser = null;
            // A user id of zero or less passes no user to the dialog.
            if (userId > 0) {
                displayedToUser = globalSettings.getUser(new UserID(client.getBranchId(), userId));
            }
            
            // Moves from state 9 or 15 to state 7 or 13 use a separate controller call
            if ( ((oldState == 9) || (oldState == 15)) &&
                 ((newState == 7) || (newState == 13)) ) {
                aidController.showAidDeliveryDialog(clientId, aid, false, true, transition, this);
            } else { // All other state changes
                if (aid.getDescription() != null) {
                    aidController.showClientAidDetails(clientId, aid, transition, aid.getDescription(), true, displayedToUser, false, panel.getSelectedAids(), this);
                }
                else {
                    // Without a description, the model name is shown instead.
                    aidController.showClientAidDetails(clientId, aid, transition, this.globalSettings.getModel(aid.getModelID().getModelId()).getName(), true, displayedToUser, false, panel.getSelectedAids(), this);
                }
            }
            
            // Clearing the order makes the next move from 2 or 5 to 6 take the cancel branch
            // again.
            panel.setCurrentOrder(null);
        } else {
            aidController.cancelAidOrder(aid, true, false, this);
        }
    }
    
    /**
     * Results arrive asynchronously in handleSuccess.
     */
    final void loadAids() {
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        aidController.loadClientAids(clientId, this);
    }
    
    final void loadAlds() {
    	ClientID clientId = new ClientID(client.getBranchId(), client.getId());
    	aidController.loadClientAlds(clientId, this);
    }
    
    @Override
    public void handleSuccess(Object o) {
        // If we are getting a list of client aids back in the response
        if (o instanceof ClientAidSet) {
            // An object that is a ClientAidSet takes this branch even if it is also a List.
            ClientAidSet clientAids = (ClientAidSet)o;
            Collection<ClientAid> aids = clientAids.getData();
            orderedDeliveredPanel.setClientAids(aids);
            // Set whether the panel contains aids with options
            Iterator<ClientAid> iter = aids.iterator();
            boolean hasOptions = false;
            // Stops at the first aid with a non-empty option list. An empty set gives false.
            while (iter.hasNext() && !hasOptions) {
                ClientAid a = iter.next();
                if (a.getOptions() != null && !a.getOptions().isEmpty()) {
                    hasOptions = true;
                }
            }
            orderedDeliveredPanel.setOptionsVisible(hasOptions);
        }
        else if (o instanceof List) {
        	// Any other List is taken to be the client's ALDs.
        	List<ClientALD> alds = (List<ClientALD>) o;        	
        	aldsDetailsPanel.setAlds(alds);
        }
        
        // If we were passed back an order object, we need to transition the aid
        else if (o instanceof ClientOrder) {
            // The order processed successfully when updating the aid
            // so we can continue processing the state change
            if (this.selectedPanel != null) {
                this.selectedPanel.setCurrentOrder((ClientOrder)o);
                this.handleTransition(this.selectedPanel);
            }
        } else {
            // Any other result resets the ordered panel and refreshes both tabs.
            orderedDeliveredPanel.reset();
            // Otherwise reload both lists
            loadAids();
            loadAlds();
        }
    }
        
    private void initLayout() {
        tabbedPane = new JTabbedPane();

        // Set my own layout
        this.setLayout(new GridBagLayout());
        this.addComponentListener(new AidsPanelShownListener(this));
        
        tabbedPane.setMaximumSize(null);
        tabbedPane.setPreferredSize(new java.awt.Dimension(600, 400));

        GridBagConstraints panelGridBagConstraints = new GridBagConstraints();
        panelGridBagConstraints.gridx = 0;
        panelGridBagConstraints.gridy = 0;
        panelGridBagConstraints.fill = GridBagConstraints.BOTH;
        // Full weight on both axes gives all extra space to the tabbed pane. The insets are 10
        // above and below and 5 at the sides.
        panelGridBagConstraints.weightx = 1.0;
        panelGridBagConstraints.weighty = 1.0;
        panelGridBagConstraints.insets = new Insets(10, 5, 10, 5);
        this.add(tabbedPane, panelGridBagConstraints);
    }

    /**
     * This member is called by the panel's component listener.  It
     * reloads the displayed information.
     */
    void onComponentShown(ComponentEvent componentEvent) {
        orderedDeliveredPanel.reset();
        loadAids();
        loadAlds();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only a selected transition is acted on. Other property changes from either tab are
        // ignored.
        if (evt.getPropertyName().equalsIgnoreCase("selectedTransition")) {
            handleTransition((ClientAidsDetailsPanel)evt.getSource());
        } 
    }

    // Entry points for the listener classes of this package
    static void showAldDialog(ClientAidsPanel panel, ClientALD ald) {
        panel.openAldDialog(ald);
    }

    static void reloadOnComponentEvent(ClientAidsPanel panel, ComponentEvent componentEvent) {
        panel.onComponentShown(componentEvent);
    }
    
}
