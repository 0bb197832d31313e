// Stands in for the tab indicator's ARGB evaluator, handing on to android.animation.ArgbEvaluator.
package colors;

import android.animation.ArgbEvaluator;

public class ColorEvaluator {

    public static int evaluate(float fraction, int startColor, int endColor) {
        return (Integer) new ArgbEvaluator().evaluate(fraction, startColor, endColor);
    }
}
