/*
 * Shows a vertical list of theme sections, each with a label and a nested two-column grid of theme
 * cards. Every bind builds a fresh ItemRecyclerViewAdapter for that section's items and passes it
 * the same OnKeyboardSelected listener, so taps in any section reach one handler.
 */
package com.android.inputmethod.latin.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmero.keyboard.R;

import java.util.ArrayList;

/**
 * This class implements Adapter for RecyclerView
 **/
public class SectionRecyclerViewAdapter extends RecyclerView.Adapter<SectionRecyclerViewAdapter.SectionViewHolder> {

    private Context context;
    private ArrayList<SectionModel> sectionModelArrayList;
    private OnKeyboardSelected onKeyboardSelected;

    public SectionRecyclerViewAdapter(Context context, ArrayList<SectionModel> sectionModelArrayList, OnKeyboardSelected onKeyboardSelected) {
        this.context = context;
        this.sectionModelArrayList = sectionModelArrayList;
        this.onKeyboardSelected = onKeyboardSelected;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.section_custom_row_layout, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        SectionModel sectionModel = sectionModelArrayList.get(position);
        holder.sectionLabel.setText(sectionModel.getSectionLabel());
        // Nested scrolling is turned off so the outer list does all the scrolling while the inner
        // grid lays out its full height.
        holder.itemRecyclerView.setHasFixedSize(true);
        holder.itemRecyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        holder.itemRecyclerView.setLayoutManager(layoutManager);
        // A new adapter is created on every bind, so a recycled holder always shows the current
        // section's items rather than those of an earlier section.
        ItemRecyclerViewAdapter itemRecyclerViewAdapter = new ItemRecyclerViewAdapter(context, sectionModel.getItemArrayList(), onKeyboardSelected);
        holder.itemRecyclerView.setAdapter(itemRecyclerViewAdapter);
    }


    @Override
    public int getItemCount() {
        return sectionModelArrayList.size();
    }

    /**
     * This class implements ViewHolder for RecyclerView
     * */
    class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView sectionLabel;
        private RecyclerView itemRecyclerView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionLabel = itemView.findViewById(R.id.section_label);
            itemRecyclerView = itemView.findViewById(R.id.item_recycler_view);
        }
    }

}
