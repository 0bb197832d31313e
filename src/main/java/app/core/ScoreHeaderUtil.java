package app.core;

import android.view.View;
import android.widget.TextView;

import com.obvalin.hexuezaixian.R;

/**
 * Fills the score header of the course pages (type 1 the course progress, 2 the e-book score).
 */
public class ScoreHeaderUtil {
    public static void bind(View header, String score, int type) {
        ((TextView) header.findViewById(R.id.tv_header_coursescore_score)).setText(score);
    }
}
