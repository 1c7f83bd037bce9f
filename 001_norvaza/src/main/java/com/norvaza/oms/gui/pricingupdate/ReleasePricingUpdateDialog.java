/*
 * Collects a description and at least one destination for a pricing update, then builds a
 * PricingUpdate and passes it to updateHandler.showPricingUpdate with this dialog as the result
 * callback. The constructor must call loadDestinations before buildLayout, because the table model
 * is built from destinationArray. It must then call buildLayout before wiring the default button,
 * renderer and listeners, since those components are created there. The document listener, table
 * model listener and row clicks all call propertyChange(null) to recompute whether Release is
 * enabled. On success the result goes to successListener and the dialog closes; on error Release
 * is enabled again.
 */
package com.norvaza.oms.gui.pricingupdate;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.SelectionLimitListModel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.common.renderer.ItemLabelRenderer;
import com.norvaza.oms.pricingupdate.PricingUpdate;
import com.norvaza.oms.pricingupdate.PricingUpdateItem;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.miginfocom.swing.MigLayout;

public class ReleasePricingUpdateDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * Passed unchanged into the PricingUpdate built by submitUpdate.
     */
    protected ArrayList<PricingUpdateItem> items;
    /**
     * When true, loadDestinations leaves out "US", "EU" and "Testing US".
     */
    protected boolean usExcluded;
    /**
     * Holds the same SelectableItem objects as destinations, in the same order, and backs the
     * table model, so a table row index is also an index into this array.
     */
    protected SelectableItem[] destinationArray;
    protected List<SelectableItem> destinations;
    /**
     * May be null; submitUpdate then uses 0 as the update id.
     */
    protected Integer updateId;
    protected MainWindowActions updateHandler;
    /**
     * Receives the result forwarded by handleSuccess before the dialog closes.
     */
    protected ResultCallback successListener;
    protected HtmlBannerPanel bannerPanel;
    protected JButton cancelButton;
    protected JButton saveButton;
    protected JLabel descriptionLabel;
    protected JLabel destinationLabel;
    protected JScrollPane scrollPane;
    protected JTable table;
    protected JTextField descriptionField;

    /**
     * Creates the dialog for releasing a pricing update
     */
    public ReleasePricingUpdateDialog(Frame parent, boolean modal, MainWindowActions updateHandler, ArrayList<PricingUpdateItem> items, boolean usExcluded, Integer updateId, ResultCallback successListener) {
        super(parent, modal);
        this.updateHandler = updateHandler;
        this.items = items;
        this.updateId = updateId;
        this.usExcluded = usExcluded;
        this.successListener = successListener;

        loadDestinations();

        buildLayout();

        getRootPane().setDefaultButton(saveButton);

        setTitle(guiLabels.getString("RELEASE_PRICING_UPDATE_DIALOG_TITLE"));
        table.getColumnModel().getColumn(0).setCellRenderer(new ItemLabelRenderer(guiLabels));

        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                handleRowClick(evt);
            }
        });

        descriptionField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                propertyChange(null);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                propertyChange(null);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {

            }
        });
    }

    private void buildLayout() {

        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[]unrel[grow]unrel[]"));

        bannerPanel = new HtmlBannerPanel(null, guiLabels.getString("RELEASE_PRICING_UPDATE_DIALOG_BANNER_LABEL"), OMSClient.loadIcon("BANNER_INFORMATION_ICON"),
                7, new CompoundBorder(null, BorderFactory.createEmptyBorder(0, 0, 0, 0)), GuiConstants.whiteH);
        add(bannerPanel, "grow, wrap");

        descriptionLabel = new JLabel();
        descriptionLabel.setFont(GuiConstants.plainFont);
        descriptionLabel.setText(guiLabels.getString("DESCRIPTION_LABEL"));
        // Requested before the dialog is shown or packed.
        descriptionLabel.requestFocusInWindow();

        add(descriptionLabel, "split");

        descriptionField = new JTextField();
        add(descriptionField, "grow, wrap, height 24!");

        destinationLabel = new JLabel();
        destinationLabel.setFont(GuiConstants.plainFont);
        destinationLabel.setText(guiLabels.getString("DESTINATION_LABEL"));
        add(destinationLabel, "split, top");

        table = new OrderGridTable();
        // Built from destinationArray, so loadDestinations must already have run.
        table.setModel(new SelectionLimitListModel(destinationArray));
        table.setTableHeader(null);

        // Any model change, such as a checkbox edit in the table, re-evaluates whether Release may
        // be enabled.
        table.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                propertyChange(null);
            }
        });

        scrollPane = new JScrollPane();
        scrollPane.setViewportView(table);
        add(scrollPane, "grow, wrap");

        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(guiLabels.getString("RELEASE_BUTTON_LABEL"));
        // Starts disabled because the description is empty and no destination is ticked;
        // propertyChange enables it later.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                submitUpdate(evt);
            }
        });

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCancel(evt);
            }
        });

        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");

        // Fixed at 400 by 265 and not resizable, so pack() keeps this preferred size.
        setPreferredSize(new Dimension(400, 265));
        setResizable(false);

        pack();
    }

    /**
     * Fills both collections in display order. With usExcluded false there are six items; with it
     * true only "Audigy", "CA" and "Testing CA" remain, giving three.
     */
    private void loadDestinations() {
        destinations = new ArrayList<>();
        destinations.add(new SelectableItem("Audigy"));
        destinations.add(new SelectableItem("CA"));

        if (!usExcluded) {
            destinations.add(new SelectableItem("US"));
            destinations.add(new SelectableItem("EU"));
        }

        destinations.add(new SelectableItem("Testing CA"));
        if (!usExcluded) {
            destinations.add(new SelectableItem("Testing US"));
        }

        // Copied into an array because the table model is constructed from an array.
        destinationArray = new SelectableItem[destinations.size()];
        for (int i = 0; i < destinations.size(); i++) {
            destinationArray[i] = destinations.get(i);
        }
    }

    /**
     * Toggles the selected row rather than the row under the mouse point. getSelectedRow returns
     * -1 when nothing is selected, and then nothing changes.
     */
    private void handleRowClick(MouseEvent evt) {

        int row = table.getSelectedRow();
        if (row >= 0) {
            destinationArray[row].setSelected(!destinationArray[row].getSelected());
        }

        // Repaints so the toggled value is drawn, then re-checks the Release state, because the
        // click may have ticked the first destination or cleared the last one.
        table.repaint();

        propertyChange(null);
    }

    /**
     * Returns true at the first ticked destination and false when none is ticked.
     */
    private boolean hasSelectedDestination() {
        boolean result = false;
        for (int i = 0; i < destinations.size(); i++) {
            if (destinationArray[i].getSelected()) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void submitUpdate(ActionEvent evt) {
        // The values 2 and false are passed through as given. The timestamp is taken when Release
        // is clicked.
        PricingUpdate pricingUpdate = new PricingUpdate((updateId != null) ? updateId : new Integer(0), new Date(), descriptionField.getText(), items, 2, false);

        // Names are gathered in table order from each ticked item's value.
        List destinationNames = new ArrayList();
        for (int i = 0; i < destinations.size(); i++) {
            if (destinationArray[i].getSelected()) {
                destinationNames.add(String.valueOf(destinationArray[i].getValue()));
            }
        }

        pricingUpdate.setDestinationNames(destinationNames);

        boolean usOnly = false;
        // && binds tighter than ||, so usOnly is true in two cases: exactly ["Testing US"], or
        // exactly two names that are "US" and "EU". For example, ["US","EU","CA"] has size 3 and
        // gives false, and ["US"] alone also gives false.
        if (destinationNames.size() == 1 && ((String) destinationNames.get(0)).equals("Testing US") || destinationNames.size() == 2 && destinationNames.contains("US") && destinationNames.contains("EU")) {
            usOnly = true;
        }

        pricingUpdate.setUSOnly(usOnly);

        // Passes this dialog as the callback, so the outcome arrives at handleError or
        // handleSuccess.
        updateHandler.showPricingUpdate(pricingUpdate, usOnly, this);
    }

    final void onCancel(ActionEvent evt) {
        hideDialog(null);
    }

    /**
     * Closes the dialog
     */
    private void hideDialog(WindowEvent evt) {
        // The parent is re-enabled and focused before this dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Ignores evt, which callers pass as null. Release is enabled only when the description
        // text is non-empty and at least one destination is ticked.
        saveButton.setEnabled(!descriptionField.getText().isEmpty() && hasSelectedDestination());
    }

    // ---------- BEGIN ResultCallback Methods ----------
    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object result) {
        successListener.handleSuccess(result);
        hideDialog(null);
    }
    // ---------- END ResultCallback Methods ----------

}
