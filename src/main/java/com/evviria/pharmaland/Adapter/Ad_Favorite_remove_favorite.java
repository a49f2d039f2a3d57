/*
 * Lists favorite entries from a reply array with a checkbox each and tracks the ticked ones by
 * their "fvid". Ticking adds the fvid to CheckID and List_ID and maps it to the entry's favorite
 * value in List_Favorite, and unticking removes it from all three. The caller reads the results
 * through Get_list_ID and Get_list_favorite, which return the live collections rather than copies.
 */
package com.evviria.pharmaland.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.retrofit_json_get_favorit_list;

import java.util.ArrayList;
import java.util.HashMap;

public class Ad_Favorite_remove_favorite extends BaseAdapter {
    Context context;
    retrofit_json_get_favorit_list.Reply[] RetrofitNews;
    TextView txt_TitleNews, txt_DetailNews;
    SessionManager session;
    CheckBox CB_Box ;
    public ArrayList<String> List_ID = new ArrayList<>() ;
    /**
     * Maps each ticked fvid to its favorite value. A later put with the same fvid replaces the
     * value.
     */
    public HashMap<String,String> List_Favorite = new HashMap<>() ;
    String ClassTag = "Ad_Favorite_remove";
    HashMap<String,String> CheckID = new HashMap<>() ;

    public Ad_Favorite_remove_favorite(Context context, retrofit_json_get_favorit_list.Reply[]RetrofitNews) {
        this.context = context;
        this.RetrofitNews = RetrofitNews;

    }

    public void SaveID(String ID){
        List_ID.add(ID);
        Log.i(ClassTag, "SaveID Total ID Size : "+List_ID.size()+ " ID : " + ID);
    }
    public void RemoveID(String ID){
        // The String argument selects remove(Object), so the first matching ID is dropped, not an
        // entry by index.
        List_ID.remove(ID);
        Log.i(ClassTag, "RemoveID Total ID Size : "+List_ID.size()+ " ID : " + ID);
    }

    public void SaveFavorite(String ID , String Favorite){
        List_Favorite.put(ID , Favorite) ;
        Log.i(ClassTag, "SaveFavorite Total Favorite Size : "+List_Favorite.size()+ " ID : " + ID);
    }
    public void RemoveFavorite(String ID){
        List_Favorite.remove(ID);
        Log.i(ClassTag, "RemoveFavorite Total Favorite Size : "+List_Favorite.size()+ " ID : " + ID);
    }

    public ArrayList<String> Get_list_ID(){
        return List_ID;
    }
    public HashMap<String,String> Get_list_favorite(){
        return List_Favorite;
    }


    @Override
    public int getCount() {
        return RetrofitNews.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.c_favorite_remove, parent, false);
        session = new SessionManager(context);

        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.Relative_News);
        txt_DetailNews = (TextView) convertView.findViewById(R.id.txt_detailNews);


        txt_DetailNews.setText(RetrofitNews[i].name);
        // The row view's tag is the favorite value, while the checkbox tag set below is the
        // position.
        convertView.setTag(RetrofitNews[i].favorite);

        CB_Box = (CheckBox) convertView.findViewById(R.id.c_fv_checkbox);

        // Restores the tick on a re-inflated row whose fvid is already recorded.
        if ( CheckID.get(RetrofitNews[i].fvid) != null)
        {
            CB_Box.setChecked(true);

        }

        // Storing the position lets the click handler read both fvid and favorite from the array
        // entry when the tap happens.
        CB_Box.setTag(i);
        CB_Box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = (int)v.getTag();

                String ID = RetrofitNews[position].fvid ;
                String Favorite  = RetrofitNews[position].favorite ;

                // Example: a first tap on an entry with fvid "7" and favorite "3" adds "7" to
                // List_ID and maps "7" to "3". A second tap removes both.
                if ( CheckID.get(ID) !=null )
                {
                    CheckID.remove(ID);
                    RemoveID(ID) ;
                    RemoveFavorite(ID) ;
                }else{
                    CheckID.put(ID , ID) ;
                    SaveID(ID) ;
                    SaveFavorite(ID,Favorite);
                }
            }
        });
        return convertView;
    }


}
