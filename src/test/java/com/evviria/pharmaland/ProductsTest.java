/*
 * Robolectric tests of the product catalogue on page 0 of the main screen. They cover the listed
 * products, the link icons shown only when logged in, filtering by the cure-method spinner and by
 * search text, and advanced search. Advanced search hands its matches to a result list through the
 * AdvanceID extra: comma-joined product codes, "Empty" or "ALL". The tests also check the details
 * screen's restricted fields and saving the shown products as a favourite in a server folder. The
 * helpers choose spinner entries by label and wait for them, type a search only after tapping its
 * row, and drive the two dialogs of the favourite flow; folder and favourites call the server
 * directly to set up and check data.
 */
package com.evviria.pharmaland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import com.evviria.pharmaland.Activity.A_Add_favorite;
import com.evviria.pharmaland.Activity.A_MainSecond;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class ProductsTest extends AppTestBase {

    static ListView catalogue() {
        // The product list on the first page of the main screen.
        return (ListView) page(0).findViewById(R.id.listView);
    }

    static StartMainActivity mainScreen(StartMainActivity main) {
        // Waits until all ten products are listed, then returns the activity so calls can be
        // chained.
        waitFor(() -> names(catalogue()).size() == 10);
        return main;
    }

    static void select(View root, int spinnerId, String item) {
        Spinner s = (Spinner) root.findViewById(spinnerId);
        // There is no break, so if a label appears twice the last match wins. A missing label
        // leaves the selection unchanged, and the wait below never succeeds.
        for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).equals(item)) s.setSelection(i);
        waitFor(() -> s.getSelectedItem().equals(item));
    }

    /** Taps the search row (which installs the query listener), then types the text. */
    static void type(View root, int rowId, int searchId, String text) {
        // The row must be tapped first; a query set without the tap is ignored, which the
        // favourite test relies on.
        root.findViewById(rowId).performClick();
        ((SearchView) root.findViewById(searchId)).setQuery(text, false);
        waitFor(() -> true);
    }

    static void searchCatalogue(String text) {
        type(page(0), R.id.LinearClickSearch, R.id.searchView, text);
    }

    static List<String> list(String... names) {
        return Arrays.asList(names);
    }

    /** Opens the advanced search from the Products page. */
    static A_MainSecond advancedSearch() {
        page(0).findViewById(R.id.btn_AdvanceSearch).performClick();
        // The started intent is launched by the test so the advanced-search screen can be driven
        // directly.
        A_MainSecond a = launch(nextStarted());
        // The search button appears only once the screen has filled in its layout.
        waitFor(() -> a.findViewById(R.id.binSearch_Advance) != null);
        return a;
    }

    /** Presses "search" and returns the intent that opens the result list (its AdvanceID names the matches). */
    static Intent runSearch(A_MainSecond a) {
        a.findViewById(R.id.binSearch_Advance).performClick();
        Intent next = nextStarted();
        // The class extra chooses which screen A_MainSecond shows; here it must be the result
        // list.
        assertEquals("AdvanceSearchList", next.getStringExtra("class"));
        return next;
    }

    static ListView resultList(A_MainSecond a) {
        waitFor(() -> a.findViewById(R.id.listAdvance) != null);
        return (ListView) a.findViewById(R.id.listAdvance);
    }

    static Dialog dialogAfter(Dialog before) {
        // Waits for a dialog that is not the one passed in, so a dialog still showing from an
        // earlier step is not taken by mistake.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void catalogueListsEveryProductWithLinkIconsOnlyForLoggedInUsers() {
        mainScreen(startFromLauncher());
        // The expected order is the catalogue's own order, which the row indexes in the icon
        // checks depend on.
        assertEquals(list("Amoxil 500", "Augmentin 1g", "Cefzone 1g", "Paracap Syrup", "Brufen 400", "Tramal 50",
                "Amlopine 5", "Atorva 20", "Glucomin 500", "Glipizide 5"), names(catalogue()));
        // Logged out, even a product with both files shows no link icons.
        assertIcons(0, View.GONE, View.GONE, View.GONE);

        mainScreen(logIn("somchai", "sr123"));
        assertIcons(0, View.VISIBLE, View.VISIBLE, View.GONE); // ppt and pdf
        assertIcons(3, View.GONE, View.GONE, View.VISIBLE);    // youtube only
        assertIcons(4, View.VISIBLE, View.GONE, View.GONE);    // ppt only
        assertIcons(2, View.GONE, View.GONE, View.GONE);       // no links
    }

    static void assertIcons(int row, int ppt, int pdf, int youtube) {
        // A freshly bound row for that position, so the icons reflect the current login.
        View v = catalogue().getAdapter().getView(row, null, catalogue());
        assertEquals(ppt, v.findViewById(R.id.img_P).getVisibility());
        assertEquals(pdf, v.findViewById(R.id.img_PDF).getVisibility());
        assertEquals(youtube, v.findViewById(R.id.img_Youtybe).getVisibility());
    }

    @Test
    public void cureMethodSpinnerFiltersAndItsFirstEntryShowsAllAgain() {
        mainScreen(startFromLauncher());
        select(page(0), R.id.spinner, "Cardiovascular");
        assertEquals(list("Amlopine 5", "Atorva 20"), names(catalogue()));
        // The spinner's first entry is the header, and choosing it removes the filter.
        select(page(0), R.id.spinner, "วิธีการรักษา");
        assertEquals(10, names(catalogue()).size());
    }

    @Test
    public void searchMatchesNameMedicineOrDescription() {
        mainScreen(startFromLauncher());
        // The match ignores case and checks the name, the medicine and the description.
        searchCatalogue("amox");   // a name and a medicine
        assertEquals(list("Amoxil 500", "Augmentin 1g"), names(catalogue()));
        searchCatalogue("DIABETES");   // descriptions, any case
        assertEquals(list("Glucomin 500", "Glipizide 5"), names(catalogue()));
        searchCatalogue("");
        assertEquals(10, names(catalogue()).size());
    }

    @Test
    public void searchKeepsToTheChosenCureMethodAndMatchesReferencesOnlyWhenLoggedIn() {
        mainScreen(startFromLauncher());
        // Logged out, references are not searched, so a term found only in a reference matches
        // nothing.
        searchCatalogue("2023");   // only a reference says 2023
        assertEquals(list(), names(catalogue()));
        select(page(0), R.id.spinner, "Cardiovascular");
        // The text filter applies within the chosen cure method rather than across the whole
        // catalogue.
        searchCatalogue("for");    // five descriptions say "for", two of them cardiovascular
        assertEquals(list("Amlopine 5", "Atorva 20"), names(catalogue()));
        // the same rule where products are picked for a favourite
        A_Add_favorite add = launch(new Intent(RuntimeEnvironment.getApplication(), A_Add_favorite.class).putExtra("fid", "1"));
        // This screen is searched from the content root, which has the same spinner and search
        // ids.
        View root = add.findViewById(android.R.id.content);
        select(root, R.id.spinner, "Cardiovascular");
        type(root, R.id.LinearClickSearch, R.id.searchView, "for");
        assertEquals(list("Amlopine 5", "Atorva 20"), names((ListView) add.findViewById(R.id.listView)));

        mainScreen(logIn("somchai", "sr123"));
        searchCatalogue("2023");
        assertEquals(list("Amoxil 500"), names(catalogue()));
        select(page(0), R.id.spinner, "Cardiovascular");
        // The BNF reference belongs to an antibiotic, so the cardiovascular filter leaves nothing
        // even when logged in.
        searchCatalogue("bnf");
        assertEquals(list(), names(catalogue()));
        select(page(0), R.id.spinner, "Antibiotic");
        searchCatalogue("2023");
        assertEquals(list("Amoxil 500"), names(catalogue()));
    }

    @Test
    public void advancedSearchListsTheMatchesEmptyOrAll() {
        mainScreen(startFromLauncher());
        A_MainSecond search = advancedSearch();
        assertEquals(View.GONE, search.findViewById(R.id.Menu_Information).getVisibility());
        select(search.findViewById(R.id.Frame), R.id.spiHeal, "Antibiotic");
        select(search.findViewById(R.id.Frame), R.id.spiType, "Tablet");
        Intent found = runSearch(search);
        // A single match gives just its product code.
        assertEquals("PL002", found.getStringExtra("AdvanceID"));
        assertEquals(list("Augmentin 1g"), names(resultList(launch(found))));

        select(search.findViewById(R.id.Frame), R.id.spiType, "Syrup");
        Intent none = runSearch(search);
        // No match gives "Empty", and the result screen shows its empty view.
        assertEquals("Empty", none.getStringExtra("AdvanceID"));
        A_MainSecond empty = launch(none);
        waitFor(() -> empty.findViewById(R.id.Advance_Empty) != null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.Advance_Empty).getVisibility());

        A_MainSecond fresh = advancedSearch();
        Intent all = runSearch(fresh);
        // With no criteria set, the screen answers "ALL" and the result list shows all ten
        // products.
        assertEquals("ALL", all.getStringExtra("AdvanceID"));
        assertEquals(10, names(resultList(launch(all))).size());
    }

    @Test
    public void advancedSearchAndsTheBoxGroupsAndOrsTheTeams() {
        mainScreen(logIn("somchai", "sr123"));
        A_MainSecond search = advancedSearch();
        assertEquals(View.VISIBLE, search.findViewById(R.id.Menu_Information).getVisibility());
        // The team checkboxes are created in code with numeric ids; within the team group, the
        // choices are ORed.
        search.findViewById(1002).performClick();   // team HOSP-B
        search.findViewById(1004).performClick();   // team DRUG-B
        search.findViewById(R.id.check_Catalog).performClick();   // has a PDF
        select(search.findViewById(R.id.Frame), R.id.spiType, "Tablet");
        // The groups are ANDed (teams, has PDF, tablet), and two codes remain, joined by a comma
        // in catalogue order.
        assertEquals("PL002,PL009", runSearch(search).getStringExtra("AdvanceID"));

        ((EditText) search.findViewById(R.id.editPackage)).setText("met");   // medicine
        // The package text matches the medicine, which narrows the result to one product.
        assertEquals("PL009", runSearch(search).getStringExtra("AdvanceID"));

        A_MainSecond fresh = advancedSearch();
        fresh.findViewById(2003).performClick();   // co-marketing DRUG-A
        ((EditText) fresh.findViewById(R.id.edit_References)).setText("jnc");
        assertEquals("PL007", runSearch(fresh).getStringExtra("AdvanceID"));
        // The co-marketing box is clicked again to clear it and the reference is emptied, so only
        // the BE box and Antidiabetic filter the result.
        fresh.findViewById(R.id.check_BE).performClick();   // BE: Glucomin has it, Glipizide not
        fresh.findViewById(2003).performClick();
        ((EditText) fresh.findViewById(R.id.edit_References)).setText("");
        select(fresh.findViewById(R.id.Frame), R.id.spiHeal, "Antidiabetic");
        assertEquals("PL009", runSearch(fresh).getStringExtra("AdvanceID"));
    }

    @Test
    public void resultListIsRefinedByCureMethodOrNameInEveryMode() {
        mainScreen(startFromLauncher());
        // Nothing is set, so the result list holds the whole catalogue.
        A_MainSecond all = launch(runSearch(advancedSearch()));   // nothing set: "ALL"
        ListView list = resultList(all);
        View root = all.findViewById(R.id.Frame);
        select(root, R.id.ADspinner, "Cardiovascular");
        assertEquals(list("Amlopine 5", "Atorva 20"), names(list));
        // The name search applies within the chosen cure method.
        type(root, R.id.LinearClickSearch2, R.id.ADsearchView, "ator");
        assertEquals(list("Atorva 20"), names(list));
        select(root, R.id.ADspinner, "วิธีการรักษา");
        // With the header chosen, the name search alone filters the list.
        type(root, R.id.LinearClickSearch2, R.id.ADsearchView, "gl");
        assertEquals(list("Glucomin 500", "Glipizide 5"), names(list));

        A_MainSecond search = advancedSearch();
        select(search.findViewById(R.id.Frame), R.id.spiComposition, "Bottle");
        // Refinement works the same on a partial result: of the three bottle products, only one is
        // cardiovascular.
        A_MainSecond some = launch(runSearch(search));   // Paracap, Atorva, Glucomin
        select(some.findViewById(R.id.Frame), R.id.ADspinner, "Cardiovascular");
        assertEquals(list("Atorva 20"), names(resultList(some)));
    }

    @Test
    public void tappingAProductShowsItsDetailsWithRestrictedFieldsForLoggedInUsersOnly() {
        mainScreen(startFromLauncher());
        Activity details = openDetails(0);
        assertEquals("Amoxil 500", text(details, R.id.txt_Dname2));
        assertEquals("Antibiotic", text(details, R.id.txt_Dheal2));
        assertEquals(View.GONE, details.findViewById(R.id.txt_price2).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ref2).getVisibility());
        // Logged out, the marketing field is INVISIBLE, keeping its space, while price and
        // reference are GONE.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.txt_Dmarkering2).getVisibility());

        mainScreen(logIn("guest", "guest123"));
        // A guest login still hides the price, so only the seller account sees the restricted
        // fields.
        assertEquals(View.GONE, openDetails(0).findViewById(R.id.txt_price2).getVisibility());

        mainScreen(logIn("somchai", "sr123"));
        Activity full = openDetails(0);
        assertEquals(View.VISIBLE, full.findViewById(R.id.txt_price2).getVisibility());
        // Worked from the comment's values: (450 - 50) / 7 = 57.14, shown as 57.
        assertEquals(" : 57", text(full, R.id.txt_price2));   // (450 - 50) / 7
        assertEquals("BNF 2023", text(full, R.id.ref2));
        assertEquals("ใช่", text(full, R.id.potential_ETH2));
        assertEquals(" - ", text(full, R.id.green_book2));
    }

    static Activity openDetails(int row) {
        // Taps a fresh row of the catalogue, which starts the details screen rather than opening
        // it in place.
        catalogue().getAdapter().getView(row, null, catalogue()).findViewById(R.id.Relative_Products).performClick();
        Intent intent = nextStarted();
        assertEquals("Details", intent.getStringExtra("class"));
        Activity a = launch(intent);
        waitFor(() -> a.findViewById(R.id.txt_Dname2) != null);
        return a;
    }

    /** Makes a folder on the server for uid 1 (somchai) and returns its fid. */
    String folder(String name) {
        // Creates the folder, then lists the folders. The regex keeps the fid just before the
        // matching name, so "fid":"7","name":"Home" gives 7. The leading greedy match takes the
        // last such folder, and with no match the whole list comes back unchanged.
        post("/pmlapp/appjson/json_foldercreated.php", "{\"uid\":\"1\",\"name\":\"" + name + "\"}");
        String list = post("/pmlapp/appjson/json_folderlist.php", "{\"uid\":\"1\"}");
        return list.replaceAll(".*\"fid\":\"([^\"]*)\",\"name\":\"" + name + "\".*", "$1");
    }

    String favourites(String fid) {
        return post("/pmlapp/appjson/json_favoritelist.php", "{\"uid\":\"1\",\"fid\":\"" + fid + "\"}");
    }

    /** Names the favourite in the first dialog, then picks the folder row (or none) and presses OK. */
    static void saveAs(View button, String name, int folderRow) {
        // Records the current dialog so that the naming dialog opened by the click can be told
        // apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        Dialog naming = dialogAfter(before);
        ((EditText) naming.findViewById(R.id.editText3)).setText(name);
        naming.findViewById(R.id.btn_dialog).performClick();
        Dialog folders = dialogAfter(naming);
        ListView rows = (ListView) folders.findViewById(R.id.Dialog_txt_show);
        // A negative row skips the choice, which exercises the missing-folder toast.
        if (folderRow >= 0) rows.performItemClick(rows.getAdapter().getView(folderRow, null, rows), folderRow, folderRow);
        folders.findViewById(R.id.Dialog_btn_ok).performClick();
    }

    @Test
    public void resultListSavesItsProductsAsAFavouriteInTheChosenFolder() {
        folder("Work");
        String home = folder("Home");
        mainScreen(logIn("somchai", "sr123"));
        A_MainSecond all = launch(runSearch(advancedSearch()));
        select(all.findViewById(R.id.Frame), R.id.ADspinner, "Cardiovascular");
        View save = all.findViewById(R.id.ADbutton);

        saveAs(save, "Heart", -1);
        waitFor(() -> "Please select folder.".equals(ShadowToast.getTextOfLatestToast()));
        // Row 1 is expected to be the second folder created, Home, and the favourite is checked
        // there.
        saveAs(save, "Heart", 1);
        waitFor(() -> "Add favorite success.".equals(ShadowToast.getTextOfLatestToast()));
        // The message argument prints the whole favourite list if the check fails.
        assertTrue(favourites(home), favourites(home).contains("\"name\":\"Heart\",\"favorite\":\"PL007,PL008\""));

        // text typed straight into the box, not through its row, filters nothing: all is saved
        A_MainSecond typed = launch(runSearch(advancedSearch()));
        ((SearchView) typed.findViewById(R.id.ADsearchView)).setQuery("ator", false);
        saveAs(typed.findViewById(R.id.ADbutton), "Typed", 1);
        waitFor(() -> favourites(home).contains("\"name\":\"Typed\",\"favorite\":\"" + ALL + "\""));
    }

    /**
     * Every product code in catalogue order, as the server stores an unfiltered favourite.
     */
    static final String ALL = "PL001,PL002,PL003,PL004,PL005,PL006,PL007,PL008,PL009,PL010";

    @Test
    public void mainScreenActionButtonSavesTheFilteredCatalogueAsAFavourite() {
        String work = folder("Work");
        mainScreen(logIn("somchai", "sr123"));
        select(page(0), R.id.spinner, "Antidiabetic");
        // The main screen's action button saves what the catalogue currently lists.
        saveAs(StartMainActivity.actionButton, "Sugar", 0);
        waitFor(() -> "Add favorite success.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(favourites(work), favourites(work).contains("\"name\":\"Sugar\",\"favorite\":\"PL009,PL010\""));

        // a search under a cure method, then the header again: the whole catalogue shows and is saved
        select(page(0), R.id.spinner, "Cardiovascular");
        searchCatalogue("for");
        // Returning to the header clears both the cure method and the earlier search, so the whole
        // catalogue is saved.
        select(page(0), R.id.spinner, "วิธีการรักษา");
        saveAs(StartMainActivity.actionButton, "All", 0);
        waitFor(() -> favourites(work).contains("\"name\":\"All\",\"favorite\":\"" + ALL + "\""));
    }
}
