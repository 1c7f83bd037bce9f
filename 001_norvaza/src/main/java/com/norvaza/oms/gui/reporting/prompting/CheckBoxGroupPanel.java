/*
 * Builds a prompt with a title and up to eight check boxes on one row, for picking several options
 * from a comma-separated list. All boxes stay hidden until setOptions labels and shows them.
 * getValue joins the labels of the checked boxes with no separator. setValue reverses that join by
 * searching recursively with matchLabels, and falls back to substring matching when no exact split
 * exists. Calls to setOptions must come before setValue, because only visible boxes take part.
 */
package com.norvaza.oms.gui.reporting.prompting;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * This class asks for a list of items to pick from
 */
public class CheckBoxGroupPanel extends ParameterPanel {

    /**
     * Fixed order of the eight boxes. setOptions, getValue, setValue and matchLabels all index
     * through it, so an array position is both a box's place in the option list and its place in
     * the joined value.
     */
    private JCheckBox[] checkBoxes;
    private JCheckBox checkBox1;
    private JCheckBox checkBox2;
    private JCheckBox checkBox3;
    private JCheckBox checkBox4;
    private JCheckBox checkBox5;
    private JCheckBox checkBox6;
    private JCheckBox checkBox7;
    private JCheckBox checkBox8;
    private JLabel titleLabel;

    public CheckBoxGroupPanel() {
        initComponents();

        checkBoxes = new JCheckBox[]{ checkBox1,
                                      checkBox2,
                                      checkBox3,
                                      checkBox4,
                                      checkBox5,
                                      checkBox6,
                                      checkBox7,
                                      checkBox8
                                     };

        // Every box starts hidden. Only setOptions makes boxes visible, and getValue and setValue
        // skip hidden ones.
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i].setVisible(false);
        }
    }

    public CheckBoxGroupPanel(String title) {
        this();
        titleLabel.setText(title);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        titleLabel = new JLabel();
        checkBox1 = new JCheckBox();
        checkBox2 = new JCheckBox();
        checkBox3 = new JCheckBox();
        checkBox4 = new JCheckBox();
        checkBox5 = new JCheckBox();
        checkBox6 = new JCheckBox();
        checkBox7 = new JCheckBox();
        checkBox8 = new JCheckBox();

        // The fixed 740 by 45 size leaves room for the title line and a single row of boxes.
        setMaximumSize(new Dimension(740, 45));
        setMinimumSize(new Dimension(740, 45));
        setPreferredSize(new Dimension(740, 45));

        titleLabel.setText("jLabel1");
        titleLabel.setMaximumSize(new Dimension(700, 13));
        titleLabel.setMinimumSize(new Dimension(700, 13));
        titleLabel.setPreferredSize(new Dimension(700, 13));

        checkBox1.setFont(new Font("Dialog", Font.PLAIN, 12));
        checkBox1.setText("checkBox1");

        checkBox2.setFont(new Font("Dialog", Font.PLAIN, 12));
        checkBox2.setText("checkBox2");

        checkBox3.setFont(new Font("Dialog", Font.PLAIN, 12));
        checkBox3.setText("checkBox3");

        checkBox4.setFont(new Font("Dialog", Font.PLAIN, 12));
        checkBox4.setText("checkBox4");

        checkBox5.setFont(new Font("Dialog", Font.PLAIN, 12));
        checkBox5.setText("checkBox5");

        checkBox6.setFont(new Font("Dialog", Font.PLAIN, 12));
        checkBox6.setText("checkBox6");

        checkBox7.setFont(new Font("Dialog", Font.PLAIN, 12));
        checkBox7.setText("checkBox7");

        checkBox8.setFont(new Font("Dialog", Font.PLAIN, 12));
        checkBox8.setText("checkBox8");

        GroupLayout layout = new GroupLayout(this);

        setLayout(layout);
        // The title is fixed at 716 pixels wide above one row of boxes. The boxes sit with zero
        // gaps, except for a related gap before checkBox8, whose width is fixed at 73.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
            createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(
            GroupLayout.Alignment.LEADING, false).addComponent(titleLabel,
        GroupLayout.
        PREFERRED_SIZE,
        716,
        GroupLayout.PREFERRED_SIZE)
                      .addGroup(layout.createSequentialGroup().addComponent(checkBox1).
                                addGap(0, 0, 0).
                                addComponent(checkBox2).
                                addGap(0, 0, 0).
                                addComponent(checkBox3).
                                addGap(0, 0, 0).
                                addComponent(checkBox4).
                                addGap(0, 0, 0).
                                addComponent(checkBox5).
                                addGap(0, 0, 0).
                                addComponent(checkBox6)
                                .addGap(0, 0, 0).addComponent(checkBox7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                                addComponent(checkBox8, GroupLayout.PREFERRED_SIZE, 73,
                 GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
            createSequentialGroup().addComponent(titleLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
            GroupLayout.
            PREFERRED_SIZE).
            addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(
            GroupLayout.Alignment.LEADING).addComponent(checkBox2).addComponent(
            checkBox3).
            addComponent(checkBox4).addComponent(checkBox5).addComponent(checkBox6)
            .addComponent(checkBox7).addComponent(checkBox8).
            addComponent(checkBox1)).addContainerGap(2, Short.MAX_VALUE)));
    }

    @Override
    protected boolean isValueValid() {
        return true;
    }

    /**
     * Appends labels in box order. With labels Mon, Tue and Wed, and Mon and Wed checked, the
     * result is "MonWed". If nothing is checked, the result is the empty String.
     */
    @Override
    protected Object getValue() {
        String s = "";

        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isVisible()) {
                if (checkBoxes[i].isSelected()) {
                    s += checkBoxes[i].getText();
                }
            }
        }

        return s;
    }

    /**
     * Labels come from a comma split with no trimming, so "A, B" produces the labels "A" and " B".
     * Boxes past the item count keep their earlier text and visibility.
     */
    protected void setOptions(Object value) {
        if (value != null && value instanceof String) {
            String[] items = ((String) value).split(",");
            // The size is the smaller of the item count and eight. With 10 items, only boxes 0 to
            // 7 get labels and the last two items are dropped.
            int size = (items.length <= checkBoxes.length) ?
                        items.length :
                         checkBoxes.length;

            for (int i = 0; i < size; i++) {
                checkBoxes[i].setText(items[i]);
                checkBoxes[i].setVisible(true);
            }
        }
    }

    /**
     * Null and non-String values are ignored. The result of matchLabels decides which of the two
     * rules in the loop applies.
     */
    @Override
    protected void setValue(Object value) {
        if (value != null && value instanceof String) {
            // matchLabels fills chosen, and its entries count only when the match succeeds.
            boolean[] chosen = new boolean[checkBoxes.length];
            boolean exact = matchLabels((String) value, 0, 0, chosen);
            for (int i = 0; i < checkBoxes.length; i++) {
                if (checkBoxes[i].isVisible()) {
                    // A box is checked when the value splits into labels of visible boxes in box
                    // order, as in the separator-free string built by getValue; otherwise when its
                    // label occurs anywhere in the value string. Boxes are only ever
                    // checked here, never cleared.
                    if (exact ? chosen[i] : (((String) value).contains(checkBoxes[i].getText()))) {
                        checkBoxes[i].setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * Backtracking search over the boxes. At box i it first tries to consume that box's label at
     * pos and recurse to i + 1, and if that fails it skips the box. Labels are used at most once
     * and only in box order. Each of the eight levels has two branches, so at most 2^8 = 256 paths
     * are tried, and recursion is nine calls deep.
     */
    private boolean matchLabels(String value, int pos, int i, boolean[] chosen) {
        // Succeeds only when every box has been considered and the whole value is consumed. With
        // non-empty labels, an empty value succeeds here with no box chosen.
        if (i == checkBoxes.length) {
            return pos == value.length();
        }
        String label = checkBoxes[i].getText();
        // Take labels A, AB and C with the value "ABC". Taking A leaves "BC", which neither AB nor
        // C can start, so that path fails. Taking AB and then C reaches the end, so AB and C are
        // marked but A is not, although the substring rule would also have checked A.
        if (checkBoxes[i].isVisible() && value.startsWith(label, pos)) {
            chosen[i] = true;
            if (matchLabels(value, pos + label.length(), i + 1, chosen)) {
                return true;
            }
            // Clearing the mark before the skip branch means a failed search leaves every entry
            // false, and only a successful path stays marked.
            chosen[i] = false;
        }
        return matchLabels(value, pos, i + 1, chosen);
    }
}
