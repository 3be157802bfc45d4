/*
 * Keeps the chosen unit and room in fields that the two item click handlers set and setData
 * resets. setData must run before a unit is tapped, since the unit handler indexes units. The
 * confirm button copies the pair into a new IcUnitRoom and needs a listener to have been set.
 */
package com.dratavex.wlaa.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratavex.wlaa.R;
import com.dratavex.wlaa.bean.CardAuthEstateUnitAndRoom;
import com.dratavex.wlaa.bean.IcUnitRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a unit in the left list, then one of its rooms in the right list. "确定" hands the pair
 * to the listener and dismisses; it does nothing until a room is picked.
 */
public class RoomPickerDialog extends Dialog {
    private ListView lvUnit;
    private ListView lvRoom;
    private List<CardAuthEstateUnitAndRoom> units;
    /**
     * Null until a unit is tapped; the room handler reads its rooms, so a room can only be tapped
     * after a unit.
     */
    private CardAuthEstateUnitAndRoom unit;
    private CardAuthEstateUnitAndRoom.RoomsBean room;
    private OnSelectRoomListener onSelectRoomListener;

    public RoomPickerDialog(Context context) {
        super(context, R.style.UpdateDialog);
        setContentView(R.layout.dialog_room_picker);
        lvUnit = findViewById(R.id.lv_unit);
        lvRoom = findViewById(R.id.lv_room);
        lvUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a unit drops any room picked under the previous unit, so confirm waits
                // for a room of this unit.
                unit = units.get(position);
                room = null;
                List<String> numbers = new ArrayList<>();
                for (CardAuthEstateUnitAndRoom.RoomsBean roomsBean : unit.rooms) {
                    // Each label is the room number with 室 appended, so 1201 shows as "1201室";
                    // label positions match unit.rooms positions, which the room handler relies
                    // on.
                    numbers.add(roomsBean.roomNumber + "室");
                }
                // Clearing the choices keeps the old checked position from showing on the new
                // adapter.
                lvRoom.clearChoices();
                lvRoom.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, numbers));
            }
        });
        lvRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                room = unit.rooms.get(position);
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (room == null) {
                    return;
                }
                IcUnitRoom icUnitRoom = new IcUnitRoom();
                icUnitRoom.unitId = unit.unitId;
                icUnitRoom.unitName = unit.unitName;
                icUnitRoom.roomId = room.roomId;
                icUnitRoom.roomNumber = room.roomNumber;
                // The listener gets a fresh object built from both the unit and the room fields.
                onSelectRoomListener.selectPosition(icUnitRoom);
                dismiss();
            }
        });
    }

    /**
     * Shows these units and clears the previous choice.
     */
    public void setData(List<CardAuthEstateUnitAndRoom> data) {
        units = data;
        unit = null;
        room = null;
        List<String> names = new ArrayList<>();
        for (CardAuthEstateUnitAndRoom unitAndRoom : data) {
            names.add(unitAndRoom.unitName);
        }
        lvUnit.clearChoices();
        lvUnit.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        // The room list stays empty until a unit is picked again.
        lvRoom.setAdapter(null);
    }

    public void setOnSelectRoomListener(OnSelectRoomListener onSelectRoomListener) {
        this.onSelectRoomListener = onSelectRoomListener;
    }

    public interface OnSelectRoomListener {
        void selectPosition(IcUnitRoom icUnitRoom);
    }
}
