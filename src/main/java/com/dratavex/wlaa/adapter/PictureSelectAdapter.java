/*
 * Shows picked image files after a fixed add tile at index 0. The constructor puts a null
 * placeholder first in dataList, so real files sit from index 1 on. Tapping the add tile calls the
 * registered ClickListener while fewer than three files are held; the host then picks an image and
 * passes it to addData. Each picture's delete icon removes its own entry, and getData returns the
 * live list with the leading null.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectAdapter extends RecyclerView.Adapter<PictureSelectAdapter.PictureSelectHolder> {

    private Context mContext;
    /**
     * Its size is always one more than the number of pictures, because index 0 holds the null
     * placeholder.
     */
    private List<File> dataList = new ArrayList<>();
    private ClickListener mListener;

    //构造函数
    public PictureSelectAdapter(Context context) {
        mContext = context;
        dataList.add(null);
        notifyDataSetChanged();
    }

    //添加数据的方法
    public void addData(File data) {
        dataList.add(data);
        notifyDataSetChanged();
    }

    @Override
    public PictureSelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_picture, parent, false);
        return new PictureSelectHolder(v);
    }

    @Override
    public void onBindViewHolder(final PictureSelectHolder holder, final int position) {

        // Row 0 is the add tile; its delete icon is hidden, so the placeholder cannot be removed.
        if (position == 0) {
            Glide.with(mContext)
                    .load(R.drawable.ic_picture_add)
                    .into(holder.ivPicture);
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            // Clears any background left on a recycled image view before the file is loaded.
            holder.ivPicture.setBackgroundResource(0);
            Glide.with(mContext)
                    .load(dataList.get(position))
                    .into(holder.ivPicture);
            holder.ivDelete.setVisibility(View.VISIBLE);
        }

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time. The full refresh then rebinds
                // every row, so each listener picks up its new index.
                dataList.remove(position);//删除对应位置的数据
                notifyDataSetChanged();//刷新界面
            }
        });

        holder.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0 && mListener != null) {
                    //只能加三张
                    if (dataList.size() < 4) {
                        mListener.add();
                    } else {
                        ToastUtil.showShort("最多选择三张图片");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returns the live list, not a copy, with null at index 0, so callers should skip that entry.
     */
    public List<File> getData() {
        return dataList;
    }

    //自定义ViewHolder
    static class PictureSelectHolder extends RecyclerView.ViewHolder {

        public ImageView ivPicture;
        public ImageView ivDelete;

        public PictureSelectHolder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_picture);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface ClickListener {
        void add();
    }

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }
}
