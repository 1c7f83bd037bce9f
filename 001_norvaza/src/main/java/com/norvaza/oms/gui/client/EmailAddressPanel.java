package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

/**
 * Panel holding an email address label and field.
 * 
 * 
 */
@SuppressWarnings("serial")
public class EmailAddressPanel extends OMSEntryPanel
{
	/*----( Fields )--------------------------------------------------------------------------------------------------*/

	/** Whether an entry is required or not */
	private boolean required;

	/** Email address field */
	private JFormattedTextField emailField;

	/** the related label entitled "Email address" */
	private JLabel emailLabel;


	/*--( Constructors )----------------------------------------------------------------------------------------------*/

	/**
	 * Constructor; calls other, setting "required" to false
	 */
	public EmailAddressPanel() {
		this(false);
	}

	/**
	 * Constructor; required determines whether the email address is a required field.
	 * 
	 * @param required is the email field being required to be filled in?
	 */
	public EmailAddressPanel(boolean required) {
		// The property name is set before markEdited below reports the first validity state.
		this.validProperty = "emailAddressPanel";
		this.required = required;
		// Must run before the label text and the document listener use the fields.
		buildComponents();
		if (required)
			emailLabel.setText( labels.getString("EMAIL_ADDRESS_REQUIRED_LABEL") );
		
		emailField.getDocument().addDocumentListener(documentListener);
		// Sets validity at construction instead of waiting for the first edit.
		markEdited(); // sets the initial 'valid' state
	}
	
	/**
	 * Build the UI elements: labels, fields, etc.
	 * 
	 * 
	 */
	private void buildComponents() {

		emailLabel = new JLabel();
		emailField = new javax.swing.JFormattedTextField();
		
		((AbstractDocument)emailField.getDocument()).setDocumentFilter(
    			new InputValidatingFilter(50, labels.getString("EMAIL_VALID_CHARS"), false) );

		setPreferredSize(new Dimension(388, 134));
		setLayout(new GridBagLayout());

		emailLabel.setHorizontalAlignment(SwingConstants.LEFT);
		emailLabel.setText( labels.getString("EMAIL_ADDRESS_LABEL") );
		GridBagConstraints layoutConstraints = new GridBagConstraints();
		layoutConstraints.gridx = 0;
		layoutConstraints.gridy = 0;
		layoutConstraints.gridwidth = 2;
		layoutConstraints.ipadx = 30;
		layoutConstraints.ipady = 5;
		layoutConstraints.anchor = GridBagConstraints.WEST;
		add(emailLabel, layoutConstraints);

		emailField.setHorizontalAlignment(SwingConstants.LEFT);
		emailField.setMinimumSize(new Dimension(170, 19));
		emailField.setPreferredSize(new Dimension(170, 19));
		layoutConstraints = new GridBagConstraints();
		layoutConstraints.gridx = 0;
		layoutConstraints.gridy = 1;
		layoutConstraints.gridwidth = 3;
		layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
		layoutConstraints.anchor = GridBagConstraints.NORTHWEST;
		layoutConstraints.weightx = 1;
		layoutConstraints.insets = new Insets(0, 0, 0, 10);
		add(emailField, layoutConstraints);

	}

	/**
	 * Updates the valid state: the address must be well formed, and present if required
	 */
	@Override protected void markEdited()
	{
		// Both checks use the trimmed text. Emptiness only fails validity when the field is
		// required; otherwise the result rests on isValidEmailAddress alone.
		setValid( OMSUtil.isValidEmailAddress( emailField.getText().trim() ) && ( !required || emailField.getText().trim().length() > 0 ) );

	}

	/////////////////////////////////////
	// GETTERS/SETTERS
	/////////////////////////////////////

	/**
	 * Returns the email address field's text
	 * 
	 * @return the email address, or null if blank
	 */
	
	public String getEmail() {
		
		// Surrounding spaces are trimmed, and blank text comes back as null.
		return OMSUtil.nullIfBlank(emailField.getText().trim());
	}

	/**
	 * Store an email address in the email address field
	 * 
	 * @param email the email address
	 */

	public void setEmail(String email) {
		// The text is not trimmed here. setText fires document events, so the listener added in
		// the constructor is notified.
		emailField.setText(email);
	}

	/**
	 * Layout the panel compactly, placing the label above the field
	 * 
	 * @param rowHeight the height of the field in pixels
	 */
	public void layoutCompact(int rowHeight) {
		// Compact mode is 42 pixels high. The label always gets "*" appended, whether or not the
		// field is required.
		setPreferredSize(new Dimension(388, 42));

		setLayout(new GridBagLayout());
		// Both components are removed so they are re-added with the compact constraints. This also
		// makes repeated calls leave one copy of each.
		remove(emailField);
		remove(emailLabel);

		emailLabel.setHorizontalAlignment( SwingConstants.LEFT );
		emailLabel.setText( labels.getString("EMAIL_ADDRESS_LABEL") + "*" );
		GridBagConstraints layoutConstraints = new GridBagConstraints();
		layoutConstraints.gridx = 0;
		layoutConstraints.gridy = 0;
		layoutConstraints.anchor = GridBagConstraints.WEST;
		layoutConstraints.insets = new Insets( 0, 0, 5, 10 );
		add( emailLabel, layoutConstraints );

		emailField.setHorizontalAlignment(SwingConstants.LEFT);
		emailField.setMinimumSize(new Dimension(170, rowHeight));
		emailField.setPreferredSize(new Dimension(170, rowHeight));
		layoutConstraints = new GridBagConstraints();
		layoutConstraints.gridx = 0;
		layoutConstraints.gridy = 1;
		layoutConstraints.gridwidth = 1;
		layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
		layoutConstraints.anchor = GridBagConstraints.WEST;
		layoutConstraints.weightx = 1;
		layoutConstraints.insets = new Insets(0, 0, 0, 10);
		add(emailField, layoutConstraints);

		
	}

}
