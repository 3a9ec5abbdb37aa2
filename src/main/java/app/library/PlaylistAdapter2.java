/*
 * Binds one playlist's song titles to item_main rows, each in a font loaded once per adapter, with
 * the more button hidden and the playlist thumbnail as art. A row tap sets
 * SelectionState.playState to 1 and hands titles, paths, musicIds and the tapped position to
 * PlayerFragment.setPlaylist, so those three lists must keep the same length and order.
 */
package app.library;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnenex.mp3musicdownload.PlayerFragment;
import com.dalnenex.mp3musicdownload.R;
import com.dalnenex.mp3musicdownload.SelectionState;
import com.dalnenex.mp3musicdownload.musicplayer.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Songs of one playlist; a tap plays the playlist from that row. titles, paths and musicIds are
 * read by the same index, ids being the rows' own playlist_songs ids.
 */
public class PlaylistAdapter2 extends RecyclerView.Adapter<PlaylistAdapter2.SongHolder> {

    private Context context;
    /**
     * The constructor stores these references as given, so a caller that later changes a list
     * changes what the next bind and tap see; ids is stored but not read in this class.
     */
    public ArrayList<String> titles, ids, paths, musicIds;
    Typeface typeface;

    public PlaylistAdapter2(Context context, ArrayList<String> titles, ArrayList<String> ids,
                            ArrayList<String> paths, ArrayList<String> musicIds) {
        this.context = context;
        this.titles = titles;
        this.ids = ids;
        this.paths = paths;
        this.musicIds = musicIds;
        // Created once and shared by every row, so binding never reloads the asset.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf");
    }

    @Override
    public int getItemCount() {
        // The row count comes from titles only, which is why paths and musicIds must match its
        // length.
        return titles.size();
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.item_main, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, final int position) {
        holder.title.setText(titles.get(position));
        holder.title.setTypeface(typeface);
        holder.moreButton.setVisibility(View.GONE);
        holder.artwork.setBackgroundResource(R.drawable.plist_thumb);
        // position is captured when the row is bound, and each rebind sets a new listener, so a
        // reused holder plays the row it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before setPlaylist runs, so setPlaylist already sees playState as 1.
                SelectionState.playState = 1;
                PlayerFragment.setPlaylist(titles, paths, musicIds, position);
            }
        });
    }

    class SongHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView moreButton;
        RoundedImageView artwork;

        public SongHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tvnum);
            this.artwork = itemView.findViewById(R.id.RoundImageIcon);
            this.moreButton = itemView.findViewById(R.id.ivMore);
        }
    }
}
