/*
 * Builds one text line per visitor in the form name(mobile), reusing rows through the convertView
 * tag holder. Numbers marked by the 888 prefix are replaced with a no-phone label.
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.base.WlaaBaseAdapter;
import com.dratavex.wlaa.bean.Visitor;

//显示访客列表
public class VisitorAdapter extends WlaaBaseAdapter<Visitor> {
    public VisitorAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated once and its holder stored as its tag; recycled rows read the
        // holder back.
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(this.context, R.layout.item_address, null);

            holder.tvAddress =  convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {

            holder = (Holder) convertView.getTag();
        }


        Visitor item = getItem(position);
        // This is the default form. A null mobile prints as "null" inside the brackets through
        // string concatenation.
        String visitor = item.userName+"("+item.mobile+")";
        // 以888开头的号码视为没有真实手机号
        if (item.mobile != null && item.mobile.length()>3 && item.mobile.substring(0,3).equals("888")) {
            visitor = item.userName+"(暂无手机号)";
        }
        holder.tvAddress.setText(visitor);


        return convertView;
    }
    static class Holder {
        TextView tvAddress;
    }

}
