/*
 * Fills a plain list adapter with Identity entries, one TextView per row showing identityName. The
 * item list, getItem and context come from WlaaBaseAdapter, and rows are reused through the
 * convertView tag holder.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.base.WlaaBaseAdapter;
import com.dratavex.wlaa.bean.Identity;

public class TypeAdapter extends WlaaBaseAdapter<Identity> {


    public TypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A new row is inflated once and its holder stored as the tag; recycled rows read the
        // holder back instead of looking up views again.
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(this.context, R.layout.item_type_name, null);

            holder.tvTypeName =  convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        } else {

            holder = (Holder) convertView.getTag();
        }


        holder.tvTypeName.setText(getItem(position).identityName);


        return convertView;
    }

    static class Holder {
        TextView tvTypeName;
    }

}
