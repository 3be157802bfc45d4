package com.dratavex.wlaa.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dratavex.wlaa.R;
import com.jzxiang.pickerview.data.Type;

import java.util.Calendar;

/**
 * Date picker built by {@link Builder}, with Android's own DatePicker inside. "确定" reports the
 * picked day at the time of day of the current value; the cancel button, labelled with the cancel
 * text ("取消" when that is empty), reports onCancel. Both then dismiss.
 */
public class DatePickerDialog extends DialogFragment {
    private OnDateSetListener onDateSetListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UpdateDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The settings are kept in the arguments and the host activity is the listener, because a
        // dialog Android recreates (after a rotation) comes from the no-arg constructor.
        Bundle args = getArguments();
        if (onDateSetListener == null && getActivity() instanceof OnDateSetListener) {
            onDateSetListener = (OnDateSetListener) getActivity();
        }
        View view = inflater.inflate(R.layout.dialog_date_picker, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(args.getString("title"));
        tvTitle.setBackgroundColor(args.getInt("themeColor"));
        final DatePicker datePicker = view.findViewById(R.id.date_picker);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(args.getLong("currentMillseconds"));
        datePicker.setMinDate(args.getLong("minMillseconds"));
        datePicker.setMaxDate(args.getLong("maxMillseconds"));
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        String cancelText = args.getString("cancelText");
        btnCancel.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateSetListener.onCancel();
                dismiss();
            }
        });
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setTextColor(args.getInt("themeColor"));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                onDateSetListener.onDateSet(calendar.getTimeInMillis());
                dismiss();
            }
        });
        return view;
    }

    public void setSelectListener(OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    public interface OnDateSetListener {
        void onDateSet(long millseconds);

        void onCancel();
    }

    /**
     * Holds the settings; build() copies them into a new dialog's arguments, so one builder can be
     * changed and built again.
     */
    public static class Builder {
        private int themeColor;
        private String title;
        private String cancelText;
        private long minMillseconds;
        private long maxMillseconds;
        private long currentMillseconds;

        /**
         * Android's DatePicker always picks year, month and day, so the type is not kept.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelStringId(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setMinMillseconds(long minMillseconds) {
            this.minMillseconds = minMillseconds;
            return this;
        }

        public Builder setMaxMillseconds(long maxMillseconds) {
            this.maxMillseconds = maxMillseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long currentMillseconds) {
            this.currentMillseconds = currentMillseconds;
            return this;
        }

        public DatePickerDialog build() {
            Bundle args = new Bundle();
            args.putInt("themeColor", themeColor);
            args.putString("title", title);
            args.putString("cancelText", cancelText);
            args.putLong("minMillseconds", minMillseconds);
            args.putLong("maxMillseconds", maxMillseconds);
            args.putLong("currentMillseconds", currentMillseconds);
            DatePickerDialog dialog = new DatePickerDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
