/*
 * Robolectric tests of favourite folders and favourites against a stub server: viewing a
 * favourite's products, renaming, duplicating, removing and adding products, searching favourites
 * by name, sharing favourites with other users and importing received shares. Setup and checks go
 * straight to the server through post, while the UI is driven by clicks on laid-out rows, dialogs
 * and fragments. UI helpers wait for adapters, dialogs and fragments to appear, because loading
 * happens asynchronously. The test server in the base class is shared state: failOnce stops it and
 * replaces it with a fresh one on the same port. Helpers that open screens must be called after
 * logging in, and openFavourite needs the folder screen that openFolder returns.
 */
package com.evviria.pharmaland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Activity.A_search_favorite;
import com.evviria.pharmaland.Activity.Favorite_multi_share;
import com.evviria.pharmaland.Activity.Favorite_online_activity;
import com.evviria.pharmaland.Activity.Receive_share_activity;
import com.evviria.pharmaland.Activity.Send_share_activity;
import com.evviria.pharmaland.Fragmant.F_Favorite;
import com.evviria.pharmaland.Fragmant.F_Favorite_Remove;
import com.evviria.pharmaland.Fragmant.F_Favorite_Update;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class FavouritesSharingTest extends AppTestBase {

    // ---------------------------------------------------------------- helpers

    /** Posts to the server (for setup and checks) and returns its array reply. */
    private JsonArray reply(String endpoint, String json) {
        // Every setup endpoint replies with a JSON array; Gson's getAsJsonArray throws if the
        // reply is anything else, which fails the test at the setup step.
        return new JsonParser().parse(post("/pmlapp/appjson/" + endpoint, json)).getAsJsonArray();
    }

    private static String field(JsonArray rows, int i, String key) {
        // Reads a string member of row i, for example the fid of row 0 of a folder-creation reply.
        return rows.get(i).getAsJsonObject().get(key).getAsString();
    }

    /** Creates a folder for a test's setup and returns its fid. */
    private String folder(String uid, String name) {
        // The uid is the server's user id; the folder is created directly on the server, so the
        // app only sees it once a screen loads folders.
        return field(reply("json_foldercreated.php", "{\"uid\":\"" + uid + "\",\"name\":\"" + name + "\"}"), 0, "fid");
    }

    /** Creates a favourite for a test's setup and returns its fvid. */
    private String favourite(String uid, String fid, String name, String codes) {
        // codes is a comma-separated list of product codes such as "PL001,PL002,PL005"; the server
        // stores it in the favourite's favorite field.
        return field(reply("json_favoriteladd.php",
                "{\"uid\":\"" + uid + "\",\"fid\":\"" + fid + "\",\"name\":\"" + name + "\",\"favorite\":\"" + codes + "\"}"), 0, "fvid");
    }

    /** The favourites the server holds in a folder. */
    private JsonArray favourites(String uid, String fid) {
        return reply("json_favoritelist.php", "{\"uid\":\"" + uid + "\",\"fid\":\"" + fid + "\"}");
    }

    /** The shares waiting for a user. */
    private JsonArray received(String uid) {
        return reply("json_receiverllist.php", "{\"uid\":\"" + uid + "\"}");
    }

    /** Row i of a drag list, laid out as the screen would. */
    private static View row(DragListView drag, int i) {
        RecyclerView rv = drag.getRecyclerView();
        // Waits until the adapter holds at least i+1 items, since the list is filled after a
        // server reply.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        // A RecyclerView creates no child views until it is measured and laid out; the fixed
        // 480x800 size makes it bind rows, and getChildAt(i) is the i-th row on screen, so i must
        // fit in that height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.getChildAt(i);
    }

    /** Row i of a list, as the list builds it. */
    private static View row(ListView list, int i) {
        // Passing a null convertView makes the adapter build a new row each call, detached from
        // the list but wired by the same adapter code.
        return list.getAdapter().getView(i, null, list);
    }

    /** The folder chooser a "receive" tap opens once the folders have loaded. */
    private static Dialog folderChooser() {
        // The dialog shown before the call is recorded so the wait only ends on a newer one that
        // is showing; the chooser appears only after the folders load.
        Dialog last = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Logs in and opens folder i from the favourite page (page 1). */
    private Favorite_online_activity openFolder(String user, String password, int i) {
        logIn(user, password);
        // Page 1 is the favourites page; tapping row i of its folder list starts
        // Favorite_online_activity for that folder.
        row((DragListView) page(1).findViewById(R.id.drag_list_view), i).performClick();
        return launch(nextStarted());
    }

    /** Opens favourite i of a folder through its enter icon. */
    private A_MainSecond openFavourite(Favorite_online_activity folder, int i) {
        // imageView6 is the enter icon; tapping the row itself does something else, so the icon is
        // clicked directly.
        row((DragListView) folder.findViewById(R.id.drag_list_view), i).findViewById(R.id.imageView6).performClick();
        return launch(nextStarted());
    }

    /** Logs in as somchai, opens his first folder and taps its share button. */
    private Favorite_multi_share shareFromFolder() {
        Favorite_online_activity folder = openFolder("somchai", "sr123", 0);
        // The share button becomes visible only after the folder's favourites have loaded.
        waitFor(() -> folder.findViewById(R.id.btn_send_share).getVisibility() == View.VISIBLE);
        folder.findViewById(R.id.btn_send_share).performClick();
        Favorite_multi_share pick = launch(nextStarted());
        waitFor(() -> ((ListView) pick.findViewById(R.id.listView)).getAdapter() != null);
        return pick;
    }

    /** Opens the search panel; its spinner, now shown, loads "all" again. */
    private static void openSearchPanel(Send_share_activity send) {
        ListView users = (ListView) send.findViewById(R.id.listView);
        // The current adapter is kept so the wait below can detect, by identity, that the spinner
        // installed a new one.
        ListAdapter all = users.getAdapter();
        send.findViewById(R.id.img_search).performClick();
        waitFor(() -> users.getAdapter() != all);
    }

    /** Types into the name dialog now shown (R.layout.dialog) and taps its button. */
    private static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText3)).setText(text);
        dialog.findViewById(R.id.btn_dialog).performClick();
    }

    private static Fragment shown(A_MainSecond screen, Class<? extends Fragment> type) {
        // Fragment swaps in R.id.Frame happen after a click returns, so the wait checks the type
        // of whatever is shown now.
        waitFor(() -> type.isInstance(screen.getFragmentManager().findFragmentById(R.id.Frame)));
        return screen.getFragmentManager().findFragmentById(R.id.Frame);
    }

    /** The list of the fragment now shown, once it has an adapter. */
    private static ListView listOf(A_MainSecond screen, Class<? extends Fragment> type) {
        ListView list = (ListView) shown(screen, type).getView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Ticks the row whose box carries this tag (a product code, or a row position). */
    private static void tick(ListView list, Object tag) {
        // Tags are compared with equals, so a String tag matches a product code and an int
        // argument, boxed to Integer, matches a row-position tag. Only the first matching box is
        // clicked; no match fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CheckBox box = (CheckBox) row(list, i).findViewById(R.id.checkBox_remove);
            if (tag.equals(box.getTag())) { box.performClick(); return; }
        }
        throw new AssertionError("no row " + tag);
    }

    // ---------------------------------------------------------------- one favourite and its products

    @Test
    public void aFavouriteShowsItsProductsSearchesRenamesAndDuplicates() {
        // The folder and favourite belong to uid "1", which openFolder then reaches as somchai's
        // first folder.
        String fid = folder("1", "Clinic");
        favourite("1", fid, "Ward", "PL001,PL002,PL005");
        A_MainSecond screen = openFavourite(openFolder("somchai", "sr123", 0), 0);
        assertEquals("Ward", ((TextView) screen.findViewById(R.id.txtHost)).getText().toString());

        ListView list = listOf(screen, F_Favorite.class);
        // One row per product code: three codes give three rows.
        assertEquals(3, list.getAdapter().getCount());
        F_Favorite products = (F_Favorite) shown(screen, F_Favorite.class);
        products.getView().findViewById(R.id.LinearClickSearch).performClick();
        SearchView search = (SearchView) products.getView().findViewById(R.id.searchView);
        // Only PL002's product name matches "augmentin", leaving one of three rows; the empty
        // query below brings all three back.
        search.setQuery("augmentin", false);
        assertEquals(1, list.getAdapter().getCount());
        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getCount());

        // The edit icon opens the name dialog; the new name is saved to the server first, then
        // shown in the header.
        screen.findViewById(R.id.MainSec_img_Edit).performClick();
        answer("Ward B");
        waitFor(() -> field(favourites("1", fid), 0, "name").equals("Ward B"));
        assertEquals("Ward B", ((TextView) screen.findViewById(R.id.txtHost)).getText().toString());

        // The clone icon asks for confirmation; after the positive button the server holds a
        // second favourite named with a "(copy)" suffix plus more text, with the same codes. The
        // toast text starts with a space.
        screen.findViewById(R.id.MainSec_img_clone).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> " Duplicate complete!".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray favs = favourites("1", fid);
        assertEquals(2, favs.size());
        assertTrue(field(favs, 1, "name").startsWith("Ward B (copy) "));
        assertEquals("PL001,PL002,PL005", field(favs, 1, "favorite"));
    }

    @Test
    public void removingAndAddingProductsRewritesTheFavouriteWithoutDuplicates() {
        String fid = folder("1", "Clinic");
        favourite("1", fid, "Ward", "PL001,PL002,PL005");
        A_MainSecond screen = openFavourite(openFolder("somchai", "sr123", 0), 0);
        listOf(screen, F_Favorite.class);

        // The remove fragment lists the favourite's products with checkboxes tagged by product
        // code.
        screen.findViewById(R.id.MainSec_img_Remove).performClick();
        tick(listOf(screen, F_Favorite_Remove.class), "PL002");
        shown(screen, F_Favorite_Remove.class).getView().findViewById(R.id.FRemove_btn_delete).performClick();
        waitFor(() -> listOf(screen, F_Favorite.class).getAdapter().getCount() == 2);
        // Removal keeps the order of the codes left: PL001,PL002,PL005 minus PL002 gives
        // PL001,PL005.
        assertEquals("PL001,PL005", field(favourites("1", fid), 0, "favorite"));

        screen.findViewById(R.id.MainSec_img_Add).performClick();
        ListView catalogue = listOf(screen, F_Favorite_Update.class);
        // The add fragment lists the whole catalogue of 10 products, not just those missing from
        // the favourite.
        assertEquals(10, catalogue.getAdapter().getCount());
        tick(catalogue, "PL001"); // already in the favourite
        View update = shown(screen, F_Favorite_Update.class).getView();
        update.findViewById(R.id.LinearClickSearch).performClick();
        ((SearchView) update.findViewById(R.id.searchView)).setQuery("paracetamol", false);
        // Searching narrows the list to PL004 while the PL001 tick made before the search still
        // counts.
        assertEquals(1, catalogue.getAdapter().getCount());
        tick(catalogue, "PL004");
        update.findViewById(R.id.c_ft_btn_confirm).performClick();
        waitFor(() -> listOf(screen, F_Favorite.class).getAdapter().getCount() == 3);
        // New codes are appended after the existing ones, and the already-present PL001 is not
        // added again, giving PL001,PL005,PL004.
        assertEquals("PL001,PL005,PL004", field(favourites("1", fid), 0, "favorite"));

        // removing every product leaves the favourite empty
        screen.findViewById(R.id.MainSec_img_Remove).performClick();
        ListView all = listOf(screen, F_Favorite_Remove.class);
        for (String code : new String[]{"PL001", "PL005", "PL004"}) tick(all, code);
        shown(screen, F_Favorite_Remove.class).getView().findViewById(R.id.FRemove_btn_delete).performClick();
        waitFor(() -> field(favourites("1", fid), 0, "favorite").isEmpty());

        // an empty favourite's remove button goes back to it
        screen.findViewById(R.id.MainSec_img_Remove).performClick();
        shown(screen, F_Favorite_Remove.class).getView().findViewById(R.id.FRemove_btn_delete).performClick();
        shown(screen, F_Favorite.class);
    }

    /** Presses with the server down until the request fails, then starts a fresh one holding the same folder and favourite. */
    private void failOnce(View button, View progress, String codes) {
        // The port is kept so the restarted server answers at the address the app already uses.
        int port = server.port();
        server.stop();
        button.performClick();
        // Once the progress bar is gone, the failed request is finished and the screen accepts
        // another press.
        waitFor(() -> progress.getVisibility() == View.GONE);
        // The new server starts empty, so the folder and favourite are created again. The first
        // ids it hands out equal the ones the screen holds.
        server = StubServer.start(port);
        favourite("1", folder("1", "Clinic"), "Ward", codes);   // the same ids again
    }

    @Test
    public void pressingAgainAfterAFailedUpdateSendsTheNewList() {
        String fid = folder("1", "Clinic");
        favourite("1", fid, "Ward", "PL001");
        A_MainSecond screen = openFavourite(openFolder("somchai", "sr123", 0), 0);
        listOf(screen, F_Favorite.class);
        screen.findViewById(R.id.MainSec_img_Add).performClick();
        tick(listOf(screen, F_Favorite_Update.class), "PL002");
        View update = shown(screen, F_Favorite_Update.class).getView();
        // The failed update saved nothing, so the new server is seeded with the favourite as it
        // was, PL001 alone.
        failOnce(update.findViewById(R.id.c_ft_btn_confirm), update.findViewById(R.id.progressBar5), "PL001");
        // The second press sends the ticked list again and the screen returns to the product list,
        // leaving PL001,PL002 on the server.
        update.findViewById(R.id.c_ft_btn_confirm).performClick();
        shown(screen, F_Favorite.class);
        assertEquals("PL001,PL002", field(favourites("1", fid), 0, "favorite"));

        // removing the rest after a failed removal empties it
        screen.findViewById(R.id.MainSec_img_Remove).performClick();
        ListView list = listOf(screen, F_Favorite_Remove.class);
        View remove = shown(screen, F_Favorite_Remove.class).getView();
        tick(list, "PL001");
        // The seed holds both codes, because the failed removal of PL001 changed nothing on the
        // server.
        failOnce(remove.findViewById(R.id.FRemove_btn_delete), remove.findViewById(R.id.progressBar6), "PL001,PL002");
        // PL001's tick survives the failure, so with PL002 ticked too, both are removed and the
        // favourite ends empty.
        tick(list, "PL002");
        remove.findViewById(R.id.FRemove_btn_delete).performClick();
        shown(screen, F_Favorite.class);
        assertEquals("", field(favourites("1", fid), 0, "favorite"));
    }

    // ---------------------------------------------------------------- searching favourites by name

    @Test
    public void searchingFavouritesByNameListsTheUsersOwnMatchesAndOpensOne() {
        String clinic = folder("1", "Clinic");
        favourite("1", clinic, "Heart care", "PL005");
        // Matching favourites sit in two different folders of user 1, and user 2 has a match too;
        // the search must cover all of user 1's folders and none of user 2's.
        favourite("1", folder("1", "Ward"), "Heart plus", "PL006");
        favourite("1", clinic, "Pain", "PL003,PL004");
        favourite("2", folder("2", "Other"), "Heart of Malee", "PL005");
        logIn("somchai", "sr123");
        page(1).findViewById(R.id.btn_search).performClick();
        A_search_favorite search = launch(nextStarted());
        SearchView box = (SearchView) search.findViewById(R.id.searchView);
        ListView list = (ListView) search.findViewById(R.id.listView);

        // Matching ignores case: "HEART" finds "Heart care" and "Heart plus" but not user 2's
        // "Heart of Malee".
        box.setQuery("HEART", false);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        box.setQuery("", false);
        // An empty query removes the adapter and shows textView21 instead of the list.
        assertNull(list.getAdapter());
        assertEquals(View.VISIBLE, search.findViewById(R.id.textView21).getVisibility());

        box.setQuery("pai", false);
        waitFor(() -> list.getAdapter() != null);
        // Tapping a result opens that favourite in A_MainSecond, the same as opening it from its
        // folder.
        row(list, 0).performClick();
        A_MainSecond screen = launch(nextStarted());
        assertEquals("Pain", ((TextView) screen.findViewById(R.id.txtHost)).getText().toString());
        assertEquals(2, listOf(screen, F_Favorite.class).getAdapter().getCount());
    }

    // ---------------------------------------------------------------- sharing favourites

    @Test
    public void sharingSendsTheTickedFavouritesToTheTickedUsersUnderATitle() {
        String fid = folder("1", "Clinic");
        String ward = favourite("1", fid, "Ward", "PL001");
        favourite("1", fid, "Heart", "PL005");
        String pain = favourite("1", fid, "Pain", "PL003");
        Favorite_multi_share pick = shareFromFolder();
        ListView favs = (ListView) pick.findViewById(R.id.listView);
        // Rows here are tagged by position, so positions 0 and 2 pick Ward and Pain.
        tick(favs, 0);
        tick(favs, 2);
        pick.findViewById(R.id.c_ft_btn_confirm).performClick();
        Intent next = nextStarted();
        // The ticked favourites travel to the next screen as their fvids joined with commas, in
        // list order.
        assertEquals(ward + "," + pain, next.getStringExtra("fvid"));

        Send_share_activity send = launch(next);
        ListView users = (ListView) send.findViewById(R.id.listView);
        waitFor(() -> users.getAdapter() != null);
        // With no filter, the user list shows all 9 users.
        assertEquals(9, users.getAdapter().getCount());
        openSearchPanel(send);
        ((EditText) send.findViewById(R.id.editText)).setText("mal");
        waitFor(() -> users.getAdapter().getCount() == 1);
        tick(users, 0);
        send.findViewById(R.id.c_ft_btn_confirm).performClick();
        // Confirming asks for a title in the name dialog; after sending, the screen finishes and
        // user 2 has one share with that title and the sender's full name.
        answer("For Malee");
        waitFor(send::isFinishing);
        assertEquals("Success sent favorite!!", ShadowToast.getTextOfLatestToast());
        JsonArray inbox = received("2");
        assertEquals(1, inbox.size());
        assertEquals("For Malee", field(inbox, 0, "name"));
        assertEquals("Somchai Srisuk", field(inbox, 0, "from"));
    }

    @Test
    public void nothingTickedSendsNothingAndAPositionTicksAllItsUsers() {
        String fid = folder("1", "Clinic");
        favourite("1", fid, "Ward", "PL001");
        Favorite_multi_share pick = shareFromFolder();
        ListView favs = (ListView) pick.findViewById(R.id.listView);
        // With nothing ticked, confirm starts no activity.
        pick.findViewById(R.id.c_ft_btn_confirm).performClick();
        assertNull(shadowOf(pick).getNextStartedActivity());
        tick(favs, 0);
        pick.findViewById(R.id.c_ft_btn_confirm).performClick();

        Send_share_activity send = launch(nextStarted());
        ListView users = (ListView) send.findViewById(R.id.listView);
        Spinner positions = (Spinner) send.findViewById(R.id.spinner2);
        waitFor(() -> users.getAdapter() != null && positions.getAdapter() != null);
        // Confirming with no receiver ticked shows a toast and opens no title dialog.
        send.findViewById(R.id.c_ft_btn_confirm).performClick();
        assertEquals("Please select receiver", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        openSearchPanel(send);
        positions.setSelection(1); // guest: listed, not ticked
        waitFor(() -> users.getAdapter().getCount() == 1);
        assertFalse(((CheckBox) row(users, 0).findViewById(R.id.checkBox_remove)).isChecked());
        positions.setSelection(2); // SR: every one ticked
        waitFor(() -> users.getAdapter().getCount() == 3);
        send.findViewById(R.id.c_ft_btn_confirm).performClick();
        answer("Team");
        waitFor(send::isFinishing);
        // Choosing the position with three users sent the share to uids 1, 2 and 3; uid 9, listed
        // under the earlier position, got nothing.
        for (String uid : new String[]{"1", "2", "3"}) assertEquals(1, received(uid).size());
        assertEquals(0, received("9").size());
    }

    // ---------------------------------------------------------------- received shares

    @Test
    public void aReceivedShareShowsOnTheBadgeAndIsCopiedIntoTheChosenFolder() {
        String ward = favourite("1", folder("1", "Clinic"), "Ward", "PL001,PL002");
        folder("2", "Inbox");
        String other = folder("2", "Other");
        // The share is created directly on the server, as if somchai had sent Ward to malee (uid
        // 2).
        post("/pmlapp/appjson/json_share.php", "{\"fvid\":\"" + ward + "\",\"receiver\":\"2\",\"sender\":\"1\",\"name\":\"For Malee\"}");
        logIn("malee", "sr123");
        View page = page(1);
        TextView badge = (TextView) page.findViewById(R.id.alert_receive_txt);
        // The badge count on the favourites page comes from the number of shares waiting for the
        // user.
        waitFor(() -> badge.getText().toString().equals("1"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.alert_receive).getVisibility());

        page.findViewById(R.id.btn_recieve_share).performClick();
        Receive_share_activity inbox = launch(nextStarted());
        ListView shares = (ListView) inbox.findViewById(R.id.at_rs_listview);
        waitFor(() -> shares.getAdapter() != null);
        View share = row(shares, 0);
        assertEquals("For Malee", ((TextView) share.findViewById(R.id.c_rs_txt_header)).getText().toString());
        assertEquals("From : Somchai Srisuk", ((TextView) share.findViewById(R.id.c_rs_txt_name)).getText().toString());

        // OK with no folder picked imports nothing
        share.findViewById(R.id.btn_recieve_share).performClick();
        Dialog chooser = folderChooser();
        chooser.findViewById(R.id.Dialog_btn_ok).performClick();
        assertEquals("Please select folder.", ShadowToast.getTextOfLatestToast());
        // After the refused OK, the share is still waiting on the server.
        assertEquals(1, received("2").size());

        share.findViewById(R.id.btn_recieve_share).performClick();
        chooser = folderChooser();
        ListView folders = (ListView) chooser.findViewById(R.id.Dialog_txt_show);
        // The chooser lists malee's two folders, Inbox and Other, in creation order.
        assertEquals(2, folders.getAdapter().getCount());
        // Clicking position 1 selects Other; OK then copies the shared favourite into it with its
        // name and codes.
        folders.performItemClick(row(folders, 1), 1, 1);
        chooser.findViewById(R.id.Dialog_btn_ok).performClick();
        waitFor(() -> ShadowToast.showedToast("Success import favorite to folder"));
        JsonArray copied = favourites("2", other);
        assertEquals(1, copied.size());
        assertEquals("Ward", field(copied, 0, "name"));
        assertEquals("PL001,PL002", field(copied, 0, "favorite"));
        // After the import the share is removed from the server, and the inbox list loses its
        // adapter.
        waitFor(() -> shares.getAdapter() == null && received("2").size() == 0);
    }
}
