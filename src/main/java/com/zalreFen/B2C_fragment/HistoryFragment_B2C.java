package com.zalreFen.B2C_fragment;

import com.zalreFen.fragment.HistoryFragment;

/**
 * History tab (B2C): the same choices as the B2B tab (recharge history, passbook).
 */
public class HistoryFragment_B2C extends HistoryFragment {

    public HistoryFragment_B2C() {
    }
}
