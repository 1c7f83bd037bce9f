/*
 * Swing dialog for entering or editing a client's audiology record: pure-tone grids of six test
 * types, ICD codes, speech results, impedance for each ear, and header data (entry date, provider,
 * test method, audiometer, calibration date). The constructor works on a clone of the given
 * status, or on none for a new record. It builds the widgets, loads the grids from the clone
 * (first merging imported NOAH XML when present), then fills the combo boxes and picks
 * preselections. Small listener objects pass events back to the package-level handlers, and most
 * handlers call updateSaveEnabled, which decides whether Save is enabled. onSave copies every form
 * value into the clone or into a new status and passes it to saver.showAudiologyStatus with this
 * dialog as callback; handleSuccess relays the result and closes the dialog, while handleError
 * enables Save again.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Audiometer;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.TonePoint;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.AudiogramMaskedTable;
import com.norvaza.oms.gui.common.AudiogramMaskingTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.RowHeaderTable;
import com.norvaza.oms.gui.common.table.ICDCodeTransferHandler;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.himsa.nde.NOAHDataExchange;
import com.norvaza.oms.himsa.patientexport.Patient;
import com.miginfocom.beans.DateGroupConnectorBean;
import com.miginfocom.util.dates.DateChangeEvent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

/**
 * Implements ResultCallback so it can pass itself to the saver and learn how the save ended.
 * Implements PropertyChangeListener so validity changes reported by the hearing loss panel can
 * switch the Save button on or off.
 */
public class ClientAudiologyStatusDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
    /**
     * Six grid models, one per tone point type. Each is built with a type index from 0 to 5, and
     * the constructor loads it with extractTonePointDataByType using that same index, so model and
     * type index must stay paired.
     */
    private TonePointTableModel airConductionModel;
    private TonePointTableModel boneConductionModel;
    private TonePointTableModel mostComfortableLevelModel;
    private TonePointTableModel uncomfortableLevelModel;
    private TonePointTableModel soundFieldModel;
    private TonePointTableModel soundFieldAidedModel;
    /**
     * Speech panels are built in initSpeechPanels and read field by field in copyFormValues when
     * saving.
     */
    private ClientAudiologyStatusSRTPanel srtPanel;
    private ClientAudiologyStatusSpeechDiscriminationPanel speechDiscriminationPanel;
    private ClientAudiologyStatusSpeechDiscriminationPanel noiseSpeechDiscriminationPanel;
    private ClientAudiologyStatusSpeechComfortableLevelPanel mclPanel;
    private ClientAudiologyStatusSpeechComfortableLevelPanel uclPanel;
    /**
     * One impedance panel per ear, built in initImpedancePanels; onSave stops their table edits
     * and copyImpedanceValues copies their data.
     */
    private ClientAudiologyStatusImpedancePanel rightImpedancePanel;
    private ClientAudiologyStatusImpedancePanel leftImpedancePanel;

    /**
     * Holds the ICD codes shown in icdTable; its codes are loaded from the status and written back
     * on save.
     */
    protected IcdCodeTableModel icdCodeModel;
    protected Client client;
    /**
     * Clone of the status passed to the constructor, or null when creating a new record or when
     * cloning failed; onSave writes the form into this object when it is non-null.
     */
    protected ClientAudiologyStatus status;
    /**
     * Receives the finished status through showAudiologyStatus, with this dialog as the callback.
     */
    protected MainWindowActions saver;
    /**
     * Outer callback; it is told about a successful save before the dialog closes.
     */
    protected ResultCallback callback;
    /**
     * Set in the constructor to 1 January 1900 in the default time zone.
     */
    protected Calendar calendar;
    protected Locale locale;
    /**
     * Midnight at the start of the current local day; it caps the entry date picker and is the
     * limit in updateSaveEnabled's date check.
     */
    private Date today;

    /**
     * Entry date selected when the dialog opened; the constructor uses it as the upper bound of
     * the calibration date picker.
     */
    Date entryDate;
    /**
     * One shared popup that buildTonePointMenu empties and refills each time a grid cell is
     * right-clicked.
     */
    private JPopupMenu popupMenu;
    /**
     * Row header labels shared by all six grids: nine rows in the extended format and six
     * otherwise.
     */
    private String[] rowLabels;

    /**
     * Passed only to the two impedance panels.
     */
    private boolean readOnly;

    /**
     * Order matters here: initComponents must run before any widget is touched, and status and
     * readOnly must be assigned before initSpeechPanels and initImpedancePanels, because both read
     * those fields.
     */
    public ClientAudiologyStatusDialog(Frame parent, boolean modal, Client client, ClientAudiologyStatus status,
                                       MainWindowActions saver, ResultCallback callback, boolean readOnly) {
        super(parent, modal);
        // Extended format has three groups of stimulus, stimulus, masking (rows 2, 5 and 8 are
        // masking). The standard format alternates stimulus and masking (rows 1, 3 and 5 are
        // masking). buildTonePointMenu depends on these row positions.
        if (OMSClient.isExtendedAudiogramFormat()) {
            this.rowLabels = new String[]{guiLabels.getString("AUDIOGRAM_STIMULUS_LABEL"),
                    guiLabels.getString("AUDIOGRAM_STIMULUS_LABEL"), guiLabels.getString("AUDIOGRAM_MASKING_LABEL"),
                    guiLabels.getString("AUDIOGRAM_STIMULUS_LABEL"), guiLabels.getString("AUDIOGRAM_STIMULUS_LABEL"),
                    guiLabels.getString("AUDIOGRAM_MASKING_LABEL"), guiLabels.getString("AUDIOGRAM_STIMULUS_LABEL"),
                    guiLabels.getString("AUDIOGRAM_STIMULUS_LABEL"), guiLabels.getString("AUDIOGRAM_MASKING_LABEL")};
        } else {
            this.rowLabels = new String[]{guiLabels.getString("AUDIOGRAM_STIMULUS_LABEL"),
                    guiLabels.getString("AUDIOGRAM_MASKING_LABEL"), guiLabels.getString("AUDIOGRAM_STIMULUS_LABEL"),
                    guiLabels.getString("AUDIOGRAM_MASKING_LABEL"), guiLabels.getString("AUDIOGRAM_STIMULUS_LABEL"),
                    guiLabels.getString("AUDIOGRAM_MASKING_LABEL")};
        }
        this.locale = guiLabels.getLocale();

        // The deprecated Date constructor drops the time of day. Date.getYear returns the year
        // minus 1900 and the constructor expects that same offset, so 14:35 on a given day becomes
        // 00:00 on that day, in the local zone.
        Date now = new Date();
        today = new Date(now.getYear(), now.getMonth(), now.getDate());

        initComponents();

        // Replaces any border that initComponents gave the ICD scroll pane with a titled border in
        // the plain font.
        icdScroll.setBorder(
            BorderFactory.createTitledBorder(null, guiLabels.getString("SELECTED_ICD_CODES_PANEL_TITLE"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, GuiConstants.plainFont));

        // At design time the data setup below is skipped and the widgets stay empty; the combo box
        // filling after this block still runs.
        if(!Beans.isDesignTime()) {
            this.client = client;

            // The listener is registered before validateInput so that an INPUT_VALID_PROPERTY
            // event fired during validation reaches propertyChange.
            hearingLossPanel.addPropertyChangeListener(this);
            hearingLossPanel.validateInput();

            // The dialog edits a clone, so the caller's object is not changed by editing. If
            // cloning throws, the stack trace is printed and this.status keeps its default null,
            // so the grids and speech fields open empty. The preselection code further down still
            // reads the parameter.
            if (status != null) {
                try{
                    this.status = status.clone();
                } catch (CloneNotSupportedException cnse) {cnse.printStackTrace();}
            }
            else {
                this.status = null;
            }
            this.readOnly = readOnly;

            initSpeechPanels();
            initImpedancePanels();
            initRowHeaders();
    
            this.saver = saver;
            this.callback = callback;
    
            // US settings are passed to the ICD model only in the US version, and the add-ICD
            // button is shown only there.
            this.icdCodeModel = new IcdCodeTableModel(guiLabels, (OMSClient.isUSVersion() ? (GlobalSettings_US) gs : null), true);
            addIcdButton.setVisible(OMSClient.isUSVersion());
    
            if (OMSClient.isExtendedAudiogramFormat()) {
                airConductionModel = new ExtendedTonePointTableModel(guiLabels, 0);
                boneConductionModel = new ExtendedTonePointTableModel(guiLabels, 1);
                mostComfortableLevelModel = new ExtendedTonePointTableModel(guiLabels, 2);
                uncomfortableLevelModel = new ExtendedTonePointTableModel(guiLabels, 3);
                soundFieldModel = new ExtendedTonePointTableModel(guiLabels, 4);
                soundFieldAidedModel = new ExtendedTonePointTableModel(guiLabels, 5);
            } else {
                airConductionModel = new TonePointTableModel(guiLabels, 0);
                boneConductionModel = new TonePointTableModel(guiLabels, 1);
                mostComfortableLevelModel = new TonePointTableModel(guiLabels, 2);
                uncomfortableLevelModel = new TonePointTableModel(guiLabels, 3);
                soundFieldModel = new TonePointTableModel(guiLabels, 4);
                soundFieldAidedModel = new TonePointTableModel(guiLabels, 5);
            }
            // Each table receives its real model here, replacing the empty DefaultTableModel that
            // initComponents installed.
            airConductionModel.setEditable(true);
            airConductionTable.setModel(airConductionModel);
            boneConductionModel.setEditable(true);
            boneConductionTable.setModel(boneConductionModel);
            mostComfortableLevelModel.setEditable(true);
            mostComfortableLevelTable.setModel(mostComfortableLevelModel);
            uncomfortableLevelModel.setEditable(true);
            uclTable.setModel(uncomfortableLevelModel);
            soundFieldModel.setEditable(true);
            soundFieldTable.setModel(soundFieldModel);
            soundFieldAidedModel.setEditable(true);
            soundFieldAidedTable.setModel(soundFieldAidedModel);
            icdTable.setModel(icdCodeModel);
            // One row selected at a time; drag and drop inserts ICD rows through
            // ICDCodeTransferHandler.
            icdTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            icdTable.setDragEnabled(true);
            icdTable.setDropMode(DropMode.INSERT_ROWS);
            icdTable.setTransferHandler(new ICDCodeTransferHandler(icdTable));
    
            calendar = Calendar.getInstance(TimeZone.getDefault());
            calendar.set(Calendar.YEAR, 1900);
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
    
            if (this.status != null) {
                hearingLossPanel.setStatus(this.status);
                icdCodeModel.setCodes(this.status.getIcdCodes());
                // The NOAH merge runs only when both the action date and the XML are present.
                // onSave clears the action date, so a status saved from this dialog skips the
                // merge the next time it is opened.
                if (this.status.getNoahActionDate() != null && this.status.getImportedAudiogramXML() != null) {
                    try {
                        // Reads the first patient and the first action's public data and merges
                        // its HIMSA audiometric data into this.status. Any exception is printed
                        // and the dialog continues with the data as stored.
                        NOAHDataExchange nde = NOAHDataExchange.unmarshalNOAHDataExchange(new StringReader(this.status.getImportedAudiogramXML()));
                        Patient patient = nde.getNoahDataExchangeProtocol().getPatients().getPatientsItem(0).getPatient();
                        if (patient.getActions() != null && patient.getActions().getActionAsReference() != null && patient.getActions().getActionCount() > 0) {
                            if (patient.getActions().getAction(0) != null && patient.getActions().getAction(0).getPublicData() != null)
                                OMSUtil.updateAudiologyStatusWithNoahData(patient.getActions().getAction(0).getPublicData().getHIMSAAudiometricStandard(), this.status, client.getTripId());
                        }
                    } catch (Exception e) {
                        System.out.println("Unable to unmarshal imported audiogram XML to NOAHDataExchange\n\n" + e);
                    }
                }
                // Extraction happens after the NOAH merge, so merged values show up in the grids.
                airConductionModel.setTonePoints(this.status.extractTonePointDataByType(0));
                boneConductionModel.setTonePoints(this.status.extractTonePointDataByType(1));
                mostComfortableLevelModel.setTonePoints(this.status.extractTonePointDataByType(2));
                uncomfortableLevelModel.setTonePoints(this.status.extractTonePointDataByType(3));
                soundFieldModel.setTonePoints(this.status.extractTonePointDataByType(4));
                soundFieldAidedModel.setTonePoints(this.status.extractTonePointDataByType(5));
            }
    
            icdTable.addKeyListener(new IcdTableKeyListener(this));
            // The entry date cannot be picked after today. It defaults to the record's entry time,
            // or to now for a new record, and the text field is filled only when a date ended up
            // selected.
            entryDatePicker.getMonthView().setUpperBound(today);
            entryDatePicker.getMonthView().addActionListener(new EntryDateSelectionListener(this));
            entryDatePicker.setSelectedDate(status != null? status.getEntryTime() : new Date());
            if (entryDatePicker.getSelectedDate() != null)
                entryDateField.setText(entryDatePicker.getSelectedDateString());
            entryDate = entryDatePicker.getSelectedDate();
            // The calibration date cannot be picked after the entry date taken here;
            // updateSaveEnabled checks the same rule again against the current entry date.
            calibrationDatePicker.getMonthView().setUpperBound(entryDate);
            calibrationDatePicker.getMonthView().addActionListener(new CalibrationDateSelectionListener(this));
    
            // Created only when not at design time; buildTonePointMenu fills it on demand.
            popupMenu = new JPopupMenu();
    
            this.setLocationRelativeTo(parent);
            hearingLossPanel.requestFocusInWindow();
        }

        // Active prescribers are listed, plus the user already on the record even if inactive or
        // not a prescriber, so an existing record still shows its provider.
        List<User> prescribers = new ArrayList<>();
        for (User user: gs.getBranchUsers()) {
            if ((user.isActive() && user.isPrescriber()) || (status != null && user.getUserId() == status.getUserId()))
                prescribers.add(user);
        }
        Collections.sort(prescribers);
        DefaultComboBoxModel prescribersModel = new DefaultComboBoxModel(prescribers.toArray());
        // "None" sits at index 0. updateSaveEnabled requires an index above 0, which is why onSave
        // can cast the selected item to User.
        prescribersModel.insertElementAt(guiLabels.getString("NONE_LABEL"), 0);
        prescriberComboBox.setModel(prescribersModel);

        // Labels follow the order of AUDIOGRAM_TEST_METHODS and "None" is inserted first, so combo
        // index i is method i-1. The stored value is the combo index itself: a stored 2 selects
        // the second method, and "None" (0) is saved as null.
        DefaultComboBoxModel testMethodModel = new DefaultComboBoxModel();
        for (int i = 0; i < OMSConstants.AUDIOGRAM_TEST_METHODS.length; i++) {
            testMethodModel.addElement(guiLabels.getString("AUDIOGRAM_TEST_METHOD_" + OMSConstants.AUDIOGRAM_TEST_METHODS[i]));
        }
        testMethodModel.insertElementAt(guiLabels.getString("NONE_LABEL"), 0);
        testMethodComboBox.setModel(testMethodModel);

        // After "None", the list holds active audiometers whose trip matches the client's trip,
        // plus the audiometer already on the record, in sorted order.
        DefaultComboBoxModel audiometersModel = new DefaultComboBoxModel();
        audiometersModel.insertElementAt(guiLabels.getString("NONE_LABEL"), 0);
        audiometerComboBox.setModel(audiometersModel);
        List<Audiometer> audiometers = gs.getAudiometers();
        Collections.sort(audiometers);
        for (Audiometer audiometer: audiometers) {
            if ((audiometer.isActive() && client.getTripId().longValue() == audiometer.getTripId()) || (status != null && status.getAudiometerId() != null && audiometer.getItemId() == status.getAudiometerId().longValue()))
                audiometerComboBox.addItem(audiometer);
        }

        // Zero values select "None" in each combo unless a match is found below.
        int preSelectTestMethod = 0;
        long preSelectedAudiometerId = 0L;
        int preSelectedAudiometer = 0;
        long preSelectedUserId = 0;
        int preSelectedUser = 0;
        // An existing record supplies its own test method, audiometer and provider. A new record
        // takes the client-wide default test method and default provider, falling back to the
        // current user when that user is a prescriber.
        if (status != null) {
            preSelectTestMethod = status.getAudiogramTestMethod() != null? status.getAudiogramTestMethod() : 0;
            if (status.getAudiometerId() != null)
                preSelectedAudiometerId = status.getAudiometerId();
            preSelectedUserId = status.getUserId();
        } else {
            if (OMSClient.getDefaultAudiogramTestMethod() != null)
                preSelectTestMethod = OMSClient.getDefaultAudiogramTestMethod();
            if (OMSClient.getDefaultProviderId() != null)
                preSelectedUserId = OMSClient.getDefaultProviderId();
            else if (OMSClient.getCurrentUser().isPrescriber())
                preSelectedUserId = OMSClient.getCurrentUser().getUserId();
        }

        testMethodComboBox.setSelectedIndex(preSelectTestMethod);

        // The loop starts at 1 to skip "None", and the last matching entry wins. For a new record
        // an audiometer flagged as default is chosen; for an existing record only the stored id
        // matches.
        for (int i = 1; i < audiometerComboBox.getItemCount(); i++) {
            Audiometer audiometer = (Audiometer) audiometerComboBox.getItemAt(i);
            if (audiometer.getItemId() == preSelectedAudiometerId || (status == null && audiometer.isDefault()))
                preSelectedAudiometer = i;
        }
        audiometerComboBox.setSelectedIndex(preSelectedAudiometer);

        // When no listed user has the id, the combo stays on "None" and Save stays disabled until
        // a provider is chosen.
        if (preSelectedUserId > 0) {
            for (int i = 1; i < prescriberComboBox.getItemCount(); i++) {
                if (((User)prescriberComboBox.getItemAt(i)).getUserId() == preSelectedUserId)
                    preSelectedUser = i;
            }
        }
        prescriberComboBox.setSelectedIndex(preSelectedUser);

        // A calibration date stored on the record wins, converted into the clinic time zone.
        // Otherwise the selected audiometer's last calibration time is used, and if neither exists
        // the field is left empty.
        if (status != null && status.getAudiometerLastCalibrationDate() != null) {
            calibrationDatePicker.setSelectedDate(OMSUtil.convertDateTimeToDate(status.getAudiometerLastCalibrationDate(), gs.getClinicTimeZone()));
            calibrationDateField.setText(calibrationDatePicker.getSelectedDateString());
        } else {
            if (audiometerComboBox.getSelectedIndex() != 0 && ((Audiometer)audiometerComboBox.getSelectedItem()).getLastCalibrationTime() != null) {
                calibrationDatePicker.setSelectedDate(((Audiometer) audiometerComboBox.getSelectedItem()).getLastCalibrationTime());
                calibrationDateField.setText(calibrationDatePicker.getSelectedDateString());
            } else {
                calibrationDateField.setText("");
            }
        }

        // Runs after every preselection so the initial Save state matches the filled-in form.
        updateSaveEnabled();
    }

    /**
     * Builds the widget tree. The header grid has two rows: row 0 holds the entry date label,
     * field and picker, then the audiometer, then the calibration label, field and picker; row 1
     * holds the provider, test method and add-ICD button. Below come the hearing loss panel, the
     * six audiogram tabs and the ICD table inside the pure-tone tab, then empty speech and
     * impedance containers that later init methods fill, then the Save and Cancel buttons.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        dateGroupConnector = new DateGroupConnectorBean();
        mainTabs = new JTabbedPane();
        pureToneScroll = new JScrollPane();
        topPanel = new JPanel();
        headerPanel = new JPanel();
        entryDateLabel = new JLabel();
        providerLabel = new JLabel();
        prescriberComboBox = new JComboBox();
        testMethodLabel = new JLabel();
        testMethodComboBox = new JComboBox();
        // Both date pickers work in the clinic time zone; updateSaveEnabled compares their dates.
        entryDatePicker = new CalendarButton(null, gs.getClinicTimeZone());
        entryDateField = new JTextField();
        addIcdButton = new JButton();
        deviceLabel = new JLabel();
        calibrationDateLabel = new JLabel();
        calibrationDateField = new JTextField();
        calibrationDatePicker = new CalendarButton(null, gs.getClinicTimeZone());
        audiometerComboBox = new JComboBox();
        hearingLossPanel = new HearingLossPanel(false);
        audiogramTabs = new JTabbedPane();
        airConductionScroll = new JScrollPane();
        // The field type is AudiogramMaskingTable, so the extended-format AudiogramMaskedTable
        // must be assignable to it. That is what lets one set of fields and showTonePointPopup
        // serve both formats.
        airConductionTable = OMSClient.isExtendedAudiogramFormat() ? new AudiogramMaskedTable(): new AudiogramMaskingTable();
        boneConductionScroll = new JScrollPane();
        boneConductionTable = OMSClient.isExtendedAudiogramFormat() ? new AudiogramMaskedTable(): new AudiogramMaskingTable();
        mclScroll = new JScrollPane();
        mostComfortableLevelTable = OMSClient.isExtendedAudiogramFormat() ? new AudiogramMaskedTable(): new AudiogramMaskingTable();
        uclScroll = new JScrollPane();
        uclTable = OMSClient.isExtendedAudiogramFormat() ? new AudiogramMaskedTable(): new AudiogramMaskingTable();
        soundFieldScroll = new JScrollPane();
        soundFieldTable = OMSClient.isExtendedAudiogramFormat() ? new AudiogramMaskedTable(): new AudiogramMaskingTable();
        soundFieldAidedScroll = new JScrollPane();
        soundFieldAidedTable = OMSClient.isExtendedAudiogramFormat() ? new AudiogramMaskedTable(): new AudiogramMaskingTable();
        icdPanel = new JPanel();
        icdScroll = new JScrollPane();
        icdTable = new RemovableRowTable();
        speechScroll = new JScrollPane();
        speechPanel = new JPanel();
        impedanceTabs = new JTabbedPane();
        rightImpedanceScroll = new JScrollPane();
        rightImpedanceContainer = new JPanel();
        leftImpedanceScroll = new JScrollPane();
        leftImpedanceContainer = new JPanel();
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();

        // The connector's date change listener is attached here; the connector itself is not added
        // to any panel.
        dateGroupConnector.addDateChangeListener(new DateRangeListener(this));

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The extended format gets extra height for its three additional grid rows (550 instead of
        // 490). The dialog is set modal here after the superclass constructor has run.
        setMinimumSize(new Dimension(630, OMSClient.isExtendedAudiogramFormat()? 550: 490));
        setModal(true);
        getContentPane().setLayout(new GridBagLayout());

        mainTabs.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        mainTabs.setMinimumSize(new Dimension(700, 125));
        // Each size grows by 60 pixels in the extended format, matching the taller grids.
        mainTabs.setPreferredSize(new Dimension(845, OMSClient.isExtendedAudiogramFormat()? 600: 540));
        pureToneScroll.setPreferredSize(new Dimension(843, OMSClient.isExtendedAudiogramFormat()? 660: 600));

        topPanel.setMinimumSize(new Dimension(762, OMSClient.isExtendedAudiogramFormat()? 580: 520));
        topPanel.setPreferredSize(new Dimension(840, OMSClient.isExtendedAudiogramFormat()? 600: 540));
        topPanel.setLayout(new GridBagLayout());

        headerPanel.setLayout(new GridBagLayout());

        entryDateLabel.setText(guiLabels.getString("ENTRY_DATE_LABEL"));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.insets = new Insets(10, 0, 0, 0);
        headerPanel.add(entryDateLabel, gridBagConstraints11);

        // The asterisk marks the provider as required; updateSaveEnabled enforces this by
        // requiring an index above 0.
        providerLabel.setText(guiLabels.getString("PROVIDER") + " *");
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 1;
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        gridBagConstraints21.insets = new Insets(10, 0, 0, 0);
        headerPanel.add(providerLabel, gridBagConstraints21);

        prescriberComboBox.setFont(prescriberComboBox.getFont().deriveFont(Font.PLAIN));
        prescriberComboBox.setMinimumSize(new Dimension(160, 22));
        prescriberComboBox.setPreferredSize(new Dimension(160, 22));
        // The prescriber combo reports both action and property change events through forwarding
        // objects that call back into this dialog.
        prescriberComboBox.addActionListener(new PanelActionListener(this));
        prescriberComboBox.addPropertyChangeListener(new PanelPropertyChangeListener(this));

        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.anchor = GridBagConstraints.WEST;
        gridBagConstraints22.insets = new Insets(10, 10, 0, 0);
        headerPanel.add(prescriberComboBox, gridBagConstraints22);

        testMethodLabel.setText(guiLabels.getString("TEST_METHOD_AUDIOGRAM"));
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 3;
        gridBagConstraints23.gridy = 1;
        gridBagConstraints23.anchor = GridBagConstraints.WEST;
        gridBagConstraints23.insets = new Insets(10, 10, 0, 0);
        headerPanel.add(testMethodLabel, gridBagConstraints23);

        testMethodComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        testMethodComboBox.setMinimumSize(new Dimension(145, 22));
        testMethodComboBox.setPreferredSize(new Dimension(145, 22));
        testMethodComboBox.addActionListener(new PanelActionForwarder(this));
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 4;
        gridBagConstraints24.gridy = 1;
        gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.anchor = GridBagConstraints.WEST;
        gridBagConstraints24.insets = new Insets(10, 10, 0, 0);
        headerPanel.add(testMethodComboBox, gridBagConstraints24);

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.insets = new Insets(10, 10, 0, 10);
        headerPanel.add(entryDatePicker, gridBagConstraints12);

        // The field is not editable, so the entry date changes only through the picker; a mouse
        // listener on the field allows opening it from there.
        entryDateField.setEditable(false);
        entryDateField.setPreferredSize(new Dimension(92, 23));
        entryDateField.addMouseListener(new PanelMouseListener(this));
        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 1;
        gridBagConstraints34.gridy = 0;
        gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints34.insets = new Insets(10, 10, 0, 0);
        headerPanel.add(entryDateField, gridBagConstraints34);

        // The icon's resource path comes from the labels bundle.
        addIcdButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_ADD_ICD_CODE_ICON"))));
        addIcdButton.setText(guiLabels.getString("ADD_ICD_CODE_BUTTON"));
        addIcdButton.addActionListener(new AddIcdRowListener(this));
        GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
        gridBagConstraints56.gridx = 5;
        gridBagConstraints56.gridy = 1;
        gridBagConstraints56.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints56.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints56.insets = new Insets(10, 10, 0, 0);
        headerPanel.add(addIcdButton, gridBagConstraints56);
        addIcdButton.getAccessibleContext().setAccessibleName("");

        deviceLabel.setText(guiLabels.getString("DEVICE_LABEL"));
        GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
        gridBagConstraints65.gridx = 3;
        gridBagConstraints65.gridy = 0;
        gridBagConstraints65.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints65.anchor = GridBagConstraints.EAST;
        gridBagConstraints65.insets = new Insets(10, 10, 0, 0);
        headerPanel.add(deviceLabel, gridBagConstraints65);

        calibrationDateLabel.setText(guiLabels.getString("CALIBRATION_DATE_LABEL"));
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 5;
        gridBagConstraints25.gridy = 0;
        gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints25.anchor = GridBagConstraints.EAST;
        gridBagConstraints25.insets = new Insets(10, 10, 0, 0);
        headerPanel.add(calibrationDateLabel, gridBagConstraints25);

        // Read-only like the entry date field. onSave tests whether this field's text is empty to
        // decide whether to store a calibration date.
        calibrationDateField.setEditable(false);
        calibrationDateField.setMinimumSize(new Dimension(92, 20));
        calibrationDateField.setPreferredSize(new Dimension(92, 23));
        calibrationDateField.addMouseListener(new ClickAdapter(this));
        GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
        gridBagConstraints35.gridx = 6;
        gridBagConstraints35.gridy = 0;
        gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints35.insets = new Insets(10, 10, 0, 0);
        headerPanel.add(calibrationDateField, gridBagConstraints35);

        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 7;
        gridBagConstraints26.gridy = 0;
        gridBagConstraints26.anchor = GridBagConstraints.WEST;
        gridBagConstraints26.insets = new Insets(10, 10, 0, 10);
        headerPanel.add(calibrationDatePicker, gridBagConstraints26);

        audiometerComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        audiometerComboBox.setMinimumSize(new Dimension(6, 22));
        audiometerComboBox.setPreferredSize(new Dimension(145, 22));
        audiometerComboBox.addActionListener(new ActionForwarder(this));
        GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
        gridBagConstraints66.gridx = 4;
        gridBagConstraints66.gridy = 0;
        gridBagConstraints66.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints66.anchor = GridBagConstraints.EAST;
        gridBagConstraints66.insets = new Insets(10, 10, 0, 0);
        headerPanel.add(audiometerComboBox, gridBagConstraints66);

        GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
        gridBagConstraints57.gridx = 0;
        gridBagConstraints57.gridy = 0;
        // Internal padding widens and heightens the header block inside the top panel.
        gridBagConstraints57.ipadx = 27;
        gridBagConstraints57.ipady = 3;
        gridBagConstraints57.anchor = GridBagConstraints.NORTHWEST;
        topPanel.add(headerPanel, gridBagConstraints57);

        hearingLossPanel.setMaximumSize(null);
        hearingLossPanel.setMinimumSize(new Dimension(600, 150));

        GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
        gridBagConstraints45.gridx = 0;
        gridBagConstraints45.gridy = 1;
        gridBagConstraints45.gridwidth = 2;
        gridBagConstraints45.ipadx = 50;
        // The negative vertical padding shrinks the hearing loss panel below its preferred height.
        gridBagConstraints45.ipady = -12;
        gridBagConstraints45.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints45.insets = new Insets(6, 10, 0, 10);
        topPanel.add(hearingLossPanel, gridBagConstraints45);

        audiogramTabs.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        audiogramTabs.setMinimumSize(new Dimension(700, OMSClient.isExtendedAudiogramFormat()? 250: 190));
        audiogramTabs.setOpaque(true);
        audiogramTabs.setPreferredSize(new Dimension(700, OMSClient.isExtendedAudiogramFormat()? 240: 180));
        audiogramTabs.setRequestFocusEnabled(false);

        // Vertical scrolling is turned off because each grid has a fixed number of rows. The empty
        // model set next is replaced in the constructor by the matching tone point model.
        airConductionScroll.setBorder(
            BorderFactory.createTitledBorder(guiLabels.getString("AUDIOGRAM_AIR_CONDUCTION_PANEL_TITLE")));
        airConductionScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        airConductionScroll.setMinimumSize(new Dimension(600, 170));
        airConductionScroll.setPreferredSize(new Dimension(600, 150));
        airConductionTable.setModel(
            new DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                }));
        // Each grid gets its own mouse adapter so that clicks reach the handler pair for that grid
        // and its model.
        airConductionTable.addMouseListener(new AirConductionMouseAdapter(this));
        airConductionScroll.setViewportView(airConductionTable);

        audiogramTabs.addTab(guiLabels.getString("AUDIOGRAM_AC_PANEL_TITLE"),
            airConductionScroll);

        boneConductionScroll.setBorder(
            BorderFactory.createTitledBorder(guiLabels.getString("AUDIOGRAM_BONE_CONDUCTION_PANEL_TITLE")));
        boneConductionScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        boneConductionScroll.setMinimumSize(new Dimension(600, 170));
        boneConductionScroll.setPreferredSize(new Dimension(600, 150));
        boneConductionTable.setModel(
            new DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                }));
        boneConductionTable.addMouseListener(new BoneConductionMouseAdapter(this));
        boneConductionScroll.setViewportView(boneConductionTable);

        audiogramTabs.addTab(guiLabels.getString("AUDIOGRAM_BC_PANEL_TITLE"),
            boneConductionScroll);

        // A second bundle is loaded by base name with the default locale; the titles of the MCL,
        // UCL and both sound-field tabs come from it, while the other tabs use guiLabels.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        mclScroll.setBorder(BorderFactory.createTitledBorder(
            bundle.getString("AUDIOGRAM_MOST_COMFORTABLE_LEVEL_PANEL_TITLE")));
        mclScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        mclScroll.setMinimumSize(new Dimension(600, 170));
        mclScroll.setPreferredSize(new Dimension(600, 150));
        mostComfortableLevelTable.setModel(
            new DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                }));
        mostComfortableLevelTable.addMouseListener(new MostComfortableLevelMouseAdapter(this));
        mclScroll.setViewportView(mostComfortableLevelTable);

        audiogramTabs.addTab(guiLabels.getString("AUDIOGRAM_MCL_PANEL_TITLE"),
            mclScroll);

        uclScroll.setBorder(BorderFactory.createTitledBorder(
            bundle.getString("AUDIOGRAM_UNCOMFORTABLE_LEVEL_PANEL_TITLE")));
        uclScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        uclScroll.setMinimumSize(new Dimension(600, 170));
        uclScroll.setPreferredSize(new Dimension(600, 150));
        uclTable.setModel(
            new DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                }));
        uclTable.addMouseListener(new UncomfortableLevelMouseAdapter(this));
        uclScroll.setViewportView(uclTable);

        audiogramTabs.addTab(guiLabels.getString("AUDIOGRAM_UCL_PANEL_TITLE"),
            uclScroll);

        soundFieldScroll.setBorder(BorderFactory.createTitledBorder(
            bundle.getString("AUDIOGRAM_SOUND_FIELD_PANEL_TITLE")));
        soundFieldScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        soundFieldScroll.setMinimumSize(new Dimension(600, 170));
        soundFieldScroll.setPreferredSize(new Dimension(600, 150));
        soundFieldTable.setModel(
            new DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                }));
        soundFieldTable.addMouseListener(new SoundFieldMouseAdapter(this));
        soundFieldScroll.setViewportView(soundFieldTable);

        audiogramTabs.addTab(guiLabels.getString("AUDIOGRAM_SF_PANEL_TITLE"),
            soundFieldScroll);

        soundFieldAidedScroll.setBorder(BorderFactory.createTitledBorder(
            bundle.getString("AUDIOGRAM_SOUND_FIELD_AIDED_PANEL_TITLE")));
        soundFieldAidedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        soundFieldAidedScroll.setMinimumSize(new Dimension(600, 170));
        soundFieldAidedScroll.setPreferredSize(new Dimension(600, 150));
        soundFieldAidedTable.setModel(
            new DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                }));
        soundFieldAidedTable.addMouseListener(new AidedSoundFieldMouseAdapter(this));
        soundFieldAidedScroll.setViewportView(soundFieldAidedTable);

        audiogramTabs.addTab(guiLabels.getString("AUDIOGRAM_SFA_PANEL_TITLE"),
            soundFieldAidedScroll);

        GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
        gridBagConstraints44.gridx = 0;
        gridBagConstraints44.gridy = 2;
        gridBagConstraints44.gridwidth = 2;
        gridBagConstraints44.fill = GridBagConstraints.BOTH;
        gridBagConstraints44.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints44.weightx = 1.0;
        gridBagConstraints44.insets = new Insets(0, 10, 0, 10);
        topPanel.add(audiogramTabs, gridBagConstraints44);
        audiogramTabs.getAccessibleContext().setAccessibleName("");

        icdPanel.setMinimumSize(new Dimension(620, 136));
        icdPanel.setPreferredSize(new Dimension(620, 180));
        icdPanel.setLayout(new GridBagLayout());

        icdScroll.setMinimumSize(new Dimension(600, 120));
        icdScroll.setPreferredSize(new Dimension(600, 160));
        // A five-row, two-column empty model fills the ICD table until the constructor installs
        // icdCodeModel. The fixed preferred size keeps the table 150 by 130 pixels inside its
        // scroll pane.
        icdTable.setModel(
            new DefaultTableModel(
                new Object[][]{
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                },
                new String[]{
                    "Title 1", "Title 2"
                }));
        icdTable.setPreferredSize(new Dimension(150, 130));
        icdScroll.setViewportView(icdTable);

        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 0;
        gridBagConstraints31.fill = GridBagConstraints.BOTH;
        gridBagConstraints31.weightx = 1.0;
        gridBagConstraints31.weighty = 1.0;
        gridBagConstraints31.insets = new Insets(5, 10, 0, 10);
        icdPanel.add(icdScroll, gridBagConstraints31);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 4;
        gridBagConstraints14.gridwidth = 2;
        gridBagConstraints14.fill = GridBagConstraints.BOTH;
        topPanel.add(icdPanel, gridBagConstraints14);

        // Putting the whole top panel inside a scroll pane lets the pure-tone tab scroll when the
        // dialog is smaller than the panel's preferred size.
        pureToneScroll.setViewportView(topPanel);

        mainTabs.addTab(guiLabels.getString("AUDIOGRAM_PURE_TONE_PANEL_TITLE"),
            pureToneScroll);

        // initSpeechPanels later replaces this layout with MigLayout; the impedance containers
        // below get the same treatment in initImpedancePanels.
        speechPanel.setLayout(new GridBagLayout());

        speechScroll.setViewportView(speechPanel);

        mainTabs.addTab(guiLabels.getString("AUDIOGRAM_SPEECH_PANEL_TITLE"), speechScroll);

        rightImpedanceContainer.setLayout(new GridBagLayout());

        rightImpedanceScroll.setViewportView(rightImpedanceContainer);

        impedanceTabs.addTab(guiLabels.getString("RIGHT_LABEL"), rightImpedanceScroll);

        leftImpedanceContainer.setLayout(new GridBagLayout());

        leftImpedanceScroll.setViewportView(leftImpedanceContainer);

        impedanceTabs.addTab(guiLabels.getString("LEFT_LABEL"), leftImpedanceScroll);

        mainTabs.addTab(guiLabels.getString("AUDIOGRAM_IMPEDANCE_PANEL_TITLE"), impedanceTabs);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(18, 10, 0, 10);
        getContentPane().add(mainTabs, gridBagConstraints1);
        mainTabs.getAccessibleContext().setAccessibleName(guiLabels.getString("AUDIOGRAM_PURE_TONE_PANEL_TITLE"));

        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new StatusSaveListener(this));

        buttonPanel.add(saveButton);

        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.setMaximumSize(null);
        cancelButton.setMinimumSize(null);
        cancelButton.setPreferredSize(new Dimension(81, 32));
        cancelButton.addActionListener(new StatusCancelListener(this));

        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 5;
        gridBagConstraints13.gridwidth = 2;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        // Large horizontal internal padding widens the button panel row so it spans the dialog.
        gridBagConstraints13.ipadx = 513;
        gridBagConstraints13.ipady = 9;
        gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints13.insets = new Insets(6, 10, 6, 10);
        getContentPane().add(buttonPanel, gridBagConstraints13);

        // pack sizes the dialog from the preferred sizes above; the constructor centres it on the
        // parent afterwards, so centring uses the packed size.
        pack();
    }//GEN-END:initComponents

    /**
     * Stacks five panels in one column, each starting a new line and growing horizontally. The two
     * discrimination panels differ only in their first flag, as do the two comfortable-level
     * panels. Values are loaded only when the dialog has a status.
     */
    private void initSpeechPanels() {
        speechPanel.setLayout(new MigLayout("flowx, fillx"));

        srtPanel = new ClientAudiologyStatusSRTPanel(true);
        speechDiscriminationPanel = new ClientAudiologyStatusSpeechDiscriminationPanel(false, true);
        noiseSpeechDiscriminationPanel = new ClientAudiologyStatusSpeechDiscriminationPanel(true, true);
        mclPanel = new ClientAudiologyStatusSpeechComfortableLevelPanel(true, true);
        uclPanel = new ClientAudiologyStatusSpeechComfortableLevelPanel(false, true);
        if (status != null) {
            speechDiscriminationPanel.setStatus(status);
            noiseSpeechDiscriminationPanel.setStatus(status);
            srtPanel.populateFields(status);
            mclPanel.populateFields(status);
            uclPanel.populateFields(status);
        }
        speechPanel.add(srtPanel, "growx");
        speechPanel.add(speechDiscriminationPanel, "newline, growx");
        speechPanel.add(noiseSpeechDiscriminationPanel, "newline, growx");
        speechPanel.add(mclPanel, "newline, growx");
        speechPanel.add(uclPanel, "newline, growx");
    }

    /**
     * Both ears get the status (which may be null) and the read-only flag. The right panel is
     * built with 1 and the left with 0, and each sits in its own tab.
     */
    private void initImpedancePanels() {
        rightImpedanceContainer.setLayout(new MigLayout("flowx, fillx"));
        leftImpedanceContainer.setLayout(new MigLayout("flowx, fillx"));
        rightImpedancePanel = new ClientAudiologyStatusImpedancePanel(status, 1,
            false, true, readOnly);
        leftImpedancePanel = new ClientAudiologyStatusImpedancePanel(status, 0,
            false, true, readOnly);
        rightImpedanceContainer.add(rightImpedancePanel, "growx");
        leftImpedanceContainer.add(leftImpedancePanel, "growx");
    }

    /**
     * Every grid gets a row header built from the same rowLabels array. The header's table header
     * goes in the upper-left corner so the label column lines up under the column headers.
     */
    private void initRowHeaders() {
        RowHeaderTable airConductionRowHeader = new RowHeaderTable(airConductionTable, rowLabels);
        airConductionScroll.setRowHeaderView(airConductionRowHeader);
        airConductionScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, airConductionRowHeader.getTableHeader());
        RowHeaderTable boneConductionRowHeader = new RowHeaderTable(boneConductionTable, rowLabels);
        boneConductionScroll.setRowHeaderView(boneConductionRowHeader);
        boneConductionScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, boneConductionRowHeader.getTableHeader());
        RowHeaderTable mostComfortableLevelRowHeader = new RowHeaderTable(mostComfortableLevelTable, rowLabels);
        mclScroll.setRowHeaderView(mostComfortableLevelRowHeader);
        mclScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, mostComfortableLevelRowHeader.getTableHeader());
        RowHeaderTable uclRowHeader = new RowHeaderTable(uclTable, rowLabels);
        uclScroll.setRowHeaderView(uclRowHeader);
        uclScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, uclRowHeader.getTableHeader());
        RowHeaderTable soundFieldRowHeader = new RowHeaderTable(soundFieldTable, rowLabels);
        soundFieldScroll.setRowHeaderView(soundFieldRowHeader);
        soundFieldScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, soundFieldRowHeader.getTableHeader());
        RowHeaderTable soundFieldAidedRowHeader = new RowHeaderTable(soundFieldAidedTable, rowLabels);
        soundFieldAidedScroll.setRowHeaderView(soundFieldAidedRowHeader);
        soundFieldAidedScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, soundFieldAidedRowHeader.getTableHeader());
    }

    /**
     * Removes every selected ICD row in one model call; the table allows only single selection, so
     * that is at most one row.
     */
    final void removeSelectedIcdCodes() {
        icdCodeModel.removeRows(icdTable.getSelectedRows());
    }

    /**
     * Re-checks Save because the entry date feeds both date rules in updateSaveEnabled.
     */
    void onEntryDateChanged(DateChangeEvent dateChangeEvent) {
        updateSaveEnabled();
    }

    /**
     * Closes only after the user answers Yes; on No the dialog and its edits stay as they are. The
     * prompt is parented to the main frame rather than to this dialog.
     */
    void confirmAndClose(ActionEvent actionEvent) {
        if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                guiLabels.getString("CONFIRM_ACTION_PROMPT"),
                guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
            closeDialog(null);
        }
    }

    /**
     * Save is disabled first so a second click cannot submit twice while the saver works;
     * handleError enables it again and handleSuccess closes the dialog. Every table, including the
     * impedance tables, stops editing first so a value still in a cell editor reaches its model
     * before being read.
     */
    void onSave(ActionEvent actionEvent) {
        saveButton.setEnabled(false);
        stopTableEditing(icdTable);
        stopTableEditing(airConductionTable);
        stopTableEditing(boneConductionTable);
        stopTableEditing(mostComfortableLevelTable);
        stopTableEditing(uclTable);
        stopTableEditing(soundFieldTable);
        stopTableEditing(soundFieldAidedTable);
        stopTableEditing(rightImpedancePanel.getTympanometryTable());
        stopTableEditing(rightImpedancePanel.getReflexPanel4ContralateralTable());
        stopTableEditing(rightImpedancePanel.getReflexPanel4IpsilateralTable());
        stopTableEditing(rightImpedancePanel.getReflexPanel5IpsilateralTable());
        stopTableEditing(rightImpedancePanel.getReflexPanel5ContralateralTable());
        stopTableEditing(leftImpedancePanel.getTympanometryTable());
        stopTableEditing(leftImpedancePanel.getReflexPanel4ContralateralTable());
        stopTableEditing(leftImpedancePanel.getReflexPanel4IpsilateralTable());
        stopTableEditing(leftImpedancePanel.getReflexPanel5IpsilateralTable());
        stopTableEditing(leftImpedancePanel.getReflexPanel5ContralateralTable());

        ClientAudiologyStatus newStatus;
        // An existing record is updated in its clone. A new record gets entry id 0 and is linked
        // to the client.
        if (this.status != null) {
            newStatus = this.status;
        } else {
            newStatus = new ClientAudiologyStatus();
            newStatus.setEntryId(0L);
            newStatus.setClientID(client);
        }
        // Save is enabled only while an entry date is selected, so getSelectedDate is not null
        // when Save is pressed.
        newStatus.setEntryTime(new Timestamp(entryDatePicker.getSelectedDate().getTime()));
        newStatus.setHearingLossSeverityLeft(hearingLossPanel.getSeverityLeft().getItemId());
        newStatus.setHearingLossSeverityRight(hearingLossPanel.getSeverityRight().getItemId());
        newStatus.setHearingLossTypeLeft(hearingLossPanel.getTypeLeft().getItemId());
        newStatus.setHearingLossTypeRight(hearingLossPanel.getTypeRight().getItemId());
        newStatus.setAudiogramShapeLeft(hearingLossPanel.getShapeLeft().getItemId());
        newStatus.setAudiogramShapeRight(hearingLossPanel.getShapeRight().getItemId());
        // copyFormValues replaces the tone points and speech values, and copyImpedanceValues
        // handles tympanometry and measurements.
        newStatus.setIcdCodes(icdCodeModel.getCodes());
        copyFormValues(newStatus);
        // The combo index is stored directly, with "None" (index 0) saved as null; this is the
        // reverse of the constructor's preselection.
        newStatus.setAudiogramTestMethod(testMethodComboBox.getSelectedIndex() > 0? Integer.valueOf(testMethodComboBox.getSelectedIndex()) : null);
        // The cast is safe because Save requires a provider index above 0, past the "None" string.
        newStatus.setUserId(((User)prescriberComboBox.getSelectedItem()).getUserId());
        // When the calibration field is empty, nothing is written, so the status keeps whatever
        // calibration date it already had.
        if (calibrationDateField.getText() != null && !calibrationDateField.getText().isEmpty())
            newStatus.setAudiometerLastCalibrationDate(calibrationDatePicker.getSelectedDateTime());
        // Index 0 is "None" and is stored as a null audiometer id.
        newStatus.setAudiometerId(audiometerComboBox.getSelectedIndex() > 0 ? Long.valueOf(((Audiometer)audiometerComboBox.getSelectedItem()).getItemId()) : null);
        copyImpedanceValues(newStatus);
        // Clearing the NOAH action date stops the constructor from merging the imported XML again
        // when this record is reopened.
        newStatus.setNoahActionDate(null);
        // The result arrives later through handleSuccess or handleError on this dialog.
        saver.showAudiologyStatus(newStatus, true, this);
    }

    void onNoOpChange(PropertyChangeEvent propertyChangeEvent) {
    }

    void onPrescriberChanged(ActionEvent actionEvent) {
        updateSaveEnabled();
    }

    void onTestMethodChanged(ActionEvent actionEvent) {
        updateSaveEnabled();
    }

    /**
     * Opens the entry date picker's popup at the click point inside the clicked component.
     */
    void showEntryDatePopup(MouseEvent mouseEvent) {
        entryDatePicker.getPopupMenu().show((Component)mouseEvent.getSource(), mouseEvent.getX(), mouseEvent.getY());
    }

    /**
     * Both press and click events are routed because the platform decides which mouse event is the
     * popup trigger; showTonePointPopup ignores events that are not triggers. Focus moves to the
     * table first.
     */
    final void onAirConductionMouseClicked(MouseEvent mouseEvent) {
        airConductionTable.requestFocusInWindow();
        showTonePointPopup(airConductionTable, airConductionModel, mouseEvent);
    }

    final void onAirConductionMousePressed(MouseEvent mouseEvent) {
        airConductionTable.requestFocusInWindow();
        showTonePointPopup(airConductionTable, airConductionModel, mouseEvent);
    }

    final void onBoneConductionMouseClicked(MouseEvent mouseEvent) {
        boneConductionTable.requestFocusInWindow();
        showTonePointPopup(boneConductionTable, boneConductionModel, mouseEvent);
    }

    final void onBoneConductionMousePressed(MouseEvent mouseEvent) {
        boneConductionTable.requestFocusInWindow();
        showTonePointPopup(boneConductionTable, boneConductionModel, mouseEvent);
    }

    final void onMostComfortableMouseClicked(MouseEvent mouseEvent) {
        mostComfortableLevelTable.requestFocusInWindow();
        showTonePointPopup(mostComfortableLevelTable, mostComfortableLevelModel, mouseEvent);
    }

    final void onMostComfortableMousePressed(MouseEvent mouseEvent) {
        mostComfortableLevelTable.requestFocusInWindow();
        showTonePointPopup(mostComfortableLevelTable, mostComfortableLevelModel, mouseEvent);
    }

    final void onUncomfortableMouseClicked(MouseEvent mouseEvent) {
        uclTable.requestFocusInWindow();
        showTonePointPopup(uclTable, uncomfortableLevelModel, mouseEvent);
    }

    final void onUncomfortableMousePressed(MouseEvent mouseEvent) {
        uclTable.requestFocusInWindow();
        showTonePointPopup(uclTable, uncomfortableLevelModel, mouseEvent);
    }

    final void onSoundFieldMouseClicked(MouseEvent mouseEvent) {
        soundFieldTable.requestFocusInWindow();
        showTonePointPopup(soundFieldTable, soundFieldModel, mouseEvent);
    }

    final void onSoundFieldMousePressed(MouseEvent mouseEvent) {
        soundFieldTable.requestFocusInWindow();
        showTonePointPopup(soundFieldTable, soundFieldModel, mouseEvent);
    }

    final void onSoundFieldAidedMouseClicked(MouseEvent mouseEvent) {
        soundFieldAidedTable.requestFocusInWindow();
        showTonePointPopup(soundFieldAidedTable, soundFieldAidedModel, mouseEvent);
    }

    final void onSoundFieldAidedMousePressed(MouseEvent mouseEvent) {
        soundFieldAidedTable.requestFocusInWindow();
        showTonePointPopup(soundFieldAidedTable, soundFieldAidedModel, mouseEvent);
    }

    /**
     * New ICD rows are inserted at the top of the table.
     */
    void onAddIcdRow(ActionEvent actionEvent) {
        icdCodeModel.addRow(0);
    }

    /**
     * JPopupMenu.show returns without waiting for a choice, so the Save check here runs against
     * the calibration date that was selected before the popup opened.
     */
    final void onCalibrationDateMouse(MouseEvent mouseEvent) {
        calibrationDatePicker.getPopupMenu().show((Component)mouseEvent.getSource(), mouseEvent.getX(), mouseEvent.getY());
        updateSaveEnabled();
    }

    /**
     * Picking an audiometer with a known calibration time copies that time into the picker and
     * field. Picking "None", or one without a time, only clears the field text, which makes onSave
     * skip the calibration date.
     */
    final void onAudiometerChanged(ActionEvent actionEvent) {
        if (audiometerComboBox.getSelectedIndex() > 0 && ((Audiometer)audiometerComboBox.getSelectedItem()).getLastCalibrationTime() != null) {
            calibrationDatePicker.setSelectedDate(((Audiometer)audiometerComboBox.getSelectedItem()).getLastCalibrationTime());
            calibrationDateField.setText(calibrationDatePicker.getSelectedDateString());
        } else {
            calibrationDateField.setText("");
        }
        updateSaveEnabled();
    }

    /**
     * The parent is enabled again and given focus before this dialog hides and disposes itself.
     */
    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog

    /**
     * Save needs all four rules: the entry date is not after today's midnight, the hearing loss
     * input is valid, a provider is chosen, and the calibration date is absent or not after the
     * entry date. With an entry date of the 10th, a calibration date of the 9th or the 10th passes
     * and the 11th disables Save. With no entry date selected, Save is always disabled.
     */
    final void updateSaveEnabled() {
        if (entryDatePicker.getSelectedDate() != null) {
            saveButton.setEnabled(
                (entryDatePicker.getSelectedDateTime().lteq(OMSUtil.convertMillisToDateTime(today.getTime())))
                    &&
                hearingLossPanel.isInputValid()
                    &&
                (prescriberComboBox.getSelectedIndex() > 0)
                    &&
                (calibrationDatePicker.getSelectedDate() == null || calibrationDatePicker.getSelectedDate().compareTo(entryDatePicker.getSelectedDate()) <= 0)

            );
        } else {
            saveButton.setEnabled(false);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only INPUT_VALID_PROPERTY triggers a re-check; every other property name is ignored.
        if (evt.getPropertyName().equals("INPUT_VALID_PROPERTY"))
            updateSaveEnabled();
    }

    // ResultCallback
    @Override
    public void handleSuccess(Object result) {
        // The outer callback receives the result before the dialog is closed and disposed.
        callback.handleSuccess(result);
        closeDialog(null);
    }

    @Override
    public void handleError() {
        // The dialog stays open with its values intact, so the user can correct them and save
        // again.
        saveButton.setEnabled(true);
    }

    /**
     * Flattens a grid row by row, skipping empty cells. Because the target is a Set, points that
     * are equal under TonePoint's equals and hashCode are kept only once.
     */
    private void collectTonePoints(TonePoint[][] tpData, Set<TonePoint> tonePointList) {
        for (int row = 0; row < tpData.length; row++) {
            for (int col = 0; col < tpData[row].length; col++) {
                if (tpData[row][col] != null) {
                    tonePointList.add(tpData[row][col]);
                }
            }
        }
    }

    /**
     * All six grids feed one new set, which replaces the status's tone points, so a point deleted
     * in a grid is gone after saving. Each speech field then becomes null when its text is empty
     * and a BigDecimal otherwise: "12.5" gives 12.5. Text that BigDecimal cannot parse, including
     * text with leading spaces, makes the constructor throw NumberFormatException.
     */
    private void copyFormValues(ClientAudiologyStatus target) {
        Set<TonePoint> tonePoints = new HashSet<TonePoint>();
        collectTonePoints(airConductionModel.getTonePoints(), tonePoints);
        collectTonePoints(boneConductionModel.getTonePoints(), tonePoints);
        collectTonePoints(mostComfortableLevelModel.getTonePoints(), tonePoints);
        collectTonePoints(uncomfortableLevelModel.getTonePoints(), tonePoints);
        collectTonePoints(soundFieldModel.getTonePoints(), tonePoints);
        collectTonePoints(soundFieldAidedModel.getTonePoints(), tonePoints);
        
        target.setTonePoints(tonePoints);

        // Speech reception has stimulus and masking for each ear but only a stimulus value for
        // binaural.
        target.setSrtStimulusRight(srtPanel.rightStimulusField.getText().isEmpty() ? null : new BigDecimal(srtPanel.rightStimulusField.getText()));
        target.setSrtMaskingRight(srtPanel.rightMaskingField.getText().isEmpty() ? null : new BigDecimal(srtPanel.rightMaskingField.getText()));
        target.setSrtStimulusLeft(srtPanel.leftStimulusField.getText().isEmpty() ? null : new BigDecimal(srtPanel.leftStimulusField.getText()));
        target.setSrtMaskingLeft(srtPanel.leftMaskingField.getText().isEmpty() ? null : new BigDecimal(srtPanel.leftMaskingField.getText()));
        target.setSrtStimulusBinaural(srtPanel.binauralStimulusField.getText().isEmpty() ? null : new BigDecimal(srtPanel.binauralStimulusField.getText()));

        // Word recognition in quiet stores percent, stimulus and masking per ear; binaural has
        // only percent and stimulus.
        target.setWrPercentRight(speechDiscriminationPanel.rightPercentField.getText().isEmpty() ? null : new BigDecimal(speechDiscriminationPanel.rightPercentField.getText()));
        target.setWrStimulusRight(speechDiscriminationPanel.rightStimulusField.getText().isEmpty() ? null : new BigDecimal(speechDiscriminationPanel.rightStimulusField.getText()));
        target.setWrMaskingRight(speechDiscriminationPanel.rightMaskingField.getText().isEmpty() ? null : new BigDecimal(speechDiscriminationPanel.rightMaskingField.getText()));
        target.setWrPercentLeft(speechDiscriminationPanel.leftPercentField.getText().isEmpty() ? null : new BigDecimal(speechDiscriminationPanel.leftPercentField.getText()));
        target.setWrStimulusLeft(speechDiscriminationPanel.leftStimulusField.getText().isEmpty() ? null : new BigDecimal(speechDiscriminationPanel.leftStimulusField.getText()));
        target.setWrMaskingLeft(speechDiscriminationPanel.leftMaskingField.getText().isEmpty() ? null : new BigDecimal(speechDiscriminationPanel.leftMaskingField.getText()));
        target.setWrPercentBinaural(speechDiscriminationPanel.binauralPercentField.getText().isEmpty() ? null : new BigDecimal(speechDiscriminationPanel.binauralPercentField.getText()));
        target.setWrStimulusBinaural(speechDiscriminationPanel.binauralStimulusField.getText().isEmpty() ? null : new BigDecimal(speechDiscriminationPanel.binauralStimulusField.getText()));

        // For the noise panel the masking fields are stored as noise levels, and unlike the quiet
        // panel its binaural masking field is stored too.
        target.setWrnPercentRight(noiseSpeechDiscriminationPanel.rightPercentField.getText().isEmpty() ? null : new BigDecimal(noiseSpeechDiscriminationPanel.rightPercentField.getText()));
        target.setWrnStimulusRight(noiseSpeechDiscriminationPanel.rightStimulusField.getText().isEmpty() ? null : new BigDecimal(noiseSpeechDiscriminationPanel.rightStimulusField.getText()));
        target.setWrnNoiseRight(noiseSpeechDiscriminationPanel.rightMaskingField.getText().isEmpty() ? null : new BigDecimal(noiseSpeechDiscriminationPanel.rightMaskingField.getText()));
        target.setWrnPercentLeft(noiseSpeechDiscriminationPanel.leftPercentField.getText().isEmpty() ? null : new BigDecimal(noiseSpeechDiscriminationPanel.leftPercentField.getText()));
        target.setWrnStimulusLeft(noiseSpeechDiscriminationPanel.leftStimulusField.getText().isEmpty() ? null : new BigDecimal(noiseSpeechDiscriminationPanel.leftStimulusField.getText()));
        target.setWrnNoiseLeft(noiseSpeechDiscriminationPanel.leftMaskingField.getText().isEmpty() ? null : new BigDecimal(noiseSpeechDiscriminationPanel.leftMaskingField.getText()));
        target.setWrnPercentBinaural(noiseSpeechDiscriminationPanel.binauralPercentField.getText().isEmpty() ? null : new BigDecimal(noiseSpeechDiscriminationPanel.binauralPercentField.getText()));
        target.setWrnStimulusBinaural(noiseSpeechDiscriminationPanel.binauralStimulusField.getText().isEmpty() ? null : new BigDecimal(noiseSpeechDiscriminationPanel.binauralStimulusField.getText()));
        target.setWrnNoiseBinaural(noiseSpeechDiscriminationPanel.binauralMaskingField.getText().isEmpty() ? null : new BigDecimal(noiseSpeechDiscriminationPanel.binauralMaskingField.getText()));
        
        // Comfortable and uncomfortable speech levels have one stimulus value per ear plus
        // binaural.
        target.setSpeechMCLStimulusRight(mclPanel.rightStimulusField.getText().isEmpty() ? null : new BigDecimal(mclPanel.rightStimulusField.getText()));
        target.setSpeechMCLStimulusLeft(mclPanel.leftStimulusField.getText().isEmpty() ? null : new BigDecimal(mclPanel.leftStimulusField.getText()));
        target.setSpeechMCLStimulusBinaural(mclPanel.binauralStimulusField.getText().isEmpty() ? null : new BigDecimal(mclPanel.binauralStimulusField.getText()));
        
        target.setSpeechUCLStimulusRight(uclPanel.rightStimulusField.getText().isEmpty() ? null : new BigDecimal(uclPanel.rightStimulusField.getText()));
        target.setSpeechUCLStimulusLeft(uclPanel.leftStimulusField.getText().isEmpty() ? null : new BigDecimal(uclPanel.leftStimulusField.getText()));
        target.setSpeechUCLStimulusBinaural(uclPanel.binauralStimulusField.getText().isEmpty() ? null : new BigDecimal(uclPanel.binauralStimulusField.getText()));
    }

    /**
     * Tympanometry is copied per ear. The measurement collection is cleared once before both ears
     * append to it, so it ends up with the right ear's entries followed by the left ear's and none
     * of the old ones. Clearing between the two copies would drop the right ear's entries.
     */
    private void copyImpedanceValues(ClientAudiologyStatus target) {
        rightImpedancePanel.copyTympanometryTo(target);
        leftImpedancePanel.copyTympanometryTo(target);
        target.getImpedanceMeasurements().clear();
        rightImpedancePanel.copyImpedanceMeasurementsTo(target);
        leftImpedancePanel.copyImpedanceMeasurementsTo(target);
    }

    /**
     * Rebuilds the shared popup for one cell. The unmasked group (unmasked, NR, UNM) appears on
     * stimulus rows 0, 2 and 4 in the standard format, and on rows 0, 3 and 6 in the extended
     * format. The masked group appears on rows 0, 2 and 4 standard, and on rows 1, 4 and 7
     * extended. Delete always appears. For example, standard row 2 gets both groups, while
     * extended row 5, a masking row, gets only delete.
     */
    protected void buildTonePointMenu(final TonePointTableModel model, int row, int col) {
        popupMenu.removeAll();

        if ((!OMSClient.isExtendedAudiogramFormat() && (row == 2 || row == 4 || row == 0))
            ||
            (OMSClient.isExtendedAudiogramFormat() && (row == 3 || row == 6 || row == 0))) {
            JMenuItem unMaskedItem = new JMenuItem(guiLabels.getString("AUDIOGRAM_UNMASKED_LABEL"));
            unMaskedItem.addActionListener(new CellValueSetUnmaskedListener(this, model, row, col));
            popupMenu.add(unMaskedItem);

            JMenuItem nrItem = new JMenuItem(guiLabels.getString("AUDIOGRAM_NR_LABEL"));
            nrItem.addActionListener(new CellValueSetNrListener(this, model, row, col));
            popupMenu.add(nrItem);

            JMenuItem unmItem = new JMenuItem(guiLabels.getString("AUDIOGRAM_UNM_LABEL"));
            unmItem.addActionListener(new CellValueSetUnmListener(this, model, row, col));
            popupMenu.add(unmItem);

            popupMenu.addSeparator();
        }

        if ((!OMSClient.isExtendedAudiogramFormat() && (row == 2 || row == 4 || row == 0))
            ||
            (OMSClient.isExtendedAudiogramFormat() && (row == 4 || row == 7 || row == 1))) {

            JMenuItem audItem = new JMenuItem(guiLabels.getString("AUDIOGRAM_MASKED_LABEL"));
            audItem.addActionListener(new CellValueSetMaskedListener(this, model, row, col));
            popupMenu.add(audItem);

            JMenuItem nrItem = new JMenuItem(guiLabels.getString("AUDIOGRAM_MASKED_LABEL") + " " + guiLabels.getString("AUDIOGRAM_NR_LABEL"));
            nrItem.addActionListener(new CellValueSetMaskedNrListener(this, model, row, col));
            popupMenu.add(nrItem);

            JMenuItem masItem = new JMenuItem(guiLabels.getString("AUDIOGRAM_MASKED_LABEL") + " " + guiLabels.getString("AUDIOGRAM_UNM_LABEL"));
            masItem.addActionListener(new CellValueSetMaskedUnmListener(this, model, row, col));
            popupMenu.add(masItem);

            popupMenu.addSeparator();
        }

        JMenuItem clearItem = new JMenuItem(guiLabels.getString("AUDIOGRAM_DELETE_POINT_LABEL"));
        clearItem.addActionListener(new CellValueResetListener(this, model, row, col));
        popupMenu.add(clearItem);
    }

    /**
     * Acts only on popup-trigger events. The cell under the pointer is found from the event's
     * coordinates, and the menu is built and shown only if the model lets that cell be edited. The
     * parameter type accepts both grid variants.
     */
    protected void showTonePointPopup(AudiogramMaskingTable component, TonePointTableModel model, MouseEvent mouseEvent) {
        if (mouseEvent.isPopupTrigger()) {
            int row = component.rowAtPoint(new Point(mouseEvent.getX(), mouseEvent.getY()));
            int col = component.columnAtPoint(new Point(mouseEvent.getX(), mouseEvent.getY()));
            if (model.isCellEditable(row, col)) {
                buildTonePointMenu(model, row, col);
                if (popupMenu.getComponents().length > 0) {
                    popupMenu.setSelected(this);
                    popupMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
                }
            }
        }
    }

    /**
     * Commits the value in an active cell editor to the model. If the editor rejects the value,
     * stopCellEditing returns false and the table stays in edit mode; that return value is not
     * checked here.
     */
    private void stopTableEditing(JTable table) {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTabbedPane audiogramTabs;
    private JPanel headerPanel;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JPanel icdPanel;
    private JScrollPane icdScroll;
    private JScrollPane mclScroll;
    private JScrollPane soundFieldScroll;
    private JScrollPane soundFieldAidedScroll;
    private JScrollPane uclScroll;
    private JTabbedPane mainTabs;
    private JPanel speechPanel;
    private JScrollPane speechScroll;

    private JComboBox audiometerComboBox;
    private JScrollPane airConductionScroll;
    /**
     * Declared with the masking type but holds either variant, depending on the audiogram format
     * chosen in initComponents.
     */
    private AudiogramMaskingTable airConductionTable;

    private JScrollPane boneConductionScroll;
    private AudiogramMaskingTable boneConductionTable;

    private JLabel calibrationDateLabel;
    /**
     * The calibration and entry date widgets have package access, unlike most widgets here.
     */
    CalendarButton calibrationDatePicker;
    JTextField calibrationDateField;
    private DateGroupConnectorBean dateGroupConnector;
    CalendarButton entryDatePicker;
    JTextField entryDateField;
    private AudiogramMaskingTable mostComfortableLevelTable;
    /**
     * Its validity, reported through INPUT_VALID_PROPERTY, is one of the Save conditions, and its
     * six selections are copied on save.
     */
    private HearingLossPanel hearingLossPanel;
    /**
     * Declared as JTable but built as a RemovableRowTable; its model becomes icdCodeModel in the
     * constructor.
     */
    private JTable icdTable;
    private JScrollPane pureToneScroll;
    private JLabel deviceLabel;
    /**
     * Enabled or disabled by updateSaveEnabled, disabled by onSave while a save is under way, and
     * enabled again by handleError.
     */
    private JButton saveButton;
    private JButton addIcdButton;
    private JLabel entryDateLabel;
    /**
     * Index 0 holds the "None" string; every later entry is a User.
     */
    private JComboBox prescriberComboBox;
    private JPanel topPanel;
    private JLabel providerLabel;
    private JTabbedPane impedanceTabs;
    private JScrollPane rightImpedanceScroll;
    private JPanel rightImpedanceContainer;
    private JScrollPane leftImpedanceScroll;
    private JPanel leftImpedanceContainer;
    private JLabel testMethodLabel;
    /**
     * Its selected index is saved directly as the audiogram test method, with index 0 meaning
     * none.
     */
    private JComboBox testMethodComboBox;
    private AudiogramMaskingTable soundFieldTable;
    private AudiogramMaskingTable soundFieldAidedTable;
    private AudiogramMaskingTable uclTable;
    // End of variables declaration//GEN-END:variables
}
