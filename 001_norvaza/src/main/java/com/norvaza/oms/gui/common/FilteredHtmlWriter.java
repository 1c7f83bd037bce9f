/*
 * Serialises a Swing HTMLDocument as an HTML fragment. The markup of html, head, title and body
 * tags is dropped, elements marked as implied are skipped, and every other tag is written by hand.
 * Attribute output goes through convertCssToHtml, which maps CSS font settings onto font, b, i, u,
 * strike, sup and sub entries and gathers the remaining CSS into one style attribute.
 * pendingAttributes is scratch state holding only the converted attributes of the tag being
 * written.
 */
package com.norvaza.oms.gui.common;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLWriter;

/*
 * HTML writer that leaves out the html, head, title and body tags and turns CSS font attributes into HTML tags.
 */
public class FilteredHtmlWriter extends HTMLWriter {

    /**
     * Reused rather than reallocated. writeAttributes empties it before each conversion, so
     * entries from the previous tag never carry over.
     */
    private MutableAttributeSet pendingAttributes = new SimpleAttributeSet();

    public FilteredHtmlWriter(Writer out, HTMLDocument doc) {
        super(out, doc);
    }

    @Override
    protected void startTag(Element elem) throws IOException {
        // Elements tagged as implied have no markup of their own, so nothing is written for them.
        if (synthesizedElement(elem)) {
            return;
        }
        AttributeSet attr = elem.getAttributes();
        // Embedded tags still open from earlier content that this element's attributes no longer
        // carry get closed first, so they cannot straddle this tag.
        closeOutUnwantedEmbeddedTags(attr);
        // Only the markup of these wrapper tags is suppressed. Their child elements are still
        // visited and written, which leaves the body content without its wrapper.
        if (matchNameAttribute(attr, HTML.Tag.HTML) || matchNameAttribute(attr, HTML.Tag.HEAD) || matchNameAttribute(attr, HTML.Tag.TITLE) || matchNameAttribute(attr, HTML.Tag.BODY)) {
            return;
        }
        write('<');
        write(elem.getName());
        writeAttributes(attr);
        write('>');
    }

    @Override
    protected void endTag(Element elem) throws IOException {
        if (synthesizedElement(elem)) {
            return;
        }
        AttributeSet hideTags = elem.getAttributes();
        // Runs before the wrapper check, as in startTag, so open embedded tags are closed even
        // when this end tag itself is hidden.
        closeOutUnwantedEmbeddedTags(elem.getAttributes());
        if (matchNameAttribute(hideTags, HTML.Tag.HTML) || matchNameAttribute(hideTags, HTML.Tag.HEAD) || matchNameAttribute(hideTags, HTML.Tag.TITLE) || matchNameAttribute(hideTags, HTML.Tag.BODY)) {
            return;
        }
        write('<');
        write('/');
        write(elem.getName());
        write('>');
    }

    @Override
    protected void emptyTag(Element elem) throws IOException, BadLocationException {
        AttributeSet attr = elem.getAttributes();
        closeOutUnwantedEmbeddedTags(attr);
        // Writes the embedded tags that the element's attributes call for and records them, so
        // closeOutUnwantedEmbeddedTags can close them later.
        writeEmbeddedTags(attr);
        if (matchNameAttribute(attr, HTML.Tag.CONTENT)) {
            text(elem);

        } else if (matchNameAttribute(attr, HTML.Tag.COMMENT)) {
            comment(elem);

        } else {
            boolean isBlock = isBlockTag(elem.getAttributes());
            Object name = (attr != null) ? attr.getAttribute(StyleConstants.NameAttribute) : null;
            // An ENDTAG attribute equal to the string "true" marks an element that stands for a
            // closing tag. Such an element is written as </name> instead of <name>.
            Object endTag = (attr != null) ? attr.getAttribute(HTML.Attribute.ENDTAG) : null;
            boolean outputEndTag = false;
            if ((name != null) && (endTag != null)) {
                if (endTag instanceof String) {
                    outputEndTag = ((String) endTag).equals("true");
                }
            }
            if (matchNameAttribute(attr, HTML.Tag.HTML) || matchNameAttribute(attr, HTML.Tag.HEAD) || matchNameAttribute(attr, HTML.Tag.TITLE) || matchNameAttribute(attr, HTML.Tag.BODY)) {
                return;
            }
            write('<');
            if (outputEndTag) {
                write('/');
            }
            write(elem.getName());
            writeAttributes(attr);
            write('>');
        }
    }

    @Override
    protected void writeAttributes(AttributeSet attr) throws IOException {
        // Removing the set's own attributes empties it. Without this step, the previous tag's
        // converted attributes would be written again.
        pendingAttributes.removeAttributes(pendingAttributes);
        convertCssToHtml(attr, pendingAttributes);
        Enumeration names = pendingAttributes.getAttributeNames();
        while (names.hasMoreElements()) {
            Object name = names.nextElement();
            // Tag keys such as font, b and i, and StyleConstants keys such as the element name,
            // are not HTML attributes, so none of them is written as name="value".
            if ((name instanceof HTML.Tag) || (name instanceof StyleConstants)) {
                continue;
            }
            // ENDTAG only steers how emptyTag writes the element, so it is never output as an
            // attribute.
            if (name == HTML.Attribute.ENDTAG) {
                continue;
            }

            write(" " + name + "=\"" + pendingAttributes.getAttribute(name) + "\"");
        }
    }

    /**
     * Copies attr into copy while translating CSS keys. Family, size and colour go into one font
     * entry; a weight containing "bold" becomes b; "italic" becomes i; underline and line-through
     * become u and strike; vertical-align values containing sup or sub become sup or sub. Because
     * these are substring tests, a weight of 700 adds no b, and "super" yields sup. Other CSS keys
     * are joined into one style string, so text-align center and margin-top 4 give "text-align:
     * center; margin-top: 4".
     */
    private static void convertCssToHtml(AttributeSet attr, MutableAttributeSet copy) {
        if (attr == null) {
            return;
        }
        Enumeration<?> names = attr.getAttributeNames();
        String style = "";
        while (names.hasMoreElements()) {
            Object name = names.nextElement();
            if (name instanceof CSS.Attribute) {
                if (name == CSS.Attribute.FONT_FAMILY || name == CSS.Attribute.FONT_SIZE || name == CSS.Attribute.COLOR) {
                    applyFontAttribute((CSS.Attribute) name, attr, copy);
                } else if (name == CSS.Attribute.FONT_WEIGHT) {
                    String boldness = attr.getAttribute(CSS.Attribute.FONT_WEIGHT).toString();
                    if (boldness.indexOf("bold") >= 0) {
                        mergeAttribute(copy, HTML.Tag.B, SimpleAttributeSet.EMPTY);
                    }
                } else if (name == CSS.Attribute.FONT_STYLE) {
                    String value = attr.getAttribute(name).toString();
                    if (value.indexOf("italic") >= 0) {
                        mergeAttribute(copy, HTML.Tag.I, SimpleAttributeSet.EMPTY);
                    }
                } else if (name == CSS.Attribute.TEXT_DECORATION) {

                    String value = attr.getAttribute(name).toString();
                    if (value.indexOf("underline") >= 0) {
                        mergeAttribute(copy, HTML.Tag.U, SimpleAttributeSet.EMPTY);
                    }
                    if (value.indexOf("line-through") >= 0) {
                        mergeAttribute(copy, HTML.Tag.STRIKE, SimpleAttributeSet.EMPTY);
                    }
                } else if (name == CSS.Attribute.VERTICAL_ALIGN) {
                    String value = attr.getAttribute(name).toString();
                    if (value.indexOf("sup") >= 0) {
                        mergeAttribute(copy, HTML.Tag.SUP, SimpleAttributeSet.EMPTY);
                    }
                    if (value.indexOf("sub") >= 0) {
                        mergeAttribute(copy, HTML.Tag.SUB, SimpleAttributeSet.EMPTY);
                    }
                } else {
                    if (style.length() > 0) {
                        style += "; ";
                    }
                    style = style + name + ": " + attr.getAttribute(name);
                }
            } else {
                Object newvalue = attr.getAttribute(name);
                if (newvalue instanceof AttributeSet) {
                    // Nested sets are stored through copyAttributes, whose result does not change
                    // when the element's own set later changes.
                    newvalue = ((AttributeSet) newvalue).copyAttributes();
                }
                mergeAttribute(copy, name, newvalue);
            }
        }
        // Added after the loop so the style holds every leftover CSS key. An empty string adds no
        // style attribute.
        if (style.length() > 0) {
            copy.addAttribute(HTML.Attribute.STYLE, style);
        }
    }

    private static void applyFontAttribute(CSS.Attribute key, AttributeSet attr, MutableAttributeSet copy) {
        // Reuses the font entry made by an earlier key in the same conversion, so family, size and
        // colour share one font tag. For example, font-family Arial followed by color red gives a
        // single font set with face=Arial and color=red.
        MutableAttributeSet fontAttr = (MutableAttributeSet) copy.getAttribute(HTML.Tag.FONT);
        if (fontAttr == null) {
            fontAttr = new SimpleAttributeSet();
            copy.addAttribute(HTML.Tag.FONT, fontAttr);
        }
        String value = attr.getAttribute(key).toString();
        if (key == CSS.Attribute.FONT_FAMILY) {
            fontAttr.addAttribute(HTML.Attribute.FACE, value);
        } else if (key == CSS.Attribute.FONT_SIZE) {
            fontAttr.addAttribute(HTML.Attribute.SIZE, value);
        } else if (key == CSS.Attribute.COLOR) {
            fontAttr.addAttribute(HTML.Attribute.COLOR, value);
        }

    }

    /**
     * Adds the value when the key is absent or holds only EMPTY. When the old value is a mutable
     * set and the new value is also a set, the new entries are merged into it. In every other case
     * the existing value stays, so the first value wins.
     */
    private static void mergeAttribute(MutableAttributeSet attr, Object key, Object value) {
        Object old = attr.getAttribute(key);
        if (old == null || old == SimpleAttributeSet.EMPTY) {
            attr.addAttribute(key, value);
        } else if ((old instanceof MutableAttributeSet) && (value instanceof AttributeSet)) {
            ((MutableAttributeSet) old).addAttributes((AttributeSet) value);
        }

    }
}
