/*
 * Runs a paged wizard that compares two client records field by field, lets the user choose a
 * value for each differing field, and builds one merged Client from those choices. The welcome
 * page supplies the primary and secondary clients; each refresh on that page rebuilds the client
 * and alternate-contact discrepancy lists and requests both clients' insurance policies. The
 * asynchronous reply arrives in handleSuccess, which fills the insurer page, decides which pages
 * are skipped and enables Next. onNext and onBack step currentPage over the four card pages and
 * pass over empty ones. Past the last page, onNext asks for confirmation, copies the secondary
 * client, applies every resolved ClientField, settles the alternate contact and hands the result
 * to the controller. The skip flags, totalPages and the discrepancy lists are shared state that
 * page numbering, titles and the final merge all read.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Province;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientField;
import com.norvaza.oms.common.client.ClientPhysicianInformation;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.InsuranceValidationModel;
import com.norvaza.oms.common.client.NoteType;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.Relationship;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import hirondelle.date4j.DateTime;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Serves as its own ResultCallback for the policy fetch and as the PropertyChangeListener of all
 * four page panels, so any change a panel reports ends up in refresh().
 */
public class MergeClientsDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * Page indexes are both the values currentPage steps through and, via addPage's toString, the
     * CardLayout card names. PAGE_COUNT is one past the last index; onNext treats reaching it as
     * finishing the wizard.
     */
    public static final int WELCOME_PAGE = 0;
    public static final int CLIENT_PAGE = 1;
    public static final int ALTERNATE_CONTACT_PAGE = 2;
    public static final int INSURER_PAGE = 3;
    public static final int PAGE_COUNT = 4;

    public static final int SMALL_PAGE_HEIGHT = 200;
    public static final int LAYOUT_GAP = 20;
    /**
     * showPage reads only the small width with the welcome height for page 0, and the large width
     * and height for every other page.
     */
    public static final int SMALL_PAGE_WIDTH = 670;
    public static final int WELCOME_PAGE_HEIGHT = 200;
    public static final int LARGE_PAGE_WIDTH = 790;
    public static final int LARGE_PAGE_HEIGHT = 500;
    public static final int DEFAULT_PAGE_HEIGHT = 500;
    public static final int INSURER_PANEL_HEIGHT = 550;

    public static final ImageIcon INFORMATION_ICON = OMSClient.loadIcon("BANNER_INFORMATION_ICON");
    /**
     * In merge mode the accounting variant is shown when gs.hasAccountingSystem() is true. In
     * every other case warningPrompt is shown.
     */
    protected String warningPrompt;
    protected String accountingWarningPrompt;

    /**
     * Receives handleSuccess(null) when this dialog's own handleSuccess is called with a null
     * result; policy maps are handled locally and not forwarded.
     */
    protected ResultCallback resultCallback;

    protected MainWindowActions controller;

    /**
     * Raw card index, starting at the welcome page. It differs from the number shown in the title,
     * which currentPageNumber lowers by one for each skipped page before it.
     */
    protected int currentPage = 0;
    /**
     * Many reads guard against a null primaryClient, as in the non-merge path. secondaryClient is
     * dereferenced without checks throughout the build methods, so it must be set before they run.
     */
    protected TargetedClientInformation primaryClient;
    protected TargetedClientInformation secondaryClient;
    /**
     * Created in onNext by buildMergedClient as a copy of secondaryClient, then overwritten field
     * by field from the resolved discrepancies.
     */
    protected Client mergedClient;
    protected List<Interaction> interactions;
    /**
     * Both lists are rebuilt on every refresh made on the welcome page. handleSuccess turns an
     * empty or null list into a skipped page.
     */
    protected List<ClientField> clientDiscrepancies;
    protected List<ClientField> alternateContactDiscrepancies;
    /**
     * Reset to an empty list when a fetch starts and refilled by handleSuccess with one model per
     * active policy. The model's selected flag decides what collectSelectedPolicies keeps and what
     * hasNoDuplicateInsurers checks.
     */
    protected List<InsuranceValidationModel> insurancePolicySelections;
    /**
     * Captured from the two clients by buildAlternateContactDiscrepancies. The merged contact is
     * chosen in onNext: either a new object or the primary's own contact.
     */
    protected AlternateContact primaryAlternateContact;
    protected AlternateContact secondaryAlternateContact;
    protected AlternateContact mergedAlternateContact;

    /**
     * Set only in handleSuccess. Until the first policy reply, all three stay false and totalPages
     * stays 0, so buildTitle adds no page suffix and Next stays disabled.
     */
    protected boolean skipClientPage;
    protected boolean skipAlternateContactPage;
    protected boolean skipInsurerPage;
    protected int totalPages;
    /**
     * hasAlternateContacts is true when at least one client has a contact.
     * bothHaveAlternateContacts is true only when both have one. These flags select the branch
     * onNext takes for the alternate contact.
     */
    protected boolean hasAlternateContacts;
    protected boolean bothHaveAlternateContacts;
    /**
     * When true, the welcome page is shown and the merge confirmation text is used. When false,
     * the wizard is not shown on the welcome page, and Back reaching it closes the dialog.
     */
    protected boolean mergeMode;
    /**
     * Both start true. onNext replaces confirmed with the confirmation answer, and
     * consumeConfirmed reads and rewrites both.
     */
    protected boolean confirmed;
    protected boolean confirmable;
    /**
     * When set, every field is listed as a discrepancy even when both clients hold equal values.
     */
    protected boolean forceAllFields;
    /**
     * True when the configured address panel is the international one. In that case unit and
     * street-number rows are left out of both discrepancy lists.
     */
    boolean usesIntlAddress;

    // GUI Controls
    protected MergeClientsWizardWelcomePanel welcomePanel;
    protected MergeClientsWizardClientDiscrepanciesPanel clientDiscrepancyPanel;
    protected MergeClientsWizardAlternateContactDiscrepanciesPanel alternateContactPanel;
    protected MergeClientsWizardInsurerDiscrepanciesPanel insurerPanel;
    /**
     * Holds the four pages under CardLayout. Its preferred size is reset by showPage on every page
     * change.
     */
    protected JPanel cardPanel;
    protected JButton useClient1Button;
    protected JButton useClient2Button;
    protected JButton backButton;
    protected JButton nextButton;
    protected JButton cancelButton;
    protected JPanel buttonPanel;
    protected JPanel mainPanel;
    protected JPanel insurerPanelContainer;

    /**
     * Stores the arguments, then builds the controls before the pages, because addPage needs
     * cardPanel to exist.
     */
    public MergeClientsDialog(Frame parent, boolean modal, TargetedClientInformation primaryClient, boolean mergeMode,
            List<Interaction> interactions, MainWindowActions controller, boolean forceAllFields, ResultCallback resultCallback) {
        super(parent, modal);
        this.resultCallback = resultCallback;
        this.controller = controller;

        this.primaryClient = primaryClient;
        this.mergeMode = mergeMode;
        this.interactions = interactions;
        this.forceAllFields = forceAllFields;
        this.confirmed = true;
        this.confirmable = true;
        this.warningPrompt = guiLabels.getString("MERGE_CLIENT_WARNING_PROMPT");
        this.accountingWarningPrompt = guiLabels.getString("MERGE_CLIENT_WARNING_ACCOUNTING_PROMPT");
        // Builds one address panel only to test its concrete type, which decides usesIntlAddress
        // before any discrepancy list is built.
        usesIntlAddress = (OMSClient.createAddressPanel() instanceof AddressPanel_INTL);

        buildLayout();
        initPages();
        // Pressing Enter triggers Next, which stays disabled until the policy reply arrives.
        getRootPane().setDefaultButton(nextButton);
    }

    /**
     * Lays out two columns: the main panel, which holds the page cards and a centred button row,
     * and a side container. The side container starts hidden with a fixed preferred size of 500 by
     * INSURER_PANEL_HEIGHT. Because of hidemode 3, it takes no space while invisible.
     */
    private void buildLayout() {
        setLayout(new MigLayout("insets dialog, fill", "[grow, fill]rel[grow, fill]", "[grow, fill]"));
        setTitle(guiLabels.getString("MERGE_CLIENTS_DIALOG_TITLE"));
        setResizable(false);

        // Main panel Declaration
        mainPanel = new JPanel(new MigLayout("insets 0, fill", "[fill, grow]", "[]unrel[]"));
        cardPanel = new JPanel(new CardLayout());

        mainPanel.add(cardPanel, "grow, pushx, hidemode 3, wrap");

        // Button Panel Declaration
        buttonPanel = new JPanel(new MigLayout("center, insets 0"));

        // The two use-client buttons start hidden and are shown by onNext and onBack once the
        // wizard is past the welcome page. Each one sets the current page panel's editable flag,
        // true for client 1 and false for client 2.
        useClient1Button = new JButton();
        useClient1Button.setText(guiLabels.getString("USE_CLIENT_1_LABEL"));
        useClient1Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onUseClient1(e);
            }
        });

        useClient2Button = new JButton();
        useClient2Button.setText(guiLabels.getString("USE_CLIENT_2_LABEL"));
        useClient2Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onUseClient2(e);
            }
        });

        buttonPanel.add(useClient1Button, "grow, hidemode 0");
        buttonPanel.add(useClient2Button, "grow, gapright unrel*5, hidemode 0");
        useClient1Button.setVisible(false);
        useClient2Button.setVisible(false);

        // Back Button Declaration
        backButton = new JButton();
        backButton.setText(guiLabels.getString("BACK_BUTTON"));
        backButton.setIcon(OMSClient.loadIcon("BUTTON_BACK_ICON"));
        // Starts disabled because page 0 has nothing before it. onBack and onNext toggle it
        // afterwards.
        backButton.setEnabled(false);
        backButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onBack(e);
            }
        });
        buttonPanel.add(backButton, "gapright rel*1");

        // Next Button Declaration
        nextButton = new JButton();
        nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
        nextButton.setIcon(OMSClient.loadIcon("BUTTON_FORWARD_ICON"));
        nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onNext(e);
            }
        });
        buttonPanel.add(nextButton, "gapright unrel*5");
        // Kept disabled until handleSuccess has the policy map, so the user cannot advance before
        // the skip flags and totalPages are known.
        nextButton.setEnabled(false);

        // Cancel Button Declaration
        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onCancel(e);
            }
        });
        buttonPanel.add(cancelButton);

        // Add the button panel to the main panel
        mainPanel.add(buttonPanel, "grow");

        //Add the main panel
        add(mainPanel, "grow, pushx");

        // Hidden side panel
        insurerPanelContainer = new JPanel(new MigLayout("insets 0, fill", "[grow]", ""));
        // Hidden at start; with hidemode 3 the dialog packs as if this column were not there.
        insurerPanelContainer.setVisible(false);
        insurerPanelContainer.setPreferredSize(new Dimension(500, INSURER_PANEL_HEIGHT));
        add(insurerPanelContainer, "hidemode 3, top");
    }

    /**
     * Creates the four page panels and registers them as cards "0" to "3". Every panel reports
     * property changes to this dialog, so an edit on any page reaches refresh().
     */
    protected void initPages() {
        welcomePanel = new MergeClientsWizardWelcomePanel(controller, primaryClient);
        clientDiscrepancyPanel = new MergeClientsWizardClientDiscrepanciesPanel(mergeMode, interactions);
        alternateContactPanel = new MergeClientsWizardAlternateContactDiscrepanciesPanel(mergeMode);
        insurerPanel = createInsurerPanel();

        // The cards must be added under the same page indexes that showPage later passes to
        // CardLayout.show; otherwise show finds no card.
        addPage(WELCOME_PAGE, welcomePanel);
        addPage(CLIENT_PAGE, clientDiscrepancyPanel);
        addPage(ALTERNATE_CONTACT_PAGE, alternateContactPanel);
        addPage(INSURER_PAGE, insurerPanel);

        welcomePanel.addPropertyChangeListener(this);
        clientDiscrepancyPanel.addPropertyChangeListener(this);
        alternateContactPanel.addPropertyChangeListener(this);
        insurerPanel.addPropertyChangeListener(this);

        // Only merge mode calls showPage here, which applies the welcome size and title and packs.
        // Otherwise the dialog keeps the size and title set by buildLayout until onNext shows a
        // page.
        if (mergeMode) {
            showPage(WELCOME_PAGE);
        }
    }

    /**
     * Stores the card under the number's string form, matching String.valueOf(page) in showPage.
     */
    protected void addPage(Integer pageNumber, Component panel) {
        cardPanel.add(pageNumber.toString(), panel);
    }

    /**
     * Switches the visible card, updates the title and resizes. The size depends on currentPage,
     * not on the page argument, so callers must update currentPage first. For example, onNext
     * moving from 0 to 1 sets currentPage to 1 and then gets 790 by 500. A null page changes only
     * the title and size.
     */
    protected void showPage(Integer page) {
        // Switch page and resize the dialog
        int width = 0, height = 0;

        // Set dialog title
        setTitle(buildTitle());

        // Update layout
        CardLayout layout = (CardLayout) cardPanel.getLayout();

        if (page != null) {
            layout.show(cardPanel, String.valueOf(page));
        }

        // Compute page dimension
        if (currentPage == WELCOME_PAGE) {
            width = SMALL_PAGE_WIDTH;
            height = WELCOME_PAGE_HEIGHT;
        }
        else {
            width = LARGE_PAGE_WIDTH;
            height = LARGE_PAGE_HEIGHT;
        }

        // Layout main panel according to page dimension
        cardPanel.setPreferredSize(new Dimension(width, height));

        // Recomputes the dialog's size from the new preferred size of cardPanel, so each page
        // change can grow or shrink the window.
        pack();
    }

    /**
     * Update elements based on induced changes.
     */
    public void refresh() {
        // Update primary/secondary client if needed
        if (currentPage == WELCOME_PAGE) {
            // On the welcome page, re-reads both selections from the welcome panel each time,
            // because any panel event can mean the user picked another client.
            primaryClient = welcomePanel.getPrimaryClient();
            secondaryClient = welcomePanel.getSecondaryClient();

            // Everything below needs both clients. The two build calls must finish before
            // loadInsurancePolicies, because handleSuccess turns those lists into skip flags when
            // the reply comes back.
            if (primaryClient != null && secondaryClient != null) {
                // Build new list of discrepancies.
                buildClientDiscrepancies();
                // Replaces the page's rows with the list just built. The same ClientField objects
                // are read again in onNext through resolveValue.
                clientDiscrepancyPanel.setItems(clientDiscrepancies);

                // Build new list of alternate contact discrepancies
                buildAlternateContactDiscrepancies();
                // The alternate-contact lists and flags come from the same build. An empty list
                // here later causes that page to be skipped.
                alternateContactPanel.setItems(alternateContactDiscrepancies);

                // Load insurance policies
                loadInsurancePolicies();
            }
        }
        else {
            // Update dialog title in case discrepancy selection changed.
            setTitle(buildTitle());
        }
    }

    /**
     * Advances the wizard, or finishes it once it steps past the last page.
     */
    protected void onNext(ActionEvent e) {
        // Forces a refresh before moving. On the welcome page this rebuilds both discrepancy lists
        // and starts a new policy fetch for the chosen pair. On other pages it only updates the
        // title.
        propertyChange(null);
        boolean validateInsurer = true;

        // Assert that there are no duplicate insurers
        if (currentPage == INSURER_PAGE) {
            // Only the insurer page is checked. A failed check leaves currentPage unchanged and
            // shows the warning in the else branch below.
            validateInsurer = hasNoDuplicateInsurers();
        }

        // When the check fails, the warning title depends on the mode: merge mode gets the merge
        // title; otherwise a secondaryClient id other than 0 gets the update title, and 0 gets the
        // create title.
        if (validateInsurer) {
            // Go to next page and update title
            currentPage++;

            // The skip checks run in ascending order, so several empty pages in a row are passed
            // in one click. For example, leaving page 0 with the client and alternate-contact
            // pages both skipped goes 1, 2, 3 and lands on the insurer page.
            if (currentPage == CLIENT_PAGE && skipClientPage) {
                currentPage++;
            }

            if (currentPage == ALTERNATE_CONTACT_PAGE && skipAlternateContactPage) {
                currentPage++;
            }

            if (currentPage == INSURER_PAGE && skipInsurerPage) {
                currentPage++;
            }

            // The label changes to Finish when the shown number equals totalPages. For example,
            // with nothing skipped, currentPage 3 gives number 4, which equals totalPages 4.
            if (currentPageNumber() == totalPages) {
                nextButton.setText(guiLabels.getString("FINISH_BUTTON"));
            }

            // In both modes, a currentPage from 1 up to the insurer page shows that page. Reaching
            // PAGE_COUNT, one past the insurer page, falls through to the confirmation branch.
            if (currentPage < PAGE_COUNT && mergeMode ||
                (currentPage < PAGE_COUNT && currentPage > WELCOME_PAGE && !mergeMode)) {

                showPage(currentPage);
                useClient1Button.setVisible(true);
                useClient2Button.setVisible(true);
                backButton.setEnabled(true);
                nextButton.setEnabled(true);
            }
            else {
                // Get confirmation. Use alternate prompt if accounting available.
                confirmed = GUIUtil.showOMSConfirmDialog(
                        GUIUtil.getOMSParentFrame(),
                        mergeMode ? OMSUtil.updateWarningMessage(
                                gs.hasAccountingSystem() ? accountingWarningPrompt : warningPrompt, primaryClient,
                                secondaryClient) :
                                warningPrompt,
                        guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;

                // confirmed holds whether the user answered Yes. In merge mode the prompt text is
                // filled in by OMSUtil.updateWarningMessage with both clients. Answering No calls
                // onBack, which moves from PAGE_COUNT back to the last page that is not skipped.
                if (confirmed) {
                    // Build list of client names.
                    List<String> clientNames = new ArrayList<String>();

                    // Names are written as "Surname, GivenName", primary first. The list stays
                    // empty when there is no primary client.
                    if (primaryClient != null) {
                        clientNames.add(primaryClient.getSurname() + ", " + primaryClient.getGivenName());
                        clientNames.add(secondaryClient.getSurname() + ", " + secondaryClient.getGivenName());
                    }

                    // Becomes true only when at least one alternate-contact row exists. Without
                    // rows, no contact values are applied or attached.
                    boolean mergeAlternateContact = false;

                    // Build merged client
                    buildMergedClient();

                    // Apply changes to merged client
                    for (ClientField field : clientDiscrepancies) {
                        // buildMergedClient must run first, since it creates mergedClient. Each
                        // row's resolved value then overwrites the secondary client's copy. Rows
                        // are applied in list order, so a later row of the same type would win.
                        applyFieldChange(mergedClient, field.getType().intValue(), field.resolveValue());
                    }

                    // Alternate contact changes are only applied if there are any
                    if (alternateContactDiscrepancies != null && !alternateContactDiscrepancies.isEmpty()) {
                        mergeAlternateContact = true;
                    }

                    // Reuse primary client's contact if it exists and not in
                    // merge mode.
                    mergedAlternateContact =
                        (mergeMode || primaryClient == null || primaryClient.getAlternateContact() == null) ?
                                new AlternateContact() : primaryClient.getAlternateContact();

                    // Chooses how the alternate contact is settled. This branch runs when a
                    // primary exists, the two do not both have contacts, and at least one of these
                    // holds: merge mode, no contacts at all, or the primary lacks one. The else
                    // branch covers both having contacts and the non-merge case where only the
                    // primary has one.
                    if (primaryClient != null && !bothHaveAlternateContacts &&
                        (mergeMode || !hasAlternateContacts || primaryClient.getAlternateContact() == null)) {
                        // Remove the alternate contact
                        if (primaryClient.getAlternateContact() == null &&
                            alternateContactPanel.getTableModel().isPrimarySelected()) {
                            // For example, if only the secondary has a contact and the table's
                            // primary side is selected, the merged client ends up with no
                            // alternate contact.
                            mergedClient.setAlternateContact(null);
                        }
                        // Use the single existing contact of the selected client
                        else if (hasAlternateContacts && mergeAlternateContact) {
                            // With at most one contact present, the first row after sorting
                            // decides which existing object receives the changes. A null choice
                            // skips the apply and attach steps.
                            AlternateContact selectedContact =
                                alternateContactDiscrepancies.get(0).isUsePrimary() ? primaryAlternateContact
                                        : secondaryAlternateContact;

                            if (selectedContact != null) {
                                // The changes are written into the chosen client's own contact
                                // object, which is then attached to the merged client.
                                applyAlternateContactChanges(selectedContact);
                                attachAlternateContact(selectedContact);
                            }
                        }
                    }
                    else {
                        // mergedAlternateContact was set just above: a new object in merge mode or
                        // when the primary has no contact, otherwise the primary's own contact.
                        // When both clients have contacts, the values they share are copied first,
                        // and the differing rows are applied after.
                        if (bothHaveAlternateContacts) {
                            // Merge Client
                            mergeAlternateContacts();
                        }

                        // Attaches only when there was at least one row. With two identical
                        // contacts the list is empty, so the merged contact from
                        // mergeAlternateContacts is not attached.
                        if (mergeAlternateContact) {
                            applyAlternateContactChanges(mergedAlternateContact);
                            attachAlternateContact(mergedAlternateContact);
                        }
                    }

                    // If quick add has changed, set to regular
                    if (primaryClient != null && !primaryClient.isQuickAdd() && secondaryClient.isQuickAdd()) {
                        // Repeats buildMergedClient's quick-add rule after all rows have been
                        // applied: the merged client is marked regular when the primary is regular
                        // and the secondary is quick-add.
                        mergedClient.setQuickAdd(false);
                    }

                    // Process completed, close and submit
                    closeDialog(null);
                    // The dialog is closed before the hand-off. collectSelectedPolicies builds a
                    // separate copy of mergedClient that carries only the selected policies.
                    submitMerge(primaryClient, collectSelectedPolicies(), clientNames);
                }
                else {
                    // Declining steps back from PAGE_COUNT to the last page that is not skipped,
                    // so the user can change choices and press Finish again.
                    onBack(null);
                }
            }
        }
        else {
            // Show dialog to indicate there's a duplicate insurer
            GUIUtil.showOMSMessageDialog(
                    GUIUtil.getOMSParentFrame(),
                    guiLabels.getString("DUPLICATE_INSURER_SELECTED_MESSAGE"),
                    mergeMode ? guiLabels.getString("UNABLE_TO_MERGE_CLIENTS_TITLE") : (secondaryClient.getId() != 0) ? guiLabels
                            .getString("UNABLE_TO_UPDATE_CLIENT_TITLE") : guiLabels.getString("UNABLE_TO_CREATE_CLIENT_TITLE"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Writes every alternate-contact row's resolved value onto target, choosing the setter by the
     * row's numeric type. Types not in the switch are ignored. Phone-type rows hold numbers
     * formatted for display by buildAlternateContactDiscrepancies, so they are reduced to digits
     * before being stored.
     */
    protected void applyAlternateContactChanges(AlternateContact target) {
        for (ClientField field : alternateContactDiscrepancies) {
            switch (field.getType()) {
                case 50:
                    // The selected GenericListItem's id is narrowed to int for the salutation
                    // setter.
                    target.setSalutation((int) ((GenericListItem) field.resolveValue()).getItemId());
                    break;

                case 51:
                    target.setGivenName(String.valueOf(field.resolveValue()));
                    break;

                case 52:
                    target.setInitial(String.valueOf(field.resolveValue()));
                    break;

                case 53:
                    target.setSurname(String.valueOf(field.resolveValue()));
                    break;

                case 54:
                    target.setRelationshipId((int) ((GenericListItem) field.resolveValue()).getItemId());
                    break;

                case 55:
                    target.setPrimaryContact((Boolean) field.resolveValue());
                    break;

                case 56:
                    target.setUnit(String.valueOf(field.resolveValue()));
                    break;

                case 57:
                    target.setStreetNo(String.valueOf(field.resolveValue()));
                    break;

                case 58:
                    target.setStreet(String.valueOf(field.resolveValue()));
                    break;

                case 59:
                    target.setCity(String.valueOf(field.resolveValue()));
                    break;

                case 60:
                    // The resolved value is cast both to GenericListItem, for the province id, and
                    // to Province, for the country id, so the row's value must be a Province.
                    // Setting both keeps the province and its country consistent.
                    target.setProvinceId(((GenericListItem) field.resolveValue()).getItemId());
                    target.setCountryId(((Province) field.resolveValue()).getCountryId());
                    break;

                case 62:
                    target.setPostalCode(String.valueOf(field.resolveValue()));
                    break;

                case 63:
                    target.setEmailAddress(String.valueOf(field.resolveValue()));
                    break;

                case 64:
                    // formatTelephoneNumberByCountryId added formatting for display;
                    // OMSUtil.digitsOnly removes it again before storing.
                    target.setPhoneNumber(OMSUtil.digitsOnly(String.valueOf(field.resolveValue())));
                    break;

                case 65:
                    target.setWorkTelephoneNo(OMSUtil.digitsOnly(String.valueOf(field.resolveValue())));
                    break;

                case 66:
                    target.setWorkExtension(OMSUtil.digitsOnly(String.valueOf(field.resolveValue())));
                    break;

                case 67:
                    target.setMobileTelephoneNo(OMSUtil.digitsOnly(String.valueOf(field.resolveValue())));
                    break;

                case 68:
                    target.setDoNotText((Boolean) field.resolveValue());
                    break;

                case 69:
                    target.setBillToContact((Boolean) field.resolveValue());
                    break;

                case 70:
                    target.setDoNotEmail((Boolean) field.resolveValue());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Starts the merged record from a copy of the secondary client, then combines the notes. The
     * secondary note comes first, and a blank line is inserted only when both exist. For example,
     * secondary "A" and primary "B" give "A\n\nB", and only a primary "B" gives "B". With no
     * primary client, the copied note is left as it is.
     */
    protected void buildMergedClient() {
        mergedClient = new Client(secondaryClient);

        // Combine the notes of both clients.
        if (primaryClient != null && (primaryClient.getNote() != null || secondaryClient.getNote() != null)) {
            String note =
                (secondaryClient.getNote() != null ? secondaryClient.getNote() : "") +
                        (primaryClient.getNote() != null && secondaryClient.getNote() != null ? "\n\n" : "") +
                        (primaryClient.getNote() != null ? primaryClient.getNote() : "");

            mergedClient.setNote(note);

            // Keep the primary client's note type if the secondary has none
            if (primaryClient.getNoteType() != null && secondaryClient.getNoteType() == null) {
                // Note types that differ on both sides are resolved through row type 34. This
                // covers only the case where the secondary has no note type.
                mergedClient.setNoteType(primaryClient.getNoteType());
            }
        }

        // If quick add has changed, set to regular
        if (primaryClient != null && !primaryClient.isQuickAdd() && secondaryClient.isQuickAdd()) {
            // Quick-add on the merged record is cleared when the primary is a regular client and
            // the secondary was quick-add.
            mergedClient.setQuickAdd(false);
        }
    }

    /**
     * Writes one resolved value onto target, choosing the setter by field type. Unknown types,
     * including numbers the switch skips such as 12, 20 and 21, leave target unchanged. The
     * suppression covers the unchecked generic casts in case 33.
     */
    @SuppressWarnings("unchecked")
    protected void applyFieldChange(Client target, int field, Object value) {
        switch (field) {
            case 1:
                target.setSalutation((int) ((GenericListItem) value).getItemId());
                break;

            case 2:
                target.setGender((Integer) value);
                break;

            case 3:
                target.setGivenName(String.valueOf(value));
                break;

            case 4:
                // A blank initial is stored as null via OMSUtil.nullIfBlank instead of an empty
                // string.
                target.setInitial(OMSUtil.nullIfBlank(String.valueOf(value)));
                break;

            case 5:
                target.setSurname(String.valueOf(value));
                break;

            case 6:
                // A DateTime value is used as is. Any other non-null value is turned into a
                // string, its pattern is chosen by OMSUtil.determineDateFormat, and it is parsed
                // with SimpleDateFormat into millis, which are converted back to a DateTime. A
                // null value clears the birthdate.
                try {
                    DateTime dateTime =
                        (value != null) ?
                                (value instanceof DateTime) ?
                                        (DateTime) value :
                                        OMSUtil.convertMillisToDateTime(new SimpleDateFormat(
                                                OMSUtil.determineDateFormat(String.valueOf(value), true)).parse(
                                                String.valueOf(value)).getTime()) :
                                null;

                    target.setBirthdate(dateTime);
                }
                catch (ParseException e) {
                    // Text that cannot be parsed clears the birthdate instead of stopping the
                    // merge.
                    target.setBirthdate(null);
                }
                break;

            case 7:
                target.setUnit(String.valueOf(value));
                break;

            case 8:
                target.setStreetNo(String.valueOf(value));
                break;

            case 9:
                target.setStreet(String.valueOf(value));
                break;

            case 10:
                target.setCity(String.valueOf(value));
                break;

            case 11:
                // As with type 60, the value must be a Province, because it is read both as a
                // GenericListItem id and for its country id.
                target.setProvinceId(((GenericListItem) value).getItemId());
                target.setCountryId(((Province) value).getCountryId());
                break;

            case 13:
                target.setPostalCode(String.valueOf(value));
                break;

            case 14:
                target.setDoNotMail((Boolean) value);
                break;

            case 15:
                target.setTripId(((GenericListItem) value).getItemId());
                break;

            case 16:
                // A null practitioner clears the id. Otherwise the user's id is boxed as a Long.
                target.setPractitionerId(value != null ? Long.valueOf(((User) value).getUserId()) : null);
                break;

            case 17:
                GenericReferralSource referralSource = (GenericReferralSource) value;
                // The referral source sets both the source id and the referrer type id, so the two
                // always come from the same chosen object.
                target.setReferralSourceId(referralSource.getGenericReferralSourceId());
                target.setReferrerTypeId(referralSource.getGenericReferrerTypeId());
                break;

            case 18:
                Physician physician = (Physician) value;

                // A physician whose surname equals the localized NONE_LABEL text leaves the
                // physician list untouched. A null value does the same.
                if (physician != null && !physician.getSurname().equals(guiLabels.getString("NONE_LABEL"))) {
                    ClientPhysicianInformation cpi = new ClientPhysicianInformation(physician.getItemId());
                    List<ClientPhysicianInformation> clientPhysicianInformation = new ArrayList<ClientPhysicianInformation>();

                    if (target.getClientPhysicianInformation() != null &&
                        !target.getClientPhysicianInformation().isEmpty()) {
                        clientPhysicianInformation.addAll(target.getClientPhysicianInformation());
                    }

                    // The chosen physician is moved to the front without creating a duplicate
                    // entry. For example, with a list [B, A], choosing A gives [A, B], and
                    // choosing C gives [C, B, A]. Whether an entry counts as the same depends on
                    // ClientPhysicianInformation.equals. A new list replaces target's list, so the
                    // list object that was passed in is never changed.
                    if (clientPhysicianInformation.contains(cpi)) {
                        clientPhysicianInformation.remove(cpi);
                    }

                    clientPhysicianInformation.add(0, cpi);
                    target.setClientPhysicianInformation(clientPhysicianInformation);
                }
                break;

            case 19:
                target.setStatus((Integer) value);
                break;

            case 22:
                // Dashes are turned into spaces before OMSUtil.stripBlanks runs, so dashes are
                // handled the same way as blanks.
                target.setHealthCardNo(OMSUtil.stripBlanks(String.valueOf(value).replaceAll("-", " ")));
                break;

            case 23:
                target.setEmailAddress(String.valueOf(value));
                break;

            case 24:
                target.setDoNotEmail((Boolean) value);
                break;

            case 25:
                // Phone rows were formatted for display when built, so only digits are stored
                // here. The same rule applies to extensions.
                target.setPhoneNumber(OMSUtil.digitsOnly(String.valueOf(value)));
                break;

            case 26:
                target.setPhoneExtension(OMSUtil.digitsOnly(String.valueOf(value)));
                break;

            case 27:
                target.setWorkTelephoneNo(OMSUtil.digitsOnly(String.valueOf(value)));
                break;

            case 28:
                target.setWorkExtension(OMSUtil.digitsOnly(String.valueOf(value)));
                break;

            case 29:
                target.setMobileTelephoneNo(OMSUtil.digitsOnly(String.valueOf(value)));
                break;

            case 30:
                target.setDoNotText((Boolean) value);
                break;

            case 31:
                target.setReferenceNo(String.valueOf(value));
                break;

            case 32:
                // When opt-in is required, the row holds the inverse of do-not-send, as built in
                // buildClientDiscrepancies, and it is negated back here. For example, with opt-in
                // required, a row value of true stores do-not-send false.
                target.setDoNotSendCommercialMessages(OMSUtil.isSendCommericalMessageOptInRequired() ? !(Boolean) value
                        : (Boolean) value);
                break;

            case 33:
                Set<ClientGroupingClient> groupingClients = new HashSet<ClientGroupingClient>();
                // The value is a map with the keys "submittedGroup", "addedGroups" and "notesMap".
                // notesMap must be non-null whenever either kind of group is present, because it
                // is read without a check.
                HashMap<String, Object> groupingValues = (HashMap<String, Object>) value;
                ClientGroup submittedClientGroup = (ClientGroup) groupingValues.get("submittedGroup");
                Set<ClientGroup> addedClientGroups = (Set<ClientGroup>) groupingValues.get("addedGroups");
                Map<Long, String> notesMap = (Map<Long, String>) groupingValues.get("notesMap");

                // add submitted client group if there is one
                if (submittedClientGroup != null) {
                    // A group without an entry in notesMap gets an empty note instead of null.
                    String notes = notesMap.get(submittedClientGroup.getItemId());

                    if (notes == null) {
                        notes = "";
                    }

                    groupingClients.add(new ClientGroupingClient(submittedClientGroup.getItemId(), notes));
                }

                if (addedClientGroups != null) {
                    for (ClientGroup addedClientGroup : addedClientGroups) {
                        String notes = notesMap.get(addedClientGroup.getItemId());

                        if (notes == null) {
                            notes = "";
                        }

                        groupingClients.add(new ClientGroupingClient(addedClientGroup.getItemId(), notes));
                    }
                }

                // The set built here replaces all of target's groupings. A map holding no groups
                // leaves the client with an empty set.
                target.setClientGroupingClients(groupingClients);
                break;

            case 34:
                // Stores the note type's id, or null when no type was chosen.
                target.setNoteType(value != null ? Long.valueOf(((NoteType) value).getItemId()) : null);
                break;

            default:
                break;
        }
    }

    /**
     * Hook through which onNext attaches the chosen contact. This version stores the given object
     * itself on mergedClient.
     */
    protected void attachAlternateContact(AlternateContact source) {
        mergedClient.setAlternateContact(source);
    }

    /**
     * Default hand-off after confirmation. The controller receives the dialog's own primaryClient
     * field, a fresh copy of mergedClient carrying the selected policies, and the names list.
     */
    protected void submitMerge(TargetedClientInformation primaryClient, Client mergedClient, List<String> clientNames) {
        controller.showTargetedClientList(this.primaryClient, collectSelectedPolicies(), clientNames);
    }

    /**
     * Sets the current page's panel to editable. On the welcome page nothing changes. The refresh
     * afterwards updates the title, since any discrepancy choice may change it.
     */
    protected void onUseClient1(ActionEvent e) {
        switch (currentPage) {
            case CLIENT_PAGE:
                clientDiscrepancyPanel.setEditable(true);
                break;

            case ALTERNATE_CONTACT_PAGE:
                alternateContactPanel.setEditable(true);
                break;

            case INSURER_PAGE:
                insurerPanel.setEditable(true);
                break;

            default:
                break;
        }

        refresh();
    }

    /**
     * Mirror of onUseClient1: passes false to the current page's panel, then refreshes the title.
     */
    protected void onUseClient2(ActionEvent e) {
        switch (currentPage) {
            case CLIENT_PAGE:
                clientDiscrepancyPanel.setEditable(false);
                break;

            case ALTERNATE_CONTACT_PAGE:
                alternateContactPanel.setEditable(false);
                break;
            case INSURER_PAGE:
                insurerPanel.setEditable(false);
                break;

            default:
                break;
        }

        refresh();
    }

    /**
     * Determines the current page number, adjusting for
     * inclusion/exclusion of certain pages.
     */
    protected int currentPageNumber() {
        // For example, with only the client page skipped and currentPage at the insurer page (3),
        // one is subtracted to give 2 and one added to give 3. With totalPages 3, that is the last
        // page.
        int pageNumber = currentPage;

        // Each skipped page counts only once currentPage is at or past it, so pages after the
        // current one do not change the number.
        if (currentPage >= INSURER_PAGE && skipInsurerPage) {
            pageNumber--;
        }

        if (currentPage >= ALTERNATE_CONTACT_PAGE && skipAlternateContactPage) {
            pageNumber--;
        }

        if (currentPage >= CLIENT_PAGE && skipClientPage) {
            pageNumber--;
        }

        // Increment page number since page numbers are 0-indexed.
        pageNumber++;
        // The welcome page is always counted, so the result is at least 1 whenever currentPage is
        // 0 or more.
        return pageNumber;
    }

    protected void computePageCount() {
        // The total is PAGE_COUNT minus one for each skipped page. The welcome page is always
        // counted, so skipping all three optional pages gives 1.
        totalPages = PAGE_COUNT;

        if (skipClientPage) {
            totalPages--;
        }

        if (skipAlternateContactPage) {
            totalPages--;
        }

        if (skipInsurerPage) {
            totalPages--;
        }
    }

    /**
     * Builds the dialog title and appends current/total page numbers.
     */
    protected String buildTitle() {
        // The page suffix is added only once totalPages is known. Before the first policy reply it
        // is 0, and the title has no numbers. Afterwards it reads, for example, "(2 of 3)" using
        // the localized OF_LABEL.
        String title = guiLabels.getString("MERGE_CLIENTS_DIALOG_TITLE");

        if (totalPages > 0) {
            title += " (" + currentPageNumber() + " " + guiLabels.getString("OF_LABEL") + " " + totalPages + ")";
        }

        return title;
    }

    protected void onBack(ActionEvent e) {
        // Mirrors onNext's movement with the skip checks in descending order. For example, after a
        // declined confirmation at 4 with the insurer page skipped, it goes 3 and then 2, landing
        // on the alternate-contact page.
        currentPage--;

        if (currentPage == INSURER_PAGE && skipInsurerPage) {
            currentPage--;
        }

        if (currentPage == ALTERNATE_CONTACT_PAGE && skipAlternateContactPage) {
            currentPage--;
        }

        if (currentPage == CLIENT_PAGE && skipClientPage) {
            currentPage--;
        }

        // The label is reset to Next only when the page is no longer the last one shown. After a
        // declined confirmation the wizard is back on the last page, so it keeps Finish.
        if (currentPageNumber() != totalPages) {
            nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
        }

        // Past the welcome page, the use-client buttons and Back are available. Back on the
        // welcome page hides the buttons and disables Back again.
        if (currentPage > WELCOME_PAGE) {
            useClient1Button.setVisible(true);
            useClient2Button.setVisible(true);
            backButton.setEnabled(true);
        }
        else {
            useClient1Button.setVisible(false);
            useClient2Button.setVisible(false);
            backButton.setEnabled(false);
        }

        // Without merge mode, the welcome page is not part of the wizard, so stepping back to it
        // closes the dialog instead of showing it.
        if ((currentPage == WELCOME_PAGE) && !mergeMode) {
            closeDialog(null);
        }
        else {
            showPage(currentPage);
        }
    }

    void onCancel(ActionEvent e) {
        // Closes without submitting and without calling resultCallback.
        closeDialog(null);
    }

    // Utilities
    public void buildClientDiscrepancies() {
        // Builds one ClientField(type, primary value, secondary value, flags, mergeMode) for each
        // field that differs, for every field when forceAllFields is set, or for every field when
        // there is no primary client. Strings are compared after null becomes "" and trimming, so
        // "Ann " and "Ann", or null and "", count as equal. Rows keep the order added here; this
        // list is not sorted. Each type number matches a case in applyFieldChange; for example, 3
        // is written through setGivenName.
        clientDiscrepancies = new ArrayList<ClientField>();

        if (forceAllFields || primaryClient == null ||
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getGivenName()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getGivenName()).trim())) {
            clientDiscrepancies.add(new ClientField(
                    3,
                    primaryClient != null ? OMSUtil.blankIfNull(primaryClient.getGivenName()).trim() : "",
                    OMSUtil.blankIfNull(secondaryClient.getGivenName()).trim(),
                    true, false, false, false, mergeMode));
        }

        if (forceAllFields || primaryClient == null ||
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getSurname()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getSurname()).trim())) {
            clientDiscrepancies.add(new ClientField(
                    5,
                    primaryClient != null ? OMSUtil.blankIfNull(primaryClient.getSurname()).trim() : "",
                    OMSUtil.blankIfNull(secondaryClient.getSurname()).trim(),
                    true, false, false, false, mergeMode));
        }

        if (forceAllFields || primaryClient == null ||
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getInitial()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getInitial()).trim())) {
            clientDiscrepancies.add(new ClientField(
                    4,
                    primaryClient != null ? OMSUtil.blankIfNull(primaryClient.getInitial()).trim() : "",
                    OMSUtil.blankIfNull(secondaryClient.getInitial()).trim(),
                    true, false, false, false, mergeMode));
        }

        // Salutations are compared as raw ids. The row shows the salutation objects looked up
        // through gs.
        if (forceAllFields || primaryClient == null || primaryClient.getSalutation() != secondaryClient.getSalutation()) {
            clientDiscrepancies.add(new ClientField(
                    1,
                    primaryClient != null ? gs.getSalutation(primaryClient.getSalutation()) : null,
                    gs.getSalutation(secondaryClient.getSalutation()),
                    true, false, false, false, mergeMode));
        }

        // A missing primary shows gender 0 on the primary side.
        if (forceAllFields || primaryClient == null || primaryClient.getGender() != secondaryClient.getGender()) {
            clientDiscrepancies.add(new ClientField(
                    2,
                    Integer.valueOf(primaryClient != null ? primaryClient.getGender() : 0),
                    Integer.valueOf(secondaryClient.getGender()),
                    true, false, false, false, mergeMode));
        }

        // Birthdates are compared by whole days in the clinic time zone, so two times on the same
        // local day count as equal. The extra last argument, the secondary's quick-add flag, is
        // also passed for street, city, province and postal code.
        if (forceAllFields || primaryClient == null ||
            new Period(
                    new LocalDate(OMSUtil.convertDateTimeToDate(primaryClient.getBirthdate(), gs.getClinicTimeZone())),
                    new LocalDate(OMSUtil.convertDateTimeToDate(secondaryClient.getBirthdate(),
                            gs.getClinicTimeZone())),
                    PeriodType.days()).getDays() != 0) {
            clientDiscrepancies.add(new ClientField(
                    6,
                    primaryClient != null ? primaryClient.getBirthdate() : null,
                    secondaryClient.getBirthdate(),
                    true, false, false, false, mergeMode,
                    secondaryClient != null ? secondaryClient.isQuickAdd() : false));
        }

        if (forceAllFields || primaryClient == null ||
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getHealthCardNo()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getHealthCardNo()).trim())) {
            ClientField healthCardNumber = new ClientField(22,
                    primaryClient != null ? OMSUtil.blankIfNull(primaryClient.getHealthCardNo()).trim() : "",
                    OMSUtil.blankIfNull(secondaryClient.getHealthCardNo()).trim(),
                    true, false, false, false, mergeMode);
            // Only when an actual pair is being compared, the row's value is preset to the
            // primary's trimmed number through setValue.
            if (!forceAllFields && primaryClient != null) {
                healthCardNumber.setValue(OMSUtil.blankIfNull(primaryClient.getHealthCardNo()).trim());
            }
            clientDiscrepancies.add(healthCardNumber);
        }

        if (forceAllFields || primaryClient == null ||
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getEmailAddress()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getEmailAddress()).trim())) {
            clientDiscrepancies.add(new ClientField(
                    23,
                    primaryClient != null ? OMSUtil.blankIfNull(primaryClient.getEmailAddress()).trim() : "",
                    OMSUtil.blankIfNull(secondaryClient.getEmailAddress()).trim(),
                    true, false, false, false, mergeMode));
        }

        if (forceAllFields || primaryClient == null ||
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getPhoneNumber()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getPhoneNumber()).trim())) {
            // Phone rows show numbers formatted with each client's own country id, while the
            // comparison uses the raw trimmed strings. applyFieldChange strips them back to
            // digits.
            clientDiscrepancies.add(new ClientField(
                    25,
                    primaryClient != null ? OMSUtil.formatTelephoneNumberByCountryId(
                            primaryClient.getPhoneNumber(), Long.valueOf(primaryClient.getCountryId())) : "",
                    OMSUtil.formatTelephoneNumberByCountryId(secondaryClient.getPhoneNumber(),
                            Long.valueOf(secondaryClient.getCountryId())), true, false, false,
                    false, mergeMode));
        }

        // Unlike most rows, the phone extension row is added without forceAllFields only when a
        // primary exists and the values differ. A missing primary does not add it. The status row
        // below follows the same rule.
        if (forceAllFields || (primaryClient != null &&
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getPhoneExtension()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getPhoneExtension()).trim()))) {
            clientDiscrepancies.add(new ClientField(
                    26,
                    OMSUtil.blankIfNull(primaryClient.getPhoneExtension()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getPhoneExtension()).trim(),
                    true, false, false, false, mergeMode));
        }

        if (forceAllFields || primaryClient == null ||
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getWorkTelephoneNo()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getWorkTelephoneNo()).trim())) {
            clientDiscrepancies.add(new ClientField(
                    27,
                    primaryClient != null ? OMSUtil.formatTelephoneNumberByCountryId(
                            primaryClient.getWorkTelephoneNo(), Long.valueOf(primaryClient.getCountryId())) : "",
                    OMSUtil.formatTelephoneNumberByCountryId(secondaryClient.getWorkTelephoneNo(),
                            Long.valueOf(secondaryClient.getCountryId())), true, false, false,
                    false, mergeMode));
        }

        if (forceAllFields || primaryClient == null ||
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getWorkExtension()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getWorkExtension()).trim())) {
            clientDiscrepancies.add(new ClientField(
                    28,
                    primaryClient != null ? OMSUtil.blankIfNull(primaryClient.getWorkExtension()).trim() : "",
                    OMSUtil.blankIfNull(secondaryClient.getWorkExtension()).trim(),
                    true, false, false, false, mergeMode));
        }

        if (forceAllFields || primaryClient == null ||
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getMobileTelephoneNo()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getMobileTelephoneNo()).trim())) {
            clientDiscrepancies.add(new ClientField(
                    29,
                    primaryClient != null ? OMSUtil.formatTelephoneNumberByCountryId(
                            primaryClient.getMobileTelephoneNo(), Long.valueOf(primaryClient.getCountryId())) : "",
                    OMSUtil.formatTelephoneNumberByCountryId(secondaryClient.getMobileTelephoneNo(),
                            Long.valueOf(secondaryClient.getCountryId())), true, false, false,
                    false, mergeMode));
        }

        // Unit and street-number rows exist only for the non-international address layout.
        if (!usesIntlAddress) {
            if (forceAllFields || primaryClient == null ||
                !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getUnit()).trim(),
                        OMSUtil.blankIfNull(secondaryClient.getUnit()).trim())) {
                clientDiscrepancies.add(new ClientField(
                        7,
                        primaryClient != null ? OMSUtil.blankIfNull(primaryClient.getUnit()).trim() : "",
                        OMSUtil.blankIfNull(secondaryClient.getUnit()).trim(),
                        true, false, false, false, mergeMode));
            }

            if (forceAllFields || primaryClient == null ||
                !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getStreetNo()).trim(),
                        OMSUtil.blankIfNull(secondaryClient.getStreetNo()).trim())) {
                clientDiscrepancies.add(new ClientField(
                        8,
                        primaryClient != null ? OMSUtil.blankIfNull(primaryClient.getStreetNo()).trim() : "",
                        OMSUtil.blankIfNull(secondaryClient.getStreetNo()).trim(),
                        true, false, false, false, mergeMode));
            }
        }

        if (forceAllFields || primaryClient == null ||
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getStreet()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getStreet()).trim())) {
            // Street and the address fields after it are listed in every layout.
            clientDiscrepancies.add(new ClientField(
                    9,
                    primaryClient != null ? OMSUtil.blankIfNull(primaryClient.getStreet()).trim() : "",
                    OMSUtil.blankIfNull(secondaryClient.getStreet()).trim(),
                    true, false, false, false, mergeMode,
                    secondaryClient != null ? secondaryClient.isQuickAdd() : false));
        }

        if (forceAllFields || primaryClient == null ||
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getCity()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getCity()).trim())) {
            clientDiscrepancies.add(new ClientField(
                    10,
                    primaryClient != null ? OMSUtil.blankIfNull(primaryClient.getCity()).trim() : "",
                    OMSUtil.blankIfNull(secondaryClient.getCity()).trim(),
                    true, false, false, false, mergeMode,
                    secondaryClient != null ? secondaryClient.isQuickAdd() : false));
        }

        if (forceAllFields || primaryClient == null || primaryClient.getProvinceId() != secondaryClient.getProvinceId()) {
            clientDiscrepancies.add(new ClientField(
                    11,
                    primaryClient != null ? gs.getProvince(primaryClient.getCountryId(), primaryClient.getProvinceId()) : null,
                    gs.getProvince(secondaryClient.getCountryId(), secondaryClient.getProvinceId()),
                    true, false, false, false, mergeMode,
                    secondaryClient != null ? secondaryClient.isQuickAdd() : false));
        }

        if (forceAllFields || primaryClient == null ||
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getPostalCode()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getPostalCode()).trim())) {
            clientDiscrepancies.add(new ClientField(
                    13,
                    primaryClient != null ? OMSUtil.blankIfNull(primaryClient.getPostalCode()).trim() : "",
                    OMSUtil.blankIfNull(secondaryClient.getPostalCode()).trim(),
                    true, false, false, false, mergeMode,
                    secondaryClient != null ? secondaryClient.isQuickAdd() : false));
        }

        if (forceAllFields || primaryClient == null ||
            !StringUtils.equals(OMSUtil.blankIfNull(primaryClient.getReferenceNo()).trim(),
                    OMSUtil.blankIfNull(secondaryClient.getReferenceNo()).trim())) {
            clientDiscrepancies.add(new ClientField(
                    31,
                    primaryClient != null ? OMSUtil.blankIfNull(primaryClient.getReferenceNo()).trim() : "",
                    OMSUtil.blankIfNull(secondaryClient.getReferenceNo()).trim(),
                    true, false, false, false, mergeMode));
        }

        // ObjectUtils.equals treats two null trip ids as equal. A null trip id is shown as null
        // instead of a looked-up trip.
        if (forceAllFields || primaryClient == null ||
            !ObjectUtils.equals(primaryClient.getTripId(), secondaryClient.getTripId())) {
            clientDiscrepancies.add(new ClientField(
                    15,
                    primaryClient != null && primaryClient.getTripId() != null ? gs.getTrip(primaryClient.getTripId().longValue()) : null,
                    secondaryClient.getTripId() != null ? gs.getTrip(secondaryClient.getTripId().longValue()) : null,
                    true, false, false, false, mergeMode));
        }

        // Status is compared by int value. A null secondary status is shown as 1.
        if (forceAllFields ||
            (primaryClient != null && primaryClient.getStatus().intValue() != secondaryClient.getStatus().intValue())) {
            clientDiscrepancies.add(new ClientField(
                    19,
                    primaryClient.getStatus(),
                    Integer.valueOf(secondaryClient.getStatus() != null ? secondaryClient.getStatus().intValue() : 1),
                    true, false, false, false, mergeMode));
        }

        // With no primary client, the primary side of each contact-preference flag uses the
        // configured defaults for creating a client.
        if (forceAllFields || primaryClient == null || primaryClient.isDoNotText() != secondaryClient.isDoNotText()) {
            clientDiscrepancies.add(new ClientField(
                    30,
                    Boolean.valueOf(primaryClient != null ? primaryClient.isDoNotText()
                            : OMSClient.isCreateClientDoNotTextDefault()),
                    Boolean.valueOf(secondaryClient != null ? secondaryClient.isDoNotText()
                            : OMSClient.isCreateClientDoNotTextDefault()),
                    true, false, false, false, mergeMode));
        }

        if (forceAllFields || primaryClient == null || primaryClient.isDoNotEmail() != secondaryClient.isDoNotEmail()) {
            clientDiscrepancies.add(new ClientField(
                    24,
                    Boolean.valueOf(primaryClient != null ? primaryClient.isDoNotEmail()
                            : OMSClient.isCreateClientDoNotEmailDefault()),
                    Boolean.valueOf(secondaryClient != null ? secondaryClient.isDoNotEmail()
                            : OMSClient.isCreateClientDoNotEmailDefault()),
                    true, false, false, false, mergeMode));
        }

        // Boolean.TRUE.equals counts null as false in the comparison. When opt-in is required,
        // both shown values are inverted so the row reads as consent instead of refusal, matching
        // the negation in applyFieldChange case 32.
        if (forceAllFields || primaryClient == null ||
            Boolean.TRUE.equals(primaryClient.isDoNotSendCommercialMessages()) != Boolean.TRUE.equals(secondaryClient.isDoNotSendCommercialMessages())) {
            clientDiscrepancies.add(new ClientField(
                    32,
                    Boolean.valueOf(OMSUtil.isSendCommericalMessageOptInRequired() ?
                            (primaryClient != null ? !primaryClient.isDoNotSendCommercialMessages() : !OMSClient
                                    .isCreateClientDoNotCommercialDefault())
                            :
                            (primaryClient != null ? primaryClient.isDoNotSendCommercialMessages() : OMSClient
                                    .isCreateClientDoNotCommercialDefault())),
                    Boolean.valueOf(OMSUtil.isSendCommericalMessageOptInRequired() ?
                            (secondaryClient != null ? !secondaryClient.isDoNotSendCommercialMessages()
                                    : !OMSClient.isCreateClientDoNotCommercialDefault()) :
                            (secondaryClient != null ? secondaryClient.isDoNotSendCommercialMessages()
                                    : OMSClient.isCreateClientDoNotCommercialDefault())),
                    true, false, false, false, mergeMode));
        }

        // Same rule as the commercial-message flag: null counts as false, and a missing primary
        // uses the default for creating a client.
        if (forceAllFields || primaryClient == null || Boolean.TRUE.equals(primaryClient.isDoNotMail()) != Boolean.TRUE.equals(secondaryClient.isDoNotMail())) {
            clientDiscrepancies.add(new ClientField(
                    14,
                    Boolean.valueOf(primaryClient != null ? primaryClient.isDoNotMail()
                            : OMSClient.isCreateClientDoNotMailDefault()),
                    Boolean.valueOf(secondaryClient != null ? secondaryClient.isDoNotMail()
                            : OMSClient.isCreateClientDoNotMailDefault()),
                    true, false, false, false, mergeMode));
        }

        // Client's Note Type
        if (mergeMode) {
            // Only in merge mode. Apart from forced or primary-less builds, a row is added only
            // when both clients have a note type and they differ. When one side lacks a type,
            // buildMergedClient's rule applies instead.
            if (forceAllFields || primaryClient == null ||
                (primaryClient.getNoteType() != null && secondaryClient.getNoteType() != null &&
                !primaryClient.getNoteType().equals(secondaryClient.getNoteType()))) {
                clientDiscrepancies.add(new ClientField(34,
                        primaryClient != null ? gs.getNoteTypeById(primaryClient.getNoteType()) : gs.getDefaultNoteType(),
                        gs.getNoteTypeById(secondaryClient.getNoteType()), true, false, false, false, mergeMode));
            }
        }
    }

    public void buildAlternateContactDiscrepancies() {
        // Lists alternate-contact fields for the two clients. When only one has a contact, the
        // !bothHaveAlternateContacts test adds every field, with the missing side shown as "",
        // null or false. That test also means the comparisons never touch a null contact. When
        // both have contacts, only differing fields are added. With neither, the list stays empty
        // and the page is later skipped. The finished list is sorted by ClientField's natural
        // order.
        alternateContactDiscrepancies = new ArrayList<ClientField>();
        // primaryAlternateContact is non-null only when primaryClient is, so the
        // primaryClient.getCountryId() calls in the phone rows below are reached only with a
        // primary client.
        primaryAlternateContact = primaryClient != null ? primaryClient.getAlternateContact() : null;
        secondaryAlternateContact = secondaryClient.getAlternateContact();
        boolean primaryHasAltContact = true;
        boolean secondaryHasAltContact = true;

        if (primaryAlternateContact == null) {
            primaryHasAltContact = false;
        }

        if (secondaryAlternateContact == null) {
            secondaryHasAltContact = false;
        }

        // These two flags, set here, are what onNext later uses to choose how the contact is
        // merged.
        hasAlternateContacts = (primaryHasAltContact || secondaryHasAltContact);
        bothHaveAlternateContacts = (primaryHasAltContact && secondaryHasAltContact);

        if (hasAlternateContacts) {
            // The three flags passed after the values are whether only one contact exists, whether
            // the primary has one, and whether the secondary has one.
            if ((!bothHaveAlternateContacts) ||
                    (!StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getGivenName()).trim(),
                    OMSUtil.blankIfNull(secondaryAlternateContact.getGivenName()).trim()))) {
                String primaryGivenName = primaryAlternateContact != null ? OMSUtil
                        .blankIfNull(primaryAlternateContact.getGivenName()).trim()
                        : "";
                String secondaryGivenName = secondaryAlternateContact != null ? OMSUtil
                        .blankIfNull(secondaryAlternateContact.getGivenName()).trim()
                        : "";
                alternateContactDiscrepancies.add(new ClientField(
                        51,
                        primaryGivenName,
                        secondaryGivenName,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    (!StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getSurname()).trim(),
                    OMSUtil.blankIfNull(secondaryAlternateContact.getSurname()).trim()))) {
                String primarySurname = primaryAlternateContact != null ? OMSUtil
                        .blankIfNull(primaryAlternateContact.getSurname()).trim()
                        : "";
                String secondarySurname = secondaryAlternateContact != null ? OMSUtil
                        .blankIfNull(secondaryAlternateContact.getSurname()).trim()
                        : "";
                alternateContactDiscrepancies.add(new ClientField(
                        53,
                        primarySurname,
                        secondarySurname,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                (!StringUtils.equals(
                    StringUtils.defaultString(primaryAlternateContact.getInitial()).trim(),
                    StringUtils.defaultString(secondaryAlternateContact.getInitial()).trim()))) {
                String primaryInitial = primaryAlternateContact != null ? OMSUtil
                        .blankIfNull(primaryAlternateContact.getInitial()).trim()
                        : "";
                String secondaryInitial = secondaryAlternateContact != null ? OMSUtil
                        .blankIfNull(secondaryAlternateContact.getInitial()).trim()
                        : "";
                alternateContactDiscrepancies.add(new ClientField(
                        52,
                        primaryInitial,
                        secondaryInitial,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    (primaryAlternateContact.getSalutation() != secondaryAlternateContact.getSalutation())) {
                Salutation primarySalutation = (primaryAlternateContact != null) ?
                        new Salutation(primaryAlternateContact.getSalutation(),
                                gs.getSalutation(primaryAlternateContact.getSalutation()).getDescription(), true) : null;
                // A secondary salutation id of 0 is shown as null. The primary side has no such
                // check and always looks up its id.
                Salutation secondarySalutation =
                    (secondaryAlternateContact != null && secondaryAlternateContact.getSalutation() != 0) ?
                            new Salutation(secondaryAlternateContact.getSalutation(),
                                    gs.getSalutation(secondaryAlternateContact.getSalutation()).getDescription(), true) :
                            null;
                alternateContactDiscrepancies.add(new ClientField(
                        50,
                        primarySalutation,
                        secondarySalutation,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    (primaryAlternateContact.getRelationshipId() != secondaryAlternateContact.getRelationshipId())) {
                // A relationship is looked up only for an id above 0; otherwise that side shows
                // null.
                Relationship primaryRelationship = (primaryAlternateContact != null && primaryAlternateContact
                        .getRelationshipId() > 0) ? gs.getRelationship(primaryAlternateContact.getRelationshipId())
                        : null;
                Relationship secondaryRelationship = (secondaryAlternateContact != null && secondaryAlternateContact
                        .getRelationshipId() > 0) ? gs.getRelationship(secondaryAlternateContact.getRelationshipId())
                        : null;
                alternateContactDiscrepancies.add(new ClientField(
                        54,
                        primaryRelationship,
                        secondaryRelationship,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    (primaryAlternateContact.isPrimaryContact() != secondaryAlternateContact.isPrimaryContact())) {
                boolean primaryIsPrimaryContact = primaryAlternateContact != null ? primaryAlternateContact
                        .isPrimaryContact() : false;
                boolean secondaryIsPrimaryContact = secondaryAlternateContact != null ? secondaryAlternateContact
                        .isPrimaryContact() : false;
                alternateContactDiscrepancies.add(new ClientField(
                        55,
                        Boolean.valueOf(primaryIsPrimaryContact),
                        Boolean.valueOf(secondaryIsPrimaryContact),
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    (!StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getEmailAddress()).trim(),
                    OMSUtil.blankIfNull(secondaryAlternateContact.getEmailAddress()).trim()))) {
                String primaryEmailAddress = primaryAlternateContact != null ? OMSUtil
                        .blankIfNull(primaryAlternateContact.getEmailAddress()).trim()
                        : "";
                String secondaryEmailAddress = secondaryAlternateContact != null ? OMSUtil
                        .blankIfNull(secondaryAlternateContact.getEmailAddress()).trim()
                        : "";
                alternateContactDiscrepancies.add(new ClientField(
                        63,
                        primaryEmailAddress,
                        secondaryEmailAddress,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    (!StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getPhoneNumber()).trim(),
                    OMSUtil.blankIfNull(secondaryAlternateContact.getPhoneNumber()).trim()))) {
                // Each side is formatted with its own client's country id, while the comparison
                // above uses the raw trimmed numbers.
                String primaryPhone = primaryAlternateContact != null ? OMSUtil.formatTelephoneNumberByCountryId(
                        primaryAlternateContact.getPhoneNumber(), Long.valueOf(primaryClient.getCountryId()))
                        : "";
                String secondaryPhone = secondaryAlternateContact != null ? OMSUtil.formatTelephoneNumberByCountryId(
                        secondaryAlternateContact.getPhoneNumber(), Long.valueOf(secondaryClient.getCountryId())) : "";
                alternateContactDiscrepancies.add(new ClientField(
                        64,
                        primaryPhone,
                        secondaryPhone,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    !StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getWorkTelephoneNo()).trim(),
                            OMSUtil.blankIfNull(secondaryAlternateContact.getWorkTelephoneNo()).trim())) {
                String primaryWorkPhone = primaryAlternateContact != null ? OMSUtil.formatTelephoneNumberByCountryId(
                        primaryAlternateContact.getWorkTelephoneNo(),
                        Long.valueOf(primaryClient.getCountryId())) : "";
                String secondaryWorkPhone = secondaryAlternateContact != null ? OMSUtil.formatTelephoneNumberByCountryId(
                        secondaryAlternateContact.getWorkTelephoneNo(), Long.valueOf(secondaryClient.getCountryId())) : "";
                alternateContactDiscrepancies.add(new ClientField(
                        65,
                        primaryWorkPhone,
                        secondaryWorkPhone,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    (!StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getWorkExtension()).trim(),
                    OMSUtil.blankIfNull(secondaryAlternateContact.getWorkExtension()).trim()))) {
                String primaryWorkPhoneExt = primaryAlternateContact != null ? OMSUtil.blankIfNull(
                        primaryAlternateContact.getWorkExtension()).trim() : "";
                String secondaryWorkPhoneExt = secondaryAlternateContact != null ? OMSUtil.blankIfNull(
                        secondaryAlternateContact.getWorkExtension()).trim() : "";
                alternateContactDiscrepancies.add(new ClientField(
                        66,
                        primaryWorkPhoneExt,
                        secondaryWorkPhoneExt,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    (!StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getMobileTelephoneNo()).trim(),
                    OMSUtil.blankIfNull(secondaryAlternateContact.getMobileTelephoneNo()).trim()))) {
                String primaryMobilePhone = primaryAlternateContact != null ? OMSUtil.formatTelephoneNumberByCountryId(
                        primaryAlternateContact.getMobileTelephoneNo(), Long.valueOf(primaryClient.getCountryId()))
                        : "";
                String secondaryMobilePhone = secondaryAlternateContact != null ? OMSUtil
                        .formatTelephoneNumberByCountryId(secondaryAlternateContact.getMobileTelephoneNo(),
                                Long.valueOf(secondaryClient.getCountryId())) : "";
                alternateContactDiscrepancies.add(new ClientField(
                        67,
                        primaryMobilePhone,
                        secondaryMobilePhone,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            // As in the client list, unit and street-number rows are left out for international
            // addresses.
            if (!usesIntlAddress) {
                if ((!bothHaveAlternateContacts) ||
                        (!StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getUnit()).trim(),
                        OMSUtil.blankIfNull(secondaryAlternateContact.getUnit()).trim()))) {
                    String primaryUnit = primaryAlternateContact != null ? OMSUtil.blankIfNull(
                            primaryAlternateContact.getUnit()).trim() : "";
                    String secondaryUnit = secondaryAlternateContact != null ? OMSUtil.blankIfNull(
                            secondaryAlternateContact.getUnit()).trim() : "";
                    alternateContactDiscrepancies.add(new ClientField(
                            56,
                            primaryUnit,
                            secondaryUnit,
                            true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                            mergeMode));
                }

                if ((!bothHaveAlternateContacts) ||
                        (!StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getStreetNo()).trim(),
                        OMSUtil.blankIfNull(secondaryAlternateContact.getStreetNo()).trim()))) {
                    String primaryStreetNo = primaryAlternateContact != null ? OMSUtil.blankIfNull(
                            primaryAlternateContact.getStreetNo()).trim() : "";
                    String secondaryStreetNo = secondaryAlternateContact != null ? OMSUtil.blankIfNull(
                            secondaryAlternateContact.getStreetNo()).trim() : "";
                    alternateContactDiscrepancies.add(new ClientField(
                            57,
                            primaryStreetNo,
                            secondaryStreetNo,
                            true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                            mergeMode));
                }
            }

            if ((!bothHaveAlternateContacts) ||
                    (!StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getStreet()).trim(),
                    OMSUtil.blankIfNull(secondaryAlternateContact.getStreet()).trim()))) {
                String primaryStreet = primaryAlternateContact != null ? OMSUtil.blankIfNull(
                        primaryAlternateContact.getStreet()).trim() : "";
                String secondaryStreet = secondaryAlternateContact != null ? OMSUtil.blankIfNull(
                        secondaryAlternateContact.getStreet()).trim() : "";
                alternateContactDiscrepancies.add(new ClientField(
                        58,
                        primaryStreet,
                        secondaryStreet,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    (!StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getCity()).trim(),
                    OMSUtil.blankIfNull(secondaryAlternateContact.getCity()).trim()))) {
                String primaryCity = primaryAlternateContact != null ? OMSUtil.blankIfNull(
                        primaryAlternateContact.getCity()).trim() : "";
                String secondaryCity = secondaryAlternateContact != null ? OMSUtil.blankIfNull(
                        secondaryAlternateContact.getCity()).trim() : "";
                alternateContactDiscrepancies.add(new ClientField(
                        59,
                        primaryCity,
                        secondaryCity,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            // Provinces are compared by id only. Each side's Province is looked up with its own
            // country id.
            if ((!bothHaveAlternateContacts) ||
                    (primaryAlternateContact.getProvinceId() != secondaryAlternateContact.getProvinceId())) {
                Province primaryProv = primaryAlternateContact != null ? gs.getProvince(
                        primaryAlternateContact.getCountryId(), primaryAlternateContact.getProvinceId()) : null;
                Province secondaryProv = secondaryAlternateContact != null ? gs.getProvince(
                        secondaryAlternateContact.getCountryId(), secondaryAlternateContact.getProvinceId()) : null;
                alternateContactDiscrepancies.add(new ClientField(
                        60,
                        primaryProv,
                        secondaryProv,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    (!StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getPostalCode()).trim(),
                    OMSUtil.blankIfNull(secondaryAlternateContact.getPostalCode()).trim()))) {
                // A missing contact shows a null postal code here, not the "" used by the other
                // string rows.
                String primaryPostalCode = primaryAlternateContact != null ? OMSUtil.blankIfNull(
                        primaryAlternateContact.getPostalCode()).trim() : null;
                String secondaryPostalCode = secondaryAlternateContact != null ? OMSUtil.blankIfNull(
                        secondaryAlternateContact.getPostalCode()).trim() : null;
                alternateContactDiscrepancies.add(new ClientField(
                        62,
                        primaryPostalCode,
                        secondaryPostalCode,
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    (primaryAlternateContact.isBillToContact() != secondaryAlternateContact.isBillToContact())) {
                boolean primaryIsBillToContact = primaryAlternateContact != null ? primaryAlternateContact
                        .isBillToContact() : false;
                boolean secondaryIsBillToContact = secondaryAlternateContact != null ? secondaryAlternateContact
                        .isBillToContact() : false;
                alternateContactDiscrepancies.add(new ClientField(
                        69,
                        Boolean.valueOf(primaryIsBillToContact),
                        Boolean.valueOf(secondaryIsBillToContact),
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    (primaryAlternateContact.isDoNotText() != secondaryAlternateContact.isDoNotText())) {
                boolean primaryIsDoNotText = primaryAlternateContact != null ? primaryAlternateContact.isDoNotText()
                        : false;
                boolean secondaryIsDoNotText = secondaryAlternateContact != null ? secondaryAlternateContact
                        .isDoNotText() : false;
                alternateContactDiscrepancies.add(new ClientField(
                        68,
                        Boolean.valueOf(primaryIsDoNotText),
                        Boolean.valueOf(secondaryIsDoNotText),
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }

            if ((!bothHaveAlternateContacts) ||
                    (primaryAlternateContact.isDoNotEmail() != secondaryAlternateContact.isDoNotEmail())) {
                boolean primaryIsDoNotEmail = primaryAlternateContact != null ? primaryAlternateContact.isDoNotEmail()
                        : false;
                boolean secondaryIsDoNotEmail = secondaryAlternateContact != null ? secondaryAlternateContact
                        .isDoNotEmail() : false;
                alternateContactDiscrepancies.add(new ClientField(
                        70,
                        Boolean.valueOf(primaryIsDoNotEmail),
                        Boolean.valueOf(secondaryIsDoNotEmail),
                        true, (!bothHaveAlternateContacts), primaryHasAltContact, secondaryHasAltContact,
                        mergeMode));
            }
        }

        // Sort alternate contact list.
        Collections.sort(alternateContactDiscrepancies);
    }

    /**
     * Runs only when both clients have contacts. It copies onto mergedAlternateContact every value
     * the two share, using the same trim and null rules as the list build, and always takes the
     * primary's untrimmed value. Fields that differ are left for applyAlternateContactChanges,
     * which runs after it in onNext.
     */
    protected void mergeAlternateContacts() {
        // For example, primary given name "Ann " and secondary "Ann" match, so "Ann " is copied.
        if (StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getGivenName()).trim(),
                OMSUtil.blankIfNull(secondaryAlternateContact.getGivenName()).trim())) {
            mergedAlternateContact.setGivenName(primaryAlternateContact.getGivenName());
        }

        if (StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getSurname()).trim(),
                OMSUtil.blankIfNull(secondaryAlternateContact.getSurname()).trim())) {
            mergedAlternateContact.setSurname(primaryAlternateContact.getSurname());
        }

        if (StringUtils.equals(StringUtils.defaultString(primaryAlternateContact.getInitial()).trim(),
                StringUtils.defaultString(secondaryAlternateContact.getInitial()).trim())) {
            mergedAlternateContact.setInitial(primaryAlternateContact.getInitial());
        }

        if (primaryAlternateContact.getSalutation() == secondaryAlternateContact.getSalutation()) {
            mergedAlternateContact.setSalutation(primaryAlternateContact.getSalutation());
        }

        if (primaryAlternateContact.getRelationshipId() == secondaryAlternateContact.getRelationshipId()) {
            mergedAlternateContact.setRelationshipId(primaryAlternateContact.getRelationshipId());
        }

        if (primaryAlternateContact.isPrimaryContact() == secondaryAlternateContact.isPrimaryContact()) {
            mergedAlternateContact.setPrimaryContact(primaryAlternateContact.isPrimaryContact());
        }

        if (StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getEmailAddress()).trim(),
                OMSUtil.blankIfNull(secondaryAlternateContact.getEmailAddress()).trim())) {
            mergedAlternateContact.setEmailAddress(primaryAlternateContact.getEmailAddress());
        }

        if (StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getPhoneNumber()).trim(),
                OMSUtil.blankIfNull(secondaryAlternateContact.getPhoneNumber()).trim())) {
            mergedAlternateContact.setPhoneNumber(primaryAlternateContact.getPhoneNumber());
        }

        if (StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getWorkTelephoneNo()).trim(),
                OMSUtil.blankIfNull(secondaryAlternateContact.getWorkTelephoneNo()).trim())) {
            mergedAlternateContact.setWorkTelephoneNo(primaryAlternateContact.getWorkTelephoneNo());
        }

        if (StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getWorkExtension()).trim(),
                OMSUtil.blankIfNull(secondaryAlternateContact.getWorkExtension()).trim())) {
            mergedAlternateContact.setWorkExtension(primaryAlternateContact.getWorkExtension());
        }

        if (StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getMobileTelephoneNo()).trim(),
                OMSUtil.blankIfNull(secondaryAlternateContact.getMobileTelephoneNo()).trim())) {
            mergedAlternateContact.setMobileTelephoneNo(primaryAlternateContact.getMobileTelephoneNo());
        }

        if (StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getUnit()).trim(),
                OMSUtil.blankIfNull(secondaryAlternateContact.getUnit()).trim())) {
            mergedAlternateContact.setUnit(primaryAlternateContact.getUnit());
        }

        if (StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getStreetNo()).trim(),
                OMSUtil.blankIfNull(secondaryAlternateContact.getStreetNo()).trim())) {
            mergedAlternateContact.setStreetNo(primaryAlternateContact.getStreetNo());
        }

        if (StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getStreet()).trim(),
                OMSUtil.blankIfNull(secondaryAlternateContact.getStreet()).trim())) {
            mergedAlternateContact.setStreet(primaryAlternateContact.getStreet());
        }

        if (StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getCity()).trim(),
                OMSUtil.blankIfNull(secondaryAlternateContact.getCity()).trim())) {
            mergedAlternateContact.setCity(primaryAlternateContact.getCity());
        }

        // A matching province id also copies the primary's country id, so province and country
        // stay paired.
        if (primaryAlternateContact.getProvinceId() == secondaryAlternateContact.getProvinceId()) {
            mergedAlternateContact.setCountryId(primaryAlternateContact.getCountryId());
            mergedAlternateContact.setProvinceId(primaryAlternateContact.getProvinceId());
        }

        if (StringUtils.equals(OMSUtil.blankIfNull(primaryAlternateContact.getPostalCode()).trim(),
                OMSUtil.blankIfNull(secondaryAlternateContact.getPostalCode()).trim())) {
            mergedAlternateContact.setPostalCode(primaryAlternateContact.getPostalCode());
        }

        if (primaryAlternateContact.isBillToContact() == secondaryAlternateContact.isBillToContact()) {
            mergedAlternateContact.setBillToContact(primaryAlternateContact.isBillToContact());
        }

        if (primaryAlternateContact.isDoNotText() == secondaryAlternateContact.isDoNotText()) {
            mergedAlternateContact.setDoNotText(primaryAlternateContact.isDoNotText());
        }

        if (primaryAlternateContact.isDoNotEmail() == secondaryAlternateContact.isDoNotEmail()) {
            mergedAlternateContact.setDoNotEmail(primaryAlternateContact.isDoNotEmail());
        }
    }

    protected MergeClientsWizardInsurerDiscrepanciesPanel createInsurerPanel() {
        // Factory for the insurer page. The dialog builds it in initPages with this label key,
        // false and the current mode.
        return new MergeClientsWizardInsurerDiscrepanciesPanel("INSURANCE_POLICY_DISCREPANCIES_LABEL", false, mergeMode);
    }

    /**
     * Builds a copy of the merged client holding the selected
     * insurance policies.
     * 
     * @return the newly set client object
     */
    protected Client collectSelectedPolicies() {
        List<InsurancePolicy> policies = new ArrayList<InsurancePolicy>();

        // Only selected rows are kept, in list order, so client 2's policies come before client
        // 1's.
        for (InsuranceValidationModel model : insurancePolicySelections) {
            if (model.isSelected()) {
                policies.add(model.getPolicy());
            }
        }

        // The policies go on a new copy built from mergedClient, so mergedClient itself keeps
        // whatever policies the copy of the secondary gave it. mergedClient must already be built,
        // which onNext does before calling this.
        Client sourceClient = new Client(mergedClient);
        sourceClient.setInsurancePolicies(policies);
        return sourceClient;
    }

    /**
     * Calls the service layer and gets the policies for the selected
     * clients.
     */
    protected void loadInsurancePolicies() {
        // The list is emptied before the asynchronous fetch, so the duplicate check and policy
        // collection never see the previous pair's rows while the reply is pending. Both ids are
        // read without a null check; refresh calls this only when both clients are set.
        insurancePolicySelections = new ArrayList<InsuranceValidationModel>();
        controller.fetchClientInsurancePolicies(primaryClient.getId(), secondaryClient.getId(),
                this);
    }

    public boolean consumeConfirmed() {
        // Returns true at most once, and only on the first call made while confirmed is false. For
        // example, with confirmed false and confirmable true it returns true; every later call
        // returns false because confirmable is then false. Starting from true and true, the first
        // call returns false.
        confirmed = !confirmed && confirmable;
        confirmable = false;
        return confirmed;
    }

    /**
     * This method iterates the list of selected models to determine if
     * there are duplicate selections
     */
    protected boolean hasNoDuplicateInsurers() {
        boolean primarySelected = true;
        boolean secondarySelected = true;

        // Ids are tracked separately by insurer type: type 1 in one set, every other type in the
        // other. The same insurer under both kinds is therefore allowed.
        Set<Long> selectedPrimaryIds = new HashSet<Long>();
        Set<Long> selectedSecondaryIds = new HashSet<Long>();

        // Set.add returns false for an id it already holds, which clears one of the flags and
        // stops the loop at the first repeat.
        for (Iterator<InsuranceValidationModel> iterator = insurancePolicySelections.iterator(); iterator.hasNext() &&
                                                                                                primarySelected &&
                                                                                                secondarySelected;) {
            InsuranceValidationModel model = iterator.next();

            if (model.isSelected()) {
                if (model.getPolicy().getInsurerID().getInsurerType() == 1) {
                    // For example, two selected policies of type 1 with the same insurer id make
                    // the second add return false, so the method returns false. Unselected rows
                    // are never checked.
                    primarySelected = selectedPrimaryIds.add(model.getPolicy().getInsurerID().getId());
                }
                else {
                    secondarySelected = selectedSecondaryIds.add(model.getPolicy().getInsurerID().getId());
                }
            }
        }

        return primarySelected && secondarySelected;
    }

    /**
     * Fills the insurer page with the active policies of both clients,
     * client2's first, and decides which pages can be skipped.
     * 
     * @param result
     */
    @Override
    @SuppressWarnings("unchecked")
    public void handleSuccess(Object result) {
        // A Map carries the policy fetch result. A null result is forwarded to resultCallback. Any
        // other result type is ignored.
        if (result instanceof Map) {
            Map<String, List<InsurancePolicy>> map;
            map = (HashMap<String, List<InsurancePolicy>>) result;
            // Extract client policies from map
            List<InsurancePolicy> client1Policies = map.get("client1");
            // Missing or empty lists under "client1" or "client2" simply add no rows.
            List<InsurancePolicy> client2Policies = map.get("client2");
            // Each reply fills its own list, so overlapping fetches never add policies twice.
            insurancePolicySelections = new ArrayList<InsuranceValidationModel>();

            // Add client2 policies first. We only include ACTIVE POLICIES
            if (client2Policies != null && !client2Policies.isEmpty()) {
                for (InsurancePolicy policy : client2Policies) {
                    if (policy.isActive()) {
                        // Client 2's active policies start selected; client 1's start unselected.
                        insurancePolicySelections.add(new InsuranceValidationModel(true, guiLabels
                                .getString("CLIENT_2_LABEL"), policy, null));
                    }
                }
            }

            // Add client1 policies next. We only include ACTIVE POLICIES
            if (client1Policies != null && !client1Policies.isEmpty()) {
                for (InsurancePolicy policy : client1Policies) {
                    if (policy.isActive()) {
                        insurancePolicySelections.add(new InsuranceValidationModel(false, guiLabels
                                .getString("CLIENT_1_LABEL"), policy, null));
                    }
                }

            }

            // The skip flags are computed here, the last step after both discrepancy lists and the
            // policy list are ready. Each flag reads the lists from the most recent refresh.
            insurerPanel.setItems(insurancePolicySelections);
            skipClientPage = (clientDiscrepancies == null || clientDiscrepancies.isEmpty());
            skipAlternateContactPage = (alternateContactDiscrepancies == null || alternateContactDiscrepancies
                    .isEmpty());

            // Skip the insurer page when the current pair has no active policies
            skipInsurerPage = (insurancePolicySelections == null || insurancePolicySelections.isEmpty());

            // totalPages is computed before the title, since buildTitle reads it.
            computePageCount();
            setTitle(buildTitle());
            // Enabling Next here is what allows the user to leave the welcome page once the pages
            // to skip are known.
            nextButton.setEnabled(true);
        }
        else if (result == null) {
            // Indicate success of the update operation in calling context
            resultCallback.handleSuccess(result);

        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Panel events and onNext's propertyChange(null) call both end up in refresh, which reads
        // no value from the event.
        refresh();
    }

    public void closeDialog(WindowEvent e) {
        // Every exit path goes through here: Cancel, Finish, and Back to the welcome page in
        // non-merge mode. The parent frame is re-enabled and focused before this dialog is hidden
        // and disposed. The WindowEvent argument is not read.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void handleError() {
        // Re-enable controls
        backButton.setEnabled(currentPage > 0);
        // A failed fetch only re-enables the buttons. Back is enabled only past the welcome page.
        // Because handleSuccess did not run, the skip flags, totalPages and the policy list keep
        // their previous values.
        nextButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }
}
