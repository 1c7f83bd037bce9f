package com.norvaza.oms.gui.common.example;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.TonePoint;
import com.norvaza.oms.gui.common.AudiogramGraphSpec;
import com.norvaza.oms.gui.common.AudiogramGrapher;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The library's example: shows the audiogram grapher in a window, plotting the air conduction
 * thresholds given on the command line.
 * <p>
 * Each argument is one threshold: the ear (R right, L left, B binaural), the frequency in Hz, an
 * equals sign and the hearing level in dB, e.g. {@code R1000=25} or {@code L4000=60}.
 */
public class AudiogramExample {

    /** Ear letter, frequency in Hz and level in dB, e.g. R1000=25. */
    private static final Pattern THRESHOLD = Pattern.compile("([RLB])(\\d+)=(-?\\d+)");

    /** Tone point type of an air conduction threshold. */
    private static final int AIR_CONDUCTION = 0;

    /** Tone point status of a threshold the client responded to. */
    private static final int RESPONSE = 0;

    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("usage: AudiogramExample THRESHOLD... (e.g. R500=20 R1000=25 L500=30 L4000=60)");
            System.exit(1);
        }

        Set<TonePoint> tonePoints = new HashSet<TonePoint>();
        for (String arg : args) {
            Matcher matcher = THRESHOLD.matcher(arg.toUpperCase());
            if (!matcher.matches()) {
                System.err.println("not a threshold (EAR FREQUENCY=LEVEL, e.g. R1000=25): " + arg);
                System.exit(1);
            }
            TonePoint tonePoint = new TonePoint();
            tonePoint.setTonePointType(AIR_CONDUCTION);
            tonePoint.setTonePointStatus(RESPONSE);
            // The tone point sides: 0 left, 1 right, 2 binaural.
            tonePoint.setSide("LRB".indexOf(matcher.group(1)));
            tonePoint.setStimulusFrequency(Integer.parseInt(matcher.group(2)));
            tonePoint.setStimulusLevel(Integer.parseInt(matcher.group(3)));
            tonePoints.add(tonePoint);
        }

        final ClientAudiologyStatus status = new ClientAudiologyStatus();
        status.setTonePoints(tonePoints);

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Both ears on one chart: no side filter.
                AudiogramGrapher grapher = new AudiogramGrapher(status, AudiogramGraphSpec.SPEC_0, null);
                grapher.exportPuretoneAudiometryAsImage();

                JFrame frame = new JFrame("Audiogram");
                frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
                frame.getContentPane().add(grapher.getChartPanel());
                frame.pack();
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        });
    }
}
