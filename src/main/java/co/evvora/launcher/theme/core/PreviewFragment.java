/*
 * Shows one theme preview image with rounded corners. newInstance stores the page position and a
 * drawable name in the arguments Bundle. onCreateView reads them back, finds the drawable by name
 * in the app package, rounds its corners and sets it on the image view.
 */
package co.evvora.launcher.theme.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class PreviewFragment extends Fragment {

    private int position;
    private String previewName;
    private ImageView previewView;

    public static PreviewFragment newInstance(int position, String previewName) {
        PreviewFragment f = new PreviewFragment();
        Bundle args = new Bundle();
        args.putInt("arg_position", position);
        args.putString("arg_preview", previewName);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutResources.fragment_preview, container, false);
        previewView = rootView.findViewById(ResourceIds.previewIv);

        // The check reads the position with a default of 0, and the copy reads it with -1. With no
        // position key the check passes, position becomes -1, and the image step below is skipped.
        // A negative stored position leaves the name unread, so no image is loaded.
        if (getArguments() != null && getArguments().getInt("arg_position") >= 0) {
            position = getArguments().getInt("arg_position", -1);
            previewName = getArguments().getString("arg_preview", null);
        }
        if (previewName != null && position != -1 && getActivity() != null) {
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        getResources().getIdentifier(previewName, "drawable", getActivity().getPackageName()));
                DisplayMetrics metrics =  getActivity().getResources().getDisplayMetrics();
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                // The radius is 18 dp; at density 2.0 that is 36 px.
                drawable.setCornerRadius(metrics.density * 18.0f);
                previewView.setImageDrawable(drawable);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return rootView;
    }

}
