/*
 * Fills a vertical RecyclerView with songs held in three parallel lists indexed by row. Each row
 * can start playback or open a "more" popup. The popup plays the song, shares its file, moves
 * MainActivity to another page, or starts the add-to-playlist flow. That flow lists the names in
 * PlaylistFragment.playlistNames, or first goes to page 4 when there are none, and it offers a
 * create dialog. The create dialog rejects empty or duplicate names, stores the new playlist in
 * PlaylistDatabase and reloads the shared name and id lists through refreshPlaylists before
 * reopening the add dialog. playlistNames and playlistIds are static and must stay paired by
 * index, since a picked row's index is used to read its id.
 */
package app.library;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import av.c_2;
import av.i_2;

import ba.j_2;

import com.dalnenex.mp3musicdownload.SelectionState;
import com.dalnenex.mp3musicdownload.MainActivity;
import com.dalnenex.mp3musicdownload.PlaylistDatabase;
import com.dalnenex.mp3musicdownload.PlaylistFragment;
import com.dalnenex.mp3musicdownload.PlayerFragment;
import com.dalnenex.mp3musicdownload.R;
import com.dalnenex.mp3musicdownload.musicplayer.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

public class SongListAdapter extends RecyclerView.Adapter{
    private Context context;
    public ArrayList<String> titles;
    public ArrayList<String> paths;
    public ArrayList<String> albumArtIds;
    public String listType;
    Typeface typeface;
    /**
     * Several methods replace this with a new PlaylistDatabase, so it refers to whichever one was
     * opened last.
     */
    PlaylistDatabase database;

    public SongListAdapter(Context context, ArrayList<String> titles, ArrayList<String> paths, ArrayList<String> albumArtIds, String listType) {
        this.context = context;
        this.titles = titles;
        this.paths = paths;
        this.albumArtIds = albumArtIds;
        this.listType=listType;
        typeface= Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf");
    }

    @Override
    public int getItemCount() {
        return this.titles.size();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSongViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSongView((SongViewHolder) holder, position);
    }

    /**
     * A new popup is built on every tap, and each of its listeners captures the row index that was
     * tapped.
     */
    public void showMoreMenu(View v, final int position) {

        final PopupWindow popupWindow = new PopupWindow(MainActivity.instance);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater layoutInflater
                = MainActivity.instance
                .getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.aldialog_more_setting, null);
        popupWindow.setContentView(popupView);

        TextView play=(TextView) popupView.findViewById(R.id.tvPlay);
        TextView share =(TextView)popupView.findViewById(R.id.tvShare);
        TextView playlist =(TextView)popupView.findViewById(R.id.tvAdd);
        TextView artist=(TextView)popupView.findViewById(R.id.tvArtist);
        TextView album=(TextView)popupView.findViewById(R.id.tvAlbum);


        // This reassigns the shared typeface field, which bindSongView also uses, with a fresh
        // copy from MainActivity's assets.
        typeface=Typeface.createFromAsset(MainActivity.instance.getAssets(),"fonts/songlist.otf");
        play.setTypeface(typeface);
        share.setTypeface(typeface);
        playlist.setTypeface(typeface);
        artist.setTypeface(typeface);
        album.setTypeface(typeface);

        LinearLayout shareAll = (LinearLayout) popupView.findViewById(R.id.ShareAll);
        LinearLayout playlistAll = (LinearLayout) popupView.findViewById(R.id.playlistAll);
        LinearLayout artistAll = (LinearLayout) popupView.findViewById(R.id.ArtistAll);
        LinearLayout albumAll = (LinearLayout) popupView.findViewById(R.id.albumAll);

        LinearLayout playAll=(LinearLayout) popupView.findViewById(R.id.playAll);



            playAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this adapter's lists and the row index to the player, then sets
                    // playState to 1.
                    PlayerFragment.setPlaylist(titles,paths,albumArtIds,position);
                    SelectionState.playState=1;
                    popupWindow.dismiss();
                }
            });



        shareAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File audioFile = new File(Uri.parse(paths.get(position)).getPath());
                if (audioFile.exists()) {
                    Uri audioUri = Uri.fromFile(audioFile);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("audio/*");
                    share.putExtra(Intent.EXTRA_STREAM, audioUri);
                    context.startActivity(Intent.createChooser(share, "Share image using"));
                    popupWindow.dismiss();
                }
            }
        });

        playlistAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no playlists the user is sent to page index 4 with a toast; in either
                // branch the popup then closes.
                if (PlaylistFragment.playlistNames.size() == 0) {
                    MainActivity.selectPage(4);
                    Toast.makeText(MainActivity.instance, "Create Playlist first....", Toast.LENGTH_SHORT).show();
                } else {
                    showAddToPlaylistDialog(position);
                }
                popupWindow.dismiss();
            }
        });

        artistAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only switches MainActivity to page index 1; the song itself is not passed on.
                MainActivity.selectPage(1);
                popupWindow.dismiss();
            }
        });

        albumAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only switches MainActivity to page index 2, as with the option above.
                MainActivity.selectPage(2);
                popupWindow.dismiss();
            }
        });

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the popup close it. It then
        // opens just below the anchor view, shifted 5 pixels right and 5 down.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v, 5, 5);
    }

    public void bindSongView(SongViewHolder holder, final int position) {
        // Titles over 40 characters are cut to 40 plus "...", so a 50-character title shows as 43
        // characters.
        if (titles.get(position).length() > 40) {
            holder.titleView.setText(titles.get(position).substring(0, 40) + "...");
        } else {
            holder.titleView.setText(titles.get(position));
        }

        holder.titleView.setTypeface(typeface);

        final String albumArtId = albumArtIds.get(position);
        // An empty id shows the default thumbnail and skips building the album-art URI; a null
        // source clears the art and any pending load of a recycled holder.
        if (albumArtId.isEmpty()) {
            holder.albumArt.setBackgroundResource(R.drawable.default_thumb);
            c_2.b(context).a((Uri) null).a(holder.albumArt);
        } else {
            Uri uri=Uri.parse("content://media/external/audio/media/"+albumArtId+"/albumart");

            i_2 requestBuilder = c_2
                    .b(context)
                    .a(uri)
                    .a(j_2.a)
                    .b(R.drawable.default_thumb)
                    .a(150, 150);

            requestBuilder.a(holder.albumArt);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Any row tap plays from that row within the full list held by this adapter.
                SelectionState.playState=1;
                PlayerFragment.setPlaylist(titles,paths,albumArtIds,position);
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                showMoreMenu(v,position);
            }
        });
    }



    public SongViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main, parent, false));
    }


    class SongViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView moreButton;
        RoundedImageView albumArt;
        View itemView;

        public SongViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvnum);
            albumArt = (RoundedImageView) itemView.findViewById(R.id.RoundImageIcon);
            moreButton = (ImageView) itemView.findViewById(R.id.ivMore);
            this.itemView = itemView;
        }
    }




    /**
     * Both shared lists are cleared and refilled in cursor order: column 0 goes to ids and column
     * 1 to names, which keeps them paired. The cursor is closed before the database.
     */
    public void refreshPlaylists(){
        database = new PlaylistDatabase(MainActivity.instance);
        PlaylistFragment.playlistNames.clear();
        PlaylistFragment.playlistIds.clear();

        Cursor cursor = database.getAllPlaylists();

        while (cursor.moveToNext()) {
            PlaylistFragment.playlistIds.add(cursor.getString(0));
            PlaylistFragment.playlistNames.add(cursor.getString(1));
        }
        cursor.close();
        database.close();
    }

    /**
     * songPosition is the song row in this adapter. The listener's position is the row picked in
     * the playlist list.
     */
    public void showAddToPlaylistDialog(final int songPosition){

        final Dialog dialog=new Dialog(MainActivity.instance);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_plist_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setTitle("");


        ListView listView = (ListView) dialog.findViewById(R.id.playListView);
        // The adapter wraps the live shared names list, so it shows whatever refreshPlaylists last
        // loaded.
        listView.setAdapter(new ArrayAdapter<>(MainActivity.instance , R.layout.dialog_plist_textview, PlaylistFragment.playlistNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                database = new PlaylistDatabase(MainActivity.instance);

                // The picked row's playlist id is passed; ids need not follow positions once a
                // playlist has been deleted.
                database.addSongToPlaylist(titles.get(songPosition),paths.get(songPosition),Integer.parseInt(PlaylistFragment.playlistIds.get(position)),albumArtIds.get(songPosition));
                dialog.dismiss();
            }
        });

        TextView addPlaylist=(TextView) dialog.findViewById(R.id.plBtn);
        addPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The create dialog opens before this one closes, and it receives the same song
                // row so the flow can come back to it.
                showCreatePlaylistDialog(songPosition);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void showCreatePlaylistDialog(final int songPosition) {

        final Dialog dialog = new Dialog(MainActivity.instance);
        // The database is opened when the dialog is built, and okBtn's listener writes to it
        // later.
        database = new PlaylistDatabase(MainActivity.instance);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rename_dialog);
        dialog.setTitle("Dialog");

        final EditText nameInput = (EditText) dialog.findViewById(R.id.editPlaylistname);

        final TextView noBtn = (TextView) dialog.findViewById(R.id.tvNo);
        TextView okBtn = (TextView) dialog.findViewById(R.id.tvYes);


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playlistName = nameInput.getText().toString();

                // An empty name only shows a toast, and the dialog stays open for another try.
                if (playlistName.isEmpty()) {
                    Toast.makeText(MainActivity.instance, "Please enter playlist name", Toast.LENGTH_SHORT).show();
                } else {
                    boolean match = false;
                    // Exact, case-sensitive scan of the shared names. A match shows a toast and
                    // returns without dismissing, so the user can edit the name.
                    if (PlaylistFragment.playlistNames.size() > 0) {
                        for (int i = 0; i < PlaylistFragment.playlistNames.size(); i++) {
                            if (PlaylistFragment.playlistNames.get(i).equals(playlistName)) {
                                match = true;
                                break;
                            }
                        }
                        if (match) {
                            Toast.makeText(MainActivity.instance, "This Playlist is alerady available", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The added name lasts only until refreshPlaylists clears the list and reloads
                    // it from the database, where the new playlist now exists.
                    PlaylistFragment.playlistNames.add(playlistName);
                    database.addPlaylist(playlistName);
                    refreshPlaylists();
                    // Reopens the picker with the updated names so the new playlist can be chosen
                    // for the same song.
                    showAddToPlaylistDialog(songPosition);
                    dialog.dismiss();
                }
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
