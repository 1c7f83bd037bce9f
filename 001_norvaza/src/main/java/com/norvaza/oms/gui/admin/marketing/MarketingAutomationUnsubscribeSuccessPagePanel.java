/*
 * Wizard page that holds the address of the page shown after a successful unsubscribe. Edits to
 * the URL field notify the inherited documentListener. markEdited marks the page valid when the
 * field is empty or when OMSUtil.isValidURL accepts the text, and the constructor calls it once so
 * that an empty page starts out valid.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class MarketingAutomationUnsubscribeSuccessPagePanel extends OMSEntryPanel {

	private JTextField urlField;
	
	public MarketingAutomationUnsubscribeSuccessPagePanel() {
		super(new MigLayout("insets 0, fillx", "", "[]10[]"));
		addComponents();
		urlField.getDocument().addDocumentListener(documentListener);
		markEdited();
	}
	
	private void addComponents() {
		HtmlBannerPanel banner = new HtmlBannerPanel(null, labels.getString("MARKETING_AUTOMATION_SETUP_WIZARD_UNSUBSCRIBE_SUCCESS_PAGE_LABEL"),
				MarketingAutomationSetupWizardDialog.bannerInformationIcon, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteG);
		add(banner, "growx, span 2, wrap");
		
		JLabel label = new JLabel(labels.getString("UNSUBSCRIBE_SUCCESS_PAGE_LABEL"));
		label.setFont(GuiConstants.plainFont);
		add(label);
		
		urlField = new JTextField();
		add(urlField, "pushx, growx, wrap");
	}
	
	public String getUrl() {
		return urlField.getText();
	}
	
	public void setUrl(String url) {
		urlField.setText(url);
	}
	
	@Override
	public void markEdited() {
		setValid(getUrl() == null  || getUrl().isEmpty() || (!getUrl().isEmpty() && OMSUtil.isValidURL(getUrl())));
		// The background is reset to the default on every check, whatever the result.
		setBackground(defaultBackground);
	}
}
