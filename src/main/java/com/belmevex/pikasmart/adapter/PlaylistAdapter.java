/*
 * Shows playlists as rows with a title, a cover image or default icon, and a video-count label,
 * and opens a playlist's album screen when its row is tapped. Each row's option icon pops up a
 * menu whose rename and delete entries open dialogs. Those dialogs change the shared playlists
 * list in place, write the change through TypeVideoDB and then refresh the rows. The context is
 * cast to Activity to inflate the rename dialog and to find the snackbar's parent, so it must be
 * one. When a delete empties the list, the optional callback from the three-argument constructor
 * runs.
 */
package com.belmevex.pikasmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.pikasmart.R;
import com.belmevex.pikasmart.activity.SeenMoreAlbumActivity;
import com.belmevex.pikasmart.database.TypeVideoDB;
import com.belmevex.pikasmart.listener.VoidCallback;
import com.belmevex.pikasmart.model.video.PlaylistItem;
import com.belmevex.pikasmart.utils.AnimationHelper;
import com.belmevex.pikasmart.utils.GlobalHelper;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {

    /**
     * Used for resources, dialogs, menus and starting activities, and cast to Activity inside the
     * dialogs.
     */
    private Context context;
    /**
     * Held by reference, not copied: renames set titles on these items and deletes remove from
     * this same list, so the caller's list sees every change.
     */
    private ArrayList<PlaylistItem> playlists;
    /**
     * Stays null when the two-argument constructor is used.
     */
    private VoidCallback allPlaylistWasDeleteListener;
    private ArrayList<String> optionList;

    /**
     * Builds an adapter with no callback for the all-deleted case, so deleting the last playlist
     * only empties the list.
     */
    public PlaylistAdapter(Context context, ArrayList<PlaylistItem> playlists) {
        this.context = context;
        this.playlists = playlists;
        optionList = new ArrayList<>();
        optionList.add(context.getResources().getString(R.string.rename));
        optionList.add(context.getResources().getString(R.string.delete));
    }

    /**
     * Same as the two-argument form, but also keeps a callback that deletePlaylist runs once the
     * list becomes empty.
     */
    public PlaylistAdapter(Context context, ArrayList<PlaylistItem> playlists, VoidCallback allPlaylistWasDeleteListener) {
        this.context = context;
        this.playlists = playlists;
        this.allPlaylistWasDeleteListener = allPlaylistWasDeleteListener;
        optionList = new ArrayList<>();
        optionList.add(context.getResources().getString(R.string.rename));
        optionList.add(context.getResources().getString(R.string.delete));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row inflates the album item layout without attaching it, because RecyclerView
        // attaches rows itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_album_anime, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlaylistItem playlist = playlists.get(position);

        // A null or blank title is replaced by a numbered default that is written back into the
        // item itself, so the rename dialog and the album screen see it too; for position 0 the
        // title becomes "Playlist no. 1".
        if(playlist.getTitle() == null || playlist.getTitle().trim().length() == 0) {
            playlist.setTitle("Playlist no. " + (position + 1));
        }

        holder.tvPlaylistTitle.setText(playlist.getTitle());

        // There is no cover when the image is null, blank, or equal to the no_image string
        // resource; the gray-tinted default icon is then shown on a gray background and nothing is
        // loaded.
        if(playlist.getImage() == null || playlist.getImage().equals(holder.thumbnailNull) || playlist.getImage().trim().length() == 0) {
            holder.ivPlaylist.setBackgroundColor(Color.parseColor("#cacaca"));
            holder.ivPlaylist.setImageDrawable(holder.imageDefault);
        } else {
            // Picasso shows the loading drawable until the image at that address arrives, then
            // sets it into the row's image view.
            Picasso.get().load(playlist.getImage()).placeholder(holder.imgLoading).into(holder.ivPlaylist);
        }

        // Count label: 0 or less gives no_video, exactly 1 gives video_1, and larger counts put
        // the number in front, so 3 becomes "3 " followed by video_many.
        String countText = holder.noVideo;
        if(playlist.getVideoCount() == 1) countText = holder.video1;
        else if(playlist.getVideoCount() > 1) countText = playlist.getVideoCount() + " " + holder.videoMany;
        holder.tvCountVideo.setText(countText);

        // The listener captures the position at bind time, so it stays correct only as long as
        // rows are rebound after every change; rename and deletePlaylist both notify the adapter
        // for that reason.
        holder.ivOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(context, holder.ivOption);
                menu.getMenuInflater().inflate(R.menu.playlist_option_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_rename:
                                showDialogRenamePlaylist(position);
                                return true;
                            case R.id.action_delete:
                                showDialogDeletePlaylist(position);
                                return true;
                        }
                        return onMenuItemClick(item);
                    }
                });
                // Anchors the popup to the end edge of the option icon.
                menu.setGravity(Gravity.END);
                menu.show();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album screen receives the title and image, the playlist id as a string under
                // URL, and PARAM set to "Playlist".
                Intent intent = new Intent(context, SeenMoreAlbumActivity.class);
                intent.putExtra("TITLE", playlist.getTitle());
                intent.putExtra("PARAM", "Playlist");
                intent.putExtra("IMAGE", playlist.getImage());
                intent.putExtra("URL", playlist.getId()+"");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Opens a rename dialog prefilled with the current title; the title is saved only through the
     * positive button's own listener, which is set after the dialog is shown.
     */
    private void showDialogRenamePlaylist(final int position) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_create_playlist, null);
        final EditText etTitle = view.findViewById(R.id.et_playlist_title);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setCancelable(false);
        builder.setTitle(context.getResources().getString(R.string.rename));
        builder.setView(view);
        // The positive listener is left null here and replaced in onShow, so a tap runs only the
        // custom check, and the dialog closes only when that check dismisses it.
        builder.setPositiveButton(context.getResources().getString(R.string.finish), null);
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), null);
        final AlertDialog dialog = builder.create();
        // Dialog buttons exist only once the dialog is shown, so all button wiring happens in this
        // listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final int colorClickable = context.getResources().getColor(R.color.colorAccent);
                final int colorUnClickable = context.getResources().getColor(R.color.unclickable_button_accent);

                final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                // The text is set before the watcher is attached, so prefilling does not change
                // the button state.
                etTitle.setText(playlists.get(position).getTitle());
                etTitle.setSelection(etTitle.getText().length());
                etTitle.requestFocus();

                // After each edit, the positive button is enabled only when the trimmed text is
                // non-empty, and greyed out otherwise.
                etTitle.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(etTitle.getText().toString().trim().length() == 0) {
                            positiveButton.setTextColor(colorUnClickable);
                            positiveButton.setClickable(false);
                        } else {
                            positiveButton.setTextColor(colorClickable);
                            positiveButton.setClickable(true);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                positiveButton.setTextColor(colorClickable);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String playlistName = etTitle.getText().toString();
                        // The name is stored exactly as typed, without trimming.
                        if(!playlistName.isEmpty()) {
                            playlists.get(position).setTitle(playlistName);
                            // The edited item is written through TypeVideoDB, and then every row
                            // is redrawn.
                            TypeVideoDB.savePlaylist(playlists.get(position));
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                });

                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // This must run after setOnClickListener, because setting a click listener makes a
                // view clickable again; the dialog therefore opens with the finish button disabled
                // until the first edit.
                positiveButton.setTextColor(colorUnClickable);
                positiveButton.setClickable(false);
            }
        });
        dialog.show();
    }

    /**
     * Builds a confirmation dialog from the dialog_signout layout, relabeled with the playlist
     * title, the delete prompt and yes and no buttons.
     */
    private void showDialogDeletePlaylist(final int position){
        final PlaylistItem playlist = playlists.get(position);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_signout, null);

        final TextView titleView = view.findViewById(R.id.tv_word);
        final TextView contentView = view.findViewById(R.id.tv_content);
        final TextView btn_ok = view.findViewById(R.id.btn_ok);
        final TextView btn_cancel = view.findViewById(R.id.btn_cancel);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(playlist.getTitle());
        contentView.setText(context.getResources().getString(R.string.delete_playlist_confirm));
        btn_ok.setText(context.getResources().getString(R.string.yes));
        btn_cancel.setText(context.getResources().getString(R.string.no));

        // Colors come from theme attributes through GlobalHelper, with a color resource passed
        // alongside; one color serves the title, the text and the cancel label.
        final int colorContent = GlobalHelper.resolveColorByStyle(context, R.attr.clBlack4, context.getResources().getColor(R.color.colorBlack_4));

        view.setBackgroundColor(GlobalHelper.resolveColorByStyle(context, R.attr.clWhite, context.getResources().getColor(R.color.colorWhite)));
        titleView.setTextColor(colorContent);
        contentView.setTextColor(colorContent);
        btn_cancel.setTextColor(colorContent);

        builder.setView(view);
        final AlertDialog dialog = builder.create();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion, the snackbar and dismissal all sit inside the callback handed to
                // AnimationHelper.ScaleAnimation with 0.96f.
                AnimationHelper.ScaleAnimation(btn_ok, new VoidCallback() {
                    @Override
                    public void execute() {
                        deletePlaylist(position);
                        // The title comes from the item captured when the dialog opened, so it is
                        // still available after the item has left the list.
                        String delete_msg = String.format(context.getResources().getString(R.string.delete_succesfully), playlist.getTitle());
                        // The host Activity must contain a view with id main_layout_id to act as
                        // the snackbar's parent.
                        Snackbar.make(((Activity)context).findViewById(R.id.main_layout_id), delete_msg, Snackbar.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }, 0.96f);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.ScaleAnimation(btn_cancel, new VoidCallback() {
                    @Override
                    public void execute() {
                        dialog.dismiss();
                    }
                }, 0.96f);
            }
        });
        dialog.show();
    }

    /**
     * Removes the item at position from the database and from the list, then updates the rows.
     * notifyItemRemoved animates the removal, and notifyItemRangeChanged rebinds from position
     * onward so each later row's listeners capture its new index. For example, deleting row 1 of 4
     * leaves 3 items and rebinds rows 1 and 2.
     */
    private void deletePlaylist(int position) {
        PlaylistItem playlist = playlists.get(position);
        TypeVideoDB.deletePlaylist(playlist.getId());
        playlists.remove(playlist);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
        // The listener is only set by the three-argument constructor
        if (playlists.size() == 0 && allPlaylistWasDeleteListener != null) {
            allPlaylistWasDeleteListener.execute();
        }
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    /**
     * ButterKnife.bind fills these row views and resource values from the annotations on the
     * fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name) TextView tvPlaylistTitle;
        @BindView(R.id.iv_album) ImageView ivPlaylist;
        @BindView(R.id.tv_count) TextView tvCountVideo;
        @BindView(R.id.iv_option) ImageView ivOption;

        @BindDrawable(R.drawable.img_loading) Drawable imgLoading;
        @BindDrawable(R.drawable.ic_playlist_play_orange) Drawable imageDefault;
        @BindString(R.string.no_image) String thumbnailNull;
        @BindString(R.string.no_video) String noVideo;
        @BindString(R.string.video_1) String video1;
        @BindString(R.string.video_many) String videoMany;
        @BindColor(R.color.colorGray) int colorGray;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tints the default icon gray once per holder; onBindViewHolder shows this icon when a
            // playlist has no image.
            imageDefault.setColorFilter(colorGray, PorterDuff.Mode.SRC_ATOP);
            // The option icon is forced visible because every playlist row offers rename and
            // delete.
            ivOption.setVisibility(View.VISIBLE);
        }
    }
}
