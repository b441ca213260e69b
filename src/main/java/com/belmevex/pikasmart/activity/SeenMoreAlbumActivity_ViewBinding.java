/*
 * ButterKnife binding for SeenMoreAlbumActivity: it looks up the toolbar, backdrop, play-all
 * button, list, content, placeholder and ad container under a root view and stores them in that
 * activity's fields. Clicks on both the play-all button and the placeholder go to the activity's
 * single action method. Three colors, six drawables and five strings are resolved from the root's
 * context. unbind() clears the view fields and both click listeners and may be called only once.
 */
package com.belmevex.pikasmart.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SeenMoreAlbumActivity_ViewBinding implements Unbinder {
  private SeenMoreAlbumActivity target;

  private View fab_playallView;

  private View placeHolderView;

  @UiThread
  public SeenMoreAlbumActivity_ViewBinding(SeenMoreAlbumActivity target) {
    // Defaults the root to the window's decor view, so all bound ids must be present in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeenMoreAlbumActivity_ViewBinding(final SeenMoreAlbumActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the field name in its message when the id is absent or the
    // view is not of the expected class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.iv_backdrop = Utils.findRequiredViewAsType(source, R.id.iv_backdrop, "field 'iv_backdrop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fab_playall, "field 'fab_playall' and method 'action'");
    target.fab_playall = Utils.castView(view, R.id.fab_playall, "field 'fab_playall'", FloatingActionButton.class);
    // Kept separately so unbind can remove this listener, since the activity's field for the
    // button is cleared.
    fab_playallView = view;
    // Both click listeners call the same target.action with the clicked view, so that method must
    // tell the button and the placeholder apart by id; the debouncing wrapper ignores rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder' and method 'action'");
    target.placeHolder = Utils.castView(view, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    placeHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.placeHolderImg = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImg'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors are resolved as int values through ContextCompat, so they follow the root view's
    // theme.
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack);
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.hg_no_result);
    target.ic_search_white = ContextCompat.getDrawable(context, R.drawable.ic_search_white);
    // The default image is taken from the orange playlist-play drawable.
    target.imageDefault = ContextCompat.getDrawable(context, R.drawable.ic_playlist_play_orange);
    target.loading = res.getString(R.string.loading);
    target.something_wrong = res.getString(R.string.something_wrong);
    target.empty = res.getString(R.string.empty);
    target.noConnection = res.getString(R.string.no_connect);
    // The text shown when a thumbnail is missing comes from the no_image string resource.
    target.thumbnailNull = res.getString(R.string.no_image);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and nulled before anything else, so a second call throws instead of
    // clearing views that are already gone.
    SeenMoreAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are reset; the colors, drawables and strings resolved in the constructor
    // stay on the activity.
    target.toolbar = null;
    target.iv_backdrop = null;
    target.fab_playall = null;
    target.mRecyclerView = null;
    target.content = null;
    target.placeHolder = null;
    target.placeHolderImg = null;
    target.placeHolderTextView = null;
    target.containerAdView = null;

    // Both listeners are detached so the views no longer call into the activity after unbind.
    fab_playallView.setOnClickListener(null);
    fab_playallView = null;
    placeHolderView.setOnClickListener(null);
    placeHolderView = null;
  }
}
