/*
 * Measures whether the group (O1) labels fit once drawn rotated in the vertical labels-and-title
 * area, and how much room they need there. Label sizes are measured in device units by sizing
 * every group label with the current O1 text style, then converted to virtual units with each axis
 * using the other axis's scale, because rotation turns a label's length into vertical extent. The
 * room per group comes from the frame width, and the title height comes from the shared
 * O1LabelsTitle helper built on the same Perspective and Graphics. Each method reads the current
 * Perspective state afresh, so results follow any frame or font change a caller makes between
 * calls.
 */
package tdg.place;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import tdg.Perspective;
import tdg.VC;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

public class O1LabelsTitleVertRotated
{
    Perspective m_Perspective;
    Graphics m_graphics = null;

    /**
     * Supplies the O1 title size, text style and starting font size used by the rotated
     * measurements.
     */
    O1LabelsTitle m_o1LabelsTitle;

    public O1LabelsTitleVertRotated(Perspective thePerspective,
                                    Graphics theg)
    {
        m_Perspective = thePerspective;
        m_graphics = theg;
        m_o1LabelsTitle = new O1LabelsTitle(thePerspective, theg);
    } // O1LabelsTitleVertRotated ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Compares the largest rotated label's height, which lies across the frame, with the frame
     * width per group, both in device units; e.g. a 30-unit-tall label against 25 units per group
     * fails. With no groups the largest size stays 0 by 0, so the check passes unless the frame
     * width is negative.
     */
    protected boolean willO1LabelsFitWidthRotated()
    {
        boolean bresult = true;
        int nNeededHeight;
        nNeededHeight = getMaxO1LabelHeightRotatedDC(); // get height needed to fill cell
        Dimension dimO1Label = getDimLargestO1LabelRotatedDC();
        if (dimO1Label.height > nNeededHeight)
        {
            bresult = false;
        }
        return (bresult);
    } // willO1LabelsFitWidthRotated //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Both tests must pass: the rotated label length plus the title height must not exceed the
     * labels rectangle's height, and the frame bottom lowered by that same amount must not fall
     * below that rectangle's y.
     */
    protected boolean willO1LabelsFitRectHeightRotated()
    {
        boolean bresult = true;
        Rectangle rectvertO1LabelsTitle = m_Perspective.getPlaceRect(m_Perspective.getPlaceVertO1LabelsTitle());
        Dimension dimLargestO1LabelRotatedVC = getDimLargestO1LabelRotatedVC();
        Dimension dimO1TitleVC = m_o1LabelsTitle.getDimO1TitleVC();
        int nneededHeight = (dimLargestO1LabelRotatedVC.width) + dimO1TitleVC.height;
        if (nneededHeight > rectvertO1LabelsTitle.height)
        {
            bresult = false;
        }
        // leave room for at least one axis/tick...
        Rectangle rectframe = m_Perspective.getRect(m_Perspective.getFrame());
        int ncheckBottom = rectframe.y - nneededHeight; // length up from bottom if using all available height
        // For example, a frame at y 500 needing 300 gives 200; if the labels rectangle starts at y
        // 250 the check fails.
        if (ncheckBottom < rectvertO1LabelsTitle.y)
        { // out of bounds, not enough room for one axis
            bresult = false;
        }
        return (bresult);
    } // willO1LabelsFitRectHeightRotated ///////////////////////////////////////////////////////////////////////////////////////

    /**
     * Converted along the horizontal axis because rotated labels sit side by side across the frame
     * width.
     */
    protected int getMaxO1LabelHeightRotatedDC()
    {
        int nneededHeightRotatedVC = getMaxO1LabelHeightRotatedVC();
        // Convert result to device coordinates
        int nneededHeightRotatedDC = m_Perspective.getVC().virtToDestWidth(nneededHeightRotatedVC);
        return (nneededHeightRotatedDC);
    } // getMaxO1LabelHeightRotatedDC /////////////////////////////////////////////////////////////////////////////////////////////////

    protected int getMaxO1LabelHeightRotatedVC()
    {
        Rectangle rectFrame = m_Perspective.getRect(m_Perspective.getFrame());
        int nwidthPerTic = 0;
        int nNumGroups = m_Perspective.getNumGroups();
        // Zero groups would divide by zero, so the whole frame width is used; otherwise integer
        // division truncates, e.g. width 1000 over 3 groups gives 333.
        if (nNumGroups == 0)
            nwidthPerTic = rectFrame.width; // get width to fill cell
        else
            nwidthPerTic = rectFrame.width / nNumGroups; // get width to fill cell
        return (nwidthPerTic);
    } // getMaxO1LabelHeightRotatedVC ////////////////////////////////////////////////////////////////////////////////////////////////

    protected Dimension getDimLargestO1LabelRotatedVC()
    {
        Dimension destDim = getDimLargestO1LabelRotatedDC();
        VC vc = m_Perspective.getVC();
        int nW, nH;
        Dimension virtDim = new Dimension(0, 0);
        // The rotated label's length runs vertically, so its device width converts with the height
        // scale.
        nW = vc.destToVirtHeight(destDim.width);
        nH = vc.destToVirtWidth(destDim.height); // the rotated height lies along the frame width
        virtDim.width = nW;
        virtDim.height = nH;

        return (virtDim);
    } // getDimLargestO1LabelRotatedVC ///////////////////////////////////////////////////////////////////////////////////////////////

    protected Dimension getDimLargestO1LabelRotatedDC()
    {
        VC vc = m_Perspective.getVC();
        IdentObj o1 = m_Perspective.getO1Label();
        TextStyleObj o1TextStyle = m_o1LabelsTitle.getTextStyle(o1);
        int nMaxLabelWidthBeforeWordWrap = getMaxO1LabelWidthRotatedVC(); // without word wrap, let autofit change that
        Dimension maxVirtDim = new Dimension(32000, 32000); // just make default very large
        // The large bound is converted to device units so the size lookup for each label is not
        // limited by the available space.
        maxVirtDim = vc.virtToDest(maxVirtDim); // convert to destination coordinates
        int nstartingFontSize = m_o1LabelsTitle.getFontSizeHeightDC(o1);
        boolean bwordWrap = o1TextStyle.getWordWrap();
        Dimension dimLargestO1Label = new Dimension(0, 0);
        int nNumTics = m_Perspective.getNumGroups();
        // Keeps the widest width and tallest height separately, so the result may combine two
        // different labels; with no groups it stays 0 by 0.
        for (int nticNum = 0; nticNum < nNumTics; nticNum++)
        {
            String sO1Label = new String(m_Perspective.getGroupLabel(nticNum));
            Dimension destDim = o1TextStyle.getTextSizeDC(m_graphics, sO1Label, nstartingFontSize, vc, maxVirtDim, null, bwordWrap);
            if (destDim.width > dimLargestO1Label.width)
                dimLargestO1Label.width = destDim.width;
            if (destDim.height > dimLargestO1Label.height)
                dimLargestO1Label.height = destDim.height;
        }
        return (dimLargestO1Label);
    } // getDimLargestO1LabelRotatedDC /////////////////////////////////////////////////////////////////////////////////////////////////////


    protected int getMaxO1LabelWidthRotatedVC()
    {
        Rectangle rectvertO1LabelsTitle = m_Perspective.getPlaceRect(m_Perspective.getPlaceVertO1LabelsTitle());
        Dimension dimO1TitleVC = m_o1LabelsTitle.getDimO1TitleVC();
        // Room left for the rotated label length after the title takes its share of the labels
        // rectangle's height; negative if the title alone is taller.
        int nmaxWidth = rectvertO1LabelsTitle.height - dimO1TitleVC.height;
        return (nmaxWidth);
    } // getMaxO1LabelWidthRotatedVC ////////////////////////////////////////////////////////////////////////////////////////////////

    protected int getMaxO1LabelWidthRotatedDC()
    {
        int nmaxWidthVC = getMaxO1LabelWidthRotatedVC();
        // Uses the height scale since this length is a vertical extent.
        int nmaxWidthDC = m_Perspective.getVC().virtToDestHeight(nmaxWidthVC);
        return (nmaxWidthDC);
    } // getMaxO1LabelWidthRotatedDC /////////////////////////////////////////////////////////////////////////////////////////////////

    protected int getSpaceNeededForO1TitleLabelsWidthRotatedVC()
    {
        Dimension dimLargestO1LabelRotatedVC = getDimLargestO1LabelRotatedVC();
        Dimension dimO1TitleVC = m_o1LabelsTitle.getDimO1TitleVC();
        // PlaceO1LabelsVert.rotateAlign passes this sum, which includes a fixed 600 virtual units,
        // to its adjustFrame to raise the frame bottom.
        int nspaceNeeded = dimLargestO1LabelRotatedVC.width + dimO1TitleVC.height + 600; // add some slop
        return (nspaceNeeded);
    } // getSpaceNeededForO1TitleLabelsWidthRotatedVC //////////////////////////////////////////////////////////////////////////////////

} // class O1LabelsTitleVertRotated ///////////////////////////////////////////////
