/*
 * Produces a blurred copy of a bitmap. It shrinks the image to a tenth of each side, runs the
 * RenderScript blur intrinsic over that small copy and returns the small result, leaving the
 * source untouched.
 */
package co.evvora.launcher.theme.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurHelper {


    public static Bitmap blur(Context context, Bitmap sentBitmap) {
        // A 1080x1920 bitmap becomes 108x192. A side under 5 px rounds to 0, which
        // createScaledBitmap rejects; both callers wrap this call in a catch of Throwable.
        float scale = 0.1f;
        int width = Math.round(sentBitmap.getWidth() * scale);
        int height = Math.round(sentBitmap.getHeight() * scale);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // 25 is the largest radius the intrinsic accepts. Because it works on the shrunk copy, the
        // blur covers about ten times as many pixels once the result is stretched as a background.
        theIntrinsic.setRadius(25f);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // The allocations, script and context are native resources, so each one is released here
        // before returning.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }

}
