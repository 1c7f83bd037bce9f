/*
 * Shows a scanned image with a toolbar of zoom and rotate buttons above it. Construction first
 * builds the components, then wires each button to the matching action exposed by the embedded
 * ImageViewerPanel, so the panel holds no view logic itself. The file constructor chains to the
 * no-argument one before loading, because imageViewer exists only after initComponents has run.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ImageViewerPanel;

import java.awt.FlowLayout;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Panel that allows to preview scanned docs
 */
public class ScanViewerPanel extends JPanel {
   /**
    * Created in initComponents; it both displays the image and supplies the zoom and rotate
    * actions bound to the toolbar buttons.
    */
   private ImageViewerPanel imageViewer;
   private JButton rotateClockwiseButton;
   private JButton rotateCounterClockwiseButton;
   private JButton zoomInButton;
   private JButton zoomOutButton;
   private JPanel toolBarPanel;

   /**
    * Constructor for ScanViewerPanel
    */
   public ScanViewerPanel() {
      initComponents();
      // Must follow initComponents, since bindActions dereferences the buttons and imageViewer,
      // which are null before then.
      bindActions();
   }

   /**
    * Constructor for ScanViewerPanel
    */
   public ScanViewerPanel(File scanFile) {
      // Chaining here guarantees the components exist and the actions are bound before loadImage
      // touches imageViewer.
      this();

      try {
         // A load failure is only printed, and the constructor still completes normally.
         imageViewer.loadImage(scanFile);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Binds the view actions to the buttons in the toolbar
    */
   private void bindActions() {
      // Each button gets the viewer's own action as its listener, so a click runs that action on
      // the viewer without passing through this panel.
      zoomInButton.addActionListener(imageViewer.getZoomInAction());
      zoomOutButton.addActionListener(imageViewer.getZoomOutAction());

      rotateCounterClockwiseButton.addActionListener(imageViewer.getRotateCounterClockwiseAction());
      rotateClockwiseButton.addActionListener(imageViewer.getRotateClockwiseAction());
   }

   /**
    * This method is called from within the constructor to
    * initialize the form.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {
      toolBarPanel = new JPanel();
      zoomInButton = new JButton();
      zoomOutButton = new JButton();
      rotateCounterClockwiseButton = new JButton();
      rotateClockwiseButton = new JButton();
      imageViewer = new ImageViewerPanel();

      // Left-aligned flow with 15 pixel horizontal and 5 pixel vertical gaps between the icon
      // buttons.
      toolBarPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 5));

      zoomInButton.setIcon(OMSClient.loadIcon("ZOOM_IN_ICON"));
      // Removing the border leaves only the icon visible, giving the buttons a flat toolbar look.
      zoomInButton.setBorder(null);
      toolBarPanel.add(zoomInButton);

      zoomOutButton.setIcon(OMSClient.loadIcon("ZOOM_OUT_ICON"));
      zoomOutButton.setBorder(null);
      toolBarPanel.add(zoomOutButton);

      rotateCounterClockwiseButton.setIcon(OMSClient.loadIcon("ROTATE_COUNTERCLOCKWISE_ICON"));
      rotateCounterClockwiseButton.setBorder(null);
      toolBarPanel.add(rotateCounterClockwiseButton);

      rotateClockwiseButton.setIcon(OMSClient.loadIcon("ROTATE_CLOCKWISE_ICON"));
      rotateClockwiseButton.setBorder(null);
      toolBarPanel.add(rotateClockwiseButton);

      // The viewer gets its own GroupLayout holding only a gap, so it lays out no children; its
      // preferred size is 0 wide by 501 high, and it can stretch to any size.
      GroupLayout imageViewerLayout = new GroupLayout(imageViewer);
      imageViewer.setLayout(imageViewerLayout);
      imageViewerLayout.setHorizontalGroup(
            imageViewerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGap(0, 0, Short.MAX_VALUE)
      );
      imageViewerLayout.setVerticalGroup(
            imageViewerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGap(0, 501, Short.MAX_VALUE)
      );

      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      // Both rows fill the width between container gaps. The toolbar's preferred width of 707
      // dominates the panel's preferred width, since the viewer prefers 0.
      layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                              .addComponent(imageViewer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                              .addComponent(toolBarPanel, GroupLayout.DEFAULT_SIZE, 707, Short.MAX_VALUE))
                        .addContainerGap())
      );
      // The toolbar is capped at its preferred height, so all extra vertical space goes to the
      // viewer below it.
      layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(toolBarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(imageViewer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
      );
   }// </editor-fold>//GEN-END:initComponents
}
