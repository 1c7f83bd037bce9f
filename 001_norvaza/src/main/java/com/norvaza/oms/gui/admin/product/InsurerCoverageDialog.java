/*
 * Adds or edits one insurer's coverage of a saleable item. It uses a coverage panel whose class is
 * read from the label bundle and created by reflection. The constructor gives the panel the
 * saleable and any existing coverage, picks add or update labels, and keeps Save enabled only
 * while the panel reports itself valid. Save builds a coverage object whose class follows the
 * saleable's type code and fills it from the panel. If OMSClient's coverage check passes, it sends
 * the object to the controller's add or update call, with this dialog as the callback. Success
 * closes the dialog after informing the outer callback; an error or a failed check re-enables
 * Save.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.insurer.InsurerAccessoryCoverage;
import com.norvaza.oms.common.insurer.InsurerBatteryPackCoverage;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerHearingAidOptionCoverage;
import com.norvaza.oms.common.insurer.InsurerProductCoverage;
import com.norvaza.oms.common.insurer.InsurerRepairCoverage;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.insurer.InsurerServiceCoverage;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericInsurerCoveragePanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.beanutils.ConstructorUtils;

public class InsurerCoverageDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
    protected MainWindowActions controller;
    protected ResultCallback callback;
    /**
     * Coverage being edited, or null when adding; in save only its null check is used, to pick
     * update or add.
     */
    protected InsurerSaleableCoverage coverage;
    /**
     * Item the coverage is for. Its type code picks the coverage class, and its description names
     * the coverage.
     */
    protected Saleable saleable;

    private GenericInsurerCoveragePanel coveragePanel;
    private JButton saveButton;
    private JButton cancelButton;
    private JLabel descriptionLabel;
    private JLabel productLabel;
    private JPanel centerPanel;
    private JPanel buttonPanel;

    public InsurerCoverageDialog(Frame parent,
                                 boolean modal,
                                 MainWindowActions controller,
                                 ResultCallback callback,
                                 Saleable saleable,
                                 InsurerSaleableCoverage coverage)
    {
        super(parent, modal);
        this.controller = controller;
        this.callback = callback;
        this.coverage = coverage;
        this.saleable = saleable;

        initComponents();

        // The panel is given the saleable and the coverage before either mode is set up.
        coveragePanel.setSaleableCoverage(this.saleable, this.coverage);

        if (this.coverage != null)
        {
            // coverage passed in; editing an existing one.
            setTitle(guiLabels.getString("EDIT_INSURER_COVERAGE_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));

            coveragePanel.loadCoverage(this.coverage);
        }
        else
        {
            // Price fields are hidden for anything other than hearing aid models and model options.
            setTitle(guiLabels.getString("ADD_INSURER_COVERAGE_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("ADD_BUTTON"));

            // In edit mode this call is not made, so the panel's own state decides whether the
            // price fields show.
            coveragePanel.setPriceHidden(!(this.saleable instanceof HearingAidModel) && !(this.saleable instanceof HearingAidModelOption));
        }

        // Replaces the placeholder text set in initComponents with the item's description.
        productLabel.setText(this.saleable.getDescription());

        // Initial Save state for a loaded coverage or an empty new one; the listener added next
        // keeps it current.
        saveButton.setEnabled(coveragePanel.getValid());

        coveragePanel.addPropertyChangeListener(this);
    }

    private void initComponents()
    {
        centerPanel = new JPanel();
        // The panel class is named by the INSURER_COVERAGE_PANEL_COMPONENT_CLASS bundle entry and
        // needs an accessible no-argument constructor, because invokeExactConstructor is given no
        // arguments.
        try
        {
            //noinspection unchecked
            coveragePanel = (GenericInsurerCoveragePanel) ConstructorUtils.invokeExactConstructor(Class.forName(guiLabels.getString("INSURER_COVERAGE_PANEL_COMPONENT_CLASS")), (Object[]) null);
        }
        catch (Exception ex)
        {
            OMSClient.logErrorWithCause("Unable to instantiate GenericInsurerCoveragePanel", ex);
        }
        descriptionLabel = new JLabel();
        productLabel = new JLabel();
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();

        // Placeholder title; both constructor branches replace it.
        setTitle("???");
        // The dialog is made modal here whatever modal flag was passed to the constructor.
        setModal(true);
        setResizable(false);
        addWindowListener(new InsurerCoverageDialogWindowListener(this));

        centerPanel.setOpaque(false);
        centerPanel.setLayout(new GridBagLayout());

        coveragePanel.setMaximumSize(null);
        coveragePanel.setMinimumSize(null);
        coveragePanel.setPreferredSize(null);
        // The coverage panel fills row 1 across both columns; row 0 holds the description label
        // with the product label beside it.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0d;
        gridBagConstraints.weighty = 1.0d;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        centerPanel.add(coveragePanel, gridBagConstraints);

        descriptionLabel.setText(guiLabels.getString("DESCRIPTION_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        centerPanel.add(descriptionLabel, gridBagConstraints);

        productLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        productLabel.setText("jLabel2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        centerPanel.add(productLabel, gridBagConstraints);

        getContentPane().add(centerPanel, BorderLayout.CENTER);

        buttonPanel.setMaximumSize(null);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setEnabled(false);
        saveButton.addActionListener(new InsurerCoverageSaveListener(this));
        buttonPanel.add(saveButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.setMaximumSize(null);
        cancelButton.setMinimumSize(null);
        cancelButton.setPreferredSize(null);
        cancelButton.addActionListener(new InsurerCoverageCancelListener(this));
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Save is disabled at once to stop repeat submits while the controller works.
     */
    final void save(ActionEvent event)
    {
        saveButton.setEnabled(false);

        InsurerSaleableCoverage tempCoverage = null;

        // coverage type follows the saleable type code
        switch (saleable.getSaleableType())
        {
            // Codes 0 to 2 get plain coverages. Codes 3 to 5 are cast to InsurerProductCoverage to
            // take the panel's cost as vendor price, and only code 3 also takes the second pricing
            // category id.
            case 0:
                tempCoverage = new InsurerBatteryPackCoverage();
                break;
            case 1:
                tempCoverage = new InsurerAccessoryCoverage();
                break;
            case 2:
                tempCoverage = new InsurerServiceCoverage();
                break;
            case 3:
                tempCoverage = new InsurerHearingAidModelCoverage();
                ((InsurerProductCoverage) tempCoverage).setVendorPrice(coveragePanel.getCost());
                ((InsurerHearingAidModelCoverage) tempCoverage).setPricingCategoryId(coveragePanel.getPricingCategoryId2());
                break;
            case 4:
                tempCoverage = new InsurerHearingAidOptionCoverage();
                ((InsurerProductCoverage) tempCoverage).setVendorPrice(coveragePanel.getCost());
                break;
            case 5:
                tempCoverage = new InsurerRepairCoverage();
                ((InsurerProductCoverage) tempCoverage).setVendorPrice(coveragePanel.getCost());
                break;
        }

        // Insurer, catalog number and client price come from the panel for every type, while the
        // description is always the saleable's own.
        tempCoverage.setInsurerID(coveragePanel.getInsurerID());
        tempCoverage.setCatalogNo(coveragePanel.getCatalogNo());
        tempCoverage.setDescription(saleable.getDescription());
        tempCoverage.setClientPrice(coveragePanel.getPrice());

        // The check gets the saleable and the chosen insurer's id. When it fails, nothing is sent
        // and Save is re-enabled so the user can change the entries.
        if (OMSClient.checkInsurerCoverage(saleable, tempCoverage.getInsurerID().getId()))
        {
            if (coverage != null)
            {
                // existing coverage. update
                controller.updateCoverage(saleable, tempCoverage, this);
            }
            else
            {
                // new coverage. save
                controller.addCoverage(saleable, tempCoverage, this);
            }
        }
        else
        {
            saveButton.setEnabled(true);
        }
    }

    /**
     * Closes without saving and without telling the callback.
     */
    final void cancel(ActionEvent event)
    {
        closeDialog(null);
    }

    /**
     * Called by cancel, by the window listener and from handleSuccess; the event argument is not
     * read.
     */
    void closeDialog(WindowEvent e)
    {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Fired by the coverage panel once the constructor registers this dialog.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        saveButton.setEnabled(coveragePanel.getValid());
    }

    /**
     * Reached through the callback handed to addCoverage or updateCoverage.
     */
    @Override
    public void handleSuccess(Object data)
    {
        callback.handleSuccess(data); // pass on to callback
        closeDialog(null); // close the dialog
    }

    /**
     * The dialog stays open with its entries, so the save can be retried.
     */
    @Override
    public void handleError()
    {
        // in case of error, just re-enable save button.
        saveButton.setEnabled(true);
    }
}
