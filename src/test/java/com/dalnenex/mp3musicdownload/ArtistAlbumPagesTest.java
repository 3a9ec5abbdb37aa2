/*
 * Drives the artists and albums pages of the main screen and checks how songs are grouped, counted
 * and opened. Each test seeds songs with addSong, starts the main screen and selects a page by
 * index. It then reads row texts and taps rows through the static list and grid fields the page
 * fragments hold, so the page has to be selected before those fields are read.
 */
package com.dalnenex.mp3musicdownload;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ArtistAlbumPagesTest extends AppTestBase {

    @Test
    public void artistsPageCountsEachArtistOnceAndATapShowsTheirSongs() throws Exception {
        addSong("Ann", "Blue", "Tide");
        addSong("Bo", "Delta", "Stones");
        addSong("Ann", "Blue", "Wave");
        addSong("Ann", "Green", "Leaf");
        addSong(null, "Grey", "Hum");
        MainActivity main = startMain();
        MainActivity.selectPage(1);
        // Ann's three songs, spread over two albums, fold into one row with a count of 3. The song
        // added with a null first argument gets no row at all.
        assertEquals(Arrays.asList("Ann\nTotal 3 songs", "Bo\nTotal 1 songs"), rowTexts(ArtistFragment.artistList));

        ArtistFragment.artistList.getChildAt(0).performClick();
        assertEquals(View.GONE, ArtistFragment.artistList.getVisibility());
        assertEquals(View.VISIBLE, ArtistFragment.contentFrame.getVisibility());
        assertEquals(Arrays.asList("Tide.mp3", "Wave.mp3", "Leaf.mp3"), rowTexts(ArtistListFragment.artistList));
        ArtistListFragment.artistList.getChildAt(2).performClick();
        idle();
        assertEquals("Leaf.mp3", PlayerFragment.musicTitleText.getText().toString());

        // Coming back to the page shows the artist list again.
        MainActivity.selectPage(0);
        MainActivity.selectPage(1);
        assertEquals(View.VISIBLE, ArtistFragment.artistList.getVisibility());
        assertEquals(View.GONE, ArtistFragment.contentFrame.getVisibility());
    }

    /**
     * Asks the grid's adapter for a new cell at position with no recycled view, so the check does
     * not rely on which cells the grid has laid out as children.
     */
    private static View albumCell(int position) {
        GridView grid = AlbumFragment.albumGrid;
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void albumsPageShowsEachAlbumNameOnceWithItsSongCountAndATapShowsItsSongs() throws Exception {
        addSong("Ann", "Blue", "Tide");
        addSong("Bo", "Blue", "Stones");
        addSong("Bo", "Delta", "Road");
        addSong("Ann", "Blue", "Wave");
        addSong("Cy", "Delta Live", "Rain");
        MainActivity main = startMain();
        MainActivity.selectPage(2);
        GridView grid = AlbumFragment.albumGrid;
        // Albums group by name alone, so Blue from two artists counts 3 songs. "Delta Live" stays
        // a separate album from "Delta", which gives three cells.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Blue\nTotal 3 songs", ((TextView) albumCell(0).findViewById(R.id.tvnum)).getText().toString());
        assertEquals("Delta\nTotal 1 songs", ((TextView) albumCell(1).findViewById(R.id.tvnum)).getText().toString());
        ImageView art = albumCell(1).findViewById(R.id.RoundImageIcon);
        assertEquals(R.drawable.album_thumb, shadowOf(art.getDrawable()).getCreatedFromResId());

        albumCell(0).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(Arrays.asList("Tide.mp3", "Stones.mp3", "Wave.mp3"), rowTexts(AlbumFragment2.albumList));
    }
}
