/*
 * Supplies an arctangent built from plain arithmetic, through a static method that reduces its
 * argument and then sums a series.
 */
package pack;

/**
 * Maths that CLDC 1.1 lacks.
 */
public final class MathUtil {

  private static final double HALF_PI = 1.5707963267948966;
  private static final double SIXTH_PI = 0.5235987755982988;
  private static final double SQRT3 = 1.7320508075688772;
  /**
   * tan(pi / 12): at or below it the series needs few terms.
   */
  private static final double TAN_TWELFTH_PI = 0.2679491924311227;

  /**
   * No instances: atan is static.
   */
  private MathUtil() {
  }

  /**
   * The arctangent of x, in radians from -pi/2 to pi/2. The argument is brought down to at most
   * tan(pi/12) by atan(x) = -atan(-x), atan(x) = pi/2 - atan(1/x) and atan(x) = pi/6 +
   * atan((x * sqrt 3 - 1) / (sqrt 3 + x)), and the Taylor series x - x^3/3 + x^5/5 - ... is summed
   * there to x^35/35, where x^2 is at most 0.072 and the terms fall below a double's precision.
   */
  public static double atan(double x) {
    // Each branch runs at most once on the way to the series: 3.7 becomes pi/2 - atan(0.2703),
    // then pi/6 + atan(-0.2656), then -atan(0.2656), which is summed directly.
    if (x < 0) {
      return -atan(-x);
    }
    // For infinity, 1 / x is 0, which gives exactly pi/2; NaN fails every test here and comes out
    // of the sum as NaN.
    if (x > 1) {
      return HALF_PI - atan(1 / x);
    }
    if (x > TAN_TWELFTH_PI) {
      return SIXTH_PI + atan((x * SQRT3 - 1) / (SQRT3 + x));
    }
    final double square = x * x;
    double power = x;
    double sum = x;
    for (int n = 3; n <= 35; n += 2) {
      power = -power * square;
      sum += power / n;
    }
    return sum;
  }
}
