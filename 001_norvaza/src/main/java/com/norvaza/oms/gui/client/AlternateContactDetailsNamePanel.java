/*
 * Edits one alternate contact: a salutation combo, given name, initial and surname on the top row,
 * and a relationship combo with a primary-contact check box below. Both combos are filled from
 * settings with a please-select label at index 0, so an index above 0 means a real choice.
 * setContact and getContact copy values between the fields and an AlternateContact. markEdited
 * recomputes validity from isComplete and passes it to both sub-panels. The ready flag decides
 * whether an untouched, blank panel counts as complete.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Relationship;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.gui.common.CapitalizingDocumentFilter;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.util.Collections;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

public class AlternateContactDetailsNamePanel extends com.norvaza.oms.gui.common.OMSEntryPanel {
    protected boolean ready;
    protected JTextField givenNameField;
    protected JTextField initialField;
    private JLabel nameTitleLabel;
    private JLabel givenNameLabel;
    private JLabel initialLabel;
    private JLabel surnameLabel;
    private OMSEntryPanel namePanel;
    protected OMSEntryPanel relationshipPanel;
    protected JCheckBox primaryCheckBox;
    protected JComboBox relationshipCombo;
    private JLabel relationshipLabel;
    protected JFormattedTextField surnameField;
    protected JComboBox salutationCombo;
    
    
        
    /**
     * Constructor for the AlternateContactDetailsNamePanel.
     */
    public AlternateContactDetailsNamePanel() {
        super();
        validProperty = "alternateContactPanel";
        initComponents();

        // Sorts the list that settings returns in place, so its elements must be mutually
        // Comparable or the sort throws.
        java.util.List activeRelationships = settings.getActiveRelationships();
        Collections.sort(activeRelationships);
        javax.swing.DefaultComboBoxModel model = new javax.swing.DefaultComboBoxModel(activeRelationships.toArray());
        relationshipCombo.setModel(model);
        // The label is inserted at index 0 after the model is built, so index 0 always means no
        // choice. isComplete, isEmpty and the id setters all test or select that index.
        relationshipCombo.insertItemAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        relationshipCombo.setSelectedIndex(0);

        // Salutations are not sorted and keep the order settings returns. The same placeholder at
        // index 0 means no salutation is chosen.
        javax.swing.DefaultComboBoxModel model1 = new javax.swing.DefaultComboBoxModel(settings.getActiveClientSalutations().toArray());
        salutationCombo.setModel(model1);
        salutationCombo.insertItemAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        salutationCombo.setSelectedIndex(0);

        // Typing in any of the three text fields reaches the inherited documentListener.
        // initialField is listened to although it plays no part in isComplete or isEmpty.
        surnameField.getDocument().addDocumentListener(documentListener);
        givenNameField.getDocument().addDocumentListener(documentListener);
        initialField.getDocument().addDocumentListener(documentListener);

        // ready is set before the first markEdited, so a freshly built blank panel is judged
        // incomplete. Every test in the first clause of isComplete fails, and !ready is false.
        ready = true;
        markEdited();
    }
        
    /** 
     * Creates and lays out the components.
     */            
    private void initComponents() {
        relationshipPanel = new com.norvaza.oms.gui.common.OMSEntryPanel();
        relationshipLabel = new javax.swing.JLabel();
        relationshipCombo = new javax.swing.JComboBox();
        primaryCheckBox = new javax.swing.JCheckBox();
        namePanel = new com.norvaza.oms.gui.common.OMSEntryPanel();
        nameTitleLabel = new javax.swing.JLabel();
        givenNameLabel = new javax.swing.JLabel();
        initialLabel = new javax.swing.JLabel();
        surnameLabel = new javax.swing.JLabel();
        salutationCombo = new javax.swing.JComboBox();
        givenNameField = new javax.swing.JTextField();
        ((AbstractDocument)givenNameField.getDocument()).setDocumentFilter(new CapitalizingDocumentFilter(20, 
            labels.getString("CLIENT_GIVEN_NAME_VALID_CHARS")));
        initialField = new com.norvaza.oms.gui.common.FilteredTextField(new InputValidatingFilter(1, null, true));
        surnameField = new javax.swing.JFormattedTextField();
        ((AbstractDocument)surnameField.getDocument()).setDocumentFilter(new CapitalizingDocumentFilter(30, 
            labels.getString("CLIENT_SURNAME_VALID_CHARS")));

        setLayout(new java.awt.GridBagLayout());

        relationshipPanel.setLayout(new java.awt.GridBagLayout());

        relationshipLabel.setHorizontalAlignment(SwingConstants.LEFT);
        relationshipLabel.setText(labels.getString("RELATIONSHIP_TO_CLIENT_LABEL"));
        relationshipLabel.setAlignmentX(0.5F);
        relationshipLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        relationshipLabel.setMaximumSize(null);
        relationshipLabel.setMinimumSize(new java.awt.Dimension(150, 14));
        relationshipLabel.setPreferredSize(new java.awt.Dimension(150, 14));
        relationshipLabel.setRequestFocusEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        relationshipPanel.add(relationshipLabel, gridBagConstraints);

        relationshipCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        relationshipCombo.setMinimumSize(new java.awt.Dimension(160, 21));
        relationshipCombo.setPreferredSize(new java.awt.Dimension(160, 21));
        relationshipCombo.addActionListener(new AlternateContactDetailsNameRelationshipListener(this));
        relationshipCombo.addPropertyChangeListener(new AlternateContactDetailsNamePropertyListener(this));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        relationshipPanel.add(relationshipCombo, gridBagConstraints1);

        primaryCheckBox.setText(labels.getString("IS_PRIMARY_CONTACT_LABEL"));
        primaryCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
        primaryCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        primaryCheckBox.setVerticalAlignment(SwingConstants.TOP);
        primaryCheckBox.addActionListener(new AlternateContactDetailsNamePrimaryListener(this));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        // Column 1 of relationshipPanel holds nothing, and an empty GridBag column takes no width.
        // The check box therefore sits just right of relationshipCombo, offset by its 10-pixel
        // left inset.
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 10, 0, 0);
        relationshipPanel.add(primaryCheckBox, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints3.insets = new java.awt.Insets(10, 0, 0, 0);
        // relationshipPanel goes in row 1 and namePanel, added last, in row 0, so the name row
        // shows above the relationship row despite the build order. relationshipPanel has no fill
        // and keeps its preferred width, while namePanel stretches.
        add(relationshipPanel, gridBagConstraints3);
        
        namePanel.setLayout(new java.awt.GridBagLayout());

        nameTitleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        nameTitleLabel.setText(labels.getString("NAME_TITLE_LABEL"));
        nameTitleLabel.setVerticalAlignment(SwingConstants.TOP);
        nameTitleLabel.setMaximumSize(null);
        nameTitleLabel.setMinimumSize(new java.awt.Dimension(160, 21));
        nameTitleLabel.setPreferredSize(new java.awt.Dimension(160, 14));
        nameTitleLabel.setVerticalTextPosition(SwingConstants.TOP);
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        namePanel.add(nameTitleLabel, gridBagConstraints4);

        givenNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        givenNameLabel.setText(labels.getString("GIVEN_NAME_LABEL"));
        givenNameLabel.setVerticalAlignment(SwingConstants.TOP);
        givenNameLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        givenNameLabel.setMaximumSize(null);
        givenNameLabel.setVerticalTextPosition(SwingConstants.TOP);
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints5.insets = new java.awt.Insets(0, 10, 0, 0);
        namePanel.add(givenNameLabel, gridBagConstraints5);

        initialLabel.setText(labels.getString("INITIAL_LABEL"));
        initialLabel.setMaximumSize(null);
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 2;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints6.insets = new java.awt.Insets(0, 10, 0, 0);
        namePanel.add(initialLabel, gridBagConstraints6);

        surnameLabel.setText(labels.getString("SURNAME_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 3;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Only the surname column carries weightx, so on a wider panel the surname label and field
        // take all extra width while the other columns keep their sizes.
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(0, 10, 0, 0);
        namePanel.add(surnameLabel, gridBagConstraints7);

        salutationCombo.setFont(GuiConstants.plainFont);
        salutationCombo.setMinimumSize(new java.awt.Dimension(120, 21));
        salutationCombo.setPreferredSize(new java.awt.Dimension(120, 21));
        salutationCombo.addActionListener(new AlternateContactDetailsNameSalutationListener(this));
        salutationCombo.addPropertyChangeListener(new AlternateNamePropertyListener(this));
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
        namePanel.add(salutationCombo, gridBagConstraints8);

        // givenNameField and initialField get fixed minimum and preferred sizes and no fill, so
        // they keep these widths when the panel grows.
        givenNameField.setMinimumSize(new java.awt.Dimension(163, 20));
        givenNameField.setPreferredSize(new java.awt.Dimension(163, 20));
        givenNameField.addPropertyChangeListener(new AlternateGivenNamePropertyListener(this));    
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 10, 0, 0);
        namePanel.add(givenNameField, gridBagConstraints9);

        initialField.setMinimumSize(new java.awt.Dimension(23, 20));
        initialField.setPreferredSize(new java.awt.Dimension(23, 20));
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 2;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints10.insets = new java.awt.Insets(0, 10, 0, 0);
        namePanel.add(initialField, gridBagConstraints10);

        surnameField.setMinimumSize(new java.awt.Dimension(120, 20));
        surnameField.setPreferredSize(new java.awt.Dimension(120, 20));
        surnameField.addPropertyChangeListener(new AlternateSurnamePropertyListener(this));

        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 3;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(0, 10, 0, 0);
        namePanel.add(surnameField, gridBagConstraints11);

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints12.weightx = 1.0;
        // namePanel fills its row horizontally with weightx 1.0, which gives the surname column
        // the room it stretches into.
        add(namePanel, gridBagConstraints12);
    }
    
    
    
    void onFieldAction(java.awt.event.ActionEvent evt) {
        markEdited();
    }
    
    void setRelationshipOnChange(java.beans.PropertyChangeEvent evt) {

    }

    void onSalutationChange(java.beans.PropertyChangeEvent evt) {

    }

    void onGivenNameChange(java.beans.PropertyChangeEvent evt) {

    }

    void onSurnameChange(java.beans.PropertyChangeEvent evt) {

    }

    /**
     * Any change of relationship selection re-runs the completeness check, including a return to
     * the placeholder.
     */
    void onRelationshipAction(java.awt.event.ActionEvent evt) {
        markEdited();
    }


    void onSalutationAction(java.awt.event.ActionEvent evt) {
        markEdited();
    }


    @Override
    public void markEdited() {
        // The sub-panels get the inherited valid field as it stands after setValid, so namePanel
        // and relationshipPanel carry the same state as this panel.
        setValid(isComplete());
        
        namePanel.setValid(valid);
        relationshipPanel.setValid(valid);
    }
    
    
    protected boolean isComplete() {
        // Complete means both combos are past the placeholder and the given name and surname are
        // non-blank after trimming, while the initial is optional. The second clause lets an
        // untouched panel pass only while ready is false. After setReady(false), a blank panel
        // gives isEmpty true and counts as complete, but one with only a salutation chosen fails
        // both clauses.
        return (relationshipCombo.getSelectedIndex() > 0 &&
                salutationCombo.getSelectedIndex() > 0 &&
                givenNameField.getText().trim().length() > 0 &&
                surnameField.getText().trim().length() > 0) ||
            (!ready && isEmpty());
    }
    
    
    public void setContact(AlternateContact altCont) {
        // The combos are set through setSalutationId and setRelationshipId, which append an entry
        // missing from the model, so ids outside the lists loaded at construction still display.
        setSalutationId(altCont.getSalutation());
        setSurname(altCont.getSurname());
        setGivenName(altCont.getGivenName());
        setInitial(altCont.getInitial());
        setRelationshipId(altCont.getRelationshipId());
        setPrimaryContact(altCont.isPrimaryContact());
    }
    
    
    /**
     * Builds a new AlternateContact from the current fields on each call. getSalutationId and
     * getRelationshipId cast the selected items, so both combos must hold a real selection first,
     * which isComplete returning true ensures.
     */
    public AlternateContact getContact() {
        AlternateContact temp = new AlternateContact();
        temp.setSalutation(getSalutationId());
        temp.setSurname(getSurname());
        temp.setGivenName(getGivenName());
        temp.setInitial(getInitial());
        temp.setRelationshipId(getRelationshipId());
        temp.setRelationship(getRelationshipName());

        return temp;
    }

    public int getRelationshipId() {
        // Requires a Relationship to be selected. The entry at index 0 is the placeholder label,
        // not a Relationship, so the cast cannot succeed there.
        return (int)((Relationship)relationshipCombo.getSelectedItem()).getItemId();
    }
    
    
    public String getRelationshipName() {
        // Returns the displayed text of the selection, which for index 0 is the placeholder label
        // rather than a relationship name.
        return relationshipCombo.getSelectedItem().toString();
    }
    
    
    private final static boolean isBlank(javax.swing.JTextField field) {
        return field.getText().replaceAll("\\(", "").trim().replaceAll("\\)", "").trim().replaceAll("\\-", "").trim().length() == 0;
    }

    public String getGivenName() {
        return givenNameField.getText();
    }

    
    public String getInitial() {
        return initialField.getText();
    }

    
    public JCheckBox getPrimaryCheckBox() {
        return primaryCheckBox;
    }
    
   
    public String getSurname() {
        return surnameField.getText();
    }

    
    public int getSalutationId() {
        // Same precondition as getRelationshipId: a Salutation past the placeholder must be
        // selected.
        return (int)((Salutation)salutationCombo.getSelectedItem()).getItemId();
    }
    
    
    public void setGivenName(String givenName) {
        givenNameField.setText(givenName);
    }

    
    public void setInitial(String initial) {
        initialField.setText(initial);
    }

    
    public void setPrimaryContact(boolean isPrimary) {
        primaryCheckBox.setSelected(isPrimary);
    }
    
    
    public void setRelationshipId(int relationshipId) {
        // An id of 0 or below selects the placeholder. A positive id is looked up in settings, and
        // if the model holds no equal entry it is appended before being selected. A repeat call
        // for the same id adds nothing a second time. For example, id 5 absent from the active
        // list is added once and selected, and a second call with 5 only selects it.
        if (relationshipId > 0) {
            Relationship rel = settings.getRelationship(relationshipId);
            if (((javax.swing.DefaultComboBoxModel)relationshipCombo.getModel()).getIndexOf(rel) == -1) {
                relationshipCombo.addItem(rel);
            }
            relationshipCombo.setSelectedItem(rel);
        }
        else {
            relationshipCombo.setSelectedIndex(0);
        }
    }
        
    
    public void setSurname(String surname) {
        surnameField.setText(surname);
    }
    
    
    public void setSalutationId(int salutationId) {
        // Follows the same rule as setRelationshipId, for salutations.
        if (salutationId > 0) {
            Salutation sal = settings.getSalutation(salutationId);
            if (((javax.swing.DefaultComboBoxModel)salutationCombo.getModel()).getIndexOf(sal) == -1) {
                salutationCombo.addItem(sal);
            }
            salutationCombo.setSelectedItem(sal);
        }
        else {
            salutationCombo.setSelectedIndex(0);
        }
    }

    
    public boolean isReady() {
        return ready;
    }
    
    
    public void setReady(boolean ready) {
        // Assigns valid directly and colours only this panel. Unlike markEdited, it neither calls
        // setValid nor updates namePanel or relationshipPanel, so those keep their last state
        // until the next markEdited.
        this.ready = ready;
        valid = isComplete();

        if (valid) {
            setBackground(defaultBackground);
        }
        else {
            setBackground(highlightBackground);
        }
    }
    
    
    public boolean isEmpty() {
        // Ignores initialField and primaryCheckBox, so a panel holding only an initial, or only a
        // ticked primary box, still counts as empty.
        return relationshipCombo.getSelectedIndex() == 0 &&
                salutationCombo.getSelectedIndex() == 0 &&
                givenNameField.getText().trim().length() == 0 &&
                surnameField.getText().trim().length() == 0;
    }

}
