/*
 * Lists HCFA field overrides in a table and lets a user create, edit and delete them through
 * owner3, with this panel acting as the ResultCallback. Create and edit open
 * HCFAFieldOverrideEditDialog, and delete asks for confirmation first. Loads and saves report back
 * through handleSuccess: a List result refills the table model, and any other result triggers
 * reloadItems, which asks owner3 to load the overrides again.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.us.HCFAFieldOverride;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class HCFAFieldOverridePanel extends GenericListItemEditingPanel implements ResultCallback
{
    /**
     * Privilege ids required by the create and edit buttons and returned by getSecurityIds.
     */
    private static long[] privilegeIds = { 107L };

    protected HCFAFieldOverride selectedOverride = null;
    protected FieldOverrideTableModel model;
    protected UsClaimActions owner3;
    protected JMenuItem deleteMenuItem;

    public HCFAFieldOverridePanel(UsClaimActions owner)
    {
        super(owner);
        owner3 = owner;
        tablePanel.setBorder(new TitledBorder(labels.getString("HCFA_CONFIGURATION_PANEL_TITLE")));
        initComponents();

        createButton.setPrivilegeIds(privilegeIds);
        editButton.setPrivilegeIds(privilegeIds);
        activeOnlyCheckBox.setVisible(false);
    }

    /**
     * Rebuilds the table panel as a grid of three rows. The banner comes first, then the search
     * panel moved out of this panel, then the table scroll pane, whose weights give it all spare
     * space.
     */
    private void initComponents()
    {
        // The banner text has its user-guide placeholder replaced by another label's value.
        HtmlBannerPanel bpanel = new HtmlBannerPanel(null,
                labels.getString("HCFA_CONFIGURATION_BANNER_LABEL").replace("USER_GUIDE_URL_HCFA_CONFIGURATIONS",
                        labels.getString("USER_GUIDE_URL_HCFA_CONFIGURATIONS")),
                OMSClient.loadIcon("BANNER_INFORMATION_ICON"), 7,
                GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5, 5, 5, 5);
        tablePanel.add(bpanel, gbc);

        remove(searchPanel);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 15, 10, 15);
        tablePanel.add(searchPanel, gbc);

        remove(tableScrollPane);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        tablePanel.add(tableScrollPane, gbc);
    }

    @Override
    protected void loadItems()
    {
        model = new FieldOverrideTableModel(labels);
        table.setModel(model);
    }

    @Override
    protected void updateSelection()
    {
        if (table.getSelectedRow() >= 0)
        {
            // The view row is mapped to a model row because the row sorter may reorder rows.
            selectedOverride = (HCFAFieldOverride)itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        }
        else
        {
            selectedOverride = null;
        }

        // Edit and delete are usable only while a row is selected.
        editButton.setEnabled((selectedOverride != null));
        deleteButton.setEnabled((selectedOverride != null));
    }

    @Override
    protected void onCreate(ActionEvent evt)
    {
        HCFAFieldOverrideEditDialog dlg = new HCFAFieldOverrideEditDialog(GUIUtil.getOMSParentFrame(),
                                                                          true, owner3, null, this);
        dlg.addWindowListenerToBringDialogToFront();
        dlg.setVisible(true);
    }

    @Override
    protected void onEdit(ActionEvent evt)
    {
        try
        {
            // The dialog gets the result of cloneHCFAFieldOverride rather than the table's own
            // item; any exception here is only logged.
            HCFAFieldOverride override = selectedOverride.cloneHCFAFieldOverride();
            HCFAFieldOverrideEditDialog dlg = new HCFAFieldOverrideEditDialog(GUIUtil.getOMSParentFrame(),
                                                                              true, owner3, override, this);

            dlg.addWindowListenerToBringDialogToFront();
            dlg.setVisible(true);
        }
        catch (Exception e)
        {
            OMSClient.logError("Unable to display CreateOrEditHCFAFieldOverrideDialog.");
        }
    }

    @Override
    protected void onDelete(ActionEvent evt)
    {
        // YES_OPTION and OK_OPTION share the value 0 in JOptionPane, so a Yes answer passes this
        // check.
        if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                                         labels.getString("CONFIRM_ACTION_PROMPT"),
                                         labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                                         JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION)
        {
            // The result comes back through handleSuccess, which reloads the list.
            owner3.deleteHcfaFieldOverride(selectedOverride.getEntryId(), this);
        }
    }

    @Override
    protected long[] getSecurityIds()
    {
        return privilegeIds;
    }

    @Override
    public void handleSuccess(Object result)
    {
        if (result instanceof List)
        {
            itemModel.onItemsLoaded((List)result);
        }
        else
        {
            reloadItems();
        }
    }

    @Override
    protected void reloadItems()
    {
        owner3.loadHcfaFieldOverrides(this);
    }

    @Override
    protected boolean canDelete()
    {
        return true;
    }

    @Override
    protected void handleTableClick(MouseEvent evt)
    {
        if (evt.getClickCount() == 2 && editButton.isEnabled())
        {
            if (selectedOverride != null)
            {
                onEdit(null);
            }
        }
        else if (SwingUtilities.isRightMouseButton(evt) && owner.getCurrentUser().hasPrivilege(63L))
        {
            if (selectedOverride != null)
            {
                createPopupMenu();
            }
        }
    }

    @Override
    protected void createPopupMenu()
    {
        super.createPopupMenu();
        deleteMenuItem = new JMenuItem(labels.getString("DELETE_MENU_ITEM"));
        deleteMenuItem.setIcon(OMSClient.loadIcon("DELETE_MENU_ICON"));
        deleteMenuItem.addActionListener(evt -> onDelete(null));
        // Delete is enabled only for a single selected row, and only while the delete button is
        // enabled.
        deleteMenuItem.setEnabled(((table.getSelectedRowCount() == 1) && deleteButton.isEnabled()));
        popupMenu.add(deleteMenuItem);
    }

    @Override
    public String toString()
    {
        return labels.getString("HCFA_FIELDS_ADMIN_PANEL_TITLE");
    }
}
