/*
 * A drag-and-drop favourites list built on draglistview's DragItemAdapter. Each item is a Pair
 * whose first value is the stable id and whose second is the text shown. Tapping a row's enter
 * icon opens A_MainSecond with details taken from SelectAllData at that row's position, plus the
 * folder id given at construction.
 */
package com.evviria.pharmaland.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.retrofit_json_get_favorit_list;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

public class ItemAdapter_Favorite
        extends DragItemAdapter<Pair<Long, String>, ItemAdapter_Favorite.ViewHolder> {

    /**
     * These are the layout inflated for each row and the id of the view used as the drag handle
     * inside it.
     */
    private int mLayoutId;
    private int mGrabHandleId;
    Context context;
    retrofit_json_get_favorit_list.Reply[] SelectAllData = null;
    String id_folder;

    public ItemAdapter_Favorite(ArrayList<Pair<Long, String>> list, int layoutId, int grabHandleId, boolean dragOnLongPress
            , Context context, retrofit_json_get_favorit_list.Reply[] SelectAllData, String id_folder) {
        // dragOnLongPress is passed to the library, which uses it to decide whether a long press
        // starts a drag.
        super(dragOnLongPress);
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        // Stable ids come from Pair.first through getItemId, which lets the list track items as
        // they move while being dragged.
        setHasStableIds(true);
        setItemList(list);
        this.context = context;
        this.SelectAllData = SelectAllData;
        this.id_folder = id_folder;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The super call must run first so the library can bind its drag state to the holder.
        super.onBindViewHolder(holder, position);
        String text = mItemList.get(position).second;
        holder.mText.setText(text);
        holder.itemView.setTag(position);

        // The bound position is stored on the icon and used to index SelectAllData, so that array
        // is expected to line up with the item list order.
        holder.btn_enter.setTag(position);
        holder.btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();

                String id = SelectAllData[position].favorite;
                String name = SelectAllData[position].name;
                String fvid = SelectAllData[position].fvid;

                Intent intent = new Intent(context, A_MainSecond.class);

                intent.putExtra("class", "FAVORITE_FORM_ADAPTER");
                intent.putExtra("headname", name);
                // COLUMN_ID carries fvid and FAVORITE_ID carries the favorite field; position and
                // the constructor's id_folder go along too.
                intent.putExtra("COLUMN_ID", fvid);
                intent.putExtra("FAVORITE_ID", id);
                intent.putExtra("position", position);
                intent.putExtra("id_folder", id_folder);

                Log.v("ItemAdapter_Favorite", "Ad_Favorite DATA : " + id +" "+ name);
                // The new-task flag lets startActivity work from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is the Pair's first value, not the position, so it stays with the item after
        // reordering.
        return mItemList.get(position).first;
    }

    public class ViewHolder extends DragItemAdapter.ViewHolder {
        public TextView mText;
        public ImageView btn_enter;

        public ViewHolder(final View itemView) {
            // mGrabHandleId tells the library which child view starts a drag.
            super(itemView, mGrabHandleId);
            mText = (TextView) itemView.findViewById(R.id.txt_detailNews);
            btn_enter = (ImageView) itemView.findViewById(R.id.imageView6);
        }

    }

}
