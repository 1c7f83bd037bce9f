package com.norvaza.oms.gui.common;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * This class is a simple frame that shows the status of a download.
 */
public class ProgressFrame extends JFrame{

	private JProgressBar progressBar;
	private JLabel statusLabel;
	
	private static final int BUFFER_SIZE = 1024;
	private static final int WIDTH = 500;
	private static final int HEIGHT = 80;
	/**
	 * Zero is WindowConstants.DO_NOTHING_ON_CLOSE, so closing the window neither hides nor
	 * disposes it while a download runs.
	 */
	private static final int CLOSE_OPERATION = 0;
	
	private static final int MAX_PROGRESS = 100;

	
	public ProgressFrame(String windowTitle) {
		super(windowTitle);

		setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		setSize(WIDTH, HEIGHT);
		setDefaultCloseOperation(CLOSE_OPERATION);
		setLocationRelativeTo(null);

		progressBar = new JProgressBar(0, MAX_PROGRESS);
		progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		add(progressBar);

	}
	
	/**
	 * Copies the contents of connection to file while updating this frame.
	 * @param connection the connection to download
	 * @param file the local file to be downloaded to
	 * @throws IOException if there is a problem downloading this connection
	 */
	public void download(HttpURLConnection connection, File file) throws IOException {
	    try {
			// Data is read from a new stream opened on the connection's URL. The connection itself
			// only supplies the length and the modification time.
			try (BufferedInputStream in = new BufferedInputStream(connection.getURL().openStream());
					FileOutputStream fout = new FileOutputStream(file);
					BufferedOutputStream bout = new BufferedOutputStream(fout, BUFFER_SIZE)) {
			byte[] buf = new byte[BUFFER_SIZE];
			int i = 0;
			long bytesDownloaded = 0;
			// The first read happens before the loop, so the content length is fetched only once
			// data has arrived. An empty body leaves an empty file.
			if ((i = in.read(buf, 0, BUFFER_SIZE)) >= 0) {
				int fileLength = connection.getContentLength();
				progressBar.setIndeterminate(fileLength <= 0);
				do {
				    bytesDownloaded = bytesDownloaded + i;
					bout.write(buf, 0, i);
					// The percentage is computed in long arithmetic. For example, 512 of 2048
					// bytes gives 51200 / 2048 = 25. The variable i is reused here and overwritten
					// by the next read.
					if (fileLength > 0) {
						i = (int)((bytesDownloaded * 100) / fileLength);
						progressBar.setValue(i);
					}
				} while ((i = in.read(buf, 0, BUFFER_SIZE)) >= 0);
			}
			// The buffered stream is closed first so its remaining bytes are flushed into the file
			// stream.
			bout.close();
			fout.close();
			in.close();
			}

			//Set the last modified time to the same as the server's version.
			file.setLastModified(connection.getLastModified());
	    } catch (IOException ex){
	        throw ex;
	    }

	}
	
	/**
	 * Sets the message text shown below the progress bar.
	 * @param message the message text
	 */
	public void setMessage(String message) {
		// The label is created and added below the bar on the first call only; later calls just
		// replace its text.
		if (statusLabel == null) {
			statusLabel = new JLabel(message);
			statusLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
			add(statusLabel);
		} else {
			statusLabel.setText(message);
		}
	}
	
	/**
	 * Sets the progress bar's value to newProgress.
	 * @param newProgress the progress level from zero to one hundred
	 */
	public void setProgress(int newProgress) {
		progressBar.setValue(newProgress);
	}

}
