/*
 * A small fixed-size window that shows a percentage bar, and optionally a label, while a file is
 * downloaded. downloadFileFromURL copies an HTTP connection's body to a file in 1 KB chunks. It
 * moves the bar after each chunk when the content length is known and leaves it indeterminate
 * otherwise. Once the streams are closed, the file's modification time is set from the connection.
 * Callers can also set the bar directly and change the label text.
 */
package com.norvaza.oms.gui.common;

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
 * Create a file download progress bar in a frame. Clients can add a label to customize the text.
 */

public class FileDownloadProgressBarFrame extends JFrame {

  private JProgressBar progressBar;
  private JLabel label;
  /**
   * 1 << 10 is 1024 bytes, used both for the read array and for the output buffer.
   */
  private final static int BUFFER_SIZE = 1 << 10;
  private final static int FRAME_WIDTH = 500;
  private final static int FRAME_HEIGHT = 80;
  private final static int PROGRESS_BAR_MIN_VALUE = 0;
  private final static int PROGRESS_BAR_MAX_VALUE = 100;

  public FileDownloadProgressBarFrame(String title) {
    super(title);
    // initialize components
    setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
    setSize(FRAME_WIDTH, FRAME_HEIGHT);
    // The user cannot close the window from its title bar, so the caller decides when to dispose
    // of it.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);;
    setLocationRelativeTo(null);
    
    progressBar = new JProgressBar(PROGRESS_BAR_MIN_VALUE, PROGRESS_BAR_MAX_VALUE);
    progressBar.setAlignmentX(0.5f);
    progressBar.setValue(0);
    progressBar.setStringPainted(true);
    add(progressBar);
  }
  
  public void downloadFileFromURL(HttpURLConnection connection, File file) throws IOException {
    try (
      // get readable input stream
      BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
      // get writable file stream
      FileOutputStream fos = new FileOutputStream(file);
      BufferedOutputStream bos = new BufferedOutputStream(fos, BUFFER_SIZE)) {
      // read data to buffer and write to file
      byte[] data = new byte[BUFFER_SIZE];
      // The first chunk is read before the content length is asked for, and a first read of -1 (an
      // empty body) skips the loop.
      int i = bis.read(data, 0, BUFFER_SIZE);
      // get file size
      int fileSize = connection.getContentLength();
      // A length of zero or less, such as -1 when the server sends none, switches the bar to
      // indeterminate mode instead of showing percentages.
      progressBar.setIndeterminate(fileSize <= 0);
      long totalDataRead = 0;
      while (i >= 0) {
        totalDataRead += i;
        bos.write(data, 0, i);
        
        if (fileSize > 0) {
          // The long total keeps the multiplication by 100 from overflowing. For example, 512 of
          // 2048 bytes gives 51200 / 2048 = 25 percent.
          int percent = (int) (totalDataRead*100/fileSize);
          progressBar.setValue(percent);
        }
        
        i = bis.read(data, 0, BUFFER_SIZE);
      }
      // Close all streams
      bos.close();
      fos.close();
      bis.close();
      // Done after the streams are closed, because the last buffered write would otherwise move
      // the modification time again.
      file.setLastModified(connection.getLastModified());

    }
    catch(IOException e) {
      throw e;
    }
  }
  
  public void addLabelText(String labelText) {
    // The label is created and added below the bar only the first time; later calls just change
    // its text.
    if (label == null) {
      label = new JLabel(labelText);
      label.setAlignmentX(0.5f);
      add(label);
    }
    else {
      label.setText(labelText);
    }
  }
  
  /**
   * Lets callers drive the bar themselves when they are not using downloadFileFromURL.
   */
  public void setProgress(int progress) {
    progressBar.setValue(progress);
  }
}
