package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.BadgeLabel;
import com.norvaza.oms.gui.common.renderer.ListItemIconRenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Draws a privilege with a check icon and one badge for each assigned role that grants it.
 * Painting also writes the item's selected, enabled and flagged state, so those flags are only
 * current after a paint.
 */
public class PrivilegeCellRenderer implements ListCellRenderer {
	protected static Color alternateRowColor = new Color(232, 232, 232);
	/**
	 * Both icons are resolved once, when the class loads, through label keys.
	 */
	protected static ImageIcon blankIcon = new ImageIcon(ListItemIconRenderer.class.getResource(OMSClient.loadLabels().getString("BLANK_ICON")));
	protected static ImageIcon checkIcon = new ImageIcon(ListItemIconRenderer.class.getResource(OMSClient.loadLabels().getString("CHECK_ITEM_ICON")));

	protected GlobalSettings settings;
	protected Set<Role> roles;
	
	public PrivilegeCellRenderer(GlobalSettings settings, Set<Role> roles) {
		this.settings = settings;
		this.roles = roles;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		FlaggedValue flaggedValue = (FlaggedValue) value;
		Privilege privilege = (Privilege) flaggedValue.getValue();
		
		// A new panel is built on every call, so no state carries over between cells.
		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout("insets 0"));
		
		// add privilege name
		final JLabel label = new JLabel();
		label.setFont(GuiConstants.plainFont);
		label.setText(privilege.getName());
		panel.add(label, "gap 5 5 5 5");
		
		// check for roles with this privilege
		Set<Role> rolesWithPrivilege = settings.getRolesWithPrivilege(privilege);
		// The role branch runs only when both role sets are non-empty; otherwise the privilege is
		// treated as not granted by any role.
		if (roles != null && rolesWithPrivilege != null && !roles.isEmpty() && !rolesWithPrivilege.isEmpty()) {
			int rolesIncludingPrivilegeCount = 0;
			for (Role role : rolesWithPrivilege) {
				if (roles.contains(role)) {	// if this role contains the privilege...
					// A privilege granted by an assigned role is forced selected and locked. It is
					// flagged so it stays black while disabled. Only the item changes here; the
					// panel's selected set is not touched.
					flaggedValue.setSelected(true);	// set this flagged value to selected
					flaggedValue.setEnabled(false);	// set this flagged value to disabled
					flaggedValue.setFlagged(true);	// set this flagged value to flagged
					
					// add a BadgeLabel with the role name
					panel.add(new BadgeLabel(new Color(68, 156, 221), role.getName().toUpperCase()), "aligny 50%");

					rolesIncludingPrivilegeCount++;
					if (privilege.getPrivilegeId() == 18) {		// Master privilege
						// enable dependent privilege
						for (int i = 0; i < list.getModel().getSize(); i++) {	// for each privilege...
							FlaggedValue checkFlaggedValue = (FlaggedValue) list.getModel().getElementAt(i);
							if (((Privilege) checkFlaggedValue.getValue()).getPrivilegeId() == 24) {	// check for dependent privilege
								checkFlaggedValue.setEnabled(true);
								// Repainting from inside rendering schedules another paint of the
								// list.
								list.repaint();
							}
						}
					}
					// The admin privilege (52) stays locked for users who are not super users,
					// whatever the role state.
					if (privilege.getPrivilegeId() == 52 && !OMSClient.getCurrentUser().isSuperUser()) {	// if this is the admin privilege and current user is not super...
						flaggedValue.setEnabled(false);	// set this flagged value to disabled
					}
				}
			}
			// No assigned role grants this privilege, so it is unlocked and unflagged and keeps
			// its current selection.
			if (rolesIncludingPrivilegeCount == 0) {	// if no roles including this privilege...
				flaggedValue.setEnabled(true);		// set this flagged value to enabled
				flaggedValue.setFlagged(false);		// set this flagged value to not flagged
				if (privilege.getPrivilegeId() == 52 && !OMSClient.getCurrentUser().isSuperUser()) {	// if this is the admin privilege and current user is not super...
					flaggedValue.setEnabled(false);	// set this flagged value to disabled
				}
			}
		} else {
			flaggedValue.setEnabled(true);		// set this flagged value to enabled
			flaggedValue.setFlagged(false);		// set this flagged value to not flagged
			if (privilege.getPrivilegeId() == 24) {		// if this is the dependent privilege...
				// While the master in this list is unselected, the dependent is disabled.
				for (int i = 0; i < list.getModel().getSize(); i++) {	// for each privilege...
					FlaggedValue checkFlaggedValue = (FlaggedValue) list.getModel().getElementAt(i);
					if (((Privilege) checkFlaggedValue.getValue()).getPrivilegeId() == 18 && !checkFlaggedValue.getSelected()) {	// if this is the master privilege and is not selected...
						flaggedValue.setEnabled(false);
					}
				}
			}
			if (privilege.getPrivilegeId() == 52 && !OMSClient.getCurrentUser().isSuperUser()) {	// if this is the admin privilege and current user is not super...
				flaggedValue.setEnabled(false);	// set this flagged value to disabled
			}
		}
		
		// set the check icon if selected
		label.setIcon((flaggedValue.getSelected() ? checkIcon : blankIcon));
		// set the color based on whether flagged item or not
		label.setForeground(((!flaggedValue.getEnabled() && !flaggedValue.isFlagged()) ? Color.LIGHT_GRAY : Color.BLACK));

		// set the background of the cell
		if (index % 2 != 0) {
			panel.setBackground(alternateRowColor);
		} else {
			panel.setBackground(Color.WHITE);
		}

		panel.setToolTipText(privilege.getPrivilegeDescription());
		return panel;
	}

	public void setRoles(Set<Role> roles) {
		this.roles = roles;
	}
	
}
