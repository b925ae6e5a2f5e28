/*
 * Checks MathUtil.atan against Math.atan to within 1e-15 at points on both sides of each branch
 * limit, for each value and its negation, and checks that NaN stays NaN.
 */
package pack;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilTest {

  @Test
  public void atanMatchesTheArctangentOnEveryBranch() {
    final double[] values = {0, 1e-300, 0.1, 0.2679491924311227, 0.27, 0.5, 1, 1.0000001, 3.7, 1e12,
        Double.POSITIVE_INFINITY};
    for (int i = 0; i < values.length; i++) {
      assertEquals(Math.atan(values[i]), MathUtil.atan(values[i]), 1e-15);
      assertEquals(Math.atan(-values[i]), MathUtil.atan(-values[i]), 1e-15);
    }
    assertEquals(Double.NaN, MathUtil.atan(Double.NaN), 0);
  }
}
