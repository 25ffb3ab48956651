package com.zalreFen.utils;

/**
 * Called when the user picks a fetched bill.
 */
public interface BillFetchClickListner {
    void onClick(String amount, String customerName, String dueDate);
}
