/*
 * Fills a horizontal RecyclerView with songs from three parallel lists indexed by row: titles,
 * paths and albumArtIds. Each bind shortens the title, loads art from the media-store album-art
 * URI (or shows a default thumbnail), and colours the row that matches
 * SelectionState.currentPosition. Tapping a row stores its index there, starts playback through
 * PlayerFragment, swaps the play button image and rebinds every row. getItemCount reads titles, so
 * albumArtIds must be at least as long.
 */
package app.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import av.c_2;
import av.i_2;

import ba.j_2;

import com.dalnenex.mp3musicdownload.SelectionState;
import com.dalnenex.mp3musicdownload.MainActivity;
import com.dalnenex.mp3musicdownload.PlayerFragment;
import com.dalnenex.mp3musicdownload.R;
import com.dalnenex.mp3musicdownload.musicplayer.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter {
    private Context context;
    public ArrayList<String> titles;
    public ArrayList<String> paths;
    public ArrayList<String> albumArtIds;
    /**
     * Set to the title count at construction. getItemCount reads titles.size() directly instead.
     */
    int count;
    Typeface typeface;
    ArrayList<Integer> trackNumbers;
    boolean enabled = true;

    public SongAdapter(Context context, ArrayList<String> titles, ArrayList<String> paths,
                       ArrayList<String> albumArtIds, ArrayList<Integer> trackNumbers) {
        this.context = context;
        this.titles = titles;
        this.paths = paths;
        this.albumArtIds = albumArtIds;
        count = this.titles.size();
        this.trackNumbers = trackNumbers;
        // The font is read from assets once here and reused on every bind.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf");
    }

    @Override
    public int getItemCount() {
        return this.titles.size();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHorizontalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHorizontalItem((HorizontalViewHolder) holder, position);
    }


    public void bindHorizontalItem(HorizontalViewHolder holder, final int position) {
        // Titles over 20 characters keep their first 20 plus "..."; a 25-character title shows as
        // 23 characters.
        if (titles.get(position).length() > 20) {
            holder.titleView.setText(titles.get(position).substring(0, 20) + "...");
        } else {
            holder.titleView.setText(titles.get(position));
        }

        holder.titleView.setTypeface(typeface);

        final String albumArtId = albumArtIds.get(position);
        // An empty id means there is no art, so the default thumbnail is used and no content URI
        // is built; a null source clears the art and any pending load of a recycled holder.
        if (albumArtId.isEmpty()) {
            holder.albumArt.setBackgroundResource(R.drawable.playdefault_thumb);
            c_2.a(MainActivity.instance).a((Uri) null).a(holder.albumArt);
        } else {
            // The id is placed inside the album-art path of an audio row in external media.
            Uri uri=Uri.parse("content://media/external/audio/media/"+albumArtId+"/albumart");

            // The request is built from MainActivity.instance rather than the adapter's context,
            // with a nano default thumbnail and the values 150, 150 passed into the chain.
            i_2 requestBuilder = c_2
                    .a(MainActivity.instance)
                    .a(uri)
                    .a(j_2.a)
                    .b(R.drawable.playdefault_thumbnano)
                    .a(150, 150);

            requestBuilder.a(holder.albumArt);

        }



        // Both branches set a colour because holders are recycled; without the else, a reused row
        // could keep the highlight.
        if(SelectionState.currentPosition==position){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.SelectedTextColor));
        }
        else{
            holder.titleView.setTextColor(Color.WHITE);
        }

        // position is captured at bind time. Rebinding after a click replaces every listener, so
        // the captured indexes stay current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionState.currentPosition=position;
                PlayerFragment.startPlayback();
                PlayerFragment.playButton.setBackgroundResource(R.drawable.pause);
                // Rebinding all rows moves the highlight: the old row turns white and the new one
                // takes SelectedTextColor.
                notifyDataSetChanged();
            }
        });
    }



    public HorizontalViewHolder createHorizontalViewHolder(ViewGroup parent, int viewType) {
        return new HorizontalViewHolder(LayoutInflater.from(context).inflate(R.layout.horizontal_recycler_item, parent, false));
    }


    /**
     * Looks up each row's views once per inflated layout, so binding avoids repeated findViewById
     * calls.
     */
    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RoundedImageView albumArt;
        LinearLayout layout,textLayout;
        View itemView;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvnum);
            albumArt = (RoundedImageView) itemView.findViewById(R.id.RoundImageIcon);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            textLayout=(LinearLayout)itemView.findViewById(R.id.ll_text_layout);
            this.itemView = itemView;
        }
    }
}
