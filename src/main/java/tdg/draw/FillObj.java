package tdg.draw;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.Serializable;

import tdg.CategoryIF;
import tdg.Perspective;
import tdg.VC;

public abstract class FillObj implements Serializable
{

   static final CategoryIF LOG;
    static {
        LOG = Perspective.getInstance( "DRAW.FillObj" );
    }
    public final static int FILL_COLOR = 1;
    public final static int FILL_GRADIENT = 2;
    public final static int FILL_TEXTURE = 3;

    /**
     * Fills an oval bounded by the specified rectangle.
     * @param r the instance of <code>Rectangle</code> specifying the
     *          bounds of the oval.
     */
    public void fillOval(Graphics g, Component c, Rectangle r)
    {
        fillOval( g, c, r.x, r.y, r.width, r.height );
    }
    
    public abstract void fillOval(Graphics g, Component c,
                                  int x, int y,
                                  int width, int height);

    /**
     * Fills a closed polygon defined by a <code>Polygon</code> object.
     * <p>
     * This is a convenience method that calls <code>fillPolygon</code>
     * with the component values from <code>polygon</code>.
     *
     * @param      polygon the <code>Polygon</code> object to be filled.
     * @see java.awt.Polygon
     */
    public void fillPolygon(Graphics g, Component c, Polygon polygon)
    {
        fillPolygon( g, c, polygon.xpoints, polygon.ypoints, polygon.npoints );
    }

    /**
     * Fills a closed polygon defined by arrays of <b>x</b> and
     * <b>y</b> coordinates.
     *
     * @param xPoints a an array of <b>x</b> coordinates
     * @param yPoints a an array of <b>y</b> coordinates
     * @param nPoints a total number of points
     * @see java.awt.Polygon
     */
    public abstract void fillPolygon(Graphics g, Component c,
                                     int xPoints[], int yPoints[], int nPoints);

    /**
     * Fills the specified rectangle.
     */
    public abstract void fillRect(Graphics g, Component c,
                                  int x, int y, int w, int h);

    /**
     * Fills the specified rectangle.
     */
    public void fillRect(Graphics g, Component c, Rectangle r)
    {
        this.fillRect( g, c, r.x, r.y, r.width, r.height );
    }

    public void fillText(Graphics g, Component c, String s, Rectangle r, 
                         Color shadowColor, Dimension shadowOffset,
                         TextStyleObj style, VC vc,
                         Color rotBGColor,
                         int bgFillType,
                         boolean printingInProgress
                    )
    {
        boolean bMustRotate = 
            (style.getRotationAngle() != 0 ? true : false);
        
        TextStyleObj textStyle = style;
        Dimension textDim;

        // Create a clip rect
        Rectangle clippedRect = new Rectangle( 0, 0, r.width, r.height );
        
        // do not draw if the object size is < 1 pixels
        if( r.width <= 0 || r.height <= 0 )
            return;

        // For rotated text the clip rect is laid out in unrotated space, so width and height are
        // swapped before measuring.
        if( bMustRotate )
        {
            clippedRect.width = r.height;
            clippedRect.height = r.width;
        }

        // The rect shrinks to the measured text. For example, if r is 20x100 and rotated, the clip
        // rect is 100x20; text measuring 80x15 gives 80x15, and filterRect below becomes 15x80.
        textDim = textStyle.preDraw( g, s, clippedRect, vc, shadowOffset ); 
        clippedRect.width = Math.min( clippedRect.width, textDim.width );
        clippedRect.height = Math.min( clippedRect.height, textDim.height );

        // do not draw if the object size is < 1 pixel
        if( clippedRect.width <= 1 || clippedRect.height <= 1 )
            return;

        // The component must be a Perspective, since it creates the offscreen images.
        Perspective vp = (Perspective) c;
        
        Image textImage;
        Rectangle filterRect;

        // create an offscreen image into which to draw the text
        textImage = vp.createOffscreenImage(clippedRect.width, clippedRect.height);
        // The text is drawn white on black so the image can serve as a mask in which any non-black
        // pixel marks text.
        Graphics textGC = textImage.getGraphics();

        // clear image
        textGC.setColor(Color.black);
        textGC.fillRect(0, 0, clippedRect.width, clippedRect.height);

        // draw text into image

        textGC.setColor(Color.white);
        textStyle.draw(textGC,c,s,clippedRect, null,shadowOffset,vc);
        textGC.dispose();

        // If rotated, rotate image.  Then use its size to make fill image
        if( bMustRotate == true )
        {
            // rotate text image
            ImageFilter imageFilter =
                new RotateImageFilter( textStyle.getRotationAngle() );

            ImageProducer filteredImage =
                new FilteredImageSource(textImage.getSource(), imageFilter);

            // After rotation the image has the clip rect's dimensions swapped, which filterRect
            // mirrors.
            textImage = c.createImage( filteredImage );

            // make fill bounds to be bounds of rotated text graphic
            filterRect = new Rectangle( 0,
                                        0,
                                        clippedRect.height,
                                        clippedRect.width
                                      );
        }
        else // if not rotated, use bounds of
             // clip rect found by preDraw
        {
            filterRect = new Rectangle( 0,
                                        0,
                                        clippedRect.width,
                                        clippedRect.height
                                      );
        }

        // The subclass's fillRect paints the whole fill area, so whatever that fill is shows
        // through the text mask.
        Image fillImage =
            vp.createOffscreenImage( filterRect.width, filterRect.height );

        Graphics fillGC = fillImage.getGraphics();
        
        // draw fill into image
        this.fillRect(fillGC,c,0,0,filterRect.width,filterRect.height);

    
        fillGC.dispose();

        // apply filter to image, drawing at the position of r
        try
        {
            // Failures while combining the images are logged instead of reaching the caller.
            this.applyFilter( g,
                              c,
                              fillImage,
                              textImage,
                              filterRect,
                              r,
                              style
                            );
        }
        catch( Throwable t )
        {
            LOG.error( "FillObj.fillText: unexpected exception during "
                       + "applyFilter: ", t );
        }
    }


    //
    // Wait for an image to become fully downloaded before returning
    // @return wether or not the image returned without error
    //
    protected boolean waitForImage(Component c, Image image)
    {
        // With load set, checkID starts loading the image. The loop waits until ID 0 is complete,
        // whether it loaded, aborted or errored.
        MediaTracker tracker = new MediaTracker(c);
        try
        {
            tracker.addImage(image, 0);
            while (!tracker.checkID(0, true))
                tracker.waitForAll();
        }
        catch (InterruptedException ie)
        {
            // An interruption is only logged, and the error check below still decides the result.
            LOG.warn( "FillObj.waitForImage: InterruptedException caught" );
        }
        catch (Throwable t)
        {
            LOG.error( "FillObj.waitForImage: unexpected exception caught: ", t );
        }

        try
        {
            // Returns false only when the tracker reports a load error. An interrupted wait with
            // no error returns true.
            if (tracker.isErrorAny())
                throw new AWTException("error with image " +
                                                   image.toString());
        }
        catch ( AWTException a)
        {
            System.err.println("Error with image " + image.toString() );
            return false;
        }
        return true;
    }


    /*
     * Creates an array of pixel values representing an image to be used
     * as an alpha-channel mask.  Use for mask versions of the background
     * fill image and the text image.
     */
    protected int[] extractPixels(Component c, Image im, Rectangle r)
    {
        // Only r's width and height are used, and pixels are always grabbed from the image origin.
        int[] filterPixels = new int[r.width * r.height];
        
        // get pixels from text
        waitForImage( c, im );
        PixelGrabber pxGrabber = new PixelGrabber( im,
                                                   0, 0,
                                                   r.width, r.height,
                                                   filterPixels,
                                                   0, r.width
                                                 );


        // Returns null when interrupted, on any other failure, or when the fetch aborts or errors.
        try
        {
            pxGrabber.grabPixels();
        }
        catch (InterruptedException e)
        {
            LOG.warn( "extractPixels was interrupted waiting for "
                                + "pixels!" );
            return null;
        }
        catch( Throwable t )
        {
            LOG.error( "FillObj.extractPixels: unexpected error "
                       + "grabbing pixels: ", t );
            return null;
        }

        if ( ( pxGrabber.status() & ImageObserver.ABORT ) != 0 ) 
        {
            LOG.warn( "image fetch aborted or errored" );
            
            return null;
        }

        return filterPixels;
    }


    /*
     ** Applies a fill to an area specified by rec, using the text image
     **  as an alpha-channel mask.
     */
    protected void applyFilter( Graphics g, Component c,
                                Image backgroundImage, Image textImage,
                                Rectangle rec,
                                Rectangle bounds, TextStyleObj txType 
                              )
    {
        // get the pixels from the images
        int[] fp =
            this.extractPixels( c, backgroundImage, rec );
        int[] maskFp =
            this.extractPixels( c, textImage, rec );
        
        // make pixel array, set alpha = 0xFF for all pixels from text image
        int off = 0;
        // Both arrays are rec.width by rec.height and row-major, so off equals row*rec.width+col.
        // Every fill pixel first loses its alpha, then becomes fully opaque where the mask pixel
        // has any non-zero RGB. Grey text edges therefore become opaque too, while the black
        // background stays transparent.
        for ( int row = 0; row < rec.height; row++ )
        {
            for ( int col = 0; col < rec.width; col++ )
            {
                fp[row*rec.width + col] &= 0x00FFFFFF;
                if ( ( maskFp[off] & 0x00FFFFFF ) != 0 )
                {
                    fp[row*rec.width + col] |= 0xFF000000;
                }
                off++;
            }
        }
        // The text image is flushed here, so the caller must not reuse it.
        textImage.flush();
        // create image from the pixels
        Image fillImage =
            c.createImage(
                new MemoryImageSource(rec.width, rec.height,
                                      fp, 0, rec.width
                                     )
                         );
        
        Point pt = new Point( bounds.x, bounds.y );
        // Only bounds.x and bounds.y are used, and the drawn size is rec's.
        g.drawImage( fillImage, pt.x, pt.y, null );

        fillImage.flush();
    }
    
    public abstract void fillShadedPolygon( Graphics g, Component c,
                                            int xPoints[], int yPoints[],
                                            int nPoints, int shade );

    public abstract void copy(FillObj fill);

}
