// Stand-in for the Morena 6 TWAIN scanning library (a device bridge, not served by any registry):
// one scanned page, handed to AWT as an image producer.
package SK.gnome.morena;

import SK.gnome.twain.TwainSource;

import java.awt.image.BufferedImage;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;

/**
 * The next page acquired from a TWAIN source. It produces the page for
 * {@code Toolkit.createImage(ImageProducer)}.
 */
public class MorenaImage implements ImageProducer {

    private final BufferedImage page;

    /**
     * Acquires the next page of the source.
     *
     * @param source an open source
     * @throws MorenaException when the source yields no page
     */
    public MorenaImage(TwainSource source) throws MorenaException {
        this.page = source.acquirePage();
    }

    /**
     * @return width in pixels
     */
    public int getWidth() {
        return page.getWidth();
    }

    /**
     * @return height in pixels
     */
    public int getHeight() {
        return page.getHeight();
    }

    /**
     * @return bits per pixel
     */
    public int getPixelSize() {
        return page.getColorModel().getPixelSize();
    }

    @Override
    public void addConsumer(ImageConsumer consumer) {
        page.getSource().addConsumer(consumer);
    }

    @Override
    public boolean isConsumer(ImageConsumer consumer) {
        return page.getSource().isConsumer(consumer);
    }

    @Override
    public void removeConsumer(ImageConsumer consumer) {
        page.getSource().removeConsumer(consumer);
    }

    @Override
    public void startProduction(ImageConsumer consumer) {
        page.getSource().startProduction(consumer);
    }

    @Override
    public void requestTopDownLeftRightResend(ImageConsumer consumer) {
        page.getSource().requestTopDownLeftRightResend(consumer);
    }
}
