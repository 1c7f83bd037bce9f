/*
 * A text-component searchable that puts "*" before each pattern and then uses the inherited
 * comparison. Typing "cat" is matched as "*cat", so it can follow any leading text.
 */
package com.norvaza.oms.gui.common;

import com.jidesoft.swing.TextComponentSearchable;

import javax.swing.text.JTextComponent;

@SuppressWarnings({"unchecked"})
public class WildcardTextComponentSearchable extends TextComponentSearchable {
    public WildcardTextComponentSearchable(JTextComponent component) {
        super(component);
    }

    public boolean compare(String text, String pattern) {
        pattern = "*" + pattern;
        return super.compare(text, pattern);
    }
}
