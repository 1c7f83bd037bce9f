/*
 * Shows a client's current aids in a titled, scrolling table. The table model class is named in
 * the label bundle and created reflectively with the bundle and this panel as its property change
 * listener. The constructor then installs that model, turns on compact mode for hearing clinics,
 * and attaches the mouse move and press listeners built around this panel.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.beanutils.ConstructorUtils;

public class ClientSummaryAidsPanel extends ResultPanel implements
        PropertyChangeListener {
    protected Collection aids;
    protected ClientAidTableModel2 tableModel;

    /**
     * initComponents must run first, because it creates the table that the rest of the constructor
     * configures.
     */
    public ClientSummaryAidsPanel() {
        initComponents();
        createTableModel();
        // Commits any cell edit in progress when the table loses focus.
        aidsTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        ((OrderGridTable) aidsTable).setPropertyChangeListener(this);
        aidsTable.addMouseMotionListener(new ClientSummaryAidsMouseMoveListener(
                this));
        aidsTable.setModel(tableModel);

        ((OrderGridTable) aidsTable).setCompactMode(OMSClient
                .isHearingClinic());
        aidsTable.addMouseListener(new ClientSummaryAidsMousePressListener(
                this));
    }

    private void createTableModel() {
        try {
            Object[] constructorArgs = new Object[] { labels, this };
            // invokeExactConstructor requires the configured class to declare a constructor with
            // exactly these parameter types.
            Class[] constructorSpec = new Class[] { ResourceBundle.class,
                    PropertyChangeListener.class };
            // the table model class is configured in the label bundle
            tableModel = (ClientAidTableModel2) ConstructorUtils
                    .invokeExactConstructor(
                            Class.forName(labels
                                    .getString("CLIENT_SUMMARY_AIDS_TABLE_MODEL_CLASS")),
                    constructorArgs, constructorSpec);
        } catch (Exception e) {
            // On failure the error is logged and tableModel keeps its null value.
            OMSClient.logErrorWithCause(
                    "Unable to instantiate client summary hearing aid table model",
                    e);
        }
    }

    /**
     * A null or empty collection is ignored, so the table keeps showing the aids it was given
     * before.
     */
    public void setAids(Collection aids) {
        if (aids != null && !aids.isEmpty()) {
            this.aids = aids;
            tableModel.setAids(aids);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        aidsPanel = new JPanel();
        scrollPane = new JScrollPane();
        aidsTable = new DataGridTable();

        setLayout(new GridBagLayout());

        aidsPanel.setBorder(BorderFactory.createTitledBorder(labels
                .getString("CURRENT_AIDS_PANEL_TITLE")));
        aidsPanel.setPreferredSize(new Dimension(512, 175));
        aidsPanel.setLayout(new GridBagLayout());

        scrollPane.setMinimumSize(new Dimension(300, 175));

        // Placeholder 4x4 model that the constructor replaces with the configured table model.
        aidsTable.setModel(new DefaultTableModel(new Object[][] {
                { null, null, null, null }, { null, null, null, null },
                { null, null, null, null }, { null, null, null, null } },
                new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        aidsTable.setMaximumSize(new Dimension(0, 0));
        aidsTable.setMinimumSize(new Dimension(0, 0));
        // Each aid row is drawn 50 pixels tall.
        aidsTable.setRowHeight(50);
        scrollPane.setViewportView(aidsTable);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        aidsPanel.add(scrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.4;
        add(aidsPanel, gridBagConstraints);

    }

    private JPanel aidsPanel;
    private JScrollPane scrollPane;
    /**
     * Package-private, so classes in this package can reach the table directly.
     */
    JTable aidsTable;

}
