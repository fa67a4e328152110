/*
 * Copies each pixel an image producer delivers into a caller-supplied int array as default RGB via
 * the delivered ColorModel, indexed by row times the width recorded in setDimensions.
 */
package tdg.draw;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;

public class ExtractPixelsImageFilter extends ImageFilter
{
    private int m_nAngle = 0; // no rotation

    private int m_mask[];
    private int m_nWidth;

    public ExtractPixelsImageFilter( int mask[] )
    {
        super();
        m_mask = mask;
    }

    public void setDimensions(int width, int height)
    {
        m_nWidth = width;
        //
        // If rotating 90 or 270 degrees, switch width & height
        //
        if(  m_nAngle == 1 || m_nAngle == 2 )
            consumer.setDimensions(height, width);
    }

    public void setHints(int hints)
    {
        //
        // turn off complete scanline delivery
        //
        consumer.setHints( hints & ~COMPLETESCANLINES );
    }

    /**
     * Pixel (x+j, y+i) lands at (y+i)*m_nWidth+x+j; with width 10, x=2, y=3, j=1 that is 33. The
     * mask must hold width*height entries.
     */
    public void setPixels(int x, int y, int w, int h, ColorModel model, int pixels[], int off, int scansize)
    {
        for( int i = 0; i < h; i++ )
            for( int j = 0; j < w; j++ )
                m_mask[(y+i)*m_nWidth + x + j] = model.getRGB(pixels[i*scansize + j + off]);
    }

}
