/*
 * Fills a list view of estates from WlaaBaseAdapter's items, showing each estate's name and
 * address, plus a state icon when the estate's focus field is "1".
 */
package com.dratavex.wlaa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.base.WlaaBaseAdapter;
import com.dratavex.wlaa.bean.User;

public class EstateAdapter extends WlaaBaseAdapter<User.EstateList> {

    public EstateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given; otherwise the passed view is refilled.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_estate, null);
        }

        User.EstateList estate = getItem(position);

        TextView estateName = (TextView) convertView.findViewById(R.id.estateName);
        TextView estateAddress = (TextView) convertView.findViewById(R.id.estate_address);
        ImageView stateImage = (ImageView) convertView.findViewById(R.id.state);
        estateName.setText(estate.estateName);
        estateAddress.setText(estate.address);
        // INVISIBLE keeps the icon's space so rows line up. focus must be non-null, since equals
        // is called on it.
        stateImage.setVisibility(estate.focus.equals("1") ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
