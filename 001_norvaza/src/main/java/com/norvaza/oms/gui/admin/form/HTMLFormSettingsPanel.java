/*
 * Entry panel for an HTML form's archive settings. It holds three flag checkboxes, an archive
 * category combo, and buttons that copy the form's request URL or an iframe that embeds it.
 * setForm loads a form into the controls, and the getters read the controls' current state, not
 * the form. markEdited keeps the panel invalid until a category past the prompt at index 0 is
 * chosen. The copy buttons are laid out only when forms request is enabled. Their feedback goes
 * through showCopiedFeedback, which restores the label after five seconds.
 */
package com.norvaza.oms.gui.admin.form;

import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class HTMLFormSettingsPanel extends OMSEntryPanel {
	
	/* UI constants. */
	private static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
	
	/* Persistent members. */
	HTMLForm form = null;
	
	/* Convenience members. */
	private MainWindowActions client;
	private JDialog dialog;
	
	/* UI component members. */
	protected JCheckBox autoArchiveBox;
	protected JCheckBox permanentBox;
	protected JCheckBox clientAudiologyBox;
	protected JComboBox categoryCombo;
	protected JButton copyUrlButton;
	protected JButton copyIframeButton;
	
	public HTMLFormSettingsPanel(MainWindowActions client, JDialog dialog) {
		super(new MigLayout("insets panel, fill"));
		
		this.client = client;
		this.dialog = dialog;
		
		// buildUi creates categoryCombo before populateCategories fills it. markEdited then sets
		// validity from the prompt selection, so a new panel starts invalid.
		buildUi();
		populateCategories();
		markEdited();
	}
	
	private void buildUi() {
		/* Auto archive checkbox. */
		autoArchiveBox = new JCheckBox();
		autoArchiveBox.setFont(GuiConstants.plainFont);
		autoArchiveBox.setText(labels.getString("AUTO_ARCHIVE_LABEL"));
		// Each help icon added after a control gets tool tip text whose placeholder key is
		// replaced by the matching user guide label. That same label is also passed to LinkLabel.
		add(autoArchiveBox, "pushx");
		
		/* Auto archive help tool tip icon (with hyperlink to user guide). */
		add(new LinkLabel(infoIcon,
				new HtmlToolTip(labels.getString("USER_GUIDE_URL_HTML_FORM_AUTO_ARCHIVE_TOOL_TIP_LABEL").replace("USER_GUIDE_URL_HTML_FORM_AUTO_ARCHIVE", labels.getString("USER_GUIDE_URL_HTML_FORM_AUTO_ARCHIVE"))),
				GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_HTML_FORM_AUTO_ARCHIVE")), "align right, wrap");
		
		/* Is permanent checkbox. */
		permanentBox = new JCheckBox();
		permanentBox.setFont(GuiConstants.plainFont);
		permanentBox.setText(labels.getString("PERMANENT_LABEL"));
		add(permanentBox, "pushx");
		
		/* Is permanent help tool tip icon (with hyperlink to user guide). */
		add(new LinkLabel(infoIcon,
				new HtmlToolTip(labels.getString("USER_GUIDE_URL_HTML_FORM_PERMANENT_TOOL_TIP_LABEL").replace("USER_GUIDE_URL_HTML_FORM_PERMANENT", labels.getString("USER_GUIDE_URL_HTML_FORM_PERMANENT"))),
				GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_HTML_FORM_PERMANENT")), "align right, wrap");
		
		/* Is visible in client-side audiology checkbox. */
		clientAudiologyBox = new JCheckBox();
		clientAudiologyBox.setFont(GuiConstants.plainFont);
		clientAudiologyBox.setText(labels.getString("DISPLAY_IN_AUDIOLOGY_BY_DEFAULT_LABEL"));
		add(clientAudiologyBox, "pushx");
		
		/* Is visible in client-side audiology help tool tip icon (with hyperlink to user guide). */
		add(new LinkLabel(infoIcon,
				new HtmlToolTip(labels.getString("USER_GUIDE_URL_HTML_FORM_SHOW_IN_CLIENT_AUDIOLOGY_TOOL_TIP_LABEL")
						.replace("USER_GUIDE_URL_HTML_FORM_SHOW_IN_CLIENT_AUDIOLOGY",
								labels.getString("USER_GUIDE_URL_HTML_FORM_SHOW_IN_CLIENT_AUDIOLOGY"))),
				GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_HTML_FORM_SHOW_IN_CLIENT_AUDIOLOGY")), "align right, wrap");

		/* Category label. */
		add(new JLabel(labels.getString("ARCHIVE_CATEGORY_LABEL") + ":"), "split 2");
		
		/* Category combo. */
		categoryCombo = new JComboBox();
		categoryCombo.setFont(GuiConstants.plainFont);
		// Shows up to 16 rows before the list scrolls.
		categoryCombo.setMaximumRowCount(16);
		// The listener is attached before populateCategories sets the model, so the initial
		// selection may already reach it.
		categoryCombo.addActionListener(new SettingsCategoryListener(this));

		add(categoryCombo, "growx");
		
		/* Category help tool tip icon (with hyperlink to user guide). */
		add(new LinkLabel(infoIcon,
				new HtmlToolTip(
						labels.getString("USER_GUIDE_URL_HTML_FORM_ARCHIVE_CATEGORY_TOOL_TIP_LABEL").replace(
								"USER_GUIDE_URL_HTML_FORM_ARCHIVE_CATEGORY",
								labels.getString("USER_GUIDE_URL_HTML_FORM_ARCHIVE_CATEGORY"))), GuiConstants.handCursor,
												 				labels.getString("USER_GUIDE_URL_HTML_FORM_ARCHIVE_CATEGORY")), "align right, wrap");
		
		/* Initialize URL and iframe buttons. */
		copyUrlButton = new JButton(labels.getString("COPY_URL_BUTTON_LABEL"), OMSClient.loadIcon("COPY_ICON"));
		copyIframeButton = new JButton(labels.getString("COPY_IFRAME_BUTTON_LABEL"), OMSClient.loadIcon("COPY_ICON"));
		// Both buttons and their listeners are always created, but they join the layout only
		// inside the forms request check below.
		copyUrlButton.addActionListener(new CopyUrlSettingsListener(this));
		copyIframeButton.addActionListener(new CopyIframeListener(this));

		/* Add copy URL button and help tip if forms request is enabled*/
		if (settings.isFormsRequestEnabled()) {
			/* Icon for opening user guide link. */
			LinkLabel copyUrlTip = new LinkLabel(infoIcon, new HtmlToolTip(
					labels.getString("COPY_HTML_FORM_URL_TOOL_TIP_LABEL").replace(
							"USER_GUIDE_URL_HTML_FORM_COPY_URL",
							labels.getString("USER_GUIDE_URL_HTML_FORM_COPY_URL"))),
					GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_HTML_FORM_COPY_URL"));
			add(copyUrlButton, "split 2");
			add(copyIframeButton, "pushx");
			add(copyUrlTip, "align right, wrap");
		}
		
		/* Apply the titled border to the entire settings panel. */
		TitledBorder tb = BorderFactory.createTitledBorder(labels.getString("HTML_FORM_SETTINGS_PANEL_TITLE"));
		tb.setTitleJustification(TitledBorder.LEFT);
		setBorder(tb);
	}

	private void populateCategories() {
		/* Add active categories to the drop down combo. */
        ArrayList<DocumentCategory> activeCategories = new ArrayList<DocumentCategory>();
        // Only active categories are listed. A form whose category is not in the list keeps the
        // current entry in setForm, because a non-editable JComboBox ignores setSelectedItem for
        // items outside its model.
        for (DocumentCategory category : OMSClient.getGlobalSettings().getDocumentCategories()) {
            if (category.isActive()) {
                activeCategories.add(category);
            }
        }
        // Collections.sort uses natural ordering, so DocumentCategory must be Comparable.
        Collections.sort(activeCategories);
        final DefaultComboBoxModel dcm = new DefaultComboBoxModel(activeCategories.toArray());
        // The prompt is a String, not a DocumentCategory. That is why validity and category reads
        // exclude index 0.
        dcm.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        categoryCombo.setModel(dcm);
        categoryCombo.setSelectedIndex(0);
	}
	
	final void showCopiedFeedback(JButton button, String oldText) {
		button.setText(labels.getString("COPIED_LABEL"));
		
		// Non-repeating five-second Timer; ResetButtonTextListener puts oldText back on the event
		// dispatch thread. Each click starts its own timer, and every timer restores the same
		// text.
		Timer timer = new Timer(5000, new ResetButtonTextListener(this, button, oldText));
        timer.setRepeats(false);
        timer.start();
	}

	public void setForm(HTMLForm form) {
		 this.form = form;
		 if (this.form != null) {
		 	// The controls are made to mirror the form. A null form leaves them unchanged and only
		 	// revalidates.
		 	permanentBox.setSelected(this.form.isPermanent());
		 	autoArchiveBox.setSelected(this.form.isAutoArchive());
		 	clientAudiologyBox.setSelected(this.form.isClientAudiology());
			DocumentCategory documentCategory = OMSClient.getGlobalSettings().getDocumentCategory(this.form.getCategoryId());
			// An unknown category id leaves the combo on its current entry.
			if (documentCategory != null) {
				categoryCombo.setSelectedItem(documentCategory);
			}
		 }
		 markEdited();
	}
	
	public boolean isPermanent() {
		return permanentBox.isSelected();
	}
	
	public boolean isAutoArchive() {
		return autoArchiveBox.isSelected();
	}
	
	public boolean isClientAudiology() {
		return clientAudiologyBox.isSelected();
	}
	
	public long getCategoryId() {
		// The cast assumes a real category is selected, which is the only case in which markEdited
		// reports the panel valid.
		DocumentCategory category = (DocumentCategory) categoryCombo.getSelectedItem();
		return category.getItemId();
	}
	
	@Override
	public void markEdited() {
		// Index 0 is the prompt string, so only a chosen category makes the panel valid.
		setValid(categoryCombo.getSelectedIndex() > 0);
	}
}
