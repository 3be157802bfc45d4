/*
 * Lists units with an icon, unit text and status, and opens DetailActivity with the unit's id when
 * a row is tapped. setDatas keeps the caller's list, addDatas appends to it, and clearData empties
 * that same list in place. Binding loads each row's img with Glide into the holder's ImageView,
 * then sets the unit and status text.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.EstateWifiStatusList;
import com.dratavex.wlaa.ui.main.DetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DoorStateReclyerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<EstateWifiStatusList> datas = new ArrayList<>();

    public DoorStateReclyerAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<EstateWifiStatusList> datas) {
        // Keeps the caller's list, and a null list gives zero rows in getItemCount.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<EstateWifiStatusList> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place, so a list handed to setDatas is emptied too, and refreshes
     * the view.
     */
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_door_state, parent, false);
        return new DoorStateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder builds only DoorStateViewHolder, so this check passes for every row
        // and guards the casts below.
        if (holder instanceof DoorStateViewHolder) {
            // Glide loads img into this holder's icon. Binding a recycled holder starts a new
            // request on the same ImageView, which replaces the earlier one.
            Glide.with(context)
                    .load(datas.get(position).img)
                    .into(((DoorStateViewHolder) holder).imgIc);
            ((DoorStateViewHolder) holder).tvUnit.setText(datas.get(position).units);
            ((DoorStateViewHolder) holder).tvState.setText(datas.get(position).status);

            ((DoorStateViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind, and the id is read from datas when
                    // tapped, so it names the unit at that index at tap time.
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("unitId", datas.get(position).id);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class DoorStateViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgIc;
        public TextView tvUnit;
        public TextView tvState;

        public DoorStateViewHolder(View itemView) {
            super(itemView);
            tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            imgIc = (ImageView) itemView.findViewById(R.id.img_ic);
        }
    }
}
