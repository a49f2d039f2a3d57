/*
 * Starts the app as the launcher would, waits until the Products page's list has an adapter, then
 * prints the main screen's visible texts and each product row to standard output. Product rows are
 * built by calling the adapter's getView with no view to reuse.
 */
package com.evviria.pharmaland;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's command to start the app under Robolectric against a running
 * replacement server (-Dpharmaland.endpoint=...). It launches Splash_Activity, reaches the main
 * screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void run() {
        StartMainActivity main = AppTestBase.startFromLauncher();
        // Products come in through the start-up sync, so the list is polled until it has an
        // adapter.
        AppTestBase.waitFor(() -> StartTest.productList(main).getAdapter() != null);
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        print(main.findViewById(R.id.img_loginzxc).getRootView(), "");
        System.out.println("== Products page ==");
        ListAdapter products = StartTest.productList(main).getAdapter();
        for (int i = 0; i < products.getCount(); i++) {
            print(products.getView(i, null, StartTest.productList(main)), "- ");
        }
    }

    /**
     * Walks the tree depth first with the same indent at every depth; a hidden view ends the walk
     * of its whole subtree. A TextView with text prints that text, another non-group view with an
     * id prints the id's entry name, so an empty TextView with id txt_x prints "[txt_x]", and
     * groups print nothing of their own.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view.getId() != View.NO_ID && !(view instanceof ViewGroup)) {
            System.out.println(indent + "[" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
