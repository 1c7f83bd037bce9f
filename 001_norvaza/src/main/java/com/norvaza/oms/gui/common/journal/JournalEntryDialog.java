package com.norvaza.oms.gui.common.journal;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.FilteredHtmlWriter;
import com.norvaza.oms.gui.common.JournalEntryToolbar;
import com.norvaza.oms.gui.common.ListSelectionDialog;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TextComponentQuickActionsPanel;
import com.norvaza.oms.gui.common.reporting.viewer.TextSnippetAutoComplete;
import com.norvaza.oms.gui.common.reporting.viewer.TextSnippetPanel;
import com.miginfocom.beans.DateGroupConnectorBean;
import com.miginfocom.util.dates.DateChangeEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.jdesktop.layout.GroupLayout;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Dialog to create or edit a client journal entry. It stores nothing itself: saves and lookups go
 * out as property change events named by the constants below, and results come back through
 * handleSuccess and handleError.
 */
public class JournalEntryDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
    /**
     * Event names passed to fireCustomEvent; listeners match on these strings.
     */
    public static final String ADD_SPELL_CHECKER = "addSpellCheckerToComponent";
    public static final String RETRIEVE_TEXT_SNIPPET_CATEGORIES = "retrieveTextSnippetCategories";
    public static final String CREATE_JOURNAL_ENTRY = "createJournalEntry";
    public static final String CREATE_LINKED_JOURNAL_ENTRY = "createLinkedJournalEntry";
    public static final String UPDATE_JOURNAL_ENTRY = "updateJournalEntry";
    public static final String CREATE_OR_UPDATE_TEXT_SNIPPET = "createOrUpdateTextSnippet";
    protected boolean newEntry;
    protected boolean linkedEntry;
    protected Calendar today;
    protected ClientID clientId;
    protected ClientJournalEntry journalEntry;
    protected Date startOfToday;
    protected HTMLEditorKit editorKit;
    protected List<TextSnippetCategory> snippetCategories = new ArrayList<>();
    protected Map<Object, Object> properties;
    protected ResultCallback callback;
    protected PropertyChangeSupport changeSupport;
    protected TextSnippetAutoComplete snippetViewer;
    protected TextSnippetPanel snippetPanel;
    protected User user;
    /**
     * Audiology link id as written by onSave: an existing id is kept, 0 marks a new link, -1 marks
     * an entry explicitly unlinked, null means no link.
     */
    protected Long audiologyStatusEntryId;

    JCheckBox audiologyCheckBox;
    private DateGroupConnectorBean dateGroupConnector1;
    CalendarButton datePicker;
    JournalEntryToolbar entryTypeBox;
    private JButton saveButton;
    private JButton cancelButton;
    private JLabel entryDateLabel;
    private JPanel buttonPanel;
    private JPanel centerPanel;
    private JScrollPane scrollPane;
    JTextField dateText;
    private JTextPane textPane;

    public JournalEntryDialog(Frame parent, boolean modal, ClientID clientId, ClientJournalEntry entry, User user, Locale patientLocale, boolean linkedEntry, boolean audiologyLocked,
            Long audiologyStatusEntryId, ResultCallback callback) {
        // some setup
        super(parent, modal);

        this.clientId = clientId;
        this.journalEntry = entry;
        this.user = user;
        this.linkedEntry = linkedEntry;
        this.callback = callback;
        // A null entry means creating. This flag governs default date and type, the date popup,
        // the future-date check and user assignment on save.
        newEntry = (entry == null);
        editorKit = new HTMLEditorKit();
        gs = OMSUtil.getGlobalSettings();
        today = Calendar.getInstance(TimeZone.getDefault());
        today.setTime(new Date());
        // Midnight of today in the default zone; at 15:30 it gives 00:00 of the same day. Used as
        // the picker's upper bound and by the save check.
        startOfToday = new Date(today.getTime().getYear(), today.getTime().getMonth(), today.getTime().getDate());
        changeSupport = new PropertyChangeSupport(this);

        // initialise GUI
        buildComponents();

        // sets up BP AI menu if required and user has correct privilege
        updateBlueprintAIMenu();

        // set correct locale
        if (patientLocale != null) {
            scrollPane.applyComponentOrientation(ComponentOrientation.getOrientation(patientLocale));
        }

        // render &/or disable unusable entry types
        if ((!newEntry) && (!gs.getClientJournalEntryType(journalEntry.getEntryType()).isUserCreateable())) {
            
            // entry type is not user createable - display readonly
            entryTypeBox.addEntryType(gs.getClientJournalEntryType(journalEntry.getEntryType()));
            // An existing entry of a type users cannot create is shown read-only: only its own
            // type in a disabled combo, and the date cannot change.
            entryTypeBox.setComboEnabled(false);
            datePicker.setEnabled(false);
        } else {

            // sort and categorise all Journal Entry Types
            ArrayList userCreateables = new ArrayList();
            Long defaultEntryType = null;
            ClientJournalEntryType jet;
            
            // Offers creatable types that are active, plus the entry's current type even if
            // inactive so an edit does not lose it. The first default-flagged type found wins,
            // whether or not it is creatable or active.
            for (Object clientJournalEntryType : gs.getClientJournalEntryTypes()) {
                jet = (ClientJournalEntryType) clientJournalEntryType;
                if ((jet.isUserCreateable()) && (jet.isActive() || ((journalEntry != null) && (jet.getItemId() == journalEntry.getEntryType())))) {
                    userCreateables.add(jet);
                }
                if ((defaultEntryType == null) && (jet.isDefaultEntryType())) {
                    defaultEntryType = jet.getItemId();
                }
            }
            // Uses the natural ordering of the entry types.
            Collections.sort(userCreateables);

            // add all JetS to entryTypeComboBox
            ClientJournalEntryType selectedEntryType = null;

            entryTypeBox.setComboModel(new DefaultComboBoxModel(userCreateables.toArray()));

            // Selection order: the existing entry's type, then the default type, else the type
            // with id 0.
            if (!newEntry) {
                selectedEntryType = gs.getClientJournalEntryType(journalEntry.getEntryType());
            } else if (defaultEntryType != null) {
                selectedEntryType = gs.getClientJournalEntryType(defaultEntryType.longValue());
            } else {
                selectedEntryType = gs.getClientJournalEntryType(0);
            }

            entryTypeBox.setSelectedEntryType(selectedEntryType);
        }
        
        // initialise entry text in html text pane
        textPane.setEditorKit(editorKit);
        // Makes the HTML kit ignore a charset meta tag in loaded text instead of failing on it.
        textPane.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
        ((HTMLDocument) textPane.getDocument()).setPreservesUnknownTags(false);
        if (!newEntry) {
            // Set after the editor kit so the stored text is parsed as HTML.
            textPane.setText(journalEntry.getEntryText());

            // set date picker
            Calendar cal = Calendar.getInstance(gs.getClinicTimeZone());
            cal.setTime(journalEntry.getEntryTime());
            // The clinic-zone calendar holds the same instant, so the picker gets the entry's own
            // time.
            datePicker.setSelectedDate(cal.getTime());

            //deal with audiology checkbox       
            audiologyCheckBox.setSelected(
                    (journalEntry.getClientAudiologyStatusEntryId() != null && journalEntry.getClientAudiologyStatusEntryId() != -1L)
                    || ((entryTypeBox.getSelectedEntryType() != null) && entryTypeBox.getSelectedEntryType().isClientAudiology()
                    && (journalEntry.getClientAudiologyStatusEntryId() == null || journalEntry.getClientAudiologyStatusEntryId() != -1L)));
            // The checkbox above is ticked for a real link (non-null, not -1), or for an audiology
            // type unless the entry was unlinked with -1. The original id is kept so onSave can
            // preserve the link.
            this.audiologyStatusEntryId = journalEntry.getClientAudiologyStatusEntryId();
        } else {
            //set default date=today
            datePicker.setSelectedDate(today.getTime());
            //set default audiology - checked for audiology entry type only
            audiologyCheckBox.setSelected(audiologyLocked
                    || (((entryTypeBox.getSelectedEntryType()) != null) && (entryTypeBox.getSelectedEntryType().isClientAudiology())));
            // For new entries the caller's id is used as given and may be null.
            this.audiologyStatusEntryId = audiologyStatusEntryId;
        }
        //disable audio checkbox if field is disabled by document linkage
        audiologyCheckBox.setEnabled(!audiologyLocked);
        
        // The text field only mirrors the picker; it is not editable and changes through
        // DateChosenListener.
        if (datePicker.getSelectedDate() != null) {
            dateText.setText(datePicker.getSelectedDateString());
        }
        // request focus on user text input
        textPane.requestFocusInWindow();

        // add default button
        this.getRootPane().setDefaultButton(saveButton);

        //set up listeners
        datePicker.getMonthView().setUpperBound(startOfToday);
        // Dates after today cannot be picked; updateSaveEnabled checks new entries again.
        datePicker.getMonthView().addActionListener(new DateChosenListener(this));
        // The lock flag is passed so type changes cannot alter a locked checkbox.
        entryTypeBox.getComboBox().addActionListener(new AudiologyCheckListener(JournalEntryDialog.this, audiologyLocked));
        this.addWindowListener(new WindowCloseAdapter(JournalEntryDialog.this));
    }

    private void updateBlueprintAIMenu() {
        // The menu is built only when the integration is on and the user holds this privilege.
        if (gs.isBlueprintAIIntegrationEnabled() && user.hasPrivilege(124L)) {
            JPopupMenu blueprintAIMenu = new JPopupMenu();
            GUIUtil.initBlueprintAIMenuOptionsForTextComponent(textPane, blueprintAIMenu, this, true, true);
        }
    }

    /**
     * Both events need a listener already attached, or they are lost. The category list is
     * expected back through handleSuccess.
     */
    public void initTextFeatures() {

        fireCustomEvent(ADD_SPELL_CHECKER, null, textPane);
        fireCustomEvent(RETRIEVE_TEXT_SNIPPET_CATEGORIES, null, Boolean.TRUE);
    }

    // START GUI CODE
    private void buildComponents() {
        dateGroupConnector1 = new DateGroupConnectorBean();
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();
        entryDateLabel = new JLabel();
        // Starts at the current time; the constructor then sets the real selected date.
        datePicker = new CalendarButton(new java.util.Date(), TimeZone.getDefault());
        dateText = new JTextField();
        audiologyCheckBox = new JCheckBox();
        centerPanel = new JPanel();
        scrollPane = new JScrollPane();
        textPane = new JTextPane();
        entryTypeBox = new JournalEntryToolbar();

        // add a listener to dateGroupConnector
        dateGroupConnector1.addDateChangeListener(new DateRangeListener(this));

        setTitle(guiLabels.getString("CLIENT_JOURNAL_ENTRY_TITLE"));
        setModal(true);
        buttonPanel.setMaximumSize(null);
        buttonPanel.setPreferredSize(new Dimension(1024, 48));
        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new JournalEntrySaveListener(this));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.setPreferredSize(new Dimension(102, 32));
        cancelButton.addActionListener(new JournalEntryCancelListener(this));
        entryDateLabel.setText(guiLabels.getString("ENTRY_DATE_LABEL"));
        dateText.setEditable(false);
        dateText.setPreferredSize(new Dimension(92, 23));
        dateText.addMouseListener(new DateFieldMouseAdapter(this));
        audiologyCheckBox.setFont(GuiConstants.plainFont);
        audiologyCheckBox.setText(guiLabels.getString("DISPLAY_IN_AUDIOLOGY_LABEL"));

        GroupLayout jPanel3Layout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(1).add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(entryDateLabel)
                .addPreferredGap(0)
                .add(dateText, -2, -1, -2)
                .addPreferredGap(0)
                .add(datePicker, -2, -1, -2)
                .add(18, 18, 18)
                .add(audiologyCheckBox)
                .addPreferredGap(0, 238, Short.MAX_VALUE)
                .add(saveButton)
                .addPreferredGap(0)
                .add(cancelButton, -2, -1, -2)
                .addContainerGap()));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(1).add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(1)
                .add(jPanel3Layout.createSequentialGroup()
                .add(5, 5, 5)
                .add(jPanel3Layout.createParallelGroup(3)
                .add(cancelButton, -2, -1, -2)
                .add(saveButton)
                .add(audiologyCheckBox)))
                .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(2)
                .add(datePicker, -2, 23, -2)
                .add(jPanel3Layout.createParallelGroup(3)
                .add(entryDateLabel)
                .add(dateText, -2, -1, -2))))).addContainerGap(11, Short.MAX_VALUE)));

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        centerPanel.setPreferredSize(new Dimension(600, 400));
        centerPanel.setLayout(new GridBagLayout());

        textPane.setMaximumSize(null);
        textPane.setPreferredSize(null);
        scrollPane.setViewportView(textPane);

        TextComponentQuickActionsPanel quickActionsPanel = new TextComponentQuickActionsPanel(textPane, user, this, 
                true, false, true, false);

        // Create a panel to hold the text pane and the quick actions panel
        JPanel textPanePanel = new JPanel(new BorderLayout());
        textPanePanel.add(scrollPane, BorderLayout.CENTER);
        textPanePanel.add(quickActionsPanel, BorderLayout.NORTH);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        centerPanel.add(textPanePanel, gridBagConstraints);

        GridBagConstraints gbc_entryTypeBox = new GridBagConstraints();
        gbc_entryTypeBox.gridx = 0;
        gbc_entryTypeBox.gridy = 0;
        gbc_entryTypeBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_entryTypeBox.anchor = GridBagConstraints.NORTH;
        gbc_entryTypeBox.weightx = 1.0;
        gbc_entryTypeBox.insets = new Insets(10, 10, 10, 10);
        centerPanel.add(entryTypeBox, gbc_entryTypeBox);

        getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

        pack();
    }

    // personal event handlers
    void updateSaveEnabled(DateChangeEvent e) {
        // No date disables save. Existing entries may save any picked date; new ones only up to
        // the start of today, and a selection exactly at that instant passes.
        if (datePicker.getSelectedDate() != null) {
            // if there is a selected date, ensure that it is not in the future
            boolean isInPast = true;
            if (!newEntry) {
                // if it is an existing entry, just allow setting the date
            } else if (datePicker.getSelectedDateTime().lteq(OMSUtil.convertMillisToDateTime(startOfToday.getTime()))) {
                // if date lower than start of today then allow save
            } else {
                // selected date is in the future - don't allow saving new entry
                isInPast = false;
            }
            saveButton.setEnabled(isInPast);
        } else {
            // no date selected
            saveButton.setEnabled(false);
        }
    }

    private void ignoreAction(ActionEvent evt) {
    }

    final void onSave(ActionEvent actionEvent) {
        // Disabled at once so a second click cannot submit twice; handleError enables it again.
        saveButton.setEnabled(false);

        // get the date for the journal event
        Calendar journalEventTime = Calendar.getInstance();
        journalEventTime.setTime(datePicker.getSelectedDate());

        //check if date has changed
        Period p = new Period(new LocalDate(datePicker.getSelectedDate()), new LocalDate(), PeriodType.days());
        // The day count from the selected date to today is positive for past days; three days back
        // gives 3.
        boolean dateChanged = false;
        // Time rule: an existing entry kept on its original day keeps its original time; a past
        // day gets 12:00:00.000; otherwise the current time is used. dateChanged is true when the
        // selected day equals the original day.
        if (!newEntry) {
            LocalDate originalDate = new LocalDate(journalEntry.getEntryTime());
            Period period = new Period(new LocalDate(datePicker.getSelectedDate()), originalDate, PeriodType.days());
            dateChanged = period.getDays() == 0;
        }
        if (dateChanged) {
            // date selected is identical to existing journal entry - retain mm/hh
            journalEventTime.setTime(journalEntry.getEntryTime());
        } else if (p.getDays() > 0) {
            // date selected is in the past - use midday
            journalEventTime.set(Calendar.HOUR_OF_DAY, 12);
            journalEventTime.set(Calendar.MINUTE, 0);
            journalEventTime.set(Calendar.SECOND, 0);
            journalEventTime.set(Calendar.MILLISECOND, 0);
        } else {
            // date is today, retain mm/hh
            journalEventTime.setTime(new Date());
        }

        //set up the journal entry 
        if (newEntry) {
            // if we are dealing with a new journal entry, then we have to create a new ClientJournalEntry
            journalEntry = new ClientJournalEntry();
            journalEntry.setClientJournalEntryID(0L);
        }

        journalEntry.setEntryTime(journalEventTime.getTime());
        journalEntry.setClientID(clientId);

        //update the client audiology status id
        Long audiologyStatusId = null;
        // Ticked: keep the held id as it is, or 0 when there is none. Unticked on an audiology
        // type: -1. Unticked on any other type: null.
        if (audiologyCheckBox.isSelected()) {
            if (audiologyStatusEntryId != null) {
                // was originally linked - save linkage
                audiologyStatusId = audiologyStatusEntryId.longValue();
            } else {
                // was not originally linked - save 0
                audiologyStatusId = 0L;
            }
        } else if (((entryTypeBox.getSelectedEntryType()) != null) && (entryTypeBox.getSelectedEntryType().isClientAudiology())) {
            // unlinking needs to override any existing client aud entry Id with notLinked flag of -1
            audiologyStatusId = Long.valueOf(-1);
        }

        journalEntry.setClientAudiologyStatusEntryId(audiologyStatusId);

        // A selected entry type is required here; its item id is narrowed to int.
        int newEntryType = new Long(entryTypeBox.getSelectedEntryType().getItemId()).intValue();
        journalEntry.setEntryType(newEntryType);

        // set up the user id of the user creating the journal entry
        User originalUserId = null;
        User tempEntryUser;
        if (newEntry) {
            // New entries of type 10 made by a non-prescriber are credited to a branch prescriber.
            // One prescriber is picked automatically; none or several open a chooser.
            if ((newEntryType == 10) && !(user.isPrescriber())) {
                // if entry is to be just to one clinician:
                // find out who is the only prescriber at this clinic - if more than one, display a list and make the user choose
                ArrayList<User> prescriberList = new ArrayList();
                for (Object branchUserItem : gs.getBranchUsers()) {
                    User branchUser = (User) branchUserItem;
                    if (branchUser.isPrescriber()) {
                        prescriberList.add(branchUser);
                    }
                }
                if (prescriberList.size() == 1) {
                    // we have only one prescriber - auto pick
                    tempEntryUser = prescriberList.get(0);
                } else {
                    // we have more than one - user picks here!
                    ListSelectionDialog dialog = new ListSelectionDialog((Frame) parent,
                            guiLabels.getString("SELECT_PRACTITIONER_DIALOG_TITLE"),
                            true, prescriberList, true, null, true, guiLabels);
                    dialog.addWindowListenerToBringDialogToFront();
                    dialog.setVisible(true);
                    // Read after the modal chooser closes; null when nothing was chosen.
                    tempEntryUser = (User) ListSelectionDialog.getResult();
                }
            } else {
                // not a clinician only entry - leave the user as who entered it
                tempEntryUser = user;
            }
        } else {
            // editing an existing entry - no user change
            tempEntryUser = new User();
        }
        // Null only when no practitioner was chosen. Then nothing is fired, the dialog stays open
        // and save is enabled again. Edits get a blank user that is never written, since the user id
        // is set only for new entries.
        if (tempEntryUser != null) {
            // it is ok to save a new user Id if that is what we have chosen
            if (newEntry) {
                journalEntry.setUserID(new UserID(tempEntryUser.getBranchId(), tempEntryUser.getUserId()));
            }

            // handle the entry text
            try {
                StringWriter writer = new StringWriter();
                // Serialises the document through the filtering writer before meta link tags are
                // stripped.
                FilteredHtmlWriter htmlWriter = new FilteredHtmlWriter(writer, (HTMLDocument) textPane.getDocument());
                htmlWriter.write();
                String entryText=OMSUtil.stripMetaLinkTags(writer.toString());
                journalEntry.setEntryText(entryText.replaceAll("[^']'[^']", "''"));
                journalEntry.setEntryText(entryText.replaceAll("[^\\\\]\\[^\\\\]", "\\\\"));
            } catch (Exception e) {
                // A write failure is only printed; the entry keeps its earlier text, or none when
                // new, and the save still proceeds.
                e.printStackTrace();
            }


            // linked entries are created through their own event
            if (newEntry) {
                // The linked flag matters only for new entries; edits always fire the update
                // event.
                fireCustomEvent(linkedEntry ? CREATE_LINKED_JOURNAL_ENTRY: CREATE_JOURNAL_ENTRY, null, journalEntry);
            } else {
                fireCustomEvent(UPDATE_JOURNAL_ENTRY, null, journalEntry);
            }
            closeDialog((WindowEvent) null);
        } else {
            saveButton.setEnabled(true);
        }
    }

    /**
     * Hides the snippet popup, ends dictation and re-enables the parent before disposing, so focus
     * can return to it. Needs a non-null parent.
     */
    void closeDialog(WindowEvent evt) {
        // force the snippet popup closed
        if (snippetViewer != null) {
            snippetViewer.getPopup().setVisible(false);
        }

        GUIUtil.terminateDictation();

        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    final void onCancel(ActionEvent e) {
        closeDialog((WindowEvent) null);
    }

    void showDatePopup(MouseEvent e) {
        // Only new entries may change their date through the popup.
        if (newEntry) {
            // do not allow date change on existing entries
            datePicker.getPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
        }
    }


    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }

    //listener for call backs from calling dialog
    @Override
    public void handleSuccess(Object result) {
        // Two kinds of result arrive: a category list for the snippet lookup, and a snippet after
        // a create or update. Other objects and null are ignored.
        if (result != null) {
            if (result instanceof java.util.List) {
                if (hasSnippetCategories((java.util.List) result)) {
                    // ok - we have some text snippets - load them
                    long userId = user.getUserId();
                    for (Object snippetCategory : (List) result) {
                        TextSnippetCategory category = (TextSnippetCategory) snippetCategory;
                        // Branch categories have no user id; personal ones are kept only for the
                        // current user. Inactive ones are dropped below.
                        if (category.getUserId() == null) {
                            // branch category - go ahead and load
                        } else if (category.getUserId() == userId) {
                            // this is our personal category - go ahead and load
                        } else {
                            // not ours - just loop on
                            continue;
                        }
                        if (category.isActive()) {
                            snippetCategories.add(category);
                        }
                    }

                    // sort the categories
                    Collections.sort(snippetCategories);

                    // Without any usable category neither the snippet panel nor the autocomplete
                    // is created.
                    if (!snippetCategories.isEmpty()) {
                        //add the text snippets panel
                        snippetPanel = new TextSnippetPanel((Frame) parent, 
                                textPane, snippetCategories, user, this, false);
                        snippetPanel.addPropertyChangeListener(this);
                        snippetPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10));
                        getContentPane().add(snippetPanel, java.awt.BorderLayout.EAST);
                        // Packed again so the dialog grows to fit the added east panel.
                        pack();
                        
                        // refresh the snippet lists
                        snippetPanel.rebuildSnippetLists();
                        
                        snippetViewer = new TextSnippetAutoComplete(textPane, (Window) parent, this,
                                guiLabels, snippetPanel.getOfferedAutoTextSnippets(), 15, 62);
                        
                    }
                }
            } else if (result instanceof TextSnippet) {
                // an existing snippet has been updated or a new snippet has been created - callback in TextSnippetPanel
                TextSnippet textSnippet = (TextSnippet) result;
                // update snippet panel
                snippetPanel.updateSnippet(textSnippet);
                // the auto-complete offers the rebuilt list the "Show Personal Only" checkbox picks
                snippetViewer.setSnippets(snippetPanel.getOfferedAutoTextSnippets());
            }
        }
    }

    //listen for showPersonalOnly checkBox changes in Text Snippet Panel
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Boolean values switch between personal and all snippets and save that choice; snippet
        // values go out as a create-or-update event; an accepted rewrite replaces the selection,
        // or is inserted at the caret when nothing is selected.
        if (evt != null) {
            if (evt.getPropertyName().equals("textSnippetPanel")) {
                if (evt.getNewValue() != null) {
                    if (evt.getNewValue() instanceof Boolean) {
                        // show branch or personal text snippets
                        Boolean b = (Boolean) evt.getNewValue();
                        snippetPanel.setShowPersonalOnly(b.booleanValue());
                        snippetViewer.setSnippets(b ? snippetPanel.getUserAutoTextSnippets() : snippetPanel.getAutoTextSnippets());
                        snippetPanel.saveConfiguration("textSnippetShowPersonalOnly", Boolean.toString(b.booleanValue()), properties);
                        snippetPanel.disableEditButton();
                    } else if (evt.getNewValue() instanceof TextSnippet) {
                        // create or update snippet - requires callback mechanism
                        this.fireCustomEvent(CREATE_OR_UPDATE_TEXT_SNIPPET, evt.getOldValue(), evt.getNewValue());
                    }
                }
            } else if (evt.getPropertyName().equals("acceptRewrite")) {
                // user has accepted result from Blueprint AI Rewrite request
                textPane.replaceSelection(evt.getNewValue().toString());
            }
        }
    }

    /**
     * Only the first element is checked; an empty list gives false.
     */
    public boolean hasSnippetCategories(List list) {
        boolean autoCompleteLoaded = false;
        if (!list.isEmpty()) {
            if ((list.size() > 0)
                    && (list.get(0) instanceof TextSnippetCategory)) {
                autoCompleteLoaded = true;
            }
        }
        return autoCompleteLoaded;
    }

    @Override
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        // Covers calls that arrive before the constructor assigns changeSupport.
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(JournalEntryDialog.this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void fireCustomEvent(String type, Object oldValue, Object newValue) {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(JournalEntryDialog.this);
        }
        // Nothing is fired when old and new values are equal and non-null; a null old value always
        // fires.
        changeSupport.firePropertyChange(type, oldValue, newValue);
    }
    // END GUI CODE
}
