/*
 * Shows the promoted apps for the first splash screen in a RecyclerView, one
 * s_first_splash_list_item row per AppInfo. Binding sets the name, clips the icon to its outline
 * and passes the icon link, with f_2 options and ic_launcher, into the c_2 chain. Each holder sets
 * its card click once in its constructor. The click opens the app's link with an ACTION_VIEW
 * intent, falling back to a toast when no activity handles it.
 */
package app.promo;

import android.annotation.TargetApi;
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

public class SplashAppAdapter extends RecyclerView.Adapter<SplashAppAdapter.SplashAppHolder> {
    Context context;
    /**
     * Replaced by the constructor argument and kept by reference; getItemCount and every click
     * read this list directly.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();
    View view;
    LayoutInflater inflater;

    public SplashAppAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public SplashAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Annotated for API 21 because it calls bindHolder, which uses setClipToOutline.
     */
    @TargetApi(21)
    @Override
    public void onBindViewHolder(SplashAppHolder holder, int position) {
        bindHolder(holder, position);
    }

    @TargetApi(21)
    public void bindHolder(SplashAppHolder holder, int position) {
        holder.title.setText(apps.get(position).getName());
        // Clipping to the outline shapes the icon to the view's outline; setClipToOutline was
        // added in API 21.
        holder.icon.setClipToOutline(true);
        c_2.b(context).f().a(apps.get(position).getIconLink()).a(new f_2().f().a(R.mipmap.ic_launcher)).a(holder.icon);

    }

    public SplashAppHolder createHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.s_first_splash_list_item, parent, false);
        return new SplashAppHolder(view);
    }

    class SplashAppHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        LinearLayout card;

        public SplashAppHolder(View v) {
            super(v);
            title = v.findViewById(R.id.txtName);
            title.setSelected(true);
            icon = v.findViewById(R.id.imgLogo);
            // The card is found by cvApp here, while the exit and second splash rows use
            // card_view, so this layout must contain a LinearLayout with that id.
            card = v.findViewById(R.id.cvApp);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getAdapterPosition is read at click time, so the link belongs to
                        // whichever app the recycled holder currently shows.
                        context.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(getAdapterPosition()).getLink())));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        // If no activity can open the link, a long toast is shown and the
                        // exception goes no further.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }                }
            });
        }
    }


}
