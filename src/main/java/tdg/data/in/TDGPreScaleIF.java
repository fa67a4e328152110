/*
 * Defines five integer scaling-mode codes and two methods that report a scale minimum and maximum
 * for a given scaling mode and axis; either method may throw.
 */
package tdg.data.in;

public interface TDGPreScaleIF {
   public static final int SCALING_ABSOLUTE    = 1;
   public static final int SCALING_STACKED     = 2;
   public static final int SCALING_PERCENT     = 3;
   public static final int SCALING_HIST        = 4;
   public static final int SCALING_WATERFALL   = 5;

   public double getScaleMinimum(int _scaling, int _axis) throws Exception;
   public double getScaleMaximum(int _scaling, int _axis) throws Exception;
};
