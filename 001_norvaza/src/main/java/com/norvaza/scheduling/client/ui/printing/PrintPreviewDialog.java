/*
 * Shows a print preview of the main panel's calendar container and prints it. The static
 * initializer registers two printing themes by name, adjusting the work-week one with the main
 * panel's time format and start/end range. The constructor points the preview bean at that
 * container, saves its theme context, switches it to the matching printing theme, turns subrows
 * on, and builds the page format from the checkboxes. Either checkbox rebuilds the page format and
 * header painter. Printing hands the same container and page format to a PrinterJob, and closing
 * by button or window restores the saved theme context and subrows.
 */
package com.norvaza.scheduling.client.ui.printing;

import com.norvaza.scheduling.client.ui.common.SchedulingDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.util.SchedulingUtil;
import com.miginfocom.beans.PrintPreviewBean;
import com.miginfocom.beans.PrintSpecificationBean;
import com.miginfocom.calendar.header.CellDecorationRow;
import com.miginfocom.theme.Theme;
import com.miginfocom.theme.Themes;
import com.miginfocom.util.gfx.GfxUtil;
import com.miginfocom.util.gfx.geometry.AbsRect;
import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtFraction;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;
import com.miginfocom.util.print.PrintPainter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Print preview dialog class.
 *
 */
public class PrintPreviewDialog extends SchedulingDialog {
   /**
     * Theme to use while printing the work week.
     */
    private static final String workWeekThemeName = "WorkWeekPrintingTheme";
   /**
     * Theme to use while printing the month.
     */
    private static final String monthThemeName = "MonthPrintingTheme";
    /**
     * Page margin.
     */
    private static final int pageMargin = 36;
    /**
     * Page title font size.
     */
    private static final int titleFontSize = 24;
    /**
     * Preferred paper size.
     */
    private static final Dimension paperSize = new Dimension(Math.round(8.5f * 72), 11 * 72);
    /**
     * Reference to the current theme context.
     */
    protected String themeContext;
    /**
     * Button to start printing.
     */
    private JButton printButton;
    /**
     * Button to close the dialog.
     */
    private JButton closeButton;
    /**
     * 'Landscape orientation' checkbox.
     */
    private JCheckBox landscapeCheckBox;
    /**
     * 'Stretch to page' checkbox.
     */
    private JCheckBox stretchCheckBox;
    /**
     * Main panel. Contains the button and options panels.
     */
    private JPanel mainPanel;
    /**
     * Button panel.
     */
    private JPanel buttonPanel;
    /**
     * Options panel.
     */
    private JPanel optionsPanel;
    /**
     * Scrollpane used to scroll the PrintPreviewBean if it's bigger than the
     * available space.
     */
    private JScrollPane scrollPane;
    /**
     * The bean that shows print preview.
     */
    private PrintPreviewBean printPreview;
    /**
     * Bean holding all print specifications.
     */
    private PrintSpecificationBean printSpecification;

    /*
     * Static initializer: load themes to be used by the print preview.
     */
    static {
        
        // This runs once, when the class is first initialized, and already calls
        // SchedulingMainPanel.getInstance() to read the time format and range for the work-week
        // theme.
        InputStream themeStream = null;
        try {
            // The theme file name is appended directly to this property, so a codebase without a
            // trailing slash, or a missing property (which concatenates as "null"), makes the URL
            // fail. Any exception then falls through to the bundled class-path copy.
            String codeBase = System.getProperty("javaws.codebase");
            try {
                themeStream = new URL(codeBase + workWeekThemeName + ".tme").openStream();
            } catch (Exception e) {
                themeStream = PrintPreviewDialog.class.getResourceAsStream("/com/norvaza/scheduling/client/ui/resources/themes/" + workWeekThemeName + ".tme");
            }
            Theme t = Themes.loadTheme(themeStream, workWeekThemeName, true, true);
            themeStream.close();

            //set theme time format
            CellDecorationRow rowTime1 = (CellDecorationRow) t.getFromList("Headers/West/CellDecorationRows#", 0);
            CellDecorationRow rowTime2 = (CellDecorationRow) t.getFromList("Headers/West/CellDecorationRows#", 1);
            // The helper returns the rows to use from now on, so the locals are replaced with its
            // result before the range is applied to them.
            final CellDecorationRow[] row = SchedulingUtil.setWeekThemeTimeFormat(t, SchedulingMainPanel.getInstance().getSchedulerTimeFormat(), rowTime1, rowTime2);
            rowTime1 = row[0];
            rowTime2 = row[1];

            //set start end time format            
            SchedulingUtil.setWeekThemeTimeRange(t, SchedulingMainPanel.getInstance().getStartEndTimeRange(), rowTime1, rowTime2);

            try {
                themeStream = new URL(codeBase + monthThemeName + ".tme").openStream();
            } catch (Exception e) {
                themeStream = PrintPreviewDialog.class.getResourceAsStream("/com/norvaza/scheduling/client/ui/resources/themes/" + monthThemeName + ".tme");
            }
            // The month theme is only registered under its name; unlike the work-week theme it
            // gets no further adjustment.
            Themes.loadTheme(themeStream, monthThemeName, true, true);
            themeStream.close();
        } catch (IOException ioe) {
            // A load or close failure is only printed and class initialization still completes.
            ioe.printStackTrace();
        }
    }

    /**
     * initComponents must run first because it creates the preview bean, the print specification
     * and the checkboxes that the rest of this constructor and applyPageFormat use.
     */
    public PrintPreviewDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(parent);

        printPreview.setDateAreaContainer(SchedulingMainPanel.getInstance().getMainCalendarContainer());
        //remember the current theme context for when dialog is closed.
        themeContext =
                printPreview.getDateAreaContainer().getThemeContext();
        // Only the context "MonthTheme" maps to the month printing theme; every other context gets
        // the work-week printing theme.
        if (themeContext.equals("MonthTheme")) {
            printPreview.getDateAreaContainer().setThemeContext(monthThemeName);
        } else {
            printPreview.getDateAreaContainer().setThemeContext(workWeekThemeName);
        }
        // Subrows are switched on while the preview is open; both close paths call
        // updateSubrows(false) again.
        SchedulingMainPanel.getInstance().updateSubrows(true);
        applyPageFormat();
    }
    
    /**
     * Builds a fresh PageFormat from the fixed paper size and the checkbox states on every call.
     * For example, 8.5 by 11 inches at 72 points per inch gives 612 by 792 points, and 36-point
     * insets leave an imageable area at 36,36 of 540 by 720.
     */
    protected void applyPageFormat() {
        // get page dimensions from specified paper size. also reserve room for borders.
        AbsRect printRect = new AbsRect(new Insets(pageMargin, pageMargin, pageMargin, pageMargin));

        PageFormat pageFormat = new PageFormat();

        Paper p = new Paper();
        p.setSize(paperSize.getWidth(), paperSize.getHeight());
        // calculate page dimensions
        Rectangle r = printRect.getRect(new Rectangle(new Point(0, 0), paperSize));
        p.setImageableArea(r.x, r.y, r.width, r.height);
        pageFormat.setPaper(p);

        // With LANDSCAPE, PageFormat reports the imageable width and height swapped, so the 540 by
        // 720 area is presented as 720 by 540.
        pageFormat.setOrientation(landscapeCheckBox.isSelected() ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);

        printPreview.setPageFormat(pageFormat);
        printSpecification.setStretchToFit(stretchCheckBox.isSelected());
        // The header painter is rebuilt so the specification always carries a painter created
        // after the latest page format change.
        updatePrintPainters();
    }
    
    protected void updatePrintPainters() {
        // Called for each printed or previewed page, it draws the selected location's name in
        // 24-point bold at the start of the imageable area taken from pageFormat, not from the
        // bounds argument. The name is read at paint time, so it follows the location that is
        // selected then.
        PrintPainter headerPainter = new PrintPainter() {
            /**
             * Paints print header/footer.
             * @ param g Graphics2D to paint
             * @ param pageFormat Current PageFormat
             * @ param bounds Bounds rectangle in which to paint
             * @ param page Page number of printed page
             * @ param pageCount Total number of printed pages
             */
            public void paint(Graphics2D g, PageFormat pageFormat, Rectangle2D bounds, Point page, Dimension pageCount) {
                g.setFont(new Font("sansserif", Font.BOLD, titleFontSize));
                g.setColor(Color.BLACK);
                GfxUtil.confAntiAliasingHint(g, true, 9);
                Rectangle2D pageBounds = new Rectangle2D.Double(pageFormat.getImageableX(), pageFormat.getImageableY(),
                        pageFormat.getImageableWidth(), pageFormat.getImageableHeight());
                Rectangle inBounds = GfxUtil.getRoundedRect(pageBounds, true);

                boolean hasAdjacentPaintBounds = true;
                GfxUtil.drawStringInRect(g, SchedulingMainPanel.getSelectedLocation().getLocationName(), inBounds,
                        AtFraction.START, AtStart.START1, 0, hasAdjacentPaintBounds, 9);
            }
        };
        // The new list holds only this one painter and replaces whatever list the specification
        // held before.
        ArrayList list = new ArrayList();
        list.add(headerPainter);
        printSpecification.setPrintPainters(list);
    }
    
    protected void print() {
        PrinterJob printJob = PrinterJob.getPrinterJob();

        // The container gets the same specification as the preview, so page counts, placement and
        // painters match what the dialog shows.
        printPreview.getDateAreaContainer().setPrintSpecification(printSpecification);

        // set the date area container as the Printable.
        printJob.setPrintable(printPreview.getDateAreaContainer(), printPreview.getPageFormat());

        // do printing.
        if (printJob.printDialog()) {
            // Printing happens only if the user confirms the printer dialog. The AWT tree lock is
            // held during print so the component hierarchy cannot be changed by other code that
            // takes the same lock while the container paints.
            try {
                synchronized (getTreeLock()) {
                    printJob.print();
                }
            } catch (PrinterException e) {
                // A printer failure is only printed; the dialog stays open.
                e.printStackTrace();
            }
        }
    }

    //Initialize the form.
    private void initComponents() {

        printSpecification = new PrintSpecificationBean();
        mainPanel = new JPanel();
        buttonPanel = new JPanel();
        printButton = new JButton();
        closeButton = new JButton();
        optionsPanel = new JPanel();
        landscapeCheckBox = new JCheckBox();
        stretchCheckBox = new JCheckBox();
        scrollPane = new JScrollPane();
        printPreview = new PrintPreviewBean();

        // Fixes the output at one page across and one page down, so the whole calendar is fitted
        // onto a single sheet.
        printSpecification.setPageCountX(new Integer(1));
        printSpecification.setPageCountY(new Integer(1));
        // The placement starts 36 points below the top of the imageable area, leaving the strip
        // where the header painter draws the location name. The other edges keep no offset.
        printSpecification.setPlaceRectangle(new AbsRect(new AtStart(0.0f), new AtStart((float) pageMargin), new AtEnd(0.0f), new AtEnd(0.0f), null, null, null));

        // Because the window is disposed on close, the window listener below is the place where
        // the theme context is restored when the user closes the window frame instead of pressing
        // the close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(labels.getString("PRINT_PREVIEW_DIALOG_TITLE"));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                restoreThemeOnClose(evt);
            }
        });

        mainPanel.setLayout(new BorderLayout());

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        printButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        printButton.setText(labels.getString("PRINT_BUTTON_LABEL"));
        printButton.setFocusPainted(false);
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                handlePrint(evt);
            }
        });

        buttonPanel.add(printButton);

        closeButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        closeButton.setText(labels.getString("CLOSE_BUTTON_LABEL"));
        closeButton.setFocusPainted(false);
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                handleClose(evt);
            }
        });

        buttonPanel.add(closeButton);

        mainPanel.add(buttonPanel, java.awt.BorderLayout.WEST);

        optionsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));

        landscapeCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Landscape starts selected, so the constructor's first applyPageFormat call produces a
        // landscape page.
        landscapeCheckBox.setSelected(true);
        landscapeCheckBox.setText(labels.getString("LANDSCAPE_LABEL"));
        landscapeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        landscapeCheckBox.setFocusPainted(false);
        landscapeCheckBox.setMargin(new Insets(0, 0, 0, 0));
        landscapeCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                handleLandscape(evt);
            }
        });

        optionsPanel.add(landscapeCheckBox);

        stretchCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        stretchCheckBox.setText(labels.getString("STRETCH_TO_PAGE_LABEL"));
        stretchCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        stretchCheckBox.setFocusPainted(false);
        stretchCheckBox.setMargin(new Insets(0, 0, 0, 0));
        stretchCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                handleStretch(evt);
            }
        });

        optionsPanel.add(stretchCheckBox);

        mainPanel.add(optionsPanel, BorderLayout.CENTER);

        getContentPane().add(mainPanel, java.awt.BorderLayout.NORTH);

        scrollPane.setMinimumSize(null);
        printPreview.setLayoutAlignmentX(0.5f);
        printPreview.setLayoutAlignmentY(0.5f);
        printPreview.setPrintSpecification(printSpecification);
        // The preview asks for 800 by 600 and sits inside a scroll pane, so smaller dialog sizes
        // scroll instead of shrinking it.
        printPreview.setPreferredSize(new Dimension(800, 600));
        scrollPane.setViewportView(printPreview);

        getContentPane().add(scrollPane, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes before the constructor centers it on the
        // parent.
        pack();
    }

    private void handlePrint(java.awt.event.ActionEvent event) {
        print();
    }

    /**
     * Both checkbox handlers rebuild the whole page format, because applyPageFormat reads both
     * checkboxes each time.
     */
    final void handleStretch(java.awt.event.ActionEvent event) {
        applyPageFormat();
    }

    final void handleLandscape(java.awt.event.ActionEvent event) {
        applyPageFormat();
    }

    /**
     * Performs the same restore as handleClose but without closeDialog, since the window is
     * already closing and DISPOSE_ON_CLOSE disposes it.
     */
    private void restoreThemeOnClose(java.awt.event.WindowEvent event) {
        printPreview.getDateAreaContainer().
                setThemeContext(themeContext);
        SchedulingMainPanel.getInstance().updateSubrows(false);
    }
    
    /**
     * The theme context and subrows are restored before the dialog closes, so the main calendar is
     * back in its own theme once the dialog is gone.
     */
    final void handleClose(java.awt.event.ActionEvent event) {
        printPreview.getDateAreaContainer().setThemeContext(themeContext);
        SchedulingMainPanel.getInstance().updateSubrows(false);
        closeDialog();
    }
}
