package co.evvora.launcher.theme.stubs;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the device's RenderScript under Robolectric: an allocation made from a bitmap
 * keeps that bitmap's pixels on the heap, and copyTo writes them back into a bitmap.
 */
@Implements(Allocation.class)
public class ShadowAllocation {
    int width;
    int height;
    int[] pixels;

    @Implementation
    protected static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = Allocation.createFromBitmap(rs, bitmap,
                Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        ShadowAllocation shadow = Shadow.extract(allocation);
        shadow.width = bitmap.getWidth();
        shadow.height = bitmap.getHeight();
        shadow.pixels = new int[shadow.width * shadow.height];
        bitmap.getPixels(shadow.pixels, 0, shadow.width, 0, 0, shadow.width, shadow.height);
        return allocation;
    }

    @Implementation
    protected void copyTo(Bitmap bitmap) {
        // Unlike RenderScript, sizes are not checked; a larger bitmap is only partly filled.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
