/*
 * Builds a prompt with a label above a combo box for choosing one value from a comma-separated
 * option string. setOptions builds the model with a localized "please select" row at index 0.
 * getValue treats that row as no choice. setValue selects the row whose text equals the given
 * String.
 */
package com.norvaza.oms.gui.reporting.prompting;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * This class asks for a single value chosen from a list of options
 */
public class ComboBoxPanel extends ParameterPanel {

    /**
     * Only the two-argument constructor sets this. setOptions reads the prompt text from it, so
     * setOptions needs a bundle to be present.
     */
    ResourceBundle bundle;
    private JComboBox optionsComboBox;
    private JLabel label;

    public ComboBoxPanel() {
        initComponents();
    }

    public ComboBoxPanel(String title, ResourceBundle bundle) {
        this();
        this.bundle = bundle;
        label.setText(title);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        label = new JLabel();
        optionsComboBox = new JComboBox();

        // Width is 740 preferred and maximum but may shrink to 400, and height may shrink from 59
        // to 35.
        setMaximumSize(new Dimension(740, 59));
        setMinimumSize(new Dimension(400, 35));
        setPreferredSize(new Dimension(740, 59));

        label.setText("jLabel1");

        optionsComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));

        GroupLayout layout = new GroupLayout(this);

        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
            layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(
            GroupLayout.Alignment.TRAILING).addComponent(optionsComboBox,
        GroupLayout.Alignment
        .LEADING,
        0,
        0,
        Short.
        MAX_VALUE).addComponent(
            label, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 716,
            Short.MAX_VALUE))
            .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
            createSequentialGroup().addComponent(label).
            addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
            addComponent(optionsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
            GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE,
            Short.
            MAX_VALUE)));
    }

    @Override
    protected boolean isValueValid() {
        return true;
    }

    @Override
    protected Object getValue() {
        if (optionsComboBox.getSelectedIndex() > 0) {
            return optionsComboBox.getSelectedItem().toString();
        } else {
            return "";
        }
    }

    /**
     * Given "Red, Green", the model becomes the prompt, "Red" and "Green" after trimming, with the
     * prompt selected. getValue therefore returns "" until the user picks a row. Null and
     * non-String values leave the model unchanged.
     */
    protected void setOptions(Object value) {
        if (value != null && value instanceof String) {
            DefaultComboBoxModel m = new DefaultComboBoxModel();

            String[] items = ((String) value).split(",");

            for (String item : items) {
                m.addElement(item.trim());
            }

            m.insertElementAt(bundle.getString("PLEASE_SELECT_LABEL"), 0);
            optionsComboBox.setModel(m);
            optionsComboBox.setSelectedIndex(0);
        }
    }

    @Override
    protected void setValue(Object value) {
        if (value != null && value instanceof String) {
            for (int i = 0; i < optionsComboBox.getItemCount(); i++) {
                if (((String) optionsComboBox.getItemAt(i)).equals(value)) {
                    optionsComboBox.setSelectedIndex(i);
                }
            }
        }
    }
}
