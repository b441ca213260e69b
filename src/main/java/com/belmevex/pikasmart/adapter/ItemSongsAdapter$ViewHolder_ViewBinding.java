/*
 * Connects an ItemSongsAdapter.ViewHolder to its row layout. The constructor finds eight views by
 * id inside source, casts each one to the widget type its field declares, and then loads eight
 * drawables and four strings from the row's context into the holder. unbind drops the stored
 * holder and nulls its view fields, and can succeed only once per binding.
 */
package com.belmevex.pikasmart.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

public class ItemSongsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemSongsAdapter.ViewHolder target;

  @UiThread
  public ItemSongsAdapter$ViewHolder_ViewBinding(ItemSongsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without this id, or with a view of another type at this
    // id, makes binding fail. The quoted field description names the field in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
    target.seenMoreBtn = Utils.findRequiredViewAsType(source, R.id.btn_seen_more, "field 'seenMoreBtn'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", LinearLayout.class);
    target.iv_place_holder = Utils.findRequiredViewAsType(source, R.id.iv_place_holder, "field 'iv_place_holder'", ImageView.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'tv_place_holder'", TextView.class);
    // Context and Resources are taken from source, so the drawables and strings resolve with the
    // same theme and configuration as the inflated row.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.hg_no_result);
    target.ic_video_hot = ContextCompat.getDrawable(context, R.drawable.ic_video_hot);
    target.ic_video_new = ContextCompat.getDrawable(context, R.drawable.ic_video_new);
    target.ic_video_seen = ContextCompat.getDrawable(context, R.drawable.ic_video_seen);
    target.ic_video_list = ContextCompat.getDrawable(context, R.drawable.ic_video_list);
    target.loading = res.getString(R.string.loading);
    target.loadingError = res.getString(R.string.loading_list_view_error);
    target.empty = res.getString(R.string.empty);
    target.noConnection = res.getString(R.string.no_connect);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSongsAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws. Clearing the field right away is what
    // makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared here; the drawables and strings loaded by the
    // constructor stay on the holder.
    target.rootView = null;
    target.iv_title = null;
    target.titleTV = null;
    target.seenMoreBtn = null;
    target.recyclerView = null;
    target.place_holder = null;
    target.iv_place_holder = null;
    target.tv_place_holder = null;
  }
}
