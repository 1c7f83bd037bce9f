package com.norvaza.oms.gui.common.reporting.viewer;

import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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

/**
 * Watches a text pane for a word that equals a snippet's auto text, ignoring case. On a match it
 * shows a hint popup, and Enter replaces the word with the snippet text.
 */
public class TextSnippetAutoText {

	private static final String NEW_LINE = "\n";

	private final JTextPane textPane;

	private final Window container;
	private final Window parent;

	private final KeyListener keyListener = new KeyListener() {
		/**
		 * {@inheritDoc}
		 *
		 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent )
		 */
		@Override
		public void keyTyped(final KeyEvent e) {
		}

		@Override
		public void keyPressed(final KeyEvent e) {
		}

		/**
		 * {@inheritDoc}
		 *
		 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent )
		 */
		@Override
		public void keyReleased(final KeyEvent e) {
			// do nothing while the text is just being replaced
			// with the suggestion
			if (!TextSnippetAutoText.this.justUpdated) {
				// This runs after the key has changed the document, so the caret and text already
				// include the new character.
				TextSnippetAutoText.this.checkForAndShowSuggestions();
			}
		}
	};

	private JWindow autoSuggestionPopUpWindow;

	/**
	 * The user's last typed word
	 */
	private String typedWord;

	private List<TextSnippet> autoTextDictionary = new ArrayList<TextSnippet>();
	private TextSnippet selectedTextSnippet;

	private int currentCaretPosition;

	/**
	 * is the suggestion just updated
	 */
	private boolean justUpdated;

	private final int windowXOffSet;

	private final int windowYOffSet;

	public TextSnippetAutoText(final JTextPane textPane, final Window container, final Window parent, final ResourceBundle guiLabels, final List<TextSnippet> autoTextDictionary, final int windowXOffSet,
			final int windowYOffSet) {
		this.textPane = textPane;
		this.container = container;
		this.parent = parent;
		// The list is stored as given, so later changes to it are seen here.
		this.autoTextDictionary = autoTextDictionary;
		this.textPane.addKeyListener(this.keyListener);

		this.windowXOffSet = windowXOffSet;
		this.windowYOffSet = windowYOffSet;

		this.typedWord = "";
		this.currentCaretPosition = 0;
		this.justUpdated = false;

		// The popup is owned by the container window and stays on top of it.
		this.autoSuggestionPopUpWindow = new JWindow(container);
		this.autoSuggestionPopUpWindow.setAlwaysOnTop(true);

		final JPanel suggestionsPanel = new JPanel();
		suggestionsPanel.setLayout(new GridLayout(0, 1));
		suggestionsPanel.setBackground((Color) UIManager.get("ToolTip.background"));
		suggestionsPanel.setBorder((Border) UIManager.get("ToolTip.border"));

		final JLabel suggestionLabel = new JLabel();
		suggestionLabel.setText(guiLabels.getString("PRESS_ENTER_TO_REPLACE_TEXT"));
		suggestionLabel.setFont(UIConstants.DEFAULT_FONT);
		suggestionLabel.setForeground((Color) UIManager.get("ToolTip.foreground"));
		suggestionLabel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		// Enter is consumed only while the popup is visible, so the pane does not also insert a
		// line break. Any other Enter passes through.
		textPane.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent evt) {
				if (evt.getKeyCode() == KeyEvent.VK_ENTER && TextSnippetAutoText.this.autoSuggestionPopUpWindow.isVisible()) {
					replaceWithSuggestedText();
					evt.consume();
				}
			}
		});

		suggestionsPanel.add(suggestionLabel);

		this.autoSuggestionPopUpWindow.setMinimumSize(new Dimension(suggestionsPanel.getPreferredSize().width, suggestionsPanel.getPreferredSize().height));
		this.autoSuggestionPopUpWindow.setSize(suggestionsPanel.getPreferredSize().width, suggestionsPanel.getPreferredSize().height);
		this.autoSuggestionPopUpWindow.getContentPane().add(suggestionsPanel);
	}

	/**
	 * returns the word currently being typed
	 *
	 * @param content
	 * @param caretPosition
	 * @return String
	 */
	public String getCurrentlyTypedWord(String content, int caretPosition) {
		// Returns the text from the last space or line break before the caret up to the caret.
		// Examples: "ab cd" with caret 5 gives "cd", and "abc" with caret 3 gives "abc". Empty
		// content or an out-of-range index gives "".
		try {
			if (content.length() == 0) {
				return "";
			}

			/*
			 * Non-breaking spaces are treated as plain spaces. Every carriage return (ASCII 13) in the content shifts the caret position by one to keep
			 * both position sets in sync; the carriage returns themselves are removed from the resulting word.
			 */
			content = content.replace(String.valueOf((char) 160), " ");

			for (int j = 0; j < content.length(); j++) {
				if (content.charAt(j) == '\r') {
					caretPosition++;
				}
			}
			// The caret is capped at the content length.

			if (caretPosition > content.length()) {
				caretPosition = content.length();
			}

			content = content.substring(0, caretPosition);
			final int length = content.length();
			int i = length;
			String temp;
			do {
				temp = content.substring(i - 1, i);

			} while (--i > 0 && !temp.equals(" ") && !temp.equals(TextSnippetAutoText.NEW_LINE));
			// Step past the delimiter only if one was found. At 0 the word starts at the beginning
			// of the text.
			if (i > 0) {
				i++;
			}

			content = content.substring(i, length);

			content = content.replace(String.valueOf((char) 10), "").replace(String.valueOf((char) 13), "");
			return content;

		} catch (final StringIndexOutOfBoundsException e) {
			return "";
		}
	}

	/**
	 * Needs selectedTextSnippet. That is set by wordTyped before the popup is shown, and Enter
	 * only gets here while the popup is visible.
	 */
	private void replaceWithSuggestedText() {
		String suggestedWord = this.selectedTextSnippet.toString();
		final String textPaneText = this.textPane.getText();

		final int wordIndex = this.textPane.getEditorKit() instanceof HTMLEditorKit ? lastIndexOfOutsideTags(textPaneText, this.typedWord) : textPaneText.lastIndexOf(this.typedWord);
		final String previousText = textPaneText.substring(0, wordIndex);

		// For example, caret 10, a snippet text of 25 characters and an auto text of 3 give 10 +
		// 25 - 3 + 1 = 33. In HTML mode this becomes 34.
		int newCaretPosition = this.currentCaretPosition + suggestedWord.length() - this.selectedTextSnippet.getAutoText().length() + 1;
		// While true, the key listener skips the suggestion check, so the replacement cannot
		// trigger a new popup.
		this.justUpdated = true;

		if (this.textPane.getEditorKit() instanceof HTMLEditorKit) {
			suggestedWord = suggestedWord.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replaceAll(TextSnippetAutoText.NEW_LINE, "<br>");

			newCaretPosition++;
		}

		// Only the last occurrence of the word is replaced, so earlier identical
		// words stay unchanged.
		this.textPane.setText(previousText + suggestedWord + textPaneText.substring(wordIndex + this.typedWord.length()));

		try {
			this.textPane.setCaretPosition(newCaretPosition);
		} catch (final IllegalArgumentException ex) {
			// in case of an added line feed in html text, the caret
			// position may be out of range. Try without line feed:
			if (!(this.textPane.getEditorKit() instanceof HTMLEditorKit)) {
				this.textPane.setCaretPosition(this.textPane.getText().length());
			}
		}

		this.justUpdated = false;
		this.autoSuggestionPopUpWindow.setVisible(false);
	}

	private int lastIndexOfOutsideTags(final String text, final String word) {
		int index = text.lastIndexOf(word);
		while (index > 0 && text.lastIndexOf('<', index) > text.lastIndexOf('>', index - 1)) {
			index = text.lastIndexOf(word, index - 1);
		}
		return index;
	}

	private void setFocusToTextField() {
		this.container.toFront();
		this.container.requestFocusInWindow();
		this.textPane.requestFocusInWindow();
	}

	private void checkForAndShowSuggestions() {
		this.currentCaretPosition = this.textPane.getCaretPosition();

		String content = this.textPane.getText();

		if (this.textPane.getEditorKit() instanceof HTMLEditorKit) {
			// The document's own text, whose offsets are the caret's (an HTML document may start
			// with a line break of its own, which stripped and trimmed markup lacks).
			try {
				content = this.textPane.getDocument().getText(0, this.textPane.getDocument().getLength());
			} catch (final BadLocationException e) {
			}
		}

		this.typedWord = getCurrentlyTypedWord(content, this.currentCaretPosition);

		boolean foundAutoText = wordTyped(this.typedWord);
		if (!foundAutoText) {
			if (this.autoSuggestionPopUpWindow.isVisible()) {
				this.autoSuggestionPopUpWindow.setVisible(false);
			}
		} else {
			showPopUpWindow();
			setFocusToTextField();
		}
	}

	private void showPopUpWindow() {

		this.autoSuggestionPopUpWindow.setVisible(true);

		int windowX = 0;
		int windowY = 0;

		int textPaneX = this.textPane.getX();
		int textPaneY = this.textPane.getY() + this.textPane.getHeight();

		try {

			// This uses the character before the caret so the popup lines up with the word just
			// typed. A caret at 0 is used as it is.
			final Rectangle rectangle = this.textPane.modelToView(this.textPane.getCaretPosition() <= 0 ? this.textPane.getCaretPosition() : this.textPane.getCaretPosition() - 1);

			textPaneX = rectangle.x;
			textPaneY = rectangle.y + rectangle.height;

			// After a line break, the popup moves one line lower. With a 12 pt font that is 15 px
			// for plain text and 18 px in HTML mode.
			if (this.currentCaretPosition > 0 && this.textPane.getDocument().getText(this.currentCaretPosition - 1, 1).charAt(0) == '\n') {
				if (this.textPane.getEditorKit() instanceof HTMLEditorKit) {
					// when in html mode, enlarge display space
					// for html tags
					// (ca. 3px per new line)
					textPaneY += this.textPane.getFont().getSize() + 6;
				} else {
					textPaneY += this.textPane.getFont().getSize() + 3;
				}
			}
		} catch (final BadLocationException e) {
			// keep the default position below the text pane
		}

		windowX = (int) this.parent.getLocationOnScreen().getX() + textPaneX + this.windowXOffSet;
		// The popup's own height is also added, so it sits one popup height below the computed
		// line.
		windowY = (int) this.parent.getLocationOnScreen().getY() + textPaneY + this.autoSuggestionPopUpWindow.getHeight() + this.windowYOffSet;

		this.autoSuggestionPopUpWindow.setLocation(windowX, windowY);

		this.autoSuggestionPopUpWindow.repaint();
	}

	private boolean wordTyped(final String typedWord) {
		// Because we can't be sure to what action this method will be
		// called, return if the word is empty (the user may have pressed
		// "DEL").
		if (typedWord.isEmpty()) {
			return false;
		}

		boolean foundAutoText = false;

		for (final TextSnippet textSnippet : this.autoTextDictionary) {

			// The first matching entry wins. Later entries with the same auto text are never
			// selected.
			if (!foundAutoText && typedWord.toLowerCase().equals(String.valueOf(textSnippet.getAutoText().toLowerCase()))) {
				// store selected text snippet for later use!
				this.selectedTextSnippet = textSnippet;

				foundAutoText = true;
			}
		}
		return foundAutoText;
	}

	/**
	 * @return Window <code>Window</code> instance representing the auto suggestion popup window
	 */
	public Window getAutoSuggestionPopUpWindow() {
		return this.autoSuggestionPopUpWindow;
	}

	/**
	 * @param autoTextDictionary
	 *            <code>List&lt;TextSnippet&gt;</code> instance representing the auto text dictionary
	 */
	public void setAutoTextDictionary(final List<TextSnippet> autoTextDictionary) {
		this.autoTextDictionary = autoTextDictionary;
	}

}
