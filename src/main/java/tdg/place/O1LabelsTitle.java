/*
 * Measures the group labels and the O1 title of a Perspective, giving both DC and VC sizes. Sizes
 * are always measured in DC through a TextStyleObj built from the perspective's font settings,
 * then converted with the perspective's VC when a VC value is wanted. Font heights follow the
 * absolute flag: absolute sizes are stored in DC, the rest in VC.
 */
package tdg.place;

import java.awt.Dimension;
import java.awt.Graphics;

import tdg.FontCache;
import tdg.Perspective;
import tdg.VC;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/* Responsibilities:
 *  Return info on O1Labels and O1LabelTitle
 */

public class O1LabelsTitle {

    Perspective m_Perspective;
    /**
     * Passed to every text measurement; set once by the constructor.
     */
    Graphics m_graphics = null;

    public O1LabelsTitle(Perspective p, Graphics graphics) {
        m_Perspective = p;
        m_graphics = graphics;
    }


/* --------------------------------------------------------------------- */
/*  I. VC and DC info
/* --------------------------------------------------------------------- */


    protected Dimension getDimO1TitleVC() {
        // The VC size is derived from the DC measurement, never measured directly.
        Dimension sizeO1TitleDC = getDimO1TitleDC();
        Dimension sizeO1TitleVC = m_Perspective.getVC().destToVirt(sizeO1TitleDC);
        return sizeO1TitleVC;
    }

    protected Dimension getDimO1TitleDC() {
        // A hidden title measures 0 by 0.
        Dimension sizeO1TitleDC = new Dimension(0, 0);
        if (m_Perspective.getDisplay(m_Perspective.getO1Title())) {
            IdentObj o1Title = m_Perspective.getO1Title();
            TextStyleObj tso = getTextStyle(o1Title);
            int fontSizeDC = getFontSizeHeightDC(o1Title);
            String s = m_Perspective.getO1TitleString();
            VC vc = m_Perspective.getVC();
            Dimension sizeVC = vc.getVirtDimension();

            // The title may take up to half the virtual width and a quarter of the virtual height;
            // a virtual extent of 16000 by 12000 gives a 8000 by 3000 box before conversion to DC.
            Dimension prefSizeDC = vc.virtToDest(
                    new Dimension(sizeVC.width / 2, sizeVC.height / 4));
            boolean wordWrap = tso.getWordWrap();
            sizeO1TitleDC =
                    tso.getTextSizeDC(m_graphics,
                    s,
                    fontSizeDC,
                    vc,
                    prefSizeDC,
                    null,
                    wordWrap);
        }
        return sizeO1TitleDC;
    }

    /**
     * Picks the label by character count, not rendered width. The strict comparison keeps the
     * earliest group on ties: with "ab", "xyz" and "uvw" the result is "xyz", at group 1.
     */
    protected String getLongestO1Label() {
        String newString;

        int index = 0;
        int longest = 0;
        int groups = m_Perspective.getNumGroups();
        for (int i = 0; i < groups; i++) {
            String labelString = new String(m_Perspective.getGroupLabel(i));
            int len = labelString.length();
            if (len > longest) {
                longest = len;
                index = i;
            }
        }

        newString = m_Perspective.getGroupLabel(index);
        return newString;
    }

    protected int getFontSizeHeightVC(IdentObj ido) {
        int fontSizeVC = 0;

        // An absolute size is stored in DC, so it is converted here; otherwise the stored VC
        // height is used as is.
        if (m_Perspective.getFontSizeAbsolute(ido)) {
            fontSizeVC =
                    m_Perspective.getVC().destToVirtHeight(m_Perspective.getFontSize(ido));
        } else {
            fontSizeVC = m_Perspective.getFontSizeVC(ido);
        }
        return fontSizeVC;
    }

    protected int getFontSizeHeightDC(IdentObj ido) {
        int fontSizeDC = 0;

        // This is the mirror of getFontSizeHeightVC: an absolute size is already DC, and a
        // relative one is converted from VC.
        if (m_Perspective.getFontSizeAbsolute(ido)) {
            fontSizeDC = m_Perspective.getFontSize(ido);
        } else {
            int fontSizeVC = m_Perspective.getFontSizeVC(ido);
            // This next line doesn't have to be FontSize, it's just
            // a VC value that needs converting to a DC height
            fontSizeDC = m_Perspective.getVC().virtToDestHeight(fontSizeVC);
        }
        return fontSizeDC;
    }

    /**
     * A new style object is built on every call, carrying both the stored font size and the VC
     * height together with the absolute flag.
     */
    public TextStyleObj getTextStyle(IdentObj ido) {

        boolean fontSizeAbsolute = m_Perspective.getFontSizeAbsolute(ido);
        int fontSizeVC = getFontSizeHeightVC(ido);

        FontCache fc = m_Perspective.getFontCache();
        TextStyleObj tso =
                new TextStyleObj(fc,
                m_Perspective.getFontName(ido),
                m_Perspective.getFontStyle(ido),
                fontSizeAbsolute,
                m_Perspective.getFontSize(ido),
                fontSizeVC,
                m_Perspective.getTextRotation(ido),
                m_Perspective.getTextJustHoriz(ido),
                m_Perspective.getTextJustVert(ido),
                false,
                false,
                m_Perspective.getTextWrap(ido));

        return tso;
    }
}
