/*
 * Shows languages as rows, each with a radio button and a name, and reports which row's radio
 * button was tapped to a listener the caller supplies. onCreateViewHolder inflates
 * R.layout.language_list for each row, and ViewHolder looks up the row's views once.
 * onBindViewHolder fills in the name from languageLists and attaches a click handler that passes
 * the bound position to onItemClickData. Taps reach the caller only after setOnItemClickData has
 * been given a listener; until then they are ignored.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.rapipaymatm10arr.R;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.activity.NewMatmArrActivity;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.LanguageList;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    int language_list ;
    /**
     * Stored as the caller's list, not a copy, so binding and getItemCount always read its current
     * contents.
     */
    ArrayList<LanguageList> languageLists;

    NewMatmArrActivity mainActivity;
     int row_index=-1;
    /**
     * Stays null until setOnItemClickData is called, and the click handler checks for that, so
     * taps before then do nothing.
     */
    private onItemClickData onItemClickData;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radioButton;
        public TextView Languagename;
        LinearLayout linearLayout;
        private onItemClickData onItemClickData;

        /**
         * Views are looked up once per inflated row here, so rebinding a recycled row does not
         * search the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.langredio);
            Languagename = itemView.findViewById(R.id.txt_Lang_name);
            linearLayout = itemView.findViewById(R.id.linear1);
        }
    }

    public LanguageAdapter(NewMatmArrActivity activity, int language_list, ArrayList<LanguageList> languageLists) {
        this.mainActivity = activity;
        this.languageLists = languageLists;
        this.language_list = language_list;
    }

    /**
     * The click handler reads this field at tap time, not at bind time, so a listener set after
     * rows are bound still receives their taps.
     */
    public void setOnItemClickData(LanguageAdapter.onItemClickData onItemClickData) {
        this.onItemClickData = onItemClickData;
    }
    public interface onItemClickData {
        void onItemclick(int postion);
    }

    public LanguageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_list, parent, false);
        return new LanguageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.Languagename.setText(languageLists.get(position).getLanguagename());
        // Each bind replaces the recycled button's previous listener, so a reused row reports the
        // position it was last bound to.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickData != null) {
                    onItemClickData.onItemclick(position);
                }
            }


        });

    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the constructor needs a non-null list.
        return languageLists.size();
    }
}
