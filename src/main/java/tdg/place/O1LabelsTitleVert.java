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


public class O1LabelsTitleVert {

    Perspective m_Perspective;
    Graphics m_graphics = null;
    O1LabelsTitle m_o1LabelsTitle = null;

    public O1LabelsTitleVert(Perspective p, Graphics graphics) {
        m_Perspective = p;
        m_graphics = graphics;
        m_o1LabelsTitle = new O1LabelsTitle(m_Perspective, m_graphics);
    }

/* --------------------------------------------------------------------- */
/*  Vertical O1Labels
/* --------------------------------------------------------------------- */

    /**
     * Returns true if the rectangle containing O1Labels is wide
     * enough to take all the labels that will fit.
     * The coordinates for the labels are sometimes set to where they
     * should lie in an infinitely wide rectangle. For vertical orientations
     * of labels the label's width is their height, or in otherwords the height
     * of the rectangle on which they are displayed
     * More specifically, returns true if the maxWidth of the
     * rectangle containing all labels is less then the width of the
     * Rectangle containing labels.
     */
    protected boolean willO1LabelsFitWidth() {
        boolean o1LabelsFitRectWidth = true;

        int maxO1LabelWidthDC = getMaxO1LabelWidthDC();
        Dimension dimO1LabelDC = getDimLargestO1LabelDC();

        // The comparison is strict, so a label exactly as wide as its share still fits, unlike the
        // height check in O1LabelsTitleHorz.
        if (dimO1LabelDC.width > maxO1LabelWidthDC) {
            o1LabelsFitRectWidth = false;
        }

        return o1LabelsFitRectWidth;
    }


    protected boolean willO1LabelsFitRectHeight() {
        // Starts true, and each check below can only clear it.
        boolean o1LabelsFitRectHeight = true;
        Rectangle rectO1LabelsVC = m_Perspective.getPlaceRect(m_Perspective.getPlaceVertO1LabelsTitle());

        Dimension labelMaxVC = getDimLargestO1LabelVC();
        Dimension titleSizeVC = m_o1LabelsTitle.getDimO1TitleVC();
        int maxLabelAndTitleHeight = labelMaxVC.height + titleSizeVC.height;

        if (maxLabelAndTitleHeight > rectO1LabelsVC.height) {
            o1LabelsFitRectHeight = false;
        }

        Rectangle frameRect = m_Perspective.getRect(m_Perspective.getFrame());
        // The frame's bottom edge less the label and title height must not fall below the
        // placement rectangle. Frame y 2000, height 1800 and rect y 300 give 200, which fails.
        int frameYMinusMaxLabelAndTitleHeight = frameRect.y - maxLabelAndTitleHeight;

        if (frameYMinusMaxLabelAndTitleHeight < rectO1LabelsVC.y) {
            o1LabelsFitRectHeight = false;
        }

        return o1LabelsFitRectHeight;
    }


    /*
     * When all the Direction1 labels are going to be on the top,
     * to make more room for them we need to make the O1Labels view report
     * larger then it really is. The labels have to go somewhere - 
     * so they will be in that larger space
     */
    protected int getSpaceNeededForO1TitleLabelsHeightVC() {
        Dimension dimO1LabelVC = getDimLargestO1LabelVC();
        Dimension dimO1TitleVC = m_o1LabelsTitle.getDimO1TitleVC();

        // Adds the tallest label, the title height and a constant 600, all in virtual units.
        // Unlike the horizontal case, no depth offset is added.
        int freeSpaceNeeded =
          dimO1LabelVC.height + dimO1TitleVC.height + (600);
        return freeSpaceNeeded;
    }

/* --------------------------------------------------------------------- */
/*  I. VC and DC info
/* --------------------------------------------------------------------- */

    protected int getMaxO1LabelWidthVC() {
        int maxO1LabelWidthVC = 0;

        Rectangle frameRect = m_Perspective.getRect(m_Perspective.getFrame());

        int numO1 = m_Perspective.getNumGroups();
        // Each group gets an equal share of the frame width. With no groups the full width is
        // used, which avoids dividing by zero.
        if (numO1 == 0) {
            maxO1LabelWidthVC = frameRect.width;
        } else {
            maxO1LabelWidthVC = frameRect.width / numO1;
        }

        return maxO1LabelWidthVC;
    }

    protected int getMaxO1LabelWidthDC() {
        int maxO1LabelWidthVC = getMaxO1LabelWidthVC();
        int maxO1LabelWidthDC = m_Perspective.getVC().virtToDestWidth(maxO1LabelWidthVC);

        return maxO1LabelWidthDC;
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

        // Each label is sized against a box as wide as one group's share of the frame.
        int width = getMaxO1LabelWidthVC();
        Dimension prefSizeDC =
                vc.virtToDest(new Dimension(width, 16000));
        int fontSizeDC = m_o1LabelsTitle.getFontSizeHeightDC(o1Label);
        boolean wordWrap = tso.getWordWrap();

        // Width and height are maximized independently. No groups gives 0x0.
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

    protected int getNumO1WordWrapLinesHeight() {
        IdentObj o1Label = m_Perspective.getO1Label();
        TextStyleObj tso = m_o1LabelsTitle.getTextStyle(o1Label);
        Dimension dimO1LabelDC = getDimLargestO1LabelDC();
        String s = m_o1LabelsTitle.getLongestO1Label();
        VC vc = m_Perspective.getVC();

        // Counts lines for the label with the most characters, fitted to the tallest measured
        // label height.
        int lines = tso.getNumLines(m_graphics, s, dimO1LabelDC.height, null, vc);
        return lines;
    }

}
