/*
 * Shows every report not listed in GlobalConstants.HIDDEN_REPORT_IDS in a checkable list per
 * report category, keeping selectedReports in step with the FlaggedValue items. The constructor
 * merges the given reports with those of each role, and then buildCategoryLists creates the lists.
 * Each list gets a ReportsPanelMouseListener and a RoleReportCellRenderer that holds the role set.
 * toggleReport and the select methods change an item and the set together; there is no filter
 * field and no dependency between items.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.common.GlobalConstants;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportCategory;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang.ArrayUtils;

public class ReportsPanel extends OMSEntryPanel {
	protected Set<JList> categoryLists;
	/**
	 * Running result, returned itself by getSelectedReports rather than copied.
	 */
	protected Set<Report> selectedReports = new HashSet<Report>();
	/**
	 * Null when the constructor gets null roles; it is passed as is to every list's renderer.
	 */
	protected Set<Role> roles;

	/**
	 * Create the panel.
	 */
	public ReportsPanel(Set<Report> selectedReports, Set<Role> roles) {
		super(new MigLayout("insets 0"));
		validProperty = "reportsPanel";
		// HashSet.addAll throws NullPointerException for a null set, so callers must pass a set,
		// possibly an empty one.
		this.selectedReports.addAll(selectedReports);
		if (roles != null) {
			// Build a set of the complete role objects and set reports selected based on those roles
			this.roles = new HashSet<>();
			for (Role role : roles) {
				// Only the id of each given role is used; the full role from settings supplies the
				// reports that start out selected.
				Role completeRole = settings.getRole(role.getRoleId());
				this.roles.add(completeRole);
				this.selectedReports.addAll(completeRole.getReports());
			}
		}
		buildCategoryLists();
		markEdited();
	}

	private void buildCategoryLists() {
		categoryLists = new HashSet<JList>();
		int colCount = 1;
		List<ReportCategory> reportCategories = settings.getReportCategories();
		Collections.sort(reportCategories);
		// Categories are sorted before layout, giving one titled list per category in their
		// natural order.
		for (ReportCategory reportCategory : reportCategories) {
			JPanel categoryPanel = new JPanel(new MigLayout("flowy"));

			DefaultListModel itemModel = new DefaultListModel();
			// Panel title
			JLabel label = new JLabel();
			label.setFont(GuiConstants.boldFont);
			label.setText(reportCategory.getDescription());
			categoryPanel.add(label);

			// Scroll Pane for categories
			JScrollPane categoryScrollPane = new JScrollPane();
			categoryScrollPane.setMaximumSize(null);
			categoryScrollPane.setMinimumSize(null);
			categoryScrollPane.setPreferredSize(new Dimension(375, 450));

			// List of Reports in this category
			JList categoryList = new JList();
			categoryList.setFont(GuiConstants.plainFont);
			categoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Each list gets its own renderer built from the role set as it stands here, so later
			// role changes have to go through setRoles.
			categoryList.setCellRenderer(new RoleReportCellRenderer(settings, roles, labels));
			categoryList.addMouseListener(new ReportsPanelMouseListener(this));
			categoryScrollPane.setViewportView(categoryList);
			categoryList.getAccessibleContext().setAccessibleName("");
			categoryPanel.add(categoryScrollPane);

			// Build list items and add them to the list model
			List<Report> reports = settings.getReportsByReportCategoryId(reportCategory.getItemId());
			Collections.sort(reports);
			for (Report report : reports) {
				// if this report is not a hidden report, add it to the list...
				if (!ArrayUtils.contains(GlobalConstants.HIDDEN_REPORT_IDS, report.getItemId())) {
					// Hidden reports are matched by item id and get no list item, so they cannot
					// be toggled here even if a role puts them in selectedReports.
					FlaggedValue item = new FlaggedValue(report);
					itemModel.addElement(item);
					// The starting checked state follows selectedReports, which already holds each
					// role's reports.
					item.setSelected(this.selectedReports.contains(report));
				}
			}

			// Set the list model in the list
			categoryList.setModel(itemModel);
			// add the list to the set
			categoryLists.add(categoryList);

			// Alternate column layout
			if (colCount % 2 == 0) {
				// Same two-column rule as the privileges panel: the second, fourth and later
				// even-numbered category panels end a row.
				add(categoryPanel, "wrap");
			} else {
				add(categoryPanel);
			}

			colCount++;
		}
	}

	public Set<Report> getSelectedReports() {
		return selectedReports;
	}

	/**
	 * Gives each list's renderer the new roles and repaints the list; no item or selectedReports
	 * entry changes here.
	 */
	public void setRoles(Set<Role> roles) {
		for (JList list : categoryLists) {
			((RoleReportCellRenderer) list.getCellRenderer()).setSelectedRoles(roles);
			list.repaint();
		}
	}

	/**
	 * Only adds: reports already checked are skipped, nothing is unchecked, and a role with null
	 * or empty reports changes nothing.
	 */
	public void selectRoleReports(long roleId) {
		Role selectedRole = settings.getRole(roleId);
		if (selectedRole.getReports() != null && !selectedRole.getReports().isEmpty()) {
			for (JList list : categoryLists) {	// for each category list...
				for (int i = 0; i < list.getModel().getSize(); i++) {	// for each report...
					FlaggedValue item = (FlaggedValue) list.getModel().getElementAt(i);
					if (selectedRole.getReports().contains((Report) item.getValue()) && !item.getSelected()) {	// if the report is in the selected role and not currently selected...
						item.setSelected(true);
						selectedReports.add((Report) item.getValue());
					}
				}
				list.repaint();
			}
		}
	}

	/**
	 * Same as selectRoleReports, for the user with the given id in the current user's branch.
	 */
	public void selectUserReports(long userId) {
		User selectedUser = settings.getUser(new UserID(OMSClient.getCurrentUser().getBranchId(), userId));
		if (selectedUser.getReports() != null && !selectedUser.getReports().isEmpty()) {
			for (JList list : categoryLists) {	// for each category list...
				for (int i = 0; i < list.getModel().getSize(); i++) {	// for each report...
					FlaggedValue item = (FlaggedValue) list.getModel().getElementAt(i);
					if (selectedUser.getReports().contains((Report) item.getValue()) && !item.getSelected()) {	// if the report is held by the selected user and not currently selected...
						item.setSelected(true);
						selectedReports.add((Report) item.getValue());
					}
				}
				list.repaint();
			}
		}
	}

	/**
	 * Toggles the item at the list's selected index, so a repeat click on the same row unchecks
	 * it; items marked disabled ignore clicks, and a list with no selection is left alone.
	 */
	void toggleReport(MouseEvent evt) {
		JList list = (JList) evt.getSource();
		if (list.getSelectedIndex() < 0) {
			return;
		}
		FlaggedValue selectedItem = (FlaggedValue) list.getModel().getElementAt(list.getSelectedIndex());
		if (selectedItem.getEnabled()) {
			selectedItem.setSelected(!selectedItem.getSelected());
			if (selectedItem.getSelected()) {
				selectedReports.add((Report) selectedItem.getValue());
			} else {
				selectedReports.remove((Report) selectedItem.getValue());
			}
			list.repaint();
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
