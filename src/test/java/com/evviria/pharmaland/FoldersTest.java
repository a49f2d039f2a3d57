/*
 * Robolectric tests for the favourite page's folder list, one folder's favourites, and building a
 * favourite from the product catalogue. Each test first creates server-side state by posting JSON
 * to paths under /pmlapp/appjson with uid 1. It then logs in, waits for the loading views to hide
 * and acts on the screen. shown() reads names from the DragListView adapter, and drag() replays a
 * drag through the list's own listener. Results are checked both on screen and by reading the
 * folders and favourites back from the server. Seeding has to happen before folderPage() or
 * openFolder(), because the screens load their data when they open.
 */
package com.evviria.pharmaland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.A_Add_favorite;
import com.evviria.pharmaland.Activity.Favorite_online_activity;
import com.evviria.pharmaland.Database.DataBase_DataPharma;
import com.evviria.pharmaland.Fragmant.F_Main;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FoldersTest extends AppTestBase {

    // ------------------------------------------------------------------ helpers

    private View favouritePage() {
        // Gets the fragment at pager position 1, cast to F_Main, and returns its current root
        // view; callers fetch it again after actions instead of keeping an old view.
        return ((F_Main) StartMainActivity.adapter.instantiateItem(StartMainActivity.pager, 1)).getView();
    }

    private static List<String> shown(DragListView list) {
        List<String> names = new ArrayList<>();
        // A list that was never filled has no adapter and counts as showing nothing, so
        // folderPage() called with no names can still pass.
        if (list.getAdapter() == null) return names;
        // Each adapter item is a Pair whose second half is the displayed name; the first half is
        // ignored here.
        for (Object item : list.getAdapter().getItemList()) names.add((String) ((Pair<?, ?>) item).second);
        return names;
    }

    /** Drags a row as DragListView reports it to the app, then lets the app's 100 ms Delay run. */
    private static void drag(DragListView list, int from, int to) throws Exception {
        // The drag listener is a private field of DragListView, so it is read by reflection and
        // called directly.
        Field field = DragListView.class.getDeclaredField("mDragListListener");
        field.setAccessible(true);
        DragListView.DragListListener listener = (DragListView.DragListListener) field.get(list);
        // Kept so the wait below can tell when the list has been given a new adapter.
        Object before = list.getAdapter();
        // Same order as a real drag: start, move the row in the adapter, then report the end with
        // both positions.
        listener.onItemDragStarted(from);
        list.getAdapter().changeItemPosition(from, to);
        listener.onItemDragEnded(from, to);
        // Advances the main looper clock by 200 ms, which is past the 100 ms delay the javadoc
        // mentions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The drag only counts as finished once the list holds a different adapter object than
        // before.
        waitFor(() -> list.getAdapter() != before);
    }

    /** A row of the drag list as the screen lays it out. */
    private static View row(DragListView list, int position) {
        // RecyclerView makes view holders only after measure and layout, so an exact 1080 by 1920
        // pass is forced before the row is looked up.
        list.getRecyclerView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.getRecyclerView().layout(0, 0, 1080, 1920);
        return list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row of the drag list and returns the intent it starts. */
    private static Intent tap(DragListView list, int position) {
        row(list, position).performClick();
        // nextStarted() supplies the intent that the row's click started.
        return nextStarted();
    }

    /** Ticks the row with this name in a list of checkbox rows. */
    private static void tick(ListView list, String name) {
        // getView with a null convertView builds a detached row for position i. The tick therefore
        // takes effect only through the adapter's own checkbox handling.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Every row with a matching name is ticked, so duplicate names all get ticked.
            if (((TextView) row.findViewById(R.id.txt_detailNews)).getText().toString().equals(name)) {
                ((CheckBox) row.findViewById(R.id.c_fv_checkbox)).performClick();
            }
        }
    }

    /**
     * field and button are view ids inside the dialog shown most recently.
     */
    private static void typeInDialog(int field, String text, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(button).performClick();
    }

    private String folder(String name) {
        // Creates a folder for uid 1 and returns the fid field of the first object in the response
        // array.
        return new JsonParser().parse(post("/pmlapp/appjson/json_foldercreated.php",
                "{\"uid\":\"1\",\"name\":\"" + name + "\"}")).getAsJsonArray().get(0).getAsJsonObject().get("fid").getAsString();
    }

    /**
     * codes is a comma-separated list such as "PL001,PL002". The values are pasted into the JSON
     * as they are, so they must not contain quotes or backslashes.
     */
    private void favourite(String fid, String name, String codes) {
        post("/pmlapp/appjson/json_favoriteladd.php",
                "{\"uid\":\"1\",\"fid\":\"" + fid + "\",\"name\":\"" + name + "\",\"favorite\":\"" + codes + "\"}");
    }

    private JsonArray serverFolders() {
        return new JsonParser().parse(post("/pmlapp/appjson/json_folderlist.php", "{\"uid\":\"1\"}")).getAsJsonArray();
    }

    private JsonArray serverFavourites(String fid) {
        return new JsonParser().parse(post("/pmlapp/appjson/json_favoritelist.php",
                "{\"uid\":\"1\",\"fid\":\"" + fid + "\"}")).getAsJsonArray();
    }

    /** Logs in as somchai and waits for page 1 to show these folders. */
    private DragListView folderPage(String... names) {
        logIn("somchai", "sr123");
        DragListView list = favouritePage().findViewById(R.id.drag_list_view);
        // The folder loading bar going to GONE marks the end of the folder request.
        waitFor(() -> favouritePage().findViewById(R.id.fm_pgb_loading_folder).getVisibility() == View.GONE);
        // With no names passed, this expects an empty list.
        assertEquals(Arrays.asList(names), shown(list));
        return list;
    }

    /** Opens a folder from page 1 as a user does and waits for its favourites. */
    private ActivityController<Favorite_online_activity> openFolder(DragListView folders, int position, String... favourites) {
        // The intent from tapping the row starts the folder screen, and setup() carries it through
        // create, start and resume.
        ActivityController<Favorite_online_activity> folder = Robolectric.buildActivity(Favorite_online_activity.class, tap(folders, position)).setup();
        showsAfterLoading(folder.get(), favourites);
        return folder;
    }

    private static void showsAfterLoading(Favorite_online_activity screen, String... favourites) {
        // progressBar4 going to GONE marks the folder's favourites as loaded.
        waitFor(() -> screen.findViewById(R.id.progressBar4).getVisibility() == View.GONE);
        assertEquals(Arrays.asList(favourites), shown(screen.findViewById(R.id.drag_list_view)));
    }

    // ------------------------------------------------------------------ folders on the favourite page

    @Test
    public void folderPageAsksToLogInThenListsCreatesAndDeletesFolders() throws Exception {
        // Without a login, page 1 shows only the login prompt and hides the drag list.
        startFromLauncher();
        TextView empty = favouritePage().findViewById(R.id.text_EMP);
        assertEquals("Please login", empty.getText().toString());
        assertEquals(View.GONE, favouritePage().findViewById(R.id.drag_list_view).getVisibility());

        DragListView folders = folderPage();
        View page = favouritePage();
        ListView ticks = page.findViewById(R.id.listView);
        for (String name : new String[]{"Work", "Home"}) {
            // The page is fetched again for each folder, so the add button belongs to the current
            // view.
            favouritePage().findViewById(R.id.f_main_btn_add_favorite).performClick();
            typeInDialog(R.id.Dialog_txt_show, name, R.id.Dialog_btn_ok);
            waitFor(() -> shown(folders).contains(name));
        }
        assertEquals(Arrays.asList("Work", "Home"), shown(folders));
        // the first folder takes the page out of its empty state
        assertEquals(View.GONE, page.findViewById(R.id.text_EMP).getVisibility());
        assertEquals(View.GONE, ticks.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_search).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.c_ft_btn_delete).getVisibility());
        // Moving the row at index 1 to index 0 puts "Home" above "Work".
        drag(folders, 1, 0);
        assertEquals(Arrays.asList("Home", "Work"), shown(folders));

        // The first delete press fills the tick list with both folders, and cancel returns to the
        // drag list without deleting.
        page.findViewById(R.id.c_ft_btn_delete).performClick();
        waitFor(() -> ticks.getAdapter() != null && ticks.getAdapter().getCount() == 2);
        page.findViewById(R.id.c_ft_btn_cancel).performClick();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(View.GONE, ticks.getVisibility());

        page.findViewById(R.id.c_ft_btn_delete).performClick();
        waitFor(() -> ticks.getVisibility() == View.VISIBLE && page.findViewById(R.id.c_ft_btn_confirm).getVisibility() == View.VISIBLE);
        // Only "Work" is ticked, so after confirming, the screen and the server both keep one
        // folder.
        tick(ticks, "Work");
        page.findViewById(R.id.c_ft_btn_confirm).performClick();
        waitFor(() -> shown(folders).equals(Arrays.asList("Home")) && folders.getVisibility() == View.VISIBLE);
        assertEquals(1, serverFolders().size());
    }

    @Test
    public void aFolderDraggedAfterAnotherWasOpenedMovesAndStillOpens() throws Exception {
        // Folders A, B and C are created in that order, and only C gets favourites.
        folder("A");
        folder("B");
        String c = folder("C");
        favourite(c, "x", "PL001");
        favourite(c, "y", "PL002");
        DragListView folders = folderPage("A", "B", "C");
        // opening C fills the shared local table with C's favourites
        openFolder(folders, 2, "x", "y");

        // C moves from index 2 to 0, and tapping index 0 must still send C's own fid and name.
        drag(folders, 2, 0);
        assertEquals(Arrays.asList("C", "A", "B"), shown(folders));
        Intent open = tap(folders, 0);
        assertEquals(c, open.getStringExtra("fid"));
        assertEquals("C", open.getStringExtra("name"));
    }

    @Test
    public void dragRulesMoveUpByOneUpByTwoAndDownByTwo() throws Exception {
        // eleven folders: the local table orders counts 1 to 11 as numbers, not as text
        String[] names = "1 2 3 4 5 6 7 8 9 10 11".split(" ");
        for (String name : names) folder(name);
        DragListView folders = folderPage(names);

        // Moving up by one: "2" at index 1 goes to 0, giving 2 1 3 ….
        drag(folders, 1, 0);
        assertEquals("2 1 3 4 5 6 7 8 9 10 11", String.join(" ", shown(folders)));
        // Moving up by two: index 4 holds "5", which lands at index 2 ahead of 3 and 4.
        drag(folders, 4, 2);
        assertEquals("2 1 5 3 4 6 7 8 9 10 11", String.join(" ", shown(folders)));
        // Moving down by three: "1" at index 1 moves to index 4, and 5 3 4 each shift up one
        // place.
        drag(folders, 1, 4);
        assertEquals("2 5 3 4 1 6 7 8 9 10 11", String.join(" ", shown(folders)));
        // Moving up by two at the end: "11" at index 10 goes to index 8, which pushes 9 and 10
        // back.
        drag(folders, 10, 8);
        assertEquals("2 5 3 4 1 6 7 8 11 9 10", String.join(" ", shown(folders)));
    }

    // ------------------------------------------------------------------ one folder and its favourites

    @Test
    public void folderScreenRenamesDeletesMergesAndReordersItsFavourites() throws Exception {
        // Five favourites, where a and b share PL002, so merging them checks that the overlap is
        // removed.
        String fid = folder("F");
        favourite(fid, "a", "PL001,PL002");
        favourite(fid, "b", "PL002,PL003");
        favourite(fid, "c", "PL004");
        favourite(fid, "d", "PL005");
        favourite(fid, "e", "PL006");
        Favorite_online_activity screen = openFolder(folderPage("F"), 0, "a", "b", "c", "d", "e").get();
        DragListView list = screen.findViewById(R.id.drag_list_view);

        // The rename dialog updates both the header and the folder's name on the server.
        screen.findViewById(R.id.btn_rename).performClick();
        typeInDialog(R.id.editText3, "Renamed", R.id.btn_dialog);
        TextView header = screen.findViewById(R.id.txtHost);
        waitFor(() -> header.getText().toString().equals("Renamed"));
        assertEquals("Renamed", serverFolders().get(0).getAsJsonObject().get("name").getAsString());

        ListView ticks = screen.findViewById(R.id.listView);
        screen.findViewById(R.id.c_ft_btn_delete).performClick();
        waitFor(() -> ticks.getVisibility() == View.VISIBLE);
        tick(ticks, "e");
        screen.findViewById(R.id.c_ft_btn_confirm).performClick();
        waitFor(() -> shown(list).equals(Arrays.asList("a", "b", "c", "d")) && list.getVisibility() == View.VISIBLE);

        // The merge dialog lists the favourites with checkboxes; a and b are ticked and the new
        // favourite is named "ab".
        screen.findViewById(R.id.c_ft_btn_merge).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView choices = pick.findViewById(R.id.Dialog_txt_show);
        waitFor(() -> choices.getAdapter() != null);
        tick(choices, "a");
        tick(choices, "b");
        pick.findViewById(R.id.Dialog_btn_ok).performClick();
        typeInDialog(R.id.editText3, "ab", R.id.btn_dialog);
        waitFor(() -> "Merge favorite success!".equals(ShadowToast.getTextOfLatestToast()));
        // The clock moves 200 ms forward before the list is expected to show the merged row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> shown(list).equals(Arrays.asList("a", "b", "c", "d", "ab")));
        // The fifth record is the merge. PL001,PL002 plus PL002,PL003 gives PL001,PL002,PL003,
        // with the shared code kept once.
        assertEquals("PL001,PL002,PL003", serverFavourites(fid).get(4).getAsJsonObject().get("favorite").getAsString());

        // "ab" moves from the end, index 4, to index 2, ahead of c and d.
        drag(list, 4, 2);
        assertEquals(Arrays.asList("a", "b", "ab", "c", "d"), shown(list));
    }

    // ------------------------------------------------------------------ a favourite made from the catalogue

    @Test
    public void productsTickedInTheCatalogueBecomeAFavouriteInTheFolder() throws Exception {
        String fid = folder("F");
        // The folder starts empty, so openFolder expects no favourites.
        ActivityController<Favorite_online_activity> folder = openFolder(folderPage("F"), 0);
        Favorite_online_activity screen = folder.get();
        // Waits until the local product table holds all 10 products, which is the number the
        // catalogue then lists.
        waitFor(() -> new DataBase_DataPharma(screen).SelectAllData().size() == 10);
        screen.findViewById(R.id.f_main_btn_add_favorite).performClick();
        A_Add_favorite catalogue = launch(nextStarted());
        ListView products = catalogue.findViewById(R.id.listView);
        assertEquals(10, products.getAdapter().getCount());

        Spinner cure = catalogue.findViewById(R.id.spinner);
        // Looks up the position of the "Cardiovascular" label. idle() runs the selection callback,
        // and position 0 brings back all 10 products.
        cure.setSelection(cures(cure).indexOf("Cardiovascular"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Amlopine 5", "Atorva 20"), names(products));
        cure.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, products.getAdapter().getCount());

        // Clicking LinearClickSearch opens the search view. A tick made under one query is still
        // kept after the query changes.
        catalogue.findViewById(R.id.LinearClickSearch).performClick();
        SearchView search = catalogue.findViewById(R.id.searchView);
        search.setQuery("diabetes", false);
        assertEquals(Arrays.asList("Glucomin 500", "Glipizide 5"), names(products));
        tickProduct(products, "Glipizide 5");
        search.setQuery("amox", false);
        tickProduct(products, "Amoxil 500");

        catalogue.findViewById(R.id.c_ft_btn_confirm).performClick();
        typeInDialog(R.id.editText3, "Picked", R.id.btn_dialog);
        waitFor(catalogue::isFinishing);
        JsonObject saved = serverFavourites(fid).get(0).getAsJsonObject();
        assertEquals("Picked", saved.get("name").getAsString());
        // The codes come out in the order they were ticked: Glipizide 5 first, then Amoxil 500,
        // whose code is PL001.
        assertEquals("PL010,PL001", saved.get("favorite").getAsString());

        // back in the folder, which opened empty, a drag is recorded and the rows open what they show
        favourite(fid, "Second", "PL004");
        // Pausing and resuming makes the screen load again, which picks up "Second" that was added
        // on the server.
        folder.pause().resume();
        showsAfterLoading(screen, "Picked", "Second");
        DragListView list = screen.findViewById(R.id.drag_list_view);
        drag(list, 1, 0);
        assertEquals(Arrays.asList("Second", "Picked"), shown(list));
        // After the drag, the icon on row 0 opens "Second", so the click handler follows the new
        // order.
        row(list, 0).findViewById(R.id.imageView6).performClick();
        assertEquals("Second", nextStarted().getStringExtra("headname"));
    }

    /**
     * Collects the spinner's labels so a category can be chosen by its name.
     */
    private static List<String> cures(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) items.add((String) spinner.getAdapter().getItem(i));
        return items;
    }

    /**
     * Same idea as tick(), but with the product rows' text and checkbox ids.
     */
    private static void tickProduct(ListView products, String name) {
        for (int i = 0; i < products.getAdapter().getCount(); i++) {
            View row = products.getAdapter().getView(i, null, products);
            if (((TextView) row.findViewById(R.id.textView3)).getText().toString().equals(name)) {
                row.findViewById(R.id.checkBox_remove).performClick();
            }
        }
    }
}
