package com.norvaza.oms.gui.returns;

import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.GuiConstants;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for selecting a manufacturer for a return.
 */
public class ManufacturerSelectionDialog extends OMSDialog {

    /**
     * The manufacturer selected by the user, or null if none.
     */
    protected ManufacturerID selectedManufacturer = null;    
    private JComboBox vendorComboBox;
    private JButton continueButton;
	private Set<ManufacturerID> manufacturers;
    private boolean confirmed = false;
    
    private JButton cancelButton;
    private final ImageIcon continueIcon = OMSClient.loadIcon("BUTTON_CONTINUE_ICON");
    private final ImageIcon cancelIcon = OMSClient.loadIcon("BUTTON_CANCEL_ICON");

    /**
     * Creates a new instance of ManufacturerSelectionDialog, the dialog
     * will block input to the parent if required.
     *
     * @param parent the parent JFrame for this dialog.
     * @param modal boolean flag denoting whether this dialog should
     *        block input to the parent JFrame when visible.
     * @param guiLabels the labels used by the dialog.
     * @param manufacturers the manufacturers to choose from.
     */
    public ManufacturerSelectionDialog(Frame parent, boolean modal, ResourceBundle guiLabels, final Set<ManufacturerID> manufacturers) {
        super(parent, modal);
        this.guiLabels = guiLabels;
        this.manufacturers = manufacturers;
        initComponents();
        // Seeds the selection from the combo box, so getSelectedManufacturer returns the first
        // sorted entry even if the user never touches the box; with an empty set it is null.
        updateSelection();
    }

    /**
    * Generate the custom UI.
    */
    private void initComponents() {
        setLayout(new MigLayout("fillx, insets dialog",
        						"[]",
        						"[]unrel[]unrel[]rel*2"));   
        
        setTitle(guiLabels.getString("RETURN_VENDOR_SELECTION_DIALOG_TITLE"));
               
        setResizable(false);
        
        final JLabel label = new JLabel(guiLabels.getString("RETURN_VENDOR_SELECTION_LABEL"));
                
        final JLabel labelIcon = new JLabel();
        labelIcon.setIcon(OMSClient.getPromptIcon());
        this.add(labelIcon, "split");        
        this.add(label, "grow, wrap");
                
        vendorComboBox = new JComboBox();
        vendorComboBox.setFont(GuiConstants.plainFont);
        Object manufacturers[] = this.manufacturers.toArray();
        // The elements must be Comparable to each other, or the sort throws ClassCastException;
        // the combo box then lists them in natural order.
        Arrays.sort(manufacturers);
        final DefaultComboBoxModel model = new DefaultComboBoxModel(manufacturers);
        vendorComboBox.setModel(model);
        vendorComboBox.addActionListener(new ManufacturerComboListener(this));
        this.add(vendorComboBox, "grow, wrap");
                
        continueButton = new JButton(guiLabels.getString("CONTINUE_BUTTON"));
        
        continueButton.setIcon(continueIcon);
        
        continueButton.addActionListener(new ManufacturerContinueListener(this));
        cancelButton = new JButton(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.setIcon(cancelIcon);
        cancelButton.addActionListener(new ManufacturerCancelListener(this));
        this.add(continueButton, "split, gapleft push, gapright unrel");
        this.add(cancelButton, "gapright push");
        
        pack();
    }

    protected void updateSelection() {
        // The cast relies on the model holding only the ManufacturerID entries added in
        // initComponents.
        selectedManufacturer = (ManufacturerID)vendorComboBox.getSelectedItem();
    }

    /**
     * Gets the manufacturer selected by the user.
     *
     * @return Returns the selected manufacturer.
     */
    public ManufacturerID getSelectedManufacturer() {
        return selectedManufacturer;
    }
    
    public boolean isConfirmed() {
    	return confirmed;
    }
    
    
    final void onComboChanged(ActionEvent e) {
    	updateSelection();
    }
    
    final void onContinue(ActionEvent e) {
    	updateSelection();
		// confirmed is set only here, so cancelling or closing the window any other way leaves
		// isConfirmed false.
		this.confirmed = true;
    	close();
    }
    
    final void onCancel(ActionEvent e) {
    	// After cancel, callers see a null manufacturer as well as isConfirmed false.
    	this.selectedManufacturer = null;
    	close();
    }

    protected void close() {        
        // The parent is enabled before it is asked for focus, because a disabled window cannot
        // take focus.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }
}
