package com.threedgraphics.png;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.imageio.ImageIO;

/**
 * Writes an image, alpha channel included, as PNG to a file or stream through ImageIO.
 */
public class PNGEncoder
{
	private Image m_image;
	/** The target file, or null when writing to m_out. */
	private File m_file;
	private OutputStream m_out;
	/** Receives one line when encoding fails; may be null. */
	private PrintStream m_log;

	public PNGEncoder(Image img, File file, PrintStream log)
	{
		m_image = img;
		m_file = file;
		m_log = log;
	}

	public PNGEncoder(Image img, OutputStream out, PrintStream log)
	{
		m_image = img;
		m_out = out;
		m_log = log;
	}

	/**
	 * Writes the image; any failure becomes a PNGException. A stream is left open.
	 */
	public void encode() throws PNGException
	{
		String szError;
		try
		{
			BufferedImage bi = toBufferedImage(m_image);
			boolean bWritten;
			if (m_file != null)
			{
				try (OutputStream os = new BufferedOutputStream(new FileOutputStream(m_file)))
				{
					bWritten = ImageIO.write(bi, "png", os);
				}
			}
			else
				bWritten = ImageIO.write(bi, "png", m_out);
			if (bWritten)
				return;
			szError = "no PNG writer for this image";
		}
		catch (IOException | RuntimeException e)
		{
			szError = e.toString();
		}
		if (m_log != null)
			m_log.println("PNG encoding failed: " + szError);
		throw new PNGException(szError);
	}

	/**
	 * The image itself when it is a BufferedImage, else a copy drawn into an ARGB image.
	 */
	private static BufferedImage toBufferedImage(Image img)
	{
		if (img instanceof BufferedImage)
			return (BufferedImage) img;
		BufferedImage bi = new BufferedImage(img.getWidth(null), img.getHeight(null),
			BufferedImage.TYPE_INT_ARGB);
		Graphics g = bi.getGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();
		return bi;
	}
}
