/*
 * Prompts for a report export format with a label, a combo box of comma-separated choices headed
 * by a localized placeholder, and a save-to-file checkbox. setOptions fills the combo box. Each
 * action event it fires goes through ExportFormatChangeListener to updateSaveCheckBox, which ticks
 * the checkbox for spreadsheet and text formats and clears it for the rest. getValue reports the
 * chosen format, or an empty string while the placeholder is shown. isSaveToFileSelected exposes
 * the checkbox state.
 */
package com.norvaza.oms.gui.reporting.prompting;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class ExportFormatPrompt extends ParameterPanel
{
    /**
     * Read by initComponents for the checkbox text and by setOptions for the placeholder entry.
     */
    ResourceBundle bundle;

    private JCheckBox saveResultBox;
    private JComboBox formatCombo;
    private JLabel label;


    public ExportFormatPrompt(String labelText, ResourceBundle bundle)
    {
        // The bundle is stored before initComponents runs because component setup reads the
        // checkbox label from it; swapping these two lines would dereference a null bundle.
        this.bundle = bundle;
        initComponents();
        // Replaces the placeholder label text that initComponents set.
        label.setText(labelText);
    }


    private void initComponents()
    {
        label = new JLabel();
        formatCombo = new JComboBox();
        saveResultBox = new JCheckBox();

        setMaximumSize(new Dimension(740, 70));
        setMinimumSize(new Dimension(400, 35));
        setPreferredSize(new Dimension(740, 70));

        label.setText("jLabel1");

        formatCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        formatCombo.setMaximumSize(new Dimension(740, 70));
        formatCombo.setMinimumSize(new Dimension(740, 59));
        // Every action event the combo box fires recomputes the checkbox through
        // updateSaveCheckBox.
        formatCombo.addActionListener(new ExportFormatChangeListener(this));

        saveResultBox.setText(bundle.getString("SAVE_RESULT_TO_FILE_LABEL"));
        
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(formatCombo, 0, 0, Short.MAX_VALUE)
                        .addComponent(label, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
							.addComponent(saveResultBox)
							.addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(label)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(formatCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(saveResultBox)
                    .addContainerGap(1, Short.MAX_VALUE))
        );
    }


    /**
     * Ticks the checkbox when the format is XLS, XLS (Multiple Sheets) or TXT, compared without
     * regard to case, and clears it for anything else. For example, "txt" ticks it, while the
     * placeholder yields "" from getValue and clears it. A manual choice made on the checkbox is
     * overwritten whenever the format changes.
     */
    void updateSaveCheckBox(ActionEvent e)
    {
        saveResultBox.setSelected(
                (((String) getValue()).equalsIgnoreCase("XLS")) ||
                (((String) getValue()).equalsIgnoreCase("XLS (Multiple Sheets)")) ||
                (((String) getValue()).equalsIgnoreCase("TXT")));
    }


    @Override
    protected boolean isValueValid()
    {
        return true;
    }


    @Override
    protected Object getValue()
    {
        // Index 0 is the placeholder that setOptions inserts and -1 means nothing is selected, so
        // both yield an empty string instead of the placeholder text.
        if (formatCombo.getSelectedIndex() > 0)
        {
            return formatCombo.getSelectedItem().toString();
        }
        else
        {
            return "";
        }
    }


    protected void setOptions(Object options)
    {
        // Null or non-String options are ignored and the current model stays. For "XLS, TXT" the
        // split gives "XLS" and " TXT", which are trimmed to "XLS" and "TXT". The model becomes
        // the placeholder followed by those two, with the placeholder selected.
        if ((options != null) && (options instanceof String))
        {
            DefaultComboBoxModel model = new DefaultComboBoxModel();

            // Each comma-separated entry becomes an option
            String[] opts = ((String) options).split(",");
            for (String opt : opts)
            {
                model.addElement(opt.trim());
            }
            // The placeholder is inserted at index 0 after the options are added, which is why
            // getValue treats index 0 as no choice.
            model.insertElementAt(bundle.getString("PLEASE_SELECT_LABEL"), 0);
            formatCombo.setModel(model);
            formatCombo.setSelectedIndex(0);
        }
    }


    @Override
    protected void setValue(Object value)
    {
        // Selects the entry that equals value, matched with case. If nothing matches, the
        // selection is unchanged. If several entries match, the last one wins because the loop
        // never stops early.
        if ((value != null) && (value instanceof String))
        {
            for (int i = 0; i < formatCombo.getItemCount(); i++)
            {
                if (((String) formatCombo.getItemAt(i)).equals(value))
                {
                    formatCombo.setSelectedIndex(i);
                }
            }
        }
    }


    public boolean isSaveToFileSelected()
    {
        return saveResultBox.isSelected();
    }
}
