/*
 * Shows a form to create or edit a logo, with its name, active flag, image and the trips it
 * belongs to. The constructor builds the widgets, fills them from the given logo if there is one,
 * then calls propertyChange(null). propertyChange is the one place that re-checks the form. It
 * runs on image panel changes, on name edits (through LogoNameDocumentListener), and on the
 * active, select-all and trip-toggle actions. save builds a Logo from the form and passes it, with
 * the checked trip ids, to saver.showLogo, using this dialog as the ResultCallback. handleSuccess
 * then closes the dialog, and handleError re-enables Save.
 */
package com.norvaza.oms.gui.admin.trip;

import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.photo.PhotoPanel;
import com.norvaza.oms.gui.common.renderer.TripLogoListCellRenderer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

/**
 * This JDialog displays the form for creating/editing a Logo.
 */
public class LogoDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
    /**
     * Icon for warningLabel, which propertyChange shows only while the Active box is unchecked.
     */
    private static final ImageIcon warningIcon = OMSClient.loadIcon("WARNING_ICON");

    /**
     * The user's callback if any.
     */
    private ResultCallback callback;

    /**
     * The actions used to save the Logo.
     */
    private MainWindowActions saver;

    /**
     * The currently selected Logo to edit (if any). If null, a new Logo is created.
     */
    private Logo logo;
    /**
     * Holds the logo image; when its getLogo() is null, propertyChange keeps Save disabled.
     */
    private PhotoPanel logoImagePanel;
    private JCheckBox activeCheckBox;
    private JCheckBox selectAllCheckBox;
    private FilteredTextField nameField;
    protected DocumentListener nameListener;
    /**
     * Holds SelectableItem objects that wrap Trip values; a trip counts as chosen by the item's
     * selected flag, not by the JList selection.
     */
    protected JList tripList;
    protected JScrollPane tripScrollPane;

    private JButton saveButton;
    private JButton cancelButton;

    protected OMSEntryPanel nameEntryPanel;
    protected javax.swing.JLabel warningLabel;

    /**
     * Construct a Logo dialog with the provided Logo to edit/display.
     *
     * @param parent   the parent frame if any
     * @param modal    true for a modal dialog or false for non-modal
     * @param saver    the actions used to save the Logo
     * @param callback the user's callback if any
     * @param logo     the logo to edit/display if any
     */
    public LogoDialog(final Frame parent, boolean modal, MainWindowActions saver, final ResultCallback callback, final Logo logo) {
        super(parent, modal);

        this.callback = callback;
        this.saver = saver;
        this.logo = logo;

        buildUi();
        getRootPane().setDefaultButton(this.saveButton);

        // Fields are filled only after buildUi, because buildUi is what creates them.
        if (this.logo != null) {
            this.nameField.setText(this.logo.getDescription());
            this.activeCheckBox.setSelected(this.logo.isActive());
            try {
                // The panel gets the result of cloneLogo rather than this.logo itself. If cloning
                // throws, the panel is left without a logo, so Save stays disabled until an image
                // is loaded.
                this.logoImagePanel.loadLogo(this.logo.cloneLogo(), null);
            } catch (CloneNotSupportedException ex) {
            }
            setTitle(guiLabels.getString("EDIT_LOGO_LABEL"));
            this.saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        } else {
            setTitle(guiLabels.getString("CREATE_LOGO_LABEL"));
            this.saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // A new logo starts active, and the box is disabled so it cannot be created inactive.
            this.activeCheckBox.setSelected(true);
            this.activeCheckBox.setEnabled(false);
        }



        // First pass of validation: sets Save, the trip list, select-all and the warning icon to
        // match the loaded values.
        propertyChange(null);
    }

    /**
     * This method sets up the UI for the form.
     */
    private void buildUi() {

        // Two columns: details on the left, the trip list growing on the right; the second row
        // holds the buttons.
        setLayout(new MigLayout("fill, insets dialog", "[]unrel[fill, grow]", "[grow]unrel[]"));

        JPanel nameDetailsPnl = new JPanel();
        nameDetailsPnl.setLayout(new MigLayout("fill, flowy, insets 0", "[fill, grow]", "[]unrel[]unrel[]"));

        this.logoImagePanel = new PhotoPanel(2, false, true);
        // Picking or clearing an image fires a property change here, which re-runs validation.
        this.logoImagePanel.addPropertyChangeListener(this);

        nameDetailsPnl.add(this.logoImagePanel);

        this.nameEntryPanel = new OMSEntryPanel();
        this.nameEntryPanel.setLayout(new MigLayout("fill, flowy, insets 0", "[fill, grow]", "[]rel[]"));
        JLabel nameLabel = new JLabel();
        nameLabel.setText(guiLabels.getString("LOGO_NAME_LABEL"));
        this.nameEntryPanel.add(nameLabel);

        // Limits the name to 100 characters from the set of characters read from the bundle.
        this.nameField = new FilteredTextField(new InputValidatingFilter(100, guiLabels.getString("HEARING_AID_MODEL_NAME_VALID_CHARS"), false));
        this.nameField.getDocument().addDocumentListener(new LogoNameDocumentListener(this));
        this.nameEntryPanel.add(this.nameField, "height 24!");

        nameDetailsPnl.add(this.nameEntryPanel);

        JPanel activeWarningPnl = new JPanel(new MigLayout("insets 0, nogrid"));

        this.activeCheckBox = new JCheckBox();
        this.activeCheckBox.setSelected(true);
        this.activeCheckBox.setFont(GuiConstants.plainFont);
        this.activeCheckBox.setText(guiLabels.getString("ACTIVE_LABEL"));
        // Unchecking Active re-runs propertyChange, which disables the trip list and unchecks
        // every enabled trip.
        this.activeCheckBox.addActionListener(event -> propertyChange(null)
        );
        activeWarningPnl.add(this.activeCheckBox, "gapright 0");

        this.warningLabel = new javax.swing.JLabel();
        this.warningLabel.setIcon(warningIcon);
        this.warningLabel.setVisible(false);
        this.warningLabel.setToolTipText(guiLabels.getString("WARNING_LOGO_LABEL"));
        activeWarningPnl.add(this.warningLabel, "gapleft 0, gapright push");

        nameDetailsPnl.add(activeWarningPnl);

        add(nameDetailsPnl, "top");

        // Pick which locations to create logo within
        JPanel tripSelectionPanel = new JPanel();
        tripSelectionPanel.setLayout(new MigLayout("insets 0", "[fill,grow]", "[]rel[fill,grow]"));

        JLabel ttripsColumnLabel = new JLabel();
        ttripsColumnLabel.setText(guiLabels.getString("LOGO_LOCATIONS_COLUMN_LABEL"));
        tripSelectionPanel.add(ttripsColumnLabel, "split");

        selectAllCheckBox = new JCheckBox();
        selectAllCheckBox.setFont(GuiConstants.plainFont);
        selectAllCheckBox.setText(guiLabels.getString("SELECT_ALL_LABEL"));
        selectAllCheckBox.addActionListener(this::selectAll);
        tripSelectionPanel.add(selectAllCheckBox, "gapright push, wrap");

        this.tripScrollPane = new JScrollPane();

        this.tripList = new JList();
        this.tripList.setFont(GuiConstants.plainFont);
        this.tripList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.tripList.setCellRenderer(new TripLogoListCellRenderer("CHECK_ITEM_ICON"));
        // Clicks reach toggleTrip through LogoTripListMouseListener, and only while the list is
        // enabled.
        this.tripList.addMouseListener(new LogoTripListMouseListener(this));

        this.tripScrollPane.setViewportView(tripList);

        tripSelectionPanel.add(this.tripScrollPane);

        DefaultListModel model = new DefaultListModel();
        List<Trip> items = new ArrayList<>();
        // Sorts a copy, so the order of the collection returned by the global settings is left
        // alone.
        items.addAll(OMSClient.getGlobalSettings().getTrips());
        Collections.sort(items);

        SelectableItem selectable;

        // Populate the list with trips, and selecting the ones already selected
        for (Trip trip : items) {
            selectable = new SelectableItem(trip);
            // The trip with id 2 is not listed
            if (trip.getItemId() != 2L) {
                model.addElement(selectable);
            }
            // Pre-checks the trips already linked to the logo being edited.
            if (logo != null  && logo.getTripIds().contains(trip.getItemId())) {
                selectable.setSelected(true);
            }
        }
        tripList.setModel(model);

        add(tripSelectionPanel, "top, growy, wrap");

        // The save/cancel buttons at the bottom
        this.saveButton = new JButton();
        this.saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        this.saveButton.addActionListener(event -> save(event)
        );

        this.cancelButton = new JButton();
        this.cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        this.cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        this.cancelButton.addActionListener(this::cancel);

        add(this.saveButton, "spanx 2, split, gapleft push, gapright unrel");
        add(this.cancelButton, "spanx 2, gapright push");

        // Default size of this dialog
        Dimension defaultSize = new Dimension(700, 450);

        // Preferred and minimum size are both 700 by 450, so the dialog cannot shrink below its
        // opening size.
        this.setPreferredSize(defaultSize);
        this.setMinimumSize(defaultSize);
        pack();
    }

    /**
     * Sets every enabled item to the select-all box's state and leaves disabled items as they
     * were. It then re-runs validation.
     */
    private void selectAll(ActionEvent event) {
        boolean checked = this.selectAllCheckBox.isSelected();
        SelectableItem selectable;

        for (int i = 0; i < this.tripList.getModel().getSize(); i++) {
            selectable = (SelectableItem) this.tripList.getModel().getElementAt(i);
            // Only enabled items can change
            if (selectable.getEnabled()) {
                selectable.setSelected(checked);
            }
            this.tripList.repaint();
        }
        propertyChange(null);
    }

    /**
     * The click has already moved the single selection to the clicked row, so the selected index
     * names the trip to flip. For example, after Select all, clicking one trip unchecks it and
     * clears Select all. Checking the last unchecked trip does not tick Select all again.
     */
    void toggleTrip(MouseEvent event) {
        // An index of -1 means no row is selected, so there is nothing to toggle.
        if (this.tripList.getSelectedIndex() < 0) {
            return;
        }
        SelectableItem selectable = (SelectableItem) this.tripList.getModel().getElementAt(this.tripList.getSelectedIndex());
        // Only enabled items can change
        if (selectable.getEnabled()) {
            selectable.setSelected(!selectable.getSelected());
            this.tripList.repaint();
        }
        if (!selectable.getSelected()) this.selectAllCheckBox.setSelected(false);
        propertyChange(null);
    }

    /**
     * Returns the ids of checked items in list order, which is the sorted trip order; an empty
     * list when none are checked.
     */
    private List<Long> getSelectedTripIds() {
        List<Long> tripIds = new ArrayList<>();

        SelectableItem selectable;
        for (int i = 0; i < this.tripList.getModel().getSize(); i++) {
            selectable = (SelectableItem) this.tripList.getModel().getElementAt(i);
            if (selectable.getSelected()) {
                Trip trip = (Trip) selectable.getValue();
                tripIds.add(trip.getItemId());
            }
            this.tripList.repaint();
        }
        return tripIds;
    }

    /**
     * Save is disabled first so repeat clicks do nothing until handleError re-enables it or
     * handleSuccess closes the dialog.
     */
    private void save(ActionEvent event) {
        this.saveButton.setEnabled(false);
        List<Long> tripIds = getSelectedTripIds();

        Logo logoNew;
        if (this.logo != null) {
            try {
                // Starts from a clone so fields not shown in this form carry over from the edited
                // logo. If cloning fails, it falls back to a fresh Logo without them.
                logoNew = this.logo.cloneLogo();
            } catch (CloneNotSupportedException cloneEx) {
                logoNew = new Logo();
            }
        } else {
            logoNew = new Logo();
        }

        logoNew.setDescription(this.nameField.getText().trim());

        logoNew.setActive(this.activeCheckBox.isSelected());

        // The image is copied only when the panel holds a logo; Save is only enabled in that case
        // anyway.
        if (this.logoImagePanel.getLogo() != null) {
            logoNew.setLogoImage(this.logoImagePanel.getLogo().getLogoImage());
        }

        // Trip ids travel beside the logo, not inside it, and this dialog receives the result.
        this.saver.showLogo(logoNew, tripIds, this);
    }

    private void cancel(ActionEvent event) {
        close((WindowEvent)null);
    }

    /**
     * Re-enables and refocuses the inherited parent frame, then hides and disposes this dialog.
     */
    private void close(WindowEvent event) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }


    @Override
    public void propertyChange(final PropertyChangeEvent event) {
        boolean good = this.nameField.getText().trim().length() > 0 &&
            this.logoImagePanel.getLogo() != null;
        this.saveButton.setEnabled(good);
        this.nameEntryPanel.setValid(good);
        this.tripList.setEnabled(this.activeCheckBox.isSelected() == true);
        this.selectAllCheckBox.setEnabled(this.activeCheckBox.isSelected() == true);
        this.warningLabel.setVisible(this.activeCheckBox.isSelected() == false);
        // An inactive logo has no trips selected
        if (this.activeCheckBox.isSelected() == false) {
            // unselected all trips
            SelectableItem selectable;
            for (int i = 0; i < this.tripList.getModel().getSize(); i++) {
                selectable = (SelectableItem) this.tripList.getModel().getElementAt(i);
                // Only enabled items can change
                if (selectable.getEnabled()) {
                    selectable.setSelected(false);
                }
                this.tripList.repaint();
            }
        }
    }

    @Override
    public void handleError() {
        this.saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object result) {
        if (result != null) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), guiLabels.getString("UPDATE_LOGO_MESSAGE"), guiLabels.getString(logo != null ? "EDIT_LOGO_LABEL" : "CREATE_LOGO_LABEL"),
                    JOptionPane.WARNING_MESSAGE);
            if (callback != null) {
                callback.handleSuccess(result);
            }
            close((WindowEvent)null);
        }
    }
}
