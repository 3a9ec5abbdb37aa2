/*
 * Binds a RecyclerView of artists from two parallel lists, names and song counts, into item_main
 * rows. onCreateViewHolder and onBindViewHolder only forward to createHolder and bindArtist. Each
 * bound row shows a shortened name and its count in the bundled font, hides the more button and
 * shows the default artist thumbnail. On click, it stores the artist in SelectionState and calls
 * ArtistFragment.showArtistSongs.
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

import com.dalnenex.mp3musicdownload.ArtistFragment;
import com.dalnenex.mp3musicdownload.R;
import com.dalnenex.mp3musicdownload.SelectionState;
import com.dalnenex.mp3musicdownload.musicplayer.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistHolder> {

    private Context context;
    /**
     * Parallel public lists indexed by adapter position; getItemCount uses names alone, so counts
     * must be at least as long, and outside changes need a notify call on the adapter before rows
     * reflect them.
     */
    public ArrayList<String> names, counts;
    Typeface typeface;

    public ArtistAdapter(Context context, ArrayList<String> names, ArrayList<String> counts) {
        this.context = context;
        this.names = names;
        this.counts = counts;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf");

    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public ArtistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ArtistHolder holder, int position) {
        bindArtist(holder, position);
    }

    public void bindArtist(ArtistHolder holder, final int position) {

        // Over 25 characters the name keeps its first 25 plus "...", so a 40-character name shows
        // as 28 characters; the song count follows on a second line in both branches.
        if (names.get(position).length()>25){
            holder.title.setText(names.get(position).substring(0, 25) + "..." + "\n" + "Total " + counts.get(position) + " songs");
        } else {
            holder.title.setText(names.get(position)+ "\n" + "Total " + counts.get(position) + " songs");
        }

        holder.title.setTypeface(typeface);
        holder.moreButton.setVisibility(View.GONE);
        // Every row gets the same default artwork as its background; no per-artist image is loaded
        // in this adapter.
        holder.artwork.setBackgroundResource(R.drawable.artistdefault_thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind, so the captured position always matches
                // the row's most recent binding.
                SelectionState.detailSource = "artist";

                SelectionState.screenDepth = 1;
                // The artist name goes into selectedArtist before ArtistFragment shows the songs.
                SelectionState.selectedArtist = names.get(position);
                ArtistFragment.showArtistSongs();
            }
        });
    }

    public ArtistHolder createHolder(ViewGroup parent, int viewType) {
        return new ArtistHolder(LayoutInflater.from(context).inflate(R.layout.item_main, parent, false));
    }

    /**
     * Looks up the title, artwork and more-button views once when the holder is created, so
     * bindArtist only sets values; itemView is also kept in a field of the same name as the base
     * class field.
     */
    class ArtistHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView title;
        ImageView moreButton;
        RoundedImageView artwork;

        public ArtistHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.title = itemView.findViewById(R.id.tvnum);
             this.artwork = itemView.findViewById(R.id.RoundImageIcon);
            this.moreButton = itemView.findViewById(R.id.ivMore);
        }
    }
}
