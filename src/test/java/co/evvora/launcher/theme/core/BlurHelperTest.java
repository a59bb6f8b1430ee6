/*
 * Checks, under Robolectric with native graphics, that BlurHelper.blur shrinks a bitmap to a tenth
 * of its size and turns a hard white-to-black edge into a steady top-to-bottom gradient.
 */
package co.evvora.launcher.theme.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurHelperTest {

    @Test
    public void blurScalesToATenthAndTurnsASharpEdgeIntoAGradient() {
        Bitmap sharp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sharp);
        canvas.drawColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        // The black rectangle fills rows 100 to 199, so the edge sits at row 100, which becomes
        // row 10 once the image is scaled to a tenth.
        canvas.drawRect(0, 100, 200, 200, black);

        Bitmap blurred = BlurHelper.blur(RuntimeEnvironment.getApplication(), sharp);

        // 200 / 10 = 20 on each side.
        assertEquals(20, blurred.getWidth());
        assertEquals(20, blurred.getHeight());
        // White and black have equal channels, so red alone tracks brightness; column 10 is the
        // middle of the scaled image.
        int top = Color.red(blurred.getPixel(10, 0));
        int aboveEdge = Color.red(blurred.getPixel(10, 9));
        int belowEdge = Color.red(blurred.getPixel(10, 10));
        int bottom = Color.red(blurred.getPixel(10, 19));
        // The strict chain requires brightness to fall row by row. 255 > top and bottom > 0
        // require even the outermost rows to pick up some colour from the other half.
        assertTrue(255 > top && top > aboveEdge && aboveEdge > belowEdge && belowEdge > bottom && bottom > 0);
    }
}
