// Stand-in for material-intro-screen's slide: image, title and description on the slide's colour.
package agency.tango.materialintroscreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its view in code from the fragment arguments: a vertical, centred layout coloured from a
 * colour resource, holding the image and black title and description texts; a missing permission
 * array gives an empty array.
 */
public class SlideFragment extends Fragment {
    static final String BACKGROUND_COLOR = "background_color";
    static final String BUTTONS_COLOR = "buttons_color";
    static final String NEEDED_PERMISSIONS = "needed_permissions";
    static final String IMAGE = "image";
    static final String TITLE = "title";
    static final String DESCRIPTION = "description";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle arguments = getArguments();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(32, 32, 32, 32);
        layout.setBackgroundColor(ContextCompat.getColor(context, arguments.getInt(BACKGROUND_COLOR)));

        ImageView image = new ImageView(context);
        image.setImageResource(arguments.getInt(IMAGE));
        layout.addView(image);

        addText(layout, arguments.getString(TITLE), 24);
        addText(layout, arguments.getString(DESCRIPTION), 16);
        return layout;
    }

    private static void addText(LinearLayout layout, String text, float size) {
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        layout.addView(view);
    }

    int buttonsColor() {
        return getArguments().getInt(BUTTONS_COLOR);
    }

    String[] neededPermissions() {
        String[] permissions = getArguments().getStringArray(NEEDED_PERMISSIONS);
        return permissions == null ? new String[0] : permissions;
    }
}
