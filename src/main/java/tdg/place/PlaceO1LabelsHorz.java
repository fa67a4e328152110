package tdg.place;

import java.awt.Graphics;
import java.awt.Rectangle;

import tdg.Perspective;
import tdg.draw.IdentObj;

/*

Strategy: 1.) Horizontal O1Labels.
              a.) Check for fit in available cell dimensions.
              b.) If don't fit, have flags for various controls
                  and set them up till we get a fit.
              c.) Try font resize till have fit within a height constraint.
   What happens when width overruns the frame but O1labels fit
   in their allotted rectMax?  ... don't rotate, don't adjust
   spacing ... frame can stretch (and its reference lines too).
   Set font size to more reasonable starting size for things like
   monthly data with many datapoints.
*/

public class PlaceO1LabelsHorz
{
   Perspective m_Perspective;
   Graphics m_graphics;
   O1LabelsTitleHorz m_o1HorzPlacement;

   /**
    * An absolute O1 font larger than 28 is stepped down from 28, stopping at the first fit or at
    * 18.
    */
   private static final int REASONABLE_MAXFONTSIZE = 28;
   private static final int REASONABLE_STARTING_FONTSIZE= 18;

   public PlaceO1LabelsHorz(Perspective thePerspective,
                  Graphics theGraphics)
   {
      m_Perspective = thePerspective;
      m_graphics = theGraphics;
      m_o1HorzPlacement = new O1LabelsTitleHorz(m_Perspective, m_graphics);
   } // public PlaceO1LabelsHorz ///////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Nothing changes when the labels already fit both height and rect width. Otherwise the steps
    * run in this order: defaults, a reasonable font, frame move, font change, word wrap, then
    * autoskip. Each step runs only when its place flag is above zero.
    */
   public void correctO1LabelsHorizontal()
   {
      boolean bwillO1LabelsFitHeight, bwillO1LabelsFitRectWidth;
      IdentObj ident = m_Perspective.getO1Label();
      IdentObj identframe = m_Perspective.getFrame();
      // These flags are read before the defaults are applied, and every later step decides on
      // these values.
      int nplaceResize = m_Perspective.getPlaceResize(ident);
      int nplaceSkip = m_Perspective.getPlaceSkip(m_Perspective.getO1Label());
      int nplaceWordWrap = m_Perspective.getPlaceWordWrap(ident);
      int nplaceAlign = m_Perspective.getPlaceAlign(ident);

      bwillO1LabelsFitHeight = m_o1HorzPlacement.willO1LabelsFitHeight();
      bwillO1LabelsFitRectWidth = m_o1HorzPlacement.willO1LabelsFitRectWidth();

      if (!bwillO1LabelsFitHeight || !bwillO1LabelsFitRectWidth)
      {
            // Set defaults, word wrap off
           setO1LabelDefaultsHorz(ident);
            // See if can get a fit, everything to defaults ...
            // bring font size down to a reasonable size if possible ...
            if (!m_o1HorzPlacement.willO1LabelsFitHeight())
            {
                  if (nplaceResize > 0)
                  {
                     reduceO1ToReasonableFontSize();
                           bwillO1LabelsFitHeight = m_o1HorzPlacement.willO1LabelsFitHeight();
            }
            }
            // check X dimension of frame
            bwillO1LabelsFitRectWidth = m_o1HorzPlacement.willO1LabelsFitRectWidth();
            if (!bwillO1LabelsFitRectWidth)
            {
               // The frame is reset to the left edge before being moved right. The move is
               // measured from that edge, so repeated calls do not compound.
               putFrameAtLeft();
               moveFrameToRight();
               bwillO1LabelsFitRectWidth = m_o1HorzPlacement.willO1LabelsFitRectWidth();
            }
            // Try to achieve a fit by adjusting font size
            bwillO1LabelsFitHeight = m_o1HorzPlacement.willO1LabelsFitHeight();
            if (!bwillO1LabelsFitHeight)
            {
               if (nplaceResize > 0)
               {
                  changeO1FontSize();
                  // A new font size changes the space the labels need, so the frame is reset and
                  // moved again.
                  putFrameAtLeft();
                   moveFrameToRight();
                  bwillO1LabelsFitHeight = m_o1HorzPlacement.willO1LabelsFitHeight();
                  bwillO1LabelsFitRectWidth = m_o1HorzPlacement.willO1LabelsFitRectWidth();
               }
            }
            // Try word wrap?
            if (!bwillO1LabelsFitRectWidth)
            {
               // Word wrap is tried only when resizing is also allowed, because a font change
               // always follows it.
               if ((nplaceWordWrap > 0) && (nplaceResize > 0))
                  {
                     m_Perspective.setTextWrap(ident, true);
                     // Alignment is changed only when placement may align. The defaults set 0 and
                     // 1 here instead.
                     if (nplaceAlign > 0)
                     {
                        m_Perspective.setTextJustVert(ident, 1);
                        m_Perspective.setTextJustHoriz(ident, 2);
                     }
                  changeO1FontSize();
                  bwillO1LabelsFitHeight = m_o1HorzPlacement.willO1LabelsFitHeight();
                  bwillO1LabelsFitRectWidth = m_o1HorzPlacement.willO1LabelsFitRectWidth();
                  }
            }
            // Try to achieve a fit by setting autoskip on?
            if (!bwillO1LabelsFitHeight)
            {
               if (nplaceSkip > 0)
                  {
                  m_Perspective.setAutoSkip(ident, 2);
                  m_Perspective.setSkipCount(ident, 1);
                  bwillO1LabelsFitHeight = m_o1HorzPlacement.willO1LabelsFitHeight();
                  }
            }
         } // if no fit
   } // correctO1LabelsHorizontal ////////////////////////////////////////////////////////////////////

/////////////////////////////////////////////////////////////////////////////////////////////////////////

   // Move left edge of frame right to leave room for O1 title and labels.
   private void moveFrameToRight()
   {
      IdentObj frame = m_Perspective.getFrame();
      boolean bmoved = false;
      // The frame is moved only when it may be resized.
      if (m_Perspective.getPlaceResize(frame) > 0)
      {
         int nframeHorizMove = m_o1HorzPlacement.getSpaceNeededForO1TitleLabelsWidthVC();
         bmoved = adjustFrame(nframeHorizMove);
      }
   } // moveFrameToRight ////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Each text property is reset only when its place flag allows it. Properties the placement may
    * not touch keep their values. The method always ends with the frame at the left edge.
    */
   private void setO1LabelDefaultsHorz(IdentObj ident)
   {
      if (m_Perspective.getPlaceWordWrap(ident) > 0)
         m_Perspective.setTextWrap(ident, false);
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
      putFrameAtLeft();
   } // setO1LabelsDefaultsHorz ////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * The virtual area is centred on the origin, so its left edge is at -width/2. When the frame
    * starts at or right of that edge, the width grows by the distance moved and the right edge
    * stays. Example: width 10000 gives a left edge of -5000. A frame at x -3000 with width 7000
    * becomes x -5000 with width 9000, and its right edge stays at 4000.
    */
   private void putFrameAtLeft()
   {
      if (m_Perspective.getPlaceResize(m_Perspective.getFrame()) > 0)
     {
      Rectangle rectFrame = m_Perspective.getRect(m_Perspective.getFrame());
      int nvirtualWidth = m_Perspective.getVC().getVirtDimension().width;
      int nvirtFrameLeft = -nvirtualWidth / 2;
      int ndiff = Math.abs(rectFrame.x - nvirtFrameLeft); // ignore left parts of O1Labels ... they'll be cut off no matter what ...
      rectFrame.x = nvirtFrameLeft;
      rectFrame.width += ndiff;
      m_Perspective.setRect(m_Perspective.getFrame(), rectFrame);
     }
   } // putFrameAtLeft ///////////////////////////////////////////////////////////////////////////////////////////////////////////////


   /**
    * The required space becomes an offset from the virtual left edge, which reduceFrameWidth then
    * applies to the frame.
    */
   private boolean adjustFrame(int nframeHorizMove)
   {
      boolean bresult = false;
      Rectangle rectHorzO1LabelsTitle = m_Perspective.getPlaceRect(m_Perspective.getPlaceHorzO1LabelsTitle());
      nframeHorizMove = adjustWidthForXConstraint(rectHorzO1LabelsTitle, nframeHorizMove);
      if (nframeHorizMove > 0)
         bresult = reduceFrameWidth(rectHorzO1LabelsTitle, nframeHorizMove);
      return (bresult);
   } // adjustFrame //////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Moves the left edge right and shrinks the width by the same amount, so the right edge stays.
    * The new left edge may not pass the right edge of the constraint rect. Returns false when
    * clamping leaves nothing to move.
    */
   private boolean reduceFrameWidth(Rectangle rectConstraint,
                                    int nframeHorizMove)
   {
      boolean bresult = false;
      Rectangle rectFrame = m_Perspective.getRect(m_Perspective.getFrame());
      int nnewLeftFrame = rectFrame.x + nframeHorizMove;
      int nRightProtectedRectX = rectConstraint.x + rectConstraint.width;
      // Example: frame x -5000, move 1200, constraint x -5000 with width 1000. The new left edge
      // -3800 passes -4000, so the move drops to 1000.
      if (nnewLeftFrame > nRightProtectedRectX)
         nframeHorizMove -= (nnewLeftFrame - nRightProtectedRectX);
      if (nframeHorizMove > 0) // might have gone zero or negative
      {
         rectFrame.x += nframeHorizMove;
         rectFrame.width -= nframeHorizMove;
         m_Perspective.setRect(m_Perspective.getFrame(), rectFrame);
         bresult = true;
      }
      return (bresult);
   } // reduceFrameWidth //////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Returns the distance from the virtual left edge (-width/2) to the constraint's x plus the
    * required space. Example: width 10000, x -5000 and space 1200 give 1200. Callers first put the
    * frame at that left edge, so the frame's new left edge lands at x plus space.
    */
   private int adjustWidthForXConstraint(Rectangle rectclipframe, // horizontal frame length may be limited by O1Labels title/rect.
                  int nRequiredSpaceForLabels)
   {
      // convert rect to eye coordinates
      int nvirtualWidth = m_Perspective.getVC().getVirtDimension().width;
      int nxPosAreaRight = (nvirtualWidth / 2) +             // convert from DC to VC without using VC
                     rectclipframe.x;
      nxPosAreaRight += nRequiredSpaceForLabels;
      nRequiredSpaceForLabels = nxPosAreaRight;
      return (nRequiredSpaceForLabels);
   } // adjustWidthForXConstraint //////////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Acts only on absolute font sizes above 28. Relative sizes are left alone.
    */
   private void reduceO1ToReasonableFontSize()
   {
     IdentObj ident = m_Perspective.getO1Label();
     if (m_Perspective.getFontSizeAbsolute(ident))
     {
        if (m_Perspective.getFontSize(ident) > REASONABLE_MAXFONTSIZE)
            changeO1FontSizeGraduallyHeight(REASONABLE_MAXFONTSIZE, REASONABLE_STARTING_FONTSIZE);
     }
   } // reduceO1ToReasonableFontSize //////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Tries sizes from min+4 down to min. For an absolute font the top is capped at the current
    * size, but it is kept at least min+2. Example: min 8 and current 10 give 10 down to 8. Current
    * 8 gives 10 down to 8. A relative font gives 12 down to 8.
    */
   private void changeO1FontSize()
   {
      int nfontPtSizeMin, nfontPtSizeMax;
      IdentObj ident = m_Perspective.getO1Label();
      int nplaceResize = m_Perspective.getPlaceResize(ident);
      boolean bresult = false;
      if (nplaceResize > 0)
      {
        nfontPtSizeMin = m_Perspective.getPlaceMinFontSize(ident);
        nfontPtSizeMax = nfontPtSizeMin + 4; // try to get font up without it looking tooooo big
        // always allow same or larger point size to hold minimum
        if (m_Perspective.getFontSizeAbsolute(ident))
        {
            int nstartingSize = m_Perspective.getFontSize(ident);
             if (nfontPtSizeMax > nstartingSize)
            nfontPtSizeMax = nstartingSize; // try small stuff seeking fit till get a fit
            // unless don't have any room to change font, may not be room to change
            if (nfontPtSizeMax <= nfontPtSizeMin)
            nfontPtSizeMax = nfontPtSizeMin + 2;
        }
        bresult = changeO1FontSizeGraduallyHeight(nfontPtSizeMax, nfontPtSizeMin);
      }
   } // changeO1FontSize ////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Tries each size from max down to min inclusive and stops at the first that fits the height.
    * If none fits, min stays set. When max <= min nothing changes. Returns the height fit as it
    * stands afterwards.
    */
   private boolean changeO1FontSizeGraduallyHeight(int nfontPtSizeMax,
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
         } while ((!m_o1HorzPlacement.willO1LabelsFitHeight()) && (nfontPtSize >= nfontPtSizeMin));
      }
      else
        System.out.println("nFontPtSizeMax < nFontPtSizeMin in PlaceO1LabelsVert:changeO1FontSizeGraduallyWidth");
      return (m_o1HorzPlacement.willO1LabelsFitHeight());
   } // changeO1FontSizeGraduallyHeight ////////////////////////////////////////////////////////////////////////////////////////////////////////

   private void changeFontSize(IdentObj ident,
                   int nfontPtSize)
   {
       // The size is marked absolute first, so later getFontSizeAbsolute checks see the size set
       // here as absolute.
       m_Perspective.setFontSizeAbsolute(ident, true);
       m_Perspective.setFontSize(ident, nfontPtSize);
   } // changeFontSize ///////////////////////////////////////////////////////////////////////////////////////////

} // class PlaceO1LabelsHorz ///////////////////////////////////////////////
