/*
 * Holds the web page's views: the toolbar, the WebView and the container layout, with a separate
 * ConstraintLayout as the root. The caller supplies every view.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mellalin.base.ui.AppToolBar;

/**
 * Binding of layout app_webview_activity: the toolbar, the WebView and the layout that holds it.
 */
public final class WebViewBinding implements ViewBinding {
    /**
     * The root and the container are separate ConstraintLayout fields, so each must be passed in.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppToolBar toolbar;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ConstraintLayout container;

    /**
     * The fields are final, so the views cannot be replaced after construction.
     */
    public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolBar toolbar,
            @NonNull WebView webView, @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
        this.container = container;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returned as a View, as ViewBinding requires.
        return rootView;
    }
}
