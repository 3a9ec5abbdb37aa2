/*
 * Lists saved playlists in a RecyclerView from parallel names and ids lists, where each id is a
 * number kept as a string. Binding shows a shortened name, hides the more button and attaches two
 * clicks. The row click opens the playlist through SelectionState and PlaylistFragment, and the
 * delete icon opens a confirmation dialog. Confirming removes the playlist's songs and then the
 * playlist from PlaylistDatabase. It also drops the entry from both lists at the same index and
 * rebinds every row, so names and ids stay paired.
 */
package app.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnenex.mp3musicdownload.MainActivity;
import com.dalnenex.mp3musicdownload.PlaylistDatabase;
import com.dalnenex.mp3musicdownload.PlaylistFragment;
import com.dalnenex.mp3musicdownload.R;
import com.dalnenex.mp3musicdownload.SelectionState;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistHolder> {

    private Context context;
    /**
     * Every id must parse as an int, because both the row click and the delete confirmation call
     * Integer.parseInt on it; "12" gives 12, while "abc" throws NumberFormatException at click
     * time.
     */
    public ArrayList<String> names, ids;
    Typeface typeface;
    /**
     * Replaced with a new instance built from the adapter's context each time a deletion is
     * confirmed.
     */
    PlaylistDatabase playlistDb = new PlaylistDatabase(context);

    public PlaylistAdapter(Context context, ArrayList<String> names, ArrayList<String> ids) {
        this.context = context;
        this.names = names;
        this.ids = ids;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf");

    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public PlaylistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PlaylistHolder holder, int position) {
        bindPlaylist(holder, position);
    }

    public void bindPlaylist(PlaylistHolder holder, final int position) {


        // Over 25 characters the name is cut to its first 25 plus "...", 28 characters in all;
        // shorter names are shown whole.
        if (this.names.get(position).length()>25){
            holder.title.setText(this.names.get(position).substring(0, 25) + "...");
        } else{
            holder.title.setText(this.names.get(position));
        }
        holder.title.setTypeface(typeface);
        holder.moreButton.setVisibility(View.GONE);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the position captured at bind time, which is the index it
                // later removes from both lists.
                showDeleteDialog(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depth, source and parsed id are all stored before showPlaylistDetail runs; an id
                // of "7" sets selectedPlaylistId to 7.
                SelectionState.screenDepth = 1;
                SelectionState.detailSource = "PList";
                SelectionState.selectedPlaylistId = Integer.parseInt(ids.get(position));
                PlaylistFragment.showPlaylistDetail();
            }
        });
    }

    public PlaylistHolder createHolder(ViewGroup parent, int viewType) {
        return new PlaylistHolder(LayoutInflater.from(context).inflate(R.layout.item_main_plist, parent, false));
    }

    class PlaylistHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView title;
        ImageView moreButton, deleteButton;

        public PlaylistHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.title = itemView.findViewById(R.id.tvnum);
            this.moreButton = itemView.findViewById(R.id.ivMore);
            this.deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }

    public void showDeleteDialog(final int position) {
        // The dialog is created on MainActivity.instance instead of the adapter's context, so that
        // static must refer to a live activity when delete is tapped.
        final Dialog dialog = new Dialog(MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_delete);
        dialog.setTitle("Playlist Dialog");

        TextView textView = (TextView) dialog.findViewById(R.id.tvTitle);

        // Title and message use the same bundled font as the rows, each loaded with its own
        // createFromAsset call.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf"));
        TextView messageView = (TextView) dialog.findViewById(R.id.msgContain);
        messageView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf"));

        TextView btnNo = (TextView) dialog.findViewById(R.id.tvNo);

        TextView btnYes = (TextView) dialog.findViewById(R.id.tvYes);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playlistDb = new PlaylistDatabase(context);
                int playlist_id = Integer.parseInt(ids.get(position));
                // The same parsed id is used for both calls, and songs linked to the playlist are
                // removed before the playlist entry itself.
                playlistDb.removeSongsByPlaylist(playlist_id);
                playlistDb.deletePlaylist(playlist_id);

                // Both lists lose the same index so later names stay paired with their ids;
                // notifyDataSetChanged then rebinds every row, which also replaces each click
                // listener's captured position with the new one.
                names.remove(position);
                ids.remove(position);
                notifyDataSetChanged();
                Toast.makeText(context, "Playlist Deleted...", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        // Choosing no only closes the dialog; neither the database nor the lists change.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
