/*
 * RecyclerView adapter that shows PointHistory records one row each, with the purchase time, the
 * signed point change and the note. The time is printed as year, month and day digits without
 * separators, then a space and the 24-hour time. The list is held by reference and getItemCount
 * reads its size directly, so changes to it need RecyclerView's notify calls before rows update.
 */
package app.objectbox.model;

import OooOOO0.OooO0OO.OooO00o.OooOO0_2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midetro.app.R;
import com.midetro.app.database.PointHistory;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PointHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public Activity activity;
    public List<PointHistory> items;
    public LayoutInflater inflater;

    public PointHistoryAdapter(Activity activity, List<PointHistory> items) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        ObjectBoxSetup.boxStore.boxFor(PointHistory.class);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve.
        View v = inflater.inflate(R.layout.rview_pointhistory_row, parent, false);
        return new PointHistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PointHistory current = items.get(position);
        PointHistoryViewHolder viewHolder = (PointHistoryViewHolder) holder;
        DateTimeFormatter formatterDate = DateTimeFormat.forPattern("yyyyMMdd HH:mm:ss");
        OooOO0_2.OooO0o0();
        DateTime purchasedAtTime = current.purchasedAt;
        // A record without purchasedAt fails the whole bind with a NullPointerException instead of
        // showing an empty time.
        if (purchasedAtTime == null) {
            throw new NullPointerException();
        }
        // Display purchase date
        String purchasedAt = formatterDate.print(purchasedAtTime);
        viewHolder.purchasedAtView.setText(purchasedAt);
        // Only positive values get a "+" prefix, and negatives print their own "-": 5 shows as +5,
        // -3 as -3 and 0 as 0.
        String point = current.point>0 ? "+":"";
        viewHolder.pointView.setText(point + current.point);
        viewHolder.noteView.setText(current.note);
    }

    @Override
    public int getItemCount() {return items.size();}

    public class PointHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView purchasedAtView, pointView, noteView;

        public PointHistoryViewHolder(View itemView) {
            super(itemView);
            purchasedAtView = itemView.findViewById(R.id.pointhistory_purchasedAt);
            pointView = itemView.findViewById(R.id.pointhistory_point);
            noteView = itemView.findViewById(R.id.pointhistory_note);
        }
    }
}
