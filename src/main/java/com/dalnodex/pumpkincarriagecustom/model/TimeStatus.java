package com.dalnodex.pumpkincarriagecustom.model;
/**
 * One time slot of a reservation day; status "0" = free.
 */
public class TimeStatus {
    private String name;
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
