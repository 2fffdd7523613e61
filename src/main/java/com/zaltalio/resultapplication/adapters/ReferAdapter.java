/*
 * Shows one row_refer row per ReferModel. onCreateViewHolder inflates the row and caches its three
 * text views, and onBindViewHolder copies the model's uname, regdate and point into them, reading
 * the list at bind time.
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
import com.zaltalio.resultapplication.models.ReferModel;

import java.util.List;

/**
 * Binds the rows of a list it is handed; the screen that owns the list refills it and calls
 * notifyDataSetChanged.
 */
public class ReferAdapter extends RecyclerView.Adapter<ReferAdapter.ViewHolder> {
    Context context;
    List<ReferModel> list;

    /**
     * Keeps a reference, not a copy; the caller must refill this same list object for changes to
     * show.
     */
    public ReferAdapter(Context context, List<ReferModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_refer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReferModel model = list.get(position);
        holder.uname.setText(model.getUname());
        holder.regdate.setText(model.getRegdate());
        holder.point.setText(model.getPoint());
    }

    @Override
    public int getItemCount() {
        // Zero rows while the list is empty; a null list throws here.
        return list.size();
    }

    /**
     * The views are found once per row view, so a recycled row is rebound without searching its
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView uname, regdate, point;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            uname = itemView.findViewById(R.id.uname);
            regdate = itemView.findViewById(R.id.regdate);
            point = itemView.findViewById(R.id.point);
        }
    }
}
