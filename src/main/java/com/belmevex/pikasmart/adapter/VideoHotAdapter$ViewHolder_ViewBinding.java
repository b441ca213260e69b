/*
 * Connects a VideoHotAdapter.ViewHolder to its row layout by finding the item container, the video
 * and user images, and the title text by id. Each view is checked for presence and type. unbind
 * clears these four fields once and throws if called again.
 */
package com.belmevex.pikasmart.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoHotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoHotAdapter.ViewHolder target;

  @UiThread
  public VideoHotAdapter$ViewHolder_ViewBinding(VideoHotAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
    // The video thumbnail is also looked up as a CircleImageView, so the layout must declare it
    // with that type.
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", CircleImageView.class);
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", CircleImageView.class);
    target.tv_name_video = Utils.findRequiredViewAsType(source, R.id.tv_name_video, "field 'tv_name_video'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHotAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_item = null;
    target.iv_video = null;
    target.iv_user = null;
    target.tv_name_video = null;
  }
}
