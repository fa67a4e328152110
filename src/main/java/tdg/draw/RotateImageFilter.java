package tdg.draw;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;

/**
 * Turns an image by a TextStyleObj rotation code: 2 turns it 90 degrees clockwise and 1 turns it
 * 270 degrees clockwise (90 counter-clockwise), swapping width and height; 0 leaves it as it is.
 * The turned pixels are sent in one piece when the source image is complete.
 */
public class RotateImageFilter extends ImageFilter
{
	private int m_nAngle;

	private int m_nSrcWidth;
	private int m_nSrcHeight;
	private int m_pixels[];

	public RotateImageFilter( int angleCode )
	{
		super();
		m_nAngle = angleCode;
	}

	public void setDimensions(int width, int height)
	{
		m_nSrcWidth = width;
		m_nSrcHeight = height;
		m_pixels = new int[width * height];
		//
		// If rotating 90 or 270 degrees, switch width & height
		//
		if(  m_nAngle == 1 || m_nAngle == 2 )
			consumer.setDimensions(height, width);
		else
			consumer.setDimensions(width, height);
	}

	public void setColorModel(ColorModel model)
	{
		consumer.setColorModel(ColorModel.getRGBdefault());
	}

	public void setHints(int hints)
	{
		//
		// turn off complete scanline delivery
		//
		consumer.setHints( hints & ~COMPLETESCANLINES );
	}

	public void setPixels(int x, int y, int w, int h, ColorModel model, byte pixels[], int off, int scansize)
	{
		for( int i = 0; i < h; i++ )
			for( int j = 0; j < w; j++ )
				store(x + j, y + i, model.getRGB(pixels[i*scansize + j + off] & 0xFF));
	}

	public void setPixels(int x, int y, int w, int h, ColorModel model, int pixels[], int off, int scansize)
	{
		for( int i = 0; i < h; i++ )
			for( int j = 0; j < w; j++ )
				store(x + j, y + i, model.getRGB(pixels[i*scansize + j + off]));
	}

	public void imageComplete(int status)
	{
		if (status != IMAGEERROR && status != IMAGEABORTED)
		{
			int nDestWidth = (m_nAngle == 1 || m_nAngle == 2) ? m_nSrcHeight : m_nSrcWidth;
			int nDestHeight = (m_nAngle == 1 || m_nAngle == 2) ? m_nSrcWidth : m_nSrcHeight;
			consumer.setPixels(0, 0, nDestWidth, nDestHeight, ColorModel.getRGBdefault(),
				m_pixels, 0, nDestWidth);
		}
		super.imageComplete(status);
	}

	/*
	 * Puts the source pixel at (x,y) where it lands in the turned image. Clockwise, (x,y) goes to
	 * (h-1-y, x); counter-clockwise it goes to (y, w-1-x).
	 */
	private void store(int x, int y, int rgb)
	{
		if (m_nAngle == 2)
			m_pixels[x * m_nSrcHeight + (m_nSrcHeight - 1 - y)] = rgb;
		else if (m_nAngle == 1)
			m_pixels[(m_nSrcWidth - 1 - x) * m_nSrcHeight + y] = rgb;
		else
			m_pixels[y * m_nSrcWidth + x] = rgb;
	}
}
