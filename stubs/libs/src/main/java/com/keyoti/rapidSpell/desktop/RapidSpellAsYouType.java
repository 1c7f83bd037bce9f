// Stand-in for the RapidSpell spell checker (not served by any registry): spell checking as the
// user types in a Swing text component. Misspelled words get a red wavy underline; a right click on
// one offers suggestions and adding the word to the user dictionary.
package com.keyoti.rapidSpell.desktop;

import com.keyoti.rapidSpell.RapidSpellChecker;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * Checks the words of one text component while it is edited.
 */
public class RapidSpellAsYouType {

    /** Words: letters with inner apostrophes. */
    private static final Pattern WORD = Pattern.compile("\\p{L}+(?:'\\p{L}+)*");
    /** Quiet time after an edit before the text is checked again, in milliseconds. */
    private static final int CHECK_DELAY = 300;

    private final RapidSpellChecker checker = new RapidSpellChecker();
    private final Highlighter.HighlightPainter underline = new WavyUnderline(Color.RED);
    private final List<Object> highlights = new ArrayList<Object>();
    private final Timer checkTimer;
    private final DocumentListener documentListener;
    private final MouseListener mouseListener;
    private JTextComponent textComponent;

    /**
     * Makes a checker watching no component yet.
     */
    public RapidSpellAsYouType() {
        checkTimer = new Timer(CHECK_DELAY, e -> check());
        checkTimer.setRepeats(false);
        documentListener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                checkTimer.restart();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                checkTimer.restart();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        };
        mouseListener = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        };
    }

    /**
     * @return the checker that decides which words are misspelled
     */
    public RapidSpellChecker getRapidSpellChecker() {
        return checker;
    }

    /**
     * Watches this component from now on instead of the one watched before, and checks its text.
     *
     * @param component the component, or null to watch none
     */
    public void setTextComponent(JTextComponent component) {
        if (textComponent != null) {
            clearHighlights();
            textComponent.getDocument().removeDocumentListener(documentListener);
            textComponent.removeMouseListener(mouseListener);
        }
        textComponent = component;
        if (component != null) {
            component.getDocument().addDocumentListener(documentListener);
            component.addMouseListener(mouseListener);
            check();
        }
    }

    /** Underlines every misspelled word of the component's text. */
    private void check() {
        if (textComponent == null) {
            return;
        }
        clearHighlights();
        String text;
        try {
            // the document's own text, whose offsets the highlights use (not the markup getText gives)
            text = textComponent.getDocument().getText(0, textComponent.getDocument().getLength());
        } catch (BadLocationException ex) {
            return;
        }
        Matcher words = WORD.matcher(text);
        while (words.find()) {
            if (!checker.isCorrect(words.group())) {
                try {
                    highlights.add(textComponent.getHighlighter().addHighlight(words.start(), words.end(), underline));
                } catch (BadLocationException ex) {
                    // the text changed meanwhile; the next check follows the change
                }
            }
        }
    }

    private void clearHighlights() {
        for (Object highlight : highlights) {
            textComponent.getHighlighter().removeHighlight(highlight);
        }
        highlights.clear();
    }

    /** Offers suggestions and "Add to Dictionary" for the misspelled word under the mouse. */
    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger() || !textComponent.isEditable()) {
            return;
        }
        int offset = textComponent.viewToModel2D(e.getPoint());
        for (Object highlight : highlights) {
            Highlighter.Highlight h = (Highlighter.Highlight) highlight;
            if (offset >= h.getStartOffset() && offset <= h.getEndOffset()) {
                int start = h.getStartOffset();
                int length = h.getEndOffset() - start;
                String word;
                try {
                    word = textComponent.getText(start, length);
                } catch (BadLocationException ex) {
                    return;
                }
                JPopupMenu menu = new JPopupMenu();
                List<String> suggestions = checker.suggest(word);
                for (String suggestion : suggestions) {
                    JMenuItem item = new JMenuItem(suggestion);
                    item.addActionListener(a -> replace(start, length, suggestion));
                    menu.add(item);
                }
                if (suggestions.isEmpty()) {
                    JMenuItem none = new JMenuItem("(no suggestions)");
                    none.setEnabled(false);
                    menu.add(none);
                }
                menu.addSeparator();
                JMenuItem add = new JMenuItem("Add to Dictionary");
                add.addActionListener(a -> {
                    checker.addToUserDictionary(word);
                    check();
                });
                menu.add(add);
                menu.show(textComponent, e.getX(), e.getY());
                e.consume();
                return;
            }
        }
    }

    private void replace(int start, int length, String text) {
        try {
            if (textComponent.getDocument() instanceof AbstractDocument) {
                ((AbstractDocument) textComponent.getDocument()).replace(start, length, text, null);
            } else {
                textComponent.getDocument().remove(start, length);
                textComponent.getDocument().insertString(start, text, null);
            }
        } catch (BadLocationException ex) {
            // the text changed meanwhile; nothing to replace
        }
    }

    /** Red wavy line under a word. */
    private static final class WavyUnderline implements Highlighter.HighlightPainter {

        private final Color color;

        WavyUnderline(Color color) {
            this.color = color;
        }

        @Override
        public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c) {
            try {
                Rectangle start = c.modelToView2D(p0).getBounds();
                Rectangle end = c.modelToView2D(p1).getBounds();
                if (start.y != end.y) {
                    // a word wrapped over two lines: underline the first line's part
                    end = new Rectangle(bounds.getBounds().x + bounds.getBounds().width, start.y, 0, start.height);
                }
                g.setColor(color);
                int y = start.y + start.height - 3;
                for (int x = start.x; x < end.x; x += 4) {
                    g.drawLine(x, y, Math.min(x + 2, end.x), y + 2);
                    g.drawLine(Math.min(x + 2, end.x), y + 2, Math.min(x + 4, end.x), y);
                }
            } catch (BadLocationException ex) {
                // the text changed meanwhile; the next check repaints
            }
        }
    }
}
