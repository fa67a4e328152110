package tdg.draw;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

import tdg.Perspective;

/**
 * Fills shapes with an image. Display mode (Attr.TextureDisplayMode) 0 tiles the image from the
 * shape's top-left corner, 1 stretches it over the shape's bounds. Flip mode (Attr.TextureFlipMode)
 * mirrors the image first: 0 not at all, 1 left to right, 2 top to bottom, 3 both.
 * The image is not serialized; after deserialization the fill paints nothing.
 */
public class FillTextureObj extends FillObj
{
	private transient Image m_texture;
	private int m_nDisplayMode;
	private int m_nFlipMode;

	// The flipped copy of the texture, made on first use.
	private transient BufferedImage m_tile;

	public FillTextureObj()
	{
	}

	/**
	 * The last argument is not used.
	 */
	public FillTextureObj(Image texture, int displayMode, int flipMode, int unused)
	{
		m_texture = texture;
		m_nDisplayMode = displayMode;
		m_nFlipMode = flipMode;
	}

	public void copy(FillObj fill)
	{
		// The argument must be a FillTextureObj; the image itself is shared.
		FillTextureObj that = (FillTextureObj) fill;
		m_texture = that.m_texture;
		m_nDisplayMode = that.m_nDisplayMode;
		m_nFlipMode = that.m_nFlipMode;
		m_tile = null;
	}

	/**
	 * Equal when both use the same image object with the same modes.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof FillTextureObj))
			return false;
		FillTextureObj that = (FillTextureObj) obj;
		return (m_texture == that.m_texture) && (m_nDisplayMode == that.m_nDisplayMode)
			&& (m_nFlipMode == that.m_nFlipMode);
	}

	public int hashCode()
	{
		return System.identityHashCode(m_texture) * 31 + m_nDisplayMode * 7 + m_nFlipMode;
	}

	public void fillOval(Graphics g, Component c, int x, int y, int w, int h)
	{
		fillShape(g, c, new Ellipse2D.Double(x, y, w, h), 0);
	}

	/**
	 * For pies on a Graphics2D the polygon is in virtual coordinates and the VC turns it into a
	 * path, as FillColorObj does.
	 */
	public void fillPolygon(Graphics g, Component c, Polygon polygon)
	{
		Perspective vp = (Perspective) c;
		if (g instanceof Graphics2D && vp.isPie())
			fillShape(g, c, vp.getVC().virtToDestPath(polygon), 0);
		else
			fillShape(g, c, polygon, 0);
	}

	public void fillPolygon(Graphics g, Component c, int xPoints[], int yPoints[], int nPoints)
	{
		fillShape(g, c, new Polygon(xPoints, yPoints, nPoints), 0);
	}

	public void fillRect(Graphics g, Component c, int x, int y, int w, int h)
	{
		fillShape(g, c, new Rectangle(x, y, w, h), 0);
	}

	/**
	 * Fills with the texture, then darkens it by shade percent with translucent black.
	 */
	public void fillShadedPolygon(Graphics g, Component c, int xPoints[], int yPoints[],
		int nPoints, int shade)
	{
		fillShape(g, c, new Polygon(xPoints, yPoints, nPoints), shade);
	}

	private void fillShape(Graphics g, Component c, Shape shape, int shade)
	{
		BufferedImage tile = getTile(c);
		if (tile == null)
			return;
		Graphics2D g2 = (Graphics2D) g;
		Rectangle bounds = shape.getBounds();
		Rectangle anchor;
		if (m_nDisplayMode == 1)
			anchor = new Rectangle(bounds.x, bounds.y, Math.max(1, bounds.width), Math.max(1, bounds.height));
		else
			anchor = new Rectangle(bounds.x, bounds.y, tile.getWidth(), tile.getHeight());
		Paint oldPaint = g2.getPaint();
		g2.setPaint(new TexturePaint(tile, anchor));
		g2.fill(shape);
		if (shade > 0)
		{
			g2.setPaint(new Color(0, 0, 0, Math.min(100, shade) * 255 / 100));
			g2.fill(shape);
		}
		g2.setPaint(oldPaint);
	}

	/*
	 * The texture as a BufferedImage, mirrored by the flip mode; null when there is no image or it
	 * has no size. A toolkit image is waited for first.
	 */
	private BufferedImage getTile(Component c)
	{
		if ((m_tile == null) && (m_texture != null))
		{
			if (!(m_texture instanceof BufferedImage))
				waitForImage(c, m_texture);
			int w = m_texture.getWidth(null);
			int h = m_texture.getHeight(null);
			if ((w <= 0) || (h <= 0))
				return null;
			boolean bFlipX = (m_nFlipMode == 1) || (m_nFlipMode == 3);
			boolean bFlipY = (m_nFlipMode == 2) || (m_nFlipMode == 3);
			BufferedImage tile = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D tg = tile.createGraphics();
			tg.drawImage(m_texture, bFlipX ? w : 0, bFlipY ? h : 0, bFlipX ? 0 : w, bFlipY ? 0 : h,
				0, 0, w, h, null);
			tg.dispose();
			m_tile = tile;
		}
		return m_tile;
	}
}
