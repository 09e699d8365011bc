// Stand-in for material-intro-screen's activity: shows the added slides one at a time with a Next
// button. Next asks for a slide's missing permissions and stays; past the last slide it calls
// onLastSlidePassed() and finishes.
package agency.tango.materialintroscreen;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialIntroActivity extends AppCompatActivity {
    private final List<SlideFragment> slides = new ArrayList<>();
    private int position;
    private FrameLayout container;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        // The Next button is the only way forward here; the library's screen also offers swiping
        // between slides and a back button.
        next = new Button(this);
        next.setText("Next");
        next.setTextColor(Color.WHITE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextSlide();
            }
        });
        root.addView(next, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void addSlide(SlideFragment slide) {
        slides.add(slide);
        if (slides.size() == 1) {
            showSlide(0);
        }
    }

    /** Called once the user moves past the last slide, just before the activity finishes. */
    public void onLastSlidePassed() {
    }

    private void showSlide(int index) {
        position = index;
        SlideFragment slide = slides.get(index);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), slide).commitNow();
        next.setBackgroundColor(ContextCompat.getColor(this, slide.buttonsColor()));
    }

    private void nextSlide() {
        List<String> missing = new ArrayList<>();
        for (String permission : slides.get(position).neededPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        } else if (position + 1 < slides.size()) {
            showSlide(position + 1);
        } else {
            onLastSlidePassed();
            finish();
        }
    }
}
