/*
 * Backs a ListView with a list of Model rows, filling one fontname TextView per row. Count, item
 * and id all index the same members list by position, so a row's id is simply its position.
 */
package com.garderex.photolab.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Font list adapter. Row k shows its model's name in fonts/font_(k+1).ttf, the font that
 * MainActivity sets when row k is picked.
 */
public class MyAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<Model> members;
    private Context context;

    public MyAdapter(Activity activity, ArrayList<Model> members, Context context) {
        this.activity = activity;
        this.members = members;
        this.context = context;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row is refilled as it is. Passing false
        // leaves attaching the row to the ListView.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.font_row, parent, false);
        TextView name = convertView.findViewById(R.id.fontname);
        name.setText(members.get(position).getName());
        // A fresh Typeface is loaded from assets on every call, recycled rows included, so every
        // position needs its own font file.
        name.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/font_" + (position + 1) + ".ttf"));
        return convertView;
    }
}
