/*
 * Binds one section's theme cards into a grid, each card showing a name, a preview image found by
 * name among the raw resources, and a check overlay for the selected theme. Taps go to the
 * OnKeyboardSelected listener. A card named "My Photo Theme" is handled differently, depending on
 * whether ThemeSelectionFragment.drawableTheme holds a user image. If there is no image, tapping
 * the card asks for one. Otherwise the card acts like any other theme, and its unlock button also
 * asks for a new image.
 */
package com.android.inputmethod.latin.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.compat.stylish.FirebaseEventLog;
import com.dalmero.keyboard.R;

import java.util.ArrayList;

/**
 * This class implements Adapter for RecyclerView
 **/
public class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewAdapter.ItemViewHolder> {

    /**
     * The adapter reads this list directly, so its size and order must match what the RecyclerView
     * has been told.
     */
    private final ArrayList<ThemesModel> arrayList;
    private final Context context;
    private final OnKeyboardSelected onKeyboardSelected;

    public ItemRecyclerViewAdapter(Context context, ArrayList<ThemesModel> arrayList, OnKeyboardSelected onKeyboardSelected) {
        this.context = context;
        this.arrayList = arrayList;
        this.onKeyboardSelected = onKeyboardSelected;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_custom_row_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Every bound view resets the label, hides the button and clears the photo background
        // first, because recycled holders keep state from earlier rows.
        holder.itemLabel.setText("" + arrayList.get(position).name);
        holder.itemLabel.setVisibility(View.VISIBLE);
        holder.button.setVisibility(View.GONE);
        holder.keyboardImageView.setBackground(null);
        // The photo card shows the user's drawable behind the raw "image" resource only when both
        // exist. The button appears whenever a drawable is set.
        if(arrayList.get(position).name.equalsIgnoreCase("My Photo Theme")){
            if (ThemeSelectionFragment.drawableTheme != null) {
                int resID = context.getResources().getIdentifier("image", "raw", context.getPackageName());
                if (resID != 0) {
                    holder.keyboardImageView.setBackground(ThemeSelectionFragment.drawableTheme);
                    holder.keyboardImageView.setImageResource(resID);
                }
                holder.button.setVisibility(View.VISIBLE);
            }else {
                holder.button.setVisibility(View.GONE);
            }
        }

        // Maps a display name to a raw resource name, for example "Neon Blue" becomes "neonblue".
        // When that lookup succeeds, it replaces any image set above.
        String name = arrayList.get(position).name.replace(" ", "").toLowerCase();
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (resId != 0) {
            holder.keyboardImageView.setImageResource(resId);
        }

        /**
         * handle button click and notify listener
         * */
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyboardSelected.onImageSelection();
            }
        });
        /**
         * handle image view click and notify listener
         * */
        holder.keyboardImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position given at bind time to decide between asking for a photo and
                // reporting the theme as chosen.
                if (arrayList.get(position).name.equalsIgnoreCase("My Photo Theme") && ThemeSelectionFragment.drawableTheme == null) {
                    FirebaseEventLog.logEvent("onImageSelection");
                    onKeyboardSelected.onImageSelection();
                } else {
                    ThemesModel mod = arrayList.get(position);
                    FirebaseEventLog.logEvent("onThemeSelected " + mod.name);
                    onKeyboardSelected.onSelected(mod);
                }
            }
        });
        // The overlay follows the model's isChecked flag, so selection is shown by updating the
        // models and rebinding.
        if (arrayList.get(position).isChecked) {
            holder.layoutCheck.setVisibility(View.VISIBLE);
        } else {
            holder.layoutCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * This class implements ViewHolder for RecyclerView
     * */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemLabel;
        private final Button button;
        private final ImageView keyboardImageView;
        private final LinearLayout layoutCheck;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLabel = itemView.findViewById(R.id.item_label);
            button = itemView.findViewById(R.id.btn_unlock);
            keyboardImageView = itemView.findViewById(R.id.keyboard_image);
            layoutCheck = itemView.findViewById(R.id.ll_check);
        }
    }


}
