package tdg.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image as JPEG of a given quality to a stream through ImageIO, on a white background.
 */
public class JpegEncoder
{
	private Image m_image;
	/** Quality 0 (smallest) to 100 (best). */
	private int m_nQuality;
	private OutputStream m_out;

	public JpegEncoder(Image img, int quality, OutputStream out)
	{
		m_image = img;
		m_nQuality = Math.max(0, Math.min(100, quality));
		m_out = out;
	}

	/**
	 * Writes the image; the stream is left open. A write error is thrown as UncheckedIOException.
	 */
	public void Compress()
	{
		int nWidth = m_image.getWidth(null);
		int nHeight = m_image.getHeight(null);
		BufferedImage rgb = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_RGB);
		Graphics g = rgb.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, nWidth, nHeight);
		g.drawImage(m_image, 0, 0, null);
		g.dispose();

		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(m_nQuality / 100.0f);
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(m_out))
		{
			writer.setOutput(ios);
			writer.write(null, new IIOImage(rgb, null, null), param);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		finally
		{
			writer.dispose();
		}
	}
}
