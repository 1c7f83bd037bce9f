/*
 * Lists HTML forms so their properties can be edited and their active state toggled. New forms
 * cannot be created here, so the create button is hidden and onCreate does nothing. The properties
 * dialog receives this panel, and results passed to handleSuccess are read two ways: a Set
 * replaces the table contents, and any other object triggers reloadItems. The popup menu is
 * rebuilt from scratch. Its copy URL and iframe entries appear only when forms request is enabled
 * in settings.
 */
package com.norvaza.oms.gui.admin.form;

import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

public class HTMLFormListPanel extends GenericListItemEditingPanel implements ResultCallback {
	
	private MainWindowActions client;
	private static long[] requiredPermissions = { 95L };
	
	/**
	 * The current table selection, or null. It is read by the properties dialog, the toggle and
	 * the popup actions.
	 */
	protected HTMLForm selectedForm = null;
	protected HTMLFormTableModel tableModel;
	
	public HTMLFormListPanel(MainWindowActions client) {
		super(client);
		
		this.client = client;
		
		tablePanel.setBorder(new TitledBorder(labels.getString("HTML_FORMS_PANEL_TITLE")));
		editButton.setPrivilegeIds(requiredPermissions);
		// The edit action is presented as Properties, with its own icon.
		editButton.setText(labels.getString("PROPERTIES_MENU_ITEM"));
		editButton.setIcon(OMSClient.loadIcon("BUTTON_EXECUTE_ICON"));

		createButton.setVisible(false);
		deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
	}
	
	@Override
	protected void loadItems() {
		tableModel = new HTMLFormTableModel(labels);
		table.setModel(tableModel);
	}
	
	@Override
	protected void updateSelection() {
		if (table.getSelectedRow() >= 0) {
			// The view index is mapped through rowSorter so it reaches the right item in
			// itemModel.
			selectedForm = (HTMLForm) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
		} else {
			selectedForm = null;
		}
		editButton.setEnabled(selectedForm != null);
		deleteButton.setEnabled(selectedForm != null && canDelete());

		// isActive is reached only when the button is enabled, which requires a non-null
		// selection.
		deleteButton.setText(labels.getString(deleteButton.isEnabled() && (!selectedForm.isActive()) ? "REACTIVATE_BUTTON" : "DEACTIVATE_BUTTON"));
	}
	
	@Override
	protected void onCreate(ActionEvent evt) {
		
	}
	
	@Override
	protected void onDelete(ActionEvent evt) {
		/* If the user selects "Yes", toggle the active state of the selected form. */
		if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
				labels.getString("CONFIRM_ACTION_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
			// The flag is flipped in memory before the save. A non-Set result then reloads the
			// list.
			selectedForm.setActive(!selectedForm.isActive());
			owner.save(selectedForm, (ResultCallback) this);
		}
	}
	
	@Override
	protected void onEdit(ActionEvent evt) {
		HTMLFormDialog dlg = new HTMLFormDialog(GUIUtil.getOMSParentFrame(), true,
				owner, this, selectedForm);
		dlg.addWindowListenerToBringDialogToFront();
		dlg.setVisible(true);
	}
	
	@Override
	protected long[] getSecurityIds() {
		return requiredPermissions;
	}
	
	@Override
	public void handleSuccess(Object objectSaved) {
		if (objectSaved instanceof Set) {
			Set claimProcedureList = (Set) objectSaved;
			// A Set result is taken as the full list of forms and handed straight to itemModel
			// without filtering.
			itemModel.onItemsLoaded(claimProcedureList);
		} else {
			reloadItems();
		}
	}
	
	@Override
	protected void reloadItems() {
		// This panel is passed as the callback for fetching the forms.
		owner.showHtmlFormsPage(this);
	}
	
	@Override
	protected boolean canDelete() {
		return true;
	}
	
	@Override
	protected void handleTableClick(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			if (editButton.isEnabled() && (selectedForm != null)) {
				onEdit(null);
			}
		}
	}

    /**
	 * Builds the popup menu with the properties, activation, copy and view items.
     */
    @Override
    protected void createPopupMenu() {
        // Creates a fresh menu instead of calling super, so only the items added below appear.
        popupMenu = new JPopupMenu();
		editMenuItem = new JMenuItem(labels.getString("PROPERTIES_MENU_ITEM"), OMSClient.loadIcon("BUTTON_QUICK_FIND_ICON"));
		editMenuItem.addActionListener(new HtmlFormListActionListener(this));
		// Enabled only when exactly one row is selected and editing is allowed.
		editMenuItem.setEnabled(table.getSelectedRowCount() == 1 && editButton.isEnabled());
        popupMenu.add(editMenuItem);
        if (canDelete()) {
          	JMenuItem activeMenuItem = null;
          	// The label names the action: Reactivate for an inactive form, and Deactivate
          	// otherwise, also when nothing is selected.
          	if (selectedForm != null && !selectedForm.isActive()) {
             	activeMenuItem = new JMenuItem(labels.getString("REACTIVATE_BUTTON"),
                        OMSClient.loadIcon("DELETE_MENU_ICON"));
           	} else {
             	activeMenuItem = new JMenuItem(labels.getString("DEACTIVATE_BUTTON"),
                        OMSClient.loadIcon("DELETE_MENU_ICON"));
            }
           	activeMenuItem.addActionListener(new FormListActionListener(this));
           	popupMenu.add(activeMenuItem);
        }
		if (selectedForm != null) {
			JMenuItem copyURLItem = new JMenuItem(labels.getString("COPY_URL_BUTTON_LABEL"), OMSClient.loadIcon("COPY_ICON"));
			copyURLItem.addActionListener(new CopyFormUrlListener(this));
			JMenuItem copyIframeItem = new JMenuItem(labels.getString("COPY_IFRAME_BUTTON_LABEL"), OMSClient.loadIcon("COPY_ICON"));
			copyIframeItem.addActionListener(new CopyFormIframeListener(this));
			JMenuItem formViewItem = new JMenuItem(labels.getString("VIEW_IN_BROWSER_BUTTON_LABEL"), OMSClient.loadIcon("ADMIN_TREE_HTML_FORM_ICON"));
			formViewItem.addActionListener(new OpenFormInBrowserListener(this));
			// The two copy entries and their separator are added only when forms request is
			// enabled. Viewing in a browser is offered for any selected form.
			if (settings.isFormsRequestEnabled()) {
				popupMenu.add(new JSeparator());
				popupMenu.add(copyURLItem);
				popupMenu.add(copyIframeItem);
			}
			popupMenu.add(new JSeparator());
			popupMenu.add(formViewItem);
		}
	}
	
	@Override
	public String toString() {
		// Returns the panel title rather than any form name.
		return labels.getString("HTML_FORMS_PANEL_TITLE");
	}
}
