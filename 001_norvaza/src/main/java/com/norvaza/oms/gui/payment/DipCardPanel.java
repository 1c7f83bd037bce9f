package com.norvaza.oms.gui.payment;

import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.Timer;

/**
 *  Used to read card data on a POS, where the user has to dip (or insert) 
 *  the card chip into a special device that will process the payment.
 */
public class DipCardPanel extends SwipeCardPanel {
	/** Milliseconds to wait between key-presses to detect swipe input. */
	private static final int TIMEOUT_MS = 30;	
	
	/** Milliseconds to wait after card reading has stopped before processing the data. */
	private static final int TIMER_DELAY_MS = 100;
	
	/** Track 1 data will be at least this many chars in length; otherwise, timeout and reset. */
	private static final int MIN_TRACK_LENGTH = 3;
	
	@Override 
	protected String getPromptMessage() {
		return labels.getString("PLEASE_INSERT_MESSAGE");
	}
	
	/**
	 * Unlike the swipe panel, this does not change the status text. It clears the key state and
	 * broadcasts the buffer.
	 */
	@Override 
	protected void onCardDataReady() {
		buildUi();
		changeSupport.firePropertyChange(EVENT_CARD_DATA, null, trackData);
	}
	
	/**
	 * Clears UI and any bound fields, as well as the {@link #inputDisabled} flag.
	 * If <code>msg</code> is non-<code>null</code>, sets it as the prompt message.
	 * If <code>msg</code> is <code>null</code>, the message defaults to this panel's default.
	 * Note that calling this method doesn't re-enable payment buttons.
	 * 
	 * @param msg Key label to update the prompt, or <code>null</code>.
	 * @param setFocus <code>true</code> to accept card input.
	 */
	@Override
	public void resetPanel(String msg, boolean setFocus) {
		super.resetPanel(msg, setFocus);
		// Also clears the key-timing state so that the next keystroke starts a new buffer.
		buildUi();
	}

	/**
	 * Resets the key timing state, the key buffer and the processing timer.
	 */
	private void buildUi() {
		lastKeyTime = null;
		swipeProcessing = false;
		messageShown = false;
		keyBuffer = null;
		// The timer is stopped before its reference is dropped.
		if (processTimer != null) processTimer.stop();
		processTimer = null;
	}
	
	/**
	 * Track time since last key press. If it's greater than TIMEOUT_MS, 
	 * then re-initialize the string buffer and process this char as the 
	 * beginning of a new string. Otherwise, add to the string buffer.
	 * @param evt The key-changed event.
	 */
	@Override
	protected void handleKeyEvent(KeyEvent evt) {
		// do nothing if input is disabled
		if (!inputDisabled)
		{
			// A gap of at least TIMEOUT_MS since the previous key starts a new buffer, e.g. keys
			// 20 ms apart join and a 30 ms gap restarts. Once processing has begun, slow keys
			// still append.
			Date evtTime = new Date();
	
			if (lastKeyTime != null)
			{
				if ((evtTime.getTime() - lastKeyTime.getTime()) >= TIMEOUT_MS && !swipeProcessing)
				{
					// resetting
					keyBuffer = new StringBuilder();
					keyBuffer.append(evt.getKeyChar());
					messageShown = false;
				}
				else
				{
					// stop the timer (we have a good lastKeyTime)
					if (processTimer != null) processTimer.stop();
					
					// Shift presses carry no track character.
					if (evt.getKeyCode() != KeyEvent.VK_SHIFT)
					{
						keyBuffer.append(evt.getKeyChar());
					}
					
					// could receive non-track 1 data, so let's try to detect it here.
					if (keyBuffer.length() >= MIN_TRACK_LENGTH && !messageShown)
					{
						// the message will be displayed by the time processTimer fires
						statusLabel.setText(labels.getString("PROCESSING_PLEASE_REMOVE_CARD_MESSAGE"));
						messageShown = true;
						swipeProcessing = true;
						changeSupport.firePropertyChange(EVENT_PROCESS_DISABLED, null, null);
					}
					
					// need to wait for any remaining keypresses to come through
					if (swipeProcessing)
					{
						// Every further key replaces the one-shot timer, so the data is handed
						// over TIMER_DELAY_MS after the last key.
						processTimer = new Timer(TIMER_DELAY_MS, new DipTimeoutListener(this));
						processTimer.setRepeats(false);
						processTimer.start();
					}
				}
			}
			else
			{
				// resetting
				keyBuffer = new StringBuilder();
				keyBuffer.append(evt.getKeyChar());
				// The first key after a reset always begins the buffer.
				messageShown = false;
			}
			
			lastKeyTime = evtTime;
		}
	}

	/** Stores the last time a key was pressed */
	private Date lastKeyTime;
	
	/** We want to determine if we're processing a swipe or not.
	 * This is set to true when we've detected that a swipe is happening. */
	private boolean swipeProcessing;
	
	/** Set to true when we show the 'hey, wait for me to process your card swipe!' message. */
	private boolean messageShown;
	
	/** Stores the characters that are being swiped or keyed in. If swiped, they arrive 
	 * quickly enough that this will contain them. */
	StringBuilder keyBuffer;
	
	/** Timer that processes the buffered data once the keys stop arriving. */
	private Timer processTimer;
}
