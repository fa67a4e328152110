package tdg;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import tdg.draw.IdentObj;
import tdg.event.TDGErrorListener;
import tdg.event.TDGListener;
import tdg.model3d.Matrix3d;

public class Perspective extends PerspectiveBase implements Serializable, MouseListener, MouseMotionListener, TDGListener, TDGErrorListener, ActionListener, KeyListener {

    /**
     * Key under which the cube rotation matrix is stored in the global look. A new Matrix3d is the
     * value this attribute is built with.
     */
    public static final Attr CubeRotationMatrixAttr = new Attr(999,"CubeRotationMatrix",new Matrix3d());

	/**
	 * Default 3D look for a new chart. The rotation matrix is the one presets 0, 6 and 7 also use.
	 */
	void GraphCategory_3D_Initialization() {
		setCubeFocusFactor(50.0d);
		setCubeLightSourceX(0.0d);
		setCubeLightSourceY(40.0d);
		setCubeLightSourceZ(100.0d);
		setCubePanX(39.3d);
		setCubePanY(60.7d);
		// Nine entries, passed in the c00 to c22 order of the nine-argument overload.
		setCubeRotationMatrix(0.9595622863061368d,-0.47153549934371713d,1.031956469611238d,-0.036489984977474646d,1.3380131050659485d,0.6453131606305537d,-1.1339966328478055d,-0.44205753827450966d,0.8524531853183447d);
		setCubeSizeX(30d);
		setCubeSizeY(25d);
		setCubeSizeZ(30d);
		setCubeTranslationX(65d);
		setCubeTranslationY(42.5d);
		setCubeTranslationZ(50d);
		setCubeViewerX(50d);
		setCubeViewerY(60d);
		setCubeViewerZ(36.8d);
		setCubeWallThickX(20d);
		setCubeWallThickY(20d);
		setCubeWallThickZ(20d);
		setCubeZoomFactor(50.0d);
		// Every floor, wall and riser grid starts hidden.
		setDisplay(getCubeFloorGridX(),false);
		setDisplay(getCubeFloorGridZ(),false);
		setDisplay(getCubeLeftWallGridY(),false);
		setDisplay(getCubeLeftWallGridZ(),false);
		setDisplay(getCubeRightWallGridX(),false);
		setDisplay(getCubeRightWallGridY(),false);
		setDisplay(getCubeRiserGridX(),false);
		setDisplay(getCubeRiserGridY(),false);
		setDisplay(getCubeRiserGridZ(),false);
		// Floor and both walls start filled light gray with fill type 1. The riser is not given a
		// fill here.
		setFillColor(getCubeFloor(),Color.lightGray);
		setFillColor(getCubeLeftWall(),Color.lightGray);
		setFillColor(getCubeRightWall(),Color.lightGray);
		setFillType(getCubeFloor(),1);
		setFillType(getCubeLeftWall(),1);
		setFillType(getCubeRightWall(),1);
		// Set last, after the explicit cube values. -1 is not one of the 0 to 15 cases that
		// sync3DPresetParameters handles.
		setViewing3DAnglePreset(-1);
	}

	/**
	 * Only acts when the graph type is 3D and a graph object exists; otherwise the call does
	 * nothing and reports nothing. The cast relies on a 3D graph type always having a JChart_3D
	 * graph object, and would throw ClassCastException otherwise.
	 */
	public void focusCube(double zoom) {
		if (getJGraphType().is3DType()) {
			JChart_3D j3d = (JChart_3D)getGraphObject();

			if (j3d != null) {
				j3d.focusCube(zoom);
			}
		}
	}

	/**
	 * Returns whatever matrix is stored under CubeRotationMatrixAttr for the global look. The cast
	 * fails if anything other than a Matrix3d was stored there.
	 */
	public Matrix3d getCubeRotationMatrix() {
		return (Matrix3d)getFromLook(IdentObj.GLOBAL,CubeRotationMatrixAttr);
	}

	/**
	 * Rotation about X in degrees. Same guards as focusCube: no effect unless the type is 3D and a
	 * graph object exists.
	 */
	public void rotateCubeX(double degrees) {
		if (getJGraphType().is3DType()) {
			JChart_3D j3d = (JChart_3D)getGraphObject();

			if (j3d != null) {
				j3d.rotateCubeX(degrees);
			}
		}
	}

	/**
	 * Rotation about Y in degrees, with the same 3D and non-null guards.
	 */
	public void rotateCubeY(double degrees) {
		if (getJGraphType().is3DType()) {
			JChart_3D j3d = (JChart_3D)getGraphObject();

			if (j3d != null) {
				j3d.rotateCubeY(degrees);
			}
		}
	}

	/**
	 * Rotation about Z in degrees, with the same 3D and non-null guards.
	 */
	public void rotateCubeZ(double degrees) {
		if (getJGraphType().is3DType()) {
			JChart_3D j3d = (JChart_3D)getGraphObject();

			if (j3d != null) {
				j3d.rotateCubeZ(degrees);
			}
		}
	}

	/**
	 * Scale relative to the current size, with the same 3D and non-null guards.
	 */
	public void scaleCube(double relativeScale) {
		if (getJGraphType().is3DType()) {
			JChart_3D j3d = (JChart_3D)getGraphObject();

			if (j3d != null) {
				j3d.scaleCube(relativeScale);
			}
		}
	}

	/**
	 * Angles are in degrees and converted to radians, e.g. 90 becomes PI/2, about 1.5708.
	 */
	public void setCubeRotationMatrix(double degreesX,double degreesY,double degreesZ) {
		Matrix3d mat = new Matrix3d();

		// All three calls act on one matrix in X, Y, Z order. Reordering them can change the
		// stored result.
		mat.rotX(degreesX*(Math.PI/180.0d));
		mat.rotY(degreesY*(Math.PI/180.0d));
		mat.rotZ(degreesZ*(Math.PI/180.0d));

		// A new matrix is built on every call, so no earlier stored matrix is changed by this.
		putToLookAndRepaint(IdentObj.GLOBAL,CubeRotationMatrixAttr,mat);
	}

	/**
	 * Stores the given matrix for the global look and repaints. No null check is done here.
	 */
	public void setCubeRotationMatrix(Matrix3d m) {
		putToLookAndRepaint(IdentObj.GLOBAL,CubeRotationMatrixAttr,m);
	}

	/**
	 * Some preset matrices have entries above 1, such as 1.338 here, which a pure rotation cannot
	 * have (its entries lie within -1 to 1). These matrices therefore carry scale as well as
	 * rotation, so they cannot be rebuilt from three angles with the degree overload.
	 */
	public void setCubeRotationMatrix(double c00,double c01,double c02,double c10,double c11,double c12,double c20,double c21,double c22) {
		Matrix3d m = new Matrix3d(c00,c01,c02,c10,c11,c12,c20,c21,c22);

		setCubeRotationMatrix(m);
	}

	/**
	 * Applies one of the 16 stored 3D view presets, numbered 0 to 15. Any other value, such as -1,
	 * matches no case and leaves every cube setting unchanged. Each case sets the same 20 values:
	 * focus, light source, size, translation, viewer, wall thickness, zoom, pan and rotation
	 * matrix. Grid display and floor and wall fills are never touched here.
	 */
	void sync3DPresetParameters(int preset) {
		switch (preset) {
			case 0:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(0d);
				setCubeLightSourceY(35d);
				setCubeLightSourceZ(100d);
				setCubeSizeX(25.5d);
				setCubeSizeY(21d);
				setCubeSizeZ(25.5d);
				setCubeTranslationX(65d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(66.27d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(41.8d);
				setCubeWallThickX(27.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(25d);
				setCubeZoomFactor(51d);
				setCubePanX(39.3d);
				setCubePanY(60.7d);
				// The same nine values as in GraphCategory_3D_Initialization, so preset 0 keeps
				// that rotation and changes only the sizes, light and placement.
				setCubeRotationMatrix(0.9595622863061368,-0.47153549934371713,1.031956469611238,-0.036489984977474646,1.3380131050659485,0.6453131606305537,-1.1339966328478055,-0.44205753827450966,0.8524531853183447);
				break;
			case 1:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(26d);
				setCubeLightSourceY(29d);
				setCubeLightSourceZ(90d);
				setCubeSizeX(38.5d);
				setCubeSizeY(27d);
				setCubeSizeZ(21.5d);
				setCubeTranslationX(46.5d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(71.81d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(67.3d);
				setCubeWallThickX(27.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(37.5d);
				setCubeZoomFactor(51d);
				setCubePanX(39.3d);
				setCubePanY(55.3d);
				setCubeRotationMatrix(1.287269818330308,-0.24722183694177255,0.6998981652853874,-0.04488942552625229,1.3726166097604666,0.5674048340474965,-0.7409190359996412,-0.5126837910093103,1.1816234493884004);
				break;
			case 2:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(4d);
				setCubeLightSourceY(28d);
				setCubeLightSourceZ(97d);
				setCubeSizeX(17.5d);
				setCubeSizeY(21.5d);
				setCubeSizeZ(48d);
				setCubeTranslationX(65d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(75.25d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(83.8d);
				setCubeWallThickX(27.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(37.5d);
				setCubeZoomFactor(51d);
				setCubePanX(62.6d);
				setCubePanY(56d);
				setCubeRotationMatrix(0.8028846860142999,-0.5299606073068132,1.1325005957091514,0.057331596511613986,1.3600624427692978,0.5958044170906299,-1.2490512129692735,-0.2782293479959795,0.7553139485727656);
				break;
			case 3:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(0d);
				setCubeLightSourceY(35d);
				setCubeLightSourceZ(100d);
				setCubeSizeX(13.5d);
				setCubeSizeY(45d);
				setCubeSizeZ(14d);
				setCubeTranslationX(65d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(66.27d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(44.5d);
				setCubeWallThickX(27.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(25d);
				setCubeZoomFactor(51d);
				setCubePanX(37.7d);
				setCubePanY(40.7d);
				// This differs from preset 0's matrix only in the last digit of c00 and c20.
				setCubeRotationMatrix(0.9595622863061367,-0.47153549934371713,1.031956469611238,-0.036489984977474646,1.3380131050659485,0.6453131606305537,-1.1339966328478057,-0.44205753827450966,0.8524531853183447);
				break;
			case 4:
				setCubeFocusFactor(45.833);
				setCubeLightSourceX(6d);
				setCubeLightSourceY(60d);
				setCubeLightSourceZ(95d);
				setCubeSizeX(30d);
				setCubeSizeY(27d);
				setCubeSizeZ(30d);
				setCubeTranslationX(50d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(69.78d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(55.2d);
				setCubeWallThickX(47.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(45d);
				setCubeZoomFactor(51d);
				setCubePanX(50d);
				setCubePanY(57.3d);
				setCubeRotationMatrix(1.0507234801827872,-0.3246914117652687,0.9992974126521607,0d,1.41321995381703,0.4591829981045117,-1.0507234801827854,-0.32469141176526906,0.9992974126521623);
				break;
			case 5:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(13d);
				setCubeLightSourceY(38d);
				setCubeLightSourceZ(95d);
				setCubeSizeX(30d);
				setCubeSizeY(27d);
				setCubeSizeZ(30d);
				setCubeTranslationX(50d);
				setCubeTranslationY(50d);
				setCubeTranslationZ(50d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(12.9d);
				setCubeWallThickX(47.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(45d);
				setCubeZoomFactor(51d);
				setCubePanX(50d);
				setCubePanY(60.7d);
				setCubeRotationMatrix(0.8967823731193728,-0.3504007886582209,0.8254925269469795,0d,1.1674227272460564,0.49554154758668556,-0.8967823731193711,-0.35040078865822133,0.8254925269469805);
				break;
			case 6:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(0d);
				setCubeLightSourceY(35d);
				setCubeLightSourceZ(100d);
				setCubeSizeX(25.5d);
				setCubeSizeY(21d);
				setCubeSizeZ(26d);
				setCubeTranslationX(65d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(66.27d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(41.6d);
				setCubeWallThickX(27.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(25d);
				setCubeZoomFactor(51d);
				setCubePanX(39.3d);
				setCubePanY(60.7d);
				setCubeRotationMatrix(0.9595622863061368,-0.47153549934371713,1.031956469611238,-0.036489984977474646,1.3380131050659485,0.6453131606305537,-1.1339966328478055,-0.44205753827450966,0.8524531853183447);
				break;
			case 7:
				setCubeFocusFactor(45.833);
				setCubeLightSourceX(0d);
				setCubeLightSourceY(35d);
				setCubeLightSourceZ(100d);
				setCubeSizeX(31d);
				setCubeSizeY(19d);
				setCubeSizeZ(32.5d);
				setCubeTranslationX(65d);
				setCubeTranslationY(41.5d);
				setCubeTranslationZ(65.5d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(33.6d);
				setCubeWallThickX(27.5d);
				setCubeWallThickY(30d);
				setCubeWallThickZ(25d);
				setCubeZoomFactor(51d);
				setCubePanX(39.3d);
				setCubePanY(71.3d);
				setCubeRotationMatrix(0.9595622863061368,-0.47153549934371713,1.031956469611238,-0.036489984977474646,1.3380131050659485,0.6453131606305537,-1.1339966328478055,-0.44205753827450966,0.8524531853183447);
				break;
			case 8:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(4d);
				setCubeLightSourceY(41d);
				setCubeLightSourceZ(94d);
				setCubeSizeX(28d);
				setCubeSizeY(27.5d);
				setCubeSizeZ(29.5d);
				setCubeTranslationX(67d);
				setCubeTranslationY(38d);
				setCubeTranslationZ(50.65d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(25.1d);
				setCubeWallThickX(15d);
				setCubeWallThickY(25d);
				setCubeWallThickZ(10d);
				setCubeZoomFactor(49d);
				setCubePanX(38d);
				setCubePanY(67.3d);
				setCubeRotationMatrix(0.956787491914362,-0.4212809447315957,0.9315342682608774,-0.0783731789969296,1.2418590380701748,0.642121333082287,-1.019358313917235,-0.49090174902062383,0.8249849287583074);
				break;
			case 9:
				setCubeFocusFactor(50d);
				setCubeLightSourceX(4d);
				setCubeLightSourceY(41d);
				setCubeLightSourceZ(94d);
				setCubeSizeX(43d);
				setCubeSizeY(30.5d);
				setCubeSizeZ(18d);
				setCubeTranslationX(53d);
				setCubeTranslationY(35d);
				setCubeTranslationZ(69.5d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(95.6d);
				setCubeWallThickX(32.5d);
				setCubeWallThickY(35d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(51d);
				setCubePanX(36d);
				setCubePanY(60d);
				setCubeRotationMatrix(1.092499568682783,-0.4200979271124286,0.9629158271046885,-0.03333026403762709,1.3746527147068412,0.6375448795757201,-1.0500372621731346,-0.4807204089799734,0.9816181041846201);
				break;
			case 10:
				setCubeFocusFactor(50d);
				setCubeLightSourceX(10d);
				setCubeLightSourceY(43d);
				setCubeLightSourceZ(87d);
				setCubeSizeX(46d);
				setCubeSizeY(33d);
				setCubeSizeZ(30.5d);
				setCubeTranslationX(53d);
				setCubeTranslationY(35d);
				setCubeTranslationZ(69.5d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(90.6d);
				setCubeWallThickX(32.5d);
				setCubeWallThickY(35d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(51d);
				setCubePanX(33.3d);
				setCubePanY(52.7d);
				setCubeRotationMatrix(1.1662327591516672,-0.26333025611400357,0.9315593345146389,-0.04454321554250465,1.4423722827324976,0.463489553257793,-0.9670374964061943,-0.3840102085165239,1.1020975938293627);
				break;
			case 11:
				setCubeFocusFactor(50d);
				setCubeLightSourceX(3d);
				setCubeLightSourceY(27d);
				setCubeLightSourceZ(94d);
				setCubeSizeX(32.5d);
				setCubeSizeY(37d);
				setCubeSizeZ(31.5d);
				setCubeTranslationX(59d);
				setCubeTranslationY(39d);
				setCubeTranslationZ(69.5d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(92.2d);
				setCubeWallThickX(32.5d);
				setCubeWallThickY(35d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(51d);
				setCubePanX(46d);
				setCubePanY(59.3d);
				setCubeRotationMatrix(1.012339620139542,-0.5057410218193832,1.0082851671872157,-0.031121510638992208,1.3417548888880229,0.704251187961775,-1.1275834386404482,-0.4910848226315952,0.8857966763934141);
				break;
			case 12:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(14d);
				setCubeLightSourceY(37d);
				setCubeLightSourceZ(81d);
				setCubeSizeX(29d);
				setCubeSizeY(50.5d);
				setCubeSizeZ(33d);
				setCubeTranslationX(49.5d);
				setCubeTranslationY(39d);
				setCubeTranslationZ(63.75d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(27.9d);
				setCubeWallThickX(32.5d);
				setCubeWallThickY(72.5d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(49d);
				setCubePanX(48.7d);
				setCubePanY(55.3d);
				setCubeRotationMatrix(0.7563034659294331,-0.29999463206399035,0.6151489967121305,0.011674309125230209,0.9223110835791023,0.43543768281306605,-0.684301671727901,-0.3158250874138291,0.6873032345555146);
				break;
			case 13:
				setCubeFocusFactor(54.167);
				setCubeLightSourceX(13d);
				setCubeLightSourceY(44d);
				setCubeLightSourceZ(90d);
				setCubeSizeX(35d);
				setCubeSizeY(48.5d);
				setCubeSizeZ(35d);
				setCubeTranslationX(49.5d);
				setCubeTranslationY(32.5d);
				setCubeTranslationZ(64.4d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(29d);
				setCubeWallThickX(32.5d);
				setCubeWallThickY(92.5d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(49d);
				setCubePanX(50.7d);
				setCubePanY(64d);
				setCubeRotationMatrix(0.7521252210596843,-0.318919454970397,0.6107356491046977,0.0012748298243284834,0.9047922839423376,0.47090264145293814,-0.6889891339164017,-0.3464697738040338,0.6675722202019353);
				break;
			case 14:
				setCubeFocusFactor(50d);
				setCubeLightSourceX(31d);
				setCubeLightSourceY(77d);
				setCubeLightSourceZ(93d);
				setCubeSizeX(36d);
				setCubeSizeY(76d);
				setCubeSizeZ(42.5d);
				setCubeTranslationX(43d);
				setCubeTranslationY(25.5d);
				setCubeTranslationZ(80d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(100d);
				setCubeWallThickX(32.5d);
				setCubeWallThickY(92.5d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(49d);
				setCubePanX(55.3d);
				setCubePanY(60.7d);
				setCubeRotationMatrix(0.7979019876621416,-0.15543279580302766,0.399426293512139,0.0032760336291423634,0.8462607530419576,0.32276974043380324,-0.4285906970101594,-0.2828987163719496,0.7460741455020672);
				break;
			case 15:
				setCubeFocusFactor(50d);
				setCubeLightSourceX(37d);
				setCubeLightSourceY(41d);
				setCubeLightSourceZ(71d);
				setCubeSizeX(89.5d);
				setCubeSizeY(64.5d);
				setCubeSizeZ(30d);
				setCubeTranslationX(43d);
				setCubeTranslationY(25.5d);
				setCubeTranslationZ(80d);
				setCubeViewerX(50d);
				setCubeViewerY(70d);
				setCubeViewerZ(100d);
				setCubeWallThickX(60d);
				setCubeWallThickY(92.5d);
				setCubeWallThickZ(27.5d);
				setCubeZoomFactor(51d);
				setCubePanX(16d);
				setCubePanY(50.7d);
				setCubeRotationMatrix(1.0185813895590845,0.00232141328024641,0.05372675203579961,-0.02223147637650106,0.9460709197868067,0.3805989702980186,-0.048966460991735704,-0.3812406402446794,0.9448057260219291);
				break;
		}
	}

	/**
	 * Moves the cube by x, y and z, with the same 3D and non-null guards as the other cube
	 * operations.
	 */
	public void translateCube(double x,double y,double z) {
		if (getJGraphType().is3DType()) {
			JChart_3D j3d = (JChart_3D)getGraphObject();

			if (j3d != null) {
				j3d.translateCube(x,y,z);
			}
		}
	}

}
