/*
 * Shows a list of song sections. Each row has a title, an icon picked from its URL, a see-more
 * button and a nested two-column grid of songs. When a row is bound before its data exists, its
 * ViewHolder starts a background fetch. The callback stores the result on the ItemListSongs and
 * re-binds the row, and that second bind draws either the grid or a placeholder. The items list is
 * shared by binding, fetch callbacks and setNewData, so callbacks find their item again with
 * indexOf before redrawing. Tapping the placeholder retries the fetch, and a first list with no
 * songs while signed in also re-sends the stored sign-in.
 */
package com.belmevex.pikasmart.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.belmevex.pikasmart.listener.AccountCallBack;
import com.belmevex.pikasmart.listener.ItemClickUseTicket;
import com.belmevex.pikasmart.listener.SongsCallback;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.users.InfoSigninJSONObject;
import com.belmevex.pikasmart.model.users.UserProfile;
import com.belmevex.pikasmart.model.video.ItemListSongs;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.NetworkHelper;
import com.belmevex.pikasmart.utils.PreferenceHelper;
import com.belmevex.pikasmart.utils.account.SigninHelper;
import com.belmevex.pikasmart.utils.eventbus.EventSingerHelper;
import com.belmevex.pikasmart.utils.video.GetListSongHelper;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemSongsAdapter extends RecyclerView.Adapter< ItemSongsAdapter.ViewHolder> {
    private Activity activity;
    private List<ItemListSongs> items;
    /**
     * Fills the last slot of most row URL templates and is forwarded as PARAM; listnew and
     * listpopular templates take video_type instead.
     */
    private String param;
    /**
     * Only "anime" is passed on unchanged to the see-more screen; any other value is sent there as
     * "music".
     */
    private String video_type;
    private PreferenceHelper preferenceHelper;
    /**
     * Every nested SongAdapter forwards its song clicks to this listener.
     */
    private ItemClickUseTicket itemClickUseTicket;

    public ItemSongsAdapter(Activity activity, List<ItemListSongs> items, String param, String video_type, ItemClickUseTicket itemClickUseTicket) {
        this.activity = activity;
        this.param = param;
        // The list is kept by reference. setNewData clears and refills this same object, so the
        // caller's list changes along with it.
        this.items = items;
        this.video_type = video_type;
        this.itemClickUseTicket = itemClickUseTicket;
        // Fetch callbacks read sign-in state from this helper and write a refreshed profile back
        // to it.
        preferenceHelper = new PreferenceHelper(activity, "eup.mobi.pikasmart");
    }

    @NonNull
    @Override
    public ItemSongsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_song, parent, false);
        return new ItemSongsAdapter.ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A position at or beyond the list size leaves the row unchanged.
        if (position < items.size()) {
            ItemListSongs item = items.get(position);

            holder.seenMoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SeenMoreAlbumActivity.class);
                    intent.putExtra("TITLE", item.getTitle());
                    intent.putExtra("URL", item.getUrl());
                    intent.putExtra("PARAM", param);
                    if (video_type.equals("anime")) {
                        intent.putExtra("VIDEO_TYPE", "anime");
                    } else {
                        intent.putExtra("VIDEO_TYPE", "music");
                    }

                    // The list may still be loading or empty when the button is pressed
                    SongsJSONObject loadedSongs = item.getSongsJSONObject();
                    if (loadedSongs != null && loadedSongs.getSong() != null && !loadedSongs.getSong().isEmpty()) {
                        intent.putExtra("IMAGE", loadedSongs.getSong().get(0).getThumbnail());
                    }

                    activity.startActivity(intent);
                }
            });

            holder.titleTV.setText(item.getTitle());
            // The first matching substring wins, and every branch sets visibility because holders
            // are reused. For example, a row whose URL contains "topvideo" shows the hot icon, and
            // if that holder later shows a URL with none of these substrings, the icon is hidden
            // again.
            if (item.getUrl().contains("listnew"))
            {
                holder.iv_title.setVisibility(View.VISIBLE);
                holder.iv_title.setImageDrawable(holder.ic_video_new);
            }
            else if (item.getUrl().contains("listpopular"))
            {
                holder.iv_title.setVisibility(View.VISIBLE);
                holder.iv_title.setImageDrawable(holder.ic_video_hot);
            }
            else if (item.getUrl().contains("topvideo"))
            {
                holder.iv_title.setVisibility(View.VISIBLE);
                holder.iv_title.setImageDrawable(holder.ic_video_hot);
            }
            else if (item.getUrl().contains("Singers/video"))
            {
                holder.iv_title.setVisibility(View.VISIBLE);
                holder.iv_title.setImageDrawable(holder.ic_video_list);
            }
            else
            {
                holder.iv_title.setVisibility(View.GONE);
            }

            String url;
            // The URL is a format template filled with 6, 0 and a third value: video_type for
            // listnew and listpopular, param for all others.
            if (item.getUrl().contains("listnew") || item.getUrl().contains("listpopular")) {
                url = String.format(item.getUrl(), 6, 0, video_type);
            } else {
                url = String.format(item.getUrl(), 6, 0, param);
            }

            // Three cases are handled here. A null SongsJSONObject means nothing is loaded yet, so
            // a fetch starts. A loaded object whose song list is null shows the error placeholder.
            // An empty list shows the empty placeholder.
            SongsJSONObject songsJSONObject = item.getSongsJSONObject();
            if (songsJSONObject != null) {
                List<SongsJSONObject.Song> songsList = item.getSongsJSONObject().getSong();
                if (songsList != null) {
                    if (!songsList.isEmpty()) {
                        holder.showHidePlaceholder(false);

                        // A new two-column layout manager and SongAdapter are built on every bind,
                        // so a reused holder never keeps another row's grid.
                        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
                        holder.recyclerView.setLayoutManager(layoutManager);
                        SongAdapter songAdapter = new SongAdapter(activity, songsList, (videoInfoJson, songJson) -> itemClickUseTicket.excute(videoInfoJson, songJson));
                        holder.recyclerView.setAdapter(songAdapter);
                    } else {
                        holder.showEmptyPlaceholder();
                        // This event is posted on every bind of a row whose list is empty, not
                        // just the first time.
                        EventBus.getDefault().post(new EventSingerHelper(EventSingerHelper.StateChange.RV_VIDEO));
                    }
                } else {
                    holder.showErrorPlaceholder();
                }
            } else {
                holder.setAdapter(url, position);
            }

            // Retry rebuilds the same URL as the bind and fetches again. The callback then
            // replaces the item's data and re-binds the row.
            holder.place_holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url;
                    if (item.getUrl().contains("listnew") || item.getUrl().contains("listpopular")) {
                        url = String.format(item.getUrl(), 6, 0, video_type);
                    } else {
                        url = String.format(item.getUrl(), 6, 0, param);
                    }
                    holder.setAdapter(url, position);
                }
            });
        }
    }

    /**
     * Refills the shared list in place and redraws every row. Rows whose items have no
     * SongsJSONObject start a fetch when they bind.
     */
    public void setNewData(List<ItemListSongs> itemListSongsList) {
        items.clear();
        items.addAll(itemListSongsList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner (non-static) class, so its fetch callbacks can read items, activity and
     * preferenceHelper and call notifyItemChanged on the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_view)
        RelativeLayout rootView;
        @BindView(R.id.iv_title) ImageView iv_title;
        @BindView(R.id.title_tv) TextView titleTV;
        @BindView(R.id.btn_seen_more) LinearLayout seenMoreBtn;
        @BindView(R.id.rv) RecyclerView recyclerView;
        @BindView(R.id.place_holder)
        LinearLayout place_holder;
        @BindView(R.id.iv_place_holder) ImageView iv_place_holder;
        @BindView(R.id.tv_place_holder) TextView tv_place_holder;

        @BindDrawable(R.drawable.ic_video_hot) Drawable ic_video_hot;
        @BindDrawable(R.drawable.ic_video_new) Drawable ic_video_new;
        @BindDrawable(R.drawable.ic_video_seen) Drawable ic_video_seen;
        @BindDrawable(R.drawable.ic_video_list) Drawable ic_video_list;
        @BindDrawable(R.drawable.hg_loading) Drawable drawableImgLoading;
        @BindDrawable(R.drawable.hg_error) Drawable drawableImgError;
        @BindDrawable(R.drawable.hg_no_connection) Drawable drawableImgNoConnection;
        @BindDrawable(R.drawable.hg_no_result) Drawable drawableImgNoResult;
        @BindString(R.string.loading) String loading;
        @BindString(R.string.loading_list_view_error) String loadingError;
        @BindString(R.string.empty) String empty;
        @BindString(R.string.no_connect) String noConnection;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * true shows the placeholder and hides the grid; false does the reverse, so exactly one of
         * the two is visible.
         */
        private void showHidePlaceholder(Boolean state) {
            recyclerView.setVisibility(state ? View.GONE : View.VISIBLE);
            place_holder.setVisibility(state ? View.VISIBLE : View.GONE);
        }

        private void showLoadingPlaceholder() {
            iv_place_holder.setImageDrawable(drawableImgLoading);
            tv_place_holder.setText(loading);
            showHidePlaceholder(true);
        }

        private void showEmptyPlaceholder() {
            iv_place_holder.setImageDrawable(drawableImgNoResult);
            tv_place_holder.setText(empty);
            showHidePlaceholder(true);
        }

        private void showErrorPlaceholder() {
            iv_place_holder.setImageDrawable(drawableImgError);
            tv_place_holder.setText(loadingError);
            showHidePlaceholder(true);
        }

        private void showNoConnectionPlaceholder() {
            iv_place_holder.setImageDrawable(drawableImgNoConnection);
            tv_place_holder.setText(noConnection);
            showHidePlaceholder(true);
        }

        /**
         * Fetches urlList on AsyncTask's shared thread pool, so several rows can load at once. The
         * grid is built later, by the re-bind that follows a stored result.
         */
        public void setAdapter(String urlList, final int position) {
            // The item is captured now so the callback can find it again even if rows shift or the
            // list is replaced while the fetch runs.
            final ItemListSongs loadingItem = position < items.size() ? items.get(position) : null;
            VoidCallback loadingCallback = new VoidCallback() {
                @Override
                public void execute() {
                    showLoadingPlaceholder();
                }
            };

            VoidCallback onPreExecute = new VoidCallback() {
                @Override
                public void execute() {

                }
            };

            // Saves the returned profile JSON only when it parses to a UserProfile whose err is
            // null; a null response is ignored.
            AccountCallBack onPostExecute = new AccountCallBack() {
                @Override
                public void execute(String jsonProfile) {
                    if (jsonProfile != null) {
                        UserProfile userProfile = new Gson().fromJson(jsonProfile, UserProfile.class);
                        if (userProfile.getErr() == null) {
                            preferenceHelper.setProfile(jsonProfile);
                        }
                    }
                }
            };

            SongsCallback songsCallback = new SongsCallback() {
                @Override
                public void execute(SongsJSONObject songsJSONObject) {
                    if (songsJSONObject != null) {
                        // A first list without songs while signed in triggers a fresh sign-in
                        if (songsJSONObject.getSong() == null && preferenceHelper.getSignin() != 0 && position == 0 && NetworkHelper.isNetWork(activity)) {
                            String infoSigninUser = preferenceHelper.getInfoSigninUser();
                            InfoSigninJSONObject infoSigninJSONObject;
                            String body = "";
                            String url = "";
                            // Nothing is re-sent when no sign-in info is stored. Otherwise
                            // getSignin picks the form body: 1 sends email and password, 2 sends a
                            // Facebook token, and 3 sends the Google email, name, avatar and
                            // access token.
                            if (infoSigninUser.length() > 0) {
                                infoSigninJSONObject = new Gson().fromJson(infoSigninUser, InfoSigninJSONObject.class);
                                switch (preferenceHelper.getSignin()) {
                                    case 1:
                                        body = "email=" + Uri.encode(infoSigninJSONObject.getEmail_account()) + "&password=" + Uri.encode(infoSigninJSONObject.getEmail_password());
                                        url = "https://pikasmart.example/api/Users/signin";
                                        break;
                                    case 2:
                                        body = "fbAccessToken=" + infoSigninJSONObject.getFacebook_accessToken();
                                        url = "https://pikasmart.example/api/Users/signinWithFacebook";
                                        break;
                                    case 3:
                                        body = "email=" + Uri.encode(infoSigninJSONObject.getGoogle_email()) +
                                                "&displayName=" + Uri.encode(infoSigninJSONObject.getGoogle_name()) +
                                                "&avatar=" + Uri.encode(infoSigninJSONObject.getGoogle_imgUrl()) +
                                                "&accessToken=" + Uri.encode(infoSigninJSONObject.getGoogle_accessToken());
                                        url = "https://pikasmart.example/api/Users/signinWithGmail";
                                        break;
                                }
                                SigninHelper signinHelper = new SigninHelper(url, onPreExecute, onPostExecute);
                                signinHelper.signinAccount(body);
                            }
                        }
                        // Any non-null result is stored on the item, even one with a null song
                        // list, and the row is then re-bound. If setNewData has removed the item,
                        // indexOf returns -1 and nothing is redrawn.
                        if (loadingItem != null) {
                            loadingItem.setSongsJSONObject(songsJSONObject);
                            int index = items.indexOf(loadingItem);
                            if (index >= 0) {
                                notifyItemChanged(index);
                            }
                        }
                    } else if (loadingItem != null && getAdapterPosition() == position && items.indexOf(loadingItem) == position) {
                        // The placeholder tells apart a failed load while online from having no
                        // network at all.
                        if (NetworkHelper.isNetWork(activity)) {
                            showErrorPlaceholder();
                        } else {
                            showNoConnectionPlaceholder();
                        }

                    }
                }
            };
            // The helper gets two callbacks: loadingCallback shows the loading placeholder, and
            // songsCallback receives the parsed result or null.
            GetListSongHelper helper = new GetListSongHelper(loadingCallback, songsCallback);
            helper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlList);
        }
    }
}
