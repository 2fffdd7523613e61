/*
 * Shows one row_profit row per ProfitModel. onCreateViewHolder inflates the row and caches its
 * five text views in ViewHolder, and onBindViewHolder copies the model's pdate, totgame, totwin,
 * ptxt and pamt into them. The list is read at bind time, so each row shows what the list holds
 * when it is bound.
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
import com.zaltalio.resultapplication.models.ProfitModel;

import java.util.List;

/**
 * Binds the rows of a list it is handed; the screen that owns the list refills it and calls
 * notifyDataSetChanged.
 */
public class ProfitAdapter extends RecyclerView.Adapter<ProfitAdapter.ViewHolder> {
    Context context;
    List<ProfitModel> list;

    /**
     * Keeps a reference, not a copy; if the caller swaps in another list object instead of
     * refilling this one, the adapter stays on the old list.
     */
    public ProfitAdapter(Context context, List<ProfitModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_profit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProfitModel model = list.get(position);
        holder.pdate.setText(model.getPdate());
        holder.totgame.setText(model.getTotgame());
        holder.totwin.setText(model.getTotwin());
        holder.ptxt.setText(model.getPtxt());
        holder.pamt.setText(model.getPamt());
    }

    @Override
    public int getItemCount() {
        // Zero rows while the list is empty; a null list throws here.
        return list.size();
    }

    /**
     * The views are found once per row view, so rebinding a recycled row does not search its
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView pdate, totgame, totwin, ptxt, pamt;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            pdate = itemView.findViewById(R.id.pdate);
            totgame = itemView.findViewById(R.id.totgame);
            totwin = itemView.findViewById(R.id.totwin);
            ptxt = itemView.findViewById(R.id.ptxt);
            pamt = itemView.findViewById(R.id.pamt);
        }
    }
}
