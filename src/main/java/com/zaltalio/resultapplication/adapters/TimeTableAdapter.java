/*
 * Lists markets in row_time_table rows. Each row shows a HomeResModel's mrname, opentime and
 * closetime; the model's other fields are not shown here. Rows are bound from the caller's list as
 * it stands when each row is bound.
 */
package com.zaltalio.resultapplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.resultapplication.R;
import com.zaltalio.resultapplication.models.HomeResModel;

import java.util.List;

/**
 * Binds the rows of a list it is handed; the screen that owns the list refills it and calls
 * notifyDataSetChanged.
 */
public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {
    Context context;
    List<HomeResModel> list;

    /**
     * Keeps a reference, not a copy; the caller must refill this same list object for the table to
     * change.
     */
    public TimeTableAdapter(Context context, List<HomeResModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_time_table, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeResModel model = list.get(position);
        holder.txtName.setText(model.getMrname());
        holder.txtStartime.setText(model.getOpentime());
        holder.txtEndtime.setText(model.getClosetime());
    }

    @Override
    public int getItemCount() {
        // Zero rows until the list has been filled; a null list throws here.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtStartime, txtEndtime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_name);
            txtStartime = itemView.findViewById(R.id.txt_startime);
            txtEndtime = itemView.findViewById(R.id.txt_endtime);
        }
    }
}
