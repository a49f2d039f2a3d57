/*
 * A drag-and-drop list of folders built on draglistview's DragItemAdapter, with items held as
 * Pairs of stable id and label. Binding writes the label and stores the position as the item
 * view's tag. The holder's click handler uses that tag to look up the folder's name and fid in
 * SelectAllData and opens Favorite_online_activity with them.
 */
package com.evviria.pharmaland.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.Favorite_online_activity;
import com.evviria.pharmaland.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemAdapter_Folder
        extends DragItemAdapter<Pair<Long, String>, ItemAdapter_Folder.ViewHolder> {

    private int mLayoutId;
    private int mGrabHandleId;
    Context context;
    ArrayList<HashMap<String,String>> SelectAllData = null;

    public ItemAdapter_Folder(ArrayList<Pair<Long, String>> list, int layoutId, int grabHandleId, boolean dragOnLongPress
            ,Context context, ArrayList<HashMap<String,String>> SelectAllData) {
        super(dragOnLongPress);
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        // Stable ids from Pair.first let the list follow folders as they are dragged.
        setHasStableIds(true);
        setItemList(list);
        this.context = context;
        this.SelectAllData = SelectAllData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The library's own binding runs before the label and tag are set.
        super.onBindViewHolder(holder, position);
        String text = mItemList.get(position).second;
        holder.mText.setText(text);
        // onItemClicked reads this tag back, so it must hold the current position as an Integer.
        holder.itemView.setTag(position);
    }

    @Override
    public long getItemId(int position) {
        return mItemList.get(position).first;
    }

    public class ViewHolder extends DragItemAdapter.ViewHolder {
        public TextView mText;

        public ViewHolder(final View itemView) {
            super(itemView, mGrabHandleId);
            mText = (TextView) itemView.findViewById(R.id.txt_detailNews);
        }

        @Override
        public void onItemClicked(View view) {
            // The position from the tag indexes SelectAllData, which is expected to be in the same
            // order as the item list.
            int position = (Integer) view.getTag();

            Intent intent = new Intent(context, Favorite_online_activity.class);
            intent.putExtra("name", SelectAllData.get(position).get("name"));
            intent.putExtra("fid", SelectAllData.get(position).get("fid"));
            // The new-task flag lets startActivity work when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returning true reports the long click as handled, and nothing else is done.
            return true;
        }
    }

}
