package com.evviria.pharmaland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Activity.Favorite_online_activity;
import com.evviria.pharmaland.Fragmant.F_Favorite;
import com.evviria.pharmaland.Fragmant.F_Favorite_Remove;
import com.evviria.pharmaland.Fragmant.F_Favorite_Update;
import com.evviria.pharmaland.Fragmant.F_Main;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FavouritesSharingTest extends AppTestBase {

    // ---------------------------------------------------------------- helpers

    /** Creates a folder on the server for a test's setup and returns its fid. */
    private String folder(String uid, String name) {
        return first(post("/pmlapp/appjson/json_foldercreated.php", "{\"uid\":\"" + uid + "\",\"name\":\"" + name + "\"}"), "fid");
    }

    /** Creates a favourite on the server for a test's setup and returns its fvid. */
    private String favourite(String uid, String fid, String name, String codes) {
        return first(post("/pmlapp/appjson/json_favoriteladd.php",
                "{\"uid\":\"" + uid + "\",\"fid\":\"" + fid + "\",\"name\":\"" + name + "\",\"favorite\":\"" + codes + "\"}"), "fvid");
    }

    /** The favourites the server holds in a folder. */
    private JsonArray favourites(String uid, String fid) {
        return new JsonParser().parse(post("/pmlapp/appjson/json_favoritelist.php", "{\"uid\":\"" + uid + "\",\"fid\":\"" + fid + "\"}")).getAsJsonArray();
    }

    private static String first(String reply, String key) {
        return new JsonParser().parse(reply).getAsJsonArray().get(0).getAsJsonObject().get(key).getAsString();
    }

    /** Row i of a drag list, laid out as the screen would. */
    private static View row(DragListView drag, int i) {
        RecyclerView rv = drag.getRecyclerView();
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.getChildAt(i);
    }

    /** Row i of a list, as the list builds it. */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Logs in and opens folder i from the favourite page (page 1). */
    private Favorite_online_activity openFolder(String user, String password, int i) {
        logIn(user, password);
        F_Main page = (F_Main) StartMainActivity.adapter.instantiateItem(StartMainActivity.pager, 1);
        row((DragListView) page.getView().findViewById(R.id.drag_list_view), i).performClick();
        return launch(nextStarted());
    }

    /** Opens favourite i of a folder through its enter icon. */
    private A_MainSecond openFavourite(Favorite_online_activity folder, int i) {
        row((DragListView) folder.findViewById(R.id.drag_list_view), i).findViewById(R.id.imageView6).performClick();
        return launch(nextStarted());
    }

    private static Fragment shown(A_MainSecond screen, Class<? extends Fragment> type) {
        waitFor(() -> type.isInstance(screen.getFragmentManager().findFragmentById(R.id.Frame)));
        return screen.getFragmentManager().findFragmentById(R.id.Frame);
    }

    /** The list of the fragment now shown, once it has rows. */
    private static ListView listOf(A_MainSecond screen, Class<? extends Fragment> type) {
        ListView list = (ListView) shown(screen, type).getView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Ticks the row whose box carries this tag (a product code, or a row position). */
    private static void tick(ListView list, Object tag) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CheckBox box = (CheckBox) row(list, i).findViewById(R.id.checkBox_remove);
            if (tag.equals(box.getTag())) { box.performClick(); return; }
        }
        throw new AssertionError("no row " + tag);
    }

    private static String codes(JsonArray favourites, int i) {
        return favourites.get(i).getAsJsonObject().get("favorite").getAsString();
    }

    // ---------------------------------------------------------------- J18

    @Test
    public void aFavouriteShowsItsProductsSearchesRenamesAndDuplicates() {
        String fid = folder("1", "Clinic");
        favourite("1", fid, "Ward", "PL001,PL002,PL005");
        A_MainSecond screen = openFavourite(openFolder("somchai", "sr123", 0), 0);
        assertEquals("Ward", ((TextView) screen.findViewById(R.id.txtHost)).getText().toString());

        ListView list = listOf(screen, F_Favorite.class);
        assertEquals(3, list.getAdapter().getCount());
        F_Favorite products = (F_Favorite) shown(screen, F_Favorite.class);
        products.getView().findViewById(R.id.LinearClickSearch).performClick();
        SearchView search = (SearchView) products.getView().findViewById(R.id.searchView);
        search.setQuery("augmentin", false);
        assertEquals(1, list.getAdapter().getCount());
        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getCount());

        screen.findViewById(R.id.MainSec_img_Edit).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editText3)).setText("Ward B");
        rename.findViewById(R.id.btn_dialog).performClick();
        waitFor(() -> favourites("1", fid).get(0).getAsJsonObject().get("name").getAsString().equals("Ward B"));
        assertEquals("Ward B", ((TextView) screen.findViewById(R.id.txtHost)).getText().toString());

        screen.findViewById(R.id.MainSec_img_clone).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> " Duplicate complete!".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray favs = favourites("1", fid);
        assertEquals(2, favs.size());
        assertTrue(favs.get(1).getAsJsonObject().get("name").getAsString().startsWith("Ward (copy) "));
        assertEquals("PL001,PL002,PL005", codes(favs, 1));
    }

    @Test
    public void removingAndAddingProductsRewritesTheFavouriteWithoutDuplicates() {
        String fid = folder("1", "Clinic");
        favourite("1", fid, "Ward", "PL001,PL002,PL005");
        A_MainSecond screen = openFavourite(openFolder("somchai", "sr123", 0), 0);
        listOf(screen, F_Favorite.class);

        screen.findViewById(R.id.MainSec_img_Remove).performClick();
        tick(listOf(screen, F_Favorite_Remove.class), "PL002");
        shown(screen, F_Favorite_Remove.class).getView().findViewById(R.id.FRemove_btn_delete).performClick();
        waitFor(() -> listOf(screen, F_Favorite.class).getAdapter().getCount() == 2);
        assertEquals("PL001,PL005", codes(favourites("1", fid), 0));

        screen.findViewById(R.id.MainSec_img_Add).performClick();
        ListView catalogue = listOf(screen, F_Favorite_Update.class);
        assertEquals(10, catalogue.getAdapter().getCount());
        tick(catalogue, "PL001"); // already in the favourite
        tick(catalogue, "PL004");
        shown(screen, F_Favorite_Update.class).getView().findViewById(R.id.c_ft_btn_confirm).performClick();
        waitFor(() -> listOf(screen, F_Favorite.class).getAdapter().getCount() == 3);
        assertEquals("PL001,PL005,PL004", codes(favourites("1", fid), 0));

        // removing every product leaves the favourite empty
        screen.findViewById(R.id.MainSec_img_Remove).performClick();
        ListView all = listOf(screen, F_Favorite_Remove.class);
        for (String code : new String[]{"PL001", "PL005", "PL004"}) tick(all, code);
        shown(screen, F_Favorite_Remove.class).getView().findViewById(R.id.FRemove_btn_delete).performClick();
        waitFor(() -> codes(favourites("1", fid), 0).isEmpty());
    }
}
