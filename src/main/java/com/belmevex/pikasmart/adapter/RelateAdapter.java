/*
 * Binds a list of related songs into RecyclerView rows, showing a thumbnail, localized name, level
 * tag, view count and length. It highlights the one row whose adapter position equals
 * currentPosition. Callers move that highlight through setCurrentPosition, findCurrentPosition and
 * removeCurrentPosition, and each of these refreshes the affected rows so convert runs again. Each
 * row's option menu leads to the watch-later store or, when an access token was given, to dialogs
 * that create a playlist or append the song to a stored one in TypeVideoDB. Results are reported
 * as Snackbars on mView, and the context must be an Activity for the create-playlist dialog to
 * open.
 */
package com.belmevex.pikasmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.belmevex.pikasmart.activity.account.SigninV2Activity;
import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.model.video.PlaylistDetailItem;
import com.belmevex.pikasmart.model.video.PlaylistItem;
import com.belmevex.pikasmart.model.video.RelateSongJSONObject;
import com.belmevex.pikasmart.model.video.SongsJSONObject;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.belmevex.pikasmart.utils.StringHelper;
import com.belmevex.pikasmart.utils.WatchLaterHelper;
import com.belmevex.pikasmart.view.CustomLoadMoreView;
import com.facebook.FacebookSdk;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RelateAdapter extends BaseQuickAdapter<RelateSongJSONObject.Song, BaseViewHolder> {

    /**
     * Format string whose %s is filled with the video id taken from the song URL. convert checks
     * for the same "mqdefault" marker to tell whether a thumbnail was already derived.
     */
    private String url_thumbnail = "https://img.youtube.com/vi/%s/mqdefault.jpg";
    /**
     * Adapter position of the highlighted (playing) row, or RecyclerView.NO_POSITION when no row
     * is highlighted.
     */
    private int currentPosition = RecyclerView.NO_POSITION;
    /**
     * Placeholder labels that the constructor replaces with the localized strings for all three
     * levels.
     */
    private String easy = "easy";
    private String medium = "medium";
    private String difficult = "difficult";
    private Context context;
    /**
     * Anchor view on which every Snackbar from this adapter is shown.
     */
    private View mView;
    /**
     * When null, the user is treated as signed out, so adding to a playlist only offers sign-in.
     */
    private String accessToken = null;

    /**
     * Three separately tinted backgrounds for the level tag, built once and reused for every row.
     */
    private Drawable bgTagEasy;
    private Drawable bgTagMedium;
    private Drawable bgTagDifficult;

    public RelateAdapter(@Nullable List<RelateSongJSONObject.Song> data, Context context, String accessToken, View mView) {
        super(R.layout.item_song_relate, data);
        this.context = context;
        easy = context.getResources().getString(R.string.easy);
        medium = context.getResources().getString(R.string.medium);
        difficult = context.getResources().getString(R.string.difficult);
        this.accessToken = accessToken;
        this.mView = mView;
        // mutate() gives each copy its own state, so setting a color on one below does not recolor
        // the others loaded from the same resource.
        bgTagEasy = context.getResources().getDrawable(R.drawable.background_tag_tv).mutate();
        bgTagMedium = context.getResources().getDrawable(R.drawable.background_tag_tv).mutate();
        bgTagDifficult = context.getResources().getDrawable(R.drawable.background_tag_tv).mutate();
        ((GradientDrawable) bgTagEasy).setColor(context.getResources().getColor(R.color.colorEasy));
        ((GradientDrawable) bgTagMedium).setColor(context.getResources().getColor(R.color.colorMedium));
        ((GradientDrawable) bgTagDifficult).setColor(context.getResources().getColor(R.color.colorDifficult));
    }

    @Override
    protected void convert(BaseViewHolder helper, RelateSongJSONObject.Song item) {
        // Runs on every bind and installs the custom load-more footer view.
        setLoadMoreView(new CustomLoadMoreView());
        // Null thumbnail and name are replaced so the contains and setText calls below always get
        // non-null strings.
        if (item.getThumbnail() == null) item.setThumbnail("...");
        if (item.getName() == null) item.setName("");
        // An OutOfMemoryError while starting the image load is caught below and printed, so the
        // rest of the row still binds.
        try {
            // A thumbnail without "mqdefault" is rebuilt from the YouTube id in the URL and
            // written back into the item, so later binds of the same item take the direct-load
            // branch. When no id can be extracted, no image is loaded in this bind.
            if (!item.getThumbnail().contains("mqdefault")) {
                try {
                    String id = StringHelper.extractYoutubeId(item.getUrl());
                    if (id != null && id.length() > 0) {
                        item.setThumbnail(String.format(url_thumbnail, id));
                        Picasso.get().load(item.getThumbnail()).placeholder(R.drawable.img_loading)
                                .into((ImageView) helper.getView(R.id.image_song));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else
                Picasso.get().load(item.getThumbnail()).placeholder(R.drawable.img_loading)
                        .into((ImageView) helper.getView(R.id.image_song));
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        helper.setText(R.id.tv_name_song, item.getName());

        String nameSong = "";
        // With the "vn" language code only the Vietnamese name is used. Otherwise the English name
        // wins when it is non-blank and nameRo is the fallback. The secondary line stays empty
        // when the chosen name is null.
        if (context.getResources().getString(R.string.language_code).equals("vn")) {
            if (item.getNameVn() != null)
                nameSong = item.getNameVn();
        } else {
            if (item.getNameEn() != null && item.getNameEn().trim().length() != 0)
                nameSong = item.getNameEn();
            else {
                if (item.getNameRo() != null)
                    nameSong = item.getNameRo();
            }
        }
        helper.setText(R.id.tv_name_song_vn, nameSong);

        // Levels 11, 12 and 13 get the easy, medium and difficult labels and tints. A null or any
        // other level leaves the tag as it was last bound.
        if (item.getLevelId() != null) {
            switch (item.getLevelId()) {
                case 11:
                    helper.setText(R.id.tv_tag, easy);
                    helper.getView(R.id.tv_tag).setBackground(bgTagEasy);
                    break;
                case 12:
                    helper.setText(R.id.tv_tag, medium);
                    helper.getView(R.id.tv_tag).setBackground(bgTagMedium);
                    break;
                case 13:
                    helper.setText(R.id.tv_tag, difficult);
                    helper.getView(R.id.tv_tag).setBackground(bgTagDifficult);
                    break;
            }
        }

        if (item.getView() == null) item.setView(0);

        // Counts of 1000 or more are shown in thousands with a comma. For example, 12345 becomes
        // 12345 / 10 = 1234 by integer division, then 1234 / 100.0 = 12.34, shown as "12,34K";
        // 1000 gives "1,0K". Lower counts are shown as they are.
        String numSeen = item.getView() >= 1000 ? String.valueOf((double)(Math.round(item.getView() / 10)) / 100).replace(".", ",") + "K"
                : String.valueOf(item.getView());
        helper.setText(R.id.num_seen_tv, numSeen);
        if (item.getVideoLength() != null)
            helper.setText(R.id.tv_length, item.getVideoLength());

        int colorBlue2 = context.getResources().getColor(R.color.colorBlue_2);
        int colorWhite = context.getResources().getColor(R.color.colorWhite);
        // Theme attributes override the resource colors, which serve only as fallbacks.
        colorBlue2 = GlobalHelper.resolveColorByStyle(context, R.attr.clBlue2, colorBlue2);
        colorWhite = GlobalHelper.resolveColorByStyle(context, R.attr.clWhite, colorWhite);

        Log.d("Damn", "Convert Adapter");
        // The highlighted row swaps its view count and length for the playing label. Both branches
        // set the background and all three views because rows are recycled.
        if (helper.getAdapterPosition() == currentPosition) {
            helper.itemView.setBackgroundColor(colorBlue2);
            helper.getView(R.id.tv_playing).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_view).setVisibility(View.GONE);
            helper.getView(R.id.tv_length).setVisibility(View.GONE);
        } else {
            helper.itemView.setBackgroundColor(colorWhite);
            helper.getView(R.id.tv_playing).setVisibility(View.GONE);
            helper.getView(R.id.layout_view).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_length).setVisibility(View.VISIBLE);
        }

        helper.getView(R.id.iv_option).setVisibility(View.VISIBLE);
        // The popup is built anew on each click and anchored on the option icon. Both menu actions
        // return true to consume the click.
        helper.getView(R.id.iv_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, helper.getView(R.id.iv_option));

                popupMenu.getMenuInflater().inflate(R.menu.relate_option_menu, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.action_add_to_playlist: {
                                checkAndShowDialogAddPlaylist(item);
                            }
                            return true;
                            case R.id.action_watch_later: {
                                addToWatchLater(item);
                            }
                            return true;
                            default:
                                return onMenuItemClick(menuItem);
                        }
                    }
                });
                popupMenu.setGravity(Gravity.END);
                popupMenu.show();
            }
        });
    }

    /**
     * The song id is checked so the same song is not stored twice; either outcome is reported on
     * mView.
     */
    private void addToWatchLater(RelateSongJSONObject.Song relateSong) {
        String alreadySaved = context.getResources().getString(R.string.already_been_saved);
        String savedToWatchLater = context.getResources().getString(R.string.saved_to_watch_later);
        if (WatchLaterHelper.isExist(relateSong.getId())) {
            Snackbar.make(mView, alreadySaved, Snackbar.LENGTH_SHORT).show();
        } else {
            WatchLaterHelper.addSong(relateSong);
            Snackbar.make(mView, savedToWatchLater, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Entry point of the add-to-playlist flow. Without an access token it shows a Snackbar whose
     * sign-in action opens SigninV2Activity; with one it shows the playlist chooser.
     */
    public void checkAndShowDialogAddPlaylist(RelateSongJSONObject.Song relateSong) {
        String notLoggedinText = context.getResources().getString(R.string.not_logged_in);
        String signInText = context.getResources().getString(R.string.sign_in);

        if (accessToken == null) {
            Snackbar.make(mView, notLoggedinText, Snackbar.LENGTH_SHORT)
                    .setAction(signInText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(FacebookSdk.getApplicationContext(), SigninV2Activity.class));
                        }
                    }).show();
        } else
            showDialogAddPlaylist(relateSong);
    }

    /**
     * Asks for a new playlist title; on confirmation it stores the playlist plus a one-song detail
     * list and offers a Snackbar link to it. It casts context to Activity to get a layout
     * inflater, so the adapter must be built with an Activity.
     */
    private void showDialogCreatePlaylist(RelateSongJSONObject.Song item) {
        View view = ((Activity)context).getLayoutInflater().inflate(R.layout.dialog_create_playlist, null);
        EditText editText = (EditText) view.findViewById(R.id.et_playlist_title);
        String newPlaylistText = context.getResources().getString(R.string.new_playlist);
        String[] actions = {
                context.getResources().getString(R.string.create_playlist),
                context.getResources().getString(R.string.cancel)
        };
        String addedtoPlaylistText = context.getResources().getString(R.string.added_to_playlist);
        String seeListText = context.getResources().getString(R.string.see_list);
        String noImageText = context.getResources().getString(R.string.no_image);
        int clActionOK = context.getResources().getColor(R.color.colorAccent);
        int clUnclickable = context.getResources().getColor(R.color.unclickable_button_accent);

        SongsJSONObject.Song songItem = convertFromRelateSong(item);

        // Tapping outside does not dismiss it; only the two buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setCancelable(false);
        builder.setTitle(newPlaylistText);
        builder.setView(view);
        // The buttons get null listeners here and real ones in onShow. Replacing the button's own
        // click listener means pressing OK no longer dismisses the dialog automatically, so it can
        // stay open on an empty title.
        builder.setPositiveButton(actions[0],null);
        builder.setNegativeButton(actions[1], null);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button buttonOK = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button buttonCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                // Enables OK and gives it the accent color only while the trimmed title is
                // non-empty; a title of only spaces keeps it disabled.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (editText.getText().toString().trim().length() == 0) {
                            buttonOK.setTextColor(clUnclickable);
                            buttonOK.setClickable(false);
                        } else {
                            buttonOK.setTextColor(clActionOK);
                            buttonOK.setClickable(true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                buttonOK.setTextColor(context.getResources().getColor(R.color.colorAccent));
                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty trimmed title saves nothing and leaves the dialog open.
                        String title = editText.getText().toString().trim();
                        if (title.length() != 0) {
                            PlaylistItem playlistItem = new PlaylistItem(title, 1);

                            // The no_image string marks a playlist without a cover; saveToPlaylist
                            // later replaces that marker with a song thumbnail.
                            if (songItem.getThumbnail() != null && songItem.getThumbnail().trim().length() > 0)
                                playlistItem.setImage(songItem.getThumbnail());
                            else
                                playlistItem.setImage(noImageText);

                            //create playlist in dtb
                            TypeVideoDB.savePlaylist(playlistItem);
                            //save songs of the playlist in dtb
                            ArrayList<SongsJSONObject.Song> playlistDetailItemList = new ArrayList<>();
                            playlistDetailItemList.add(songItem);
                            // The detail row stores the song list as Gson JSON under the playlist
                            // id, which is read after savePlaylist. saveToPlaylist parses this
                            // same format back.
                            String json = new Gson().toJson(playlistDetailItemList);
                            TypeVideoDB.saveDataPlaylist(new PlaylistDetailItem(playlistItem.getId(), json));
                            //notify user
                            String message = String.format(addedtoPlaylistText, playlistItem.getTitle());
                            // The see-list action opens SeenMoreAlbumActivity with the playlist
                            // title, the id as a string, the "Playlist" mode and the cover image
                            // as extras.
                            Snackbar.make(mView, message, Snackbar.LENGTH_LONG)
                                    .setAction(seeListText, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(FacebookSdk.getApplicationContext(), SeenMoreAlbumActivity.class);
                                            intent.putExtra("TITLE", playlistItem.getTitle());
                                            intent.putExtra("URL", "" + playlistItem.getId());
                                            intent.putExtra("PARAM", "Playlist");
                                            intent.putExtra("IMAGE", playlistItem.getImage());
                                            context.startActivity(intent);
                                        }
                                    }).show();
                            dialog.dismiss();
                        }
                    }
                });

                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Runs last in onShow so OK starts disabled, overriding the accent color set
                // above, until the title watcher sees text.
                buttonOK.setTextColor(clUnclickable);
                buttonOK.setClickable(false);
            }
        });
        dialog.show();
        // Focus is requested after show so the title field is ready for input.
        editText.requestFocus();
    }

    /**
     * Lists a create-new-playlist entry as row 0, followed by every stored playlist title. Row 0
     * opens the create dialog and row n saves into playlists[n - 1]. For example, with playlists A
     * and B the rows are create, A, B, and tapping row 2 saves to B.
     */
    private void showDialogAddPlaylist(RelateSongJSONObject.Song item) {
        ArrayList<String> valueList = new ArrayList<>();
        ArrayList<PlaylistItem> playlists;

        // The cast requires loadAllPlaylist to return an ArrayList.
        playlists = (ArrayList<PlaylistItem>) TypeVideoDB.loadAllPlaylist();

        String createNewPlaylistText = context.getResources().getString(R.string.create_new_playlist);
        String saveToPlaylistText = context.getResources().getString(R.string.save_to_playlist);
        int colorB4 = context.getResources().getColor(R.color.colorBlack_4);

        valueList.add(createNewPlaylistText);
        for (PlaylistItem p : playlists)
            valueList.add(p.getTitle());

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);

        builder.setTitle(saveToPlaylistText);

        builder.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1
                , valueList) {
            @Override
            public @NonNull
            View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Reuses the default text row and adds a leading icon: an add icon for row 0 and a
                // playlist icon for the rest. The text color comes from the theme.
                TextView txtView = (TextView) super.getView(position, convertView, parent);

                txtView.setCompoundDrawablesWithIntrinsicBounds((position == 0) ? context.getResources().getDrawable(R.drawable.ic_add_box) :
                        context.getResources().getDrawable(R.drawable.ic_playlist_play_orange), null, null, null);
                txtView.setCompoundDrawablePadding(38);
                txtView.setTextColor(GlobalHelper.resolveColorByStyle(getContext(), R.attr.clBlack4, colorB4));
                return txtView;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                if (position == 0) {
                    showDialogCreatePlaylist(item);
                }

                if (position > 0) {
                    int playlistID = playlists.get(position - 1).getId();
                    saveToPlaylist(item, playlistID);
                }
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Appends the song to the stored list of playlist playlistID and sets the video count to the
     * new list size. The song thumbnail becomes the cover while the cover is still the no_image
     * marker. A missing playlist or an unreadable list shows the something-wrong Snackbar and
     * stores nothing.
     */
    private void saveToPlaylist(RelateSongJSONObject.Song item, int playlistID) {
        PlaylistItem playlistItem = TypeVideoDB.loadPlaylist(playlistID);
        SongsJSONObject.Song songItem = convertFromRelateSong(item);

        String noImageText = context.getResources().getString(R.string.no_image);
        String addedtoPlaylistText = context.getResources().getString(R.string.added_to_playlist);
        String seeListText = context.getResources().getString(R.string.see_list);
        String somethingWrongText = context.getResources().getString(R.string.something_wrong);

        if (playlistItem == null) {
            Snackbar snackbar = Snackbar.make(mView,
                    somethingWrongText, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else {
            String json = TypeVideoDB.loadDataPlaylist(playlistID);
            Type type = new TypeToken<ArrayList<SongsJSONObject.Song>>(){}.getType();
            // Gson returns null for a null or empty JSON string, which the check below treats as a
            // failure.
            ArrayList<SongsJSONObject.Song> playlistDetailItemList = new Gson().fromJson(json, type);

            if (playlistDetailItemList == null) {
                Snackbar snackbar = Snackbar.make(mView,
                        somethingWrongText, Snackbar.LENGTH_SHORT);
                snackbar.show();
                return;
            }

            // No duplicate check is made. For example, a list of 3 songs becomes 4 even if this
            // song is already in it, and videoCount is set to 4.
            playlistDetailItemList.add(songItem);
            String listJson = new Gson().toJson(playlistDetailItemList);
            //save playlist detail
            TypeVideoDB.saveDataPlaylist(new PlaylistDetailItem(playlistID, listJson));
            //increase count
            playlistItem.setVideoCount(playlistDetailItemList.size());
            //set image
            if (playlistItem.getImage().equals(noImageText)) {
                if (songItem.getThumbnail() != null && !songItem.getThumbnail().isEmpty())
                    playlistItem.setImage(songItem.getThumbnail());
            }
            TypeVideoDB.savePlaylist(playlistItem);

            //notify user
            String message = String.format(addedtoPlaylistText, playlistItem.getTitle());
            Snackbar.make(mView, message, Snackbar.LENGTH_LONG)
                    .setAction(seeListText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(FacebookSdk.getApplicationContext(), SeenMoreAlbumActivity.class);
                            intent.putExtra("TITLE", playlistItem.getTitle());
                            intent.putExtra("URL", "" + playlistID);
                            intent.putExtra("PARAM", "Playlist");
                            intent.putExtra("IMAGE", playlistItem.getImage());
                            context.startActivity(intent);
                        }
                    }).show();
        }
    }

    /**
     * Copies the related-song fields into the playlist song model. Both dates are stamped with the
     * current time and the last two fields get empty strings.
     */
    private SongsJSONObject.Song convertFromRelateSong(RelateSongJSONObject.Song item) {

        return new SongsJSONObject.Song(item.getId(), item.getName(), item.getSlug(),
                item.getUrl(), item.getThumbnail(), new Date(),
                new Date(), item.getVideoType(), item.getVideoLength(),
                item.getLevelId(), item.getNameVn(), item.getNameRo(),
                item.getNameEn(), item.getView(), "", "");
    }

    /**
     * Refreshes the previously highlighted row, when there was one, and the new one, so only one
     * row looks highlighted after convert runs again.
     */
    public void setCurrentPosition(int currentPosition) {
        final int oldPosition = this.currentPosition;
        this.currentPosition = currentPosition;
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(currentPosition);
        Log.d("Damn", "currentPosition = " + currentPosition);
    }

    /**
     * Clears the highlight and refreshes the row that had it.
     */
    public void removeCurrentPosition() {
        final int oldPosition = this.currentPosition;
        this.currentPosition = RecyclerView.NO_POSITION;
        notifyItemChanged(oldPosition);
    }

    /**
     * Highlights the first row whose song id equals id and returns its index. It returns -1
     * without changing the highlight when the list is null or no song matches.
     */
    public int findCurrentPosition(int id) {
        if (mData == null)
            return -1;

        final int oldPosition = this.currentPosition;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == id) {
                this.currentPosition = i;
                if (oldPosition >= 0) {
                    notifyItemChanged(oldPosition);
                }
                notifyItemChanged(currentPosition);
                return i;
            }
        }
        return -1;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
