/*
 * Collects one email address, or a comma-separated list when multipleAddresses is true, in one of
 * two layouts. The title constructors show a banner and a label that is starred when required. The
 * other constructor shows an inline label, optionally followed by an active checkbox. Each
 * document change calls markEdited, which sets validity and resets the background. The active
 * checkbox exists only when showActive is true, so getActive, setActive and setActiveEnabled
 * depend on that setting.
 */
package com.norvaza.oms.gui.admin.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.admin.scheduling.onlinebooking.OnlineBookingWizardDialog;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class EmailAddressPanel extends OMSEntryPanel {
	
	
	private JTextField emailField;
	private JCheckBox activeBox;
	private boolean required;
	private boolean multipleAddresses;
	private boolean showActive;
	
	
	public EmailAddressPanel(String title, String emailLabel, boolean required, boolean multipleAddresses) {
		
		super(new MigLayout("insets 0, fillx", "", "[]10[]"));
		this.required = required;
		this.multipleAddresses = multipleAddresses;
		buildWithLabel(title, emailLabel);
		emailField.getDocument().addDocumentListener(documentListener);
		markEdited();
	}
	
	
	public EmailAddressPanel(String emailLabel, boolean required, boolean multipleAddresses, boolean showActive) {
		
		super(new MigLayout("insets 0, fillx", "", "[]10[]"));
		this.required = required;
		this.multipleAddresses = multipleAddresses;
		this.showActive = showActive;
		buildWithActiveBox(emailLabel);
		emailField.getDocument().addDocumentListener(documentListener);
		markEdited();
	}
	
	
	/**
	 * Allows a single address only.
	 */
	public EmailAddressPanel(String title,String emailLabel, boolean required)	{
	
		this(title,emailLabel, required, false);
	}
	
	
	private void buildWithLabel(String title, String emailLabel) {
		
		// The banner spans both columns and wraps, so the label and field begin on the next row.
		add(new HtmlBannerPanel(null, title, OnlineBookingWizardDialog.INFO_ICON, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteG), "growx, span 2, wrap");
		// Required fields get " *" after the label text.
		JLabel label = new JLabel(emailLabel + (required ? " *" : ""));
		label.setFont(GuiConstants.plainFont);
		add(label);
		emailField = new JTextField();
		emailField.setPreferredSize(new Dimension(190, 24));
		add(emailField, "pushx, growx, wrap");
	}
	
	
	private void buildWithActiveBox(String emailLabel) {
		
		// "split" keeps the label, the field and the optional checkbox in one cell along the same
		// row.
		add(new JLabel(emailLabel + ": "), "split, gapleft 0");
		emailField = new JTextField();
		emailField.setPreferredSize(new Dimension(190, 24));
		
		if (showActive) {
			
			add(emailField, "split, growx");
			activeBox = new JCheckBox();
			activeBox.setText(labels.getString("LIST_ITEM_ACTIVE_LABEL"));
			activeBox.setFont(GuiConstants.plainFont);
			add(activeBox, "gapright 0, wrap");
		} else {
			
			add(emailField, "growx, wrap");
		}
	}
	
	
	public String getEmail() {
		
		// Returns the raw text without trimming.
		return emailField.getText();
	}
	
	
	public void setEmail(String email) {
		
		emailField.setText(email);
	}

	
	public Boolean getActive() {
		
		return activeBox.isSelected();
	}
	
	
	public void setActive(Boolean a) {
		
		activeBox.setSelected(a);
	}
	

	public void setActiveEnabled(Boolean e) {
		
		activeBox.setEnabled(e);
	}
	
	
	/* With multiple addresses allowed, every comma-separated entry must be a valid address. */
	
	@Override
	public void markEdited() {
		
		boolean emailValid = true;
		
		// Empty text skips the split and falls through; the final expression decides the empty
		// case on its own.
		if (multipleAddresses && !emailField.getText().isEmpty()) {
			
			for (String email : Arrays.asList(emailField.getText().split(","))) {
				
				// After one entry fails, the guard skips the remaining checks, so emailValid stays
				// false. For text "A, B", both "A" and "B" are checked after trimming.
				if (emailValid) {
					
					emailValid = OMSUtil.isValidEmailAddress(email.trim());
				}
			}
		} else {
			
			// The single-address branch checks the text without trimming it.
			emailValid = OMSUtil.isValidEmailAddress(emailField.getText());
		}
		
		// Empty text is valid only when not required: required=false with an empty field is valid,
		// required=true is not. Non-empty text must have passed the address check.
		setValid((!required && emailField.getText().isEmpty()) || (!emailField.getText().isEmpty() && emailValid));
		setBackground(defaultBackground);
	}
}
