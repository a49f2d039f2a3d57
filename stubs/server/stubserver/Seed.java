// Replacement for the company server that can't be had (a stand-in in stubs/, for tests and for
// running the app): the seed data set it ships in seed.json, read anew at each start.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Seed {
    static class User {
        String uid, username, password, email, name, role, company_code, level, division, team, region;
        List<String> members = new ArrayList<>(); // uids of direct reports
    }

    static class Sale {
        String uid, date, invoice, product;
        double net, gross;
    }

    static class Target {
        String uid, period;
        double net, gross;
    }

    String asof;
    List<Map<String, String>> cycles, positions, cures, types, containers, teams, provinces, products, sellers, news;
    Map<String, String> files; // linkpdf/linkppt file name -> its file date
    List<User> users;
    List<Target> targets;
    List<Sale> sales;

    static Seed load() {
        try (Reader r = new InputStreamReader(Seed.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stubserver/seed.json", e);
        }
    }
}
