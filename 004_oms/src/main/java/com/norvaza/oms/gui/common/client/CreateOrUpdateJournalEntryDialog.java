/*
 * Modal Swing dialog that creates a new client journal entry or edits an existing one, with an
 * HTML text pane, an entry-type selector, a date picker and an audiology checkbox. The constructor
 * fills the type list and the fields from the entry or from defaults. The opener then registers a
 * listener and calls postInitComponents, which asks for spell checking and text snippet categories
 * through property-change events. Saving fills the ClientJournalEntry, fires a create,
 * linked-create or update event carrying it, and closes the dialog. Results come back through
 * handleSuccess and handleError; snippet edits made in the side panel reach propertyChange and are
 * passed on as events.
 */
package com.norvaza.oms.gui.common.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.redis.RedisItem;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.DatePickerButton;
import com.norvaza.oms.gui.common.GenericListBoxItemSelectionDialog;
import com.norvaza.oms.gui.common.HTMLPanel;
import com.norvaza.oms.gui.common.FilteredHtmlWriter;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.reporting.viewer.TextSnippetAutoText;
import com.norvaza.oms.gui.common.reporting.viewer.TextSnippetPanel;
import com.miginfocom.beans.DateGroupConnectorBean;
import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * The dialog fires its requests as events, acts as the listener for its own snippet panel, and
 * takes back results as a ResultCallback, so nothing here persists data directly.
 */
public class CreateOrUpdateJournalEntryDialog extends OMSDialog implements PropertyChangeListener, ResultCallback {
    public final static String PROPERTY_CHANGE_ADD_SPELL_CHECKER_TO_COMPONENT = "addSpellCheckerToComponent";
    public final static String PROPERTY_CHANGE_CREATE_JOURNAL_ENTRY = "createJournalEntry";
    public static final String PROPERTY_CHANGE_CREATE_LINKED_JOURNAL_ENTRY = "createLinkedJournalEntry";
	public final static String PROPERTY_CHANGE_CREATE_OR_UPDATE_TEXT_SNIPPET = "createOrUpdateTextSnippet";
	public final static String PROPERTY_CHANGE_DELETE_TEXT_SNIPPET = "deleteTextSnippet";
	public final static String PROPERTY_CHANGE_RETRIEVE_TEXT_SNIPPET_CATEGORIES = "retrieveTextSnippetCategories";
    public static final String PROPERTY_CHANGE_UPDATE_JOURNAL_ENTRY = "updateJournalEntry";

    /**
     * True only when the dialog was opened without an entry; most branches test this, not
     * journalEntry, because journalEntry is replaced with a new object when a new entry is saved.
     */
    protected boolean creatingEntry;
    protected boolean isForLinkingToEvent;
    protected Calendar now;
    protected ClientID clientID;
    protected ClientJournalEntry journalEntry;
    /**
     * Midnight at the start of the current local day. It caps the month view and, when creating,
     * disables save for later dates.
     */
    protected Date latestAllowedDate;
    protected HTMLEditorKit ek;
	protected List<TextSnippetCategory> textSnippetCategories = new ArrayList<TextSnippetCategory>();
	protected Map<Object, Object> tempConfiguration;
    protected ResultCallback caller;
    protected PropertyChangeSupport pcs;
    protected TextSnippetAutoText textSnippetAutoText;
    protected TextSnippetPanel textSnippetPanel;
    protected User loggedOnUser;

    /**
     * Null means no status link, -1 means the link was deliberately switched off, and any other
     * value is kept when the box is ticked.
     */
    protected Long clientAudiologyStatusEntryId;

    private JCheckBox clientAudiologyCheckBox;
    private DateGroupConnectorBean dateGroupConnectorBean1;
    private DatePickerButton datePicker1;
    private HTMLPanel hTMLPanel1;
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTextField jTextField1;
    private JTextPane jTextPane1;

    public CreateOrUpdateJournalEntryDialog(java.awt.Frame parent, boolean modal, ClientID aClientID, ClientJournalEntry aJournalEntry, User loggedOnUser, java.util.Locale locale, boolean isForLinkingToEvent, boolean isClientAudiology, Long clientAudiologyStatusEntryId, ResultCallback caller) {
        super(parent, modal);
        this.clientID = aClientID;
        this.journalEntry = aJournalEntry;
        this.loggedOnUser = loggedOnUser;
        this.isForLinkingToEvent = isForLinkingToEvent;
        this.caller = caller;
        // A null entry means create mode, so every later null check on journalEntry follows from
        // this flag.
        this.creatingEntry = aJournalEntry == null;
        ek = new HTMLEditorKit();
        gs = OMSUtil.getGlobalSettings();
        now = Calendar.getInstance(TimeZone.getDefault());
        now.setTime(new java.util.Date());
        // Year, month and day only, so for a time of 15:40 today this yields today at 00:00 in the
        // default zone.
        latestAllowedDate = new java.util.Date(now.getTime().getYear(), now.getTime().getMonth(), now.getTime().getDate());
        pcs = new PropertyChangeSupport(this);

        initComponents();

        if (locale != null) {
            jScrollPane1.applyComponentOrientation(ComponentOrientation.getOrientation(locale));
        }

        // New entries and entries of user-creatable types get the full selectable list; any other
        // type is shown alone and locked in the else branch.
        if (creatingEntry || gs.getClientJournalEntryType(journalEntry.getEntryType()).isUserCreateable()) {
            ArrayList validEntryTypes = new ArrayList();
            Iterator i = gs.getClientJournalEntryTypes().iterator();
            Long defaultEntryTypeId = null;
            while (i.hasNext()) {
                ClientJournalEntryType entryType = (ClientJournalEntryType) i.next();

                if (entryType.isUserCreateable()) {
                    // An inactive type is offered only when it is the edited entry's current type,
                    // so an old entry still shows its own type instead of silently switching.
                    if (entryType.isActive() || (aJournalEntry != null && entryType.getItemId() == aJournalEntry.getEntryType())) {
                        validEntryTypes.add(entryType);
                    }
                }

                // The first type flagged as default wins, even if it is not user-creatable and so
                // not in the list.
                if (defaultEntryTypeId == null && entryType.isDefaultEntryType()) {
                    defaultEntryTypeId = entryType.getItemId();
                }
            }

            // Sorted by the types' own natural order before filling the combo box model.
            Collections.sort(validEntryTypes);

            hTMLPanel1.setClientJournalEntryTypeModel(new javax.swing.DefaultComboBoxModel(validEntryTypes.toArray()));

            ClientJournalEntryType cjet = null;
            if (!creatingEntry) {
                cjet = gs.getClientJournalEntryType(journalEntry.getEntryType());
            } else {
                // A new entry preselects the default type, or type 0 when no type is flagged
                // default.
                cjet = defaultEntryTypeId != null ? gs.getClientJournalEntryType(defaultEntryTypeId.longValue()) : gs.getClientJournalEntryType(0L);
            }

            hTMLPanel1.selectClientJournalEntryType(cjet);
        } else {
            // Only this one type is listed, and both the type and the date controls are disabled
            // so the entry can be edited only in its text.
            hTMLPanel1.addClientJournalEntryType(gs.getClientJournalEntryType(journalEntry.getEntryType()));
            hTMLPanel1.setClientJournalEntryTypeEnabled(false);
            datePicker1.setEnabled(false);
        }

        jTextPane1.setEditorKit(ek);
        jTextPane1.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE); // Ignore charset directives in the loaded HTML
        ((HTMLDocument) jTextPane1.getDocument()).setPreservesUnknownTags(false);
        if (!creatingEntry) {
            jTextPane1.setText(journalEntry.getEntryText());

            // The stored entry time is read in the clinic time zone before it is handed to the
            // picker.
            java.util.Calendar entryTime = Calendar.getInstance(gs.getClinicTimeZone());
            entryTime.setTime(journalEntry.getEntryTime());
            datePicker1.setSelectedDate(entryTime.getTime());

            // Ticked when the entry has a real status id, or when its type is an audiology type
            // and the id is not the -1 opt-out. For example, an audiology type with id -1 stays
            // unticked, and the same type with a null id is ticked.
            clientAudiologyCheckBox.setSelected((journalEntry.getClientAudiologyStatusEntryId() != null && journalEntry.getClientAudiologyStatusEntryId() != -1) || (hTMLPanel1.getClientJournalEntryType() != null && hTMLPanel1.getClientJournalEntryType().isClientAudiology() && (journalEntry.getClientAudiologyStatusEntryId() == null || journalEntry.getClientAudiologyStatusEntryId() != -1)));
            this.clientAudiologyStatusEntryId = journalEntry.getClientAudiologyStatusEntryId();
        } else {
            datePicker1.setSelectedDate(now.getTime());
            // A new entry is ticked when the opener forces audiology or the preselected type is an
            // audiology type.
            clientAudiologyCheckBox.setSelected(isClientAudiology || (hTMLPanel1.getClientJournalEntryType() != null && hTMLPanel1.getClientJournalEntryType().isClientAudiology()));
            this.clientAudiologyStatusEntryId = clientAudiologyStatusEntryId;
        }

        // When the opener forces audiology, the box is locked in the state set above.
        clientAudiologyCheckBox.setEnabled(!isClientAudiology);

        if (datePicker1.getSelectedDate() != null) {
            jTextField1.setText(datePicker1.getSelectedDateStr());
        }

        jTextPane1.requestFocusInWindow();

        // Pressing enter triggers the save button
        javax.swing.JRootPane rootPane = getRootPane();
        rootPane.setDefaultButton(jButton1);

        // Days after today cannot be picked in the month view.
        datePicker1.getMonthView().setUpperBound(latestAllowedDate);
        // Close the popup and show the date once one is picked
        datePicker1.getMonthView().addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (datePicker1.getSelectedDate() != null) {
                    datePicker1.getMonthViewPopup().setVisible(false);
                    jTextField1.setText(datePicker1.getSelectedDateStr());
                    validateEntries(null);
                }
            }
        });

        // Changing the type re-derives the checkbox from the new type, unless the opener locked
        // it.
        hTMLPanel1.getJournalEntryTypeComboBox().addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                if (!isClientAudiology) {
                    clientAudiologyCheckBox.setSelected(hTMLPanel1.getClientJournalEntryType() != null && hTMLPanel1.getClientJournalEntryType().isClientAudiology());
                }
            }
        });
    }

    /**
     * Call after registering a listener: the events fired here reach only listeners already on
     * pcs, which is why the constructor cannot fire them itself.
     */
    public void postInitComponents() {
        notifyObservers(PROPERTY_CHANGE_ADD_SPELL_CHECKER_TO_COMPONENT, null, jTextPane1);

        // The category list comes back later through handleSuccess, which builds the snippet side
        // panel.
        notifyObservers(PROPERTY_CHANGE_RETRIEVE_TEXT_SNIPPET_CATEGORIES, null, true);
    }
    
    /**
     * Builds the bottom bar with date, checkbox and buttons, and the centre area with the type
     * panel above the scrolling text pane. The east slot is left free for the snippet panel.
     */
    private void initComponents() {
        dateGroupConnectorBean1 = new DateGroupConnectorBean();
        jPanel1 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jLabel1 = new JLabel();
        // Starts at today in the default zone; the constructor then sets the entry's date or the
        // current time.
        datePicker1 = new DatePickerButton(new Date(), TimeZone.getDefault());
        jTextField1 = new JTextField();
        clientAudiologyCheckBox = new JCheckBox();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTextPane1 = new JTextPane();
        hTMLPanel1 = new HTMLPanel();

        dateGroupConnectorBean1.addDateChangeListener(new DateChangeListener() {
            public void dateRangeChanged(DateChangeEvent evt) {
                validateEntries(evt);
            }
        });

        setTitle(guiLabels.getString("CLIENT_JOURNAL_ENTRY_TITLE"));
        setModal(true);

        jPanel1.setMaximumSize(null);
        jPanel1.setPreferredSize(new Dimension(1024, 48));

        jButton1.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        jButton1.setText(guiLabels.getString("SAVE_BUTTON"));
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText(guiLabels.getString("CANCEL_BUTTON"));
        jButton2.setPreferredSize(new java.awt.Dimension(102, 32));
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel1.setText(guiLabels.getString("ENTRY_DATE_LABEL"));

        // The field is read-only, so the date can change only through the picker popup that a
        // click opens.
        jTextField1.setEditable(false);
        jTextField1.setPreferredSize(new java.awt.Dimension(92, 23));
        jTextField1.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField1MouseClicked(evt);
            }
        });

        clientAudiologyCheckBox.setFont(UIConstants.DEFAULT_FONT);
        clientAudiologyCheckBox.setText(guiLabels.getString("DISPLAY_IN_AUDIOLOGY_LABEL"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The horizontal layout puts the label, date field and picker on the left and the buttons
        // on the right, with a stretching gap in between.
        jPanel1Layout.setHorizontalGroup(
        		jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        			.add(jPanel1Layout.createSequentialGroup()
        				.addContainerGap()
        				.add(jLabel1)
        				.addPreferredGap(LayoutStyle.RELATED)
        				.add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addPreferredGap(LayoutStyle.RELATED)
        				.add(datePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.add(18, 18, 18)
        				.add(clientAudiologyCheckBox)
        				.addPreferredGap(LayoutStyle.RELATED, 238, Short.MAX_VALUE)
        				.add(jButton1)
        				.addPreferredGap(LayoutStyle.RELATED)
        				.add(jButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addContainerGap())
        	);
        jPanel1Layout.setVerticalGroup(
        		jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        			.add(jPanel1Layout.createSequentialGroup()
        				.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        					.add(jPanel1Layout.createSequentialGroup()
        						.add(5, 5, 5)
        						.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
        							.add(jButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        							.add(jButton1)
        							.add(clientAudiologyCheckBox)))
        					.add(jPanel1Layout.createSequentialGroup()
        						.addContainerGap()
        						.add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
        							.add(datePicker1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
        							.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
        								.add(jLabel1)
        								.add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
        				.addContainerGap(11, Short.MAX_VALUE))
        	);

        // The bottom bar sits in the south; the centre panel is added below and the snippet panel
        // may later take the east.
        getContentPane().add(jPanel1, BorderLayout.SOUTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(600, 400));
        jPanel2.setLayout(new java.awt.GridBagLayout());

        jTextPane1.setMaximumSize(null);
        jTextPane1.setPreferredSize(null);
        jScrollPane1.setViewportView(jTextPane1);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        // Row 1 holds the text pane and takes all spare space in both directions.
        jPanel2.add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        // Row 0 holds the type panel, stretched only horizontally and pinned to the top.
        jPanel2.add(hTMLPanel1, gridBagConstraints);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        pack();
    }

    /**
     * Save needs a picked date. When creating, it also needs that date not to be later than the
     * start of today; when editing, any picked date is accepted.
     */
    private void validateEntries(DateChangeEvent evt) {
        if (datePicker1.getSelectedDate() != null) {
            jButton1.setEnabled(!creatingEntry || datePicker1.getSelectedDateTime().lteq(OMSUtil.convertMillisToDateTime(latestAllowedDate.getTime())));
        } else {
            jButton1.setEnabled(false);
        }
    }

    private void jComboBox1ActionPerformed(ActionEvent evt) {
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Disabled at once so a second click cannot submit twice; it is turned back on only by
        // handleError or by a cancelled practitioner choice.
        jButton1.setEnabled(false);

        Calendar selectedTime = Calendar.getInstance();
        selectedTime.setTime(datePicker1.getSelectedDate());

        // Whole days from the picked date to today; positive means a past day, for example 3 when
        // the picked date was three days ago.
        Period timeSinceEventDate = new Period(new LocalDate(datePicker1.getSelectedDate()), new LocalDate(), PeriodType.days());
        boolean editingEntryDateUnchanged = false;
        if (!creatingEntry) {
            LocalDate entryLD = new LocalDate(journalEntry.getEntryTime());
            Period timeBetweenEventAndSelectedDate = new Period(new LocalDate(datePicker1.getSelectedDate()), entryLD, PeriodType.days());
            editingEntryDateUnchanged = (timeBetweenEventAndSelectedDate.getDays() == 0);
        }

        // Keeps the original time when an edit leaves the day unchanged. A past day gets
        // 12:00:00.000 on that day. Today, or any later day, gets the current moment instead.
        if (editingEntryDateUnchanged) {
            selectedTime.setTime(journalEntry.getEntryTime());
        } else if (timeSinceEventDate.getDays() > 0) {
            selectedTime.set(Calendar.HOUR_OF_DAY, 12);
            selectedTime.set(Calendar.MINUTE, 0);
            selectedTime.set(Calendar.SECOND, 0);
            selectedTime.set(Calendar.MILLISECOND, 0);
        } else {
            selectedTime.setTime(new java.util.Date());
        }

        if (creatingEntry) {
            // ID 0 marks the entry as new for whoever handles the create event.
            journalEntry = new ClientJournalEntry();
            journalEntry.setClientJournalEntryID(0L);
        }

        journalEntry.setEntryTime(selectedTime.getTime());
        journalEntry.setClientID(clientID);
        Long journalEntryClientAudiologyStatusEntryId = null;
        if (clientAudiologyCheckBox.isSelected()) {
            // A ticked box keeps the existing status id, or 0 when there is none or it is the -1 opt-out.
            journalEntryClientAudiologyStatusEntryId = (clientAudiologyStatusEntryId != null && clientAudiologyStatusEntryId != -1 ? clientAudiologyStatusEntryId : 0);
        } else {
            // An unticked audiology type stores -1, which the constructor reads back as unticked.
            // Other unticked types store null, so the status link round-trips.
            journalEntryClientAudiologyStatusEntryId = hTMLPanel1.getClientJournalEntryType() != null && hTMLPanel1.getClientJournalEntryType().isClientAudiology() ? -1L : null;
        }
        journalEntry.setClientAudiologyStatusEntryId(journalEntryClientAudiologyStatusEntryId);
        // The type's long item id is narrowed to int to match the entry's field.
        int entryType = new Long(hTMLPanel1.getClientJournalEntryType().getItemId()).intValue();
        journalEntry.setEntryType(entryType);

        User aSelectedUser = null;

        if (creatingEntry) {
            // Non-prescribers creating this entry type must pick a prescribing practitioner
            if (entryType == 10 && !loggedOnUser.isPrescriber()) {
                // Collects every branch user who can prescribe; exactly one is used without
                // asking, otherwise the user chooses from a list.
                ArrayList testers = new ArrayList();
                Iterator i = gs.getBranchUsers().iterator();
                while (i.hasNext()) {
                    User aUser = (User) i.next();
                    if (aUser.isPrescriber()) {
                        testers.add(aUser);
                    }
                }

                if (testers.size() == 1) {
                    aSelectedUser = (User) testers.get(0);
                } else {
                    new GenericListBoxItemSelectionDialog((Frame) parent, guiLabels.getString("SELECT_PRACTITIONER_DIALOG_TITLE"), true, testers, true, null, true, guiLabels).setVisible(true);
                    // The choice is read from a static field of the selection dialog after its
                    // modal display returns.
                    aSelectedUser = (User) GenericListBoxItemSelectionDialog.getSelectedItem();
                    // Cancelling leaves the dialog open with save re-enabled and nothing sent.
                    if (aSelectedUser == null) {
                        jButton1.setEnabled(true);
                    }
                }
            } else {
                aSelectedUser = loggedOnUser;
            }
        } else {
            // A placeholder user just lets the save go ahead; an edit never changes the entry's
            // user id because that is set only when creating.
            aSelectedUser = new User();
        }

        if (aSelectedUser != null) {
            if (creatingEntry) {
                journalEntry.setUserID(new UserID(aSelectedUser.getBranchId(), aSelectedUser.getUserId()));
            }
            
            try {
                StringWriter sw = new StringWriter();
                // Serializes the pane's HTML document into a string through the filtered writer.
                FilteredHtmlWriter writer = new FilteredHtmlWriter(sw, (HTMLDocument) jTextPane1.getDocument());
                writer.write();

                // Remove any meta link tags
                String modifiedText = OMSUtil.stripMetaLinkTags(sw.toString());

                journalEntry.setEntryText(modifiedText.replaceAll("[^']'[^']", "''"));

                journalEntry.setEntryText(modifiedText.replaceAll("[^\\\\]\\[^\\\\]", "\\\\"));
            } catch (Exception e) {
                // On any failure the trace is printed and the entry is still sent with whatever
                // text it already held.
                e.printStackTrace();
            }

            if (creatingEntry) {
                // A dialog opened for linking to an event fires the linked variant, so the
                // receiver can attach the new entry.
                notifyObservers(isForLinkingToEvent ? PROPERTY_CHANGE_CREATE_LINKED_JOURNAL_ENTRY : PROPERTY_CHANGE_CREATE_JOURNAL_ENTRY, null, journalEntry);
            } else {
                notifyObservers(PROPERTY_CHANGE_UPDATE_JOURNAL_ENTRY, null, journalEntry);
            }

            // The dialog closes right after the event is fired, so results that come back later
            // find it already disposed.
            closeDialog(null);
        }

    }

    /**
     * Hides the auto-suggest popup first, since it is a separate window that would otherwise stay
     * on screen.
     */
    private void closeDialog(WindowEvent evt) {
		if (textSnippetAutoText != null) {
			textSnippetAutoText.getAutoSuggestionPopUpWindow().setVisible(false);
		}

        // The parent window is re-enabled and refocused before this dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        closeDialog(null);
    }

    private void jTextField1MouseClicked(java.awt.event.MouseEvent evt) {
        // Only new entries can change their date by clicking the field; the popup opens at the
        // click point.
        if (creatingEntry) {
            datePicker1.getMonthViewPopup().show((java.awt.Component) evt.getSource(), evt.getX(), evt.getY());
        }
    }

    /**
     * Lets the user retry the save after a failed request.
     */
    public void handleError() {
        jButton1.setEnabled(true);
    }

    /**
     * Dispatches on the result type: a category list builds the snippet panel, any other list is
     * taken as deleted snippets, and a single item or a map carries updated snippets.
     */
    public void handleSuccess(Object obj) {
        if (obj != null) {
            if (obj instanceof List) {
                // Decided by the first element only; an empty list falls to the deleted-snippet
                // branch, where it removes nothing.
                if (isTextSnippetCategoryList((List) obj)) {
                	long currentUserId = loggedOnUser.getUserId();
                	for (TextSnippetCategory tsc : (List<TextSnippetCategory>) obj) {
                		// Keeps shared categories (null user) and the logged-on user's own; the
                		// Long is unboxed for the comparison.
                		if (tsc.getUserId() == null || (tsc.getUserId() != null && tsc.getUserId() == currentUserId)) {
                			textSnippetCategories.add(tsc);
                		}
                	}

                    Collections.sort(textSnippetCategories);
                	
                    // With no usable categories, no panel or auto-text is created, and both fields
                    // stay null.
                    if (!textSnippetCategories.isEmpty()) {
                    	textSnippetPanel = new TextSnippetPanel((Frame) parent, jTextPane1, textSnippetCategories, loggedOnUser, this, false);
                        textSnippetPanel.addPropertyChangeListener(this);
                        textSnippetPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10));
                        getContentPane().add(textSnippetPanel, BorderLayout.EAST);
                        // Packed again so the dialog widens to fit the new east panel before the
                        // lists are built.
                        pack();
                        textSnippetPanel.rebuildSnippetLists();
                        // Auto-text draws from the panel's full snippet set until the
                        // personal-only toggle swaps it.
                        textSnippetAutoText = new TextSnippetAutoText(jTextPane1, (Window) parent, this, guiLabels, textSnippetPanel.getAutoTextSnippets(), 15, 62);
                    }
                } else {
                    List<TextSnippet> textSnippets = (List<TextSnippet>) obj;   
                	if (textSnippetPanel != null) {
                		// The deleted snippets leave their categories, and the panel is rebuilt from them.
                		for (TextSnippet deletedSnippet : textSnippets) {
                			for (TextSnippetCategory category : textSnippetCategories) {
                				if (category.getTextSnippets() != null) {
                					category.getTextSnippets().remove(deletedSnippet);
                				}
                			}
                		}
                		textSnippetPanel.setCategories(textSnippetCategories);
                		textSnippetPanel.rebuildSnippetLists();
                	}
                }
            } else if (obj instanceof RedisItem) {
                // A single item is taken as one updated snippet and replaced in the panel.
                TextSnippet textSnippet = (TextSnippet) obj;
                textSnippetPanel.updateSnippet(textSnippet);
            } else if (obj instanceof Map) {
                Map<String, RedisItem> updatedItemMap = (Map<String, RedisItem>) obj;
                // Each value in the map is handled as an updated snippet in turn.
                for (Object updatedItem : updatedItemMap.values()) {
                    textSnippetPanel.updateSnippet((TextSnippet) updatedItem);
                }
            }
        }
    }

	/**
	 * Handles only events named textSnippetPanel. A Boolean toggles the personal-only filter, a
	 * snippet as new value is a create or update request, and a null new value with an old value
	 * is a delete request.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt != null && evt.getPropertyName().equals("textSnippetPanel")) {
			if (evt.getNewValue() != null) {
				if (evt.getNewValue() instanceof Boolean) {
					Boolean showPrivateOnly = (Boolean) evt.getNewValue();
					textSnippetPanel.setShowPersonalOnly(showPrivateOnly);
					// Auto-text must follow the same filter as the panel, so its dictionary is
					// swapped to the user's own snippets or to all of them.
					textSnippetAutoText.setAutoTextDictionary(showPrivateOnly ? textSnippetPanel.getUserAutoTextSnippets() : textSnippetPanel.getAutoTextSnippets() );
					// The toggle is stored as the string true or false under a fixed configuration
					// key.
					textSnippetPanel.saveConfiguration("textSnippetShowPersonalOnly",  Boolean.toString(showPrivateOnly), tempConfiguration);
					textSnippetPanel.disableEditButton();
				} else if (evt.getNewValue() instanceof TextSnippet) {
					// Both values are passed on so the receiver sees the snippet before and after
					// the edit.
					notifyObservers(PROPERTY_CHANGE_CREATE_OR_UPDATE_TEXT_SNIPPET, evt.getOldValue(), evt.getNewValue());
				}
			} else if (evt.getNewValue() == null && evt.getOldValue() != null) {
				notifyObservers(PROPERTY_CHANGE_DELETE_TEXT_SNIPPET, evt.getOldValue(), evt.getNewValue());
			}
		}
	}

    public boolean isTextSnippetCategoryList(List tempList) {
    	boolean isTextSnippetCategoryList = false;
        
        // Reports true only for a non-empty list whose first element is a category.
        if (!tempList.isEmpty() && tempList.size() > 0 && tempList.get(0) instanceof TextSnippetCategory) {
        	isTextSnippetCategoryList = true;
        } 
        
        return isTextSnippetCategoryList;
    }

	/**
	 * This replaces Component's own listener registration, so listeners added here get the
	 * dialog's notifyObservers events rather than Swing's bound-property changes. pcs is created
	 * here if this runs before the constructor has made it.
	 */
	public void addPropertyChangeListener(PropertyChangeListener p) {
		if (pcs == null) {
			pcs = new PropertyChangeSupport(this);
		}
		
		pcs.addPropertyChangeListener(p);
	}

	public void removePropertyChangeListener(PropertyChangeListener p) {
		pcs.removePropertyChangeListener(p);
	}

	/**
	 * PropertyChangeSupport skips the event when old and new values are equal and non-null, so a
	 * call with the same object as both values does nothing.
	 */
	public void notifyObservers(String propertyName, Object oldValue, Object newValue) {
		if (pcs == null) {
			pcs = new PropertyChangeSupport(this);
		}
		
		pcs.firePropertyChange(propertyName, oldValue, newValue);
	}
}
