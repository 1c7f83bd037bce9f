/*
 * Shows one list of insurers as tickable SelectableItem entries and lets the user tick at most one
 * of them. The list is filled once at construction. Clicks arrive through
 * InsurersPanelMouseListener at onListClicked, which toggles the clicked entry, unticks the
 * previous one and keeps selectedItem on the single ticked entry. After each toggle, markEdited
 * recomputes validity and a property change goes out. A listener such as the selection dialog can
 * then grey out entries through disableOthersExcept and enableItem.
 */
package com.norvaza.oms.gui.reporting.prompting.us;

import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.renderer.ListItemIconRenderer;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

/**
 *
 * <p>Description: Contains a listbox of insurance carriers from which one can be selected.</p>
 */
public class InsurersPanel_US extends OMSEntryPanel {
    /**
     * The constructor replaces this empty list with the caller's list by reference, so the panel
     * reads the caller's list directly.
     */
    protected List<ClientInsuranceInformation> insurers = new ArrayList<ClientInsuranceInformation>();
    protected JLabel titleLabel;
    protected JScrollPane scrollPane;
    protected JList list;
    /**
     * The one ticked entry, or null when none is ticked; onListClicked keeps it in step with the
     * entries' selected flags.
     */
    private SelectableItem selectedItem;
    /**
     * When true, the panel is valid only while an entry is ticked; when false, it is valid with or
     * without a choice.
     */
    private final boolean primary;

    /**
     * Constructs the panel.
     * @param insurers Insurance information list, representing choices which the user can make
     * @param primary Indicates whether a selection is required in this panel
     */
    public InsurersPanel_US(List<ClientInsuranceInformation> insurers, boolean primary) {
        super(new MigLayout());
        this.insurers = insurers;
        this.primary = primary;

        buildComponents();
        // Sets the starting validity: a primary panel starts invalid, because nothing is ticked
        // yet.
        markEdited();
    }

    /**
     * Assembles the panel.
     */
    private void buildComponents() {
        titleLabel = new JLabel();
        titleLabel.setFont(GuiConstants.boldFont);
        add(titleLabel, "wrap");

        scrollPane = new JScrollPane();
        scrollPane.setMaximumSize(null);
        scrollPane.setMinimumSize(null);
        scrollPane.setPreferredSize(new Dimension(625, 180));

        list = new JList();
        list.setFont(GuiConstants.plainFont);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new ListItemIconRenderer("CHECK_ITEM_ICON"));
        list.addMouseListener(new InsurersPanelMouseListener(this));
        scrollPane.setViewportView(list);
        list.getAccessibleContext().setAccessibleName("");

        add(scrollPane);

        // Each insurer gets its own new SelectableItem, so two panels built from the same list
        // keep separate selected and enabled flags for the same insurer.
        DefaultListModel listModel = new DefaultListModel();
        for (ClientInsuranceInformation insurer : insurers) {
            listModel.addElement(new SelectableItem(insurer));
        }

        list.setModel(listModel);
    }

    /**
     * Exposed for text configuration purposes.
     * @return Label showing the heading of this group
     */
    public JLabel getTitleLabel() {
        return titleLabel;
    }

    /**
     * Handles a selection of a user by a mouse gesture.
     * @param e Mouse event
     */
    protected void onListClicked(MouseEvent e) {
        // Nothing is selected when the index is -1. The event argument is never read, so the
        // dialog can call this with null after setting the index itself.
        if (list.getSelectedIndex() < 0) {
            return;
        }
        SelectableItem selectedElement = (SelectableItem) list.getModel().getElementAt(list.getSelectedIndex());
        // Disabled entries ignore clicks completely: no toggle, no validity change and no event.
        if (selectedElement.getEnabled()) {
            // A second click on the ticked entry unticks it, and the else branch below then clears
            // selectedItem.
            selectedElement.setSelected(!selectedElement.getSelected());
            if (selectedElement.getSelected()) {
                // Keeps a single tick: ticking a new entry first unticks the one held in
                // selectedItem.
                if (selectedItem != null) {
                    selectedItem.setSelected(false);
                }
                selectedItem = selectedElement;
            } else {
                selectedItem = null;
            }
            list.repaint();
            markEdited();
            // Passing !valid as the old value makes old and new differ on every toggle, which
            // property-change support needs before it notifies listeners.
            notifyPropertyChange(validProperty, !valid, valid);
        }
    }

    /**
     * Disables the entry at oldSelectedIndex and re-enables every other entry; with -1, all
     * entries are re-enabled. The disabled entry keeps its own selected flag.
     */
    public void disableOthersExcept(int oldSelectedIndex) {
        if (oldSelectedIndex > -1) {
            ((SelectableItem) list.getModel().getElementAt(oldSelectedIndex)).setEnabled(false);
        }
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (i != oldSelectedIndex) {
                ((SelectableItem) list.getModel().getElementAt(i)).setEnabled(true);
            }
        }
        list.repaint();
    }

    /**
     * Re-enables a single entry. The index must be inside the list, because
     * DefaultListModel.getElementAt throws for an out-of-range index.
     */
    public void enableItem(int itemIndex) {
        ((SelectableItem) list.getModel().getElementAt(itemIndex)).setEnabled(true);
        list.repaint();
    }

    public SelectableItem getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void markEdited() {
        // Example: a primary panel with nothing ticked gives false. A non-primary panel gives true
        // whether or not an entry is ticked.
        setValid((!primary || selectedItem != null));
    }
}
