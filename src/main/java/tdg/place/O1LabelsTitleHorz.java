package tdg.place;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import tdg.Perspective;
import tdg.VC;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/* Responsibilities:
 *  Return info on O1Labels and O1LabelTitle
 */


public class O1LabelsTitleHorz {

    Perspective m_Perspective;
    Graphics m_graphics = null;
    O1LabelsTitle m_o1LabelsTitle = null;

    public O1LabelsTitleHorz(Perspective p, Graphics graphics) {
        m_Perspective = p;
        m_graphics = graphics;
        m_o1LabelsTitle = new O1LabelsTitle(m_Perspective, m_graphics);
    }

/* --------------------------------------------------------------------- */
/*  Horizontal O1Labels
/* --------------------------------------------------------------------- */

    /**
     * Returns true if the rectangle containing O1Labels is wide
     * enough to take all the labels that will fit. More specifically,
     * returns true if two conditions are met:
     * maxWidth of all labels plus O1Title width is not greater than
     * the width of the rectangle containing O1Labels/Title
     * Frame.X - maxWidth of rectangle containing all labels and
     * O1Title is not less than Rectangle X
     */
    protected boolean willO1LabelsFitRectWidth() {
        // Starts true. Either check below can set it false, and neither sets it back.
        boolean o1LabelsFitRectWidth = true;
        Rectangle rectO1LabelsVC = m_Perspective.getPlaceRect(m_Perspective.getPlaceHorzO1LabelsTitle());

        Dimension labelMaxVC = getDimLargestO1LabelVC();
        Dimension titleSizeVC = m_o1LabelsTitle.getDimO1TitleVC();
        int maxLabelAndTitleWidth = labelMaxVC.width + titleSizeVC.width;

        if (maxLabelAndTitleWidth > rectO1LabelsVC.width) {
            o1LabelsFitRectWidth = false;
        }

        Rectangle frameRect = m_Perspective.getRect(m_Perspective.getFrame());
        // The frame's left edge less the label and title width must not fall left of the placement
        // rectangle. Frame x 3000, width 2500 and rect x 600 give 500, which fails.
        int frameXMinusMaxLabelAndTitleWidth = frameRect.x - maxLabelAndTitleWidth;

        if (frameXMinusMaxLabelAndTitleWidth < rectO1LabelsVC.x) {
            o1LabelsFitRectWidth = false;
        }
        return o1LabelsFitRectWidth;
    }

    protected int getFrameXDepthOffsetVC() {
        Rectangle frameRect = m_Perspective.getRect(m_Perspective.getFrame());
        int roAngle = m_Perspective.getDepthAngle();
        int roRadius = m_Perspective.getDepthRadius();

        // This is the horizontal part of the depth offset: a third of the frame width, scaled by
        // the radius as a percent, times the cosine of the angle in degrees. Width 3000, radius 50
        // and angle 60 give 1000*0.5*0.5 = 250. The width is divided by 3 as an int first.
        int rotatedXFromHypotenuse =
                (int) (((double) (frameRect.width / 3) * roRadius / 100.0) *
                Math.cos(Math.toRadians(roAngle)));

        return rotatedXFromHypotenuse;
    }

     /**
     * Returns true if the rectangle containing O1Labels is high
     * enough to take all the labels that will fit.
     * More specifically, returns true if the maxHeight of the
     * rectangle containing all labels is less then the height of the
     * Rectangle containing labels.
     */
    protected boolean willO1LabelsFitHeight() {
        boolean o1LabelsFitRectHeight = true;

        int maxO1LabelHeightDC = getMaxO1LabelHeightDC();
        Dimension dimO1LabelDC = getDimLargestO1LabelDC();

        // Equal height counts as not fitting, so only a strictly smaller label passes.
        if (dimO1LabelDC.height >= maxO1LabelHeightDC) {
            o1LabelsFitRectHeight = false;
        }

        return o1LabelsFitRectHeight;
    }


/* --------------------------------------------------------------------- */
/*  I. VC and DC info
/* --------------------------------------------------------------------- */

    protected int getMaxO1LabelHeightVC() {
        int maxO1LabelHeightVC = 0;

        Rectangle frameRect = m_Perspective.getRect(m_Perspective.getFrame());

        int numO1 = m_Perspective.getNumGroups();
        // Each group gets an equal share of the frame height. With no groups the whole height is
        // used, which avoids dividing by zero.
        if (numO1 == 0) {
            maxO1LabelHeightVC = frameRect.height;
        } else {
            maxO1LabelHeightVC = frameRect.height / numO1;
        }

        return maxO1LabelHeightVC;
    }

    protected int getMaxO1LabelHeightDC() {
        int maxO1LabelHeightVC = getMaxO1LabelHeightVC();
        int maxO1LabelHeightDC = m_Perspective.getVC().virtToDestHeight(maxO1LabelHeightVC);

        return maxO1LabelHeightDC;
    }

    protected int getSpaceNeededForO1TitleLabelsWidthVC() {
        Dimension dimO1LabelVC = getDimLargestO1LabelVC();
        Dimension dimO1TitleVC = m_o1LabelsTitle.getDimO1TitleVC();

        // Sums the widest label width, the title height, the depth x offset and a constant 600,
        // all in virtual units.
        int freeSpaceNeeded =
                dimO1LabelVC.width + dimO1TitleVC.height + getFrameXDepthOffsetVC() + (600);
        return freeSpaceNeeded;
    }

    protected Dimension getDimLargestO1LabelVC() {
        Dimension labelMaxVC = null;

        Dimension labelMaxDC = getDimLargestO1LabelDC();

        VC vc = m_Perspective.getVC();
        labelMaxVC = vc.destToVirt(labelMaxDC);

        return labelMaxVC;
    }

    protected Dimension getDimLargestO1LabelDC() {

        VC vc = m_Perspective.getVC();
        IdentObj o1Label = m_Perspective.getO1Label();
        TextStyleObj tso = m_o1LabelsTitle.getTextStyle(o1Label);

        // Every label is measured against the same 16000 by 16000 virtual box.
        Dimension prefSizeDC =
                vc.virtToDest(new Dimension(16000, 16000));
        int fontSizeDC = m_o1LabelsTitle.getFontSizeHeightDC(o1Label);
        boolean wordWrap = tso.getWordWrap();

        // Width and height are maximized separately, so the result can pair one label's width with
        // another's height. No groups gives 0x0.
        Dimension labelMaxDC = new Dimension(0, 0);

        int numGroups = m_Perspective.getNumGroups();
        for (int group = 0; group < numGroups; group++) {
            String s = new String(m_Perspective.getGroupLabel(group));
            Dimension sizeDC = tso.getTextSizeDC(m_graphics, s, fontSizeDC, vc, prefSizeDC, null, wordWrap);

            if (sizeDC.width > labelMaxDC.width) {
                labelMaxDC.width = sizeDC.width;
            }
            if (sizeDC.height > labelMaxDC.height) {
                labelMaxDC.height = sizeDC.height;
            }
        }
        return labelMaxDC;
    }
}
