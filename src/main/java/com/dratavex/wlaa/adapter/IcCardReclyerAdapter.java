/*
 * Shows a swipeable list of unit-and-room entries, one per IcUnitRoom. Each row's delete icon
 * opens the swipe menu, and the delete button it reveals removes that entry. The list can be
 * replaced, appended to or reset, and every change redraws the whole list with
 * notifyDataSetChanged. When a removal leaves the list empty, the registered NotifyListener is
 * told through emptyNum.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.IcUnitRoom;
import com.dratavex.wlaa.view.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class IcCardReclyerAdapter extends RecyclerView.Adapter<IcCardReclyerAdapter.IcCardViewHolder> {

    private Context context;

    private List<IcUnitRoom> datas = new ArrayList<>();

    private String type = null;

    private NotifyListener mListener;

    public IcCardReclyerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy, so later appends and row deletions also change the
     * caller's list.
     */
    public void setDatas(List<IcUnitRoom> data) {
        datas = data;
        notifyDataSetChanged();
    }
    public List<IcUnitRoom> getData(){
        return datas;
    }

    public void addDatas(List<IcUnitRoom> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Installs a fresh list instead of clearing the old one, so a list handed in through setDatas
     * is left untouched.
     */
    public void clearData() {
        datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public IcCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ic_card, parent, false);
        return new IcCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IcCardViewHolder viewHolder, final int position) {
        IcUnitRoom icUnitRoom = datas.get(position);

        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's root view in item_ic_card must be a SwipeMenuLayout or this cast
                // fails. The icon only expands the menu; the actual removal happens in the
                // btnDelete handler.
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) viewHolder.itemView;
                swipeMenuLayout.smoothExpand();
            }
        });

        // Shows the unit and room; the unit name already ends in 单元, e.g. "1栋1单元" and room 101 give "1栋1单元101室".
        viewHolder.tvName.setText(String.format("%s%s室",icUnitRoom.unitName,icUnitRoom.roomNumber));

        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time. The full redraw that follows
                // rebinds each visible row, so the remaining handlers get their new positions.
                datas.remove(position);
                IcCardReclyerAdapter.this.notifyDataSetChanged();
                // The listener fires only on the deletion that empties the list, not on clearData
                // or on setDatas with an empty list.
                if(datas.size() == 0 && mListener != null){
                    mListener.emptyNum();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Guarded because setDatas can store a null list.
        return datas == null ? 0 : datas.size();
    }


    public void setNotifyListener(NotifyListener listener){
        this.mListener = listener;
    }

    /**
     * Callback for the moment the last entry is deleted through a row's menu.
     */
    public interface NotifyListener{
        void emptyNum();
    }

    static class IcCardViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public ImageView imgDelete;
        public Button btnDelete;
        public IcCardViewHolder(View itemView) {
            super(itemView);
            imgDelete = (ImageView) itemView.findViewById(R.id.img_delete);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            btnDelete = (Button) itemView.findViewById(R.id.btn_delete);

        }


    }

}
