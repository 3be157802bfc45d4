package com.dratavex.wlaa.event;

import com.dratavex.wlaa.bean.RepairInit;

/**
 * Posted when a repair cause is picked.
 */
public class CauseSelectEvent {
    public RepairInit.ReportsBean cause;

    public CauseSelectEvent(RepairInit.ReportsBean cause) {
        this.cause = cause;
    }
}
