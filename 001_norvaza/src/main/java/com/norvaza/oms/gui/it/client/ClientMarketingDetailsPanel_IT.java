/*
 * Adds two check boxes to the client marketing toolbar that block a client for call center or for
 * marketing. The boxes are built in layoutToolbar and filled from the Client_IT in updateClient.
 * Each click goes through its own listener to a handler that asks the user to confirm. On yes, the
 * current states of both boxes are sent to the service in one update. On no, only the clicked box
 * is reset to the client's stored flag.
 */
package com.norvaza.oms.gui.it.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.it.client.Client_IT;
import com.norvaza.oms.gui.client.ClientMarketingDetailsPanel;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.it.ItalyGUIService;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class ClientMarketingDetailsPanel_IT extends ClientMarketingDetailsPanel
{
    protected ItalyGUIService parentPanel;
    
    private JCheckBox callCenterCheckBox;
    private JCheckBox marketingCheckBox;
    
    /**
     * @param parent MainWindow
     * @param client the client
     */
    public ClientMarketingDetailsPanel_IT( ItalyGUIService parent, Client_IT client, ClientNavigatorPanel owner ) 
    {
        super( parent, client, owner );
        
        parentPanel = parent;
        
        // The check boxes are created only in layoutToolbar, so that method must have run before
        // this line. Both boxes are editable only for users with privilege 31L.
        callCenterCheckBox.setEnabled( parentPanel.getCurrentUser().hasPrivilege( 31L ) );
        marketingCheckBox.setEnabled( parentPanel.getCurrentUser().hasPrivilege( 31L ) );
        toolbarPanel.setVisible( true );
    }
    
    @Override
    public void layoutToolbar()
    {
        toolbarPanel.setMaximumSize( new Dimension( 450, 35 ) );
        toolbarPanel.setMinimumSize( new Dimension( 450, 35 ) );
        toolbarPanel.setPreferredSize( new Dimension( 450, 35 ) );
        callCenterCheckBox = new JCheckBox();
        marketingCheckBox = new JCheckBox();
        
        callCenterCheckBox.setFont( GuiConstants.plainFont );
        callCenterCheckBox.setText( labels.getString( "BLOCKED_FOR_CALL_CENTER" ) );
        // Each box gets its own listener, which calls the matching confirm handler on this panel.
        callCenterCheckBox.addActionListener( new BlockedForCallCenterListener( this ) );
        
        toolbarPanel.add( callCenterCheckBox );
        
        marketingCheckBox.setFont( GuiConstants.plainFont );
        marketingCheckBox.setText( labels.getString( "BLOCKED_FOR_MARKETING" ) );
        marketingCheckBox.addActionListener( new BlockedForMarketingListener( this )  );

        toolbarPanel.add( marketingCheckBox );
    }
    
    @Override
    protected void updateClient( Client client )
    {
        super.updateClient( client );
        
        // The cast means any Client other than a Client_IT fails here with a ClassCastException.
        callCenterCheckBox.setSelected( ((Client_IT)client).isBlockedForCallCenter() );
        marketingCheckBox.setSelected( ((Client_IT)client).isBlockedForMarketing() );
    }
    
    void onCallCenterChanged( ActionEvent e )
    {
        int result = GUIUtil.showOMSConfirmDialog( GUIUtil.getOMSParentFrame(),
                    labels.getString( "CONFIRM_ACTION_PROMPT" ),
                    labels.getString( "CONFIRM_OPERATION_DIALOG_TITLE" ),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
        
        if ( result == JOptionPane.YES_OPTION )
        {
            saveBlockFlags(); 
        }
        else
        {
            // The click has already toggled the box, so a declined change puts it back to the flag
            // stored on the client.
            callCenterCheckBox.setSelected( ((Client_IT)client).isBlockedForCallCenter() );
        }
    }
    
    /**
     * Marketing box handler with the same confirm, then save or revert flow as onCallCenterChanged.
     */
    final void onMarketingChanged( ActionEvent e )
    {
        int result = GUIUtil.showOMSConfirmDialog( GUIUtil.getOMSParentFrame(),
                                labels.getString( "CONFIRM_ACTION_PROMPT" ),
                                labels.getString( "CONFIRM_OPERATION_DIALOG_TITLE" ),
                                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
    
        if ( result == JOptionPane.YES_OPTION )
        {
            saveBlockFlags(); 
        }
        else
        {
            marketingCheckBox.setSelected( ((Client_IT)client).isBlockedForMarketing() );
        }
    }
    
    private void saveBlockFlags()
    {
        // A new Client_IT holding only the id, the branch and both flags. Both flags come from the
        // boxes, so the other box's current state is saved along with the one that was clicked.
        Client_IT cl = new Client_IT();
        cl.setId(client.getId());
        cl.setBranchId(client.getBranchId());
        cl.setBlockedForCallCenter(callCenterCheckBox.isSelected());
        cl.setBlockedForMarketing(marketingCheckBox.isSelected());
        
    	// The cast needs this panel, through its base class, to implement ResultCallback; if it
    	// doesn't, the cast fails at run time.
    	parentPanel.updateClientIT( cl, (ResultCallback)this );
    }

}
