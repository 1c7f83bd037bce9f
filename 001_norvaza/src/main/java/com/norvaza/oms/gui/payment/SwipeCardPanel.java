package com.norvaza.oms.gui.payment;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Panel that reads magnetic-stripe track data typed into a text area by a
 * card reader and broadcasts it to registered listeners.
 * 
 * @see KeyEvent
 */
public class SwipeCardPanel extends ResultPanel {
	/**
	 * Property name used to broadcast the complete track data string.
	 */
	public static final String EVENT_CARD_DATA = "creditCardData";
	/**
	 * Property name fired with null values to ask listeners to disable payment buttons.
	 */
	public static final String EVENT_PROCESS_DISABLED = "disableProcessPaymentButtons";

	/** Regular expression to match track 1 card data */
	private static final String TRACK_DATA_PATTERN =
			"%"					// opening percentage sign
			+ ".*"				// first track contents
			+ "\\?" 			// question mark, ends the first track
			+ ";"				// semicolon, starts the second track
			+ ".*" 				// second track contents
			+ "\\?"				// question mark, ends the second track
			;
	
	/** Support class for firing property change events. 
	 * This field has been given protected access in case a need 
	 * arises in a subclass to send events that don't contain a payload. */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	protected String trackData;
	protected boolean inputDisabled;
	/** Panel contents change to show whether we're waiting for a card to be swiped. */
	protected JLabel statusLabel;
	private JScrollPane trackScrollPane;
	/** Stores the magnetic-stripe track data once the user swipes their card. */
	protected JTextArea trackArea;

	/**
	 * Builds the panel and enables card input.
	 */
	public SwipeCardPanel() {
		super();
		initComponents();
		inputDisabled = false;
		
		// Only with this setting is the track area given a visible size.
		if (OMSClient.getGeneralSettingFlag("TRACKDATA_DEBUGGING", false)) {
			trackScrollPane.setPreferredSize(new Dimension(450, 100)); //Dev : adds the Swipe Data box used to debug Track Data
		}
	}

	/** Called once complete track data has been read. */
	protected void onCardDataReady() {
		statusLabel.setText(labels.getString("PROCESSING_MESSAGE"));
		
		// broadcast the data to registered listeners
		changeSupport.firePropertyChange(EVENT_CARD_DATA, null, trackData);
	}
	
	/** {@inheritDoc} */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Field initialisers run after super(), so a call made from the superclass constructor
		// finds changeSupport null.
		if (changeSupport != null) {
			changeSupport.addPropertyChangeListener(listener);
		}
	}

	/** {@inheritDoc} */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (changeSupport != null) {
			changeSupport.removePropertyChangeListener(listener);
		}
	}

	/**
	 * Clears UI and any bound fields, as well as the {@link #inputDisabled} flag.
	 * If <code>msg</code> is non-<code>null</code>, sets it as the prompt message.
	 * If <code>msg</code> is <code>null</code>, the message defaults to this panel's default.
	 * 
	 * @param msg Key label to update the prompt, or <code>null</code>.
	 * @param enable <code>true</code> to accept card input, <code>false</code> to disable it.
	 */
	public void resetPanel(String msg, boolean enable) {
		// msg is a label key, not display text.
		statusLabel.setText(msg != null ? labels.getString(msg) : getPromptMessage());
		trackArea.setText("");
		trackData = "";
		inputDisabled = !enable;
	}
	
	/**
	 * Builds the user interface.
	 */
	private void initComponents() {
		statusLabel = new JLabel();
		trackScrollPane = new JScrollPane();
		trackArea = new JTextArea();

		// Puts focus into the hidden text area when the panel is shown, so reader input lands
		// there.
		addComponentListener(new SwipeCardShownAdapter(this));
		setLayout(new BorderLayout());

		/* Set up the status label. */
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setText(getPromptMessage());
		statusLabel.setFocusable(false);
		statusLabel.setRequestFocusEnabled(false);
		add(statusLabel, BorderLayout.CENTER);

		/* Set up the scroll pane and the text area that receives the track data. */
		trackScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 5, 10));
		trackScrollPane.setPreferredSize(new Dimension(0, 0));
		trackArea.setColumns(20);
		trackArea.setLineWrap(true);
		trackArea.setRows(5);
		trackArea.setMaximumSize(new Dimension(0, 0));
		trackArea.setMinimumSize(new Dimension(0, 0));
		trackArea.setPreferredSize(new Dimension(0, 0));
		trackArea.addKeyListener(new SwipeCardKeyAdapter(this));
		trackScrollPane.setViewportView(trackArea);
		add(trackScrollPane, BorderLayout.SOUTH);
	}

	/** <code>ComponentListener</code> forwards to this; puts focus on the JTextArea. */
	void focusTrackArea(ComponentEvent evt) {
		/* Puts the focus in the text area so the card data is typed into it. */
		 trackArea.requestFocusInWindow();
	}

	/**
	 * Forwards a key event from the key listener to {@link #handleKeyEvent(KeyEvent)}.
	 * @param evt The capture <code>KeyEvent</code>.
	 */
	final void forwardKeyEvent(KeyEvent evt) {
		handleKeyEvent(evt);
	}
	
	/** @return the default waiting message for this panel. */
	protected String getPromptMessage() {
		return labels.getString("WAITING_FOR_CARD_SWIPE_MESSAGE");
	}
	
	/**
	 * @param evt The capture <code>KeyEvent</code>.
	 */
	protected void handleKeyEvent(KeyEvent evt) {
		
		String contents = trackArea.getText();
		// If we have valid swipe data, broadcast the track data to registered listeners.
		if (contents.matches(TRACK_DATA_PATTERN) && !inputDisabled) {
			// Set before the broadcast so that listeners see input already disabled.
			inputDisabled = true;
			trackData = contents;
			onCardDataReady();
		}
	}
	
}
