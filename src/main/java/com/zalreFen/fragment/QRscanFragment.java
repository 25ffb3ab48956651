package com.zalreFen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalreFen.R;

/**
 * Scan tab: scanning is not in the app yet, so it says so as the toolbar's Scan QR screen does.
 */
public class QRscanFragment extends Fragment {

    public QRscanFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_under_constraction, container, false);
    }
}
