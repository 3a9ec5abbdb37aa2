/*
 * Shows the promoted apps for the second splash screen in a RecyclerView, one
 * s_second_splash_list_item row per AppInfo. Binding sets the name and passes the icon link, with
 * f_2 options and ic_launcher, into the c_2 chain, with no outline clipping. Each holder looks up
 * its views once and sets a card click that opens the shown app's link with an ACTION_VIEW intent.
 * A toast is shown when no activity can take it.
 */
package app.promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.f_2;

import av.c_2;

import app.model.AppInfo;

import com.dalnenex.mp3musicdownload.R;

import java.util.ArrayList;

public class SecondSplashAppAdapter extends RecyclerView.Adapter<SecondSplashAppAdapter.SecondSplashAppHolder> {
    Context context;
    /**
     * Replaced by the constructor argument, which is kept by reference, so the caller's list
     * decides the row count.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();
    View view;
    LayoutInflater inflater;
    /**
     * Set to the display width in pixels each time a holder is created; nothing in this class
     * reads it.
     */
    private int screenWidth;

    public SecondSplashAppAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public SecondSplashAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SecondSplashAppHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * The position is final so it may be captured, though no listener here uses it; the click
     * resolves its app through getAdapterPosition.
     */
    public void bindHolder(SecondSplashAppHolder holder, final int position) {
        holder.title.setText(apps.get(position).getName());
        c_2.b(context).f().a(apps.get(position).getIconLink()).a(new f_2().f().a(R.mipmap.ic_launcher)).a(holder.icon);
    }

    public SecondSplashAppHolder createHolder(ViewGroup parent, int viewType) {
        // The view field is overwritten with each newly inflated row, so it only ever refers to
        // the latest one.
        view = inflater.inflate(R.layout.s_second_splash_list_item, parent, false);
        return new SecondSplashAppHolder(view);
    }

    class SecondSplashAppHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        LinearLayout card;

        public SecondSplashAppHolder(View v) {
            super(v);
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            title = v.findViewById(R.id.txtName);
            // Selecting the title is what lets a marquee-ellipsized TextView scroll a long name.
            title.setSelected(true);
            icon = v.findViewById(R.id.imgLogo);
            card = v.findViewById(R.id.card_view);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getAdapterPosition is read when the click happens, so a recycled holder
                        // opens the link of the app it currently shows, not the one it first
                        // showed.
                        context.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(getAdapterPosition()).getLink())));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        // ActivityNotFoundException is caught so a device with no handler for the
                        // link shows a long toast instead of crashing.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }                }
            });
        }
    }


}
