/*
 * Stand-in for android.util.FloatMath, which the platform removed in API 23; the sampler's pinch
 * zoom still calls it.
 */
package android.util;

public final class FloatMath {
    private FloatMath() {
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }
}
