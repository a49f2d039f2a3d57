/*
 * Checks the start-up path from the launcher. Launching must show a five-page pager of F_Main
 * fragments and fill the product list and the local lookup tables. The action button must appear
 * only after logging in, and a second launch must leave the product table at ten rows. A second
 * test checks the thousands grouping of UtilityCode.number_formatch.
 */
package com.evviria.pharmaland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.evviria.pharmaland.Database.DataBase_Container;
import com.evviria.pharmaland.Database.DataBase_Cure;
import com.evviria.pharmaland.Database.DataBase_DataPharma;
import com.evviria.pharmaland.Database.DataBase_Province;
import com.evviria.pharmaland.Database.DataBase_Team;
import com.evviria.pharmaland.Database.DataBase_TypeSearch;
import com.evviria.pharmaland.Fragmant.F_Main;
import com.evviria.pharmaland.Tools.UtilityCode;

import org.junit.Test;

public class StartTest extends AppTestBase {

    /**
     * Callers test the returned list's adapter for null before counting rows, because the list may
     * have no adapter yet when it is first polled.
     */
    static ListView productList(StartMainActivity main) {
        return (ListView) page(0).findViewById(R.id.listView);
    }

    @Test
    public void splashOpensMainScreenWithFivePagesAndSyncsTheCatalogue() {
        StartMainActivity main = startFromLauncher();
        assertEquals(5, StartMainActivity.pager.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertTrue(StartMainActivity.adapter.instantiateItem(StartMainActivity.pager, i) instanceof F_Main);
        }

        // The product list and the province table are polled with waitFor instead of asserted at
        // once; the test waits until they hold exactly 10 and 7 rows.
        waitFor(() -> productList(main).getAdapter() != null && productList(main).getAdapter().getCount() == 10);
        waitFor(() -> new DataBase_Province(main).SelectAllData().size() == 7);
        // The cure table is asserted without waiting, so this assumes it is already full once the
        // provinces have arrived. Only products, provinces and cures have exact sizes; the team,
        // container and search-type tables only have to be non-empty.
        assertEquals(4, new DataBase_Cure(main).SelectAllData().size());
        assertTrue(new DataBase_Team(main).SelectAllData().size() > 0);
        assertTrue(new DataBase_Container(main).SelectAllData().size() > 0);
        assertTrue(new DataBase_TypeSearch(main).SelectAllData().size() > 0);
        // The button is hidden before anyone logs in, and the logIn call below must turn it
        // visible.
        assertEquals(View.GONE, StartMainActivity.actionButton.getVisibility());

        logIn("somchai", "sr123");
        assertEquals(View.VISIBLE, StartMainActivity.actionButton.getVisibility());

        // a second start replaces the rows instead of adding to them
        startFromLauncher();
        // The checks still go through the first activity's reference. The real measure of the
        // second start is the product table: ten rows after two starts, not twenty.
        waitFor(() -> productList(main).getAdapter() != null);
        waitFor(() -> new DataBase_Province(main).SelectAllData().size() == 7);
        assertEquals(10, new DataBase_DataPharma(main).SelectAllData().size());
    }

    @Test
    public void numbersAreGroupedByThousands() {
        // Digits are grouped in threes with commas, so 1234567 gives "1,234,567", and 999, being
        // under a thousand, comes back with no comma.
        assertEquals("1,234,567", new UtilityCode().number_formatch(1234567));
        assertEquals("999", new UtilityCode().number_formatch(999));
    }
}
