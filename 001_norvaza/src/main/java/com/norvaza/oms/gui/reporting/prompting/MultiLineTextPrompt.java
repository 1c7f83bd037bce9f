/*
 * Prompts for free text in a word-wrapping text area of four rows inside a scroll pane, beneath a
 * label, at a fixed 740 by 110 size. getValue returns the text as typed, which may be empty, and
 * isValueValid accepts anything.
 */
package com.norvaza.oms.gui.reporting.prompting;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

public class MultiLineTextPrompt extends ParameterPanel
{
    private JLabel label;
    private JScrollPane scrollPane;
    private JTextArea textArea;


    public MultiLineTextPrompt()
    {
        initComponents();
    }


    public MultiLineTextPrompt(String labelText)
    {
        // Runs the no-argument constructor first so the label exists before its text is replaced.
        this();
        label.setText(labelText);
    }


    private void initComponents()
    {
        label = new JLabel();
        scrollPane = new JScrollPane();
        textArea = new JTextArea();

        setMaximumSize(new Dimension(740, 110));
        setMinimumSize(new Dimension(740, 110));
        setPreferredSize(new Dimension(740, 110));

        label.setText("jLabel1");

        textArea.setColumns(20);
        // Long lines wrap at the viewport width instead of needing horizontal scrolling.
        textArea.setLineWrap(true);
        textArea.setRows(4);
        scrollPane.setViewportView(textArea);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(scrollPane)
                        .addComponent(label, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The scroll pane takes the height below the label, starting at 78 pixels and free to
        // grow.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(label)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 78, Short.MAX_VALUE)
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
        return textArea.getText();
    }


    /**
     * Same rule as setValue: null and non-String values are ignored and the existing text stays.
     */
    protected void setTextValue(Object value)
    {
        if ((value != null) && (value instanceof String))
        {
            textArea.setText((String) value);
        }
    }


    @Override
    protected void setValue(Object value)
    {
        // Only a String replaces the text; null or any other type leaves the area untouched.
        if ((value != null) && (value instanceof String))
        {
            textArea.setText((String) value);
        }
    }
}
