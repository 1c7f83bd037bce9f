/*
 * Runs a two-step Swing wizard that sends a new forms request or resends an existing one. The
 * first card picks online form templates, the second confirms email details, and finishing calls
 * createOrUpdateFormsRequest, which a subclass supplies. The constructor resolves a trip id,
 * builds the buttons and both cards, then shows card 0 and validates it. currentCardIndex is the
 * shared state: Next and Back change it, and showCard, updateDialogTitle and validateEntries read
 * it to choose the card size, the Next label and which panel's isInputValid enables Next. A
 * non-null formsRequest puts the whole wizard into resend mode.
 */
package com.norvaza.oms.gui.common.form;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.HideableMergeTemplate_32;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

import net.miginfocom.swing.MigLayout;

public abstract class FormsRequestWizardDialog extends OMSDialog implements PropertyChangeListener {
    // Wizard step constants
    public static final int ONLINE_FORM_TEMPLATE_SELECTION_STEP_0 = 0;
    public static final int CONFIRM_EMAIL_STEP_1 = 1;

    // Wizard panel objects    
    protected int currentCardIndex = 0;

    // Application objects
    protected TargetedClientInformation client;
    /**
     * Within this class it only chooses the Cancel button's label in initComponents.
     */
    protected boolean isCreateEvent;

    // Wizard data
    protected FormsRequest formsRequest;

    // Banner support
    public static final ImageIcon BANNER_INFORMATION_ICON = OMSUtil.loadIcon("BANNER_INFORMATION_ICON");
    /**
     * Shared with the panels' banners: a titled border with an empty title around 10 pixels of
     * padding on the left, bottom and right.
     */
    public static final CompoundBorder BANNER_BORDER = new CompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(0, 10, 10, 10));

    // Wizard panels
    protected OnlineFormTemplateSelectionWizardPanel onlineFormTemplateSelectionWizardPanel;
    protected ConfirmEmailWizardPanel confirmEmailWizardPanel;

    // Auto-sizing
    private static final int FRAME_PADDING_HEIGHT = 100;
    /**
     * Added to the cards panel's minimum size to give the dialog's minimum size, leaving room for
     * the bottom button row.
     */
    private static final int FRAME_PADDING_WIDTH = 30;

    // GUI objects
    public JButton backButton;
    protected JButton nextButton;
    protected JButton cancelButton;
    protected JPanel cards;
    protected JPanel bottomButtonsPanel;

    /**
     * Creates new form FormsRequestWizardDialog
     * @param parent
     * @param modal
     */
    public FormsRequestWizardDialog(Frame parent, boolean modal, List onlineFormTemplates, List<String> selectedTemplateRepositoryIds, TargetedClientInformation client, FormsRequest formsRequest, boolean isCreateEvent, Calendar expirationDate, Long tripId, Integer locationId, User loggedOnUser, ResourceBundle guiLabels) {
        super(parent, modal);
        this.client = client;
        this.formsRequest = formsRequest;
        this.isCreateEvent = isCreateEvent;
        this.guiLabels = guiLabels;

        // The trip is chosen in priority order: an explicit locationId, then the client's trip,
        // then a non-zero tripId, then the logged-on user's default scheduling location. Every
        // branch assigns, so the starting value 1 is always replaced. Example: locationId null, a
        // client on trip 42 and tripId 7 gives 42.
        long formsRequestTripId = 1;
        if (locationId != null) { // A given location determines the trip
            // Unboxing with intValue throws NullPointerException if the lookup returns null for
            // this location.
            Integer aTripId = gs.getTripIdByLocationId(locationId);
            formsRequestTripId = aTripId.intValue();
        } else if ((client != null) && (client.getTripId() != null)) {  // Otherwise the client's trip, the given trip, or the logged-on User's default location is used.
            formsRequestTripId = client.getTripId();
        } else if ((tripId != null) && (tripId != 0)) {
            formsRequestTripId = tripId.longValue();
        } else {
            // On this path loggedOnUser must be non-null.
            Integer aTripId = gs.getTripIdByLocationId(loggedOnUser.getDefaultSchedulingLocation());
            formsRequestTripId = aTripId.intValue();
        }

        // initComponents must run first, because addCard needs the cards panel and the default
        // button needs nextButton; validateEntries needs both panels, so it runs last.
        initComponents();
        getRootPane().setDefaultButton(nextButton);
        initWizardComponents(onlineFormTemplates, selectedTemplateRepositoryIds, expirationDate, formsRequestTripId, loggedOnUser);
        // Shows card 0 by name so the CardLayout starts in step with currentCardIndex.
        showCard(false, false, currentCardIndex);
        validateEntries();
    }

    /**
     * Initialize the wizard components
     */
    private void initComponents() {
        // Vertical flow, with the cards panel growing to fill the space and the button panel
        // docked at the bottom.
        setLayout(new MigLayout("flowy, insets 10 10 0 10, fill", "", "[]unrel[]"));

        // Initialize the cards panel and add to the dialog
        cards = new JPanel(new CardLayout());
        add(cards, "grow");

        // Initialize the bottom buttons panel and buttons and add it to the dialog
        bottomButtonsPanel = new JPanel(new MigLayout("center", "[]rel*2[]unrel*4[]"));

        backButton = new JButton();
        backButton.setText(guiLabels.getString("BACK_BUTTON"));
        backButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_BACK_ICON"))));
        // Back starts disabled because the wizard opens on card 0; validateEntries keeps it in
        // sync afterwards.
        backButton.setEnabled(false);
        backButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                backButtonActionPerformed(evt);
            }
        });
        bottomButtonsPanel.add(backButton);

        nextButton = new JButton();
        nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
        nextButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
        nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });
        bottomButtonsPanel.add(nextButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        // When the dialog is opened as part of creating an event, Cancel is labelled as declining
        // to send rather than as a plain cancel.
        cancelButton.setText(isCreateEvent ? guiLabels.getString("DO_NOT_SEND_FORMS_REQUEST_BUTTON_LABEL") : guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        bottomButtonsPanel.add(cancelButton);

        add(bottomButtonsPanel, "dock south");

        // Update the dialog title
        updateDialogTitle();
    }

    /**
     * Builds the template selection and email confirmation panels
     * @param onlineFormTemplates
     * @param formsRequestTripId 
     */
    private void initWizardComponents(List onlineFormTemplates, List<String> selectedTemplateRepositoryIds, Calendar expirationDate, long formsRequestTripId, User loggedOnUser) {
        // Load the templates selected, if any
        List selectedTemplates = new ArrayList();

        // Resend mode offers only those forms already generated for this request that can be
        // resent. Each is matched to a template by repository id for merge templates or by UUID
        // string for HTML forms.
        if (formsRequest != null) {
            List availableTemplates = new ArrayList();

            for (FormsRequestForm form : formsRequest.getGeneratedFormsRequestForms(false)) {
                if (form.canResend()) {
                    boolean isFound = false;
                    Iterator iter = onlineFormTemplates.iterator();
                    // The loop stops at the first matching template, so each form adds at most one
                    // entry; a form with no matching template adds nothing.
                    while (iter.hasNext() && !isFound) {
                        Object templateObject = iter.next();
                        if (templateObject instanceof HideableMergeTemplate_32) {
                            HideableMergeTemplate_32 template = (HideableMergeTemplate_32) templateObject;
                            if (template.getRepositoryID().equals(form.getTemplateRepositoryID())) {
                                availableTemplates.add(template);
                                isFound = true;
                            }
                        } else if (templateObject instanceof HTMLForm) {
                            HTMLForm template = (HTMLForm) templateObject;
                            if (template.getHtmlFormUUID().toString().equals(form.getTemplateRepositoryID())) {
                                availableTemplates.add(template);
                                isFound = true;
                            }
                        }
                    }
                }
            }

            // The caller's ids narrow which rows start ticked. If the ids are null or empty, or
            // match none of the available templates, the ternary below ticks every available
            // template instead.
            if ((selectedTemplateRepositoryIds != null) && !selectedTemplateRepositoryIds.isEmpty()) {
                for (Object template : availableTemplates) {
                    if (template instanceof HideableMergeTemplate_32) {
                        if (selectedTemplateRepositoryIds.contains(((HideableMergeTemplate_32) template).getRepositoryID())) {
                            selectedTemplates.add(template);
                        }
                    } else if ((template instanceof HTMLForm)) {
                        if (selectedTemplateRepositoryIds.contains(((HTMLForm) template).getHtmlFormUUID().toString())) {
                            selectedTemplates.add(template);
                        }
                    }
                }
            }
            // Passing true as isResend turns off drag and drop in the panel.
            onlineFormTemplateSelectionWizardPanel = new OnlineFormTemplateSelectionWizardPanel(availableTemplates, selectedTemplates.isEmpty() ? availableTemplates : selectedTemplates, true, guiLabels);
        } else {

            // Send mode lists every template passed in, and only the requested ones start ticked.
            if ((selectedTemplateRepositoryIds != null) && !selectedTemplateRepositoryIds.isEmpty()) {
                for (Object template : onlineFormTemplates) {
                    if (template instanceof HideableMergeTemplate_32) {
                        HideableMergeTemplate_32 mergeTemplate = (HideableMergeTemplate_32) template;
                        if (selectedTemplateRepositoryIds.contains(mergeTemplate.getRepositoryID())) {
                            // A permanent template starts ticked only if it was never sent or its
                            // last send is still INCOMPLETE; a non-permanent template starts
                            // ticked whenever its id was requested.
                            if (!mergeTemplate.isPermanent() || (mergeTemplate.isPermanent() && ((mergeTemplate.getLastSentState() == null) || mergeTemplate.getLastSentState().equals(OMSConstants.FormsRequestFormState.INCOMPLETE)))) {
                                selectedTemplates.add(template);
                            }
                        }

                    } else if (template instanceof HTMLForm) {
                        HTMLForm htmlForm = (HTMLForm) template;
                        if (selectedTemplateRepositoryIds.contains(htmlForm.getHtmlFormUUID().toString())) {
                            if (!htmlForm.isPermanent() || (htmlForm.isPermanent() && ((htmlForm.getLastSentState() == null) || htmlForm.getLastSentState().equals(OMSConstants.FormsRequestFormState.INCOMPLETE)))) {
                                selectedTemplates.add(template);
                            }
                        }
                    }
                }

                // Sorts the caller's list in place. Requested templates come first, in the order
                // of selectedTemplateRepositoryIds, and the rest follow by title or description.
                // Example: ids [B, A] with templates A, B and C gives B, A, C. Any element that is
                // not a merge template is cast to HTMLForm.
                Collections.sort(onlineFormTemplates, new Comparator() {
                    @Override
                    public int compare(Object left, Object right) {
                        int leftIndex = -1;
                        int rightIndex = -1;
                        String leftString = "";
                        String rightString = "";

                        if (left instanceof HideableMergeTemplate_32) {
                            leftIndex = selectedTemplateRepositoryIds.indexOf(((HideableMergeTemplate_32) left).getRepositoryID());
                            leftString = ((HideableMergeTemplate_32) left).getTitle();
                        } else {
                            leftIndex = selectedTemplateRepositoryIds.indexOf(((HTMLForm) left).getHtmlFormUUID().toString());
                            leftString = ((HTMLForm) left).getDescription();
                        }

                        if (right instanceof HideableMergeTemplate_32) {
                            rightIndex = selectedTemplateRepositoryIds.indexOf(((HideableMergeTemplate_32) right).getRepositoryID());
                            rightString = ((HideableMergeTemplate_32) right).getTitle();
                        } else {
                            rightIndex = selectedTemplateRepositoryIds.indexOf(((HTMLForm) right).getHtmlFormUUID().toString());
                            rightString = ((HTMLForm) right).getDescription();
                        }

                        if ((leftIndex == -1) && (rightIndex == -1)) {  // Neither in the array, so compare on title/description
                            return leftString.compareTo(rightString);

                        } else if (leftIndex == -1) { // Only the right object in the array, so put it first
                            return 1;

                        } else if (rightIndex == -1) { // Only the left object in the array, so put it first
                            return -1;

                        } else { // Both objects in the array, so put them in that order
                            return Integer.compare(leftIndex, rightIndex);
                        }
                    }
                });

            } else {
                // The online form templates are alphabetized for ease of use.
                Collections.sort(onlineFormTemplates, new Comparator() {
                    @Override
                    public int compare(Object left, Object right) {
                        String leftString = "";
                        String rightString = "";

                        if (left instanceof HideableMergeTemplate_32) {
                            leftString = ((HideableMergeTemplate_32) left).getTitle();
                        } else {
                            leftString = ((HTMLForm) left).getDescription();
                        }

                        if (right instanceof HideableMergeTemplate_32) {
                            rightString = ((HideableMergeTemplate_32) right).getTitle();
                        } else {
                            rightString = ((HTMLForm) right).getDescription();
                        }

                        // String.compareTo is case-sensitive, so for example "Zeta" sorts before
                        // "alpha". A null title or description throws here.
                        return leftString.compareTo(rightString);
                    }
                });
            }
            // Send mode shows the whole sorted list; the selection may be empty, which leaves Next
            // disabled until a row is ticked.
            onlineFormTemplateSelectionWizardPanel = new OnlineFormTemplateSelectionWizardPanel(onlineFormTemplates, selectedTemplates, false, guiLabels);
        }

        // The email step receives the trip id resolved in the constructor.
        confirmEmailWizardPanel = new ConfirmEmailWizardPanel(formsRequest, client, expirationDate, formsRequestTripId, loggedOnUser, guiLabels);

        // Add java.awt.Components to the appropriate card
        addCard(FormsRequestWizardDialog.ONLINE_FORM_TEMPLATE_SELECTION_STEP_0, onlineFormTemplateSelectionWizardPanel);
        addCard(FormsRequestWizardDialog.CONFIRM_EMAIL_STEP_1, confirmEmailWizardPanel);

        // Subscribe to property changes
        onlineFormTemplateSelectionWizardPanel.addPropertyChangeListener(this);
        confirmEmailWizardPanel.addPropertyChangeListener(this);
    }

    /**
     * Adds a component to the cards layout, referenced by the cardIndex
     * @param cardIndex Integer value used as the card id (converted to a string)
     * @param component javax.swing.JPanel to add to the card layout
     */
    private void addCard(Integer cardIndex, Component component) {
        // Cards are named by their index as a string, matching the String.valueOf lookup in
        // showCard.
        cards.add(cardIndex.toString(), component);
    }

    /**
     * Next button action performed
     * @param evt 
     */
    private void nextButtonActionPerformed(ActionEvent evt) {
        // Every card before the last one advances; on the last card Next acts as Send.
        if (currentCardIndex < CONFIRM_EMAIL_STEP_1) {
            boolean proceed = true;

            // Confirm unselected templates should be deleted in Resend mode
            //
            if ((formsRequest != null) && (currentCardIndex == ONLINE_FORM_TEMPLATE_SELECTION_STEP_0) && onlineFormTemplateSelectionWizardPanel.isTemplateUnselected()) {
                proceed = JOptionPane.showConfirmDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("DELETE_FORMS_REQUEST_FORM_CONFIRM_ACTION_PROMPT"), guiLabels.getString("CONFIRM_DELETE_FORMS_REQUEST_FORM_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, OMSUtil.loadIcon("DIALOG_PROMPT_ICON")) == JOptionPane.YES_OPTION;
            }

            // Show the next card
            if (proceed) {
                // The index must rise together with CardLayout.next in showCard, or the sizing and
                // validation would refer to the wrong card.
                currentCardIndex++;
                showCard(true, false, null);

                // Update the dialog title
                updateDialogTitle();

                validateEntries();
            }
        } else {
            // Disable the buttons while the forms request is created
            backButton.setEnabled(false);
            nextButton.setEnabled(false);
            cancelButton.setEnabled(false);

            // Confirm the user meant to save the forms request without emailing it to the client.
            //
            boolean proceed = true;
            // Prompts only when email sending is on, the do-not-email option is set and no custom
            // address was given. The message names an alternate contact when one is set.
            if (confirmEmailWizardPanel.isSendFormsRequestViaEmail() && confirmEmailWizardPanel.isDoNotEmail() && !confirmEmailWizardPanel.isCustomEmailAddress()) {
                proceed = JOptionPane.showConfirmDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString((confirmEmailWizardPanel.getAlternateContact() != null) ? "DO_NOT_EMAIL_ALTERNATE_CONTACT_FORMS_REQUEST_MESSAGE" : "DO_NOT_EMAIL_CLIENT_FORMS_REQUEST_MESSAGE"), guiLabels.getString((formsRequest != null) ? "RESEND_FORMS_REQUEST_DIALOG_TITLE" : "SEND_FORMS_REQUEST_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, OMSUtil.loadIcon("DIALOG_PROMPT_ICON")) == JOptionPane.YES_OPTION;
            }

            // Create or update the forms request and close the dialog
            if (proceed) {
                // If this throws, closeDialog is not reached, so the dialog stays open with its
                // buttons disabled.
                createOrUpdateFormsRequest();
                closeDialog(null);

            } else { // Re-enable the buttons
                backButton.setEnabled(true);
                nextButton.setEnabled(true);
                cancelButton.setEnabled(true);
            }
        }
    }

    protected abstract void createOrUpdateFormsRequest();

    /**
     * Back button action performed
     * @param evt 
     */
    private void backButtonActionPerformed(ActionEvent evt) {
        // Mirrors CardLayout.previous in showCard. Back is enabled only when the index is above 0,
        // so the index never drops below 0.
        currentCardIndex--;
        showCard(false, true, null);

        // Update the dialog title
        updateDialogTitle();

        // Back button can only be enabled if the current card index is > 0
        nextButton.setEnabled(true);
        backButton.setEnabled(currentCardIndex > 0);
    }

    /**
     * Displays the current card in the card layout
     * @param next Go to the next card
     * @param previous Go to the previous card
     * @param show Go to this card
     */
    private void showCard(boolean next, boolean previous, Integer show) {
        // Size each card one at a time
        //
        int cardWidth = 0;
        int cardHeight = 0;

        // A named card takes precedence over next and previous; with no name and neither flag set,
        // the card stays and only the sizing is redone.
        CardLayout cardLayout = (CardLayout) cards.getLayout();
        if (show != null) {
            cardLayout.show(cards, String.valueOf(show));
        } else if (next) {
            cardLayout.next(cards);
        } else if (previous) {
            cardLayout.previous(cards);
        }

        // Sizes are fixed per step: 570x85 for the email card and 830x400 otherwise. After
        // padding, the dialog's minimum is therefore 600x185 or 860x500.
        if (currentCardIndex == CONFIRM_EMAIL_STEP_1) {
            cardWidth = 570;
            cardHeight = 85;
        } else {
            cardWidth = 830;
            cardHeight = 400;
        }

        cards.setMinimumSize(new Dimension(cardWidth, cardHeight));
        setMinimumSize(new Dimension(cardWidth + FRAME_PADDING_WIDTH, cardHeight + FRAME_PADDING_HEIGHT));
        setResizable(false);
        // pack runs after the minimums are set so the dialog resizes to suit each step, while the
        // user cannot resize it.
        pack();
    }

    /**
     * Update the dialog title
     */
    private void updateDialogTitle() {
        // The title depends only on resend mode; the Next label switches to the send label on the
        // last step.
        String title = guiLabels.getString((formsRequest != null) ? "RESEND_FORMS_REQUEST_DIALOG_TITLE" : "SEND_FORMS_REQUEST_DIALOG_TITLE");
        setTitle(title);
        nextButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_FORWARD_ICON"))));
        if (currentCardIndex == CONFIRM_EMAIL_STEP_1) {
            nextButton.setText(guiLabels.getString("SEND_BUTTON"));
        } else {
            nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
        }
    }

    /**
     * Cancel button action performed
     * @param evt 
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        closeDialog(null);
    }

    /**
     * Closes the dialog
     */
    protected void closeDialog(WindowEvent evt) {
        // Re-enables and focuses the inherited parent window before this dialog is hidden and
        // disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * An implementation of the PropertyChangeListener interface to receive PropertyChangeEvents
     * @param pce java.beans.PropertyChangeEvent to the listener
     */
    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        // Every property change from either panel, whatever its property name, triggers a full
        // re-validation.
        validateEntries();
    }

    /**
     * Implemented to validate the current step's entries and enable/disable the Back/Next buttons.
     */
    public void validateEntries() {
        // An index that matches neither step leaves isValid false, which disables Next.
        boolean isValid = false;

        if (currentCardIndex == ONLINE_FORM_TEMPLATE_SELECTION_STEP_0) {
            isValid = onlineFormTemplateSelectionWizardPanel.isInputValid();
        } else if (currentCardIndex == CONFIRM_EMAIL_STEP_1) {
            isValid = confirmEmailWizardPanel.isInputValid();
        }

        nextButton.setEnabled(isValid);
        backButton.setEnabled(currentCardIndex > 0);
    }
}
