/*
 * Stand-in for the jzxiang TimePickerDialog library's Type: which fields a date picker shows. Only
 * the constant the app passes to its own DatePickerDialog.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
