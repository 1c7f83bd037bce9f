/*
 * Lists revenue groups in a single-column table under an information banner and opens
 * RevenueGroupDialog to create or edit one, acting itself as the dialog's callback. A selection in
 * the sorted table is mapped back to the model to find the group to edit, and double-clicking a
 * row does the same as Edit. Results arrive through handleSuccess: a List replaces the table
 * contents, and any other result triggers reloadItems. Delete is hidden and does nothing, and
 * Create is enabled only for a primary-server user.
 */
package com.norvaza.oms.gui.admin.accounting;

import com.norvaza.oms.common.accounting.RevenueGroup;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.border.TitledBorder;

public class RevenueGroupListPanel extends GenericListItemEditingPanel implements
        ResultCallback
{

    /**
     * Privilege ids applied to both the Create and Edit buttons and returned by getSecurityIds.
     */
    private static long[] permissionIds = { 90L
    };
    /**
     * Group under the current table selection, kept in step by updateSelection; null when nothing
     * is selected.
     */
    protected RevenueGroup selectedGroup = null;
    /**
     * Replaced by a new instance each time loadItems runs.
     */
    protected RevenueGroupTableModel tableModel;

    public RevenueGroupListPanel( MainWindowActions client )
    {
        super( client );
        tablePanel.setBorder( new TitledBorder( labels.getString( "REVENUE_GROUP_PANEL_TITLE" ) ) );
        initComponents();
        createButton.setPrivilegeIds( permissionIds );
        editButton.setPrivilegeIds( permissionIds );
        deleteButton.setVisible( false );
        // Create depends on the current user being a primary server user, while Edit is governed
        // by updateSelection.
        createButton.setEnabled( owner.getCurrentUser().isPrimaryServerUser() );
    }

    private void initComponents()
    {
        // The banner text has its placeholder token replaced with the user-guide label from the
        // same bundle.
        final HtmlBannerPanel infoPanel = new HtmlBannerPanel( null,
                labels.getString( "REVENUE_GROUP_BANNER_LABEL" ).replace(
                        "USER_GUIDE_URL_REVENUE_GROUP", labels.getString( "USER_GUIDE_URL_REVENUE_GROUP" ) ),
                OMSClient.loadIcon( "BANNER_INFORMATION_ICON" ),
                7, GuiConstants.titledPaddedBorder,
                GuiConstants.whiteH );
        GridBagConstraints gcc = new GridBagConstraints();
        gcc.gridx = 0;
        gcc.gridy = 0;
        gcc.fill = GridBagConstraints.HORIZONTAL;
        gcc.anchor = GridBagConstraints.NORTHWEST;
        gcc.insets = new Insets( 5, 5, 5, 5 );
        tablePanel.add( infoPanel, gcc );
        // The search panel and the table are taken out of this panel and re-added into tablePanel,
        // stacking banner (row 0), search (row 1) and table (row 2) in one column.
        remove( searchPanel );
        gcc = new GridBagConstraints();
        gcc.gridx = 0;
        gcc.gridy = 1;
        gcc.anchor = GridBagConstraints.WEST;
        gcc.insets = new Insets( 10, 15, 10, 15 );
        tablePanel.add( searchPanel, gcc );
        remove( tableScrollPane );
        gcc = new GridBagConstraints();
        gcc.gridx = 0;
        gcc.gridy = 2;
        gcc.fill = GridBagConstraints.BOTH;
        gcc.anchor = GridBagConstraints.NORTHWEST;
        // Only the table row gets weight, so extra space goes to the table while the banner and
        // search keep their preferred heights.
        gcc.weightx = 1.0d;
        gcc.weighty = 1.0d;
        gcc.insets = new Insets( 5, 5, 5, 5 );
        tablePanel.add( tableScrollPane, gcc );
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#loadItems()
     */
    @Override
    protected void loadItems()
    {
        // Each call installs a fresh model on the table and sets rows to 30 pixels high.
        tableModel = new RevenueGroupTableModel( labels );
        table.setModel( tableModel );
        table.setRowHeight( 30 );
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#updateSelection()
     */
    @Override
    protected void updateSelection()
    {
        if ( table.getSelectedRow() >= 0 )
        {
            // The selected row is a view index; converting it through rowSorter gives the model
            // index. With rows sorted, view row 0 may be model row 3, and without the conversion
            // the wrong group would be taken.
            selectedGroup = ( RevenueGroup ) itemModel.getItemAt( rowSorter.convertRowIndexToModel( table.getSelectedRow() ) );
        } else
        {
            selectedGroup = null;
        }
        // Edit is available only with a selection; onEdit passes selectedGroup to the dialog,
        // which treats null as create.
        editButton.setEnabled( selectedGroup != null );
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#onCreate(java.awt.event.ActionEvent
     * )
     */
    @Override
    protected void onCreate( final ActionEvent evt )
    {
        // A null group puts the dialog in create mode, and this panel receives the result.
        final RevenueGroupDialog groupDialog = new RevenueGroupDialog( GUIUtil.getOMSParentFrame(),
                true, owner, null, this );
        groupDialog.addWindowListenerToBringDialogToFront();
        groupDialog.setVisible( true );
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#onEdit(java.awt.event.ActionEvent
     * )
     */
    @Override
    protected void onEdit( final ActionEvent evt )
    {
        // selectedGroup is passed as is; on save the dialog copies its id and the form values into
        // a new object.
        final RevenueGroupDialog groupDialog = new RevenueGroupDialog( GUIUtil.getOMSParentFrame(),
                true, owner, selectedGroup, this );
        groupDialog.addWindowListenerToBringDialogToFront();
        groupDialog.setVisible( true );
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#onDelete(java.awt.event.ActionEvent
     * )
     */
    @Override
    protected void onDelete( final ActionEvent evt )
    {
        // do nothing for delete operation
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#getSecurityIds()
     */
    @Override
    protected long[] getSecurityIds()
    {
        return permissionIds;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.common.ResultCallback#handleSuccess(java.lang.Object)
     */
    @Override
    public void handleSuccess( final Object data )
    {
        // A List is taken as a fresh item set for the table. Any other result, including a save
        // outcome passed on by the dialog that is not a List, triggers reloadItems.
        if ( data instanceof List )
        {
            itemModel.onItemsLoaded( ( List ) data );
        } else
        {
            reloadItems();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#reloadItems()
     */
    @Override
    protected void reloadItems()
    {
        // Reloading is done by registering this panel with the owner again.
        owner.registerPanel( this );
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#canDelete()
     */
    @Override
    protected boolean canDelete()
    {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel#handleTableClick(java.awt.event
     * .MouseEvent)
     */
    @Override
    protected void handleTableClick( final MouseEvent evt )
    {
        // A double-click opens the editor only under the same conditions as the Edit button;
        // onEdit does not read its event, so null is passed.
        if ( evt.getClickCount() == 2 && editButton.isEnabled() && selectedGroup != null )
        {
            onEdit( null );
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // The panel title doubles as its display string.
        return labels.getString( "REVENUE_GROUP_PANEL_TITLE" );
    }

}
