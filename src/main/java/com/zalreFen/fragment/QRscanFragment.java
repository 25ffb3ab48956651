package com.zalreFen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalreFen.R;

/**
 * Scan tab. Scanning needs the camera, which this screen does not use yet.
 */
public class QRscanFragment extends Fragment {

    public QRscanFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qrscan, container, false);
    }
}
