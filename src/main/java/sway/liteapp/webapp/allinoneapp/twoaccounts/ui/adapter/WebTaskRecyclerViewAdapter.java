/*
 * Lists the open web tasks kept by MApp below one header row. Position 0 has view type 0 and the
 * header layout, and each later position p shows the task whose id is at p-1 in MApp's task id
 * list. Tapping a task's preview hands its address and title back to the calling activity as a
 * result and finishes it; the close button removes the task from MApp and from the list.
 */
package sway.liteapp.webapp.allinoneapp.twoaccounts.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaRecord;
import app.util.AnalyticsHelper;
import app.util.DebugLog;
import sway.liteapp.webapp.allinoneapp.twoaccounts.utils.glide.GlideApp;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import sway.liteapp.webapp.allinoneapp.twoaccounts.MApp;
import sway.liteapp.webapp.allinoneapp.twoaccounts.R;
import sway.liteapp.webapp.allinoneapp.twoaccounts.ui.activity.WebTaskActivity;

public class WebTaskRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public WebTaskActivity activity;

    public WebTaskRecyclerViewAdapter(WebTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // One more than the number of tasks, for the header; with no tasks only the header shows.
        return MApp.getInstance().getTaskIds().size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The header holder has nothing to bind and is skipped.
        if (holder instanceof TaskViewHolder) {
            TaskViewHolder taskHolder = (TaskViewHolder) holder;
            // position 0 is the header
            final MediaRecord record = MApp.getInstance().getTask(MApp.getInstance().getTaskIds().get(position - 1));
            taskHolder.titleView.setText(record.getTitle());
            // The icon comes from the record's data bytes and the preview from its thumbnail, with
            // different corner radii.
            GlideApp.with(taskHolder.iconView)
                    .load(record.getData())
                    .transform(new RoundedCorners(4))
                    .into(taskHolder.iconView);
            GlideApp.with(taskHolder.previewView)
                    .load(record.getThumbnail())
                    .transform(new RoundedCorners(8))
                    .into(taskHolder.previewView);
            taskHolder.previewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The subtitle serves as the task's web address here and as its key in MApp's
                    // task list below.
                    intent.putExtra("extra_web_home", record.getSubtitle());
                    intent.putExtra("extra_web_title", record.getTitle());
                    // setResult runs before finish, so the caller receives RESULT_OK and these
                    // extras when this activity closes.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
            taskHolder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.getInstance(MApp.getAppContext()).logEvent("App Broweser", "Close App", record.getTitle() + "");
                    // The index is looked up before removal, from the current list rather than the
                    // bound position, because earlier removals shift positions. The +1 skips the
                    // header. A task already closed by an earlier tap is not in the list.
                    int position = MApp.getInstance().getTaskIds().indexOf(record.getSubtitle());
                    if (position < 0) return;
                    // For example, with tasks [a, b, c], closing b finds index 1, removes it and
                    // notifies row 2, after which the activity's updateTaskSize is called.
                    MApp.getInstance().removeTask(record.getSubtitle());
                    notifyItemRemoved(position + 1);
                    activity.updateTaskSize();
                }
            });
            // Logs byte lengths, with 0 standing for a missing icon or thumbnail.
            DebugLog.logError("WebTaskTest", "holderSize" + ",icon:" + (record.getData() == null ? 0 : record.getData().length) +
                    "preCache:" + (record.getThumbnail() == null ? 0 : record.getThumbnail().length));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type from getItemViewType picks the layout: 0 inflates the header and any other
        // value a task row.
        if (viewType == 0) {
            View itemView = inflater.inflate(2131427385, parent, false);
            return new TaskHeaderViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(2131427386, parent, false);
            return new TaskViewHolder(itemView);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other row is type 1.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ImageView previewView;
        public TextView titleView;

        public ImageView closeButton;

        /**
         * The four task row views are found once per inflated row.
         */
        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(2131230929);
            iconView = itemView.findViewById(2131230928);
            previewView = itemView.findViewById(R.id.preCache);
            closeButton = itemView.findViewById(R.id.close);
        }
    }

    /**
     * Holds the header row, which has no views to bind.
     */
    public static class TaskHeaderViewHolder extends RecyclerView.ViewHolder {
        public TaskHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
