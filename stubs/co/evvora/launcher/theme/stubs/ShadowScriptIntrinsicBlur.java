package co.evvora.launcher.theme.stubs;

import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the device's RenderScript under Robolectric: the blur intrinsic runs as a box blur
 * of the set radius, horizontally then vertically, with the image's edges repeated outwards.
 */
@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
    private int radius;
    private ShadowAllocation input;

    @Implementation
    protected void setRadius(float radius) {
        // Here the radius is rounded and unchecked. RenderScript keeps the float, requires 0 <
        // radius <= 25, and blurs Gaussian.
        this.radius = Math.round(radius);
    }

    @Implementation
    protected void setInput(Allocation input) {
        this.input = Shadow.extract(input);
    }

    @Implementation
    protected void forEach(Allocation output) {
        ShadowAllocation out = Shadow.extract(output);
        int[] rows = boxBlur(input.pixels, input.width, input.height, 1, input.width);
        out.pixels = boxBlur(rows, input.height, input.width, input.width, 1);
    }

    /** Averages each pixel with its neighbours along one axis, in lines of the given length. */
    private int[] boxBlur(int[] source, int length, int lines, int step, int lineStep) {
        int[] result = new int[source.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int[] sum = new int[4];
                for (int k = i - radius; k <= i + radius; k++) {
                    int pixel = source[line * lineStep + Math.max(0, Math.min(length - 1, k)) * step];
                    for (int c = 0; c < 4; c++) {
                        sum[c] += (pixel >>> (c * 8)) & 0xff;
                    }
                }
                int blurred = 0;
                for (int c = 0; c < 4; c++) {
                    blurred |= (sum[c] / (2 * radius + 1)) << (c * 8);
                }
                result[line * lineStep + i * step] = blurred;
            }
        }
        return result;
    }
}
