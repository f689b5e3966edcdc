/*
 * Binds the three views MainActivity reads to its fields when ButterKnife.inject runs, and sets
 * them back to null in reset. findRequiredView looks up each id in source and requires the view to
 * exist. castView then converts it to the field's type. The quoted field name identifies the field
 * in any error raised for a missing or mismatched view.
 */
package net.valsato.catechism;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T>  {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.main_web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.main_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.main_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.main_no_network_connection, "field 'noNetworkConnectionText'");
    target.noNetworkConnectionText = finder.castView(view, R.id.main_no_network_connection, "field 'noNetworkConnectionText'");
  }

  @Override public void reset(T target) {
    target.webView = null;
    target.progressBar = null;
    target.noNetworkConnectionText = null;
  }
}
