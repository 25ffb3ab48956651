package com.zalreFen.B2C_Activity;

import com.zalreFen.activity.FundRequestActivity;

/**
 * The B2C fund screens: the same screen as FundRequestActivity.
 */
public class FundRequest_activity_B2C extends FundRequestActivity {
}
