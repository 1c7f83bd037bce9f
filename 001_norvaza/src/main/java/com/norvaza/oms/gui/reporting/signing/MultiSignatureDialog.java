package com.norvaza.oms.gui.reporting.signing;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.signature.SignatureImageListener;
import com.norvaza.oms.gui.common.signature.SignatureUtil;
import com.jidesoft.swing.CheckBoxList;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.sf.jasperreports.engine.JRParameter;

/**
 * Dialog in which a user can sign multiple documents.
 * 
 */
public class MultiSignatureDialog extends OMSDialog implements SignatureImageListener {

    /** List of parameters */
    protected List<JRParameter> parameters;

    /** List of selected parameters */
    protected List<JRParameter> selectedParameters;

    /** Map of parameter values */
    protected Map parameterValues;

    /** List model */
    protected ParameterListModel listModel;

    /** If true, then required that all parameters be marked as signed before closing */
    protected boolean requireAllSigned;
	
	/** GUI components */
    private CheckBoxList checkBoxList;
    /**
     * Package-visible so that ParameterSelectionListener can enable and disable Sign as the
     * selection changes.
     */
    JButton signButton;
    private JButton doneButton;
    private JLabel instructionLabel;
    private JPanel buttonPanel;
    private JPanel listPanel;    
    private JScrollPane scrollPane;

    /**
     * Creates a new multiple signature dialog
     * @param frame 		Parent frame
     * @param modal 		If true, will be a modal dialog
     * @param parameters 	List of parameters that can be signed
     * @param paramValues	Map of parameter values
     * @param requireAllSigned	If true, then the Done button stays disabled until everything is marked signed
     */
    public MultiSignatureDialog(java.awt.Frame frame, boolean modal, List<JRParameter> parameters, Map paramValues, boolean requireAllSigned) {
        super(frame, modal);
        // The list and map are held, not copied. Signing writes into the caller's map and changes
        // the descriptions of the caller's parameter objects.
        this.parameters = parameters;
        this.parameterValues = paramValues;
        this.requireAllSigned = requireAllSigned;

        // Initialize list of selected values
        this.selectedParameters = new ArrayList<JRParameter>();
        
        initComponents();
        setModal(modal);
        getRootPane().setDefaultButton(doneButton);

        // Add parameter names
        this.listModel = new ParameterListModel();
        this.checkBoxList.setModel(listModel);
        this.checkBoxList.setCellRenderer(new ParameterCellRenderer());
        // Parameters are added in list order, so row i is parameters.get(i). The selection
        // listener relies on this.
        for(int i = 0; i < parameters.size(); i++){
            this.listModel.addParameter(i, parameters.get(i));
        }

        // Add selection listener
        this.checkBoxList.getCheckBoxListSelectionModel().addListSelectionListener(new ParameterSelectionListener(this, parameters));
        
        // If all must be signed, Done stays disabled until then
        this.doneButton.setEnabled(!requireAllSigned);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        buttonPanel = new javax.swing.JPanel();

        signButton = new javax.swing.JButton();
        doneButton = new javax.swing.JButton();
        listPanel = new javax.swing.JPanel();
        instructionLabel = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();
        checkBoxList = new CheckBoxList();

        setTitle(guiLabels.getString("SIGN_DOCUMENT_PANEL_TITLE"));
        setMinimumSize(new java.awt.Dimension(660, 225));
        setModal(true);
        setResizable(false);
        addWindowListener(new MultiSignatureCloseListener(this));

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10));

        signButton.setText(guiLabels.getString("SIGN_BUTTON"));
        // Sign stays disabled until at least one checkbox is ticked.
        signButton.setEnabled(false);
        signButton.addActionListener(new SignButtonListener(this));
        buttonPanel.add(signButton);

        doneButton.setText(guiLabels.getString("DONE_BUTTON"));
        doneButton.addActionListener(new MultiDoneButtonListener(this));
        buttonPanel.add(doneButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        listPanel.setMinimumSize(new java.awt.Dimension(660, 180));
        listPanel.setPreferredSize(new java.awt.Dimension(660, 180));
        listPanel.setLayout(new java.awt.GridBagLayout());

        instructionLabel.setText(guiLabels.getString("MULTIPLE_SIGNATURE_FIELDS_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints3.insets = new java.awt.Insets(0, 10, 10, 0);
        listPanel.add(instructionLabel, gridBagConstraints3);

        scrollPane.setMaximumSize(new java.awt.Dimension(625, 120));
        scrollPane.setMinimumSize(new java.awt.Dimension(625, 120));
        scrollPane.setPreferredSize(new java.awt.Dimension(625, 120));

        // Clicking anywhere on a row toggles its checkbox, not only clicking the box itself.
        checkBoxList.setClickInCheckBoxOnly(false);
        checkBoxList.setMaximumSize(new java.awt.Dimension(605, 110));
        checkBoxList.setMinimumSize(new java.awt.Dimension(605, 110));
        checkBoxList.setPreferredSize(new java.awt.Dimension(605, 110));
        scrollPane.setViewportView(checkBoxList);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        listPanel.add(scrollPane, gridBagConstraints);

        getContentPane().add(listPanel, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Called when the Sign button is clicked
     *
     * @param event			Button click event
     */
    @SuppressWarnings("unused")
    void onSign(ActionEvent event) {
        // Sign multiple parameters at a time
        if (!this.selectedParameters.isEmpty()) {

            // Concatenate the selected parameter descriptions to be displayed for the SignatureDialog
            StringBuffer selectedParameterDescription = new StringBuffer();
            // Descriptions are joined with ", " after every signed suffix is removed. With a label
            // of Signed, "Client - Signed" and "Witness" become "Client, Witness".
            for (Iterator iterator = this.selectedParameters.iterator(); iterator.hasNext(); ) {
                // Strip off the signed suffix if it has been appended to the selected parameters
                selectedParameterDescription.append(
                        ((JRParameter) iterator.next()).getDescription().replace(
                                " - " + guiLabels.getString("SIGNED_LABEL"), ""
                        )
                );

                // Add some commas
                if (iterator.hasNext()) {
                    selectedParameterDescription.append(", ");
                }
            }

            // Let the sign dialog handle signing with this collection of parameters
            SignatureDialog sigDialog = new SignatureDialog(GUIUtil.getOMSParentFrame(), true, selectedParameterDescription.toString(), this, this.requireAllSigned);
            sigDialog.addWindowListenerToBringDialogToFront();
            // SignatureDialog is always modal, so this blocks until it closes. onImage has already
            // run before the selection is cleared below. Passing requireAllSigned keeps the pad's
            // Done disabled until a stroke is drawn.
            sigDialog.setVisible(true);

            // Clear the selected parameters
            this.selectedParameters.clear();
            // Clearing the checkboxes fires the selection listener, which disables Sign.
            this.checkBoxList.clearCheckBoxListSelection();
        }
    }

    /**
     * Called when a signature image has been captured from the SignatureDialog.
     * The image will be added to the parameter map with all of the selected parameters as the keys.
     *
     * @param sigImage      Buffered image of signature
     */
    @Override
    public void onImage(BufferedImage sigImage) {
        // Create base64 image only once
        String base64Image = SignatureUtil.toBase64(sigImage);

        // Keep track of whether all parameters have the signature; if so, we immediately enable the Done button
        boolean allSigned = true;

        // Add the signature image to the parameters
        for (JRParameter param : this.selectedParameters) {
            // Every selected parameter gets the same base64 string under its name. Signing again
            // overwrites the earlier value.
            this.parameterValues.put(param.getName(), base64Image);
            // The suffix is appended on each signing, so a re-signed parameter carries it twice.
            // The replace in onSign removes all copies.
            param.setDescription(param.getDescription() + " - " + guiLabels.getString("SIGNED_LABEL"));
        }

        // Check if all parameters have now been signed
        for (JRParameter param : this.parameters) {
            // Signed state is read back from the descriptions, ignoring case. Any description
            // containing the suffix counts as signed.
            allSigned = allSigned && param.getDescription().toLowerCase().contains(
                    " - " + guiLabels.getString("SIGNED_LABEL").toLowerCase()
            );
        }

        // Enable Done
        this.doneButton.setEnabled(
            (!this.requireAllSigned) ||
            (this.requireAllSigned && allSigned)
        );
    }

    /**
     * Called when the Done button is clicked
     *
     * @param event             Button click event
     */
    @SuppressWarnings("unused")
    final void onDone(ActionEvent event) {
        // Done closes without checking signatures. When all are required, the button itself stays
        // disabled until they are signed.
        onClose(null);
    }

    /**
     * Called when the dialog is closed
     *
     * @param event             Window event
     */
    void onClose(WindowEvent event) {
        // The window close button runs this same path, whether or not everything is signed.
        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }
}
