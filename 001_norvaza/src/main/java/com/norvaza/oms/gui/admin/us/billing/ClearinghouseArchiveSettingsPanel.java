/*
 * Edits the auto archive settings of the integrated clearinghouse: whether archiving is on, and
 * which document category and workflow status to use. The constructor reads the clearinghouse and
 * integration flag from the US global settings, builds the controls, fills both combo boxes with
 * active, sorted entries behind a placeholder at index 0, and then runs markEdited to set
 * validity. Checkbox and combo changes reach the panel through listener objects built with this
 * panel, and getCategoryId and getStatusId turn the selections into IDs.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Panel for the clearinghouse auto archive settings.
 */
public class ClearinghouseArchiveSettingsPanel extends OMSEntryPanel {
	
	/**
	 * Static, so it is loaded once and shared by all instances.
	 */
	private static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
	
	protected boolean integrationEnabled;
	protected Clearinghouse clearinghouse;
	/**
	 * Field initializers run before the constructor body, so settings is ready when the
	 * clearinghouse is read; the cast requires the global settings to be the US type.
	 */
	protected GlobalSettings_US settings = (GlobalSettings_US) OMSClient.getGlobalSettings();
	protected LinkLabel helpButton;
	protected JCheckBox autoArchiveCheckBox;
	protected JComboBox categoryComboBox;
	protected JComboBox statusComboBox;
	protected JLabel categoryLabel;
	protected JLabel statusLabel;
	
	/**
	 * Default constructor.
	 */
	public ClearinghouseArchiveSettingsPanel() {
		// Three rows separated by unrelated gaps, matching the three wrapped rows added later:
		// checkbox with help link, category, and status.
		super(new MigLayout("insets panel, aligny top", // layout constraints
							"[]", // column constraints
							"[]unrel" +
							"[grow, fill]unrel" +
							"[grow, fill]"));
		
		// Read once at construction; later changes to the settings are not reflected in this
		// panel.
		clearinghouse = settings.getIntegratedClearinghouse();
		integrationEnabled = settings.isClearinghouseIntegrationEnabled();
		
		buildAutoArchiveControls();
		
		// The combo listeners are already attached, so setting the models and selections here can
		// fire them.
		loadCategories();
		loadStatuses();
		
		// Runs last so validity reflects the loaded selections.
		markEdited();
	}
	
	/**
	 * Creates and arranges the auto archive controls, optionally enabling them based on the clearinghouse settings.
	 */
	private void buildAutoArchiveControls() {
		setBorder(new TitledBorder(labels.getString("ARCHIVE_SETTINGS_PANEL_TITLE")));
		
		autoArchiveCheckBox = new JCheckBox();
		autoArchiveCheckBox.setText(labels.getString("AUTO_ARCHIVE_LABEL"));
		autoArchiveCheckBox.setFont(GuiConstants.plainFont);
		// The && short-circuits, so clearinghouse is only dereferenced when integration is on; the
		// same guard sets the initial state of the four dependent controls.
		autoArchiveCheckBox.setSelected(integrationEnabled && clearinghouse.isAutoArchive());
		autoArchiveCheckBox.addActionListener(new ArchiveSettingsActionListener(this));
		add(autoArchiveCheckBox);
		
		// The tooltip text contains a placeholder token that is replaced with the user guide URL
		// from the bundle; the same URL is the link target.
		helpButton = new LinkLabel(infoIcon, new HtmlToolTip(labels.getString("CLEARINGHOUSE_SETTINGS_AUTO_ARCHIVE_TOOL_TIP_LABEL")
				.replace("USER_GUIDE_URL_CLEARINGHOUSE_SETTINGS", labels.getString("USER_GUIDE_URL_CLEARINGHOUSE_SETTINGS"))), GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_CLEARINGHOUSE_SETTINGS"));
		add(helpButton, "wrap, gapright push");
		
		categoryLabel = new JLabel();
		categoryLabel.setText(labels.getString("ARCHIVE_CATEGORY_LABEL") + ":");
		categoryLabel.setFont(GuiConstants.plainFont);
		categoryLabel.setEnabled(integrationEnabled && clearinghouse.isAutoArchive());
		add(categoryLabel);
		
		categoryComboBox = new JComboBox();
		categoryComboBox.setFont(GuiConstants.plainFont);
		categoryComboBox.setEnabled(integrationEnabled && clearinghouse.isAutoArchive());
		categoryComboBox.addActionListener(new ArchiveSettingsCategoryComboListener(this));
		// Fixed at 24 by 300 pixels; gapright push keeps it left-aligned.
		add(categoryComboBox, "growx, wrap, gapright push, height 24!, width 300!");
		
		statusLabel = new JLabel();
		statusLabel.setText(labels.getString("ARCHIVE_STATUS_LABEL") + ":");
		statusLabel.setFont(GuiConstants.plainFont);
		statusLabel.setEnabled(integrationEnabled && clearinghouse.isAutoArchive());
		add(statusLabel);
		
		statusComboBox = new JComboBox();
		statusComboBox.setFont(GuiConstants.plainFont);
		statusComboBox.setEnabled(integrationEnabled && clearinghouse.isAutoArchive());
		statusComboBox.addActionListener(new ArchiveSettingsStatusComboListener(this));
		add(statusComboBox, "growx, wrap, gapright push, height 24!, width 300!");
	}
	
	/**
	 * Loads the auto archive categories into the combo box.
	 */
	private void loadCategories() {
		List<DocumentCategory> categories = new ArrayList<DocumentCategory>();
		for (DocumentCategory category : settings.getDocumentCategories())
			if (category.isActive())
				categories.add(category);
		
		// Sorted by DocumentCategory's natural ordering, so it must be Comparable.
		Collections.sort(categories);
		
        DefaultComboBoxModel model = new DefaultComboBoxModel(categories.toArray());
        // The placeholder string sits at index 0, which is why index 0 means no choice everywhere
        // else in this class.
        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        categoryComboBox.setModel(model);
        categoryComboBox.setSelectedIndex(0);
        
        if (!integrationEnabled || clearinghouse.getArchiveCategoryId() == null)
        	categoryComboBox.setSelectedIndex(0);
        else {
        	// If the stored category is not among the active ones, JComboBox.setSelectedItem finds
        	// no equal element and keeps the placeholder selected.
        	DocumentCategory category = settings.getDocumentCategory(clearinghouse.getArchiveCategoryId());
    		categoryComboBox.setSelectedItem(category);
        }
	}
	
	/**
	 * Loads the auto archive statuses into the combo box.
	 */
	private void loadStatuses() {
		List<DocumentWorkflowStatus> statuses = new ArrayList<DocumentWorkflowStatus>();
		for (DocumentWorkflowStatus status : settings.getDocumentWorkflowStatuses())
			if (status.isActive())
				statuses.add(status);
		
		Collections.sort(statuses);
		
        DefaultComboBoxModel model = new DefaultComboBoxModel(statuses.toArray());
        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        statusComboBox.setModel(model);
		statusComboBox.setSelectedIndex(0);
		
		// Same fallback as for categories: without integration or a stored ID, the placeholder
		// stays selected.
		if (!integrationEnabled || clearinghouse.getArchiveStatusId() == null)
			statusComboBox.setSelectedIndex(0);
		else {
			DocumentWorkflowStatus status = settings.getDocumentWorkflowStatus(clearinghouse.getArchiveStatusId());
			statusComboBox.setSelectedItem(status);
		}
	}
	
	/**
	 * Enables auto archive controls if required and triggers validation checks.
	 * 
	 * @param e
	 */
	void onAutoArchiveToggled(ActionEvent e) {
		// The controls follow the checkbox alone; with the box ticked, validity then depends on
		// both combos.
		boolean autoArchive = autoArchiveCheckBox.isSelected();
		
		categoryLabel.setEnabled(autoArchive);
		categoryComboBox.setEnabled(autoArchive);
		statusLabel.setEnabled(autoArchive);
		statusComboBox.setEnabled(autoArchive);
		
		markEdited();
	}
	
	/**
	 * @see com.norvaza.oms.gui.common.OMSEntryPanel#markEdited()
	 */
	@Override
	public void markEdited() {
		// Valid when auto archive is off, or when both combos are past the placeholder: with the
		// box ticked, category index 2 and status index 0 give invalid.
		setValid(isAutoArchiveSelected() ? categoryComboBox.getSelectedIndex() > 0 && statusComboBox.getSelectedIndex() > 0 : true);
	}
	
	/**
	 * Indicates if the auto archive checkbox is selected.
	 * 
	 * @return true if auto archive is enabled
	 */
	public boolean isAutoArchiveSelected() {
		return autoArchiveCheckBox.isSelected();
	}
	
	/**
	 * Returns the ID of the selected category or null if "Please select" is selected.
	 * 
	 * @return category ID
	 */
	public Integer getCategoryId() {
		// An index above 0 guarantees a DocumentCategory rather than the placeholder string; index
		// 0 or -1 returns null.
		return categoryComboBox.getSelectedIndex() > 0 ? (int) ((DocumentCategory) categoryComboBox.getSelectedItem()).getItemId() : null;
	}
	
	/**
	 * Returns the ID of the selected status or null if "Please select" is selected.
	 * 
	 * @return status ID
	 */
	public Integer getStatusId() {
		// As with categories, null means the placeholder or no selection.
		return statusComboBox.getSelectedIndex() > 0 ? (int) ((DocumentWorkflowStatus) statusComboBox.getSelectedItem()).getItemId() : null;
	}
}
