package tdg;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * A type-safe enumeration representing attribute IDs.
 *
 */

public final class Attr implements Serializable {

	/** Whether to connect line/area/step markers [Boolean] */

	public static final Attr ConnectLineMarkers = new Attr(1,"ConnectLineMarkers",new Boolean(true));

	/** Whether to connect scatter/linexy/linexy3d markers [Boolean] */

	public static final Attr ConnectScatterMarkers = new Attr(2,"ConnectScatterMarkers",new Boolean(false));

	/** Cube focus factor [Double (0.0,100.0)] */

	public static final Attr CubeFocusFactor = new Attr(3,"CubeFocusFactor",new Double(50.0), 0.0, 100.0);

	/** Cube size X [Double (0.0,100.0)] */

	public static final Attr CubeSizeX = new Attr(4,"CubeSizeX",new Double(30.0), 0.0, 100.0);

	/** Cube size Y [Double (0.0,100.0)] */

	public static final Attr CubeSizeY = new Attr(5,"CubeSizeY",new Double(17.5), 0.0, 100.0);

	/** Cube size Z [Double (0.0,100.0)] */

	public static final Attr CubeSizeZ = new Attr(6,"CubeSizeZ",new Double(30.0), 0.0, 100.0);

	/** Cube translation X [Double (0.0,100.0)] */

	public static final Attr CubeTranslationX = new Attr(7,"CubeTranslationX",new Double(50.0), 0.0, 100.0);

	/** Cube translation Y [Double (0.0,100.0)] */

	public static final Attr CubeTranslationY = new Attr(8,"CubeTranslationY",new Double(50.0), 0.0, 100.0);

	/** Cube translation Z [Double (0.0,100.0)] */

	public static final Attr CubeTranslationZ = new Attr(9,"CubeTranslationZ",new Double(50.0), 0.0, 100.0);

	/** Cube viewer X [Double (0.0,100.0)] */

	public static final Attr CubeViewerX = new Attr(10,"CubeViewerX",new Double(50.0), 0.0, 100.0);

	/** Cube viewer Y [Double (0.0,100.0)] */

	public static final Attr CubeViewerY = new Attr(11,"CubeViewerY",new Double(100.0), 0.0, 100.0);

	/** Cube viewer Z [Double (0.0,100.0)] */

	public static final Attr CubeViewerZ = new Attr(12,"CubeViewerZ",new Double(33.0), 0.0, 100.0);

	/** 3D bar isometric projection [Boolean] */

	public static final Attr CubeIsometricProjection = new Attr(13,"CubeIsometricProjection",new Boolean(false));

	/** Whether markers are square [Boolean] */

	public static final Attr SquareMarkers = new Attr(14,"SquareMarkers",new Boolean(true));

	/** Whether 3D bar edges are square [Boolean] */

	public static final Attr CubeSquareRisers = new Attr(15,"CubeSquareRisers",new Boolean(true));

	/** Color mode [Integer (0,3)]: 0 auto, 1 by series, 2 by group, 3 by height */

	public static final Attr ColorMode = new Attr(16,"ColorMode",new Integer(0), 0.0, 3.0);

	/** 3D autoshading [Boolean] */

	public static final Attr Autoshading = new Attr(17,"Autoshading",new Boolean(true));

	/** Manual redraw [Boolean] */

	public static final Attr ManualRedraw = new Attr(18,"ManualRedraw",new Boolean(false));

	/** Cube wall thickness x [Double] */

	public static final Attr CubeWallThickX = new Attr(19,"CubeWallThickX",new Double(25.0), 0.0, 100.0);

	/** Cube wall thickness y [Double] */

	public static final Attr CubeWallThickY = new Attr(20,"CubeWallThickY",new Double(30.0), 0.0, 100.0);

	/** Cube wall thickness z [Double] */

	public static final Attr CubeWallThickZ = new Attr(21,"CubeWallThickZ",new Double(25.0), 0.0, 100.0);

	/** Cube zoom factor [Double (0,100)] */

	public static final Attr CubeZoomFactor = new Attr(22, "CubeZoomFactor", new Double(50.0), 0.0, 100.0);

	/** Whether data items appear along series for layers and stock charts [Boolean] */

	public static final Attr DataItemsAlongSeries = new Attr(23, "DataItemsAlongSeries", new Boolean(true));

	/** Default format for data text [Integer(-1,21)] */

	public static final Attr DataTextFormat = new Attr(24, "DataTextFormat", new Integer(0), -1.0, 21.0);

	/** Default data text angle [Integer (0,360)] */

	public static final Attr DataTextAngleDefault = new Attr(25, "DataTextAngleDefault", new Integer(90), 0.0, 360.0);

	/** Whether or not data text is available [Boolean] */

	public static final Attr DataTextDisplay = new Attr(26, "DataTextDisplay", new Boolean(false));

	/** Default data text radius [Integer (0,100)] */

	public static final Attr DataTextRadiusDefault = new Attr(27, "DataTextRadiusDefault", new Integer(25), 0.0, 100.0);

	/** Charts (other than Pies): angle of depth [Integer (0,180)] */

	public static final Attr DepthAngle = new Attr(28,"DepthAngle", new Integer(45), 0.0, 180.0);

	/** Charts (other than Pies): depth of depth [Integer (0,100)] */

	public static final Attr DepthRadius = new Attr(29,"DepthRadius", new Integer(40), 0.0, 100.0);

	/** Whether to display the 3D floor [Boolean] */

	public static final Attr Display3DFloor = new Attr(30,"Display3DFloor",new Boolean(true));

	/** Whether to display the 3D left wall [Boolean] */

	public static final Attr Display3DLeftWall = new Attr(31,"Display3DLeftWall",new Boolean(true));

	/** Whether to display the 3D right wall [Boolean] */

	public static final Attr Display3DRightWall = new Attr(32,"Display3DRightWall",new Boolean(true));

	/** Dual axis split position [Integer (10,90)] */

	public static final Attr DualAxisSplitPosition = new Attr(33,"DualAxisSplitPosition",new Integer(50), 10.0, 90.0);

	/** Footnotes autofit [Boolean] */

	public static final Attr FootnoteAutofit = new Attr(34,"FootnoteAutofit",new Boolean(false));

	/** Whether to display footnotes [Boolean] */

	public static final Attr FootnoteDisplay = new Attr(35,"FootnoteDisplay",new Boolean(true));

	/** Footnotes string [String] */

	public static final Attr FootnoteString = new Attr(36,"FootnoteString","");

	/** Frame display [Boolean] */

	public static final Attr FrameDisplay = new Attr(37,"FrameDisplay",new Boolean(true));

	/** Display x grid on 3D floor [Boolean] */

	public static final Attr Grid3DFloorDisplayX = new Attr(38,"Grid3DFloorDisplayX",new Boolean(false));

	/** Display z grid on 3D floor [Boolean] */

	public static final Attr Grid3DFloorDisplayZ = new Attr(39,"Grid3DFloorDisplayZ",new Boolean(false));

	/** Display y grid on left wall [Boolean] */

	public static final Attr Grid3DLeftWallDisplayY = new Attr(40,"Grid3DLeftWallDisplayY",new Boolean(false));

	/** Display z grid on left wall [Boolean] */

	public static final Attr Grid3DLeftWallDisplayZ = new Attr(41,"Grid3DLeftWallDisplayZ",new Boolean(true));

	/** Display x grid on right wall [Boolean] */

	public static final Attr Grid3DRightWallDisplayX = new Attr(42,"Grid3DRightWallDisplayX",new Boolean(false));

	/** Display y grid on right wall [Boolean] */

	public static final Attr Grid3DRightWallDisplayY = new Attr(43,"Grid3DRightWallDisplayY",new Boolean(true));

	/** Display x grid on 3D riser [Boolean] */

	public static final Attr Grid3DRiserDisplayX = new Attr(44,"Grid3DRiserDisplayX",new Boolean(false));

	/** Display y grid on 3D riser [Boolean] */

	public static final Attr Grid3DRiserDisplayY = new Attr(45,"Grid3DRiserDisplayY",new Boolean(false));

	/** Display z grid on 3D riser [Boolean] */

	public static final Attr Grid3DRiserDisplayZ = new Attr(46,"Grid3DRiserDisplayZ",new Boolean(false));

	/** Legend automatic [Boolean] */

	public static final Attr LegendAutomatic = new Attr(47,"LegendAutomatic",new Boolean(true));

	/** Legend display [Boolean] */

	public static final Attr LegendDisplay = new Attr(48,"LegendDisplay",new Boolean(true));

	/** Legend marker position [Integer (0,4)] */

	public static final Attr LegendMarkerPosition = new Attr(49,"LegendMarkerPosition",new Integer(0), 0.0, 4.0);

	/** LegendTextAutofit [Boolean] */

	public static final Attr LegendTextAutofit = new Attr(50,"LegendTextAutofit",new Boolean(false));

	/** Whether markers are displayed [Boolean] */

	public static final Attr MarkerDisplay = new Attr(51,"MarkerDisplay",new Boolean(true));

	/** Default marker size [Integer (0,100)] */

	public static final Attr MarkerSizeDefault = new Attr(52,"MarkerSizeDefault",new Integer(30), 0.0, 100.0);

	/** O1 axis side [Integer (0,2)] */

	public static final Attr O1AxisSide = new Attr(53,"O1AxisSide",new Integer(0), 0.0, 2.0);

	/** O1 exclude max label [Boolean] */

	public static final Attr O1ExcludeMaxLabel = new Attr(54,"O1ExcludeMaxLabel",new Boolean(false));

	/** O1 exclude min label [Boolean] */

	public static final Attr O1ExcludeMinLabel = new Attr(55,"O1ExcludeMinLabel",new Boolean(false));

	/** O1 label Autofit [Boolean] */

	public static final Attr O1LabelAutofit = new Attr(56,"O1LabelAutofit",new Boolean(false));

	/** O1 label display [Boolean] */

	public static final Attr O1LabelDisplay = new Attr(57,"O1LabelDisplay",new Boolean(true));

	/** O1 label stagger [Boolean] */

	public static final Attr O1LabelStagger = new Attr(58,"O1LabelStagger",new Boolean(false));

	/** O1 label wrap [Boolean] */

	public static final Attr O1LabelWrap = new Attr(59,"O1LabelWrap",new Boolean(false));

	/** O1 major grid display [Boolean] */

	public static final Attr O1MajorGridDisplay = new Attr(60,"O1MajorGridDisplay",new Boolean(true));

	/** O1 major grid style [Integer (0,4)] */

	public static final Attr O1MajorGridStyle = new Attr(61,"O1MajorGridStyle",new Integer(0), 0.0, 4.0);

	/** O1 minor grid display [Boolean] */

	public static final Attr O1MinorGridDisplay = new Attr(62,"O1MinorGridDisplay",new Boolean(false));

	/** O1 minor grid style [Integer (0,4)] */

	public static final Attr O1MinorGridStyle = new Attr(63,"O1MinorGridStyle",new Integer(0), 0.0, 4.0);

	/** O1 title autofit [Boolean] */

	public static final Attr O1TitleAutofit = new Attr(64,"O1TitleAutofit",new Boolean(false));

	/** O1 title display [Boolean] */

	public static final Attr O1TitleDisplay = new Attr(65,"O1TitleDisplay",new Boolean(true));

	/** O1 title string [String] */

	public static final Attr O1TitleString = new Attr(66,"O1TitleString","");

	/** O2 exclude max label [Boolean] */

	public static final Attr O2ExcludeMaxLabel = new Attr(67,"O2ExcludeMaxLabel",new Boolean(false));

	/** O2 exclude min label [Boolean] */

	public static final Attr O2ExcludeMinLabel = new Attr(68,"O2ExcludeMinLabel",new Boolean(false));

	/** O2 label autofit [Boolean] */

	public static final Attr O2LabelAutofit = new Attr(69,"O2LabelAutofit",new Boolean(false));

	/** O2 label display [Boolean] */

	public static final Attr O2LabelDisplay = new Attr(70,"O2LabelDisplay",new Boolean(true));

	/** Stock chart: close ticks display [Boolean] */

	public static final Attr StockCloseTicksDisplay = new Attr(71,"StockCloseTicksDisplay",new Boolean(true));

	/** Stock chart: open ticks display [Boolean] */

	public static final Attr StockOpenTicksDisplay = new Attr(72,"StockOpenTicksDisplay",new Boolean(true));

	/** Stock chart: close split display [Boolean] */

	public static final Attr StockCloseSplitDisplay = new Attr(73,"StockCloseSplitDisplay",new Boolean(true));

	/** Off-screen buffers [Boolean] */

	public static final Attr UseOffScreen = new Attr(74,"UseOffScreen", new Boolean(true));

	/** O2 label wrap [Boolean] */

	public static final Attr O2LabelWrap = new Attr(75,"O2LabelWrap",new Boolean(false));

	/** O2 title autofit [Boolean] */

	public static final Attr O2TitleAutofit = new Attr(76,"O2TitleAutofit",new Boolean(false));

	/** O2 title display [Boolean] */

	public static final Attr O2TitleDisplay = new Attr(77,"O2TitleDisplay",new Boolean(true));

	/** O2 title string [String] */

	public static final Attr O2TitleString = new Attr(78,"O2TitleString","");

	/** 3D X pan position [Double (0,100)] */

	public static final Attr CubePanX = new Attr(79,"CubePanX", new Double(0.0), 0.0, 100.0);

	/** 3D Y pan position [Double (0,100)] */

	public static final Attr CubePanY = new Attr(80,"CubePanY", new Double(0.0), 0.0, 100.0);

	/** Depth of 3D pie [Integer (0,100)] */

	public static final Attr PieDepth = new Attr(81,"PieDepth", new Integer(30), 0.0, 100.0);

	/** Pie feeler text display [Integer (0,3)] */

	public static final Attr PieFeelerTextDisplay = new Attr(82,"PieFeelerTextDisplay", new Integer(1), 0.0, 3.0);

	/** Pie feeler text format [Integer(-1,21)] */

	public static final Attr PieFeelerTextFormat = new Attr(83, "PieFeelerTextFormat", new Integer(0), -1.0, 21.0);

	/** Pie label display [Integer (0,3)] */

	public static final Attr PieLabelDisplay = new Attr(84,"PieLabelDisplay", new Integer(1), 0.0, 3.0);

	/** Pie ring size [Integer (0,100)] */

	public static final Attr PieRingSize = new Attr(85,"PieRingSize", new Integer(30), 0.0, 100.0);

	/** Pie ring total display [Boolean] */

	public static final Attr PieRingTotalDisplay = new Attr(86,"PieRingTotalDisplay",new Boolean(true));

	/** Rotation of pie [Integer (0,359)] */

	public static final Attr PieRotate = new Attr(87,"PieRotate", new Integer(0), 0.0, 359.0);

	/** Number of pies per row [Integer (0,32)] */

	public static final Attr PiesPerRow = new Attr(88,"PiesPerRow", new Integer(2), 0.0, 32.0);

	/** Tilt of pie [Integer (0,100)] */

	public static final Attr PieTilt = new Attr(89,"PieTilt", new Integer(10), 0.0, 100.0);

	/** Allow user to reshape chart [Boolean] */

	public static final Attr ReshapeEnable = new Attr(90,"ReshapeEnable",new Boolean(true));

	/** Whether ResizeBarMode is active [Boolean] */

	public static final Attr ResizeBarMode = new Attr(91,"ResizeBarMode",new Boolean(false));

	/** Grid count [Integer (1,500)] */

	public static final Attr GridCount = new Attr(92,"GridCount",new Integer(1), 1.0, 500.0);

	/** Stock 52 week high value [Double] */

	public static final Attr Stock52WeekHighValue = new Attr(93,"Stock52WeekHighValue",new Double(40.0));

	/** Whether to reverse element groups [Boolean] */

	public static final Attr ReverseGroups = new Attr(94,"ReverseGroups",new Boolean(false));

	/** Whether to reverse element series [Boolean] */

	public static final Attr ReverseSeries = new Attr(95,"ReverseSeries",new Boolean(false));

	/** 3D riser thickness Y [Integer (0,100)] */

	public static final Attr Riser3DThicknessY = new Attr(96,"Riser3DThicknessY",new Integer(75), 0.0, 100.0);

	/** Bar chart group spacing [Integer (0,100)] */

	public static final Attr RiserBarGroupSpacing = new Attr(97,"RiserBarGroupSpacing",new Integer(25), 0.0, 100.0);

	/** Bar chart width [Integer (0,100)] */

	public static final Attr RiserWidth = new Attr(98,"RiserWidth",new Integer(75), 0.0, 100.0);

	/** Bar chart scale from zero [Boolean] */

	public static final Attr ScaleFromZero = new Attr(99,"ScaleFromZero",new Boolean(true));

	/** Selection [Integer (0,5)] */

	public static final Attr SelectionEnable = new Attr(100,"SelectionEnable",new Integer(3), 0.0, 5.0);

	/** Selection [Boolean] */

	public static final Attr SelectionEnableMove = new Attr(101,"SelectionEnableMove",new Boolean(true));

	/** Whether series are rows [Boolean] */

	public static final Attr SeriesAreRows = new Attr(102,"SeriesAreRows",new Boolean(true));

	/** Shadow X offset [Default Integer (-20,20)] */

	public static final Attr ShadowXOffsetDefault = new Attr(103,"ShadowXOffsetDefault",new Integer(2), -20.0, 20.0);

	/** Shadow Y offset [Default Integer (-20,20)] */

	public static final Attr ShadowYOffsetDefault = new Attr(104,"ShadowYOffsetDefault",new Integer(2), -20.0, 20.0);

	/** Stock 52 week high display [Boolean] */

	public static final Attr Stock52WeekHighDisplay = new Attr(105,"Stock52WeekHighDisplay",new Boolean(true));

	/** Stock 52 week low display [Boolean] */

	public static final Attr Stock52WeekLowDisplay = new Attr(106,"Stock52WeekLowDisplay",new Boolean(true));

	/** Stock moving average display [Boolean] */

	public static final Attr StockMovingAverageDisplay = new Attr(107,"StockMovingAverageDisplay",new Boolean(true));

	/** Stock tick length [Integer (0,100)] */

	public static final Attr StockTickLength = new Attr(108,"StockTickLength",new Integer(50), 0.0, 100.0);

	/** Subtitle autofit [Boolean] */

	public static final Attr SubtitleAutofit = new Attr(109,"SubtitleAutofit",new Boolean(false));

	/** Subtitle display [Boolean] */

	public static final Attr SubtitleDisplay = new Attr(110,"SubtitleDisplay",new Boolean(true));

	/** Subtitle string [String] */

	public static final Attr SubtitleString = new Attr(111,"SubtitleString","");

	/** Title autofit [Boolean] */

	public static final Attr TitleAutofit = new Attr(112,"TitleAutofit",new Boolean(false));

	/** Title display [Boolean] */

	public static final Attr TitleDisplay = new Attr(113,"TitleDisplay",new Boolean(true));

	/** Title string [String] */

	public static final Attr TitleString = new Attr(114,"TitleString","");

	/** Tool tip display [Boolean] */

	public static final Attr ToolTipDisplay = new Attr(115,"ToolTipDisplay",new Boolean(false));

	/** Tool tip mode [Boolean] */

	public static final Attr ToolTipMode = new Attr(116,"ToolTipMode",new Boolean(false));

	/** Whether to use series shapes [Boolean] */

	public static final Attr UseSeriesShapes = new Attr(117,"UseSeriesShapes",new Boolean(false));

	/** 3D viewing angle preset [Integer (-1,15)] */

	public static final Attr Viewing3DAnglePreset = new Attr(118,"Viewing3DAnglePreset",new Integer(0), -1.0, 15.0);

	/** X1 axis descending [Boolean] */

	public static final Attr X1AxisDescending = new Attr(119,"X1AxisDescending",new Boolean(true));

	/** X1 axis side [Integer (0,2)] */

	public static final Attr X1AxisSide = new Attr(120,"X1AxisSide",new Integer(0), 0.0, 2.0);

	/** X1 off scale display [Boolean] */

	public static final Attr X1OffScaleDisplay = new Attr(121,"X1OffScaleDisplay",new Boolean(true));

	/** X1 exclude max label [Boolean] */

	public static final Attr X1ExcludeMaxLabel = new Attr(122,"X1ExcludeMaxLabel",new Boolean(false));

	/** X1 exclude min label [Boolean] */

	public static final Attr X1ExcludeMinLabel = new Attr(123,"X1ExcludeMinLabel",new Boolean(false));

	/** X1 label autofit [Boolean] */

	public static final Attr X1LabelAutofit = new Attr(124,"X1LabelAutofit",new Boolean(false));

	/** Y2 title display [Boolean] */

	public static final Attr Y2TitleDisplay = new Attr(125,"Y2TitleDisplay",new Boolean(true));

	/** X1 label display [Boolean] */

	public static final Attr X1LabelDisplay = new Attr(126,"X1LabelDisplay",new Boolean(true));

	/** X1 label format [Integer(-1,21)] */

	public static final Attr X1LabelFormat = new Attr(127, "X1LabelFormat", new Integer(0), -1.0, 21.0);

	/** X1 label stagger [Boolean] */

	public static final Attr X1LabelStagger = new Attr(128,"X1LabelStagger",new Boolean(false));

	/** X1 log scale [Boolean] */

	public static final Attr X1LogScale = new Attr(129,"X1LogScale",new Boolean(false));

	/** X1 major grid display [Boolean] */

	public static final Attr X1MajorGridDisplay = new Attr(130,"X1MajorGridDisplay",new Boolean(true));

	/** X1 major grid step [Double] */

	public static final Attr X1MajorGridStep = new Attr(131,"X1MajorGridStep",new Double(20.0));

	/** X1 major grid step auto [Boolean] */

	public static final Attr X1MajorGridStepAuto = new Attr(132,"X1MajorGridStepAuto",new Boolean(true));

	/** X1 major grid style [Integer (0,4)] */

	public static final Attr X1MajorGridStyle = new Attr(133,"X1MajorGridStyle",new Integer(0), 0.0, 4.0);

	/** X1 minor grid display [Boolean] */

	public static final Attr X1MinorGridDisplay = new Attr(134,"X1MinorGridDisplay",new Boolean(true));

	/** X1 minor grid step [Double] */

	public static final Attr X1MinorGridStep = new Attr(135,"X1MinorGridStep",new Double(10.0));

	/** X1 minor grid step auto [Boolean] */

	public static final Attr X1MinorGridStepAuto = new Attr(136,"X1MinorGridStepAuto",new Boolean(true));

	/** X1 minor grid style [Integer (0,4)] */

	public static final Attr X1MinorGridStyle = new Attr(137,"X1MinorGridStyle",new Integer(0), 0.0, 4.0);

	/** X1 scale must include zero [Boolean] */

	public static final Attr X1MustIncludeZero = new Attr(138,"X1MustIncludeZero",new Boolean(false));

	/** X1 scale maximum [Double] */

	public static final Attr X1ScaleMax = new Attr(139,"X1ScaleMax",new Double(100.0));

	/** X1 scale maximum auto [Boolean] */

	public static final Attr X1ScaleMaxAuto = new Attr(140,"X1ScaleMaxAuto",new Boolean(true));

	/** X1 scale minimum [Double] */

	public static final Attr X1ScaleMin = new Attr(141,"X1ScaleMin",new Double(0.0));

	/** X1 scale minimum auto [Boolean] */

	public static final Attr X1ScaleMinAuto = new Attr(142,"X1ScaleMinAuto",new Boolean(true));

	/** X1 title autofit [Boolean] */

	public static final Attr X1TitleAutofit = new Attr(143,"X1TitleAutofit",new Boolean(false));

	/** X1 title display [Boolean] */

	public static final Attr X1TitleDisplay = new Attr(144,"X1TitleDisplay",new Boolean(true));

	/** X1 title string [String] */

	public static final Attr X1TitleString = new Attr(145,"X1TitleString","");

	/** X1 zero line display [Boolean] */

	public static final Attr X1ZeroLineDisplay = new Attr(146,"X1ZeroLineDisplay",new Boolean(false));

	/** Y1 axis descending [Boolean] */

	public static final Attr Y1AxisDescending = new Attr(147,"Y1AxisDescending",new Boolean(true));

	/** Y1 axis side [Integer (0,2)] */

	public static final Attr Y1AxisSide = new Attr(148,"Y1AxisSide",new Integer(0), 0.0, 2.0);

	/** Y1 off scale display [Boolean] */

	public static final Attr Y1OffScaleDisplay = new Attr(149,"Y1OffScaleDisplay",new Boolean(true));

	/** Y1 exclude max label [Boolean] */

	public static final Attr Y1ExcludeMaxLabel = new Attr(150,"Y1ExcludeMaxLabel",new Boolean(false));

	/** O1 label auto-skip option [Int (0,2)] */

	public static final Attr O1LabelAutoSkip = new Attr(151, "O1LabelAutoSkip", new Integer(0), 0.0, 2.0);

	/** Number of O1 labels to skip [Int] */

	public static final Attr O1LabelSkipCount = new Attr(152, "O1LabelSkipCount", new Integer(0));

	/** Index of first O1 label to skip [Int] */

	public static final Attr O1LabelSkipBegin = new Attr(153, "O1LabelSkipBegin", new Integer(0));

	/** Generic auto-skip option [Int (0,2)] */

	public static final Attr AutoSkip = new Attr(154, "AutoSkip", new Integer(0), 0.0, 2.0);

	/** Generic skip begin [Int] */

	public static final Attr SkipBegin = new Attr(155, "SkipBegin", new Integer(0));

	/** Generic skip count [Int] */

	public static final Attr SkipCount = new Attr(156, "SkipCount", new Integer(0));

	/** Quadrant line X scale [Double] */

	public static final Attr QuadrantLineValueX = new Attr(157, "QuadrantLineValueX", new Double(1.234567e+301));

	/** Quadrant line Y scale [Double] */

	public static final Attr QuadrantLineValueY = new Attr(158, "QuadrantLineValueY", new Double(1.234567e+301));

	/** Exact color by height [Boolean] */

	public static final Attr ExactColorByHeight = new Attr(159, "ExactColorByHeight", new Boolean(true));

	/** viewable series [Integer (0,100)] */

	public static final Attr ViewableSeries = new Attr(160, "ViewableSeries", new Integer(0), 0.0, 100.0);

	/** viewable Groups [Integer (0,10,000,000)] */

	public static final Attr ViewableGroups = new Attr(161, "ViewableGroups", new Integer(0), 0.0, 10000000.0);

	/** viewable series for Stock chart [Integer (0,100)] */

	public static final Attr ViewableSeriesStock = new Attr(162, "ViewableSeriesStock", new Integer(0), 0.0, 100.0);

	/** viewable Groups [52: stock chart specific Integer (0,10,000,000)] */

	public static final Attr ViewableGroupsStock = new Attr(163, "ViewableGroupsStock", new Integer(52), 0.0, 10000000.0);

	/** scroll bar offset (series) [Integer (0,10000)] */

	public static final Attr ScrollOffsetSeries = new Attr(164, "ScrollOffsetSeries", new Integer(0), 0.0, 10000.0);

	/** scroll bar offset (Groups) [Integer (0,10000)] */

	public static final Attr ScrollOffsetGroup = new Attr(165, "ScrollOffsetGroup", new Integer(0), 0.0, 10000.0);

	/** Maximum number of series to loop around for auto colors [Int 1 - 128] */

	public static final Attr SeriesLooping = new Attr(166, "SeriesLooping", new Integer(32), 1.0, 128.0);

	/** Semantic Zoom percentage for non layers charts [Double (20,100)] */

	public static final Attr ZoomPercentage = new Attr(167, "ZoomPercentage", new Double(50.0), 20.0, 100.0);

	/** RiserBorderMode [Int (0,2)] */

	public static final Attr RiserBorderMode = new Attr(168, "RiserBorderMode", new Integer(2), 0.0, 2.0);

	/** OtherSeries [Boolean] */

	public static final Attr OtherSeries = new Attr(169, "OtherSeries", new Boolean(false));

	/** OtherPercentage [Double (.01,50)] */

	public static final Attr OtherPercentage = new Attr(170, "OtherPercentage", new Double(0.5), 0.01, 50.0);

	/** 3D Bar Chart Mapping [Int (0,2)] */

	public static final Attr CubeRiserInterpolation = new Attr(171, "CubeRiserInterpolation", new Integer(0), 0.0, 2.0);

	/** OverdrawSkip [Boolean] */

	public static final Attr OverdrawSkip = new Attr(172, "OverdrawSkip", new Boolean(true));

	/** InterpretAsHLOC [Boolean] */

	public static final Attr InterpretAsHLOC = new Attr(173, "InterpretAsHLOC", new Boolean(false));

	/** UseSeriesBorderDefaults */

	public static final Attr UseSeriesBorderDefaults = new Attr(174, "UseSeriesBorderDefaults", new Boolean(false));

	/** SeriesDefaultBorderColor */

	public static final Attr SeriesDefaultBorderColor = new Attr(175, "SeriesDefaultBorderColor", new Color(Color.black.getRGB()));

	/** SeriesDefaultTransparentBorderColor */

	public static final Attr SeriesDefaultTransparentBorderColor = new Attr(176, "SeriesDefaultTransparentBorderColor", new Boolean(false));

	/** StackedDataValueSum */

	public static final Attr StackedDataValueSum = new Attr(177, "StackedDataValueSum", new Boolean(true));

	/** ValidGroupsMin defines the minimum number that must contain elements for a groups to be considered valid [Int (0 to 10)] */

	public static final Attr ValidGroupsMin = new Attr(178, "ValidGroupsMin", new Integer(1), 0.0, 10.0);

	/** ValidSeriesMin defines the minimum number that must contain elements for a series to be considered valid [Int (0 to 10)] */

	public static final Attr ValidSeriesMin = new Attr(179, "ValidSeriesMin", new Integer(1), 0.0, 10.0);

	/** CurveFitType [Int (0 to 11)] */

	public static final Attr CurveFitType = new Attr(180, "CurveFitType", new Integer(0), 0.0, 11.0);

	/** CurveFitPolynomialOrder - valid only when CurveFitType = CurveFitType_Polynomial [Int (0 to 10)] */

	public static final Attr CurveFitPolynomialOrder = new Attr(181, "CurveFitPolynomialOrder", new Integer(3), 0.0, 10.0);

	/** CurveFitNumSegments - determines the resolution of the curve [Int (1 to 200)] */

	public static final Attr CurveFitNumSegments = new Attr(182, "CurveFitNumSegments", new Integer(50), 1.0, 200.0);

	/** CurveFitEquationDisplay [Boolean] */

	public static final Attr CurveFitEquationDisplay = new Attr(183, "CurveFitEquationDisplay", new Boolean(true));

	/** CurveFitHighOrderFirst [Boolean] */

	public static final Attr CurveFitHighOrderFirst = new Attr(184, "CurveFitHighOrderFirst", new Boolean(true));

	/** DeadZonePercent [Int (0 to 100)] */

	public static final Attr DeadZonePercent = new Attr(185, "DeadZonePercent", new Integer(0), 0.0, 100.0);

	/** DisplaySystemConsoleMessages [Boolean] */

	public static final Attr DisplaySystemConsoleMessages = new Attr(186, "DisplaySystemConsoleMessages", new Boolean(true));

	/** FillMissingData attribute. Defaults to 0 [Int (0 to 2)] */

	public static final Attr FillMissingData = new Attr(187, "FillMissingData", new Integer(0), 0.0, 2.0);

	/** NumMissingDataSegments [Int (1 to 25)] */

	public static final Attr NumMissingDataSegments = new Attr(188, "NumMissingDataSegments", new Integer(3), 1.0, 25.0);

	/** Font size absolute. [Boolean (false)] */

	public static final Attr FontSizeAbsolute = new Attr(189, "FontSizeAbsolute", new Boolean(false));

	/** The index of the first series displayed as a legend entry [Integer (0 to 9,999,999)]. */

	public static final Attr LegendSeriesStart = new Attr(190, "LegendSeriesStart", new Integer(0), 0.0, 9999999.0);

	/** The number of series displayed as legend entries [Integer (0 to 999)]. */

	public static final Attr LegendSeriesCount = new Attr(191, "LegendSeriesCount", new Integer(0), 0.0, 999.0);

	/** The size of the legend markers, which are arranged on a square grid [Integer (1 to 9,999,999)]. */

	public static final Attr LegendMarkerSize = new Attr(192, "LegendMarkerSize", new Integer(11), 1.0, 9999999.0);

	/** Automatic label angling mode for O1 axis labels; (0: off (default), 1: on, 2: if off-figure). [Integer (0 to 2)] */

	public static final Attr O1LabelAutoAngle = new Attr(193, "O1LabelAutoAngle", new Integer(0), 0.0, 2.0);

	/** Legend Scroll [Int (0,2)] */

	public static final Attr LegendScroll = new Attr(194, "LegendScroll", new Integer(0), 0.0, 2.0);

	/** O2 label auto-skip option [Int (0,2)] */

	public static final Attr O2LabelAutoSkip = new Attr(195, "O2LabelAutoSkip", new Integer(0), 0.0, 2.0);

	/** Number of O2 labels to skip [Int] */

	public static final Attr O2LabelSkipCount = new Attr(196, "O2LabelSkipCount", new Integer(0));

	/** Index of first O2 label to skip [Int] */

	public static final Attr O2LabelSkipBegin = new Attr(197, "O2LabelSkipBegin", new Integer(0));

	/** Y1 exclude min label [Boolean] */

	public static final Attr Y1ExcludeMinLabel = new Attr(198,"Y1ExcludeMinLabel",new Boolean(false));

	/** Y1 label Autofit [Boolean] */

	public static final Attr Y1LabelAutofit = new Attr(199,"Y1LabelAutofit",new Boolean(false));

	/** Y1 label display [Boolean] */

	public static final Attr Y1LabelDisplay = new Attr(200,"Y1LabelDisplay",new Boolean(true));

	/** Y1 label format [Integer(-1,21)] */

	public static final Attr Y1LabelFormat = new Attr(201, "Y1LabelFormat", new Integer(0), -1.0, 21.0);

	/** Y1 label stagger [Boolean] */

	public static final Attr Y1LabelStagger = new Attr(202,"Y1LabelStagger",new Boolean(false));

	/** Y1 log scale [Boolean] */

	public static final Attr Y1LogScale = new Attr(203,"Y1LogScale",new Boolean(false));

	/** Y1 major grid display [Boolean] */

	public static final Attr Y1MajorGridDisplay = new Attr(204,"Y1MajorGridDisplay",new Boolean(true));

	/** Y1 major grid step [Double] */

	public static final Attr Y1MajorGridStep = new Attr(205,"Y1MajorGridStep",new Double(20.0));

	/** Y1 major grid step auto [Boolean] */

	public static final Attr Y1MajorGridStepAuto = new Attr(206,"Y1MajorGridStepAuto",new Boolean(true));

	/** Y1 major grid style [Integer (0,4)] */

	public static final Attr Y1MajorGridStyle = new Attr(207,"Y1MajorGridStyle",new Integer(0), 0.0, 4.0);

	/** Y1 minor grid display [Boolean] */

	public static final Attr Y1MinorGridDisplay = new Attr(208,"Y1MinorGridDisplay",new Boolean(true));

	/** Y1 minor grid step [Double] */

	public static final Attr Y1MinorGridStep = new Attr(209,"Y1MinorGridStep",new Double(10.0));

	/** Y1 minor grid step auto [Boolean] */

	public static final Attr Y1MinorGridStepAuto = new Attr(210,"Y1MinorGridStepAuto",new Boolean(true));

	/** Y1 minor grid style [Integer (0,4)] */

	public static final Attr Y1MinorGridStyle = new Attr(211,"Y1MinorGridStyle",new Integer(0), 0.0, 4.0);

	/** Y1 scale must include zero [Boolean] */

	public static final Attr Y1MustIncludeZero = new Attr(212,"Y1MustIncludeZero",new Boolean(false));

	/** Y1 scale maximum [Double] */

	public static final Attr Y1ScaleMax = new Attr(213,"Y1ScaleMax",new Double(100.0));

	/** Y1 scale maximum auto [Boolean] */

	public static final Attr Y1ScaleMaxAuto = new Attr(214,"Y1ScaleMaxAuto",new Boolean(true));

	/** Y1 scale minimum [Double] */

	public static final Attr Y1ScaleMin = new Attr(215,"Y1ScaleMin",new Double(0.0));

	/** Y1 scale minimum auto [Boolean] */

	public static final Attr Y1ScaleMinAuto = new Attr(216,"Y1ScaleMinAuto",new Boolean(true));

	/** Y1 title autofit [Boolean] */

	public static final Attr Y1TitleAutofit = new Attr(217,"Y1TitleAutofit",new Boolean(false));

	/** Y1 title display [Boolean] */

	public static final Attr Y1TitleDisplay = new Attr(218,"Y1TitleDisplay",new Boolean(true));

	/** Y1 title string [String] */

	public static final Attr Y1TitleString = new Attr(219,"Y1TitleString","");

	/** Y1 zero line display [Boolean] */

	public static final Attr Y1ZeroLineDisplay = new Attr(220,"Y1ZeroLineDisplay",new Boolean(false));

	/** Y2 axis descending [Boolean] */

	public static final Attr Y2AxisDescending = new Attr(221,"Y2AxisDescending",new Boolean(true));

	/** Y2 axis side [Integer (0,2)] */

	public static final Attr Y2AxisSide = new Attr(222,"Y2AxisSide",new Integer(1), 0.0, 2.0);

	/** Y2 off scale display [Boolean] */

	public static final Attr Y2OffScaleDisplay = new Attr(223,"Y2OffScaleDisplay",new Boolean(true));

	/** Y2 exclude max label [Boolean] */

	public static final Attr Y2ExcludeMaxLabel = new Attr(224,"Y2ExcludeMaxLabel",new Boolean(false));

	/** Y2 exclude min label [Boolean] */

	public static final Attr Y2ExcludeMinLabel = new Attr(225,"Y2ExcludeMinLabel",new Boolean(false));

	/** Y2 label Autofit [Boolean] */

	public static final Attr Y2LabelAutofit = new Attr(226,"Y2LabelAutofit",new Boolean(false));

	/** Y2 label display [Boolean] */

	public static final Attr Y2LabelDisplay = new Attr(227,"Y2LabelDisplay",new Boolean(true));

	/** Y2 label format [Integer(-1,21)] */

	public static final Attr Y2LabelFormat = new Attr(228, "Y2LabelFormat", new Integer(0), -1.0, 21.0);

	/** Y2 label stagger [Boolean] */

	public static final Attr Y2LabelStagger = new Attr(229,"Y2LabelStagger",new Boolean(false));

	/** Y2 log scale [Boolean] */

	public static final Attr Y2LogScale = new Attr(230,"Y2LogScale",new Boolean(false));

	/** Y2 major grid display [Boolean] */

	public static final Attr Y2MajorGridDisplay = new Attr(231,"Y2MajorGridDisplay",new Boolean(true));

	/** Y2 major grid step [Double] */

	public static final Attr Y2MajorGridStep = new Attr(232,"Y2MajorGridStep",new Double(20.0));

	/** Y2 major grid step auto [Boolean] */

	public static final Attr Y2MajorGridStepAuto = new Attr(233,"Y2MajorGridStepAuto",new Boolean(true));

	/** Y2 major grid style [Integer (0,4)] */

	public static final Attr Y2MajorGridStyle = new Attr(234,"Y2MajorGridStyle",new Integer(0), 0.0, 4.0);

	/** Y2 minor grid display [Boolean] */

	public static final Attr Y2MinorGridDisplay = new Attr(235,"Y2MinorGridDisplay",new Boolean(true));

	/** Y2 minor grid step [Double] */

	public static final Attr Y2MinorGridStep = new Attr(236,"Y2MinorGridStep",new Double(10.0));

	/** Y2 minor grid step auto [Boolean] */

	public static final Attr Y2MinorGridStepAuto = new Attr(237,"Y2MinorGridStepAuto",new Boolean(true));

	/** Y2 minor grid style [Integer (0,4)] */

	public static final Attr Y2MinorGridStyle = new Attr(238,"Y2MinorGridStyle",new Integer(0), 0.0, 4.0);

	/** Y2 scale must include zero [Boolean] */

	public static final Attr Y2MustIncludeZero = new Attr(239,"Y2MustIncludeZero",new Boolean(false));

	/** Y2 scale maximum [Double] */

	public static final Attr Y2ScaleMax = new Attr(240,"Y2ScaleMax",new Double(100.0));

	/** Y2 scale maximum auto [Boolean] */

	public static final Attr Y2ScaleMaxAuto = new Attr(241,"Y2ScaleMaxAuto",new Boolean(true));

	/** Y2 scale minimum [Double] */

	public static final Attr Y2ScaleMin = new Attr(242,"Y2ScaleMin",new Double(0.0));

	/** Y2 scale minimum auto [Boolean] */

	public static final Attr Y2ScaleMinAuto = new Attr(243,"Y2ScaleMinAuto",new Boolean(true));

	/** Y2 title autofit [Boolean] */

	public static final Attr Y2TitleAutofit = new Attr(244,"Y2TitleAutofit",new Boolean(false));

	/** Automatic independent AxisID assignment   (valid only for Gantt charts) [Integer (-1,4)] */

	public static final Attr AxisAssignment = new Attr(245,"AxisAssignment", new Integer(0), -1.0, 4.0);

	/** Automatically sets any attributes necessary for other auto attributes to work. Defaults to false.  Only affects attributes that have Auto version [Boolean (false)] */

	public static final Attr Autofit = new Attr(246, "Autofit", new Boolean(false));

	/** Number of minor grids between major grids [Integer (1,500)] */

	public static final Attr O1MinorGridCount = new Attr(247,"O1MinorGridCount",new Integer(1), 1.0, 500.0);

	/** Position of value text for data text [Integer(0,5)]. */

	public static final Attr DataTextPosition = new Attr(248, "DataTextPosition", new Integer(1), 0.0, 5.0);

	/** Default format for PieRingTotal [Integer(-1,21)] */

	public static final Attr PieRingTotalFormat = new Attr(249, "PieRingTotalFormat", new Integer(0), -1.0, 21.0);

	/** Display X1 axis line [Boolean] */

	public static final Attr X1AxisLineDisplay = new Attr(250, "X1AxisLineDisplay", new Boolean(false));

	/** Display Y1 axis line [Boolean] */

	public static final Attr Y1AxisLineDisplay = new Attr(251, "Y1AxisLineDisplay", new Boolean(false));

	/** Display Y2 axis line [Boolean] */

	public static final Attr Y2AxisLineDisplay = new Attr(252, "Y2AxisLineDisplay", new Boolean(false));

	/** Display O1 axis line [Boolean] */

	public static final Attr O1AxisLineDisplay = new Attr(253, "O1AxisLineDisplay", new Boolean(false));

	/** Display axis line on Dual Axis split [Boolean] */

	public static final Attr DualAxisLineDisplay = new Attr(254, "DualAxisLineDisplay", new Boolean(false));

	/** Stock 52 week low value [Double] */

	public static final Attr Stock52WeekLowValue = new Attr(255,"Stock52WeekLowValue", new Double(10.0));

	/** Use Sample Data [Boolean] */

	public static final Attr UseSampleData = new Attr(256, "UseSampleData", new Boolean(true));

	/** Number of arc segments per pixel of curved line in Pie charts [Double .01-1.00] */

	public static final Attr NumPieArcSegmentsPerPixel = new Attr(257, "NumPieArcSegmentsPerPixel", new Double(.15), .01, 1.0);

	/** Axis descending [Boolean] */

	public static final Attr AxisDescending = new Attr(258,"AxisDescending",new Boolean(false));

	/** Axis side [Integer (0,2)] */

	public static final Attr AxisSide = new Attr(259,"AxisSide",new Integer(0), 0.0, 2.0);

	/** Data Text Angle [Integer (0,360)] */

	public static final Attr DataTextAngle= new Attr(260,"DataTextAngle",new Integer(90), 0.0, 360.0);

	/** Data Text Radius [Integer (0,100)] */

	public static final Attr DataTextRadius = new Attr(261,"DataTextRadius",new Integer(20), 0.0, 100.0);

	/** Display [Boolean] */

	public static final Attr Display = new Attr(262,"Display",new Boolean(true));

	/** DisplayOffScale [Boolean] */

	public static final Attr DisplayOffScale = new Attr(263,"DisplayOffScale",new Boolean(true));

	/** ExcludeMaxLabel [Boolean] */

	public static final Attr ExcludeMaxLabel = new Attr(264,"ExcludeMaxLabel",new Boolean(false));

	/** ExcludeMinLabel [Boolean] */

	public static final Attr ExcludeMinLabel = new Attr(265,"ExcludeMinLabel",new Boolean(false));

	/** Font name */

	public static final Attr FontName = new Attr(266,"FontName",new String("SansSerif"));

	/** VirtualCanvas version of FontSize [Integer, Default 1000]

	*/

	public static final Attr FontSizeVC = new Attr(267,"FontSizeVC",new Integer(1000));

	/** Font style */
	public static final Attr FontStyle = new Attr(268,"FontStyle",new Integer(0));

	/** Grid step [Double] */

	public static final Attr GridStep = new Attr(269,"GridStep",new Double(15.0));

	/** Grid step auto [Boolean] */

	public static final Attr GridStepAuto = new Attr(270,"GridStepAuto",new Boolean(true));

	/** Grid style [Integer (0,5)] */

	public static final Attr GridStyle = new Attr(271,"GridStyle",new Integer(0), 0.0, 5.0);

	/** Label stagger [Boolean] */

	public static final Attr LabelStagger = new Attr(273,"LabelStagger",new Boolean(false));

	/** Log scale  [Boolean] */

	public static final Attr LogScale = new Attr(274,"LogScale",new Boolean(false));

	/** Marker size [Integer (0,100)] */

	public static final Attr MarkerSize = new Attr(275,"MarkerSize",new Integer(30), 0.0, 100.0);

	/** Pie slice delete [Boolean] */

	public static final Attr PieSliceDelete = new Attr(276,"PieSliceDelete",new Boolean(false));

	/** Pie slice detach [Integer (0,100)] */

	public static final Attr PieSliceDetach = new Attr(277,"PieSliceDetach",new Integer(0), 0.0, 100.0);

	/** Rectangle in which text appears [Rectangle] */

	public static final Attr Rect = new Attr(278,"Rect",new Rectangle());

	/** Scale maximum [Double] */

	public static final Attr ScaleMax = new Attr(279,"ScaleMax",new Double(150.0));

	/** Scale maximum auto [Boolean] */

	public static final Attr ScaleMaxAuto = new Attr(280,"ScaleMaxAuto",new Boolean(true));

	/** Scale minimum [Double] */

	public static final Attr ScaleMin = new Attr(281,"ScaleMin",new Double(0.0));

	/** Scale minimum auto [Boolean] */

	public static final Attr ScaleMinAuto = new Attr(282,"ScaleMinAuto",new Boolean(true));

	/** Scale zero must be included [Boolean] */

	public static final Attr ScaleMustIncludeZero = new Attr(283,"ScaleMustIncludeZero",new Boolean(false));


	/** Shadow display [Boolean] */

	public static final Attr ShadowDisplay = new Attr(285,"ShadowDisplay",new Boolean(false));

	/** Shadow x offset [Integer (0,20)] */

	public static final Attr ShadowXOffset = new Attr(286,"ShadowXOffset",new Integer(2), 0.0, 20.0);

	/** Shadow y offset [Integer (0,20)] */

	public static final Attr ShadowYOffset = new Attr(287,"ShadowYOffset",new Integer(2), 0.0, 20.0);

	/** Preset number format [Integer (-1,21)] */

	public static final Attr TextFormatPreset = new Attr(288,"TextFormatPreset",new Integer(0), -1.0, 21.0);

	/** Horizontal justification [Integer (0,2)] */

	public static final Attr TextJustHoriz = new Attr(289,"TextJustHoriz",new Integer(1), 0.0, 2.0);

	/** Vertical justification [Integer (0,2)] */

	public static final Attr TextJustVert = new Attr(290,"TextJustVert",new Integer(1), 0.0, 2.0);

	/** Text rotation [Integer (0,2)] */

	public static final Attr TextRotation = new Attr(291,"TextRotation",new Integer(0), 0.0, 2.0);

	/** Text [String] */

	public static final Attr TextString = new Attr(292,"TextString",new String(""));

	/** Text wrap [Boolean] */

	public static final Attr TextWrap = new Attr(293,"TextWrap",new Boolean(false));

	/** URL for web navigation [String] */

	public static final Attr URL = new Attr(294,"URL",new String(""));

	/** Marker shape [Integer (0,32)] */

	public static final Attr MarkerShape = new Attr(295,"MarkerShape",new Integer(1), 0.0, 32.0);

	/** Web navigation target window */

	public static final Attr URLTarget = new Attr(296,"URLTarget",new String(""));

	/** Series type (0: clustered bar, 1: stacked bar, 2: step bar, 3: area bar) [Integer (0,3)] */

	public static final Attr SeriesType = new Attr(297,"SeriesType",new Integer(0), 0.0, 3.0);

	/** Thickness of data line (in user units) */

	public static final Attr DataLineThickness = new Attr(298,"DataLineThickness",new Integer(30), 1.0, 100.0);

	/** Reverse legend [Boolean] */

	public static final Attr LegendReverse = new Attr(299,"LegendReverse",new Boolean(false));

	/** Y2 title string [String] */

	public static final Attr Y2TitleString = new Attr(300,"Y2TitleString","");

	/** Fill color for a polygon [AbstractColor] */

	public static final Attr FillColor = new Attr(301,"FillColor",new Color(Color.white.getRGB()));

	/** Graph type [Int (0,105)] */

	public static final Attr GraphType = new Attr(302,"GraphType",new Integer(17), 0.0, 105.0);

	/** Display a bar as a pictograph [Boolean] */

	public static final Attr DisplayBarAsPictograph = new Attr(303,"DisplayBarAsPictograph",new Boolean(false));

	/** Border color */

	public static final Attr BorderColor = new Attr(304,"BorderColor",new Color(Color.black.getRGB()));

	/** Drop shadow color [AbstractColor] */

	public static final Attr DropShadowColor = new Attr(305,"DropShadowColor",new Color(Color.black.getRGB()));

	/** Gradient pin left color [AbstractColor] */

	public static final Attr GradientPinLeftColor = new Attr(306,"GradientPinLeftColor",new Color(Color.black.getRGB()));

	/** Gradient pin right color [AbstractColor] */

	public static final Attr GradientPinRightColor = new Attr(307,"GradientPinRightColor",new Color(Color.black.getRGB()));

	/** Thickness of polygon border [Int] */

	public static final Attr LineWidth = new Attr(308,"LineWidth",new Integer(0));

	/** Polygon fill type (1: solid, 2: gradient, 3: texture) [Int(1,3)] */

	public static final Attr FillType = new Attr(309,"FillType",new Integer(1), 1.0, 3.0);

	/** Gradient direction [Int(1,14)] */

	public static final Attr GradientDirection = new Attr(310,"GradientDirection",new Integer(1), 1.0, 14.0);

	/** Data Text template for hlocRiser charts [String] */

	public static final Attr DataTextTemplateHiLo = new Attr(311,"DataTextTemplateHiLo","");

	/** Number text format pattern [String]. Used only when TextFormatPreset is 0 */

	public static final Attr TextFormatPattern = new Attr(312,"TextFormatPattern",new String("#.#"));

	/** Number of gradient pins [Int (1,64)] */

	public static final Attr GradientNumPins = new Attr(313,"GradientNumPins",new Integer(2), 1.0, 64.0);

	/** Data Text value format pattern [String]. Used only when DataTextFormat is 0. */

	public static final Attr DataTextFormatPattern = new Attr(314,"DataTextFormatPattern",new String("#.#"));

	/** Gradient pin position - of left (most extreme) pin [Double (0,1)] */

	public static final Attr GradientPinPosition = new Attr(315,"GradientPinPosition",new Double(0.5), 0.0, 1.0);

	/** Texture display mode [Int (0,1)] */

	public static final Attr TextureDisplayMode = new Attr(316,"TextureDisplayMode",new Integer(0), 0.0, 1.0);

	/** Texture URL */

	public static final Attr TextureURL = new Attr(317,"TextureURL","");

	/** Use transparent borders */

	public static final Attr TransparentBorderColor = new Attr(318,"TransparentBorderColor",new Boolean(false));

	/** Use transparent fill color */

	public static final Attr TransparentFillColor = new Attr(319,"TransparentFillColor",new Boolean(false));

	/** 3D Cube Light Source X (0 to 100). Only used with perspective projection */

	public static final Attr CubeLightSourceX = new Attr(320,"CubeLightSourceX",new Double(0.0), 0.0, 100.0);

	/** 3D Cube Light Source Y (0 to 100). Only used with perspective projection */

	public static final Attr CubeLightSourceY = new Attr(321,"CubeLightSourceY",new Double(1.0), 0.0, 100.0);

	/** PieFeelerTextFormatPattern */

	public static final Attr PieFeelerTextFormatPattern = new Attr(322,"PieFeelerTextFormatPattern",new String("#.#"));

	/** PieRingTotalFormatPattern */

	public static final Attr PieRingTotalFormatPattern = new Attr(323,"PieRingTotalFormatPattern",new String("#.#"));

	/** X1LabelFormatPattern */

	public static final Attr X1LabelFormatPattern = new Attr(324,"X1LabelFormatPattern",new String("#.#"));

	/** Number of X quadrant lines [Int (1,10)] */

	public static final Attr QuadrantLineCountX = new Attr(325,"QuadrantLineCountX",new Integer(1), 1.0, 10.0);

	/** O1LabelRotate [Int] */

	public static final Attr O1LabelRotate = new Attr(326,"O1LabelRotate",new Integer(0), 0.0, 2.0);

	/** O2LabelRotate [Int] */

	public static final Attr O2LabelRotate = new Attr(327,"O2LabelRotate",new Integer(0), 0.0, 2.0);

	/** Y1LabelRotate [Int] */

	public static final Attr Y1LabelRotate = new Attr(328,"Y1LabelRotate",new Integer(0), 0.0, 2.0);

	/** Y2LabelRotate [Int] */

	public static final Attr Y2LabelRotate = new Attr(329,"Y2LabelRotate",new Integer(0), 0.0, 2.0);

	/** X1LabelRotate [Int] */

	public static final Attr X1LabelRotate = new Attr(330,"X1LabelRotate",new Integer(0), 0.0, 2.0);

	/** User defined string for tooltip */

	public static final Attr ToolTipCustomString = new Attr(331,"ToolTipCustomString", new String(""));

	/** 3D Cube Light Source Z (0 to 100). Only used with perspective projection */

	public static final Attr CubeLightSourceZ = new Attr(332,"CubeLightSourceZ", new Double(1.0), 0.0, 100.0);

	/** Y1 pattern format */

	public static final Attr Y1LabelFormatPattern = new Attr(333,"Y1LabelFormatPattern", new String("#.#"));

	/** Y2 pattern format */

	public static final Attr Y2LabelFormatPattern = new Attr(334,"Y2LabelFormatPattern", new String("#.#"));

	/** Minimum scale for accessible text in clouds chart */

   public static final Attr TextAutofitMin = new Attr(335,"TextAutofitMin", new Integer(200));

	/** Maximum scale for accessible text in clouds chart */

   public static final Attr TextAutofitMax = new Attr(336,"TextAutofitMax", new Integer(2200));

	/** Number of Y quadrant lines [Int (1,10)] */

	public static final Attr QuadrantLineCountY = new Attr(337,"QuadrantLineCountY",new Integer(1), 1.0, 10.0);

	/** Modifiable Views zoom direction; 0=both, 1=X only, 2=Y only */

	public static final Attr ZoomDirection = new Attr(338,"ZoomDirection",new Integer(0), 0.0, 2.0);

	/** If true, ignore this series [Boolean] */

	public static final Attr IgnoreSeries = new Attr(339,"IgnoreSeries",new Boolean(false));

	/** Data scroller presence for groups [Integer (0 to 2)] */

	public static final Attr DataScrollerPresenceGroups = new Attr(340, "DataScrollerPresenceGroups", new Integer(1), 0.0, 2.0);

	/** Pie bar series [Integer (0 to (2^9 -1) )]

	*/

	public static final Attr PieBarSeries = new Attr(341, "PieBarSeries", new Integer(0), 0.0, 511.0);

	/**
	 * Margin specified as percentage of the size of the region available for Label text.
	 * Default is zero which means no margin.
	 * Left and right margins are applied to HORIZONTAL axis labels.
	 * Top and bottom margins are applied to VERTICAL axis labels.
	 */
	public static final Attr O1LabelMargin = new Attr(342, "O1LabelMargin", new Integer(0), 0.0, 100.0);

	/**
	 * For non-horizontal bar charts, margin specified as percentage of the size of the region available for group label text.\n For horizontal bar charts, margin specified as percentage of the size of the region available for series label text.
	 * Default is zero which means no margin.
	 * Left and right margins are applied to HORIZONTAL labels.
	 * Top and bottom margins are applied to VERTICAL labels.
	 */
	public static final Attr LabelMargin = new Attr(343, "LabelMargin", new Integer(0), 0.0, 100.0);

	/** Data scroller presence for series [Integer (0 to 2)] */

	public static final Attr DataScrollerPresenceSeries = new Attr(344, "DataScrollerPresenceSeries", new Integer(1), 0.0, 2.0);

	/** Bi-directional bar chart*/

	public static final Attr BiDirectional = new Attr(345, "BiDirectional", new Boolean(false));

        /** Maximum value for using in autofitting axis text */
        public static final Attr AxisTextAutofitMax = new Attr(346,"AxisTextAutofitMax", new Integer(2000));

        /** Minimum value for using in autofitting axis text */
        public static final Attr AxisTextAutofitMin = new Attr(347,"AxisTextAutofitMin", new Integer(500));

        /** Mode for applying axis autofit text to specify axis text size [Integer (0 to 2)]: 0 = Do not use, 1 = Use for all, 2 = Use for orphan axes only*/

        public static final Attr AxisTextAutofitMode = new Attr(348,"AxisTextAutofitMode",new Integer(0),0,2);

        /** Maximum value in terms of percentage of padding used in autofitting axis text */
        public static final Attr AxisTextAutofitPercent = new Attr(349,"AxisTextAutofitPercent",new Integer(10),0,100);

	/** Used to turn off/on Nested labeling [Boolean] */
	public static final Attr NestedLabels = new Attr(350, "NestedLabels", new Boolean(false));

	/** Used to force uniform style across all nested labels [Boolean] */
	public static final Attr NestedLabelsUniformStyle = new Attr(351, "NestedLabelsUniformStyle", new Boolean(false));

	/** Data Text template for Scatter charts [String] */
	public static final Attr DataTextTemplateScatter = new Attr(352, "DataTextTemplateScatter", new String("[X], [Y]"));

	/** Data Text template for Bubble charts [String] */
	public static final Attr DataTextTemplateBubble = new Attr(353, "DataTextTemplateBubble", new String("[SIZE]"));

	/** Element font size [Integer] */
	public static final Attr FontSize = new Attr(354, "FontSize", new Integer(12), 1.0, 128.0);

	/** Maximum number of markers per row. Zero signifies legend grids. */
	public static final Attr LegendMarkersPerRow = new Attr(355, "LegendMarkersPerRow", new Integer(0), 0.0, 9999.0);

	/** Legend orientation 0: horizontal, 1: vertical, 2: both [Int 0,2]. */
	public static final Attr LegendOrient = new Attr(356, "LegendOrient", new Integer(2), 0.0, 2.0);

	/** Text direction [Int]. */
	public static final Attr TextDirection = new Attr(357, "TextDirection", new Integer(0));

	/** Log scale base [Double] */
	public static final Attr LogScaleBase = new Attr(358, "LogScaleBase", new Double(10.0));

	/** Move axis titles to outside edge of page */
	public static final Attr MoveAxisTitles = new Attr(359, "MoveAxisTitles", new Boolean(false));

	/** Pie bar label string [String]. */
	public static final Attr PieBarLabelString = new Attr(360, "PieBarLabelString", "");

	/** Show pie bar label [Boolean]. */
	public static final Attr PieBarLabelDisplay = new Attr(361,"PieBarLabelDisplay",new Boolean(true));

	/** Cascade sort key sections*/
	public static final Attr Cascade = new Attr(362,"Cascade",new Boolean(true));

	/** TextureFlipMode */
	public static final Attr TextureFlipMode = new Attr(363,"TextureFlipMode",new Integer(0), 0.0, 3.0);

	/** Extend to Frame Edge  */
	public static final Attr ExtendToFrameEdge = new Attr(364,"ExtendToFrameEdge", new Boolean(true));

	/** Start date of frame [Double] */
	public static final Attr StartDate = new Attr(365, "StartDate", new Double(0.0));

	/** End date of frame [Double] */
	public static final Attr EndDate = new Attr(366, "EndDate", new Double(0.0));

	/** Current (i.e. system) date of frame [Double] */
	public static final Attr CurrentDate = new Attr(367, "CurrentDate", new Double(0.0));

	/** Task height [Integer {0..5000}] */
	public static final Attr TaskHeight = new Attr(368, "TaskHeight", new Integer(0),0,5000);

	/** Date scale type [Integer {0..4}], 0 = Natural presentation, 1 = "Laying out" presentation, 2 = "Laying out" presentation by raw duration, 3 = "Dates Only" presentation, 4 = Unevenly spaced dates */
	public static final Attr DateScale = new Attr(369, "DateScale", new Integer(1), 0.0, 4.0);

	/** PlaceResize [Integer {0..10}], 0 = do not resize, 1 = resize when needed, 2 = resize even when not needed */
	public static final Attr PlaceResize = new Attr(370, "PlaceResize", new Integer(1), 0.0, 10.0);

	/** PlaceWordWrap [Integer {0..10}], 0 = do not word wrap, 1 = word wrap, 2 = force word wrap */
	public static final Attr PlaceWordWrap = new Attr(371, "PlaceWordWrap", new Integer(1), 0.0, 10.0);

	/** PlaceRotate [Integer {0..10}], 0 = do not rotate, 1 = rotate when needed, 2 = force rotation */
	public static final Attr PlaceRotate = new Attr(372, "PlaceRotate", new Integer(1), 0.0, 10.0);

	/** PlaceSkip [Integer {0..10}], 0 = do not skip, 1 = skip when needed, 2 = force skip */
	public static final Attr PlaceSkip = new Attr(373, "PlaceSkip", new Integer(1), 0.0, 10.0);

	/** PlaceMaxNumWordWrapLines [Integer {0..25}] defines the maximum number of lines to be word wrapped. Ignored when PlaceWordWrap = 0. */
	public static final Attr PlaceMaxNumWordWrapLines = new Attr(374, "PlaceMaxNumWordWrapLines", new Integer(2), 0.0, 25.0);

	/** PlaceAlign [Integer {0..10}], 0 = align middle, 1 = align top, 2 = align bottom, 3 = align left, 4 = align right, 5 = align bottom left, 6 = align top left, 7 = align bottom right, 8 = align top right, 9 = align fit, 10 = align fill */
	public static final Attr PlaceAlign = new Attr(375, "PlaceAlign", new Integer(1), 0.0, 10.0);

	/** PlaceTruncateCount [Integer {0..1096}] */
	public static final Attr PlaceTruncateCount = new Attr(376, "PlaceTruncateCount", new Integer(0), 0.0, 1096.0);

	/** Place [Boolean] defines whether to perform intelligent fitting of text */
	public static final Attr Place = new Attr(377, "Place", new Boolean(false));
	
	/** DisplayParetoSeries [Integer] defines which series of Pareto to be displayed. */
	public static final Attr DisplayParetoSeries =  new Attr(378, "DisplayParetoSeries", new Integer(0),0,9999);
	
	/** ConnectParetoBars [Boolean] defines whether to connect Pareto chart's bars. */
	public static final Attr ConnectParetoBars =  new Attr(379, "ConnectParetoBars", new Boolean(false));

	/** ExtraTimeDisplay [Boolean] defines whether to display extra time. */
	public static final Attr ExtraTimeDisplay =  new Attr(380, "ExtraTimeDisplay", new Boolean(true));

	/** ParetoY2MajorGridStep [Double] defines the Pareto Chart's major grid step.  */
	public static final Attr ParetoY2MajorGridStep = new Attr(381, "ParetoY2MajorGridStep", new Double(10.0), 1.0, 500.0);
	
	/** PlaceRect [Rectangle] defines the placeholder rectangle. */
	public static final Attr PlaceRect = new Attr(382, "PlaceRect", new Rectangle(-15950,-12000,16000,16000));
	
	/** PlaceMinFontSize [Integer {4..96}] */
	public static final Attr PlaceMinFontSize = new Attr(383, "PlaceMinFontSize", new Integer(10), 4.0, 96.0);
	
	/** AlertLabel [String] defines the string for the alert label.  */
	public static final Attr AlertLabel = new Attr(384, "AlertLabel", new String(""));
	
	/**
	 * PercentCompleteDisplay [Boolean], default true. It uses the unranged constructor, so no
	 * value is range checked.
	 */
	public static final Attr PercentCompleteDisplay = new Attr(385, "PercentCompleteDisplay",new Boolean(true));

	/** AxisSize [Integer {0..100}] defines the size of the axis.  */
	public static final Attr AxisSize = new Attr(386, "AxisSize", new Integer(0), 0.0, 100.0);

	/** AxisOffset [Integer {0..100}] defines the offset of the axis.  */
	public static final Attr AxisOffset = new Attr(387, "AxisOffset", new Integer(0), 0.0, 100.0);


	/** PrimitiveAntialiasing [Boolean] defines if primitives should be drawn with antialiasing.  */
	public static final Attr PrimitiveAntialiasing = new Attr(388, "PrimitiveAntialiasing", new Boolean(false));

	/** TextAntialiasing [Boolean] defines if text should be drawn with antialiasing.  */
	public static final Attr TextAntialiasing = new Attr(389, "TextAntialiasing", new Boolean(false));

	/** TextTruncate [Boolean] defines whether text should be truncated [default = false].  */
	public static final Attr TextTruncate = new Attr(390, "TextTruncate", new Boolean(false));

	/**
	 * ParetoDisplayThreshold [Integer {-1..100}] defines a threshold amplitude in percentage of the the total sum to filter some bars from the Pareto Chart.
	 <UL>Example:
	 <LI>value -1 will not perform any end filtering [default]
	 <LI>value 100 will reduce number of displayed bars to minimum allowed (2), representing 80% of the total sum
	 <LI>value 75 will display all bars representing 75% of the total sum
	 </UL>
	 */
	public static final Attr ParetoDisplayThreshold = new Attr(391, "ParetoDisplayThreshold", new Integer(-1), -1.0, 100.0);

	/** QOEnabled [Integer {0..2}] quality objectives */
	public static final Attr QOEnabled = new Attr(392, "QOEnabled", new Integer(0), 0.0, 2.0);

	/** non-Zero baseline flag */
	public static final Attr NonZeroBaseline = new Attr(393, "NonZeroBaseline", new Boolean(false));

	/** TransparentMarkers [Boolean] defines whether markers should be transparent when overlapping */
	public static final Attr TransparentMarkers = new Attr(394, "TransparentMarkers", new Boolean(false));

	/** TransparentMarkerSize [Integer {0..100}] defines the size of the marker when transparent is selected */
	public static final Attr TransparentMarkerSize = new Attr(395, "TransparentMarkerSize", new Integer(30), 0.0, 100.0);

	/** non-Zero baseline value [Double] */
	public static final Attr NonZeroBaselineValue = new Attr(396, "NonZeroBaselineValue", new Double(0.0));

	/** quality objectives: number of color ranges [Int (0,63)] */
	public static final Attr QONumColorRanges = new Attr(397,"QONumColorRanges",new Integer(3), 0.0, 63.0);

	/** quality objectives: color range value [Double] */
	public static final Attr QORangeValue = new Attr(398,"QORangeValue", new Double(0.0));

	/** quality objectives: color range color [AbstractColor] */
	public static final Attr QOColor = new Attr(399,"QOColor",new Color(Color.black.getRGB()));

	/** quality objectives: text label [String] */
	public static final Attr QOLabel = new Attr(400,"QOLabel",new String(""));

	/** IgnoreGridSkip [Boolean] defines whether or not grid skip is considered */
	public static final Attr IgnoreGridSkip = new Attr(401, "IgnoreGridSkip", new Boolean(false));

	/** ToolTipTimeOutEnabled [Boolean] defines whether or not tooltip is time-out enabled */
	public static final Attr ToolTipTimeOutEnabled = new Attr(402,"ToolTipTimeOutEnabled",new Boolean(false));

	/** ToolTipDisplayTimeOut [Boolean] defines whether or not tooltip is display timed-out */
	public static final Attr ToolTipDisplayTimeOut = new Attr(403,"ToolTipDisplayTimeOut",new Boolean(false));

	/** useDefaultBubbleMarker [Boolean] defines whether or not a Bubble marker is generated automatically */
	public static final Attr UseDefaultBubbleMarker = new Attr(404, "UseDefaultBubbleMarker", new Boolean(true));

	/** SizeToContainer [Boolean] defines whether modifiables or bindables should be greedy with the amount of space they use */
	public static final Attr SizeToContainer = new Attr(405, "SizeToContainer", new Boolean(true));

	/** series line width [Int (0,100) default is 3] */
	public static final Attr SeriesLineWidthDefault = new Attr(406,"SeriesLineWidthDefault",new Integer(3), 0.0, 100.0);

	/**
	 * Constructor that does no range checking.
	 */

	public Attr(int attrID, String name, Object defaultValue) {

		// The name is part of equality and is what toString returns, so it must not be null.
		m_name = name;
		// Kept by reference; getDefault hands back this same object.
		m_defaultValue = defaultValue;
		// Attributes built through this constructor are never range checked, even when the default
		// is numeric. Examples are LineWidth, GridStep and the skip counts. rangeCheckIfPossible
		// does nothing for them whatever value is passed.
		m_bCanRangeCheck = false;
		// The ID is the hash code and the first equality key.
		m_attrID = attrID;

		// Bounds are widened only for numeric defaults. Boolean, String, Color and Rectangle
		// defaults keep m_min and m_max at Java's default of 0.0. Those bounds are never read,
		// because m_bCanRangeCheck is false for this constructor.
		if (defaultValue instanceof Number)
		{
			// -Double.MAX_VALUE is the most negative finite double. Double.MIN_VALUE is the
			// smallest positive double, so it would not serve as a lower limit. Together these two
			// bounds span every finite double.
			m_min = -Double.MAX_VALUE;
			m_max = Double.MAX_VALUE;
		}
	}

	/**
	 * Constructor that (eventually) does range checking.
	 */

	public Attr(int attrID, String name, Object defaultValue, double minValue, double maxValue) {

		// The name is used in equals and toString, and it is reported when a value is rejected.
		m_name = name;
		m_defaultValue = defaultValue;
		// Int literals such as 0 and 2 (used by AxisTextAutofitMode and TaskHeight) widen to
		// double and select this constructor, the same as 0.0 and 2.0 do.
		m_min = minValue;
		m_max = maxValue;
		// Marks this attribute for checking in rangeCheckIfPossible. The default is stored as
		// given and is not compared against minValue and maxValue, so each declaration must choose
		// a default inside its own bounds. Nothing here checks that minValue is not greater than
		// maxValue either.
		m_bCanRangeCheck = true;
		// Same ID role as in the unranged constructor: it drives hashCode and is compared first in
		// equals.
		m_attrID = attrID;
	}

	/**
	 * Replaces the default on this instance. All the declared attributes are shared static
	 * constants, so a new default is seen by every reader of that constant in the JVM. The new
	 * value is not range checked, and it is not checked for type against the old default.
	 */
	public void setDefault(Object dv) {

		// Stored by reference. A mutable object passed in stays shared with the caller.
		m_defaultValue = dv;
	}

	/**
	 * Returns the stored object itself, not a copy. For the Rectangle defaults (Rect and
	 * PlaceRect), changing the returned object's fields changes the shared default for every later
	 * caller. Immutable defaults such as Boolean, Integer, Double, String and Color carry no such
	 * risk.
	 */
	public Object getDefault() {

		return(m_defaultValue);
	}

	/**
	 * Returns the name given at construction. In the declarations above this matches the
	 * constant's field name, such as "ColorMode" for ColorMode. It is also the name reported in a
	 * range-check AssertionException.
	 */
	public String toString() {

		return(m_name);
	}

	/**
	 * Equality uses the ID and the name, not identity, default or bounds. Because the class is
	 * Serializable, a deserialized copy is a new object that == would not match. It still equals
	 * the static constant it was written from, as long as both ID and name agree.
	 */
	public boolean equals(Object rhs) {

		// Also covers null: instanceof is false for null, so equals(null) returns false without a
		// NullPointerException.
		if(rhs instanceof Attr == false)
			return(false);

		Attr other=(Attr)rhs;

		// The cheap int comparison comes first, so the string comparison runs only for objects
		// that share an ID.
		if(m_attrID != other.m_attrID)
			return(false);

		// Two Attr objects with the same ID but different names are unequal. m_name must not be
		// null here, or this call throws. Every declaration in this class passes a string literal.
		if(m_name.equals(other.m_name) == false)
			return(false);

		return(true);
	}

	/**
	 * Consistent with equals, because equal objects always share m_attrID. Hash-keyed maps and
	 * sets of Attr therefore bucket by ID, and two attributes sharing an ID would only collide,
	 * not merge.
	 */
	public int hashCode() { return m_attrID; }

	/**
	 * The numeric identity of the attribute, fixed at construction. It drives both equals and
	 * hashCode, so changing a declared ID changes how stored or hashed references match.
	 */
	public int getAttrID(){ return m_attrID; }

	/**
	 * A Bindable's setAttribute() should call this before changing attribute values.
	 * This ensures global invariants, such as ranges on values.
	 */

	public void rangeCheckIfPossible(Object value) throws AssertionException {

		// Check range of value.

		if(m_bCanRangeCheck) {
			// Only Number values are checked. A Boolean, String, Color or Rectangle passed for a
			// ranged attribute returns without any check, and so does null, because instanceof is
			// false for null. Whether the value has the right type for this attribute is never
			// checked here.
			if(value instanceof Number == false)
				return;

			// Integer, Double and other Number types are all widened to double. One comparison
			// then serves every numeric attribute: Integer 90 for DataTextAngle becomes 90.0 and
			// is tested against 0.0 and 360.0.
			double dv = ((Number)value).doubleValue();
			// Both bounds are inclusive: a value equal to m_min or m_max passes. For ColorMode (0
			// to 3), 3 is accepted, while 4 and -1 both throw. For ParetoDisplayThreshold (-1 to
			// 100), -1 passes and -2 throws.
			if(dv < m_min || dv > m_max) {
				// The exception carries the attribute name, both bounds and the rejected value.
				// Nothing is stored or changed before the throw, so a caller that stops on the
				// exception leaves its attribute value unchanged.
				throw new AssertionException(m_name, m_min, m_max, dv);
			}
		}
	}

	/**
	 * Identity together with m_attrID. It is also the label used in toString and in range-check
	 * errors.
	 */
	private String m_name;
	/**
	 * Not final: setDefault may replace it at any time, and getDefault returns it without copying.
	 */
	private Object m_defaultValue;

	// For ranged enumerants.

	private double m_min;
	/**
	 * Inclusive upper bound. It is read only when m_bCanRangeCheck is true; otherwise it is
	 * Double.MAX_VALUE for numeric defaults and 0.0 for the rest.
	 */
	private double m_max;

	// Set at construction time.

	private boolean m_bCanRangeCheck;
	/**
	 * Never changed after construction, which keeps hashCode stable for an Attr held in a
	 * hash-based collection.
	 */
	private int m_attrID;
}
