/*
 * Prompts for one line of text in a text field under a label, at 740 by 54 preferred size and at
 * least 400 by 35. getValue returns the typed text, setValue writes a value's string form with the
 * caret at the end, and isValueValid accepts anything.
 */
package com.norvaza.oms.gui.reporting.prompting;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class SingleLineTextPrompt extends ParameterPanel
{
    private JLabel label;
    private JTextField textField;


    public SingleLineTextPrompt()
    {
        initComponents();
    }


    public SingleLineTextPrompt(String labelText)
    {
        // Runs the no-argument constructor first so the label exists before its text is replaced.
        this();
        label.setText(labelText);
    }


    private void initComponents()
    {
        textField = new JTextField();
        label = new JLabel();

        setMaximumSize(new Dimension(740, 54));
        setMinimumSize(new Dimension(400, 35));
        setPreferredSize(new Dimension(740, 54));

        label.setText("jLabel1");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(label, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE)
                        .addComponent(textField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(label)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
    }


    @Override
    protected boolean isValueValid()
    {
        return true;
    }


    @Override
    protected Object getValue()
    {
        // Both branches return the field text; empty input yields "".
        return (textField.getText().length() > 0) ? textField.getText() : "";
    }


    @Override
    protected void setValue(Object value)
    {
        // The value's toString result is written, so value must not be null. For example, an
        // Integer 42 shows as "42".
        textField.setText(value.toString());
        // Puts the caret after the last character so the end of long text is visible.
        textField.setCaretPosition(textField.getText().length());
    }
}
