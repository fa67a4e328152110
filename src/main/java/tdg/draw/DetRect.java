/*
 * Rectangle object with tight bounds, used for drawing and highlighting, and loose bounds, used
 * for hit testing. With loose bounds on, setBounds keeps the loose rectangle centered on the tight
 * one and scaled by SLOP_FACTOR. With them off, both fields refer to the same Rectangle, so
 * setBounds updates both at once. getBounds and getLooseBounds return copies, so callers cannot
 * change the stored geometry through them.
 */
package tdg.draw;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;

import tdg.VC;

public class DetRect extends DetObj {
    /**
     * Loose bounds are 5% larger than the tight bounds in each dimension, before truncation to
     * int.
     */
    public static final float SLOP_FACTOR = 1.05f;
    Rectangle m_rBounds;
    Rectangle m_rLooseBounds;
    boolean m_bLooseBounds;
    boolean m_bDotted = false;

    public DetRect(Detectiv det, IdentObj id, int x, int y, int width, int height,
            BlackBoxIF blackBox) {
        this(det, id, x, y, width, height, blackBox, null, false, true, false);
    }

    public DetRect(Detectiv det, IdentObj id, int x, int y, int width, int height,
            BlackBoxIF blackBox, boolean bDotted) {
        this(det, id, x, y, width, height, blackBox, null, false, true, false);
        // This is the only constructor here that turns dotted drawing on.
        m_bDotted = bDotted;
    }

    public DetRect(Detectiv det, IdentObj id, int x, int y, int width, int height,
            BlackBoxIF blackBox, boolean bMoveable, boolean bDetectable) {
        this(det, id, x, y, width, height, blackBox, null, bMoveable, bDetectable, false);
    }

    public DetRect(Detectiv det, IdentObj id, int width, int height, BlackBoxIF blackBox, Rectangle clipRect) {
        this(det, id, 0, 0, width, height, blackBox, clipRect, false, true, false);
    }

    public DetRect(Detectiv det, IdentObj id, Rectangle rect, BlackBoxIF blackBox, Rectangle clipRect) {
        this(det, id, rect.x, rect.y, rect.width, rect.height, blackBox, clipRect, false, true, false);
    }

    public DetRect(Detectiv det, IdentObj id, int x, int y, int width, int height,
            BlackBoxIF blackBox, Rectangle clipRect, boolean bMoveable, boolean bDetectable,
            boolean bLooseBounds) {
        super(det, id, blackBox, clipRect, bMoveable, bDetectable);
        m_bLooseBounds = bLooseBounds;
        m_rBounds = new Rectangle(x, y, width, height);
        // A separate Rectangle keeps scaling from altering the tight bounds; setBounds then
        // overwrites its initial copy with the scaled values.
        if (bLooseBounds) {
            m_rLooseBounds = new Rectangle(x, y, width, height);
            setBounds(x, y, width, height);
        } else m_rLooseBounds = m_rBounds;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof DetRect)) {
            return false;
        }

        DetObj pRect = (DetRect) obj;
        if (m_id.equals(pRect.m_id)) {
            return true;
        }
        return false;
    }

    public Rectangle getBounds() {
        return new Rectangle(m_rBounds.x, m_rBounds.y, m_rBounds.width, m_rBounds.height);
    }

    public Rectangle getLooseBounds() {
        return new Rectangle(m_rLooseBounds.x, m_rLooseBounds.y, m_rLooseBounds.width, m_rLooseBounds.height);
    }

    public void hilite(Graphics g, VC vc) {

        // The highlight outlines the tight bounds even when hit testing uses the larger loose
        // ones.
        Rectangle rect = vc.virtToDest(m_rBounds);
        g.setXORMode(Color.yellow);
        g.drawRect(rect.x, rect.y, rect.width, rect.height);
        g.setPaintMode();
    }

    public boolean isPointInObj(int x, int y, VC vc) {
        // Without loose mode, m_rLooseBounds is the tight rectangle itself, so the test uses the
        // exact bounds.
        return m_bDetectable && m_rLooseBounds.contains(x, y);
    }

    public boolean isPointInObj(Point pt, VC vc) {
        return isPointInObj(pt.x, pt.y, vc);
    }

    public void paintIt(Graphics g, VC vc) {
        if (m_clipRect != null) {
            Rectangle rect = vc.virtToDest(m_clipRect);
            Shape origClip = g.getClip();
            g.setClip( rect);
            if (m_bDotted) {
                m_blackBox.paint(g, vc.virtToDest(m_rBounds), false, true);
            } else {
                m_blackBox.paint(g, vc.virtToDest(m_rBounds));
            }

            g.setClip(origClip);
        } else {
            if (m_bDotted) {
                m_blackBox.paint(g, vc.virtToDest(m_rBounds), false, true, true);
            } else {
                m_blackBox.paint(g, vc.virtToDest(m_rBounds));
            }
        }
    }

    public void setBounds(Rectangle bounds) {
        // Delegating recomputes the loose bounds together with the tight ones.
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public void setBounds(int x, int y, int width, int height) {
      // Fields are set in place rather than replacing the Rectangle, which keeps the shared
      // reference between tight and loose bounds when loose mode is off.
      m_rBounds.x = x;
      m_rBounds.y = y;
      m_rBounds.width = width;
      m_rBounds.height = height;

      if (m_bLooseBounds) {
        // loose bounds share the center of the tight bounds and are
        // scaled up by SLOP_FACTOR.

        float xCenter = x + (width / 2f);
        float yCenter = y + (height / 2f);

        float widthScaled = width * SLOP_FACTOR;
        float heightScaled = height * SLOP_FACTOR;
        // Example: tight (0, 0, 30, 12) gives center (15, 6) and a scaled size just under 31.5 by
        // 12.6; the casts truncate toward zero, so the offsets of about -0.75 and -0.3 become 0
        // and the result is (0, 0, 31, 12). A small rectangle can therefore end up no larger on
        // one axis.
        m_rLooseBounds.x = (int) (xCenter - (widthScaled / 2.0));
        m_rLooseBounds.y = (int) (yCenter - (heightScaled / 2.0));
        m_rLooseBounds.width = (int) widthScaled;
        m_rLooseBounds.height = (int) heightScaled;
      }
    }

    public Polygon getShape(VC vc) {
        return rectToPoly(m_rBounds);
    }
}
