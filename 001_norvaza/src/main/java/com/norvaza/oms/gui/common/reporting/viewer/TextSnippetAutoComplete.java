/*
 * Offers auto-text expansion in a text pane. When the word before the caret equals a snippet's
 * auto text, ignoring case, a small always-on-top hint window appears below the caret. Pressing
 * Enter, through AutoCompleteKeyListener, then swaps the word for the snippet's full text.
 * onCaretMoved stores caretStart, extracts currentWord with findWordAt and sets matchedSnippet
 * through findMatchingSnippet, then shows or hides the popup. replaceWithSnippet reads those three
 * values, and the key listener calls it only while the popup is visible, that is, after a match.
 * The plain and HTML editor kits are handled separately when locating the word, escaping the
 * inserted text and placing the caret.
 */
package com.norvaza.oms.gui.common.reporting.viewer;

import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLEditorKit;

public class TextSnippetAutoComplete
{
	private static final String NEWLINE = "\n";
	private final JTextPane textPane;
	/**
	 * Owns the popup when parentWindow is null. It is also the window raised by focusEditor.
	 */
	private final Window owner;
	/**
	 * May be null. When it is set, it owns the popup, the popup is placed relative to it, and
	 * focusEditor is enabled.
	 */
	private final Window parentWindow;
	private final KeyListener keyListener = new TextSnippetKeyListener(this);

	/**
	 * Package-private so that the key and focus listeners can check and hide it.
	 */
	JWindow popup;

	/**
	 * The word before the caret found by the last onCaretMoved. replaceWithSnippet searches the
	 * text for it.
	 */
	private String currentWord;
	private List<TextSnippet> snippets = new ArrayList();
	/**
	 * Changed only when a match is found, so between matches it keeps the previous match.
	 */
	private TextSnippet matchedSnippet;
	/**
	 * Caret offset at the last onCaretMoved, and the base for the caret position after a
	 * replacement.
	 */
	private int caretStart;

	/**
	 * True only while replaceWithSnippet rewrites the text and moves the caret. It is
	 * package-private, so other classes in this package can read it.
	 */
	boolean replacing;
	/**
	 * Extra screen offsets added to the popup position in showPopup.
	 */
	private final int offsetX;
	private final int offsetY;

	public TextSnippetAutoComplete(JTextPane textPane, Window owner, Window parentWindow, ResourceBundle resourceBundle,
			List<TextSnippet> snippets, int offsetX, int offsetY)
	{
		this.textPane = textPane;
		this.owner = owner;
		this.parentWindow = parentWindow;
		this.snippets = snippets;
		textPane.addKeyListener(keyListener);
		this.offsetX = offsetX;
		this.offsetY = offsetY;

		currentWord = "";
		caretStart = 0;

		replacing = false;

		// Owned by the window holding the editor (the parent window when one is given, such as a
		// modal dialog) and kept on top, so the hint stays above the editor.
		popup = new JWindow(parentWindow != null ? parentWindow : owner);
		popup.setAlwaysOnTop(true);

		// A single column with any number of rows, using the tooltip look-and-feel colors and
		// border, so the hint looks like a tooltip.
		JPanel contents = new JPanel();
		contents.setLayout(new GridLayout(0, 1));
		contents.setBackground((Color) UIManager.get("ToolTip.background"));
		contents.setBorder((Border) UIManager.get("ToolTip.border"));

		JLabel pressEnter = new JLabel();
		pressEnter.setText(resourceBundle.getString("PRESS_ENTER_TO_REPLACE_TEXT"));
		pressEnter.setFont(GuiConstants.plainFont);
		pressEnter.setForeground((Color) UIManager.get("ToolTip.foreground"));
		pressEnter.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));

		textPane.addKeyListener(new AutoCompleteKeyListener(this));
		textPane.addFocusListener(new AutoCompleteFocusListener(this));

		contents.add(pressEnter);

		// The popup size is fixed once, to the hint label's preferred size at construction.
		popup.setMinimumSize(new Dimension(contents.getPreferredSize().width, contents.getPreferredSize().height));
		popup.setSize(contents.getPreferredSize().width, contents.getPreferredSize().height);
		popup.getContentPane().add(contents);
	}

	/**
	 * Returns the text between the previous space or line break and caretPosition, with line-break
	 * characters removed. Non-breaking spaces count as spaces, and empty text gives "".
	 */
	public String findWordAt(String str, int caretPosition)
	{
		try
		{
			if (str.length() == 0)
			{
				return "";
			}

			str = str.replace(String.valueOf('\u00a0'), " ");

			// Every '\r' before the caret moves the caret one place further. Caret offsets count a
			// line break as one character, while str may hold "\r\n".
			for (int i = 0; i < str.length() && i < caretPosition; i++)
			{
				if (str.charAt(i) == '\r')
				{
					caretPosition++;
				}
			}

			// Example: "ab cd" with the caret at 5: the walk stops at the space and the result is
			// "cd". The caret is capped at the text's length.
			if (caretPosition > str.length())
			{
				caretPosition = str.length();
			}

			str = str.substring(0, caretPosition);

			int endPosition = str.length();
			int startPosition = endPosition;
			String c;

			// walk back from the caret to the previous space or line break
			for (; (c = str.substring(startPosition - 1, startPosition)) != null;)
			{
				startPosition--;
				// Reaching index 0 ends the walk, so a word at the start of the text is taken
				// whole. For example, "abc" with the caret at 3 gives "abc".
				if (startPosition <= 0)
				{
					break;
				}
				if ((c.equals(" ")) || (c.equals("\n")))
				{
					break;
				}
			}

			// Steps past the separator itself, if the walk stopped on one.
			if ((str.charAt(startPosition) == ' ') || (str.charAt(startPosition) == '\n'))
			{
				startPosition++;
			}
			// Strips any carriage returns or newlines still left inside the extracted span.
			return str.substring(startPosition, endPosition).replace(String.valueOf('\n'), "").replace(String.valueOf('\r'), "");
		}
		catch (StringIndexOutOfBoundsException e)
		{
		}
		// Also reached when the caret is at 0. The walk then calls substring(-1, 0), which throws
		// and is caught above.
		return "";
	}

	/**
	 * Replaces the last occurrence of currentWord in the whole text with the matched snippet,
	 * rewrites the pane with setText, places the caret and hides the popup.
	 */
	final void replaceWithSnippet()
	{
		String expandedTagString = this.matchedSnippet.toString();
		// Example: caretStart 10, auto text "abc" (3 characters) and a 20-character expansion give
		// 10 + 20 - 3 + 1 = 28. HTML adds one more, giving 29.
		int newCaretPosition = caretStart + expandedTagString.length() - this.matchedSnippet.getAutoText().length() + 1;

		String entireText = textPane.getText();
		// In HTML, occurrences inside tag markup are skipped so that an attribute or tag name that
		// matches the word is left alone.
		int wordIndex = (textPane.getEditorKit() instanceof HTMLEditorKit) ? lastIndexOfOutsideTags(entireText, currentWord) : entireText.lastIndexOf(currentWord);
		String followingText = entireText.substring(wordIndex + currentWord.length());
		entireText = entireText.substring(0, wordIndex);

		replacing = true;

		if ((textPane.getEditorKit() instanceof HTMLEditorKit))
		{
			// "&" is escaped first so the entities produced for "<" and ">" are not escaped a
			// second time. Newlines become <br> so they survive as line breaks in HTML.
			expandedTagString = expandedTagString.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replaceAll("\n", "<br>");
			newCaretPosition++;
		}

		textPane.setText(entireText + expandedTagString + followingText);

		try
		{
			textPane.setCaretPosition(newCaretPosition);
		}
		catch (IllegalArgumentException e)
		{
			// When the computed offset is out of range, plain text puts the caret at the end,
			// while HTML leaves it where setText put it.
			if (!(textPane.getEditorKit() instanceof HTMLEditorKit))
			{
				textPane.setCaretPosition(textPane.getText().length());
			}
		}

		replacing = false;
		popup.setVisible(false);
	}

	/**
	 * Steps back through occurrences while the nearest "<" at or before the index comes after the
	 * nearest ">" before it, that is, while the occurrence sits in an open tag. Example: in "x<a
	 * x>" the search for "x" finds 4, which is inside the tag, and moves on to 0. Index 0 is
	 * returned without checking, and -1 is returned when the word is absent.
	 */
	private int lastIndexOfOutsideTags(String text, String word)
	{
		int index = text.lastIndexOf(word);
		while ((index > 0) && (text.lastIndexOf('<', index) > text.lastIndexOf('>', index - 1)))
		{
			index = text.lastIndexOf(word, index - 1);
		}
		return index;
	}

	private void focusEditor()
	{
		// Only with a parent window: the owner is raised and the text pane takes focus back after
		// the popup has been shown.
		if (this.parentWindow != null)
		{
			this.owner.toFront();
			this.owner.requestFocusInWindow();
			this.textPane.requestFocusInWindow();
		}
	}

	/**
	 * Recomputes the word before the caret and shows the hint with focus restored, or hides it,
	 * depending on whether a snippet matches.
	 */
	final void onCaretMoved()
	{
		this.caretStart = this.textPane.getCaretPosition();

		String text = this.textPane.getText();
		if ((this.textPane.getEditorKit() instanceof HTMLEditorKit))
		{
			// The document's own text, whose offsets are the caret's (an HTML document may start
			// with a line break of its own, which stripped and trimmed markup lacks).
			try
			{
				// On a BadLocationException, text keeps the getText() value.
				text = this.textPane.getDocument().getText(0, this.textPane.getDocument().getLength());
			}
			catch (BadLocationException e)
			{
			}
		}

		this.currentWord = findWordAt(text, this.caretStart);

		boolean testing = findMatchingSnippet(this.currentWord);
		if (!testing)
		{
			if (this.popup.isVisible())
			{
				this.popup.setVisible(false);
			}
		}
		else
		{
			showPopup();
			focusEditor();
		}
	}

	/**
	 * Shows the popup, then moves it below the caret. If modelToView fails, the position falls
	 * back to just below the text pane.
	 */
	private void showPopup()
	{
		this.popup.setVisible(true);

		// These locals are always 0 and shadow the fields; the configured offsets are read through
		// this.
		int offsetX = 0;
		int offsetY = 0;

		int x = this.textPane.getX();
		int y = this.textPane.getY() + this.textPane.getHeight();

		try
		{
			// Measures the character just before the caret (or offset 0), so the rectangle belongs
			// to the last typed character.
			Rectangle rectangle = this.textPane
					.modelToView(this.textPane.getCaretPosition() <= 0 ? this.textPane.getCaretPosition() : this.textPane.getCaretPosition() - 1);

			x = rectangle.x;
			y = rectangle.y + rectangle.height;

			// After a line break the rectangle lies on the previous line, so y moves down one font
			// size plus 6 px in HTML or 3 px in plain text. For example, font size 12 adds 18 or
			// 15.
			if ((caretStart > 0) && (this.textPane.getDocument().getText(caretStart - 1, 1).charAt(0) == '\n'))
			{
				if ((this.textPane.getEditorKit() instanceof HTMLEditorKit))
				{
					y += this.textPane.getFont().getSize() + 6;
				}
				else
				{
					y += this.textPane.getFont().getSize() + 3;
				}
			}
		}
		catch (BadLocationException ex)
		{
		}

		int popX;
		int popY;

		// With a parent window, the caret coordinates are added to that window's screen position;
		// otherwise to the text pane's. Both branches also add the popup's own height to y.
		if (this.parentWindow != null)
		{
			popX = ((int) this.parentWindow.getLocationOnScreen().getX()) + x + this.offsetX;
			popY = ((int) this.parentWindow.getLocationOnScreen().getY()) + y + this.popup.getHeight() + this.offsetY;
		}
		else
		{
			popX = offsetX + ((int) this.textPane.getLocationOnScreen().getX()) + x + this.offsetX;
			popY = offsetY + ((int) this.textPane.getLocationOnScreen().getY()) + y + this.popup.getHeight() + this.offsetY;
		}

		this.popup.setLocation(popX, popY);
		this.popup.repaint();
	}

	/**
	 * Case-insensitive equality against each snippet's auto text, where the first match in list
	 * order wins. An empty tag never matches.
	 */
	private boolean findMatchingSnippet(String tag)
	{
		if (tag.isEmpty())
		{
			return false;
		}

		boolean matched = false;

		for (TextSnippet t : this.snippets)
		{
			if ((!matched) && (tag.toLowerCase().equals(String.valueOf(t.getAutoText().toLowerCase()))))
			{
				this.matchedSnippet = t;
				matched = true;
			}
		}

		return matched;
	}

	public Window getPopup()
	{
		return this.popup;
	}

	/**
	 * Affects only later matches; a popup that is already visible stays as it is.
	 */
	public void setSnippets(List<TextSnippet> snippets)
	{
		this.snippets = snippets;
	}
}
