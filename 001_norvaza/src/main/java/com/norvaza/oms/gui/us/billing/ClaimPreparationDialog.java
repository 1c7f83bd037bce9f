/*
 * Runs a dialog where the user picks a provider, insurers, line items and notes for an insurance
 * claim, then generates the claim form, saves with a chosen pending status, marks it submitted, or
 * cancels. Every child panel reports edits through propertyChange, which resizes the dialog and
 * enables the actions only when all three panels are valid. An action sets the outcome flags and
 * calls submitClaim; handleSuccess then drives two states, awaiting confirm and then submitting,
 * through saveClaim to close. The caller reads the flags and getters once the dialog has closed.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimItem;
import com.norvaza.oms.common.us.claim.InsuranceClaimItemICDCode;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GenericNotesPanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.us.UsClaimActions;

import hirondelle.date4j.DateTime;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public class ClaimPreparationDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * States of the save sequence; handleSuccess uses them to tell the audiology-status callback
     * from the claim-update callback, since both arrive through the same ResultCallback method.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_AWAITING_CONFIRM = 1;
    private static final int STATE_SUBMITTING = 2;

    /**
     * Outcome flags that the caller reads through the is... getters; each completed user action
     * sets one of them true and clears the others, and confirmSubmitted changes none of them when
     * the answer is not yes.
     */
    private boolean cancelled = false;
    private boolean generated = false;
    private boolean submitted = false;
    private boolean statusSelected = false;

    private boolean practitionerFixed;
    private boolean notesVisible;
    private ClientAudiologyStatus audiologyStatus;

    private InsuranceClaim claim;
    private List<InsuranceClaimItem> claimItems;
    private List<ClientInsuranceInformation> insuranceInfos;
    private List<ICDCode> icdCodes;
    /**
     * Snapshot of the starting ICD codes, filled by copyIcdCodes and compared with the panel's
     * current codes by hasIcdChanges.
     */
    private List<ICDCode> originalIcdCodes;

    private long locationId;
    private User user;

    private UsClaimActions claimSubmitter;
    private GlobalSettings_US settings;
    /**
     * Starts as the claim's current status; selectStatus replaces it and saveClaim writes it back
     * onto the claim when it is not null.
     */
    private InsuranceClaimStatus selectedStatus = null;

    private int state;

    /**
     * Height before extra ICD rows are added: WIDE_HEIGHT when notes are shown, BASE_HEIGHT
     * otherwise.
     */
    private int dialogHeight;
    private HtmlBannerPanel banner;

    private JButton generateButton;
    private JButton cancelButton;
    private JMenuItem submittedMenuItem;

    private DropDownButton submitSplitButton;

    private static final Dimension DEFAULT_MESSAGE_SIZE = new Dimension(500, 150);

    private static final int DIALOG_WIDTH = 1000;
    private static final int WIDE_HEIGHT = 830; // To cover the notes area
    private static final int BASE_HEIGHT = 650;
    /**
     * propertyChange adds one ROW_EXTRA_HEIGHT for more than SMALL_LIST_THRESHOLD codes and two
     * for more than LARGE_LIST_THRESHOLD codes.
     */
    private static final int ROW_EXTRA_HEIGHT = 30;
    private static final int SMALL_LIST_THRESHOLD = 4;
    private static final int LARGE_LIST_THRESHOLD = 8;

    private GenericNotesPanel notesPanel;
    private PrepareClaimInsurerSelectionPanel insurerPanel;
    private PrepareClaimLineItemsPanel lineItemsPanel;
    private PrepareClaimProviderSelectionPanel providerPanel;

    /**
     * lockProvider goes to the provider panel; showNotes both shows the notes panel and is
     * required before the save-as split button can become visible.
     */
    public ClaimPreparationDialog(Frame parentFrame, boolean modal, UsClaimActions submitter,
                                  List<ClientInsuranceInformation> insuranceInformation, List<ICDCode> initialIcdCodes,
                                  InsuranceClaim insuranceClaim, ClientAudiologyStatus relatedAudiologyStatus, User defaultUser,
                                  long defaultLocationId, boolean lockProvider, boolean showNotes)
    {
        super(parentFrame, modal);

        claimSubmitter = submitter;
        insuranceInfos = insuranceInformation;
        icdCodes = initialIcdCodes;
        claim = insuranceClaim;
        audiologyStatus = relatedAudiologyStatus;
        user = defaultUser;
        locationId = defaultLocationId;
        practitionerFixed = lockProvider;
        notesVisible = showNotes;
        // gs is the settings object inherited from OMSDialog; the cast throws ClassCastException
        // unless it is the US variant.
        settings = (GlobalSettings_US) gs;

        originalIcdCodes = new ArrayList<ICDCode>();

        claimItems = insuranceClaim.getInsuranceClaimItems();
        selectedStatus = settings.getInsuranceClaimStatusById(insuranceClaim.getStatusId());
        state = STATE_IDLE;

        dialogHeight = notesVisible ? WIDE_HEIGHT : BASE_HEIGHT;

        // The panels and buttons must exist before applyAuthNumbers and updateSubmitVisibility,
        // which use insurerPanel and submitSplitButton.
        buildUi();

        // Only a claim already tied to a primary insurer gets its stored auth numbers copied back
        // onto the matching insurance entries and preselected in the insurer panel.
        if (insuranceClaim.getPrimaryInsurerId() != null) {
            applyAuthNumbers(
                insuranceInformation,
                insuranceClaim.getPrimaryInsurerId(),
                insuranceClaim.getSecondaryInsurerId(),
                insuranceClaim.getPrimaryInsurerAuthNumber(),
                insuranceClaim.getSecondaryInsurerAuthNumber());
        }

        updateSubmitVisibility(insuranceInformation);

        // Records the starting codes so that hasIcdChanges can later decide whether the audiology
        // status must be shown before saving.
        copyIcdCodes();
        getRootPane().setDefaultButton(generateButton);

        // A null event runs validation once the buttons exist, so the size, the tooltip and button
        // enablement match the initial panel contents.
        propertyChange(null);
    }

    /**
     * Lays out six rows in order: banner, provider, insurer, line items, notes and the button bar.
     * Each panel registers this dialog as its change listener, so every edit revalidates.
     */
    private void buildUi() {
        setLayout(
            new MigLayout(
                "fill, insets 10",
                "[fill, grow]",
                "[grow, fill]unrel[grow]unrel[grow, fill]unrel[grow, fill]unrel[grow, fill]unrel[]"));
        setTitle(guiLabels.getString("PREPARE_CLAIM_DIALOG_TITLE"));

        // The banner text holds a placeholder that is replaced with the user guide address taken
        // from the same bundle.
        banner = new HtmlBannerPanel(
            null,
            guiLabels.getString("PREPARE_CLAIM_BANNER_LABEL")
                .replace("USER_GUIDE_URL_PREPARE_CLAIM", guiLabels.getString("USER_GUIDE_URL_PREPARE_CLAIM")),
            OMSUtil.loadIcon("BANNER_INFORMATION_ICON"),
            7,
            GuiConstants.titledPaddedBorder,
            GuiConstants.whiteH);
        add(banner, "grow, wrap");

        providerPanel = new PrepareClaimProviderSelectionPanel(user, locationId, practitionerFixed);
        providerPanel.addPropertyChangeListener(this);
        add(providerPanel, "wrap");

        insurerPanel = new PrepareClaimInsurerSelectionPanel(insuranceInfos);
        insurerPanel.addPropertyChangeListener(this);
        add(insurerPanel, "grow, wrap");

        lineItemsPanel = new PrepareClaimLineItemsPanel(
            icdCodes,
            claimItems,
            claim.isBinaural(),
            claim.getClientOrder().isBinauralOrderForClaims(gs),
            audiologyStatus.getEntryId());
        lineItemsPanel.addPropertyChangeListener(this);
        add(lineItemsPanel, "grow, wrap");

        notesPanel = new GenericNotesPanel(claim.getNotes());
        notesPanel.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("NOTES_PANEL_TITLE")));
        notesPanel.addPropertyChangeListener(this);
        notesPanel.setVisible(notesVisible);
        // hidemode 3 removes a hidden notes panel from the layout, so it takes no space.
        add(notesPanel, "hidemode 3, wrap");

        submitSplitButton = new DropDownButton(
            guiLabels.getString("SAVE_AS_BUTTON"),
            OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // Clicking the split button only opens its menu; the menu items perform the actions.
        submitSplitButton.addActionListener(actionEvent -> submitSplitButton.showPopup());
        // Stays disabled, as does generateButton, until propertyChange finds all panels valid.
        submitSplitButton.setEnabled(false);

        List<InsuranceClaimStatus> pendingStatuses = settings.getInsuranceClaimStatusByType(
            OMSConstants.InsuranceClaimStatusType.PENDING);
        // Sorted by the statuses' natural order so the menu order does not depend on the order
        // settings returns.
        Collections.sort(pendingStatuses);
        // Adds one menu item per pending status other than the claim's current one; each lambda
        // captures its own loop status and passes it to selectStatus.
        for (InsuranceClaimStatus pendingStatus : pendingStatuses) {
            // exclude current status...
            if (pendingStatus.getItemId() != claim.getStatusId()) {
                JMenuItem statusMenuItem = new JMenuItem();
                statusMenuItem.setText(pendingStatus.getDescription());
                statusMenuItem.addActionListener(actionEvent -> selectStatus(pendingStatus));
                submitSplitButton.getPopupMenu().add(statusMenuItem);
            }
        }

        // Marking as submitted is always the last menu entry and asks for confirmation before
        // saving.
        submittedMenuItem = new JMenuItem();
        submittedMenuItem.setText(guiLabels.getString("SUBMITTED_LABEL"));
        submittedMenuItem.addActionListener(actionEvent -> confirmSubmitted(actionEvent));
        submitSplitButton.getPopupMenu().add(submittedMenuItem);

        generateButton = new JButton();
        generateButton.setIcon(OMSClient.loadIcon("BUTTON_ARCHIVE_PDF_ICON"));
        generateButton.setText(guiLabels.getString("GENERATE_HCFA_BUTTON"));
        generateButton.setEnabled(false);
        generateButton.addActionListener(actionEvent -> requestGenerate(actionEvent));

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(actionEvent -> cancel(actionEvent));

        // hidemode 2 gives a hidden split button zero size and zero gaps, so the other two buttons
        // close up.
        add(submitSplitButton, "split 3, gapleft push, gapright unrel, hidemode 2");
        add(generateButton);
        add(cancelButton, "gapright push");

        // propertyChange later resets this size to account for the number of ICD codes.
        setPreferredSize(new Dimension(DIALOG_WIDTH, dialogHeight));
        pack();
    }

    /**
     * Writes the stored auth numbers onto the entries whose insurer id matches the primary or
     * secondary id and hands them to the insurer panel, keyed 0L for primary and 1L for secondary.
     * An entry matching both ids ends with the secondary number under both keys; when several
     * entries match one id, the last stays; with no match an empty map is passed.
     */
    private void applyAuthNumbers(
        List<ClientInsuranceInformation> insuranceInformation,
        Long primaryInsurerId,
        Long secondaryInsurerId,
        String primaryAuthNumber,
        String secondaryAuthNumber)
    {
        Map<Long, ClientInsuranceInformation> selectedInsurers = new HashMap<Long, ClientInsuranceInformation>();

        for (ClientInsuranceInformation info : insuranceInformation) {
            // The null check must come first because longValue on a null Long throws.
            if (primaryInsurerId != null &&
                Long.compare(info.getInsuredInsurerId(), primaryInsurerId.longValue()) == 0)
            {
                info.setClaimAuthNumber(primaryAuthNumber);
                selectedInsurers.put(0L, info);
            }

            if (secondaryInsurerId != null &&
                Long.compare(info.getInsuredInsurerId(), secondaryInsurerId.longValue()) == 0)
            {
                info.setClaimAuthNumber(secondaryAuthNumber);
                selectedInsurers.put(1L, info);
            }
        }

        insurerPanel.applyEntries(selectedInsurers);
    }

    /**
     * Saves the claim with a chosen pending status; statusSelected tells the caller to read
     * getSelectedStatus.
     */
    private void selectStatus(InsuranceClaimStatus status) {
        cancelled = false;
        generated = false;
        submitted = false;
        statusSelected = true;
        selectedStatus = status;

        submitClaim();
    }

    /**
     * Confirmation wording depends on whether clearinghouse integration is enabled. Any answer but
     * yes, including closing the prompt, leaves the flags and the claim unchanged.
     */
    private void confirmSubmitted(ActionEvent event) {
        JPanel msgPanel = new JPanel(new MigLayout("insets 0 5 5 5", "[grow, fill]", "[grow, fill]unrel[grow, fill]"));
        msgPanel.setPreferredSize(DEFAULT_MESSAGE_SIZE);

        JLabel statusConfirmMsg = new JLabel(
            settings.isClearinghouseIntegrationEnabled() ?
                guiLabels.getString("MARK_HCFA_AS_SUBMITTED_ELECTRONIC_SUBMISSION_PROMPT") :
                guiLabels.getString("MARK_HCFA_AS_SUBMITTED_PROMPT"));
        statusConfirmMsg.setHorizontalAlignment(SwingConstants.CENTER);
        statusConfirmMsg.setFont(GuiConstants.plainFont);
        msgPanel.add(statusConfirmMsg, "aligny top, wrap");

        JLabel continueOpQ = new JLabel(guiLabels.getString("WOULD_YOU_LIKE_TO_PRCEED_MESSAGE"));
        continueOpQ.setHorizontalAlignment(SwingConstants.CENTER);
        continueOpQ.setFont(GuiConstants.plainFont);
        msgPanel.add(continueOpQ, "gapright 65");

        int answer = GUIUtil.showOMSConfirmDialog(
            GUIUtil.getOMSParentFrame(),
            msgPanel,
            guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE);

        if (answer == JOptionPane.YES_OPTION) {
            cancelled = false;
            generated = false;
            submitted = true;
            statusSelected = false;

            submitClaim();
        }
    }

    /**
     * Also saves the claim first; only generated is left true for the caller to read after the
     * dialog closes.
     */
    private void requestGenerate(ActionEvent event) {
        cancelled = false;
        generated = true;
        submitted = false;
        statusSelected = false;

        submitClaim();
    }

    /**
     * First step of every save. state must be set before either branch, because the unchanged
     * branch calls handleSuccess at once and the other branch reaches it through the callback.
     */
    private void submitClaim() {
        state = STATE_AWAITING_CONFIRM;

        // Commits any cell still being edited so that the values read back from the panels include
        // it.
        stopEditing(insurerPanel.getTable());
        stopEditing(lineItemsPanel.getTable());

        // The audiology status receives the current codes whether or not they changed, so
        // saveClaim gets an up-to-date object in both branches.
        audiologyStatus.setIcdCodes(getIcdCodes());

        // Changed codes show the audiology status through UsClaimActions with this dialog as
        // callback, and that callback's handleSuccess continues the save; unchanged codes skip the
        // step.
        if (hasIcdChanges()) {
            claimSubmitter.showAudiologyStatus(audiologyStatus, false, this);
        } else {
            handleSuccess(audiologyStatus);
        }
    }

    /**
     * Closes without saving anything; only cancelled is left true.
     */
    private void cancel(ActionEvent event) {
        cancelled = true;
        generated = false;
        submitted = false;
        statusSelected = false;

        close((WindowEvent) null);
    }

    /**
     * Re-enables and refocuses the parent before hiding, then releases the dialog; the event
     * argument is not read.
     */
    private void close(WindowEvent event) {
        parent.setEnabled(true);
        parent.requestFocus();

        setVisible(false);
        dispose();
    }

    public void propertyChange(PropertyChangeEvent changeEvent) {
        // Java tells the panels of their new graphics configuration while buildUi adds them,
        // before the buttons exist; the constructor's own call sets the dialog up.
        if (generateButton == null) {
            return;
        }
        // This local list hides the icdCodes field and holds the panel's current codes.
        List<ICDCode> icdCodes = getIcdCodes();
        // With notes shown, 6 codes give 830 + 30 = 860 pixels, 9 codes give 830 + 60 = 890, and 4
        // or fewer keep 830.
        if (icdCodes.size() > SMALL_LIST_THRESHOLD && icdCodes.size() <= LARGE_LIST_THRESHOLD) {
            setSize(new Dimension(DIALOG_WIDTH, dialogHeight + ROW_EXTRA_HEIGHT));

        } else if (icdCodes.size() > LARGE_LIST_THRESHOLD) {
            setSize(new Dimension(DIALOG_WIDTH, dialogHeight + (ROW_EXTRA_HEIGHT * 2)));

        } else {
            setSize(new Dimension(DIALOG_WIDTH, dialogHeight));
        }

        revalidate();
        repaint();

        // Each panel reports its own validity; all three must be valid before either save action
        // is enabled.
        boolean validProvider = providerPanel.getValid();
        boolean validInsurer = insurerPanel.getValid();
        boolean validLineItems = lineItemsPanel.getValid();

        // Builds one HTML tooltip that lists each invalid part, separated by blank lines; when all
        // are valid the builder stays empty and null removes the tooltip.
        StringBuilder tooltip = new StringBuilder();
        if (!validProvider || !validInsurer || !validLineItems) {
            tooltip.append("<html>");

            if (!validProvider) {
                tooltip.append(guiLabels.getString("INVALID_PRACTITIONER_TOOLTIP_LABEL"));

                if (!validInsurer || !validLineItems) {
                    tooltip.append("<br><br>");
                }
            }

            if (!validInsurer) {
                tooltip.append(guiLabels.getString("MISSING_INSURER_TOOLTIP_LABEL"));

                if (!validLineItems) {
                    tooltip.append("<br><br>");
                }
            }

            if (!validLineItems) {
                tooltip.append(guiLabels.getString("MISSING_LINE_ITEMS_TOOLTIP_LABEL"));
            }

            tooltip.append("</html>");
        }

        generateButton.setToolTipText(!tooltip.toString().isEmpty() ? tooltip.toString() : null);
        generateButton.setEnabled(validProvider && validInsurer && validLineItems);
        submitSplitButton.setEnabled(
            validProvider && validInsurer && validLineItems);

        // Rechecked on every change because the insurer selection decides whether the split button
        // is shown.
        updateSubmitVisibility(getInsurers());
    }

    /**
     * Shows the split button only when notes are visible and at least one given insurer tracks
     * claims. The loop stops at the first insurer that tracks claims, and an empty list hides the
     * button.
     */
    private void updateSubmitVisibility(List<ClientInsuranceInformation> insurers) {
        boolean trackClaims = false;

        Iterator<ClientInsuranceInformation> itr = insurers.iterator();
        while (itr.hasNext() && !trackClaims) {
            ClientInsuranceInformation info = itr.next();

            trackClaims = settings.getInsurer(
                new InsurerID(info.getInsuredInsurerId(), 1, "", true)).isTrackClaims();
        }

        submitSplitButton.setVisible(trackClaims && notesVisible);
    }

    /**
     * Second step, run when the audiology status comes back: copies the dialog's values onto the
     * claim, then sends the claim through UsClaimActions or finishes at once. Needs at least one
     * selected insurer, because get(0) throws on an empty list.
     */
    private void saveClaim(ClientAudiologyStatus clientAudStatus) {
        if (getClaimItems() != null && !getClaimItems().isEmpty()) {
            // Ties every item's ICD code entries to the entry id of the audiology status returned
            // by the first step.
            for (InsuranceClaimItem claimItem : getClaimItems()) {
                if (claimItem.getItemIcdCodes() != null && !claimItem.getItemIcdCodes().isEmpty()) {
                    for (InsuranceClaimItemICDCode itemICDCode :
                            (List<InsuranceClaimItemICDCode>) (List) claimItem.getItemIcdCodes()) {
                        itemICDCode.setEntryId(clientAudStatus.getEntryId());
                    }
                }
            }
        }

        ClientInsuranceInformation primaryInsurer = getInsurers().get(0);
        ClientInsuranceInformation secondaryInsurer = getInsurers().size() > 1 ? getInsurers().get(1) : null;

        claim.setUserId(getUser().getUserId());
        claim.setPrimaryInsurerId(primaryInsurer.getInsuredInsurerId());
        claim.setPrimaryInsurerAuthNumber(primaryInsurer.getClaimAuthNumber());
        claim.setSecondaryInsurerId(secondaryInsurer != null ? secondaryInsurer.getInsuredInsurerId() : null);
        claim.setSecondaryInsurerAuthNumber(secondaryInsurer != null ? secondaryInsurer.getClaimAuthNumber() : null);
        claim.setInsuranceClaimItems(getClaimItems());
        claim.setNotes(getNotes());
        claim.setBinaural(lineItemsPanel.isMonaural());

        // A null status leaves the claim's status id unchanged.
        if (selectedStatus != null) {
            claim.setStatusId(selectedStatus.getItemId());
        }

        // Marking as submitted stores the line-item total, today's date and the fixed status id 2,
        // which overrides any selected status. It also clears the repository id and adds one
        // insurer-claim record per selected insurer.
        if (submitted) {
            Long primaryInsId = getInsurers().get(0).getInsuredInsurerId();
            Long secondaryInsId = getInsurers().size() > 1 ? getInsurers().get(1).getInsuredInsurerId() : null;

            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());

            claim.setSubmittedAmount(getSubmittedAmount());
            // Calendar months count from zero, so one is added: a claim marked on 15 March has
            // MONTH 2 and is stored as month 3, day 15.
            claim.setSubmittedDate(
                DateTime.forDateOnly(
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH)));
            claim.setRepositoryId(null);
            claim.setStatusId(2L);

            List<InsuranceClaimInsurerClaim> insurerClaims = new ArrayList<InsuranceClaimInsurerClaim>();
            // The last constructor argument is 0 for the primary record and 1 for the secondary
            // record.
            if (primaryInsId != null) {
                insurerClaims.add(
                    new InsuranceClaimInsurerClaim(
                        primaryInsId,
                        claim.getClaimId(),
                        2L,
                        null,
                        null,
                        null,
                        0));
            }
            if (secondaryInsId != null) {
                insurerClaims.add(
                    new InsuranceClaimInsurerClaim(
                        secondaryInsId,
                        claim.getClaimId(),
                        2L,
                        null,
                        null,
                        null,
                        1));
            }
            claim.setInsuranceClaimInsurerClaims(insurerClaims);
        }

        // The cast requires settings to return an Insurer_US for these ids and throws otherwise.
        Insurer_US primaryInsurer_US = (Insurer_US) gs.getInsurer(
            new InsurerID(primaryInsurer.getInsuredInsurerId(), 1, "", true));
        Insurer_US secondaryInsurer_US = secondaryInsurer != null ?
            (Insurer_US) gs.getInsurer(
                new InsurerID(secondaryInsurer.getInsuredInsurerId(), 1, "", true)) :
            null;
        // The claim goes through updateClaimDetails when either insurer tracks claims; otherwise
        // handleSuccess(null) closes the dialog at once.
        boolean submitElectronically =
            primaryInsurer_US.isTrackClaims() || (secondaryInsurer_US != null && secondaryInsurer_US.isTrackClaims());

        // Set before either call so that the next handleSuccess is taken as the final step.
        state = STATE_SUBMITTING;

        if (submitElectronically) {
            claimSubmitter.updateClaimDetails(claim, false, this);
        } else {
            handleSuccess(null);
        }
    }

    /**
     * Failure callback from UsClaimActions: it only re-enables the generate button and leaves
     * state and the flags as they were, so the dialog stays open for another try.
     */
    public void handleError() {
        generateButton.setEnabled(true);
    }

    /**
     * Dispatches on state. While awaiting confirm, a ClientAudiologyStatus result continues to
     * saveClaim; while submitting, any result resets to idle and closes. Other combinations, such
     * as a non-status result while awaiting confirm, are ignored.
     */
    public void handleSuccess(Object result) {
        if (state == STATE_AWAITING_CONFIRM && result instanceof ClientAudiologyStatus) {
            saveClaim((ClientAudiologyStatus) result);

        } else if (state == STATE_SUBMITTING) {
            state = STATE_IDLE;

            close((WindowEvent) null);
        }
    }

    /**
     * Adds to originalIcdCodes each code from icdCodes whose cloneListItem call succeeds; a null
     * or empty list leaves the snapshot empty.
     */
    private void copyIcdCodes() {
        if (icdCodes != null && !icdCodes.isEmpty()) {
            for (ICDCode icdCode : icdCodes) {
                ICDCode cloneIcdCode;
                try {
                    // A code that throws CloneNotSupportedException is left out of the snapshot.
                    cloneIcdCode = (ICDCode) icdCode.cloneListItem();
                    cloneIcdCode.setCodeType(icdCode.getCodeType());
                    cloneIcdCode.setCodeDescription(icdCode.getCodeDescription());
                } catch (CloneNotSupportedException e) {
                    cloneIcdCode = null;
                }
                if (cloneIcdCode != null) {
                    originalIcdCodes.add(icdCode);
                }
            }
        }
    }

    /**
     * stopCellEditing can refuse a value the editor rejects, in which case the table stays in edit
     * mode.
     */
    private void stopEditing(JTable table) {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Uses List.equals, so order counts: the same codes in another order count as a change, and
     * the result depends on ICDCode.equals.
     */
    public boolean hasIcdChanges() {
        return !originalIcdCodes.equals(getIcdCodes());
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public boolean isStatusSelected() {
        return statusSelected;
    }

    public boolean isGenerated() {
        return generated;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public InsuranceClaimStatus getSelectedStatus() {
        return selectedStatus;
    }

    /**
     * These getters read live panel state rather than stored copies, so after closing they return
     * what the panels last held.
     */
    public List<ClientInsuranceInformation> getInsurers() {
        return insurerPanel.getSelectedInsurers();
    }

    public List<ICDCode> getIcdCodes() {
        return lineItemsPanel.getDiagnosisCodes();
    }

    public List<InsuranceClaimItem> getClaimItems() {
        return lineItemsPanel.getItems();
    }

    public User getUser() {
        return providerPanel.getProvider();
    }

    /**
     * The line-item total as calculated by the panel; saveClaim stores it as the submitted amount.
     */
    public BigDecimal getSubmittedAmount() {
        return lineItemsPanel.calculateTotal();
    }

    public String getNotes() {
        return notesPanel.getNotes();
    }

    public InsuranceClaim getClaim() {
        return claim;
    }

}
