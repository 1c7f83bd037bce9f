package com.norvaza.blueprintupdater.gui.common;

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
 * Window which shows the progress of a file
 * downloading from a URL.
 *
 */
@SuppressWarnings("serial")
public class FileDownloadProgressBarFrame extends JFrame {

	private JProgressBar progressBar;
	
	private JLabel label;
	
	private static final int BUFFER_SIZE = 1024;
	
	private static final int FRAME_WIDTH = 500;
	
	private static final int FRAME_HEIGHT = 80;

	private static final int PROGRESS_BAR_MIN_VALUE = 0;

	private static final int PROGRESS_BAR_MAX_VALUE = 100;

	/**
	 * Creates the window which displays the file download progress.
	 * 
	 * @param title - The window title
	 */
	public FileDownloadProgressBarFrame(String title) {
		
		super(title);
		
		setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		
		setSize(FRAME_WIDTH, FRAME_HEIGHT);
		// The user cannot close the window with its close button; the caller must hide or dispose
		// it when the download ends.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setLocationRelativeTo(null);
		
		progressBar = new JProgressBar(PROGRESS_BAR_MIN_VALUE, PROGRESS_BAR_MAX_VALUE);
		progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		
		add(progressBar);
	}
	
	/**
	 * Downloads the file from the specified connection to
	 * the given destination file, and updates the progress bar
	 * with the percentage completion.
	 * 
	 * @param connection - HTTP connection to the file download source URL
	 * @param destinationFile - The file to write the downloaded data to
	 * 
	 * @throws IOException If there is an error in reading or writing any data
	 */
	public void downloadFileFromURL(HttpURLConnection connection, File destinationFile)
	throws IOException {
		
		try {
			try (BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
					FileOutputStream fileOutputStream = new FileOutputStream(destinationFile);
					BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, BUFFER_SIZE)) {

			byte[] data = new byte[BUFFER_SIZE];
			
			// The first read happens before the loop. The loop ends when read returns -1 at end of
			// stream, and a read of zero bytes writes nothing.
			int numberOfBytesRead = bufferedInputStream.read(data, 0, BUFFER_SIZE);
			
			int fileSize = connection.getContentLength();
			progressBar.setIndeterminate(fileSize <= 0);
			
			long numberOfBytesReadFromFile = 0;
			while (numberOfBytesRead >= 0) {

				numberOfBytesReadFromFile += numberOfBytesRead;
				bufferedOutputStream.write(data, 0, numberOfBytesRead);
				// Bytes are multiplied by 100 as a long before dividing, so large files do not
				// overflow int; e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
				if (fileSize > 0) {
					int progressPercent = (int) ((numberOfBytesReadFromFile * 100) / fileSize);
					progressBar.setValue(progressPercent);
				}
					
				numberOfBytesRead = bufferedInputStream.read(data, 0, BUFFER_SIZE);
			}

			// The buffered stream is closed first so its remaining bytes are flushed to the file
			// before the file stream closes.
			bufferedOutputStream.close();
			fileOutputStream.close();
			bufferedInputStream.close();
			}
			
			// Copies the server's modification time onto the local file.
			destinationFile.setLastModified(connection.getLastModified());
		}
		catch (IOException ioException) {
			throw ioException;
		}
	}
	
	
	/**
	 * Sets the label which appears below the progress bar.
	 * 
	 * @param labelText - The label text to set
	 */
	public void addLabelText(String labelText) {
		
		// The label is created and added below the bar on the first call only; later calls just
		// change its text.
		if (label == null) {
			label = new JLabel(labelText);
			label.setAlignmentX(Component.CENTER_ALIGNMENT);
			add(label);
		}
		else {
			label.setText(labelText);
		}
	}	
	
	
	/**
	 * Sets the progress bar value to the specified value.
	 * 
	 * @param newProgress - The new progress value
	 */
	public void setProgress(int newProgress) {
		progressBar.setValue(newProgress);
	}
}
