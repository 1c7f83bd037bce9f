/*
 * Shows each non-restricted privilege in a checkable list per category and keeps
 * selectedPrivileges in step with the FlaggedValue items those lists display. The constructor
 * merges the given privileges with those of each role, and then buildCategoryLists creates the
 * lists. Clicks arrive through PrivilegeListClickListener and end in togglePrivilege. After each
 * change, updateDependencies enables the item for privilege 24 only while the item for privilege
 * 18 is checked. Each list's PrivilegeCellRenderer uses the role set to decide, on every paint,
 * which items are flagged or disabled, and togglePrivilege ignores disabled items.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.SearchTextField;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

public class PrivilegesPanel extends OMSEntryPanel {
	protected Set<JList> categoryLists;
	/**
	 * Running result of the panel, seeded in the constructor and changed by the toggle, select and
	 * dependency methods; getSelectedPrivileges hands out this same set rather than a copy.
	 */
	protected Set<Privilege> selectedPrivileges = new HashSet<>();
	/**
	 * Set while the lists are built, when privileges 18 and 24 appear; either stays null if its
	 * privilege is restricted or absent, and then updateDependencies does nothing.
	 */
	protected FlaggedValue masterPrivilegeItem, dependentPrivilegeItem;
	/**
	 * Stays null when the constructor receives null roles; the renderer then leaves every item
	 * unflagged and enabled, apart from its own checks on ids 24 and 52.
	 */
	protected Set<Role> roles;
	protected SearchTextField filterField;

	/**
	 * Create the panel.
	 */
	public PrivilegesPanel(Set<Privilege> selectedPrivileges, Set<Role> roles) {
		super(new MigLayout("insets 0"));
		validProperty = "privilegesPanel";
		// HashSet.addAll throws NullPointerException on a null argument, so callers must pass a
		// set, possibly an empty one.
		this.selectedPrivileges.addAll(selectedPrivileges);
		if (roles != null) {
			// Build a set of the complete role objects and set privileges selected based on those roles
			this.roles = new HashSet<>();
			for (Role role : roles) {
				// Each passed role is replaced by the copy that settings holds for its id, so only
				// the id of the given role is used; that copy's privileges start out selected.
				Role completeRole = settings.getRole(role.getRoleId());
				this.roles.add(completeRole);
				this.selectedPrivileges.addAll(completeRole.getPrivileges());
			}
		}
		buildCategoryLists();
		// The panel counts as valid at once, whatever is selected.
		markEdited();
	}

	private void buildCategoryLists() {
		// Build quick find search
		filterField = new SearchTextField(OMSUtil.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSUtil.loadIcon("CLEAR_TEXT_FIELD_ICON"));
		filterField.addFocusListener(new PrivilegeFilterFocusListener(this));
		JLabel filterLabel = new JLabel();
		filterLabel.setFont(GuiConstants.boldFont);
		filterLabel.setText(OMSUtil.getGuiLabels().getString("QUICK_FIND_LABEL"));
		filterLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		add(filterLabel, "split");
		filterField.setPreferredSize(new Dimension(300, 25));
		add(filterField, "gapright push, wrap");

		categoryLists = new HashSet<>();
		int colCount = 1;
		List<PrivilegeCategory> privilegeCategories = settings.getPrivilegeCategories();
		Collections.sort(privilegeCategories);
		// Categories are sorted first, so panels appear in the categories' natural order rather
		// than in the order settings returns them.
		for (PrivilegeCategory privilegeCategory : privilegeCategories) {
			FilterableListPanel categoryPanel = new FilterableListPanel(new MigLayout("flowy"));
			// Every category panel is handed the one filter field built above, so a single entry
			// serves all the lists.
			categoryPanel.setSearchField(filterField);

			DefaultListModel itemModel = new DefaultListModel();
			// Panel title
			JLabel label = new JLabel();
			label.setFont(GuiConstants.boldFont);
			label.setText(privilegeCategory.getDescription());
			categoryPanel.add(label);

			// Scroll Pane for categories
			JScrollPane categoryScrollPane = new JScrollPane();
			categoryScrollPane.setMaximumSize(null);
			categoryScrollPane.setMinimumSize(null);
			categoryScrollPane.setPreferredSize(new Dimension(375, 450));

			// List of Privileges in this category
			JList categoryList = new JList();
			categoryList.setFont(GuiConstants.plainFont);
			categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Every list gets its own renderer, but each renderer holds the same roles reference,
			// so setRoles later has to reach every list's renderer separately.
			categoryList.setCellRenderer(new PrivilegeCellRenderer(settings, this.roles));
			categoryList.addMouseListener(new PrivilegeListClickListener(this));
			categoryScrollPane.setViewportView(categoryList);
			categoryList.getAccessibleContext().setAccessibleName("");
			categoryPanel.add(categoryScrollPane);

			// Build list items and add them to the list model
			List<Privilege> privileges = settings.getPrivilegesByPrivilegeCategoryId(privilegeCategory.getItemId());
			Collections.sort(privileges);
			for (Privilege privilege : privileges) {
				// Restricted privileges never get a list item, so they cannot be toggled here,
				// even though one passed in or granted by a role stays in selectedPrivileges.
				if (!privilege.getRestrictedAccess()) {
					FlaggedValue item = new FlaggedValue(privilege);
					itemModel.addElement(item);
					// An item starts checked when its privilege is in selectedPrivileges, which
					// already includes every role's privileges.
					item.setSelected(this.selectedPrivileges.contains(privilege));
					if (privilege.getPrivilegeId() == 18L) {	// Master privilege
						masterPrivilegeItem = item;
					}
					if (privilege.getPrivilegeId() == 24L) {	// Dependent privilege
						dependentPrivilegeItem = item;
					}
				}
			}
			// Called once per category; until both the 18 and 24 items have been found it does
			// nothing, so the rule takes effect from the category in which the second of them
			// appears.
			updateDependencies();

			// Set the list model in the list
			categoryList.setModel(itemModel);
			categoryPanel.setList(categoryList);
			// add the list to the set
			categoryLists.add(categoryList);

			// Alternate column layout
			if (colCount % 2 == 0) {
				// Two category panels per row: odd counts stay on the row and even counts wrap, so
				// with three categories the first two share a row and the third starts the next.
				add(categoryPanel, "wrap");
			} else {
				add(categoryPanel);
			}

			colCount++;
		}
	}

	public Set<Privilege> getSelectedPrivileges() {
		return selectedPrivileges;
	}

	/**
	 * Passes the new roles to each list's renderer, which recomputes flags on its next paint, then
	 * reapplies the 18/24 rule and repaints the list.
	 */
	public void setRoles(Set<Role> roles) {
		for (JList list : categoryLists) {
			((PrivilegeCellRenderer) list.getCellRenderer()).setRoles(roles);
			updateDependencies();
			list.repaint();
		}
	}

	/**
	 * Only adds: role privileges that are already checked are skipped, nothing is unchecked, and a
	 * role with null or empty privileges changes nothing. Because updateDependencies runs
	 * afterwards, a 24 checked without 18 is undone at once.
	 */
	public void selectRolePrivileges(long roleId) {
		Role selectedRole = settings.getRole(roleId);
		if (selectedRole.getPrivileges() != null && !selectedRole.getPrivileges().isEmpty()) {
			for (JList list : categoryLists) {	// for each category list...
				for (int i = 0; i < list.getModel().getSize(); i++) {	// for each privilege...
					FlaggedValue item = (FlaggedValue) list.getModel().getElementAt(i);
					if (selectedRole.getPrivileges().contains((Privilege) item.getValue()) && !item.getSelected()) {	// if the privilege is in the selected role and not currently selected...
						item.setSelected(true);
						selectedPrivileges.add((Privilege) item.getValue());
					}
				}
				updateDependencies();
				list.repaint();
			}
		}
	}

	/**
	 * Works like selectRolePrivileges, but looks up the user with the given id within the current
	 * user's branch.
	 */
	public void selectUserPrivileges(long userId) {
		User selectedUser = settings.getUser(new UserID(OMSClient.getCurrentUser().getBranchId(), userId));
		if (selectedUser.getPrivileges() != null && !selectedUser.getPrivileges().isEmpty()) {
			for (JList list : categoryLists) {	// for each category list...
				for (int i = 0; i < list.getModel().getSize(); i++) {	// for each privilege...
					FlaggedValue item = (FlaggedValue) list.getModel().getElementAt(i);
					if (selectedUser.getPrivileges().contains((Privilege) item.getValue()) && !item.getSelected()) {	// if the privilege is held by the selected user and not currently selected...
						item.setSelected(true);
						selectedPrivileges.add((Privilege) item.getValue());
					}
				}
				updateDependencies();
				list.repaint();
			}
		}
	}

	/**
	 * Acts on the list's selected index rather than on the click point. Each click fires
	 * mouseClicked, so clicking the same row twice checks and then unchecks it. Disabled items,
	 * such as those granted by a current role, ignore clicks.
	 */
	void togglePrivilege(MouseEvent evt) {
		JList list = (JList) evt.getSource();
		// -1 means no row is selected, so there is nothing to toggle.
		if (list.getSelectedIndex() < 0) {
			return;
		}
		FlaggedValue selectedItem = (FlaggedValue) list.getModel().getElementAt(list.getSelectedIndex());
		if (selectedItem.getEnabled()) {
			selectedItem.setSelected(!selectedItem.getSelected());
			if (selectedItem.getSelected()) {
				selectedPrivileges.add((Privilege) selectedItem.getValue());
			} else {
				selectedPrivileges.remove((Privilege) selectedItem.getValue());
			}

			updateDependencies();
			list.repaint();
		}
	}

	/**
	 * Keeps 24 usable only under 18. Checking 18 enables 24, while unchecking 18 disables and
	 * unchecks 24 and removes it from selectedPrivileges, so after this runs the result never
	 * holds 24 without 18.
	 */
	private void updateDependencies() {
		if (masterPrivilegeItem != null && dependentPrivilegeItem != null) {
			if (masterPrivilegeItem.getSelected()) {
				dependentPrivilegeItem.setEnabled(true);
			} else {
				dependentPrivilegeItem.setEnabled(false);
				dependentPrivilegeItem.setSelected(false);
				selectedPrivileges.remove((Privilege) dependentPrivilegeItem.getValue());
			}
		}
	}

	/**
	 * Marks the panel valid unconditionally.
	 */
	@Override
	public void markEdited() {
		setValid(true);
	}
}
