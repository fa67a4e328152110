package tdg.draw;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image as GIF to a stream through ImageIO, which reduces it to a 256-colour palette.
 */
public class GifEncoder
{
	private Image m_image;
	private OutputStream m_out;

	public GifEncoder(Image img, OutputStream out) throws IOException
	{
		m_image = img;
		m_out = out;
	}

	/**
	 * Writes the image, not interlaced; the stream is left open. Fully transparent pixels stay
	 * transparent.
	 */
	public void encode() throws IOException
	{
		BufferedImage bi;
		if (m_image instanceof BufferedImage)
			bi = (BufferedImage) m_image;
		else
		{
			bi = new BufferedImage(m_image.getWidth(null), m_image.getHeight(null),
				BufferedImage.TYPE_INT_ARGB);
			Graphics g = bi.getGraphics();
			g.drawImage(m_image, 0, 0, null);
			g.dispose();
		}
		// ImageIO's own reader misreads interlaced GIFs of 2 to 4 rows, so the rows go in order.
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setProgressiveMode(ImageWriteParam.MODE_DISABLED);
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(m_out))
		{
			writer.setOutput(ios);
			writer.write(null, new IIOImage(bi, null, null), param);
		}
		finally
		{
			writer.dispose();
		}
	}
}
