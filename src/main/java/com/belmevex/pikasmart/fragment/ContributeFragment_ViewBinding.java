/*
 * Wires a ContributeFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it and stores it in the fragment's fields. It gives five of those views debounced
 * click listeners that all call the fragment's action method. It also loads drawables and strings
 * from resources into further fields. unbind undoes the view part: it drops the target, nulls the
 * view fields and detaches the five listeners, but leaves the drawable and string fields set. It
 * may run only once; a second call throws.
 */
package com.belmevex.pikasmart.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.pikasmart.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContributeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected and rejected.
   */
  private ContributeFragment target;

  /**
   * Kept only so unbind can remove the click listeners, because unbind nulls the fragment's own
   * fields for these views before it gets to the listeners.
   */
  private View viewLayoutTitleVideo;
  private View viewEtNameSong;
  private View viewTvCancel;
  private View viewTvSend;
  private View viewPlaceHolder;

  @UiThread
  public ContributeFragment_ViewBinding(final ContributeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted description goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.frameContribute = Utils.findRequiredViewAsType(source, R.id.frame_contribute, "field 'frameContribute'", FrameLayout.class);
    target.layout_send = Utils.findRequiredViewAsType(source, R.id.layout_send, "field 'layout_send'", RelativeLayout.class);
    // Lookup and cast are split here because the same view object also has to receive a listener
    // and be remembered for unbind; the local view variable is reused for each such view.
    view = Utils.findRequiredView(source, R.id.layout_title_video, "field 'layout_title_video' and method 'action'");
    target.layout_title_video = Utils.castView(view, R.id.layout_title_video, "field 'layout_title_video'", FrameLayout.class);
    viewLayoutTitleVideo = view;
    // The debouncing base class filters rapid repeat taps before they reach doClick, so a double
    // tap does not fire action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the five listeners calls the same action(View), so the fragment must tell the
        // sources apart by the view it receives, for example by its id.
        target.action(p0);
      }
    });
    target.layout_enter_video = Utils.findRequiredViewAsType(source, R.id.layout_enter_video, "field 'layout_enter_video'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_name_song, "field 'et_name_song' and method 'action'");
    target.et_name_song = Utils.castView(view, R.id.et_name_song, "field 'et_name_song'", EditText.class);
    viewEtNameSong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.et_name_singer = Utils.findRequiredViewAsType(source, R.id.et_name_singer, "field 'et_name_singer'", EditText.class);
    target.et_link_youtube = Utils.findRequiredViewAsType(source, R.id.et_link_youtube, "field 'et_link_youtube'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'action'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'action'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
    // The field name placeHolder differs from the id place_holder; the description string uses the
    // field name.
    view = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder' and method 'action'");
    target.placeHolder = Utils.castView(view, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    viewPlaceHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action(p0);
      }
    });
    target.placeHolderImg = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImg'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);

    // Drawables and strings come from the layout view's own context, so they follow that context's
    // configuration, such as locale and night mode.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.drawableImgNoConnection = ContextCompat.getDrawable(context, R.drawable.hg_no_connection);
    target.drawableImgLoading = ContextCompat.getDrawable(context, R.drawable.hg_loading);
    target.drawableImgError = ContextCompat.getDrawable(context, R.drawable.hg_error);
    target.drawableImgNoResult = ContextCompat.getDrawable(context, R.drawable.hg_no_result);
    target.avatar_default = ContextCompat.getDrawable(context, R.drawable.avatar_default);
    target.sign_in = res.getString(R.string.sign_in);
    target.loading = res.getString(R.string.loading);
    target.loadingListTranslateError = res.getString(R.string.loading_list_translate_error);
    // noData is filled from R.string.empty, not from a resource named after the field.
    target.noData = res.getString(R.string.empty);
    target.noConnection = res.getString(R.string.no_connect);
    target.not_logged_in = res.getString(R.string.not_logged_in);
    target.enter_link_youtube = res.getString(R.string.enter_link_youtube);
    target.link_youtube_not_valid = res.getString(R.string.link_youtube_not_valid);
    target.contribute_success = res.getString(R.string.contribute_success);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before any field is touched, so a second unbind fails at the null
    // check instead of clearing things twice.
    ContributeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.frameContribute = null;
    target.layout_send = null;
    target.layout_title_video = null;
    target.layout_enter_video = null;
    target.et_name_song = null;
    target.et_name_singer = null;
    target.et_link_youtube = null;
    target.tv_cancel = null;
    target.tv_send = null;
    target.profile_image = null;
    target.placeHolder = null;
    target.placeHolderImg = null;
    target.placeHolderTextView = null;

    // The listeners are removed through the stored view references, because the fragment fields
    // that pointed to the same views are already null at this point.
    viewLayoutTitleVideo.setOnClickListener(null);
    viewLayoutTitleVideo = null;
    viewEtNameSong.setOnClickListener(null);
    viewEtNameSong = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewPlaceHolder.setOnClickListener(null);
    viewPlaceHolder = null;
  }
}
