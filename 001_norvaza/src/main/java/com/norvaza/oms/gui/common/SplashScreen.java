/*
 * Shows a borderless 474x358 frame centred on screen, holding the splash image on a white
 * background, as soon as an instance is constructed. close hides the frame and disposes it.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.gui.OMSClient;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public class SplashScreen {
    private static final int splashWidth = 474;
    private static final int splashHeight = 358;
    private ImageIcon splashImage = OMSClient.loadIcon("BLUEPRINT_SPLASH_SCREEN");
    private JFrame frame;
    private JLabel imageLabel;


  public SplashScreen() {

    // The frame must be built before showFrame adds the image label and makes it visible.
    buildFrame();
    showFrame();

  }

  private void buildFrame(){
    frame =  new JFrame();
    frame.getContentPane().setLayout(new MigLayout("insets 0", "[fill, grow]", "[fill, grow]"));
    frame.setUndecorated(true);
    frame.setSize(new Dimension(splashWidth, splashHeight));
    frame.setLocationRelativeTo(null);
    frame.getContentPane().setBackground(Color.WHITE);


  }

  private void showFrame(){
    imageLabel = new JLabel(splashImage);
    frame.add(imageLabel);
    frame.setVisible(true);
  }


  public void close(){
    frame.setVisible(false);
    frame.dispose();
  }

}
