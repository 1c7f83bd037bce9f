package com.norvaza.oms.gui.reporting.prompting;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JRParameter;

/**
 * Dialog for prompting for the parameter values for a report.
 *
 */
public class ReportParameterDialog extends OMSDialog {
	
	protected JRParameter parameter;
	protected Map context;
	protected Map fieldValues;
    private ParameterPanel valueEditor;
    private JButton okButton;
    private JLabel descriptionLabel;
    private JPanel valuePanel;

    
	/**
	 * Creates a new instance of ReportParameterDialog
	 * 
	 * @param parent
	 * @param modal
	 */
	public ReportParameterDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// Enter triggers Ok, which stores the value and closes the dialog.
		this.getRootPane().setDefaultButton(okButton);
	}
	
	
	/**
	 * Creates a new instance of ReportParameterDialog that is used to set the parameter value described in the parameter
	 * object. The contxt map contains the pertinent values needed to that provide information for prompting the user for 
	 * the parameter value.
	 * 
	 * @param context Map of values needed to evaluate the default prompt element in the parameter object
	 * @param parameter Report parameter that is being prompted for
	 * @param parent parent window for this dialog
	 * @param modal whether or not this dialog is modal
	 */
	public ReportParameterDialog(Map context, JRParameter parameter, Frame parent, boolean modal) {
		this(parent, modal);
		this.parameter = parameter;
		this.context = context;

		//setup the description label
		this.descriptionLabel.setText(parameter.getDescription());
		
		//
		// USE THE PROPERTIES OF THE REPORT PARAMETER TO DETERMINE WHAT TYPE OF USER INTERFACE
		// SHOULD BE DISPLAYED TO GATHER THE NEEDED PARAMETER INFORMATION.
		//
		if(parameter.hasProperties() && parameter.getPropertiesMap().getProperty("HTML_TEXT_PROPERTY") != null) {
			// parameter value is in html format
			valueEditor = new RichTextEntryPanel();
			this.setSize(600, 400);
		} else {
			valueEditor = new PromptEditor("java.lang.String");
		}

		// A fieldValues map in the context takes priority. When the map is present, the report
		// default is skipped even if the map has no entry for this parameter.
		fieldValues = (Map) context.get("fieldValues");
		if (fieldValues != null) {
			String value = (String) fieldValues.get(parameter.getName());
			if (value != null) {
				valueEditor.setValue(value);
			}
		} else if (parameter.getDefaultValueExpression() != null) {
			// All double quotes are stripped from the expression text, so "\"abc\"" gives abc.
			valueEditor.setValue(parameter.getDefaultValueExpression().getText().replace("\"", ""));
		}

		valuePanel.add(valueEditor, BorderLayout.CENTER);

		this.pack();

		// Runs after the editor has its initial value, so the diagnosis text replaces whatever was
		// set above.
		if (parameter.hasProperties() && parameter.getPropertiesMap().getProperty("AUDIOLOGY_DIAGNOSIS_PROPERTY") != null) {
			fillDiagnosisCodes();
		}
	}

	// fills the editor with up to four ICD code descriptions from the client's latest audiology status
	private void fillDiagnosisCodes() {
		String value = null;
		if (fieldValues != null) {
			value = (String) fieldValues.get("diagnosis");
		}
		// A saved diagnosis in fieldValues wins; the text is rebuilt from the client only when
		// none is saved.
		if (value == null) {
			value = new String("");
			// The context must hold a Client under "client" whenever no saved diagnosis exists.
			Client currentClient = (Client) context.get("client");
			if (currentClient.getAudiologyHistory() != null && !currentClient.getAudiologyHistory().isEmpty()) {
				// Entry 0 of the audiology history is the status read.
				ClientAudiologyStatus status = currentClient.getAudiologyHistory().get(0);
				int count = 0;
				if (status.getIcdCodes() != null && !status.getIcdCodes().isEmpty()) {
					// Descriptions are joined with ", ", so three codes give "A, B, C". The loop
					// stops after four, and any fifth or later code is left out.
					for (Iterator it = status.getIcdCodes().iterator(); it.hasNext() && (count < 4); count++) {
						ICDCode code = (ICDCode) it.next();
						value += (value.length() < 1 ? code.getDescription() : ", " + code.getDescription());
					}
				}
			}
		}

		// With no saved value and no codes, the editor receives an empty string.
		valueEditor.setValue(value);
	}
	
	
	// Generated by NetBeans GUI builder.
	private void initComponents() {

		descriptionLabel = new JLabel();
		valuePanel = new JPanel();
		okButton = new JButton();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(guiLabels.getString("ENTER_REPORT_PARAMETERS_TITLE"));
		getContentPane().setLayout(new GridBagLayout());

		descriptionLabel.setText("Parameter description goes here");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(10, 10, 5, 10);
		getContentPane().add(descriptionLabel, gridBagConstraints);

		valuePanel.setMinimumSize(new Dimension(400, 35));
		valuePanel.setLayout(new BorderLayout());

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new Insets(5, 10, 5, 10);
		getContentPane().add(valuePanel, gridBagConstraints1);

		okButton.setText("Ok");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				confirm(evt);
			}
		});

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.insets = new Insets(5, 10, 10, 10);
		getContentPane().add(okButton, gridBagConstraints2);

		pack();
	}

	private void close(WindowEvent evt) {
		if (this.parent != null) {
			this.parent.setEnabled(true);
			this.parent.requestFocus();
		}
		this.setVisible(false);
		this.dispose();
	}

	private void confirm(ActionEvent evt) {
		// The value is stored in the context under the parameter name. When fieldValues exists,
		// the value is also copied there, so a later dialog for the same parameter starts from it.
		context.put(parameter.getName(), this.valueEditor.getValue());
		Map map = (Map) context.get("fieldValues");
		if (map != null) {
			map.put(parameter.getName(), this.valueEditor.getValue());
		}
		// close does not use its event argument, so null is passed.
		close(null);
	}
}
