/*
 * Shows selectable song rows from three parallel lists: titles, a per-song checked flag and album
 * ids. Binding hides the more button, shows the check icon and sets it to checked or uncheck from
 * the flag. It then either shows the playlist thumbnail for an empty album id or sends a media
 * album-art URI through the c_2 chain. A click passes the row's position to
 * AddSongFragment.toggleSelection; the adapter itself never changes the checked list.
 */
package app.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import av.c_2;
import av.i_2;

import ba.j_2;

import com.dalnenex.mp3musicdownload.AddSongFragment;
import com.dalnenex.mp3musicdownload.R;
import com.dalnenex.mp3musicdownload.musicplayer.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class SelectableSongAdapter extends RecyclerView.Adapter<SelectableSongAdapter.SongHolder> {

    private Context context;
    /**
     * Indexed together by position, with titles setting the count; checked holds "1" for a
     * selected song and any other string for an unselected one.
     */
    public ArrayList<String> checked, titles, albumIds;
    Typeface typeface;


    public SelectableSongAdapter(Context context, ArrayList<String> titles, ArrayList<String> checked, ArrayList<String> albumsIds) {
        this.context = context;
        this.titles = titles;
        this.checked = checked;
        this.albumIds = albumsIds;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf");

    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        bindSong(holder, position);
    }

    public void bindSong(SongHolder holder, final int position) {

        holder.moreButton.setVisibility(View.GONE);
        // Both visibilities are set on every bind so that a recycled row never keeps the state it
        // had before.
        holder.checkIcon.setVisibility(View.VISIBLE);

        // Titles over 25 characters keep their first 25 plus "...", so a 30-character title shows
        // as 28 characters.
        if (this.titles.get(position).length()>25){
            holder.title.setText(this.titles.get(position).substring(0, 25) + "...");
        } else{
            holder.title.setText(this.titles.get(position));
        }
        holder.title.setTypeface(typeface);

        String albumId = albumIds.get(position);

        // An empty id means no album art to fetch, so the playlist thumbnail is shown directly,
        // and a null source clears the art and any pending load a recycled holder still carries.
        if (albumId.isEmpty()){
            holder.artwork.setBackgroundResource(R.drawable.plist_thumb);
            c_2.b(context).a((Uri) null).a(holder.artwork);
        } else{
            i_2<Drawable> art = c_2.b(context).a(Uri.parse("content://media/external/audio/media/" + albumId + "/albumart"));
            art.a(j_2.a).b(R.drawable.plist_thumb).a(150, 150).a(holder.artwork);
        }

        // Only the exact string "1" shows the checked icon; values such as "true", "01" or "" show
        // uncheck.
        if (checked.get(position).equals("1")){
            holder.checkIcon.setBackgroundResource(R.drawable.checked);
        } else{
            holder.checkIcon.setBackgroundResource(R.drawable.uncheck);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is sent; the fragment decides what changes, since this
                // listener touches neither checked nor the row.
                AddSongFragment.toggleSelection(position);
            }
        });
    }

    public SongHolder createHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.add_song_item, parent, false));
    }

    /**
     * Caches the row's title, artwork, check icon and more button views at creation so bindSong
     * only sets their content.
     */
    class SongHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView title;
        ImageView moreButton, checkIcon;
        RoundedImageView artwork;

        public SongHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.title = itemView.findViewById(R.id.tvnum);
            this.artwork = itemView.findViewById(R.id.RoundImageIcon);
            this.checkIcon = itemView.findViewById(R.id.ivCheck);
            this.moreButton = itemView.findViewById(R.id.ivMore);
        }
    }
}
