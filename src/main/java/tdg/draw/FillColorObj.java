/*
 * Solid-color fill: each fill method sets the Graphics color from one held ColorObj and then draws
 * the shape. Text is drawn directly when unrotated, through the inherited mask-based fill on
 * gradient backgrounds, and otherwise through fillTextRotated. That method either renders into an
 * offscreen image, turns it with RotateImageFilter and plots it pixel by pixel, or, on a
 * Graphics2D, rotates the drawing transform around the text center. fillPolygon(Polygon) and the
 * non-2D rotated path cast the Component argument to Perspective, so callers must pass one there.
 */
package tdg.draw;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;

import tdg.Perspective;
import tdg.VC;

public class FillColorObj extends FillObj
{

    /**
     * The one color every fill uses; copy overwrites it in place, while setColor replaces it with
     * a new ColorObj.
     */
    private ColorObj m_ColorFill;

    public FillColorObj() {
        this.m_ColorFill = new ColorObj();
    }


    public FillColorObj(Color cColor)
    {
        m_ColorFill = new ColorObj(cColor);
    }


    /**
     * The argument is cast to FillColorObj, so any other FillObj subclass throws
     * ClassCastException; its color is copied into this object's own ColorObj.
     */
    public void copy(FillObj fill)
    {
        m_ColorFill.copy(((FillColorObj)fill).m_ColorFill);
    }


    public boolean equals(Object obj)
    {
        if( obj instanceof FillColorObj )
        {
            FillColorObj colFill = (FillColorObj) obj;
            return this.m_ColorFill.equals(colFill.m_ColorFill);
        }
        return false;
    }


    /**
     * Uses the same ColorObj as equals, so fills with equal colors also hash alike.
     */
    public int hashCode()
    {
        return m_ColorFill.hashCode();
    }


    public void fillOval(Graphics g, Component c, int x, int y, int w, int h)
    {
        g.setColor(m_ColorFill.getColor());
        g.fillOval(x,y,w,h);
    }


    public void fillPolygon(Graphics g, Component c, Polygon polygon)
    {
        g.setColor(m_ColorFill.getColor());
        
        // For pie charts on a Graphics2D, VC.virtToDestPath turns the polygon into a path that is
        // filled as a Shape; otherwise the polygon's points are filled as given.
        Perspective vp = (Perspective)c;
        VC vc = vp.getVC();
        if( g instanceof Graphics2D && vp.isPie() )
        {
            Graphics2D g2D = (Graphics2D) g;
            g2D.fill( vc.virtToDestPath( polygon ) );
        }
        else
            g.fillPolygon(polygon.xpoints,polygon.ypoints,polygon.npoints);
    }


    public void fillPolygon(Graphics g, Component c, int xPoints[], int yPoints[], int nPoints)
    {
        g.setColor(m_ColorFill.getColor());
        g.fillPolygon( xPoints, yPoints, nPoints );
    }


    public void fillRect(Graphics g, Component c, int x, int y, int w, int h)
    {
        g.setColor(m_ColorFill.getColor());

        g.fillRect(x,y,w,h);
    }

    public void fillShadedPolygon(Graphics g, Component c,
                                  int xPoints[],
                                  int yPoints[],
                                  int nPoints, int shade)
    {

        //
        // Shade the color value
        //
        ColorObj fillColor = new ColorObj(m_ColorFill);
        // Shading works on a copy built from m_ColorFill, so the stored fill color stays unshaded
        // for later fills.
        fillColor.shadeColor(shade);
        g.setColor(fillColor.getColor());

        g.fillPolygon( xPoints, yPoints, nPoints);
    }


    public void fillText(Graphics g, Component c, String s, Rectangle r, 
                         Color shadowColor, Dimension shadowOffset,
                         TextStyleObj style, VC vc,
                         Color rotBGColor, int bgFillType, 
                         boolean printingInProgress
                    )
    {
        g.setColor(m_ColorFill.getColor());

        // Angle 0 draws directly. On a gradient chart background, rotated text goes through the
        // mask-based fill of FillObj, and every other rotated case uses fillTextRotated.
        if( style.getRotationAngle() == 0 ) // Plain-jane draw (optimize)
        {
            // preDraw lays out the string in r before draw renders it, with the color set above.
            style.preDraw(g,s,r,vc,shadowOffset);
            style.draw(g,c,s,r,shadowColor,shadowOffset,vc);
        }
        else if( bgFillType == FILL_GRADIENT )
        {
            super.fillText( g, c, s, r, shadowColor, shadowOffset,
                            style, vc, rotBGColor, bgFillType, printingInProgress ); 
        }
        else
        {
            this.fillTextRotated( g, c, s, r, shadowColor, shadowOffset,
                                  style, vc, rotBGColor, bgFillType, printingInProgress );
        }
    }


    public void fillTextRotated( Graphics g, Component comp, String s,
                                 Rectangle bounds, Color shadowColor, Dimension shadowOffset,
                                 TextStyleObj style,
                                 VC vc, Color rotBGColor, int bgFillType, 
                                 boolean printingInProgress
                    )
    {

        // do not draw if the object size is < 1 pixels
        if( bounds.width <= 0 || bounds.height <= 0 )
        {
            return;
        }

        Dimension textDim;

        //
        // Draw a rotated clip rectangle
        //
        Rectangle virtRect = new Rectangle( 0, 0, bounds.height, bounds.width );

        // virtRect is bounds with width and height swapped, because the text is laid out
        // unrotated: bounds 20 wide and 100 high give virtRect 100 by 20. With word wrap, preDraw
        // may only enlarge it to fit the wrapped text.
        if( style != null && style.getWordWrap() )
        {
            textDim = style.preDraw( g, s, virtRect, vc, shadowOffset ); 
            virtRect.width = Math.max( virtRect.width, textDim.width );
            virtRect.height = Math.max( virtRect.height, textDim.height );
        }
        
        // do not draw if the object size is < 1 pixel
        if( virtRect.width <= 1 || virtRect.height <= 1 )
            return;
        

        //
        // Need to create a temporary image buffer
        //
        if( !(g instanceof Graphics2D) )
        {
        
            Image textImage;
            Graphics textGC;
            Color textColor;
            Perspective vp = (Perspective) comp;

        
            // The offscreen buffer is filled with rotBGColor first, because drawImageJDKPatch
            // plots every pixel opaque, so the background shows around the glyphs.
            textImage = vp.createOffscreenImage(virtRect.width, virtRect.height);
            textGC = textImage.getGraphics();
            textColor = g.getColor();

            textGC.setColor(rotBGColor);
            textGC.fillRect(0, 0, virtRect.width, virtRect.height);

            textGC.setColor(textColor);
            style.draw(textGC,comp,s,virtRect,shadowColor,shadowOffset,vc);

            textGC.dispose();

            // The style's rotation angle is passed to RotateImageFilter, which produces the turned
            // copy drawn at the top-left corner of bounds.
            ImageFilter imageFilter = new RotateImageFilter( style.getRotationAngle() );
            ImageProducer filteredImage =
                new FilteredImageSource(textImage.getSource(), imageFilter);

            textImage = comp.createImage( filteredImage );

            Point pt = new Point( bounds.x, bounds.y );

            // The turned image is virtRect with width and height swapped.
            drawImageJDKPatch( g, textImage, pt.x, pt.y,
                               virtRect.height,
                               virtRect.width
                             );

            textImage.flush();
        }
        else
        {
            // The caller's bounds Rectangle is modified in place. After these assignments and the
            // swap below, it takes virtRect's unrotated width and height.
            bounds.height = virtRect.width;
            bounds.width = virtRect.height;
            
            Graphics2D g2 = (Graphics2D) g;
        
            AffineTransform at = g2.getTransform();

            
            AffineTransform affineTrans = new AffineTransform();
            int oW = bounds.width;
            int oH = bounds.height;

            int tmp = bounds.width;
            bounds.width = bounds.height;
            bounds.height = tmp;

            
            // Centers the unrotated box on the original bounds: bounds at 0,0, 20 wide and 100
            // high become 100 by 20 at -40,40. Both have center 10,50, so rotating about that
            // center lands the text inside the original area.
            bounds.y += oH/2 - oW/2;
            bounds.x -= oH/2 - oW/2;

            // rotate around the center of the bounds
            if( style.getRotationAngle() == 2 )
                affineTrans.rotate( Math.toRadians( 90 ),
                                    bounds.x + bounds.width/2,
                                    bounds.y + bounds.height/2 );
            else if( style.getRotationAngle() == 1 )
                affineTrans.rotate( Math.toRadians( 270 ),
                                    bounds.x + bounds.width/2,
                                    bounds.y + bounds.height/2 );
            
            // Angle 2 rotates by 90 degrees and angle 1 by 270; any other value leaves affineTrans
            // as the identity. The rotation is concatenated onto the current transform, which is
            // restored from at after drawing so that later painting is not rotated.
            g2.transform( affineTrans );

            style.draw( g2, comp, s,
                        bounds,
                        shadowColor, shadowOffset, vc);

            g2.setTransform( at );
        }
    }



    /*
     * Draws the image pixel by pixel onto the graphics context.
     */
    private void drawImageJDKPatch( Graphics g, Image img, int dX, int dY,
                                    int width, int height
                                  )
    {   
        // Pixels are grabbed row-major with a scan width of width. On interruption or an aborted
        // fetch, a message goes to standard error and nothing is drawn.
        int pixels[] = new int[width * height];
        PixelGrabber pg =
            new PixelGrabber(img, 0, 0, width, height, pixels, 0, width);
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
            System.err.println
                ("Interrupted waiting for pixels in drawImageJDKPatch!");
            return;
        }
        if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
            System.err.println
                ("Image fetch aborted or errored in drawImageJDKPatch!");
            return;
        }
        // Each pixel is drawn as a one-point line in a color built from red, green and blue only,
        // so it is opaque. The previous Graphics color is restored after each pixel.
        for (int i = 0; i < height; i++)
            {
                for (int j = 0; j < width; j++)
                    {
                        int x = dX + j; int y = dY + i;
                        int pixel = pixels[i * width + j];
                        int alpha = (pixel>>24)&0xff;
                        int red   = (pixel>>16)&0xff;
                        int green = (pixel>>8)&0xff;
                        int blue  = (pixel)&0xff;
                        Color c = g.getColor();
                        g.setColor(new Color(red,green,blue));
                        g.drawLine(x,y,x,y);
                        g.setColor(c);
                    }
            }
    }


    public Color getColor()
    {
        return m_ColorFill.getColor();
    }


    /**
     * Replaces the held ColorObj with a new one built from the four components, rather than
     * changing the existing one.
     */
    public void setColor(int r, int g, int b, int a)
    {
        m_ColorFill = new ColorObj(r,g,b,a);
    }


}
