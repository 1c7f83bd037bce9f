/*
 * Prefixes each search in the text component with "*", so with the library's wildcard matching the
 * typed text may match anywhere in the text.
 */
package com.norvaza.oms.gui.common;

import com.jidesoft.swing.TextComponentSearchable;

import javax.swing.text.JTextComponent;

/**
 * WildcardTextComponentSearchable
 */
public class WildcardTextComponentSearchable extends TextComponentSearchable
{
    public WildcardTextComponentSearchable(JTextComponent textComponent)
    {
        super(textComponent);
    }

    public boolean compare(String text, String searchingText)
    {
        return super.compare(text, "*" + searchingText);
    }
}
