/*
 * Inflates the main layout once and looks up its three views by id, so callers hold them with the
 * root instead of searching again. The constructor is private, so inflate is the only way in.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.galtator.live.privat.video.R;

/**
 * The views of activity_main.xml.
 */
public final class ActivityMainBinding {
    public final View root;
    public final FrameLayout contentView;
    public final ProgressBar progressBar;
    public final WebView webView;

    private ActivityMainBinding(View root) {
        this.root = root;
        // If the layout lacks one of these ids, findViewById gives null and that field stays null.
        contentView = root.findViewById(R.id.contentView);
        progressBar = root.findViewById(R.id.progressBar);
        webView = root.findViewById(R.id.webView);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, not attached to any
        // parent.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
