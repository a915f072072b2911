/*
 * Shows a fixed four-page guide in which each page is one inflated item whose title, description
 * and icon are chosen by its position. getItemCount and the switch in onBindViewHolder must
 * therefore cover the same positions.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sway.liteapp.webapp.allinoneapp.twoaccounts.R;

public class GuidePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GuideViewHolder viewHolder = (GuideViewHolder) holder;
        // Each case sets all three views, so a recycled holder does not keep text or an image from
        // the page it showed before; a position without a case would keep them.
        switch (position) {
            case 0:
                viewHolder.titleView.setText(2131623995);
                viewHolder.descriptionView.setText(2131623991);
                viewHolder.iconView.setImageResource(2131165342);
                break;
            case 1:
                viewHolder.titleView.setText(2131623996);
                viewHolder.descriptionView.setText(2131623992);
                viewHolder.iconView.setImageResource(2131165343);
                break;
            case 2:
                viewHolder.titleView.setText(2131623997);
                viewHolder.descriptionView.setText(2131623993);
                viewHolder.iconView.setImageResource(2131165344);
                break;
            case 3:
                viewHolder.titleView.setText(2131623998);
                viewHolder.descriptionView.setText(2131623994);
                viewHolder.iconView.setImageResource(2131165345);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(2131427383, parent, false);
        return new GuideViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Adding a page needs a new case in the switch as well as a higher count here.
        return 4;
    }

    public static class GuideViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView descriptionView;

        /**
         * Views are looked up once here, not on every bind.
         */
        public GuideViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            descriptionView = itemView.findViewById(R.id.tv_description);
            iconView = itemView.findViewById(2131230923);

        }
    }
}
