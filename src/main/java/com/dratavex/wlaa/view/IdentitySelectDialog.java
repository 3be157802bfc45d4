/*
 * Lets the user pick an identity from a fixed list of four in a ListView dialog. Tapping a row
 * passes the matching Identity to the registered listener and closes the dialog. The list is built
 * once in the constructor and kept in typeList, which the click handler indexes by row position.
 */
package com.dratavex.wlaa.view;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.adapter.TypeAdapter;
import com.dratavex.wlaa.bean.Identity;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份选择
 */
public class IdentitySelectDialog extends AppCompatDialog {

    private ListView lvType;
    private TypeAdapter mTypeAdapter;
    /**
     * This is the same list instance given to the adapter, and row positions index into it
     * directly, so its order must match the rows shown.
     */
    private List<Identity> typeList;
    private onClickListener mListener;


    public IdentitySelectDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_identity_select);
        lvType = findViewById(R.id.lv_type);
        mTypeAdapter = new TypeAdapter(context);
        lvType.setAdapter(mTypeAdapter);
        mTypeAdapter.setData(getIdentityList());
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap only dismisses the dialog.
                if (mListener != null) {
                    mListener.selectResult(typeList.get(position));
                }
                dismiss();
            }
        });
    }

    /**
     * Also assigns typeList as a side effect. The entries are owner, relative or friend, tenant
     * and other, each paired with its own code string. For example, tapping the third row yields
     * the tenant entry with code "0".
     */
    private List<Identity> getIdentityList() {
        typeList = new ArrayList<>();
        typeList.add(new Identity("业主", "5"));
        typeList.add(new Identity("亲友", "1"));
        typeList.add(new Identity("租客", "0"));
        typeList.add(new Identity("其他", "6"));
        return typeList;
    }


    public void setOnClicklistener(onClickListener listener) {
        mListener = listener;
    }

    public interface onClickListener {
        void selectResult(Identity identity);
    }

}
