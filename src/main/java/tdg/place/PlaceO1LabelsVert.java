/*
 * Adjusts the Perspective's group (O1) labels and frame in place when vertical labels do not fit.
 * correctO1LabelsVertical runs its steps in a fixed order: apply defaults and drop the frame
 * bottom to the lower edge of virtual space, cap an oversized absolute font, raise the frame
 * bottom to free label room, step the font size down, rotate, rotate with word wrap while
 * shrinking the frame, and finally turn on auto skip. Most steps run only when the matching place
 * flag on the label or frame is positive, and fit is checked again after each one. Unrotated fit
 * comes from O1LabelsTitleVert and rotated fit from O1LabelsTitleVertRotated, both reading the
 * same shared Perspective.
 */
package tdg.place;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import tdg.Perspective;
import tdg.draw.IdentObj;

/**

Generally, want to make vertical caption strings as small as possible.
  (a.) Check fit using the width available per group for the largest
      caption.  Reduce font size if no fit.
  (b.) Resize the frame if the labels do not fit the available height.
  (c.) Change font size, then rotate the text if still no fit.
  (d.) Try word wrap with rotation, reducing the frame height while there
      are too many word wrap lines (see maxlines variable ref).
  (e.) Fall back to auto skip.
*/

public class PlaceO1LabelsVert
{
   Perspective m_Perspective;
   Graphics m_graphics;
   /**
    * Both helpers share this Perspective, so each change made here shows in their next fit check.
    */
   O1LabelsTitleVert m_o1VertPlacement;
   O1LabelsTitleVertRotated m_o1VertRotatedPlacement;

   /**
    * An absolute font above 28 points is stepped down from 28 toward 18 by
    * reduceO1ToReasonableFontSize until the labels fit the width.
    */
   private static final int REASONABLE_MAXFONTSIZE = 28;
   private static final int REASONABLE_STARTING_FONTSIZE= 18;

   public PlaceO1LabelsVert(Perspective thePerspective,
                  Graphics theGraphics)
   {
      m_Perspective = thePerspective;
      m_graphics = theGraphics;
      m_o1VertPlacement = new O1LabelsTitleVert(m_Perspective, m_graphics);
      m_o1VertRotatedPlacement = new O1LabelsTitleVertRotated(m_Perspective, m_graphics);
   } // public PlaceO1LabelsVert ///////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Unlike the horizontal placer, this turns word wrap on; it also clears rotation, sets
    * justification codes 0 and 1, and turns off auto skip and autofit, each only when its place
    * flag allows it, then drops the frame to the bottom.
    */
   private void setO1LabelDefaultsVert(IdentObj ident)
   {
      if (m_Perspective.getPlaceWordWrap(ident) > 0)
         m_Perspective.setTextWrap(ident, true);
      if (m_Perspective.getPlaceRotate(ident) > 0)
      {
         m_Perspective.setTextRotation(ident, 0);
         m_Perspective.setO1LabelAutoAngle(0);
      }
      if (m_Perspective.getPlaceAlign(ident) > 0)
      {
         m_Perspective.setTextJustVert(ident, 0);
         m_Perspective.setTextJustHoriz(ident, 1);
      }
      if (m_Perspective.getPlaceSkip(ident) > 0)
         m_Perspective.setAutoSkip(ident, 0);
      if (m_Perspective.getPlaceResize(m_Perspective.getO1Label()) > 0)
         m_Perspective.setAutofit(ident, false);
      putFrameAtBottom();
   } // setO1LabelsDefaultsVert ////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Stretches the frame down to the bottom edge of virtual space while keeping its top: y becomes
    * minus half the virtual height and the height grows by the distance moved. E.g. virtual height
    * 10000, frame y -3000 and height 4000 gives y -5000 and height 6000.
    */
   private void putFrameAtBottom()
   {
      if (m_Perspective.getPlaceResize(m_Perspective.getFrame()) > 0)
     {
      Rectangle rectFrame = m_Perspective.getRect(m_Perspective.getFrame());
      int nvirtualHeight = m_Perspective.getVC().getVirtDimension().height;
      int nvirtFrameBottom = -nvirtualHeight / 2;
      int ndiff = Math.abs(rectFrame.y - nvirtFrameBottom); // ignore bottom parts of O1Labels ... they'll be cut off no matter what ...
      rectFrame.y = nvirtFrameBottom;
      rectFrame.height += ndiff;
      m_Perspective.setRect(m_Perspective.getFrame(), rectFrame);
     }
   } // putFrameAtBottom ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

   public void correctO1LabelsVertical()
   {
      int nfontPtSizeMin = 0, nfontPtSizeMax = 0;
      boolean bwillO1LabelsFitWidth, bwillO1LabelsFitRectHeight;
      boolean bwillO1LabelsFitWidthRotated, bwillO1LabelsFitRectHeightRotated;
      IdentObj ident = m_Perspective.getO1Label();
      IdentObj identframe = m_Perspective.getFrame();

      // When both width and rect height already fit, nothing in the Perspective is changed.
      bwillO1LabelsFitWidth = m_o1VertPlacement.willO1LabelsFitWidth();
      bwillO1LabelsFitRectHeight = m_o1VertPlacement.willO1LabelsFitRectHeight();
      // if vert width won't fit, or vert height won't fit, try to fit
      if (!bwillO1LabelsFitWidth || !bwillO1LabelsFitRectHeight)
      {
         int nplaceResize = m_Perspective.getPlaceResize(ident);
         int nplaceResizeFrame = m_Perspective.getPlaceResize(identframe);
         int nplaceSkip = m_Perspective.getPlaceSkip(m_Perspective.getO1Label());
         // Set needed params, word wrap on
           setO1LabelDefaultsVert(ident);
         // get fit with defaults?
         bwillO1LabelsFitWidth = m_o1VertPlacement.willO1LabelsFitWidth();
         bwillO1LabelsFitRectHeight = m_o1VertPlacement.willO1LabelsFitRectHeight();
         if (!bwillO1LabelsFitWidth || !bwillO1LabelsFitRectHeight)
         {
            // Only an absolute font above the reasonable cap is reduced here; relative sizes are
            // left alone.
            if (nplaceResize > 0)
            {
               reduceO1ToReasonableFontSize();
               bwillO1LabelsFitWidth = m_o1VertPlacement.willO1LabelsFitWidth();
               bwillO1LabelsFitRectHeight = m_o1VertPlacement.willO1LabelsFitRectHeight();
            }
         }
         // check rect height dimension
         if (!bwillO1LabelsFitRectHeight)
         {
            // Raising the frame bottom by the space the labels and title need makes room for them
            // below the frame.
            if (nplaceResizeFrame > 0)
            {
               int nframeVertMove = m_o1VertPlacement.getSpaceNeededForO1TitleLabelsHeightVC();
               adjustFrame(nframeVertMove);
               bwillO1LabelsFitWidth = m_o1VertPlacement.willO1LabelsFitWidth();
               bwillO1LabelsFitRectHeight = m_o1VertPlacement.willO1LabelsFitRectHeight();
            }
         }
         // Set fit by changing font size
         if (!bwillO1LabelsFitWidth)
         {
            if (nplaceResize > 0)
            {
               // The search runs from min+4 down to the place minimum; an absolute starting size
               // below min+4 lowers the top, and if that leaves no range the top becomes min+2.
               // E.g. min 8 with current 10 tries 10 down to 8; min 8 with current 6 tries 10 down
               // to 8.
               nfontPtSizeMin = m_Perspective.getPlaceMinFontSize(m_Perspective.getO1Label());
               nfontPtSizeMax = nfontPtSizeMin + 4; // try to get font up without it looking too big
            // always allow same or larger point size to hold minimum
            if (m_Perspective.getFontSizeAbsolute(m_Perspective.getO1Label()))
            {
               int nstartingSize = m_Perspective.getFontSize(m_Perspective.getO1Label());
                  if (nfontPtSizeMax > nstartingSize)
               nfontPtSizeMax = nstartingSize; // try small stuff seeking fit till get a fit
               // unless don't have any room to change font, may not be room to change
               if (nfontPtSizeMax <= nfontPtSizeMin)
               nfontPtSizeMax = nfontPtSizeMin + 2;
            }
            changeO1FontSizeGraduallyWidth(nfontPtSizeMax, nfontPtSizeMin);
            bwillO1LabelsFitWidth = m_o1VertPlacement.willO1LabelsFitWidth();
            bwillO1LabelsFitRectHeight = m_o1VertPlacement.willO1LabelsFitRectHeight();
            }
         }
         // Rotate if don't fit yet and rotation is permitted
         if (!bwillO1LabelsFitWidth && m_Perspective.getPlaceRotate(ident) > 0)
         {
            // try turning on rotation
            rotateAlign(false);
            // rotateAlign re-lays the frame, so both rotated checks are taken after it.
            bwillO1LabelsFitWidthRotated = m_o1VertRotatedPlacement.willO1LabelsFitWidthRotated();
            bwillO1LabelsFitRectHeightRotated = m_o1VertRotatedPlacement.willO1LabelsFitRectHeightRotated();
            int nplaceWordWrap = m_Perspective.getPlaceWordWrap(ident);
            // try word wrap with rotation if still no fit
            if ((!bwillO1LabelsFitWidthRotated || !bwillO1LabelsFitRectHeightRotated) && (nplaceWordWrap > 0))
            {
               rotateAlign(true);
               bwillO1LabelsFitWidthRotated = m_o1VertRotatedPlacement.willO1LabelsFitWidthRotated();
               // After wrapping, the unrotated helper's rect-height check is paired with the
               // rotated width check.
               bwillO1LabelsFitRectHeight = m_o1VertPlacement.willO1LabelsFitRectHeight();
               if ((!bwillO1LabelsFitWidthRotated || !bwillO1LabelsFitRectHeight) && (nplaceResizeFrame > 0))
               {
                  // Shrinks the frame in steps while the wrapped labels need more lines than
                  // allowed.
                  reduceFrameHeightIncrementally();
                  bwillO1LabelsFitWidthRotated = m_o1VertRotatedPlacement.willO1LabelsFitWidthRotated();
                  bwillO1LabelsFitRectHeight = m_o1VertPlacement.willO1LabelsFitRectHeight();
                  if ((!bwillO1LabelsFitWidthRotated || !bwillO1LabelsFitRectHeight) && (nplaceResizeFrame > 0))
                  { // turn word wrap off
                     // Still no fit: rotation stays, word wrap is switched off again, and the
                     // frame placement is redone.
                     rotateAlign(false);
                  }
               }
            }
            // The rotated result replaces the unrotated one so the auto skip step sees the latest
            // fit.
            bwillO1LabelsFitWidth = bwillO1LabelsFitWidthRotated;
         }
         // Setup autoskip if still no fit
         if (!bwillO1LabelsFitWidth)
         {
            if (nplaceSkip > 0)
            {
            // Auto skip mode 2 with skip count 1 is the last resort; fit is not checked again
            // afterwards.
            m_Perspective.setAutoSkip(ident, 2);
            m_Perspective.setSkipCount(ident, 1);
            }
         }
      } // if no fit
   } // correctO1LabelsVertical ////////////////////////////////////////////////////////////////////

   /**
    * Does nothing unless rotation is allowed. Otherwise it sets rotation 1, sets wrap to the
    * argument when wrap may change, and sets horizontal justification 2 when alignment may change.
    * When the frame may resize, it drops the frame to the bottom and raises it by the rotated
    * space estimate, so each call rebuilds the frame from the bottom.
    */
   private void rotateAlign(boolean bwordWrap)
   {
      IdentObj ident = m_Perspective.getO1Label();
      if (m_Perspective.getPlaceRotate(ident) > 0)
      {
         if (m_Perspective.getPlaceWordWrap(ident) > 0)
            m_Perspective.setTextWrap(ident, bwordWrap);
         m_Perspective.setTextRotation(ident, 1);
         if (m_Perspective.getPlaceAlign(ident) > 0)
         {
             m_Perspective.setTextJustHoriz(ident, 2);
         }
         if (m_Perspective.getPlaceResize(m_Perspective.getFrame()) > 0)
         {
            putFrameAtBottom();
            int nframeVertMove = m_o1VertRotatedPlacement.getSpaceNeededForO1TitleLabelsWidthRotatedVC();
            adjustFrame(nframeVertMove);
         }
      }
   } // rotateAlign /////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Turns the needed amount into a move through adjustHeightForYConstraint and gives it to
    * reduceFrameHeight, which may trim it; returns false when the frame did not move.
    */
   private boolean adjustFrame(int nframeVertMove)
   {
      boolean bresult = false;
      Rectangle rectClip = m_Perspective.getPlaceRect(m_Perspective.getPlaceVertO1LabelsTitle());
      nframeVertMove = adjustHeightForYConstraint(rectClip, nframeVertMove);
      if (nframeVertMove > 0)
         bresult = reduceFrameHeight(rectClip, nframeVertMove);
      return (bresult);
   } // adjustFrame ////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Returns half the virtual height plus the clip rectangle's y plus the required space; e.g.
    * height 10000, y -5000 and need 1200 give 1200, so the result equals the need only when the
    * rectangle starts at the bottom edge.
    */
   private int adjustHeightForYConstraint(Rectangle rectclipframe, // vertical frame length may be limited by O1Labels title/rect.
                                   int nRequiredSpaceForLabels)
   {
      // convert rect to eye coordinates
      int nvirtualHeight = m_Perspective.getVC().getVirtDimension().height;
      int nyPosAreaTop = (nvirtualHeight / 2) +             // convert from DC to VC without using VC
                     rectclipframe.y;
      nyPosAreaTop += nRequiredSpaceForLabels;
      nRequiredSpaceForLabels = nyPosAreaTop;
      return (nRequiredSpaceForLabels);
   } // adjustHeightForYConstraint ///////////////////////////////////////////////////////////////////////////////////


   private void reduceO1ToReasonableFontSize()
   {
     IdentObj ident = m_Perspective.getO1Label();
     if (m_Perspective.getFontSizeAbsolute(ident))
     {
        if (m_Perspective.getFontSize(ident) > REASONABLE_MAXFONTSIZE)
            changeO1FontSizeGraduallyWidth(REASONABLE_MAXFONTSIZE, REASONABLE_STARTING_FONTSIZE);
     }
   } // reduceO1ToReasonableFontSize //////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Steps an absolute font down one point at a time from max, testing the unrotated width after
    * each size, and stops at the first fit or after min has been applied; e.g. 12 to 8 tries 12,
    * 11, 10, 9 and 8. When max is not above min, only a console message is printed.
    */
   private void changeO1FontSizeGraduallyWidth(int nfontPtSizeMax,
                                 int nfontPtSizeMin)
   {
      int nfontPtSize = 0;
      IdentObj ident = m_Perspective.getO1Label();
      if (nfontPtSizeMax > nfontPtSizeMin)
      {
         nfontPtSize = nfontPtSizeMax;
         do
         {
            changeFontSize(ident, nfontPtSize);
            nfontPtSize--;
         } while ((!m_o1VertPlacement.willO1LabelsFitWidth()) && (nfontPtSize >= nfontPtSizeMin));
      }
      else
        System.out.println("nFontPtSizeMax < nFontPtSizeMin in PlaceO1LabelsVert:changeO1FontSizeGraduallyWidth");
   } // changeO1FontSizeGraduallyWidth ////////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Forces absolute sizing before setting the point size, so later getFontSizeAbsolute checks in
    * reduceO1ToReasonableFontSize and the range setup treat it as absolute.
    */
   private void changeFontSize(IdentObj ident,
                   int nfontPtSize)
   {
      m_Perspective.setFontSizeAbsolute(ident, true);
      m_Perspective.setFontSize(ident, nfontPtSize);
   } // changeFontSize ///////////////////////////////////////////////////////////////////////////////////////////

   // Reducing frame height may negate REASONABLE_MAXFONTSIZE decision ...
   private boolean reduceFrameHeightIncrementally()
   {
      int i = 0;
      int nframeVertMove = 0;
      final int MAX_ITERATIONS = 24; // ensures loop exit
      boolean bnotForNow = true, bfits = false;
      int nnumO1WordWrapLinesHeight = m_o1VertPlacement.getNumO1WordWrapLinesHeight();

      IdentObj ident = m_Perspective.getO1Label();
     int nplaceMaxNumWordWrapLines = m_Perspective.getPlaceMaxNumWordWrapLines(ident);
      // The loop continues while the line count exceeds the allowed maximum, and stops when the
      // labels fit rotated, after 24 moves, or when adjustFrame cannot move the frame.
      while (nnumO1WordWrapLinesHeight > nplaceMaxNumWordWrapLines)
      {
         if (!bfits && (i < MAX_ITERATIONS) && bnotForNow)
         {
            Dimension dimLargestO1LabelRotatedVC = m_o1VertRotatedPlacement.getDimLargestO1LabelRotatedVC();
            // Moves a quarter of the rotated label length when the line count is under twice the
            // maximum, and half of it otherwise; e.g. 5 lines with a maximum of 2 gives 2 chunks
            // and a half-length move.
            int nchunks = nnumO1WordWrapLinesHeight/nplaceMaxNumWordWrapLines;
            switch(nchunks)
            {
               case 0:
               case 1:
                  nframeVertMove = dimLargestO1LabelRotatedVC.width / 4;
                  break;
               default:
                  nframeVertMove = dimLargestO1LabelRotatedVC.width / 2;
                  break;
            }
            bnotForNow = adjustFrame(nframeVertMove);
            nnumO1WordWrapLinesHeight = m_o1VertPlacement.getNumO1WordWrapLinesHeight();
            bfits = m_o1VertRotatedPlacement.willO1LabelsFitWidthRotated();
            i++;
         }
         else
            break;
      }
      // Returns the last rotated fit result, or false if the loop never ran.
      return (bfits);
   } // reduceFrameHeightIncrementally

   /**
    * Raises the frame bottom by the move, trimmed so the new bottom does not pass the top of the
    * constraint rectangle; e.g. frame y -4000, move 1500 and constraint top -3000 trim the move to
    * 1000. The height shrinks by the same amount, so the top stays fixed.
    */
   private boolean reduceFrameHeight(Rectangle rectConstraint,
                                    int nframeVertMove)
   {
      boolean bresult = false;
      Rectangle rectFrame = m_Perspective.getRect(m_Perspective.getFrame());
      int nnewBottomFrame = rectFrame.y + nframeVertMove;
      int nTopProtectedRectY = rectConstraint.y + rectConstraint.height;
      if (nnewBottomFrame > nTopProtectedRectY)
         nframeVertMove -= (nnewBottomFrame - nTopProtectedRectY);
      if (nframeVertMove > 0) // might have gone zero or negative
      {
         rectFrame.y += nframeVertMove;
         rectFrame.height -= nframeVertMove;
         m_Perspective.setRect(m_Perspective.getFrame(), rectFrame);
         bresult = true;
      }
      return (bresult);
   } // reduceFrameHeight //////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Reports whether the unrotated helper's wrapped line count exceeds the allowed maximum, the
    * same test that drives reduceFrameHeightIncrementally.
    */
   private boolean tooManyWordWrapLines()
   {
      int nnumO1WordWrapLinesHeight;
      boolean bresult = false;
      IdentObj ident = m_Perspective.getO1Label();
      int nplaceMaxNumWordWrapLines = m_Perspective.getPlaceMaxNumWordWrapLines(ident);
      nnumO1WordWrapLinesHeight = m_o1VertPlacement.getNumO1WordWrapLinesHeight();
      if (nnumO1WordWrapLinesHeight > nplaceMaxNumWordWrapLines)
         bresult = true;
      return (bresult);
   } // tooManyWordWrapLines /////////////////////////////////////////////////////////////////////////////////////////


} // class PlaceO1LabelsVert ///////////////////////////////////////////////
