/*
 * Fills an AbsListView with one square album tile per entry, built from four parallel lists that
 * the caller fills so that entry i of each describes the same album. Each getView call inflates
 * album_row and sizes it from half the screen width. It writes a shortened name and a song count
 * in the bundled font and sends the art URL into the c_2 chain with album_thumb. It also attaches
 * a click that records the album in SelectionState before AlbumFragment.showAlbumDetail runs.
 */
package app.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import av.c_2;
import av.i_2;

import br.f_2;

import com.dalnenex.mp3musicdownload.AlbumFragment;
import com.dalnenex.mp3musicdownload.R;
import com.dalnenex.mp3musicdownload.SelectionState;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter
{
    Context context;
    /**
     * Half the screen width in pixels, computed once in the constructor; a 1080-pixel-wide screen
     * gives 540, and each tile then gets 480 on both sides.
     */
    int imageSize;

    Typeface typeface;
    /**
     * getCount reads only albumNames, so songCounts, artUrls and albumKeys need at least as many
     * entries or getView throws IndexOutOfBoundsException.
     */
    ArrayList<String> songCounts, albumNames, artUrls, albumKeys;

    public AlbumAdapter(Context context, ArrayList<String> albumNames, ArrayList<String> songCounts, ArrayList<String> artUrls,
                        ArrayList<String> albumKeys) {
        this.context = context;

        this.albumNames = albumNames;
        this.songCounts = songCounts;
        this.artUrls = artUrls;
        this.albumKeys = albumKeys;
        imageSize = context.getResources().getDisplayMetrics().widthPixels / 2;

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf");

    }

    @Override
    public int getCount() {
        return albumNames.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = new View(context);
        if (convertView == null) {
            mView = mInflater.inflate(R.layout.album_row, null);
        }
        mView = mInflater.inflate(R.layout.album_row, null);
        // Subtracting 60 from both sides leaves a square tile a little under half the screen
        // width.
        mView.setLayoutParams(new AbsListView.LayoutParams(imageSize - 60, imageSize - 60));
        ImageView imgalbum = mView.findViewById(R.id.RoundImageIcon);
        TextView album = mView.findViewById(R.id.tvnum);

        String albumname = "";
        // A name longer than 25 characters keeps only its first 15 plus "...", so a 30-character
        // name shows as 18 characters, while a name of exactly 25 is shown whole.
        if(albumNames.get(position).length()>25) {
            albumname = albumNames.get(position).substring(0, 15) + "...";
        }else{
            albumname = albumNames.get(position);
        }
        // Two lines of text: the possibly shortened name, then "Total N songs" with N copied as-is
        // from songCounts.
        album.setText(albumname + "\n" + "Total " + songCounts.get(position) + " songs");
        album.setTypeface(typeface);
        mView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position is captured when the view is built, so the click records the album
                // that was at that position then.
                SelectionState.detailSource = "album";
                SelectionState.screenDepth = 1;
                SelectionState.selectedAlbum = albumNames.get(position);
                AlbumFragment.showAlbumDetail();
            }
        });
        i_2<Drawable> art = c_2.b(context).a(artUrls.get(position)).b(R.drawable.album_thumb);
        // The options carry a RoundedCornerTransformation built from the context, 15 and 0, and
        // are applied before the chain targets imgalbum.
        f_2 options = new f_2().b(new RoundedCornerTransformation(context, 15, 0));
        art.a(options).a(imgalbum);
        return mView;
    }
}
