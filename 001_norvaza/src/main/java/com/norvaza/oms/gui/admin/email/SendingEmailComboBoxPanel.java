package com.norvaza.oms.gui.admin.email;

import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.product.SendingEmailDialog;
import com.norvaza.oms.gui.admin.scheduling.onlinebooking.OnlineBookingWizardDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * 
 * 
 *         This panel contains a {@link SendingEmailComboBox} and a text label prompting the user
 *         to select the email.
 */
public class SendingEmailComboBoxPanel extends OMSEntryPanel {

    private SendingEmailComboBox emailComboBox;

    /**
     * Creates a new panel with a {@link SendingEmailComboBox}.
     * @param title This is the top label that tells the user how this email is use (ie. 'Schedule Appointment') 
     * @param typeLabel This item describes the type of email (ie. "From Address" or "Online Booking Email")
     */
    public SendingEmailComboBoxPanel(String title, String typeLabel) {

        // No outer insets. The row constraint puts 10 px between the banner row and the selector
        // row.
        super(new MigLayout("insets 0, fillx", "", "[]10[]"));

        layoutComponents(title, typeLabel);
        
        //Update Validation.
		setValid(false);
		// markEdited recomputes validity from the combo selection. The combo starts with nothing
		// selected, so the panel starts invalid.
		markEdited();
        
    }

    /**
     * Builds the panel layout.
     * @param title This is the top label that tells the user how this email is use (ie. 'Schedule Appointment') 
     * @param typeLabel This item describes the type of email (ie. "From Address" or "Online Booking Email")
     *
     */
    private void layoutComponents(String title, String typeLabel) {

    	//Top banner, describes panel section.
        HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null, title, OnlineBookingWizardDialog.INFO_ICON, 7, GuiConstants.titledPaddedBorder,
                GuiConstants.whiteG);
        
        add(bannerPanel, "pushx, growx, gaptop 2, gapright 10, wrap");

        //Type label.
        add(new JLabel(typeLabel +": "), "split, gapleft 10");
        
        //Email combo box.
        emailComboBox = new SendingEmailComboBox(true, false, false, false);
        emailComboBox.setVisible(true);
        // Only the preferred size. growx below still lets the combo stretch.
        emailComboBox.setPreferredSize(new Dimension(190, 24));

        // Selections are routed to onEmailSelected.
        emailComboBox.addActionListener(new PanelActionListener(this));

        add(emailComboBox, "pushx, growx, gapright 10, wrap");

    }

    /**
     * Handles a selection in the combo box; the last item prompts the user to create a new email.
     *
     */
    void onEmailSelected(ActionEvent e) {

        // Handle the 'Create New' item
        if (emailComboBox.isShowCreateNew() && emailComboBox.getSelectedIndex() == emailComboBox.getItemCount() - 1) createNewEmail();
        
        // Runs after any revert in createNewEmail, so validity matches the final selection.
        markEdited();
    }

    /**
     * Displays a new email dialog, if the dialog is canceled the combo box will be reverted to the previous selection.
     *
     */
    private void createNewEmail() {

        // Passing this panel lets handleSuccess receive the saved email. The cancel check below
        // reads the dialog's state once setVisible returns.
        SendingEmailDialog dialog = new SendingEmailDialog(GUIUtil.getOMSParentFrame(), true, OMSClient.getGuiController(), this, null);
        dialog.setVisible(true);

        // Check if the edit was canceled
        if (dialog != null && dialog.isCancelled()) {

            // 0 means no selection type was used
            if (emailComboBox.getSelectionType() != 0) {
                // Go back to the email last chosen by type.
                selectByType(emailComboBox.getSelectionType());
            } else {
                // Clears the selection, which markEdited then reports as invalid.
                emailComboBox.setSelectedIndex(-1);
            }
        }
    }

    /**
     * 
     * @return The selected emails name.
     */
    public String getSelectedEmailText() {
        return emailComboBox.getSelectedText();
    }

    /**
     * Sets the item in the combo box.
     * @param email This is the {@link SendingEmail} to be selected.
     */
    public void setSelectedEmail(SendingEmail email) {

        // Also records the email's id as the combo's pending id.
        emailComboBox.setSelectedSendingEmail(email);

    }

    /**
     * Returns the selected email for the combo box.
     * @return {@link SendingEmail}
     */
    public SendingEmail getSelectedEmail() {

        return emailComboBox.getSelectedSendingEmail();
    }

    /*
     * Returns the selected email id for the combo box.
     */
    public long getSelectedEmailId() {

        // -1 when nothing is selected. Other negative or zero ids come from the combo's special
        // entries.
        return emailComboBox.getSelectedSendingEmailId();
    }

    /**
     * Used to determine how to select the emails by appointment sending type.
     * @param selectionType 1 online booking, 2 marketing, 3 forms request, 4 videoconference, 5 document, 6 online payment
     */
    public void selectByType(int selectionType) {

        // Codes match the selection types the combo records. An unknown code leaves the selection
        // unchanged.
        switch (selectionType) {
            case 1:
                emailComboBox.selectOnlineBooking();
                break;

            case 2:
                emailComboBox.selectMarketing();
                break;

            case 5:
                // A null trip skips the per-trip lookup, so only the general document email or a
                // fallback is used.
                emailComboBox.selectDocument((Long) null);
                break;

            case 3:
                emailComboBox.selectFormsRequest();
                break;
                
            case 6: 
            	emailComboBox.selectOnlinePayment(); 
            	break;

            case 4:
                emailComboBox.selectVideoconference();
                break;

        }
    }

    /**
     * Reloads the emails in the combo box.
     */
	public void reloadEmails() {
		emailComboBox.reloadItems();
	}
	
    
	@Override
	public void markEdited() {
		boolean valid = false;
		// Any entry counts as a selection, including None or Create New.
		if (emailComboBox.getSelectedIndex() > -1) {
			valid = true;
		}
		setValid(valid);
		setBackground(defaultBackground);

	}
    
	/**
	 * After a new sending email is successfully created, reload and select it
	 */
	@Override
	public void handleSuccess(Object savedItem) {
		if(savedItem instanceof SendingEmail) {
			// Reload first, because the combo only selects an item that is already in its list.
			emailComboBox.reloadItems();
			emailComboBox.setSelectedItem((SendingEmail) savedItem);
		}
	} 
}
