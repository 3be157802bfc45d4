/*
 * 地图 tab listing the estate's units with their status. loadData shows the stored estate name,
 * cancels any running request and fetches the units again; the response replaces both the units
 * list and the adapter rows. It runs on view creation, when the tab is shown again, and after
 * SelectEstateActivity returns its switch result. Tapping a row opens DetailActivity for that
 * unit, and a separate link opens DoorStateActivity.
 */
package com.dratavex.wlaa.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.dratavex.wlaa.R;
import com.dratavex.wlaa.api.GetSecurityMapStatusRequest;
import com.dratavex.wlaa.base.WlaaBaseFragment;
import com.dratavex.wlaa.bean.SecurityMapStatus;
import com.dratavex.wlaa.db.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图 tab without a map: the current estate with a way to switch it, its units and their status
 * (a unit opens DetailActivity), and the way to DoorStateActivity.
 */
public class MapFragment extends WlaaBaseFragment {

    /**
     * Request code that lets onActivityResult recognise the estate picker's answer.
     */
    private static final int SELECT_ESTATE_CODE = 100;
    /**
     * SelectEstateActivity's result code after a switch.
     */
    private static final int RESULT_CODE_ESTATE = 200;

    private TextView tvEstate;
    private ArrayAdapter<String> unitAdapter;
    private List<SecurityMapStatus> units = new ArrayList<>();
    private GetSecurityMapStatusRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        tvEstate = (TextView) view.findViewById(R.id.tv_estate);
        ListView lvUnit = (ListView) view.findViewById(R.id.lv_unit);
        unitAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        lvUnit.setAdapter(unitAdapter);
        lvUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                // Row position matches the units index because the adapter rows are built from
                // units in the same order.
                intent.putExtra("unitId", units.get(position).wifiId);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SelectEstateActivity.class), SELECT_ESTATE_CODE);
            }
        });
        view.findViewById(R.id.tv_door_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DoorStateActivity.class));
            }
        });
        loadData();
        return view;
    }

    /**
     * Shows the stored estate and asks for its units; the request's base params carry the estate.
     * A request still running for the previous estate is cancelled.
     */
    private void loadData() {
        // The name comes from stored preferences, so it already shows the estate a switch saved.
        tvEstate.setText(UserPreferences.getInstance().getEstateName());
        // Cancelling first keeps an older estate's answer from arriving after the new one and
        // overwriting the list.
        if (request != null) {
            request.cancel();
        }
        request = new GetSecurityMapStatusRequest(getActivity(), UserPreferences.getInstance().getUserToken());
        request.start(new Response.Listener<List<SecurityMapStatus>>() {
            @Override
            public void onResponse(List<SecurityMapStatus> response) {
                // units is replaced before the rows are rebuilt so click positions keep pointing
                // at the right unit.
                units = response;
                unitAdapter.clear();
                for (SecurityMapStatus unit : units) {
                    // Each row reads as the unit name, two spaces, then its status, e.g. "Unit A
                    // normal".
                    unitAdapter.add(unit.wifiName + "  " + unit.status);
                }
            }
        }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; leaving the picker without a switch leaves the list as it is.
        if (requestCode == SELECT_ESTATE_CODE && resultCode == RESULT_CODE_ESTATE) {
            loadData();
        }
    }

    /**
     * The estate may have been switched from the 我的 tab while this one was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible again; hiding the tab does not reload.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // request is never null here because loadData already ran in onCreateView.
        request.cancel();
    }
}
