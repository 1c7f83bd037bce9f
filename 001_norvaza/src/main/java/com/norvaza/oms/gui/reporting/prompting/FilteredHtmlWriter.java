package com.norvaza.oms.gui.reporting.prompting;

import java.io.IOException;
import java.io.Writer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLWriter;

/**
 * This class overwrites HTMLWriter class to handle the trailing </HTML>,</BODY>, and
 * other rubbish that tends to accumulate at the bottom of the HTML Document.
 */
public class FilteredHtmlWriter extends HTMLWriter {

    public FilteredHtmlWriter(Writer w, HTMLDocument doc) {
        super(w, doc);
    }

    /**
     * Writes out the sequence of tags necessary to describe
     * the beginning of the given element.
     *
     * @param elem an Element
     * @exception IOException on any I/O error
     */
    @Override
    protected void startTag(Element elem) throws IOException {
        // Synthesized elements are ones the document implied rather than read from markup; no tag
        // is written for them, as in the inherited writer.
        if (synthesizedElement(elem)) {
            return;
        }

        AttributeSet attr = elem.getAttributes();
        // Closes any open character-level tags that this element's attributes no longer carry, so
        // they are closed before the new tag opens.
        closeOutUnwantedEmbeddedTags(attr);

        // HTML, HEAD, TITLE and BODY tags are never written, but their child elements still are.
        // Unlike the inherited version, no indentation or line break is written around the tag.
        if (!matchNameAttribute(attr, HTML.Tag.HTML) &&
            !matchNameAttribute(attr, HTML.Tag.HEAD) &&
            !matchNameAttribute(attr, HTML.Tag.TITLE) &&
            !matchNameAttribute(attr, HTML.Tag.BODY)
            ) {
            write('<');
            write(elem.getName());
            writeAttributes(attr);
            write('>');
        }
    }

    /**
     * Writes out the sequence of tags necessary to describe
     * the end of the given element.
     *
     * @param elem an Element
     * @exception IOException on any I/O error
     */
    @Override
    protected void endTag(Element elem) throws IOException {
        // The same filtering as startTag applies, so every skipped opening tag also loses its
        // closing tag and the output stays balanced.
        if (synthesizedElement(elem)) {
            return;
        }

        AttributeSet attr = elem.getAttributes();

        closeOutUnwantedEmbeddedTags(elem.getAttributes());

        if (!matchNameAttribute(attr, HTML.Tag.HTML) &&
            !matchNameAttribute(attr, HTML.Tag.HEAD) &&
            !matchNameAttribute(attr, HTML.Tag.TITLE) &&
            !matchNameAttribute(attr, HTML.Tag.BODY)
            ) {
            write('<');
            write('/');
            write(elem.getName());
            write('>');
        }
    }

    /**
     * Writes out the sequence of tags necessary to describe
     * an empty element.
     *
     * @param elem an Element
     * @exception IOException on any I/O error
     * @exception BadLocationException on an invalid location
     * within the document
     */
    @Override
    protected void emptyTag(Element elem)
        throws IOException, BadLocationException {

        AttributeSet attr = elem.getAttributes();
        Object nameTag;
        Object endTag;
        boolean outputEndTag = false;

        closeOutUnwantedEmbeddedTags(attr);
        // Embedded character tags must be opened before any content so the text or element that
        // follows sits inside them.
        writeEmbeddedTags(attr);

        if (matchNameAttribute(attr, HTML.Tag.CONTENT)) {
            // write out the content
            text(elem);
        } else if (matchNameAttribute(attr, HTML.Tag.COMMENT)) {
            // write out a comment element
            comment(elem);
        } else {
            // write out some other random empty element
            isBlockTag(elem.getAttributes());

            nameTag = (attr !=
                       null) ? attr.getAttribute(StyleConstants.NameAttribute) : null;
            endTag = (attr != null) ? attr.getAttribute(HTML.Attribute.ENDTAG) : null;
            // An ENDTAG attribute of "true" marks an element that stands for a stray closing tag;
            // it is written as "</name ...>", attributes included.
            if (nameTag != null && endTag != null && endTag instanceof String) {
                String endString = (String) endTag;
                outputEndTag = endString.equals("true");
            }
            if (!matchNameAttribute(attr, HTML.Tag.HTML) &&
                !matchNameAttribute(attr, HTML.Tag.HEAD) &&
                !matchNameAttribute(attr, HTML.Tag.TITLE) &&
                !matchNameAttribute(attr, HTML.Tag.BODY)
                ) {
                write('<');

                if (outputEndTag) {
                    write('/');
                }
                write(elem.getName());

                writeAttributes(attr);

                write('>');
            }
        }
    }
}
