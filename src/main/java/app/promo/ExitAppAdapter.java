/*
 * Shows the promoted apps for the exit screen in a RecyclerView, one s_exit_list_item row per
 * AppInfo. Binding sets the name and clips the icon to its outline. It then passes the icon link,
 * with f_2 options and ic_launcher, into the c_2 chain. The card click, set once per holder, opens
 * the app's link with an ACTION_VIEW intent.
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

public class ExitAppAdapter extends RecyclerView.Adapter<ExitAppAdapter.ExitAppHolder> {
    Context context;
    /**
     * The empty list is replaced by the constructor argument, which is kept by reference, so
     * outside changes show up after a notify call.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();
    View view;
    LayoutInflater inflater;

    public ExitAppAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public ExitAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ExitAppHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(ExitAppHolder holder, int position) {
            holder.title.setText(apps.get(position).getName());
        // setClipToOutline makes the icon follow the view's outline shape; the method exists from
        // API 21 on.
        holder.icon.setClipToOutline(true);

        c_2.b(context).f().a(apps.get(position).getIconLink()).a(new f_2().f().a(R.mipmap.ic_launcher)).a(holder.icon);
    }

    public ExitAppHolder createHolder(ViewGroup parent, int viewType) {
        // Each new holder's view is also kept in the view field, which therefore refers to the
        // most recently created row.
        view = inflater.inflate(R.layout.s_exit_list_item, parent, false);
        return new ExitAppHolder(view);
    }

    class ExitAppHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        LinearLayout card;

        public ExitAppHolder(View v) {
            super(v);
            title = v.findViewById(R.id.txtName);
            // A TextView set to marquee ellipsizing only scrolls while selected, so selecting it
            // here lets long names scroll.
            title.setSelected(true);
            icon = v.findViewById(R.id.ivApp);
            card = v.findViewById(R.id.card_view);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The listener is built once per holder, so getAdapterPosition is read at
                        // click time to find the app the holder currently shows.
                        context.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(getAdapterPosition()).getLink())));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }                }
            });

        }
    }


}
