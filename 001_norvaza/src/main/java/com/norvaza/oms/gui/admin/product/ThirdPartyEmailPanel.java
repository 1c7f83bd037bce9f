/*
 * Admin panel listing third-party email entries, built on the generic list editing panel with
 * deletion turned off. The constructor places an information banner at the top of the titled table
 * panel and moves the inherited search field and table beneath it. Create and edit open a modal
 * ThirdPartyEmailDialog. handleSuccess treats a list result as the table items, and any other
 * result makes the owner reload the page.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.ThirdPartyEmail;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.border.TitledBorder;

/**
 * Panel to manage the list of third party email addresses.
 */
public class ThirdPartyEmailPanel extends GenericListItemEditingPanel {

    /**
     * Returned by getSecurityIds; it holds a single privilege, 103.
     */
    private static final long[] privilegeIds = {103L};

    /**
     * Rebuilt and installed in the table on every loadItems call.
     */
    ThirdPartyEmailTableModel emailModel;
    HtmlBannerPanel banner;

    // ----------------------------------------------------------------------
    // construction...
    // ----------------------------------------------------------------------
    public ThirdPartyEmailPanel( MainWindowActions owner ) {
        super( owner );

        tablePanel.setBorder( new TitledBorder( labels.getString( "THIRD_PARTY_EMAILS_PANEL_TITLE" ) ) );
        // Hidden because this panel never deletes, which canDelete and onDelete match.
        deleteButton.setVisible( false );

        String text = labels.getString( "THIRD_PARTY_EMAIL_BANNER_LABEL" );
        // The banner takes row 0 of tablePanel, and the search panel and table follow in rows 1
        // and 2.
        final HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null,
                                    text, OMSClient.loadIcon( "BANNER_INFORMATION_ICON" ),
                                    7,
                                    GuiConstants.titledPaddedBorder, GuiConstants.whiteH );

        GridBagConstraints grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 0;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.insets = new Insets( 5, 5, 5, 5 );
        tablePanel.add( bannerPanel, grid );

        // Make the search panel emulate the position it would have had.
        remove( searchPanel );
        // searchPanel was removed from this panel above and is re-added inside tablePanel, below
        // the banner.
        grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 1;
        grid.anchor = GridBagConstraints.WEST;
        grid.insets = new Insets( 10, 15, 10, 15 );
        tablePanel.add( searchPanel, grid );

        // Make the table panel emulate the position it would have had.
        remove( tableScrollPane );
        grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 2;
        grid.fill = GridBagConstraints.BOTH;
        grid.anchor = GridBagConstraints.NORTHWEST;
        // Only the table row takes extra space when the panel grows.
        grid.weightx = 1;
        grid.weighty = 1;
        grid.insets = new Insets( 5, 5, 5, 5 );
        tablePanel.add( tableScrollPane, grid );
    }

    @Override
    protected void loadItems() {
        emailModel = new ThirdPartyEmailTableModel( owner, labels );
        table.setModel( emailModel );
    }

    @Override
    protected boolean canDelete() {
        return false;
    }

    @Override
    protected long[] getSecurityIds() {
        return privilegeIds;
    }

    @Override
    protected void onCreate( ActionEvent evt ) {
        // Passing null instead of an entry opens the dialog for a new email, unlike onEdit.
        ThirdPartyEmailDialog dialog = new ThirdPartyEmailDialog( GUIUtil.getOMSParentFrame(), true, owner, this, null );
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible( true );
    }

    @Override
    protected void onEdit( ActionEvent evt ) {
        // Edits whichever row is currently selected; handleTableClick calls this only when an item
        // is selected.
        ThirdPartyEmailDialog dialog = new ThirdPartyEmailDialog( GUIUtil.getOMSParentFrame(), true, owner, this,
                (ThirdPartyEmail) selectedItem );
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible( true );
    }

    @Override
    protected void onDelete( ActionEvent evt ) {
        // Ignored since delete button is hidden...
    }

    @Override
    public String toString() {
        return labels.getString( "THIRD_PARTY_EMAILS_PANEL_TITLE" );
    }

    // ----------------------------------- gui callbacks -------------------------------------------------
    /**
    * Callback after loading list of items from server.
    */
    @Override
    public void handleSuccess( Object obj ) {
        if( obj instanceof java.util.List ) {
            // A List result is taken as the freshly loaded items.
            itemModel.onItemsLoaded( (java.util.List) obj );
        } else {
            // Any non-list result triggers a full reload.
            reloadItems();
        }
    }

    /*------------------------ gui callbacks -----------------------------------*/
    @Override
    protected void reloadItems() {
        // Asks the owner to show the third-party email page again, passing this panel.
        owner.showThirdPartyEmailPage( this );
    }

    @Override
    protected void handleTableClick( MouseEvent evt ) {
        if( evt.getClickCount() == 2 ) {
            // A double-click edits only under the same conditions as the edit button: the button
            // must be enabled and a row selected.
            if( editButton.isEnabled() && selectedItem != null ) {
                onEdit( null );
            }
        }
    }

} // end of class ThirdPartyEmailPanel.java
