/*
 * Shows a form for a service plan's description, length and active flag, blank for a new plan or
 * filled from an existing one. The constructor builds the widgets, then wires
 * ServicePlanFieldListener so each edit to either text field re-runs isInputValid and sets the
 * save button's enabled state. Pressing save disables the button, builds editedPlan and hands it
 * to the controller with this dialog as the callback. The controller answers through handleError,
 * which re-enables saving, or handleSuccess, which forwards the item to resultHandler and closes
 * the dialog. Cancel closes without submitting anything.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.ServicePlan;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;

/**
 * Dialog used to create or edit a service plan.
 *
 * @see javax.swing.JDialog
 */
public class ServicePlanEditDialog extends OMSDialog
        implements ResultCallback, PropertyChangeListener {
    /**
     * Receives the saved plan from handleSuccess, and only when the controller reports a non-null
     * result.
     */
    protected ResultCallback resultHandler;
    protected MainWindowActions controller;
    /**
     * Plan passed to the constructor; null selects create mode, otherwise the dialog runs in edit
     * mode and reads its initial values from it.
     */
    protected ServicePlan servicePlan;
    /**
     * Plan last submitted by handleSave, rebuilt on each save attempt.
     */
    protected ServicePlan editedPlan;
    protected DocumentListener documentListener;
    protected PropertyChangeListener propertyListener;
    protected Logger logger;
    /**
     * Package-private so ServicePlanFieldListener can set its enabled state directly.
     */
    JButton saveButton;
    private JButton cancelButton;
    private JCheckBox activeCheckBox;
    private JLabel nameLabel;
    private JPanel buttonPanel;
    private JPanel formPanel;
    private java.awt.Label lengthLabel;
    private FilteredTextField descriptionField;
    protected FilteredTextField planLengthField;

    /**
     * Creates new service plan form.  The form is prepopulated if a
     * service plan is specified in the servicePlan parameter.
     *
     * @param parent  Parent frame.
     * @param modal   Display dialog in modal mode if true.
     * @param controller OMS controller.
     * @param resultHandler Handler notified once the plan is saved.
     * @param servicePlan ServicePlan to be edited.  If no plan is specified
     *                then a blank form is displayed.
     */
    public ServicePlanEditDialog(java.awt.Frame parent,
                                 boolean modal,
                                 MainWindowActions controller,
                                 ResultCallback resultHandler,
                                 ServicePlan servicePlan) {
        super(parent, modal);
        this.resultHandler = resultHandler;
        this.controller = controller;
        this.servicePlan = servicePlan;
        logger = Logger.getLogger(getClass());

        /* Initialize dialog */
        initComponents();

        /* Set default button for save */
        getRootPane().setDefaultButton(saveButton);

        /* Hide the status checkbox unless the servicePlan is being edited */
        activeCheckBox.setVisible(false);

        /* Add document listener */
        documentListener = new ServicePlanFieldListener(this);
        // The listener is attached before the edit branch fills the fields, so those setText calls
        // also run the validity check.
        planLengthField.getDocument().addDocumentListener(documentListener);
        descriptionField.getDocument().addDocumentListener(documentListener);

        if (servicePlan != null) {
            activeCheckBox.setVisible(true);
            setTitle(guiLabels.getString("EDIT_SERVICE_PLAN_DIALOG_TITLE"));
            // This is not the final state: setting the length text fires insertUpdate while the
            // description is still empty, which disables save, and populateFields fires it again,
            // so the button ends up enabled exactly when isInputValid accepts the loaded values.
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));

            /* Initialize plan length field */
            planLengthField.setText(Integer.toString(servicePlan.getPlanLength()));

            /* Populate fields */
            populateFields();

        } else {
            setTitle(guiLabels.getString("CREATE_SERVICE_PLAN_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // New plans start active, and the checkbox stays hidden, so a plan created here is
            // always saved as active.
            activeCheckBox.setSelected(true);
            activeCheckBox.setVisible(false);
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();
        formPanel = new JPanel();
        nameLabel = new JLabel();
        lengthLabel = new Label();
        activeCheckBox = new JCheckBox();
        descriptionField = new FilteredTextField();
        // The filter is built with a limit of 3 and the DIGITS_ONLY message; with setMaxLength(3)
        // below, the field holds at most three characters, so for example 120 becomes a plan
        // length of 120.
        planLengthField = new FilteredTextField(new TextInputFilter(
                3,
                guiLabels.getString("DIGITS_ONLY")));

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout(5, 5));

        buttonPanel.setMaximumSize(new java.awt.Dimension(71, 37));
        buttonPanel.setPreferredSize(new java.awt.Dimension(71, 50));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        // The icon path is read from the label bundle and resolved against this class's location.
        saveButton.setIcon(new ImageIcon(
                getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        // Starts disabled; it is turned on only by the field listener, propertyChange, the
        // edit-mode constructor path or handleError.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new ServicePlanSaveListener(this));
        buttonPanel.add(saveButton);

        cancelButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        cancelButton.setIcon(new ImageIcon(getClass().getResource(
                guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ServicePlanCancelListener(this));
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        nameLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        nameLabel.setLabelFor(descriptionField);
        nameLabel.setText(guiLabels.getString("LIST_ITEM_NAME_LABEL"));

        lengthLabel.setCursor(new java.
                awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        lengthLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        lengthLabel.setText(guiLabels.getString("SERVICE_PLAN_LENGTH_LABEL"));

        activeCheckBox.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        activeCheckBox.setText(guiLabels.getString("ACTIVE_LABEL"));

        descriptionField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        descriptionField.setMinimumSize(new java.awt.Dimension(250, 20));
        descriptionField.setPreferredSize(new java.awt.Dimension(350, 20));

        planLengthField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        planLengthField.setMaxLength(3);
        planLengthField.setPreferredSize(new java.awt.Dimension(35, 20));

        GroupLayout layout = new GroupLayout(formPanel);
        formPanel.setLayout(layout);
        // Two rows share one leading column: the description field stretches from width 1 up to
        // Short.MAX_VALUE to fill the first row, while the second row keeps label, length field
        // and checkbox at preferred size, with a trailing gap of 0 to 128 pixels taking the spare
        // width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(nameLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                        .addContainerGap()
                )
                .addGroup(layout.createSequentialGroup()
                        .addComponent(lengthLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(planLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(activeCheckBox)
                        .addGap(0, 128, Short.MAX_VALUE))))
        );

        // Rows stack top to bottom with an unrelated gap between them, and the components in each
        // row line up on their baseline.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(nameLabel)
                .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(lengthLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(planLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(activeCheckBox)))
        .addContainerGap()
        ));

        lengthLabel.getAccessibleContext().setAccessibleName("PlanLength");

        getContentPane().add(formPanel, BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes set above, so it must come after the
        // layout setup.
        pack();
    }

    /**
     * Cancels all changes made to the service plan.
     * The dialog window closes immediately.
     *
     * @param evt Button event.
     */
    void handleCancel(ActionEvent evt) {
        // No window event exists here, so null is passed; closeDialog never reads its argument.
        closeDialog((WindowEvent) null);
    }

    /**
     * Saves new or updated service plan information.
     *
     * @param evt Button event.
     */
    final void handleSave(ActionEvent evt) {
        // Disabled first so a second press cannot resubmit while the controller works; handleError
        // turns it back on.
        saveButton.setEnabled(false);
        if (servicePlan != null) {
            // Edits go onto the object returned by cloneListItem rather than onto servicePlan, and
            // that object is what the controller receives.
            try {
                /* Copy the plan and apply the edited fields */
                editedPlan = (ServicePlan) servicePlan.cloneListItem();
                editedPlan.setDescription(descriptionField.getText().trim());
                editedPlan.setActive(activeCheckBox.isSelected());
                // The length text is parsed as a decimal integer, so "012" yields 12.
                editedPlan.setPlanLength(
                        Integer.parseInt(planLengthField.getText()));
                // Passing this as the callback means the outcome arrives later through
                // handleSuccess or handleError.
                controller.updateServicePlan(
                        editedPlan,
                        this);
            } catch (CloneNotSupportedException cnse) {
                // A failed copy is only logged: nothing is submitted, and the button stays off
                // until a field edit re-runs the check.
                logger.error(cnse);
            }
        } else {
            try {
                // Create mode builds a fresh plan from the same fields; any exception, such as one
                // from parseInt, is caught and logged.
                editedPlan = new ServicePlan();
                editedPlan.setDescription(descriptionField.getText().trim());
                editedPlan.setActive(activeCheckBox.isSelected());
                editedPlan.setPlanLength(
                        Integer.parseInt(planLengthField.getText()));
                controller.createServicePlan(editedPlan, this);
            } catch (Exception re) {
                logger.error(re);
            }
        }
    }

    /**
     * Closes dialog and releases memory resources.
     *
     * @param evt Window closing event.
     */
    private void closeDialog(WindowEvent evt) {
        // The parent is re-enabled before requesting focus because a disabled window cannot take
        // focus; dispose then releases the dialog's native resources.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Populates the input fields from the service plan being edited.
     */
    private void populateFields() {
        // Only the description and active flag are set here, because the constructor fills the
        // length field itself.
        descriptionField.setText(servicePlan.getDescription());
        activeCheckBox.setSelected(servicePlan.isActive());
    }

    /**
     * @See ResultCallback.handleError
     */
    @Override
    public void handleError() {
        // Lets the user retry after the controller reports a failure.
        saveButton.setEnabled(true);
    }

    /**
     * Closes dialog and forwards saved service plan data to the
     * assigned handler.
     *
     * @See ResultCallback.handleSuccess
     */
    @Override
    public void handleSuccess(Object listItem) {
        // A null result leaves the dialog open and does not notify resultHandler.
        if (listItem != null) {
            resultHandler.handleSuccess(listItem);
            closeDialog((WindowEvent) null);
        }
    }

    /**
     * Check is all fields are valid before enabling save
     * button.
     * @return True if input fields are valid.
     */
    public boolean isInputValid() {
        // Both checks must pass: the length text must fully match the pattern stored under
        // WARRANTY_EXPIRY_VALID_ENTRY, and the description must contain non-blank text, so "   "
        // fails even with a valid length.
        return (planLengthField.getText().matches(
                guiLabels.getString("WARRANTY_EXPIRY_VALID_ENTRY")) &&
                descriptionField.getText().trim().length() > 0);
    }

    /**
     * A property has changed. Update the save button state.
     * @param evt Property change event.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Applies the same rule as the field listener, so any property change this dialog receives
        // re-evaluates the save button.
        saveButton.setEnabled(isInputValid());
    }
}
