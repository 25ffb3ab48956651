/*
 * Promo code screen from the recharge summary; it only inflates its layout.
 */
package com.zalreFen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalreFen.R;

/**
 * Promo code entry opened from the recharge summary.
 */
public class PromocodeFragment extends Fragment {

    /**
     * The framework re-creates fragments through a public no-argument constructor, so one is kept
     * here.
     */
    public PromocodeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_promocode, container, false);
    }
}
